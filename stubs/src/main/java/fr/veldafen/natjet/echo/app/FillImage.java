// Stand-in for the web component framework (renderer not rebuilt): FillImage, an immutable
// background image with offsets, repetition and size mode.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public class FillImage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NO_REPEAT = 0;
    public static final int REPEAT_HORIZONTAL = 1;
    public static final int REPEAT_VERTICAL = 2;
    public static final int REPEAT = 3;

    private final ImageReference image;
    private final Extent horizontalOffset;
    private final Extent verticalOffset;
    private final int repeat;
    private final String size;

    /** An image repeated in both directions from the top left corner. */
    public FillImage(ImageReference image) {
        this(image, null, null, REPEAT);
    }

    public FillImage(ImageReference image, Extent horizontalOffset, Extent verticalOffset, int repeat) {
        this(image, horizontalOffset, verticalOffset, repeat, null);
    }

    /**
     * @param size CSS background size ("contain", "cover", "extend") or null for the original size
     */
    public FillImage(ImageReference image, Extent horizontalOffset, Extent verticalOffset, int repeat, String size) {
        if (repeat < NO_REPEAT || repeat > REPEAT) {
            throw new IllegalArgumentException("Invalid repeat value: " + repeat);
        }
        this.image = image;
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
        this.repeat = repeat;
        this.size = size;
    }

    public ImageReference getImage() {
        return image;
    }

    public Extent getHorizontalOffset() {
        return horizontalOffset;
    }

    public Extent getVerticalOffset() {
        return verticalOffset;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FillImage)) {
            return false;
        }
        FillImage that = (FillImage) o;
        return repeat == that.repeat && eq(image, that.image) && eq(horizontalOffset, that.horizontalOffset)
                && eq(verticalOffset, that.verticalOffset) && eq(size, that.size);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (image == null ? 0 : image.hashCode()) * 31 + repeat;
    }
}
