// Stand-in for the web component framework (renderer not rebuilt): UpdateTask, a timer of the application
// that notifies its listeners each time its interval has elapsed. Nothing runs in the background: the browser
// would poll the server, so the web container fires the elapsed tasks of the session at each request.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import fr.veldafen.natjet.echo.app.ApplicationInstance;

/**
 * A timer: once started it belongs to the active application instance, and {@link #fireElapsed} (called by the
 * web container while a request of that instance runs) sends a {@link TimerEvent} to its listeners when its
 * interval has elapsed since it was started or last fired.
 */
public class UpdateTask implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The started tasks of each application instance. */
    private static final Map<ApplicationInstance, List<UpdateTask>> RUNNING =
            new WeakHashMap<ApplicationInstance, List<UpdateTask>>();

    private final int interval;
    private final List<TimerListener> listeners = new ArrayList<TimerListener>();
    private transient ApplicationInstance owner;
    private long lastTime;

    /**
     * @param interval the interval in milliseconds
     */
    public UpdateTask(int interval) {
        this.interval = interval;
    }

    public void addListener(TimerListener l) {
        listeners.add(l);
    }

    public void removeListener(TimerListener l) {
        listeners.remove(l);
    }

    /** Starts the task for the active application instance (restarts the interval if already started). */
    public void start() {
        stop();
        owner = ApplicationInstance.getActive();
        lastTime = System.currentTimeMillis();
        if (owner != null) {
            synchronized (RUNNING) {
                List<UpdateTask> tasks = RUNNING.get(owner);
                if (tasks == null) {
                    tasks = new ArrayList<UpdateTask>();
                    RUNNING.put(owner, tasks);
                }
                tasks.add(this);
            }
        }
    }

    /** Stops the task: its listeners are not notified any more. */
    public void stop() {
        if (owner != null) {
            synchronized (RUNNING) {
                List<UpdateTask> tasks = RUNNING.get(owner);
                if (tasks != null) {
                    tasks.remove(this);
                }
            }
            owner = null;
        }
    }

    /**
     * Notifies, once each, the listeners of the started tasks of an application instance whose interval has
     * elapsed. Called by the web container while a request of that instance runs.
     */
    public static void fireElapsed(ApplicationInstance app) {
        List<UpdateTask> due = new ArrayList<UpdateTask>();
        long now = System.currentTimeMillis();
        synchronized (RUNNING) {
            List<UpdateTask> tasks = RUNNING.get(app);
            if (tasks != null) {
                for (UpdateTask task : tasks) {
                    if (now - task.lastTime >= task.interval) {
                        due.add(task);
                    }
                }
            }
        }
        for (UpdateTask task : due) {
            // A listener of an earlier task may have stopped this one.
            if (task.owner == app) {
                task.lastTime = now;
                TimerEvent e = new TimerEvent(task);
                for (TimerListener l : new ArrayList<TimerListener>(task.listeners)) {
                    l.intervalPerformed(e);
                }
            }
        }
    }
}
