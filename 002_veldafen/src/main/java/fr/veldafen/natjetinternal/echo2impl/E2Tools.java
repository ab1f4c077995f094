package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Border;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.Insets;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.util.NsImageUtil;
import fr.veldafen.natjet.window.INsBackgroundable;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.echo2control.E2StreamImageReference;
import fr.veldafen.natjetinternal.util.PvResource;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.natjetinternal.window.PvBackgroundable;
import fr.veldafen.tools.text.WhiteSpaceType;
import fr.veldafen.tools.types.NsCorner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.SQLException;

/**
 * Implementation Ékho 2 of some behaviors
 *
 */
@NsCopyright
public class E2Tools {
	
	// 100 percent (unit 2 = percent)
	static public final  Extent e100 = new Extent(100,Extent.PERCENT);
	
	static public final  Extent e0 = new Extent(0);
	
	static public final  Extent e1 = new Extent(1);
	
	static public final Insets i0 = new Insets(e0);
	
	static public final Border b0 = new Border(e0, Color.BLACK, Border.STYLE_NONE);
	
	static public final Border b1 = new Border(e1, Color.BLACK, Border.STYLE_SOLID);
	
	static public final String NsActionCommand = "NsActionCommand";

	private static Boolean htmlClassIdentifierActivated = null; 

	public static final String htmlClassIdentifierPrefix = "NJT-";

	static private boolean alreadyLoadedWhiteSpaceMode = false;

	static private WhiteSpaceType whiteSpaceMode = null;

	/**
	 * Check if class identifier on html components has been activated
	 * @return true = activated
	 */
	public static boolean isHtmlClassIdentifierActivated() {

		// Read from configuration on first call and cached; later configuration changes are not
		// seen.
		if(htmlClassIdentifierActivated == null){

			htmlClassIdentifierActivated = PvConfigEntry.UsageSettings.HtmlClassIdentifier.isSelected();

		}

		return htmlClassIdentifierActivated;

	}


	/**
	 * Set css class identifier on a component
	 * @param comp The component
	 * @param identifier The identifier 
	 */
	public static void setHtmlClassIdentifier(Component comp, String identifier){

		if(isHtmlClassIdentifierActivated()){

			comp.getHtmlClass().add(htmlClassIdentifierPrefix + identifier);
			
		}

	} 
	
	/**
	 * Set 'white-space: pre' style to this component.
	 * @param comp The component
	 */
	public static void setWhiteSpacePre(Component comp) {
		
		// Manages component class to ask for white-space:pre style 
		comp.getHtmlClass().add("white-space-pre");
		
	}
	
	/**
	 * Conversion NsFont -> Font
	 * @param font An NsFont
	 * @return The equivalent Font
	 */
	public static Font E2FontNs2Echo2(NsFont font){
		
		if(font == null){
			
			return null;
			
		}
		
		Extent size;

		// Unit 1 = pixel
		switch(font.getUnit()){

		case Point:
			
			// Point sizes are converted to pixels so the resulting Extent always uses unit 1; any
			// other or unknown unit is taken as pixels unchanged.
			size = new Extent(NsFont.point2pixel(font.getSize()),Extent.PX);
			break;
			
		case Pixel:
		default:
			
			size = new Extent(font.getSize(),Extent.PX);
			break;
			
		}

		// For white space mode :
		
		if (!alreadyLoadedWhiteSpaceMode) {
			
			if (NsAppInstance.getData("Font.WhiteSpace") != null) {
				
				whiteSpaceMode = WhiteSpaceType.valueOf(NsAppInstance.getData("Font.WhiteSpace").toString());
				
			}
			
			// Already made.
			alreadyLoadedWhiteSpaceMode = true;
			
		}

		if (whiteSpaceMode != null) {
			
			return new Font (font.getName(),E2FontStyleNs2Echo2(font),size,whiteSpaceMode);
			
		} else {
			
			return new Font (font.getName(),E2FontStyleNs2Echo2(font),size);
			
		}
		
	}
	
	/*
	 * FontStyle conversion
	 */
	private static int E2FontStyleNs2Echo2(NsFont font){
		
		// 32, 64 and 128 explicitly uncheck bold, italic and underline; a normal font unchecks all three
		
		return font.isNormal() ? 224
				: (font.isBold() ? Font.BOLD : Font.NOT_BOLD) + (font.isItalic() ? Font.ITALIC : Font.NOT_ITALIC) + (font.isStrikeout() ? Font.LINE_THROUGH : 0)
				+ (font.isUnderline() ? Font.UNDERLINE : Font.NOT_UNDERLINE);
		
	}
	
	/**
	 * Conversion Font -> NsFont
	 * @param font A Font
	 * @return The equivalent NsFont
	 */
	public static NsFont E2FontEcho22Ns(Font font){
		
		if(font == null){
			
			return null;
			
		}
		
		if (font.getTypeface() == null){
		
			return null;
			
		}
		
		Extent size = font.getSize();
			
		NsFont.NsFontUnit unit;

		// Unit 4 = point, unit 1 = pixel
		switch(size.getUnits()){

		// Units other than point are reported as pixels, so a percentage or em size keeps its
		// number but is labelled Pixel.
		case Extent.PT:
			
			unit = NsFont.NsFontUnit.Point;
			break;
			
		case Extent.PX:
		default:
			
			unit = NsFont.NsFontUnit.Pixel;
			break;
			
		}

		return new NsFont (font.getTypeface().getName(),E2FontStyleEcho22Ns(font),getExtentValue(font.getSize()),unit);
	
	}
	
	/*
	 * FontStyle conversion
	 */
	private static int E2FontStyleEcho22Ns(Font font){
		
		// The bits here differ from the reverse conversion: line-through is 4 and underline is 8,
		// so the two style values cannot be exchanged directly.
		int style = 0;
		
		if(font.isBold()){
			
			style = style | NsFont.BOLD;
			
		}
		
		if(font.isItalic()){
			
			style = style | NsFont.ITALIC;
			
		}
		
		if(font.isLineThrough()){
			
			style = style | NsFont.STRIKEOUT;
			
		}
		
		if(font.isUnderline()){
			
			style = style | NsFont.UNDERLINE;
			
		}

		return style;
		
	}	



	/**
	 * Conversion NsColor -> Color
	 * @param color An NsColor
	 * @return The equivalent Color
	 */
	public static Color E2ColorNs2Echo2(NsColor color){

		if(color == null){
			
			return null;
			
		}
		
		// Compared by identity, so only the shared TRANSPARENT constant maps to null; another
		// NsColor with opacity 0 becomes a zero-alpha Color.
		if (color == NsColor.TRANSPARENT){
		
			return null;
			
		}
			
		if(color.isOpaque()){
			
			return new Color(color.getRed(), color.getGreen(), color.getBlue());
			
		}else{
			
			// Opacity 0..255 maps to alpha 0..1; for example 128 becomes about 0.502.
			float alpha = (float)color.getOpacity() / 255;
			
			return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
			
		}

	}
	
	/**
	 * Conversion Color -> NsColor
	 * @param color A Color
	 * @return The equivalent NsColor
	 */
	public static NsColor E2ColorEcho22Ns(Color color){

		// Null maps to TRANSPARENT, so a round trip through E2ColorNs2Echo2 and back is stable for
		// both null and TRANSPARENT.
		if(color == null){
			
			return NsColor.TRANSPARENT;
			
		}
		
		int opacity = 255;
		
		// Alpha outside [0, 1), including exactly 1, is treated as fully opaque; 0.5 becomes 127
		// because the cast truncates.
		if(color.getAlpha() >= 0 && color.getAlpha() < 1){
			
			opacity = (int)(color.getAlpha() * 255);
			
		}
			
		return new NsColor(color.getRed(), color.getGreen(), color.getBlue(), opacity);


	}
	
	/**
	 * Give true client width of form
	 * @param form The form
	 * @return The client width
	 */
	public static int getTrueClientWidth(E2Form form){
		
		return form.getClientWidth();
		
	}

	/**
	 * Give true client height of form
	 * @param form The form
	 * @return The client height
	 */
	public static int getTrueClientHeight(E2Form form){
		
		return form.getClientHeight();
		
	}

	/**
	 * Give the true width of the component
	 * @param component The component
	 * @return The true width.
	 */
	public static int getTrueWidth(E2Component component){
		
		Extent extent = null;
		
		if(component.getNativeComponent() instanceof WidthAble){
			
			extent = (Extent)component.getNativeComponent().getRenderProperty("width");
			
		}else{
			
			// throwENs is expected not to return; if it did, extent stays null and -1 is returned.
			ENsRuntimeException.throwENs(new ENsInternalError("Unmanaged Width in:" + component));
			
		}
		
		// -1 is returned when the native component has no width set.
		int width = -1;
		
		if(extent != null){
			
			width = getExtentValue(extent);
			
			// Percentages are resolved against the parent's resolved width, recursively up the
			// hierarchy, or against the client width of the owning pane at the top. Example: 50%
			// inside a parent of 300 gives 150. Integer division truncates, and a parent returning
			// -1 yields a negative result.
			if(isExtentPercentage(extent)){

				IPvHierarchicalComponent parentComponent = component.getParentComponent();
				
				if(parentComponent != null && parentComponent.getBaseComponent() instanceof E2Component){

					width = width * getTrueWidth((E2Component)component.getParentComponent().getBaseComponent()) / 100 ;
					
				}else{
					
					E2Pane parentPane = component.getParentFactoryPane();
					
					width = width * getTrueClientWidth(parentPane) / 100 ;
					
				}
				
			}
			
		}
		
		return width;
		
	}
	
	/**
	 * In echo2, percentage sizes are managed by 
	 * the parent component.
	 * In NatJet, percentage sizes are computed from the posiion of the component.
	 * This method gives the sizes  computed from the position of the component.  
	 * @param component The component
	 * @return The true height.
	 */
	public static int getTrueHeight(E2Component component){
		
		Extent extent = null;
		
		if(component.getNativeComponent() instanceof HeightAble){
			
			extent = 	(Extent)component.getNativeComponent().getRenderProperty("height");
			
		}else{
			
			ENsRuntimeException.throwENs(new ENsInternalError("Unmanaged Width in:" + component));
			
		}
		
		int height = -1;
		
		if(extent != null){
			
			height = getExtentValue(extent);
			
			// Same resolution as getTrueWidth, using heights; 25% of a 400 high pane gives 100.
			if(isExtentPercentage(extent)){

				IPvHierarchicalComponent parentComponent = component.getParentComponent();
				
				if(parentComponent != null && parentComponent.getBaseComponent() instanceof E2Component){

					height = height * getTrueHeight((E2Component)component.getParentComponent().getBaseComponent()) / 100 ;
					
				}else{
					
					E2Pane parentPane = component.getParentFactoryPane();
					
					height = height * getTrueClientHeight(parentPane) / 100 ;
					
				}
				
			}
			
		}
		
		return height;
		
	}

	/**
	 * Give extent value if possible. Otherwise give 0.
	 * @param extent The extent
	 * @return value of extent
	 */
	public static int getExtentValue(Extent extent){
		
		if(extent != null){
			
			return extent.getValue();
			
		}else{
			
			return 0;
			
		}

	}
	
	/**
	 * Check if extent is percentage
	 * @param extent To be checked
	 * @return Result
	 */
	public static boolean isExtentPercentage(Extent extent){
		
		if(extent != null){
			
			return extent.isPercentage();
			
		}else{
			
			return false;
			
		}
		
	}

	/**
	 * Give echo2 alignment from NatJet Alignment
	 * Must be maintained
	 * @param alignment The NatJet alignment
	 * @return The echo2 alignment
	 */
	public static Alignment getE2Alignment(INsTextAlignable.TextAlignment alignment){
		
		if(alignment == null){
			
			return null;
			
		}
		
		switch(alignment){
		
		case Left:
			
			return Alignment.ALIGN_LEFT;
			
		case Right:
			
			return Alignment.ALIGN_RIGHT;
			
		case Center:
			
			return Alignment.ALIGN_CENTER;	
			
		default:

			return null;
			
		}
		
	}
	
	/**
	 * Give NatJet alignment from echo2 alignment
	 * Must be maintained
	 * @param alignment The echo2 alignment
	 * @return The NatJet alignment
	 */
	public static INsTextAlignable.TextAlignment getTextAlignment(Alignment alignment){

		if(alignment == null){
			
			return INsTextAlignable.TextAlignment.Default;
					
		}
		
		switch(alignment.getHorizontal()){
		
		// LEADING and TRAILING are folded into Left and Right, so this mapping does not round-trip
		// them.
		case Alignment.LEFT:
		case Alignment.LEADING:
		
			return INsTextAlignable.TextAlignment.Left;
			
		case Alignment.RIGHT:
		case Alignment.TRAILING:	
			
			return INsTextAlignable.TextAlignment.Right;
			
		case Alignment.CENTER:
		
			return INsTextAlignable.TextAlignment.Center;

		case Alignment.DEFAULT:
		default:

			return INsTextAlignable.TextAlignment.Default;
			
		}

	}
	
	public static void debugHandle(String titre, Component control){
		
		PvTools.debugMessage(getHandle(control) + titre);
		
	}
	
	public static String getLayoutType(Component composite){
		
		return "";
		
	}
	
	final static private String blank = "00000000";

	protected static String getHandle(Component control){
		
		if(control == null){
			
			return blank.substring(0,8) + " X ";
			
		}
		
		String handle = control.getRenderId();
					
		return blank.substring(0,blank.length() - (handle==null?0:handle.length())) + (handle==null?"":handle) + (control.isVisible()? " V ":" I ");

	}
	
	/**
	 * Display control hierarchy
	 * @param level Initial level
	 * @param form The form from which hierarchy starts
	 */
	public static void debugHierarchyEcho2(int level, NsForm form){
		
		if(level == 0){
			
			PvTools.debugMessage("==========================");
			PvTools.debugMessage("Hierarchy of form " + form);
			
		}
		
		// Indents by 1 + 2 * level spaces, so level 0 gives 1 space and level 2 gives 5.
		String prefix = String.format("%" + (1 + level * 2) + "s", " ");
		
		// The header at level 0 is still printed for a null form, but the footer is not.
		if(form == null ){
			
			return;
			
		}
		
		Component composite;
		
		if(form.getFactoryForm() == null){
			
			composite = null;
			
		}else{
			
			composite = ((E2Form)form.getFactoryForm()).getNativeForm();
			
		}
		
		
		debugHandle(prefix + "Form " + getLayoutType(composite) + " " + form.toString(), composite);
		

		if(form instanceof NsCompositeLayout){

			NsLayoutContainer[] containers = ((NsCompositeLayout)form).getLayoutContainers();
			
			if(containers != null){
				
				for(NsLayoutContainer container : containers){
					
					composite = ((E2LayoutContainer)container.getFactoryContainer()).getNativeContainer();
					
					debugHandle(prefix + "Container " + getLayoutType(composite) + " " + container.toString(), composite);
					
					for(NsForm child : container.getChildForms()){
						
						debugHierarchyEcho2(level + 1, child);
						
					}

				}

			}
			
		}else if (form instanceof NsPane){
			
			for(INsComponent comp : ((NsPane)form).getComponents()){
				
				// Only form selectors and templates are descended into; other components in a pane
				// are not listed.
				if(comp instanceof INsFormSelector){
						
					composite = ((E2FormSelector)comp.getBaseComponent()).getNativeComponent();
					
					debugHandle(prefix + "FormSelector " + getLayoutType(composite) + " " + comp.toString(), composite);

					for(int i=0; i < ((INsFormSelector)comp).getTabCount(); i++){
						
						debugHierarchyEcho2(level + 1, ((INsFormSelector)comp).getTabLayout(i));
						
					}
					
					continue;
					
				}
				
				if(comp instanceof INsTemplate){
					
					composite = ((E2Template)comp.getBaseComponent()).getNativeComponent();
					
					debugHandle(prefix + "Template " + getLayoutType(composite) + " " + comp.toString(), composite);
					
					debugHierarchyEcho2(level + 1, ((INsTemplate)comp).getForm());
					
					continue;
					
				}
				
			}
			
		}
		
		if(level == 0){
			
			PvTools.debugMessage("End hierarchy of form " + form);
			PvTools.debugMessage("==========================");
			
		}
	
	}
	
	/**
	 * Génère l'arrière-plan d'un composant, Panel, Grid ou autre.
	 * @param backgroundable le composant
	 * @return FillImage
	 */
	public static FillImage getBackgroundImage(PvBackgroundable backgroundable) {
		FillImage fillImage = null;
		ResourceImageReference resource = null;
		String image = backgroundable.getBackgroundImage();
		if(image != null && !image.equals("")){
			resource = new ResourceImageReference(image);
			// A freshly constructed reference is never null, so this test always passes.
			if(resource != null){
				int repeat = FillImage.NO_REPEAT;
				INsBackgroundable.RepeatBackgroundImageValues repeatType = backgroundable.getRepeatBackgroundImage();
				if(repeatType != null){
					switch (repeatType) {
						case Both:
							repeat = FillImage.REPEAT;
							break;
						case Horizontal:
							repeat = FillImage.REPEAT_HORIZONTAL;
							break;
						case Vertical:
							repeat = FillImage.REPEAT_VERTICAL;
							break;
						default:
							repeat = FillImage.NO_REPEAT;
							break;
					}
				}
				Extent offsetX = getBackgroundImageOffset(backgroundable.getHorizontalAlignBackgroundImage(),backgroundable.getXAlignBackgroundImage(),backgroundable.getXAlignPercentBackgroundImage());
				Extent offsetY = getBackgroundImageOffset(backgroundable.getVerticalAlignBackgroundImage(),backgroundable.getYAlignBackgroundImage(),backgroundable.getYAlignPercentBackgroundImage());
				String size = null;
				INsBackgroundable.ResizeBackgroundImageValues resizeValue = backgroundable.getResizeBackgroundImage();
				if(resizeValue != null){
					switch (resizeValue) {
						case Contain:
							size = "contain";
							break;
						case Cover:
							size = "cover";
							break;
						case Extend:
							size = "extend";
							break;
						default:
							size = null;
							break;
					}
				}
				fillImage = new FillImage(resource, offsetX, offsetY, repeat, size);
			}
		}
		return fillImage;
	}

	/**
	 * Calcul l'offset d'un arrière-plan en fonction de l'alignement et des valeurs associées
	 * @param alignBackgroundImageValues valeur de l'alignement
	 * @param xOrYAlign valeur de l'alignement à l'origine
	 * @param xOrYAlignBackgroundImage valeur en pourcent
	 * @return Extent
	 */
	private static Extent getBackgroundImageOffset(INsBackgroundable.AlignBackgroundImageValues alignBackgroundImageValues, int xOrYAlign, boolean xOrYAlignBackgroundImage) {
		// Extent units: 1 = pixel, 2 = percent
		if (alignBackgroundImageValues == null || alignBackgroundImageValues == INsBackgroundable.AlignBackgroundImageValues.AsStyle) {
			// -1 means no explicit offset; the boolean chooses unit 2 (percent) or 1 (pixel).
			if(xOrYAlign != -1){
				return new Extent(xOrYAlign, xOrYAlignBackgroundImage ? Extent.PERCENT : Extent.PX);
			}
		} else {
			switch (alignBackgroundImageValues) {
				// Center and End are expressed as 50% and 100%; Start and any other value return
				// null and so use the default position.
				case Center:
					return new Extent(50, Extent.PERCENT);
				case End:
					return new Extent(100, Extent.PERCENT);
				default:
					return null;
			}
		}
		return null;
	}

	/**
	 * Get a transparent image
	 * @param path Logical path
	 * @return Transparent
	 */
	public static ImageReference getTransparentImage(String path){
		return getTransparentImage(path, INsTransparencySettable.TransparencyType.Default, null, null);
	}
	
	/**
	 * Get a transparent image - path is manages as a resource
	 * @param path Logical path
	 * @param transparencyType Type of transparency
	 * @param color The color to be transparent for TransparencyType.FixedColor
	 * @param corner The corner selected to give color for transparency TransparencyType.PixelCorner
	 * @return Transparent
	 */
	public static ImageReference getTransparentImage(String path, INsTransparencySettable.TransparencyType transparencyType, NsColor color, NsCorner corner){
		return getTransparentImage(path, transparencyType, color, corner, true, true);
	}
	
	/**
	 * Get a transparent icon
	 * @param path Logical path
	 * @return Transparent
	 */
	private static ImageReference getTransparentImage(String path, INsTransparencySettable.TransparencyType transparencyType, NsColor color, NsCorner corner, boolean enlargeX, boolean enlargeY){
		
		if(path == null || path.trim().isEmpty()){
			
			return null;
			
		}
		
		// The key must be computed before the lookup and reused for the save so that load and save
		// address the same entry.
		String options = getTransparentOptionsIdentifier(transparencyType, color, corner);
		
		// Look for stored image in session str :
		E2StreamImageReference sir = E2StreamImageReference.loadImage(path, options);
		
		if(sir != null){

			return sir;
			
		}

		// We have to manage the path from application
		
		String absoluteImage = path;

		URL url = PvResource.getResource(path);
		
		// Resources served from web content are resolved against the application's real path
		// because the image utilities below take a file path, not a URL.
		if(PvResource.isWebContentResource(url)){

			absoluteImage = E2AppInstance.getApplicationRealPath() + path;
			
		}
		
		InputStream is = null;
					
		switch (transparencyType) {

		case PixelCorner:
			
			if (corner != null){
				
				is = NsImageUtil.FromBmpToPngWithTransparency(absoluteImage, corner.isLeft()? 0 : -1, corner.isTop()? 0 : -1);
				
			}
			
			break;
			
		case FixedColor:

			if(color != null){
				
				is = NsImageUtil.FromBmpToPngWithTransparency(absoluteImage, new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue()));

			}

			break;
			
		case Default:

			// In Default mode transparency is applied only when the active application enables it,
			// using the top-left pixel (0, 0) as the transparent colour; otherwise no stream is
			// produced.
			if(NsAppInstance.getActive().getImagesTransparency()){
				
				is = NsImageUtil.FromBmpToPngWithTransparency(absoluteImage, 0, 0);

			}

			break;

		default:

			break;
		
		}

		// Now we have to manage the transparency
		
		if(is != null){
			
            sir = new E2StreamImageReference(enlargeX,enlargeY);					
            
			// A failed read drops sir, so no reference without a stream is stored or returned.
			try {
				
				sir.setStream(is);
			
			} catch (SQLException | IOException e) {

				sir = null;
				
			}
			
		}
		
		// Runs even when no stream was produced, so sir may be null here; what gets stored or
		// returned for a null reference is decided by saveImage.
		return  E2StreamImageReference.saveImage(path, options, sir);
	
	}
	
	/**
	 * Give options for a transparency
	 * @param transparencyType The type of transparency : must be the same at display
	 * @param color The color to be transparent for TransparencyType.FixedColor
	 * @param corner The corner selected to give color for transparency TransparencyType.PixelCorner
	 * @return String options
	 */
	private static String getTransparentOptionsIdentifier(INsTransparencySettable.TransparencyType transparencyType, NsColor color, NsCorner corner){
		
		String options = "-" + transparencyType.name();

		switch (transparencyType) {

		case PixelCorner:
			
			options += "-" + corner;
			
			break;
			
		case FixedColor:

			options += "-" + color;

			break;
			
		case Default:

			// The Default key includes the application's current transparency flag, so toggling
			// that flag yields a separate cache entry instead of returning the image built under
			// the old setting.
			options += "-" + NsAppInstance.getActive().getImagesTransparency();

			break;

		default:

			break;

		}
		
		return options;
		
	}

}
