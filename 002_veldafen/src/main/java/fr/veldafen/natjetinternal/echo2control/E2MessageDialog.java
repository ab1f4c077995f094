/*
 * Builds a modal message box from a type, an icon, a title and a message, and sizes it in the
 * constructor. The width is estimated from the longest message line and the title length using
 * configured fonts, then clamped; the height is fixed. A button row sits at the bottom, with an
 * icon and one label per message line above it. A button click or a user close removes the dialog
 * from its parent and, only if setUserCallBack was called first, passes a MsgBoxAnswer to
 * PvForm.msgBoxCallback with the stored form, tag and data.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsExecutable.NsShortCutSpecialKeys;
import fr.veldafen.natjet.component.NSLabel;
import fr.veldafen.natjet.component.NSSplitLayout;
import fr.veldafen.natjet.component.NSTextArea;
import fr.veldafen.natjet.component.NSWindowPane;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.ColumnContainer;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.Grid;
import fr.veldafen.natjet.echo.app.Image;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.Insets;
import fr.veldafen.natjet.echo.app.PushButton;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.Row;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.layout.GridLayoutData;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.INsMsgBoxCapable.MsgBoxAnswer;
import fr.veldafen.natjet.window.INsMsgBoxCapable.MsgBoxIcon;
import fr.veldafen.natjet.window.INsMsgBoxCapable.MsgBoxType;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.echo2impl.E2Tools;
import fr.veldafen.natjetinternal.echo2impl.E2Widget;
import fr.veldafen.natjetinternal.util.E2Styles;
import fr.veldafen.natjetinternal.window.PvForm;

@Deprecated
@NsCopyright
public class E2MessageDialog extends E2ExtendWindowPane {
	
	/**
	 * These callback fields are read by both actionProcessor and userClose; activateCallback stays
	 * false until setUserCallBack is called.
	 */
	private NsForm formCallback = null;
	private int tagCallback = 0;
	private Object dataCallback = null;
	private boolean activateCallback = false;
	
	/**
	 * Pixel sizes used both in the width estimate and in the layout; maxHeight is the fixed client
	 * height.
	 */
	private static final int iconWidth = 80;
	private static final int messageGap = 5;
	private static final int buttonWidth = 112;
	private static final int buttonHeight = 37;
	private static final int buttonGap = 20;
	private static final int minWidth = 200;
	private static final int maxWidth = 490;
	private static final int maxHeight = 130;

	private MsgBoxType type = null;
	
	private static final ImageReference MsgBoxIconWarning = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxIconWarning.png");
	private static final ImageReference MsgBoxIconError = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxIconError.png");
	private static final ImageReference MsgBoxIconInfo = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxIconInfo.png");
	private static final ImageReference MsgBoxIconWorking = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxIconWorking.png");
	private static final ImageReference MsgBoxIconQuestion = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxIconQuestion.png");
	private static final ImageReference MsgBoxButtonYes = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonYes.png");
	private static final ImageReference MsgBoxButtonNo = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonNo.png");
	private static final ImageReference MsgBoxButtonOk = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonOk.png");
	private static final ImageReference MsgBoxButtonCancel = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonCancel.png");
	private static final ImageReference MsgBoxButtonIgnore = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonIgnore.png");
	private static final ImageReference MsgBoxButtonRetry = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonRetry.png");
	private static final ImageReference MsgBoxButtonAbort = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonAbort.png");
	private static final ImageReference MsgBoxButtonBackground = new ResourceImageReference("fr/veldafen/resources/images/deprecated/MsgBoxButtonBackground.png");
	
	/**
	 * Shared by every button: the action command is the answer name set by addButton, so valueOf
	 * turns it back into the answer; an unknown name becomes an ENsInternalError. The dialog is
	 * removed before the callback runs.
	 */
	private ActionListener actionProcessor = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			getParent().remove(E2MessageDialog.this);
			if (formCallback != null && activateCallback) {
				try {
					PvForm.msgBoxCallback(formCallback, MsgBoxAnswer.valueOf(e.getActionCommand()), tagCallback, dataCallback, null, null);				
				} catch (IllegalArgumentException ex) {
					ENsRuntimeException.throwENs(new ENsInternalError("Unattempted answer for msgBox callback", ex));
				}
			}
		}
	};	
	
	@Override
	public void userClose() {
		getParent().remove(this);
		if (formCallback != null && activateCallback) {
			try {
				MsgBoxAnswer answer = MsgBoxAnswer.Cancel;
				
				switch(type) {
					
					case OKOnly:
						answer = MsgBoxAnswer.OK;
						break;
						
					case OKCancel:
						answer = MsgBoxAnswer.Cancel;
						break;
					
					case RetryCancel:
						answer = MsgBoxAnswer.Cancel;
						break;

					case AbortRetryIgnore:
						answer = MsgBoxAnswer.Ignore;
						break;
					
					case YesNo:
						answer = MsgBoxAnswer.No;
						break;
						
					case YesNoCancel:
						answer = MsgBoxAnswer.Cancel;
						break;
				}
				
				PvForm.msgBoxCallback(formCallback, answer, tagCallback, dataCallback, null, null);
			} catch (IllegalArgumentException ex) {
				ENsRuntimeException.throwENs(new ENsInternalError("Unattempted answer for msgBox callback", ex));
			}
		}		
	}
	
	public E2MessageDialog(MsgBoxType type, MsgBoxIcon icon, String title, String message) {
		this(type, icon, title, message, null);
	}
	
	public E2MessageDialog(MsgBoxType type, MsgBoxIcon icon, String title, String message, String[] captions) {
		super(null);
		
		this.type = type;
		
		// Lines are split on newlines, and the width estimate uses the character count of the
		// longest line.
		String[] msgPart = message.split("\\n");
		
		int msgWidth = 0;
		for(int index = 0 ; index < msgPart.length ; index++) {
			if (msgPart[index].length() > msgWidth) {
				msgWidth = msgPart[index].length();
			}
		}
				
		NsFont messageFont = E2Styles.getNsFontProperty(NSTextArea.class, "MsgBox.Message", "font");
		int messageWidth;
		
		if (messageFont == null) {
			// With no configured font, a size of 12, half a character width and a 10% margin are
			// assumed: 40 characters gives 40*12/2 = 240, then 240*110/100 = 264.
			messageWidth = msgWidth * 12 / 2 * 110 / 100;
		}
		else {
			// With a font, the same half-size width is used, widened by 20% for bold or 10%
			// otherwise; integer division truncates at each step.
			messageWidth = msgWidth * messageFont.getSize() / 2;
			messageWidth = messageWidth * (messageFont.isBold() ? 120 : 110) / 100;
		}
		
		// Example: 264 for the message plus 80 for the icon plus 2*5 for the gaps gives 354; with
		// MsgBoxIcon.None it would be 274.
		int width = messageWidth + (icon == MsgBoxIcon.None ? 0 : iconWidth)
				+ 2 * (messageGap);
		
		NsFont titleFont = E2Styles.getNsFontProperty(NSWindowPane.class, "MsgBox", "titleFont");
		
		int titleWidth;
		
		if (titleFont == null) {
			// With no configured title font, a 20% margin is used, unlike the 10% used for the
			// message; 20 more pixels are added afterwards.
			titleWidth = title.length() * 12 / 2 * 120 / 100;
		}
		else {
			titleWidth = title.length() * titleFont.getSize() / 2;
			titleWidth = titleWidth * (titleFont.isBold() ? 120 : 110) / 100;			
		}
		
		titleWidth += 20;
		
		// The dialog takes whichever is wider, the message area or the title.
		width = width < titleWidth ? titleWidth : width;
		
		int nbButton = 0;
		
		// The button count drives the minimum width; YesNo dialogs also cannot be closed, so
		// userClose is not reached for them through the close control.
		switch(type) {
			case OKOnly:
				nbButton = 1;
				break;
				
			case OKCancel:
				nbButton = 2;
				break;
			
			case RetryCancel:
				nbButton = 2;
				break;

			case AbortRetryIgnore:
				nbButton = 3;
				break;
			
			case YesNo:
				nbButton = 2;
				setClosable(false);
				break;
				
			case YesNoCancel:
				nbButton = 3;
				break;
		}
		
		// Three buttons need (20+112)*3 = 396 pixels; the result is then held between 200 and 490,
		// and the 490 cap is applied last, so it wins even over the button row.
		width = width < (buttonGap + buttonWidth) * nbButton ? (buttonGap + buttonWidth) * nbButton : width;
		width = width < minWidth ? minWidth : width;
		width = width > maxWidth ? maxWidth : width;
		super.setTitle(title);
		super.setClientWidth(width);
		// The height is always 130, however many lines the message has.
		super.setClientHeight(maxHeight);		
		
		setStyleName("MsgBox");
		setModal(true);	
		setResizable(false);
		
		
		// The buttons row is added first, so it takes the 50-pixel pane measured from the bottom,
		// and the message area takes the rest.
		NSSplitLayout splitPane = new NSSplitLayout(NSSplitLayout.ORIENTATION_VERTICAL_BOTTOM_TOP, new Extent(50));
		add(splitPane);
		
		Row buttonsRow = new Row();	
		buttonsRow.setStyleName("MsgBox.ButtonArea");
		buttonsRow.setCellSpacing(new Extent(buttonGap, Extent.PX));
		buttonsRow.setAlignment(new Alignment(Alignment.CENTER, Alignment.CENTER));		
		splitPane.add(buttonsRow);
			

		int[] shortcutOK = new int[2];
		shortcutOK[0] = E2Widget.computeKeyCode("" + NsShortCutSpecialKeys.Enter);
		shortcutOK[1] = E2Widget.computeKeyCode("" + NsShortCutSpecialKeys.Return);		
		
		int[] shortcutCANCEL = new int[1];
		shortcutCANCEL[0] = E2Widget.computeKeyCode("" + NsShortCutSpecialKeys.Escape);		

		// Captions are read by button position, so a non-null array needs at least as many entries
		// as the type has buttons; a null array labels each button with its answer name. Only the
		// first button of each type gets focus.
		switch(type) {
			case OKOnly:
				addButton(buttonsRow, MsgBoxAnswer.OK, MsgBoxButtonOk, captions == null ? null : captions[0], shortcutOK, true);
				break;
				
			case OKCancel:
				addButton(buttonsRow, MsgBoxAnswer.OK, MsgBoxButtonOk, captions == null ? null : captions[0], shortcutOK, true);
				addButton(buttonsRow, MsgBoxAnswer.Cancel, MsgBoxButtonCancel, captions == null ? null : captions[1], shortcutCANCEL, false);
				break;
				
			case RetryCancel:
				addButton(buttonsRow, MsgBoxAnswer.Retry, MsgBoxButtonRetry, captions == null ? null : captions[0], shortcutOK, true);
				addButton(buttonsRow, MsgBoxAnswer.Cancel, MsgBoxButtonCancel, captions == null ? null : captions[1], shortcutCANCEL, false);
				break;

			case AbortRetryIgnore:
				addButton(buttonsRow, MsgBoxAnswer.Abort, MsgBoxButtonAbort, captions == null ? null : captions[0], null, true);
				addButton(buttonsRow, MsgBoxAnswer.Retry, MsgBoxButtonRetry, captions == null ? null : captions[1], null, false);
				addButton(buttonsRow, MsgBoxAnswer.Ignore, MsgBoxButtonIgnore, captions == null ? null : captions[2], null, false);
				break;
					
			case YesNo:
				addButton(buttonsRow, MsgBoxAnswer.Yes, MsgBoxButtonYes, captions == null ? null : captions[0], shortcutOK, true);
				addButton(buttonsRow, MsgBoxAnswer.No, MsgBoxButtonNo, captions == null ? null : captions[1], shortcutCANCEL, false);
				break;
				
			case YesNoCancel:
				addButton(buttonsRow, MsgBoxAnswer.Yes, MsgBoxButtonYes, captions == null ? null : captions[0], null, true);
				addButton(buttonsRow, MsgBoxAnswer.No, MsgBoxButtonNo, captions == null ? null : captions[1], null, false);
				addButton(buttonsRow, MsgBoxAnswer.Cancel, MsgBoxButtonCancel, captions == null ? null : captions[2], null, false);
				break;
		}
		
		
		// With MsgBoxIcon.None the icon column gets a zero width, matching the width estimate that
		// left iconWidth out.
		NSSplitLayout messageArea = new NSSplitLayout(NSSplitLayout.ORIENTATION_HORIZONTAL_LEADING_TRAILING, icon == MsgBoxIcon.None ? new Extent(0) : new Extent(iconWidth));
		splitPane.add(messageArea);		
			
		Grid imageGrid  = new Grid();
		imageGrid.setWidth(E2Tools.e100);
		imageGrid.setHeight(E2Tools.e100);
		messageArea.add(imageGrid);
		
		GridLayoutData gridLayoutData = new GridLayoutData();
		gridLayoutData.setAlignment(new Alignment(Alignment.CENTER, Alignment.CENTER));		
		
		Image image = new Image(msgBoxIcon2Echo2(icon));
		image.setLayoutData(gridLayoutData);	
		image.setStyleName("MsgBox.Image");
		imageGrid.add(image);		
		
		ColumnContainer messagePlace = new ColumnContainer();

		Extent eGap = new Extent(messageGap); 
		messagePlace.setInsets(new Insets(eGap, eGap, eGap, eGap));
		messageArea.add(messagePlace);
		
		
		// Each line gets its own wrapping label; labels are centred only when the message is a
		// single line of at most 350 characters, and are left-aligned otherwise.
		for (int index = 0 ; index < msgPart.length ; index++) {					
		
			NSLabel messageItem = new NSLabel();	
			
				messageItem.setAlignment(new Alignment(msgPart.length <= 1 && message.length() <= 350 ? Alignment.CENTER : Alignment.LEFT, Alignment.DEFAULT));

			messageItem.setLineWrap(true);
			messageItem.setText(msgPart[index]);
			messagePlace.add(messageItem);
			messageItem.setWidth(E2Tools.e100);
			messageItem.setHeight(E2Tools.e100);
		}		
		
	}
	
	/**
	 * The action command is always the answer name, even when a caption is given, so
	 * actionProcessor can parse it back. The background colour is fully transparent (alpha 0), so
	 * the fill image shows through.
	 */
	private void addButton(Component parent, MsgBoxAnswer answer, ImageReference icon, String caption, int[] shortcuts, boolean focus) {
		PushButton button = new PushButton(caption != null ? caption : answer.toString(), icon);
		button.setStyleName("MsgBox.Button");
		button.setWidth(new Extent(buttonWidth, Extent.PX));
		button.setHeight(new Extent(buttonHeight, Extent.PX));
		
		button.setBackgroundImage(new FillImage(MsgBoxButtonBackground));
		
		button.setBackground(new Color(255, 255, 255, 0.0F));		
		
		button.setAlignment(new Alignment(Alignment.CENTER, Alignment.CENTER));		
		

		button.setActionCommand(answer.toString());
		button.addActionListener(actionProcessor);
		
		
		if (focus) {
			button.doFocus();
		}
		
		parent.add(button);
	}	
	
	/**
	 * Enables callbacks; it must be called before the user answers, or the answer is never
	 * reported.
	 */
	public void setUserCallBack(NsForm callbackForm, int callbackTag, Object callbackData) {
		this.formCallback = callbackForm;
		this.tagCallback = callbackTag;
		this.dataCallback = callbackData;
		this.activateCallback = true;
	}
	
	/**
	 * A null icon, and any value not listed such as MsgBoxIcon.None, maps to a null image
	 * reference.
	 */
	private ImageReference msgBoxIcon2Echo2(MsgBoxIcon icon) {
		if (icon == null) {
			return null;
		} else {
			switch (icon) {
				case Info:
					return MsgBoxIconInfo;
				case Warning:
					return MsgBoxIconWarning;
				case Error:
					return MsgBoxIconError;
				case Working:					
					return MsgBoxIconWorking;
				case Question:
					return MsgBoxIconQuestion;
			}
			return null;
		}
	}

}
