/*
 * Tests text-entry controls, each made alone by ControlForm.make in its own session. Listeners are
 * added with ControlForm.listen and collect changed or executed events. Typing is simulated with
 * session.type, which returns the outline, and other client input goes through session.input or
 * raw requests. Each test checks how the control filters or converts input, what it keeps when
 * input is refused, and how many events fire.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static fr.veldafen.natjetinternal.echo2impl.ControlForm.*;
import static org.junit.Assert.*;

import fr.veldafen.natjet.control.*;
import fr.veldafen.natjet.event.NsChangedEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsSuggestFieldEvent;
import fr.veldafen.natjetinternal.window.PvForm;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Text field, numerical text field, suggest field, text area, rich text area, spinner, slider, file uploader. */
public class TextControlsTest
{
	@Test
	public void textFieldTypedAndEntered() throws Exception
	{
		// With upper-case mode and a maximum length of 5, typing "hello world" keeps "HELLO". That
		// gives one changed event and no executed event.
		INsTextField field = make("TextField", "Text", "abc", "UpperCaseMode", true, "MaximumLength", 5, "FireChangedOnEnter", true);
		List<NsChangedEvent> changed = listen(field, NsChangedEvent.class);
		List<NsExecutedEvent> executed = listen(field, NsExecutedEvent.class);
		assertTrue(session.type(field, "hello world").contains("\"HELLO\""));
		assertEquals(Arrays.asList("HELLO", 1, 0), call(() -> Arrays.asList(field.getText(), changed.size(), executed.size())));
		// A request with action 1 and the value bye stores BYE, fires a second changed event and
		// fires the first executed event.
		session.request("id", fr.veldafen.natjet.test.NsTestSession.renderId(field), "action", "1", "value", "bye");
		assertEquals(Arrays.asList("BYE", 2, 1), call(() -> Arrays.asList(field.getValue(), changed.size(), executed.size())));
	}

	@Test
	public void textFieldRefusesATextOutsideItsPattern() throws Exception
	{
		INsTextField field = make("TextField", "RegexType", "Integer", "Text", "12");
		// Under the Integer pattern, "12a" is refused and the text stays 12, while "-7" is
		// accepted.
		session.type(field, "12a");
		assertEquals("12", call(field::getText));
		session.type(field, "-7");
		assertEquals("-7", call(field::getText));
	}

	@Test
	public void numericalTextFieldShowsItsFormatAndRefusesOtherTexts() throws Exception
	{
		// The format 000 pads the value 7 to "007" in the outline.
		INsNumericalTextField field = make("NumericalTextField", "Format", "000", "Maximum", 500, "Value", 7);
		assertTrue(line(nativeOf(field)).endsWith("\"007\""));
		List<NsChangedEvent> changed = listen(field, NsChangedEvent.class);
		session.type(field, "42");
		// Typing 42 gives the BigDecimal value 42, the text "042" and one changed event.
		assertEquals(Arrays.asList(new BigDecimal("42"), "042", 1), call(() -> Arrays.asList(field.getValue(), field.getText(), changed.size())));
		// Both "4x" and "501" are refused, the latter because it exceeds the maximum of 500, so
		// the text stays "042".
		session.type(field, "4x");
		session.type(field, "501");
		assertEquals(Arrays.asList(new BigDecimal("500"), "042"), call(() -> Arrays.asList(field.getMaximum(), field.getText())));
	}

	@Test
	public void suggestFieldAsksTheListenerForSuggestions() throws Exception
	{
		INsSuggestField field = make("SuggestField", "MinimumCharsBeforeSuggest", 2, "SelectOnlyFromSuggestList", true);
		assertEquals(2, (int) call(field::getMinimumCharsBeforeSuggest));
		// The listener answers each pattern with one suggestion made of the pattern and "cd", so
		// "ab" gives "abcd", which suggestion 0 then picks.
		session.run(() -> field.addListener(NsSuggestFieldEvent.class, e -> e.getSuggestList().add(e.getPattern() + "cd")));
		List<NsChangedEvent> changed = listen(field, NsChangedEvent.class);
		session.input(field, "pattern", "ab");
		session.input(field, "suggestion", "0");
		assertEquals(Arrays.asList("abcd", 1), call(() -> Arrays.asList(field.getText(), changed.size())));
		// a text in no suggestion is refused
		session.type(field, "Nowhere");
		// The refused text leaves both the text and the changed count as they were.
		assertEquals(Arrays.asList("abcd", 1), call(() -> Arrays.asList(field.getText(), changed.size())));
	}

	@Test
	public void textAreaRows() throws Exception
	{
		INsTextArea area = make("TextArea", "Text", "one", "ReadOnly", false);
		List<NsChangedEvent> changed = listen(area, NsChangedEvent.class);
		// Typing "a\nb\n" gives two rows, with "b" at index 1; the trailing line break adds no
		// third row.
		session.type(area, "a\nb\n");
		assertEquals(Arrays.asList(2, "b", 1), call(() -> Arrays.asList(area.getRowCount(), area.getRow(1), changed.size())));
		session.run(() -> area.insertAtEnd("c"));
		assertEquals("c", call(() -> area.getRow(2)));
	}

	@Test
	public void richTextAreaTakesTheEditedText() throws Exception
	{
		INsRichTextArea area = make("RichTextArea", "Text", "<b>x</b>", "Required", true);
		assertEquals(Arrays.asList("<b>x</b>", true), call(() -> Arrays.asList(area.getText(), area.isRequired())));
		session.input(area, "text", "<i>y</i>");
		assertEquals("<i>y</i>", call(area::getValue));
		// rows added in skip-blanks mode each end with their line break
		session.run(() -> {
			area.setSkipBlanks(true);
			area.insertAtEnd("a");
			area.insertAtEnd("b");
		});
		// The first inserted row is joined to the existing text "<i>y</i>", and the second becomes
		// a row of its own.
		assertEquals(Arrays.asList("<i>y</i>a", "b"), call(area::getRows));
	}

	@Test
	public void spinnerStepsAndRefusesOutOfBounds() throws Exception
	{
		INsSpinner spinner = make("Spinner", "Minimum", 0, "Maximum", 10, "Step", 5, "Value", 5);
		List<NsChangedEvent> changed = listen(spinner, NsChangedEvent.class);
		// One increment moves the value from 5 by a step of 5 to 10, the maximum. Typing 11 is
		// then refused, so only one changed event fires.
		session.input(spinner, "increment", null);
		session.type(spinner, "11");
		assertEquals(Arrays.asList(10, 1), call(() -> Arrays.asList(spinner.getValue(), changed.size())));
		session.run(() -> spinner.setValue(3));
		// A value set by code is shown as text.
		assertEquals("3", call(spinner::getText));
	}

	@Test
	public void sliderMovedByTheUser() throws Exception
	{
		INsSlider slider = make("Slider", "Name", "slider", "Minimum", 10, "Maximum", 20, "Value", 15, "Orientation", "Vertical");
		List<NsChangedEvent> changed = listen(slider, NsChangedEvent.class);
		// Typing 18 and then 99 fires two changed events and leaves 20, so the out-of-range 99
		// ends at the maximum.
		session.type(slider, "18");
		session.type(slider, "99");
		assertEquals(Arrays.asList(20, 2), call(() -> Arrays.asList(slider.getValue(), changed.size())));
		// a state without a value gives the slider its default value, kept in its range
		session.run(() -> PvForm.setStateValue(form, Collections.singletonMap("slider", null)));
		// The default value kept in the range 10 to 20 is 10, the minimum.
		assertEquals(10, (int) call(slider::getValue));
	}

	@Test
	public void fileUploaderMadeWithItsProperties() throws Exception
	{
		INsFileUploader uploader = make("FileUploader", "Caption", "Send", "PlaceHolder", "Choose a file", "Enabled", false);
		assertEquals(Arrays.asList("Send", "Choose a file"), call(() -> Arrays.asList(uploader.getCaption(), uploader.getPlaceHolder())));
		// Enabled set to false shows in the outline line as a [disabled] suffix.
		assertTrue(line(nativeOf(uploader)).endsWith("[disabled]"));
	}
}
