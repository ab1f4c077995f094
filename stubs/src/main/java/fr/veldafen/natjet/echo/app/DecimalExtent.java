// Stand-in for the web component framework (renderer not rebuilt): DecimalExtent, a percentage
// Extent that keeps a decimal value rounded to a number of decimals.
package fr.veldafen.natjet.echo.app;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalExtent extends Extent {

    private static final long serialVersionUID = 1L;

    private final BigDecimal decimalValue;

    /**
     * @param value percentage, e.g. 22.5
     * @param decimals number of decimals kept (half-up rounding)
     */
    public DecimalExtent(float value, int decimals) {
        this(new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP));
    }

    private DecimalExtent(BigDecimal decimalValue) {
        super(decimalValue.setScale(0, RoundingMode.HALF_UP).intValue(), PERCENT);
        this.decimalValue = decimalValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DecimalExtent)) {
            return false;
        }
        return decimalValue.compareTo(((DecimalExtent) o).decimalValue) == 0;
    }

    @Override
    public int hashCode() {
        return decimalValue.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return decimalValue.toPlainString() + "%";
    }
}
