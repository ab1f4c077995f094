// Stand-in for the web component framework (renderer not rebuilt): TabIcons, the icons of a tab: normal,
// disabled and active.
package fr.veldafen.natjet.echo.app.tabs;

import java.io.Serializable;

import fr.veldafen.natjet.echo.app.ImageReference;

/**
 * The icons of a tab. A missing disabled or active icon is the normal one.
 */
public class TabIcons implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ImageReference icon;
    private final ImageReference disabledIcon;
    private final ImageReference activeIcon;

    public TabIcons(ImageReference icon) {
        this(icon, null, null);
    }

    public TabIcons(ImageReference icon, ImageReference disabledIcon) {
        this(icon, disabledIcon, null);
    }

    public TabIcons(ImageReference icon, ImageReference disabledIcon, ImageReference activeIcon) {
        this.icon = icon;
        this.disabledIcon = disabledIcon;
        this.activeIcon = activeIcon;
    }

    public ImageReference getIcon() {
        return icon;
    }

    /** The icon of the disabled tab (the normal one when none was given). */
    public ImageReference getDisabledIcon() {
        return disabledIcon != null ? disabledIcon : icon;
    }

    /** The icon of the selected tab (the normal one when none was given). */
    public ImageReference getActiveIcon() {
        return activeIcon != null ? activeIcon : icon;
    }
}
