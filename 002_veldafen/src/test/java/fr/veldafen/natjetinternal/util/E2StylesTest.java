/*
 * Checks how the GUI factory's list of style sheet names decides the properties that E2Styles
 * reads and E2StylesEngine applies. The first test sets the list directly, then reads back colors
 * and the error map kept per sheet. The second names the sheets in a system property that a
 * freshly started session reads. The third applies a style to a live label, with and without a
 * prefix. The factory is shared between tests, so forgetStyleSheets clears its list after each
 * one.
 */
package fr.veldafen.natjetinternal.util;

import static org.junit.Assert.assertEquals;

import fr.veldafen.natjet.application.NsGUIFactory;
import fr.veldafen.natjet.component.NSLabel;
import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Style sheets named by the application (test sheets NsTest and NsTestOverride), and a control taking a style. */
public class E2StylesTest
{
	/**
	 * Key under which the errors of the sheet named "NsTest" are expected, so a bare name is
	 * resolved to this resource path ending in ".stylesheet".
	 */
	private static final String SHEET = "fr/veldafen/resource/style/NsTest.stylesheet";

	/** A form holding one label. */
	public static class LabelForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Static so that a test can reach the label after build has run inside the session; each
		 * display of the form replaces it.
		 */
		static INsLabel label;

		@Override
		protected void build()
		{
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("Name", "title");
			label = (INsLabel) createComponent("Label", properties);
		}
	}

	@After
	public void forgetStyleSheets()
	{
		// Without this, sheets set on the shared factory would still apply in the next test.
		NsGUIFactory.getMyGuifactory().setStyleSheets(null);
	}

	@Test
	public void namedSheetsAreMergedInOrderAndTheirErrorsKeptPerSheet()
	{
		IPvGUIFactory factory = NsGUIFactory.getMyGuifactory();
		// "Missing" names no resource, while "NsTestOverride.stylesheet" already carries the
		// suffix, so both spellings of a name are exercised.
		factory.setStyleSheets(Arrays.asList("NsTest", "Missing", "NsTestOverride.stylesheet"));

		// NsTest alone gives a red foreground (third test), so green here shows that the later
		// sheet in the list overrides the earlier one.
		assertEquals(new NsColor(0, 255, 0), E2Styles.getNsColorProperty(NSLabel.class, "Title", "foreground"));
		assertEquals(new NsColor(0, 0, 255), E2Styles.getNsColorProperty(NSLabel.class, "Title", "invalidForeground"));
		Map<String, List<String>> errors = factory.getCurrentStyleSheetErrors();
		// Two entries, because only NsTest and Missing report errors; the override sheet reports
		// none.
		assertEquals(2, errors.size());
		assertEquals(Arrays.asList(SHEET + ":7: unknown type colour in: background = colour #000000"), errors.get(SHEET));
		assertEquals("Unable to load stylesheet Missing.stylesheet; replaced by empty stylesheet",
				errors.get("Missing.stylesheet").get(0));
	}

	@Test
	public void sheetsNamedInTheSettingsApplyFromTheFirstSession() throws Exception
	{
		System.setProperty("natjet.UsageSettings.StyleSheets", "NsTest");
		// The property is set before terminate so that the factory made for the next session reads
		// it; the finally clears it even if start fails.
		NsGUIFactory.terminate();
		try {
			NsTestSession.start(app -> {
				app.setMainWindow(new NsMainLayout());
				app.getMainWindow().getLayoutContainer().display(null, LabelForm.class, null);
				LabelForm.label.setStyleName("Title");
			});
		} finally {
			System.clearProperty("natjet.UsageSettings.StyleSheets");
		}
		// Reads the Echo component behind the control, whose rendered foreground is a Color rather
		// than an NsColor.
		Component label = (Component) ((PvWidget) LabelForm.label.getBaseComponent()).getNativeComponent();
		assertEquals(new Color(255, 0, 0), label.getRenderProperty("foreground"));
	}

	@Test
	public void labelTakesTheStyleThroughTheEngineWithAPrefixFallingBackOnPlainProperties() throws Exception
	{
		NsTestSession session = NsTestSession.start(app -> {
			app.setMainWindow(new NsMainLayout());
			app.getMainWindow().getLayoutContainer().display(null, LabelForm.class, null);
		});
		NsGUIFactory.getMyGuifactory().setStyleSheets(Arrays.asList("NsTest"));
		IPvComponent label = LabelForm.label.getBaseComponent();
		E2StylesEngine engine = new E2StylesEngine();

		// A null prefix applies the plain properties of style Title: red, bold Arial 14 and width
		// 120.
		session.run(() -> engine.setStyleSheetProperties("Title", NSLabel.class, label, null));
		assertEquals(new NsColor(255, 0, 0), label.getForeground());
		assertEquals(new NsFont("Arial", NsFont.BOLD, 14), label.getFont());
		assertEquals(120, label.getWidth());

		// With prefix "Invalid", the foreground comes from invalidForeground while the font keeps
		// its plain value.
		session.run(() -> engine.setStyleSheetProperties("Title", NSLabel.class, label, "Invalid"));
		assertEquals(new NsColor(0, 0, 255), label.getForeground());
		assertEquals(new NsFont("Arial", NsFont.BOLD, 14), label.getFont());
	}
}
