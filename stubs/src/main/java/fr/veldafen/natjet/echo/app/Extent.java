// Stand-in for the web component framework (renderer not rebuilt): Extent, an immutable length
// made of an integer value and a unit (pixels, percent, points, ...).
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public class Extent implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int PX = 1;
    public static final int PERCENT = 2;
    public static final int PT = 4;
    public static final int CM = 8;
    public static final int MM = 16;
    public static final int IN = 32;
    public static final int EM = 64;
    public static final int EX = 128;
    public static final int PC = 256;

    private final int value;
    private final int units;

    /** A length in pixels. */
    public Extent(int value) {
        this(value, PX);
    }

    public Extent(int value, int units) {
        this.value = value;
        this.units = units;
    }

    public int getValue() {
        return value;
    }

    public int getUnits() {
        return units;
    }

    public boolean isPercentage() {
        return units == PERCENT;
    }

    /** True for the units whose length does not depend on the context (px, pt, cm, mm, in, pc). */
    public boolean isAbsolute() {
        return units != PERCENT && units != EM && units != EX;
    }

    /**
     * The length in points (1/72 inch), pixels taken at 96 per inch; e.g. 12px gives 9.
     * @throws IllegalStateException for a relative unit (%, em, ex)
     */
    public int toPoint() {
        switch (units) {
            case PT: return value;
            case PX: return Math.round(value * 72f / 96f);
            case IN: return value * 72;
            case PC: return value * 12;
            case CM: return Math.round(value * 72f / 2.54f);
            case MM: return Math.round(value * 72f / 25.4f);
            default: throw new IllegalStateException("A relative extent has no length in points: " + this);
        }
    }

    /** CSS suffix of a unit ("px", "%", ...). */
    public static String getUnitSuffix(int units) {
        switch (units) {
            case PX: return "px";
            case PERCENT: return "%";
            case PT: return "pt";
            case CM: return "cm";
            case MM: return "mm";
            case IN: return "in";
            case EM: return "em";
            case EX: return "ex";
            case PC: return "pc";
            default: throw new IllegalArgumentException("Invalid unit: " + units);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Extent that = (Extent) o;
        return value == that.value && units == that.units;
    }

    @Override
    public int hashCode() {
        return value * 512 + units;
    }

    /** CSS form, e.g. "100%" or "12px". */
    @Override
    public String toString() {
        return value + getUnitSuffix(units);
    }
}
