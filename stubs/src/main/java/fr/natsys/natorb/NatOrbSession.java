// Stand-in for the maker's object-persistence library (NatOrb): a session over an in-memory store of objects kept by id.
package fr.natsys.natorb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import fr.natsys.natorb.utils.NatOrbUtil;

/**
 * A persistence session: objects are saved (given a Long id the first time), found by class and
 * id, and removed, in a store kept in memory and shared by all sessions. Within a transaction the
 * changes are applied at once and undone by {@link #rollback()}. The beans shown by the
 * application (bound to data objects) are registered in the session of the current thread.
 */
public class NatOrbSession {

	/** The store: objects by id, and ids by object (identity) */
	private static final Map<Object, Object> objectsById = new HashMap<Object, Object>();
	private static final Map<Object, Object> idsByObject = new IdentityHashMap<Object, Object>();
	private static final AtomicLong nextId = new AtomicLong(1);

	private final String name;
	private boolean open = true;
	/** Undo actions of the current transaction, null outside a transaction */
	private List<Runnable> undo = null;
	/** Beans registered in this session */
	private final Set<Object> registeredBeans = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	/**
	 * Opens a session; use {@link NatOrbUtil#getSession()} to get the one of the current thread.
	 * @param name Name of the session
	 */
	public NatOrbSession(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOpen() {
		return open;
	}

	private void checkOpen() {
		if (!open)
			throw new IllegalStateException("NatOrb session " + name + " is closed");
	}

	/**
	 * Saves an object: a new one gets an id, a known one stays stored under its id.
	 * @param object Object to save, ignored when null
	 */
	public void saveOrUpdate(Object object) {
		checkOpen();
		if (object == null)
			return;
		synchronized (objectsById) {
			if (idsByObject.containsKey(object))
				return;
			final Long id = Long.valueOf(nextId.getAndIncrement());
			final Object saved = object;
			idsByObject.put(object, id);
			objectsById.put(id, object);
			if (undo != null)
				undo.add(new Runnable() {
					public void run() {
						remove(saved);
					}
				});
		}
	}

	/**
	 * Removes an object from the store; an object that is not stored is ignored.
	 * @param object Object to remove
	 */
	public void delete(Object object) {
		checkOpen();
		if (object == null)
			return;
		synchronized (objectsById) {
			final Object id = remove(object);
			final Object deleted = object;
			if (id != null && undo != null)
				undo.add(new Runnable() {
					public void run() {
						idsByObject.put(deleted, id);
						objectsById.put(id, deleted);
					}
				});
		}
		registeredBeans.remove(object);
	}

	private static Object remove(Object object) {
		synchronized (objectsById) {
			Object id = idsByObject.remove(object);
			if (id != null)
				objectsById.remove(id);
			return id;
		}
	}

	/**
	 * @param object A saved object
	 * @return Its id, or null when it is not stored
	 */
	public Object getOrbObjectId(Object object) {
		checkOpen();
		if (object == null)
			return null;
		synchronized (objectsById) {
			return idsByObject.get(object);
		}
	}

	/**
	 * Reads an object again from the store.
	 * @param objectClass Class of the object
	 * @param id Its id (a Long, or its text)
	 * @return The stored object, or null when no object of that class has that id
	 * @throws OrbException when the class is missing
	 */
	public <T> T getOrbObjectRefreshed(Class<T> objectClass, Object id) throws OrbException {
		checkOpen();
		if (objectClass == null)
			throw new OrbException("No object class given for id " + id);
		if (id == null)
			return null;
		Object key = id;
		if (!(id instanceof Long)) {
			try {
				key = Long.valueOf(id.toString().trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		Object object;
		synchronized (objectsById) {
			object = objectsById.get(key);
		}
		return objectClass.isInstance(object) ? objectClass.cast(object) : null;
	}

	/**
	 * Starts a transaction.
	 * @throws OrbException when a transaction is already running
	 */
	public void beginTransaction() throws OrbException {
		checkOpen();
		if (undo != null)
			throw new OrbException("A transaction is already running in NatOrb session " + name);
		undo = new ArrayList<Runnable>();
	}

	/**
	 * Keeps the changes of the transaction.
	 * @throws OrbException when no transaction is running
	 */
	public void commit() throws OrbException {
		checkOpen();
		if (undo == null)
			throw new OrbException("No transaction running in NatOrb session " + name);
		undo = null;
	}

	/**
	 * Undoes the changes of the transaction, last first; does nothing outside a transaction.
	 */
	public void rollback() {
		if (undo == null)
			return;
		synchronized (objectsById) {
			for (int i = undo.size() - 1; i >= 0; i--)
				undo.get(i).run();
		}
		undo = null;
	}

	/**
	 * Closes the session: a running transaction is undone and the registered beans forgotten.
	 */
	public void close() {
		rollback();
		registeredBeans.clear();
		open = false;
	}

	/**
	 * Registers a bean shown by the application in the session of the current thread; nothing is
	 * done outside a session.
	 * @param bean Bean to register, ignored when null
	 */
	public static void registerBean(Object bean) {
		if (bean != null && NatOrbUtil.inSession())
			NatOrbUtil.getSession().registeredBeans.add(bean);
	}

	/**
	 * Removes a bean from the session of the current thread.
	 * @param bean Bean to deregister, ignored when null
	 */
	public static void deregisterBean(Object bean) {
		if (bean != null && NatOrbUtil.inSession())
			NatOrbUtil.getSession().registeredBeans.remove(bean);
	}

	/**
	 * @param bean A bean
	 * @return true when the bean is registered in this session
	 */
	public boolean isRegistered(Object bean) {
		return registeredBeans.contains(bean);
	}
}
