// Stand-in for the web component framework (renderer not rebuilt): DefaultBoundedRangeModel, the model of a
// slider: a value and an extent within a minimum and a maximum.
package fr.veldafen.natjet.echo.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;

/**
 * A value and an extent within [minimum, maximum]: minimum &lt;= value &lt;= value + extent &lt;= maximum is kept
 * by every setter (as Swing's model does); the listeners are told of each change.
 */
public class DefaultBoundedRangeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int value;
    private int extent;
    private int minimum;
    private int maximum;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /** A model from 0 to 100, value 0, extent 0. */
    public DefaultBoundedRangeModel() {
        this(0, 0, 0, 100);
    }

    public DefaultBoundedRangeModel(int value, int extent, int minimum, int maximum) {
        if (!(maximum >= minimum && value >= minimum && value + extent >= value && value + extent <= maximum)) {
            throw new IllegalArgumentException("invalid range properties");
        }
        this.value = value;
        this.extent = extent;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public int getValue() {
        return value;
    }

    /** Sets the value, moved into [minimum, maximum - extent]. */
    public void setValue(int newValue) {
        newValue = Math.min(newValue, maximum - extent);
        newValue = Math.max(newValue, minimum);
        setRangeProperties(newValue, extent, minimum, maximum);
    }

    /** Sets the extent, cut to [0, maximum - value]. */
    public void setExtent(int newExtent) {
        newExtent = Math.max(0, newExtent);
        if (value + newExtent > maximum) {
            newExtent = maximum - value;
        }
        setRangeProperties(value, newExtent, minimum, maximum);
    }

    public int getMinimum() {
        return minimum;
    }

    /** Sets the minimum; the maximum, value and extent follow to stay in range. */
    public void setMinimum(int newMinimum) {
        int newMaximum = Math.max(newMinimum, maximum);
        int newValue = Math.max(newMinimum, value);
        int newExtent = Math.min(newMaximum - newValue, extent);
        setRangeProperties(newValue, newExtent, newMinimum, newMaximum);
    }

    public int getMaximum() {
        return maximum;
    }

    /** Sets the maximum; the minimum, value and extent follow to stay in range. */
    public void setMaximum(int newMaximum) {
        int newMinimum = Math.min(newMaximum, minimum);
        int newExtent = Math.min(newMaximum - newMinimum, extent);
        int newValue = Math.min(newMaximum - newExtent, value);
        setRangeProperties(newValue, newExtent, newMinimum, newMaximum);
    }

    /** Sets all four values at once; the listeners are told if one changed. */
    public void setRangeProperties(int newValue, int newExtent, int newMinimum, int newMaximum) {
        if (newMinimum > newMaximum) {
            newMinimum = newMaximum;
        }
        if (newValue > newMaximum) {
            newMaximum = newValue;
        }
        if (newValue < newMinimum) {
            newMinimum = newValue;
        }
        if (newExtent < 0 || (long) newExtent + (long) newValue > newMaximum) {
            newExtent = newMaximum - newValue;
        }
        boolean changed = newValue != value || newExtent != extent || newMinimum != minimum || newMaximum != maximum;
        value = newValue;
        extent = newExtent;
        minimum = newMinimum;
        maximum = newMaximum;
        if (changed) {
            ChangeEvent e = new ChangeEvent(this);
            for (ChangeListener l : new ArrayList<ChangeListener>(listeners)) {
                l.stateChanged(e);
            }
        }
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    @Override
    public String toString() {
        return "value=" + value + ", extent=" + extent + ", min=" + minimum + ", max=" + maximum;
    }
}
