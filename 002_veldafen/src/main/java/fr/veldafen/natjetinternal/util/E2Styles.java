package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsGUIFactory;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSPushButton;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Border;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.InfoBox;
import fr.veldafen.natjet.echo.app.Insets;
import fr.veldafen.natjet.echo.app.MutableStyleSheet;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.Style;
import fr.veldafen.natjet.echo.app.StyleSheet;
import fr.veldafen.natjet.echo.app.Table;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.BoxShadowAble;
import fr.veldafen.natjet.echo.app.able.ColumnAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.IconAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.PopupReceiver;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.button.AbstractButton;
import fr.veldafen.natjet.echo.app.list.AbstractListComponent;
import fr.veldafen.natjet.echo.app.serial.SerialError;
import fr.veldafen.natjet.echo.app.serial.SerialException;
import fr.veldafen.natjet.echo.app.serial.StyleSheetLoader;
import fr.veldafen.natjet.echo.app.text.TextComponent;
import fr.veldafen.natjet.echo.app.type.BorderRadius;
import fr.veldafen.natjet.echo.app.type.ShadowList;
import fr.veldafen.natjet.exception.ENsResourceException;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.INsBackgroundable;
import fr.veldafen.natjetinternal.behavior.IPvBorderRadiusable;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvComponentBackgroundable;
import fr.veldafen.natjetinternal.behavior.IPvIconable;
import fr.veldafen.natjetinternal.behavior.IPvInsetable;
import fr.veldafen.natjetinternal.behavior.IPvSelectableButton;
import fr.veldafen.natjetinternal.behavior.IPvTextAlignable;
import fr.veldafen.natjetinternal.echo2impl.E2Tools;
import fr.veldafen.natjetinternal.window.IPvBackgroundable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class loads the {@link StyleSheet style sheets} of the current application and applies their properties to
 * the components.
 * <p/>
 * Properties are searched in the current application style sheet, then in the default Echo3 style sheet and then in
 * the default builder style sheet.
 */
@NsCopyright
public class E2Styles implements Serializable {

    private static final Log logger = LogFactory.getLog(E2Styles.class);

    private static final String STYLE_PATH = "/fr/veldafen/resource/style/";
    private static final String STYLE_PATH_SECOND = "fr/veldafen/resource/style/";
    private static final String EMPTY_STYLESHEET = STYLE_PATH_SECOND + "Empty.stylesheet";
    private static final String Echo3DefaultStyle = "Echo3Default";
    private static final String BuilderDefaultStyle = "BuilderDefault";
    private static StyleSheet ECHO3DEFAULT_STYLE_SHEET = null;
    private static StyleSheet BUILDERDEFAULT_STYLE_SHEET = null;
    private static final String PROPERTY_INVALID_FOREGROUND = "invalidForeground";


    /**
     * Default stylesheet initialization.
     *
     * @param errorsMap Contains errors encountered when loading the stylesheet sources.
     */
    private static void init(Map<String, List<String>> errorsMap) {

        // Loading runs only while both default sheets are null; after one of them is loaded, later
        // calls do nothing until dispose resets them.
        if(BUILDERDEFAULT_STYLE_SHEET == null && ECHO3DEFAULT_STYLE_SHEET == null){

            // In builder mode only the builder default sheet is loaded, and outside it only the
            // Echo3 default sheet, so at most one of the two is ever non-null after init.
            if(NsGUIFactory.isGUIBuilderMode()){

                List<String> builderDefaultStyle = new ArrayList<>();
                builderDefaultStyle.add(BuilderDefaultStyle);
                BUILDERDEFAULT_STYLE_SHEET = loadStyleSheet(builderDefaultStyle, PvResource.getResourceClassLoader(), errorsMap);

                if (logger.isDebugEnabled()) {
                    logger.debug("E2Style.init BuilderMode=" + NsGUIFactory.isGUIBuilderMode() +
                            " BuilderStyleSheet=" + BUILDERDEFAULT_STYLE_SHEET);
                }

            }else{

                // In Echo2 mode no default sheet is loaded, so lookups only use the application
                // sheet.
                if(NsGUIFactory.getMyGUIMode() != NsGUIFactory.NsImplementationMode.GuiEcho2 ){

                    List<String> echo3DefaultStyle = new ArrayList<>();
                    echo3DefaultStyle.add(Echo3DefaultStyle);
                    ECHO3DEFAULT_STYLE_SHEET = loadStyleSheet(echo3DefaultStyle, PvResource.getResourceClassLoader(), errorsMap);

                    if (logger.isDebugEnabled()) {
                        logger.debug("E2Style.init NonEcho3Mode=" + NsGUIFactory.getMyGUIMode().name() +
                                " Echo3StyleSheet=" + ECHO3DEFAULT_STYLE_SHEET);
                    }

                }
            }
        }
    }

    /**
     * Default stylesheet cleaning.
     */
    public static void dispose(){

        // Default style sheets are kept in graphical builder mode
        if(!NsGUIFactory.isGUIBuilderMode()) {

            ECHO3DEFAULT_STYLE_SHEET = null;
            BUILDERDEFAULT_STYLE_SHEET = null;

        }

    }

    /**
     * To obtain the style sheet of the logical level.
     *
     * @return Current controller (logical) style sheet.
     */
    public static StyleSheet getStyleSheet() {
        return (StyleSheet) NsGUIFactory.getMyGuifactory().getCurrentStyleSheet();
    }

    /**
     * To obtain the style names that the stylesheet of the controller defines for the given class.
     *
     * @param componentType Class name
     * @return Collection of style names.
     */
    public static List<String> getStyleNamesByComponentType(String componentType) {

        try {

            // An unknown class name gives an empty list instead of an exception.
            Class<?> componentClass = PvResource.getResourceClassLoader().loadClass(componentType);
            return getStyleSheet().getStyleNamesByComponentType(componentClass);

        } catch (ClassNotFoundException e) {
            return new ArrayList<>();
        }

    }


    /**
     * Style sheet reload (in live from the resource base), through current application factory.
     *
     * @see NsGUIFactory
     */
    public static synchronized void updateStyleSheet() {

        // One error map is shared by the default and application loads, so errors from both are
        // reported together to the factory.
        Map<String, List<String>> errorsMap = new HashMap<>();

        // The default sheets must be loaded before the application sheet is set so the fallback
        // lookups already see them.
        init(errorsMap);
        NsGUIFactory.getMyGuifactory().setCurrentStyleSheet(
                loadStyleSheet(NsGUIFactory.getMyGuifactory().getStyleSheets(),
                        PvResource.getResourceClassLoader(), errorsMap), errorsMap);

    }

    /**
     * Loading and merging of style definitions contained in a list of style sheet resource files.
     * <p/>
     * Names without a path are searched in the default style resource folder. Load errors are recorded in the errors
     * map, keyed by the style sheet name.
     *
     * @param names     style sheet names
     * @param loader    The class loader used to retrieve the stylesheet
     * @param errorsMap Errors encountered when loading the stylesheet sources
     * @return A merged stylesheet from the list of style sheets, the empty stylesheet if none of them could be loaded,
     * null if the list is empty
     */
    private static StyleSheet loadStyleSheet(List<String> names, ClassLoader loader, Map<String, List<String>> errorsMap) {

        MutableStyleSheet styleSheet = null;

        // A null or empty name list returns null, unlike a list whose entries all fail, which
        // returns the empty stylesheet.
        if(names != null && names.size() != 0) {

            for (String name : names) {

                // Null or empty names are skipped without any error entry.
                if (name != null && !name.isEmpty()) {

                    // The extension is added first so the folder lookups below test the full file
                    // name.
                    if(!name.endsWith(".stylesheet")){
                        name += ".stylesheet";
                   }

                    // Only names without a slash are searched in the style folders, the
                    // leading-slash path first; a name that is in neither folder is still passed
                    // on as is and usually fails to load.
                    if(!name.contains("/")){
                        if(loader.getResource(STYLE_PATH + name) != null){
                            name = STYLE_PATH + name;
                        }else if(loader.getResource(STYLE_PATH_SECOND + name) != null){
                            name = STYLE_PATH_SECOND + name;
                        }else{
                            logger.error("Unable to find stylesheet " + name + "; replaced by empty stylesheet");
                        }
                    }

                    MutableStyleSheet loadedStyleSheet = loadStyleSheet(name, loader, errorsMap);

                    // The first sheet that loads becomes the base and later ones are merged into
                    // it in list order.
                    if (styleSheet == null)
                        styleSheet = loadedStyleSheet;
                    else if (loadedStyleSheet != null) {
                        styleSheet.addStyleSheet(loadedStyleSheet);
                    }
                }
            }

            // When no name yields a sheet the empty stylesheet is returned, so a non-empty list
            // never gives null.
            if (styleSheet == null) {
                styleSheet = loadStyleSheet(EMPTY_STYLESHEET, loader, errorsMap);
            }

            return styleSheet;

        }else {
            return null;
        }

    }

    private static MutableStyleSheet loadStyleSheet(String name, ClassLoader loader, Map<String, List<String>> errors) {

        MutableStyleSheet styleSheet;

        try {

            StyleSheet loadedSheet = StyleSheetLoader.load(name, loader);

            if (loadedSheet instanceof MutableStyleSheet) {

                styleSheet = (MutableStyleSheet) loadedSheet;

                // Errors are read from the loader after the call, so they are the errors of this
                // load; a sheet with errors is still returned.
                List<SerialError> serialErrors = StyleSheetLoader.getLoadErrors();

                if (serialErrors != null && serialErrors.size() != 0) {

                    List<String> error = new ArrayList<>();

                    for (SerialError serialError : serialErrors) {
                        error.add(serialError.toString());
                    }

                    errors.put(name, error);

                }

            } else {

                List<String> error = new ArrayList<>();
                error.add("Stylesheet file " + name + " not loaded");
                errors.put(name, error);
                styleSheet = null;

            }

        } catch (SerialException e) {

            styleSheet = null;

            // The empty stylesheet is the last fallback, so failing to load it is raised as a
            // runtime error instead of being recorded.
            if (EMPTY_STYLESHEET.equals(name)) {

                logger.error("Unable to load empty stylesheet", e);
                ENsRuntimeException.throwENs(new ENsResourceException("Unable to load empty stylesheet", e));

            } else {

                List<String> error = new ArrayList<>();

                error.add("Unable to load stylesheet " + name + "; replaced by empty stylesheet");

                Throwable cause = e;

                // Every message along the cause chain is recorded, outermost first.
                while (cause != null){

                    error.add(cause.getMessage());
                    cause = cause.getCause();

                }

                errors.put(name, error);

                logger.error("Unable to load stylesheet " + name + "; replaced by empty stylesheet", e);

            }

        }

        return styleSheet;

    }

    /**
     * Indicates that a property is defined for the given class and style.
     *
     * @param styleSheet the style sheet to take into account
     * @param classe     the class to take into account
     * @param styleName  the style name to take into account
     * @param property   the property name to check
     * @return true if the given property is set, false otherwise.
     */
    public static boolean isPropertySet(StyleSheet styleSheet, Class<?> classe, String styleName, String property) {

        if (styleSheet == null) {
            return false;
        }

        // The trailing true is passed to the sheet lookup for every style search in this class.
        Style style = styleSheet.getStyle(styleName, classe, true);

        if (style == null)
            return false;

        return style.isPropertySet(property);

    }
    /**
     * Indicates that a property is defined for the given class and style taking into account the three stylesheets
     * (current application, default, default builder).
     *
     * @param classe    the class to take into account
     * @param styleName the style name to take into account
     * @param property  the property name to check
     * @return true if the given property is set, false otherwise
     */
    public static boolean isPropertySet(Class<?> classe, String styleName, String property) {

        // A null property is treated as not set before any sheet is read.
        if (property == null) {
            return false;
        }

        // Sheets are tested in the order application, Echo3 default, builder default and the first
        // one that defines the property wins.
        return isPropertySet(getStyleSheet(), classe, styleName, property) ||
                ((ECHO3DEFAULT_STYLE_SHEET != null) && isPropertySet(ECHO3DEFAULT_STYLE_SHEET, classe, styleName, property)) ||
                ((BUILDERDEFAULT_STYLE_SHEET != null) && isPropertySet(BUILDERDEFAULT_STYLE_SHEET, classe, styleName, property));
    }

    /**
     * Obtain the value of a property for the given class and given style.
     *
     * @param styleSheet the style sheet to take into account
     * @param classe     the class to take into account
     * @param styleName  the style name to take into account
     * @param property   property name to retrieve
     * @return property value or null.
     */
    public static Object getProperty(StyleSheet styleSheet, Class<?> classe, String styleName, String property) {

        if (styleSheet == null) {
            return null;
        }

        Style style = styleSheet.getStyle(styleName, classe, true);

        if (style == null) {
            return null;
        }

        return style.get(property);

    }

    /**
     * Obtain the value of a property for the given class and style name taking into account the three stylesheets
     * (current application, default, default builder), in this order.
     * <p/>
     * @param classe    the class to take into account
     * @param styleName the style name to take into account
     * @param property  property name to retrieve
     * @return the value or null.
     */
    public static Object getProperty(Class<?> classe, String styleName, String property) {

        StyleSheet currentStyleSheet = getStyleSheet();

        // The set test comes first so that a property explicitly defined in an earlier sheet is
        // taken even if its value is null, and later sheets are only read when it is not defined.
        if(currentStyleSheet != null && isPropertySet(currentStyleSheet, classe, styleName, property))
            return getProperty( currentStyleSheet, classe, styleName, property);

        if(ECHO3DEFAULT_STYLE_SHEET != null && isPropertySet(ECHO3DEFAULT_STYLE_SHEET, classe, styleName, property))
            return getProperty( ECHO3DEFAULT_STYLE_SHEET, classe, styleName, property);

        if(BUILDERDEFAULT_STYLE_SHEET != null && isPropertySet(BUILDERDEFAULT_STYLE_SHEET, classe, styleName, property))
            return getProperty( BUILDERDEFAULT_STYLE_SHEET, classe, styleName, property);

        return null;

    }

    /**
     * Obtain a color type NS variable from the Echo color value of a style, searched in the application and default
     * style sheets.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the name of the associated style
     * @param property  the name of the associated property
     * @return The NS color or null if the style is not found.
     */
    public static NsColor getNsColorProperty(Class<?> classe, String styleName, String property) {
        // The cast fails with a class cast exception if the property holds a value that is not a
        // color.
        return E2Tools.E2ColorEcho22Ns((Color) getProperty(classe, styleName, property));
    }

    /**
     * Obtain a font type NS variable from the Echo font value of a style, searched in the application and default
     * style sheets.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the name of the associated style
     * @param property  the name of the associated property
     * @return The NS font or null if the style is not found.
     */
    public static NsFont getNsFontProperty(Class<?> classe, String styleName, String property) {
        return E2Tools.E2FontEcho22Ns((Font) getProperty(classe, styleName, property));
    }

    /**
     * Obtains an image property coming from a resource associated with the background.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the name of the associated style
     * @param property  the name of the associated property
     * @return The image property.
     * @see INsBackgroundable.properties#BackgroundImage
     */
    public static IPvStyles.ImageProperty getImageProperty(Class<?> classe, String styleName, String property) {
        return getImageProperty((FillImage) getProperty(classe, styleName, property));
    }

    /**
     * Obtain the description of a property associated with a background image.
     *
     * @param image Echo background image
     * @return The image property.
     */
    public static IPvStyles.ImageProperty getImageProperty(FillImage image) {

        IPvStyles.ImageProperty imageProperty = new IPvStyles.ImageProperty();

        if (image != null) {

            // Resource
            imageProperty.image_file = ((ResourceImageReference) image.getImage()).getResource();

            // Repetition
            switch (image.getRepeat()) {
                case FillImage.NO_REPEAT:
                    imageProperty.repeat = INsBackgroundable.RepeatBackgroundImageValues.None;
                    break;
                case FillImage.REPEAT_HORIZONTAL:
                    imageProperty.repeat = INsBackgroundable.RepeatBackgroundImageValues.Horizontal;
                    break;
                case FillImage.REPEAT_VERTICAL:
                    imageProperty.repeat = INsBackgroundable.RepeatBackgroundImageValues.Vertical;
                    break;
                case FillImage.REPEAT:
                    imageProperty.repeat = INsBackgroundable.RepeatBackgroundImageValues.Both;
                    break;
                default:
                    imageProperty.repeat = null;
                    break;
            }

            // Alignment (units 2 is percent)
            Extent hOffset = image.getHorizontalOffset();
            if (hOffset != null) {
                imageProperty.xAlign = hOffset.getValue();
                // Units value 2 marks a percent offset; every other unit is taken as a plain
                // value.
                imageProperty.xAlignPercent = hOffset.getUnits() == Extent.PERCENT;
            }

            Extent vOffset = image.getVerticalOffset();
            if (vOffset != null) {
                imageProperty.yAlign = vOffset.getValue();
                imageProperty.yAlignPercent = vOffset.getUnits() == Extent.PERCENT;
            }
            String imageSize = image.getSize();
            // No size means the original size; an unknown size string leaves the resize unset.
            if (imageSize == null) {
                imageProperty.resize = INsBackgroundable.ResizeBackgroundImageValues.Original;
            } else if (imageSize.equals("contain")) {
                imageProperty.resize = INsBackgroundable.ResizeBackgroundImageValues.Contain;
            } else if (imageSize.equals("cover")) {
                imageProperty.resize = INsBackgroundable.ResizeBackgroundImageValues.Cover;
            } else if (imageSize.equals("extend")) {
                imageProperty.resize = INsBackgroundable.ResizeBackgroundImageValues.Extend;
            }

        }

        return imageProperty;

    }

    /**
     * Obtain a string value of a style, searched in the application and default style sheets.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the name of the associated style
     * @param property  the name of the associated property
     * @return The string or null if the style is not found.
     */
    public static String getStringProperty(Class<?> classe, String styleName, String property) {
        return (String) getProperty(classe, styleName, property);
    }

    /**
     * Obtain an {@link Extent} value of a style, searched in the application and default style sheets.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the name of the associated style
     * @param property  the name of the associated property
     * @return The {@link Extent} value or null if the style is not found.
     */
    public static Extent getExtentProperty(Class<?> classe, String styleName, String property) {
        return (Extent) getProperty(classe, styleName, property);
    }


    /**
     * Calculate the left and right padding for the given class and style, searched in the application and default
     * style sheets.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the associated stylename
     * @param property  the name of the associated property
     * @return The horizontal width of the inset property.
     */
    public static int getHorizontalBoundsProperty(Class<?> classe, String styleName, String property) {

        if (property == null) {
            return 0;
        }
        Insets insets = (Insets) getProperty(classe, styleName, property);

        if (insets == null) {
            return 0;
        }

        // Example: left 5 and right 3 give 8. A missing property or missing insets give 0.
        return E2Tools.getExtentValue(insets.getLeft()) + E2Tools.getExtentValue(insets.getRight());

    }

    /**
     * Calculate the top and bottom padding for the given class and style, searched in the application and default
     * style sheets.
     *
     * @param classe    the class to take into account for the search
     * @param styleName the associated stylename
     * @param property  the name of the associated property
     * @return The vertical height of the inset property.
     */
    public static int getVerticalBoundsProperty(Class<?> classe, String styleName, String property) {

        if (property == null) {
            return 0;
        }
        Insets insets = (Insets) getProperty(classe, styleName, property);

        if (insets == null) {
            return 0;
        }

        return E2Tools.getExtentValue(insets.getTop()) + E2Tools.getExtentValue(insets.getBottom());

    }

    /**
     * Default properties initialization: background color and background image.
     *
     * @param styleName  name of style class to use
     * @param nsClass    Controller class for which we want the default style
     * @param ctrl       Object containing the settings
     * @param prefix     The prefix to be used for the properties
     * @param forcePrefix Force the style prefix, otherwise use default style in case of prefix failure
     */
    public static void setStyleSheetProperties(String styleName, Class<?> nsClass,
                                                   IPvBackgroundable ctrl, String prefix, boolean forcePrefix) {

        if (nsClass == null) {
            return;
        }

        Object styleSheetProperty;

        // Set background color
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "background", prefix, forcePrefix);
        if(styleSheetProperty instanceof NsColor)
            ctrl.setBackground((NsColor) styleSheetProperty);

        // Set background image
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "backgroundImage", prefix, forcePrefix);

        if(styleSheetProperty instanceof IPvStyles.ImageProperty) {

            IPvStyles.ImageProperty imageProperty = (IPvStyles.ImageProperty) styleSheetProperty;

            // The in-progress flag brackets the image setters so they are applied as one change;
            // it is reset even if one of them throws.
            ctrl.backgroundSettingInProgress(true);
            try {
                ctrl.setBackgroundImage(imageProperty.image_file);
                ctrl.setRepeatBackgroundImage(imageProperty.repeat);
                ctrl.setResizeBackgroundImage(imageProperty.resize);
                ctrl.setXAlignBackgroundImage(imageProperty.xAlign, imageProperty.xAlignPercent);
                ctrl.setYAlignBackgroundImage(imageProperty.yAlign, imageProperty.yAlignPercent);
            } finally {
                ctrl.backgroundSettingInProgress(false);
            }

        }else {
            // No image in the style: clear it
            ctrl.setBackgroundImage(null);

        }
    }

    /**
     * Default background initialization: background {@link NsColor} and background image.
     *
     * @param styleName      name of style class to use
     * @param nsClass        Controller class for which we want the default style
     * @param backgroundable Object containing the settings
     * @param borderRadius   Border rendering supported by component, marked as system or not depending on whether a
     *                       background is defined
     * @param prefix         The prefix to be used for the properties
     * @param forcePrefix    Force the style prefix, otherwise use default style in case of prefix failure
     */
    public static void setStyleBackground(String styleName, Class<?> nsClass, IPvBackgroundable backgroundable, IPvBorderRadiusable borderRadius, String prefix, boolean forcePrefix){

        if (nsClass == null) {
            return;
        }
        if (backgroundable == null){
            return;
        }

        Object styleSheetProperty;

        // Set background color
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "background", prefix, forcePrefix);

        if(styleSheetProperty instanceof NsColor) {

            // A background color marks the border as not a system one; no color marks it as a
            // system one.
            backgroundable.setBackground((NsColor) styleSheetProperty);
            if(borderRadius != null)
                borderRadius.setAsSystem(false);

        }else if(borderRadius != null){
            borderRadius.setAsSystem(true);
        }

        // Set background image
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "backgroundImage", prefix, forcePrefix);

        if(styleSheetProperty instanceof IPvStyles.ImageProperty) {

            IPvStyles.ImageProperty imageProperty = (IPvStyles.ImageProperty) styleSheetProperty;

            backgroundable.setBackgroundImage(imageProperty.image_file);
            backgroundable.setRepeatBackgroundImage(imageProperty.repeat);
            backgroundable.setResizeBackgroundImage(imageProperty.resize);
            backgroundable.setXAlignBackgroundImage(imageProperty.xAlign, imageProperty.xAlignPercent);
            backgroundable.setYAlignBackgroundImage(imageProperty.yAlign, imageProperty.yAlignPercent);

            // An image is set: the border is no longer a system one
            if(imageProperty.image_file != null && borderRadius != null) {
                borderRadius.setAsSystem(false);
            }
        }else {
            // No image in the style: clear it
            backgroundable.setBackgroundImage(null);
        }
    }

    /**
     * Default border radius style initialization: style colors, line widths and radius settings.
     *
     * @param styleName    name of style class to use
     * @param nsClass      Controller class for which we want the default style
     * @param borderRadius Object containing the settings
     * @param prefix       The prefix to be used for the properties
     * @param forcePrefix  Force the style prefix, otherwise use default style in case of prefix failure
     */
    public static void setStyleBorderRadius(String styleName, Class<?> nsClass, IPvBorderRadiusable borderRadius, String prefix, boolean forcePrefix) {

        if (nsClass == null) {
            return;
        }

        if (borderRadius == null) {
            return;
        }

        // The default mark is set first and cleared as soon as the style defines a border or a
        // radius, so it stays true only when neither is found.
        borderRadius.setAsDefault(true);

        Object styleSheetProperty;

        // Set border color and width style
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "border", prefix, forcePrefix);

        if(styleSheetProperty != null) {

            borderRadius.setAsDefault(false);

            Border styleBorder = (Border) styleSheetProperty;
            Border.Side[] side;

            if (styleBorder.isMultisided()) {
                side = styleBorder.getSides();
                // The four colors are passed in the order side 0, side 2, side 3, side 1, and the
                // line widths below follow the same order, so both calls must keep the same side
                // order to stay consistent.
                borderRadius.setBorderColor(E2Tools.E2ColorEcho22Ns(side[Border.SIDE_TOP].getColor()),
                        E2Tools.E2ColorEcho22Ns(side[Border.SIDE_BOTTOM].getColor()),
                        E2Tools.E2ColorEcho22Ns(side[Border.SIDE_LEFT].getColor()),
                        E2Tools.E2ColorEcho22Ns(side[Border.SIDE_RIGHT].getColor()));
                borderRadius.setBorderLineWidth(E2Tools.getExtentValue(side[Border.SIDE_TOP].getSize()),
                        E2Tools.getExtentValue(side[Border.SIDE_BOTTOM].getSize()),
                        E2Tools.getExtentValue(side[Border.SIDE_LEFT].getSize()),
                        E2Tools.getExtentValue(side[Border.SIDE_RIGHT].getSize()));
            } else {
                borderRadius.setBorderColor(E2Tools.E2ColorEcho22Ns(styleBorder.getColor()));
                borderRadius.setBorderLineWidth(E2Tools.getExtentValue(styleBorder.getSize()));
            }
        }

        // Set radius
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "borderRadius", prefix, forcePrefix);

        if(styleSheetProperty != null) {

            borderRadius.setAsDefault(false);

            BorderRadius styleBorderRadius = (BorderRadius) styleSheetProperty;

            Extent[] etl = styleBorderRadius.getBorderRadius(BorderRadius.corners.topLeft);
            Extent[] etr = styleBorderRadius.getBorderRadius(BorderRadius.corners.topRight);
            Extent[] ebl = styleBorderRadius.getBorderRadius(BorderRadius.corners.bottomLeft);
            Extent[] ebr = styleBorderRadius.getBorderRadius(BorderRadius.corners.bottomRight);

            // Each corner has two extents and the applied radius is their integer mean. Example:
            // extents 10 and 5 give (10 + 5) / 2 = 7; a corner with no extents gives 0.
            int itl = (etl == null) ? 0 : (E2Tools.getExtentValue(etl[0]) + E2Tools.getExtentValue(etl[1]))/2;
            int itr = (etr == null) ? 0 : (E2Tools.getExtentValue(etr[0]) + E2Tools.getExtentValue(etr[1]))/2;
            int ibl = (ebl == null) ? 0 : (E2Tools.getExtentValue(ebl[0]) + E2Tools.getExtentValue(ebl[1]))/2;
            int ibr = (ebr == null) ? 0 : (E2Tools.getExtentValue(ebr[0]) + E2Tools.getExtentValue(ebr[1]))/2;

            borderRadius.setBorderRadius(itl, itr, ibl, ibr);

        }
    }

    /**
     * Default insets initialization: applied insets (top, bottom, left, right).
     *
     * @param styleName  name of style class to use
     * @param nsClass    Controller class for which we want the default style
     * @param inset      Object containing the settings
     * @param prefix     The prefix to be used for the properties
     * @param forcePrefix Force the style prefix, otherwise use default style in case of prefix failure
     */
    public static void setStyleInset(String styleName, Class<?> nsClass, IPvInsetable inset, String prefix, boolean forcePrefix){

        if (nsClass == null) {
            return;
        }
        if (inset == null){
            return;
        }

        // Insets stay marked as default unless the style defines them.
        inset.setAsDefault(true);

        Object styleSheetProperty;

        // Set inset
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "insets", prefix, forcePrefix);

        if(styleSheetProperty != null){

            inset.setAsDefault(false);

            Insets styleInsets = (Insets) styleSheetProperty;

            inset.setInsets(E2Tools.getExtentValue(styleInsets.getTop()),
                           E2Tools.getExtentValue(styleInsets.getBottom()),
                           E2Tools.getExtentValue(styleInsets.getLeft()),
                           E2Tools.getExtentValue(styleInsets.getRight()));

        }
    }

    /**
     * Default text alignment initialization: alignment of displayed text.
     *
     * @param styleName  name of style class to use
     * @param nsClass    Controller class for which we want the default style
     * @param alignable  Object containing the settings
     * @param prefix     The prefix to be used for the properties
     * @param forcePrefix Force the style prefix, otherwise use default style in case of prefix failure
     */
    private static void setStyleTextAlignment(String styleName, Class<?> nsClass, IPvTextAlignable alignable, String prefix, boolean forcePrefix){

        if (nsClass == null) {
            return;
        }
        if (alignable == null){
            return;
        }

        Object styleSheetProperty;

        // Set text alignment
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "alignment", prefix, forcePrefix);

        if(styleSheetProperty instanceof INsTextAlignable.TextAlignment) {

            INsTextAlignable.TextAlignment textAlignment = (INsTextAlignable.TextAlignment)styleSheetProperty;

            alignable.setStyleAlignment(textAlignment);

        }else {

            // A missing or non-alignment value resets the alignment to the default so an older
            // style alignment is not kept.
            alignable.setStyleAlignment(INsTextAlignable.TextAlignment.Default);

        }
    }


    /**
     * Style sheet properties initialization (based on style name and control class).
     *
     * @param styleName  name of style class to use
     * @param nsClass    Controller class for which we want the default style
     * @param ctrl       Object containing the settings
     * @param prefix     The prefix to be used for the properties
     * @param forcePrefix Force the style prefix, otherwise use default style in case of prefix failure
     */
    public static void setStyleSheetProperties(String styleName, Class<?> nsClass,
                                                   IPvComponentBackgroundable ctrl, String prefix, boolean forcePrefix) {
        if (nsClass == null) {
            return;
        }

        IPvBackgroundable backgroundable = ctrl.getBackgroundable();

        // The in-progress flag is set around border, insets and background so their updates are
        // applied together, and it is cleared even when one of the steps fails.
        if (backgroundable != null) {
            backgroundable.backgroundSettingInProgress(true);
        }

        // Set border (color and width) and its radius
        try {

            IPvBorderRadiusable initializer = ctrl.getBorderRadius();

            // Set border
            E2Styles.setStyleBorderRadius(styleName, nsClass, initializer, prefix, forcePrefix);

            ctrl.updateBorderRadius();

        } catch (Exception e) {
            logger.debug("Unable to load border radius", e);
        }

        // Set inset
        try {

            // Editable tables never get their insets from the style.
            if(!(INsEditableTable.class.isAssignableFrom(ctrl.getClass()))) {

                IPvInsetable initializer = ctrl.getInsets();

                E2Styles.setStyleInset(styleName, nsClass, initializer, prefix, forcePrefix);

                ctrl.updateInsets();

            }

        } catch (Exception e) {
            logger.debug("Unable to load insets", e);
        }

        // Set background and background image
        try {

            IPvBorderRadiusable initializer = ctrl.getBorderRadius();

            // The system mark is read before the background step so the border is only refreshed
            // when that step changed it while the border is still a default one.
            boolean asSystem = true;

            if(initializer != null){
                asSystem = initializer.isAsSystem();
            }

            E2Styles.setStyleBackground(styleName, nsClass, backgroundable, initializer, prefix, forcePrefix);

            if(initializer != null && asSystem != initializer.isAsSystem() && initializer.isAsDefault()){

                ctrl.updateBorderRadius();

            }

            // Each failing step is only logged at debug level, so a failure in one step never
            // stops the others.
            ctrl.updateBackgroundable();

        } catch (Exception e) {
            logger.debug("background image", e);
        }

        if (backgroundable != null) {
            backgroundable.backgroundSettingInProgress(false);
        }

        ctrl.updateBackgroundable();
    }

    /**
     * Obtain the border size of the style given in param taking into account the three stylesheets (current application,
     * default, default builder).
     *
     * @param styleName   the style name to check
     * @param nsClass     the class to take into account
     * @return the desired value or 0 if this value does not exist in the styleSheet style.
     */
    public static int getStyleSheetBorderSize(String styleName, Class<?> nsClass) {

        // The property is checked before reading it because the border is dereferenced and would
        // fail on null.
        if (isPropertySet(nsClass, styleName, "border")) {

            Border border = (Border) getProperty(nsClass, styleName, "border");
            return E2Tools.getExtentValue(border.getSize());

        }
        return 0;

    }

    /**
     * Obtain the border color of the style given in param taking into account the three stylesheets (current application,
     * default, default builder).
     *
     * @param styleName the style name to check
     * @param nsClass   the class to take into account
     * @return the desired value or null if this value does not exist in the styleSheet style.
     */
    public static NsColor getStyleSheetBorderColor(String styleName, Class<?> nsClass) {

        if (isPropertySet(nsClass, styleName, "border")) {

            Border border = (Border) getProperty(nsClass, styleName, "border");
            return E2Tools.E2ColorEcho22Ns(border.getColor());

        }
        return null;

    }

    /**
     * Obtain the height offset parameter of the style given in param taking into account the three stylesheets (current
     * application, default, default builder).<br>
     * This value is the sum of the top and bottom border widths, insets and shadow spread.
     *
     * @param styleName the style name to check
     * @param nsClass   the class to take into account
     * @return the desired height calculated value.
     */
    public static int getOffsetHeight(String styleName, Class<?> nsClass) {

        int offset = 0;

        // BorderAble
        if (BorderAble.class.isAssignableFrom(nsClass)) {

            Border border = (Border)getProperty(nsClass, styleName, "border");

            if(border != null) {
                // For a single-sided border index 0 is the only side read, so both additions use
                // the same width; for a multi-sided one sides 0 and 2 are summed. Example: a
                // uniform 2 pixel border adds 2 + 2 = 4 to the height offset.
                offset += E2Tools.getExtentValue(border.getSides()[border.isMultisided() ? Border.SIDE_TOP : 0].getSize());
                offset += E2Tools.getExtentValue(border.getSides()[border.isMultisided() ? Border.SIDE_BOTTOM : 0].getSize());
            }else if(NSPushButton.class.isAssignableFrom(nsClass)){
                // A push button with no border style still gets 6 added, so its height offset is
                // never 0 from the border part alone.
                offset += 6;
            }
        }
        // InsetAble
        if (InsetAble.class.isAssignableFrom(nsClass) && !ColumnAble.class.isAssignableFrom(nsClass)) {

            Insets insets = (Insets)getProperty(nsClass, styleName, "insets");

            if(insets != null) {
                offset += E2Tools.getExtentValue(insets.getTop());
                offset += E2Tools.getExtentValue(insets.getBottom());
            }
        }
        // BoxShadowAble
        if (BoxShadowAble.class.isAssignableFrom(nsClass)) {
            ShadowList shadowList = (ShadowList)getProperty(nsClass, styleName, "boxShadow");

            if(shadowList != null) {
                int maxSpread = 0;
                int spread;

                for (ShadowList.Shadow shadow : shadowList.getShadows()) {
                    // Only outer shadows count, and only the widest spread is kept; inset shadows
                    // never add to the offset.
                    if (!shadow.isInset() && maxSpread < (spread = E2Tools.getExtentValue(shadow.getSpreadRadius()))) {
                        maxSpread = spread;
                    }
                }
                // The spread is added once per side. Example: shadows with spreads 4 and 6 give 6
                // * 2 = 12.
                offset += maxSpread * 2;
            }
        }

        return offset;
    }

    /**
     * Obtain the width offset parameter of the style given in param taking into account the three stylesheets (current
     * application, default, default builder).<br>
     * This value is the sum of the left and right border widths, insets and shadow spread.
     *
     * @param styleName the style name to check
     * @param nsClass   the class to take into account
     * @return the desired width calculated value.
     */
    public static int getOffsetWidth(String styleName, Class<?> nsClass) {

        int offset = 0;

        // BorderAble
        if (BorderAble.class.isAssignableFrom(nsClass)) {

            Border border = (Border)getProperty(nsClass, styleName, "border");

            if(border != null) {
                // For a multi-sided border sides 3 and 1 are summed as the horizontal pair; a
                // single-sided border reuses side 0 twice, so a uniform 3 pixel border adds 6 to
                // the width offset.
                offset += E2Tools.getExtentValue(border.getSides()[border.isMultisided() ? Border.SIDE_LEFT : 0].getSize());
                offset += E2Tools.getExtentValue(border.getSides()[border.isMultisided() ? Border.SIDE_RIGHT : 0].getSize());
            }else if(NSPushButton.class.isAssignableFrom(nsClass)){
                // Same fixed 6 as in the height offset for a push button with no border style.
                offset += 6;
            }
        }
        // InsetAble
        if (InsetAble.class.isAssignableFrom(nsClass) && !ColumnAble.class.isAssignableFrom(nsClass)) {

            Insets insets = (Insets)getProperty(nsClass, styleName, "insets");

            if(insets != null) {
                offset += E2Tools.getExtentValue(insets.getLeft());
                offset += E2Tools.getExtentValue(insets.getRight());
            }
        }
        // BoxShadowAble
        if (BoxShadowAble.class.isAssignableFrom(nsClass)) {
            ShadowList shadowList = (ShadowList)getProperty(nsClass, styleName, "boxShadow");

            if(shadowList != null) {
                int maxSpread = 0;
                int spread;

                for (ShadowList.Shadow shadow : shadowList.getShadows()) {
                    if (!shadow.isInset() && maxSpread < (spread = E2Tools.getExtentValue(shadow.getSpreadRadius()))) {
                        maxSpread = spread;
                    }
                }
                offset += maxSpread * 2;
            }
        }

        return offset;
    }

    /**
     * Prepend the prefix in param to the property name in param.
     *
     * @param prefix   the prefix to be used for the properties
     * @param property the property name to be prefixed
     * @return the prefix (starting with a lower case character) followed by the property name (starting with an upper
     * case character), or the property itself if the prefix is empty
     */
    public static String addPrefix2Property(String prefix, String property) {

        // An empty prefix returns the property unchanged, so the property may be empty then;
        // otherwise the property must have at least one character.
        if (PvTools.isEmptyString(prefix)) {
            return property;
        }

        // The prefix starts lower case and the property upper case. Example: prefix "Invalid" and
        // property "background" give "invalidBackground".
        StringBuffer buffer = new StringBuffer(Character.toLowerCase(prefix.charAt(0)) + prefix.substring(1));

        buffer.append(Character.toUpperCase(property.charAt(0)) + property.substring(1));

        return buffer.toString();

    }

    /**
     * Obtain the Echo style property name associated with the given property identifier; it starts with a lower case
     * character.
     *
     * @param nsClass The class associated with the property
     * @param property The property identifier
     * @return The associated Echo property name.
     */
    public static String getEcho2Property(Class<?> nsClass, String property) {

        if (property.equals(INsComponent.properties.Background.name()))
            return "background";
        if (property.equals(INsBackgroundable.properties.BackgroundImage.name()))
            return "backgroundImage";

        if (property.equals(INsComponent.properties.Foreground.name()))
            return "foreground";

        if (property.equals(INsComponent.properties.Font.name()))
            return "font";

        // A trailing "+" asks for the same width property; the conversion step later reads it as a
        // percentage flag instead of a value.
        if (property.equals(INsComponent.properties.Width.name()) || property.equals(INsComponent.properties.Width.name() + "+")) {
            if (WidthAble.class.isAssignableFrom(nsClass))
                return "width";
            if (AbstractButton.class.isAssignableFrom(nsClass))
                return "width";
            if (Table.class.isAssignableFrom(nsClass))
                return "width";
            if (AbstractListComponent.class.isAssignableFrom(nsClass))
                return "width";
            if (TextComponent.class.isAssignableFrom(nsClass))
                return "width";
            if (InfoBox.class.isAssignableFrom(nsClass))
                return "width";

        }
        if (property.equals(INsComponent.properties.Height.name()) || property.equals(INsComponent.properties.Height.name() + "+")) {
            if (HeightAble.class.isAssignableFrom(nsClass))
                return "height";
            if (AbstractButton.class.isAssignableFrom(nsClass))
                return "height";
            if (AbstractListComponent.class.isAssignableFrom(nsClass))
                return "height";
            if (TextComponent.class.isAssignableFrom(nsClass))
                return "height";
        }

        if (property.equals("insets")) {
            if (InsetAble.class.isAssignableFrom(nsClass))
                return "insets";
            if (AbstractButton.class.isAssignableFrom(nsClass))
                return "insets";
            if (AbstractListComponent.class.isAssignableFrom(nsClass))
                return "insets";
            if (TextComponent.class.isAssignableFrom(nsClass))
                return "insets";
            if (Table.class.isAssignableFrom(nsClass))
                return "insets";
        }

        // Icon-able classes use "icon" and are tested before popup receivers, so a class that is
        // both gets "icon".
        if (property.equals(INsIconable.properties.Icon.name())) {
            if (IconAble.class.isAssignableFrom(nsClass))
                return "icon";
            if (PopupReceiver.class.isAssignableFrom(nsClass))
                return "popupIcon";
        }

        if (property.equals(INsTextAlignable.properties.Alignment.name()))
            return "alignment";

        if (property.equals(IPvStyles.NSListView.PROPERTY_BACKGROUND.name()))
            return "background";

        if (property.equals(IPvStyles.NSListView.PROPERTY_HEADER_BACKGROUND.name()))
            return "headerBackground";

        if (property.equals(IPvStyles.NSListView.PROPERTY_FOREGROUND.name()))
            return "foreground";

        if (property.equals(IPvStyles.NSListView.PROPERTY_HEADER_FOREGROUND.name()))
            return "headerForeground";

        if (property.equals(IPvStyles.NSListView.PROPERTY_FONT.name()))
            return "font";

        if (property.equals(IPvStyles.NSListView.PROPERTY_HEADER_FONT.name()))
            return "headerFont";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_ACTIVE_BACKGROUND.name()))
            return "tabActiveBackground";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_INACTIVE_BACKGROUND.name()))
            return "tabInactiveBackground";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_ACTIVE_FOREGROUND.name()))
            return "tabActiveForeground";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_INACTIVE_FOREGROUND.name()))
            return "tabInactiveForeground";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_ACTIVE_FONT.name()))
            return "tabActiveFont";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_INACTIVE_FONT.name()))
            return "tabInactiveFont";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_ICON.name()))
            return "tabIcon";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_ACTIVE_ICON.name()))
            return "tabActiveIcon";

        if(property.equals(IPvStyles.NSTabbedPane.PROPERTY_TAB_DISABLED_ICON.name()))
            return "tabDisabledIcon";

        if(property.equals(IPvStyles.NSMenuBar.PROPERTY_BACKGROUND.name()))
            return "background";

        if(property.equals(IPvStyles.NSMenuBar.PROPERTY_FOREGROUND.name()))
            return "foreground";

        if(property.equals(IPvStyles.NSMenuBar.PROPERTY_FONT.name()))
            return "font";

        if(property.equals(IPvStyles.BackgroundImageAble.PROPERTY_BACKGROUND_IMAGE.name()))
            return "backgroundImage";

        // Any other identifier only has its first letter lowered. Example: "StateMargin" becomes
        // "stateMargin".
        return Character.toLowerCase(property.charAt(0)) + property.substring(1);

    }

    /**
     * Obtain the style property from a property constant by adding a prefix to identify a property and a peculiar state of
     * controller like a mouse passing, left or right click, validated control, invalid control, etc.
     * If there is no style property associated with this prefix, null is returned.
     *
     * @param styleName the style name
     * @param nsClass   class of the peer
     * @param property  the property identifier searched
     * @param prefix    the prefix to be used for the properties
     * @return the object representing the property found.
     */
    public static Object getStyleSheetPrefixedProperty(String styleName, Class<?> nsClass, String property, String prefix) {
        return getStyleSheetProperty(styleName, nsClass, property, prefix, true);
    }

    /**
     * Obtain the style property from a property constant by adding a prefix to identify a property and a peculiar state of
     * controller like a mouse passing, left or right click, validated control, invalid control, etc.
     * If no style property is associated for this prefix, replaces the property with the default property.
     *
     * @param styleName the style name
     * @param nsClass   class of the peer
     * @param property  the property identifier searched
     * @param prefix    the prefix to be used for the properties
     * @return the object representing the value of the property found.
     */
    public static Object getStyleSheetProperty(String styleName, Class<?> nsClass, String property, String prefix) {
        return getStyleSheetProperty(styleName, nsClass, property, prefix, false);
    }

    /**
     * Obtain the style property from a property constant.
     *
     * @param styleName the style name
     * @param nsClass   class of the peer
     * @param property  the property identifier searched
     * @return the object representing the value of the property found.
     */
    public static Object getStyleSheetProperty(String styleName, Class<?> nsClass, String property) {
        return getStyleSheetProperty(styleName, nsClass, property, null, false);
    }

    /**
     * Obtain the style property from a property constant by adding a prefix to identify a property and a peculiar state of
     * controller like a mouse passing, left or right click, validated control, invalid control, etc.
     *
     * @param styleName the style name
     * @param nsClass   class of the peer
     * @param property  the property identifier searched
     * @param prefix    the prefix to be used for the properties
     * @param forcePrefix Force the style prefix, otherwise use default style in case of prefix failure
     * @return the object representing the value of the property found.
     */
    private static Object getStyleSheetProperty(String styleName, Class<?> nsClass, String property, String prefix, boolean forcePrefix) {

        if (nsClass == null) {
            return null;
        }

        String e2Property = getEcho2Property(nsClass, property);

        Object styleSheetProperty;

        // The prefixed property has priority
        styleSheetProperty = getStyleSheetE3Property(styleName, nsClass, addPrefix2Property(prefix, e2Property));

        // Fall back on the property without prefix if nothing was found with the prefix
        if ((styleSheetProperty == null) && (prefix != null)){

            if(!forcePrefix) {
                styleSheetProperty = getStyleSheetE3Property(styleName, nsClass, e2Property);
            }

        }

        if(styleSheetProperty == null) {
            return null;
        }

        // Color Property
        if (styleSheetProperty instanceof Color) {
            return E2Tools.E2ColorEcho22Ns((Color) styleSheetProperty);
        }
        // Font Property
        if (styleSheetProperty instanceof Font) {
            return E2Tools.E2FontEcho22Ns((Font) styleSheetProperty);
        }
        // Extent Property
        if (styleSheetProperty instanceof Extent) {

            // Percentage?
            if(property.endsWith("+"))
                return E2Tools.isExtentPercentage((Extent) styleSheetProperty);
            // Value
            else
                return E2Tools.getExtentValue((Extent) styleSheetProperty);
        }

        // Alignment Property
        if (styleSheetProperty instanceof Alignment) {
            return E2Tools.getTextAlignment((Alignment) styleSheetProperty);
        }
        // Image property
        if (styleSheetProperty instanceof ResourceImageReference) {
            return ((ResourceImageReference) styleSheetProperty).getResource();
        }

        // Image property
        if (styleSheetProperty instanceof FillImage) {
            return getImageProperty((FillImage) styleSheetProperty);
        }

        // Other property
        return styleSheetProperty;

    }

    /**
     * Obtain the style property from a property constant.
     *
     * @param styleName the style name
     * @param nsClass   class of the peer
     * @param e3property the Echo3 property name (beginning with a lower case character)
     * @return the object representing the value of the property found.
     */
    private static Object getStyleSheetE3Property(String styleName, Class<?> nsClass, String e3property) {

        // The set test keeps a property defined with a null value from hiding nothing; an unset
        // property returns null here.
        if (!isPropertySet(nsClass, styleName, e3property)) {
            return null;
        }

        return getProperty(nsClass, styleName, e3property);
    }

    /**
     * Default properties initialization line for the invalid state of the ctrl controller.
     *
     * @param styleName style name to use
     * @param nsClass   Controller class for which we want the default style
     * @param ctrl      Control property initialization setting object
     */
    public static void setStyleSheetInvalidProperties(String styleName, Class<?> nsClass, IPvComponent ctrl) {

        if (nsClass == null) {
            return;
        }

        // The invalid foreground is only applied when defined, so a valid foreground is not
        // cleared.
        Object styleSheetProperty = getStyleSheetProperty(styleName, nsClass, PROPERTY_INVALID_FOREGROUND, null);

        if (styleSheetProperty != null) {
            ctrl.setForeground((NsColor) styleSheetProperty);
        }

        try {
            // The cast fails for controls that are not component-backgroundable; the failure is
            // only logged.
            setStyleSheetProperties(styleName, nsClass, (IPvComponentBackgroundable) ctrl, "invalid", false);
        } catch (Exception e) {
            logger.debug("Unable to load border radius, insets or background image", e);
        }
    }

    /**
     * Default properties initialization (based on style name and control class).
     *
     * @param styleName name of style class to use
     * @param nsClass   Controller class for which we want the default style
     * @param ctrl      Control property initialization setting object
     */
    public static void setStyleSheetProperties(String styleName, Class<?> nsClass, IPvComponent ctrl) {
        // With no prefix, forcePrefix has no effect because no fallback lookup is made.
        setStyleSheetProperties(styleName, nsClass, ctrl, null, true);
    }

    /**
     * Default properties initialization (based on style name and control class).
     *
     * @param styleName name of style class to use
     * @param nsClass   Controller class for which we want the default style
     * @param ctrl      Control property initialization setting object
     * @param prefix    The prefix to be used for the properties
     * @param forcePrefix Force the style prefix, otherwise use default style in case of prefix failure
     */
    public static void setStyleSheetProperties(String styleName, Class<?> nsClass, IPvComponent ctrl, String prefix, boolean forcePrefix) {

        if (nsClass == null) {
            return;
        }

        // Set color
        Object styleSheetProperty;

        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, INsComponent.properties.Background.toString(), prefix, forcePrefix);

        // Background, foreground and font are set even when null, so a style without them clears
        // earlier style values.
        ctrl.setStyleBackground((NsColor) styleSheetProperty);

        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, INsComponent.properties.Foreground.toString(), prefix, forcePrefix);

        ctrl.setStyleForeground((NsColor) styleSheetProperty);

        // Set font
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, INsComponent.properties.Font.toString(), prefix, forcePrefix);
        ctrl.setStyleFont((NsFont) styleSheetProperty);

        // Set width
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, INsComponent.properties.Width.name(), prefix, forcePrefix);
        if (styleSheetProperty != null) {
            ctrl.setStyleWidth((Integer) styleSheetProperty);
        }else{
            // Without a width in the style, the builder default size style is tried and applied as
            // a real width, not as a style width; with neither, -1 is set as the style width.
            styleSheetProperty = getStyleSheetProperty("NsGraphicalBuilderDefaultComponentSize", nsClass, INsComponent.properties.Width.name(), prefix, forcePrefix);
            if(styleSheetProperty != null) {
                ctrl.setWidth((Integer) styleSheetProperty);
            }else{
                ctrl.setStyleWidth(-1);
            }
        }

        // Set height
        styleSheetProperty = getStyleSheetProperty(styleName, nsClass, INsComponent.properties.Height.name(), prefix, forcePrefix);
        if (styleSheetProperty != null) {
            ctrl.setStyleHeight((Integer) styleSheetProperty);
        }else{
            // Height follows the same order as width: style, builder default size style, then -1.
            styleSheetProperty = getStyleSheetProperty("NsGraphicalBuilderDefaultComponentSize", nsClass, INsComponent.properties.Height.name(), prefix, forcePrefix);
            if(styleSheetProperty != null) {
                ctrl.setHeight((Integer) styleSheetProperty);
            }else{
                ctrl.setStyleHeight(-1);
            }
        }

        // Set icon
        if (ctrl instanceof IPvIconable) {

            // Set icon file
            styleSheetProperty = getStyleSheetProperty(styleName, nsClass, INsIconable.properties.Icon.name(), prefix, forcePrefix);
            // Icon width and height default to 0 when the style lacks them, and a non-string icon
            // clears the style icon.
            if ((styleSheetProperty != null) && styleSheetProperty instanceof String) {
                String icon = (String) styleSheetProperty;
                int iconWidth = 0;
                int iconHeight = 0;

                // Set icon width
                styleSheetProperty = getStyleSheetProperty(styleName, nsClass, IPvIconable.properties.StyleIconWidth.name(), prefix, forcePrefix);
                if (styleSheetProperty instanceof Integer) {
                    iconWidth = (Integer) styleSheetProperty;
                }

                // Set icon height
                styleSheetProperty = getStyleSheetProperty(styleName, nsClass, IPvIconable.properties.StyleIconHeight.name(), prefix, forcePrefix);
                if (styleSheetProperty instanceof Integer) {
                    iconHeight = (Integer) styleSheetProperty;
                }
                ((IPvIconable) ctrl).setStyleIconWidth(iconWidth);
                ((IPvIconable) ctrl).setStyleIconHeight(iconHeight);
                ((IPvIconable) ctrl).setStyleIcon(icon);
            }else{
                ((IPvIconable) ctrl).setStyleIcon(null);
            }
        }

        //Set Background With Image
        if (ctrl instanceof IPvBackgroundable) {
            try {
                setStyleSheetProperties(styleName, nsClass, (IPvBackgroundable) ctrl, prefix, forcePrefix);
            } catch (Exception e) {
                logger.debug("Unable to load background image", e);
            }
        }

        // Set background and border radius (and background image)
        if (ctrl instanceof IPvComponentBackgroundable) {
            try {

                setStyleSheetProperties(styleName, nsClass, (IPvComponentBackgroundable) ctrl, prefix, forcePrefix);

            } catch (Exception e) {
                logger.debug("Unable to load border radius, insets or background image", e);
            }
        }else {

            // Set border
            styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "border", prefix, forcePrefix);
            if ((styleSheetProperty != null) && styleSheetProperty instanceof Border) {
                ctrl.setBorder(E2Tools.getExtentValue(((Border) styleSheetProperty).getSize()),
                        E2Tools.E2ColorEcho22Ns(((Border) styleSheetProperty).getColor()),
                        ((Border) styleSheetProperty).getStyle());
            }else{
                ctrl.setBorder(0, null, Border.STYLE_NONE);
            }
        }

        // Set text alignment
        if(ctrl instanceof IPvTextAlignable) {
            try {

                setStyleTextAlignment(styleName, nsClass, (IPvTextAlignable)ctrl, prefix, forcePrefix);

            } catch (Exception e) {
                logger.debug("Unable to load text alignment", e);
            }
        }

        // State margin of selectable buttons
        if (ctrl instanceof IPvSelectableButton) {
            styleSheetProperty = getStyleSheetProperty(styleName, nsClass, "stateMargin", prefix, forcePrefix);
            // The state margin is left unchanged when the style does not define it.
            if ((styleSheetProperty != null) && styleSheetProperty instanceof Integer)
                ((IPvSelectableButton) ctrl).setStateMargin((Integer) styleSheetProperty);
        }

        // Set Layout
        ctrl.layout();

    }

}
