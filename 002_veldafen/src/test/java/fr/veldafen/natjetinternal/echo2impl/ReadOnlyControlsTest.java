/*
 * Tests read-only and display controls, each made alone in a fresh session by ControlForm.make
 * from property pairs. Every make replaces ControlForm's static session, form and made control, so
 * each test works only on its own control. Property values are read back through call, which runs
 * inside the session. Changes go through session.run, and client input goes through session.press,
 * session.input or raw requests. What the client would show is checked with line(nativeOf(...)),
 * which finds the outline line carrying the native component's render id.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static fr.veldafen.natjetinternal.echo2impl.ControlForm.*;
import static org.junit.Assert.*;

import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.*;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.tools.text.HeadingLevel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Label, heading, link, image, media object, web browser, flash container, ruler, info box, bullet list. */
public class ReadOnlyControlsTest
{
	@Test
	public void label() throws Exception
	{
		// LineWrap and Alignment are given as strings and read back below as a boolean and an
		// enum, so createComponent converts property texts to the control's types.
		INsLabel label = make("Label", "Name", "l", "Caption", "Hello", "LineWrap", "true", "Alignment", "Right", "ToolTip", "tip");
		// An outline line holds the native type, the render id and the caption in quotes.
		assertEquals("NSLabel " + nativeOf(label).getRenderId() + " \"Hello\"", line(nativeOf(label)));
		assertEquals(Arrays.asList(true, INsTextAlignable.TextAlignment.Right, "tip", label),
				call(() -> Arrays.asList(label.isLineWrap(), label.getAlignment(), label.getToolTipText(), form.getComponent("l"))));
		session.run(() -> label.setCaption("Bye"));
		// The outline is requested again after the change, so it shows the new caption.
		assertTrue(line(nativeOf(label)).endsWith("\"Bye\""));
	}

	@Test
	public void heading() throws Exception
	{
		INsHeading heading = make("Heading", "Caption", "Title", "HeadingLevel", "H2");
		assertEquals(Arrays.asList("Title", HeadingLevel.H2), call(() -> Arrays.asList(heading.getCaption(), heading.getHeadingLevel())));
		session.run(() -> heading.setCaption("Other"));
		assertEquals("Other", call(heading::getCaption));
	}

	@Test
	public void link() throws Exception
	{
		// OutwardMode is passed as a Boolean rather than a string, and both forms are accepted.
		INsLink link = make("Link", "Caption", "Site", "Url", "http://x/", "OutwardMode", true);
		assertEquals(Arrays.asList("Site", "http://x/", true), call(() -> Arrays.asList(link.getCaption(), link.getUrl(), link.isOutwardMode())));
		session.run(() -> link.setCaption("Home"));
		assertEquals("Home", call(link::getCaption));
	}

	@Test
	public void imageClickReachesTheListener() throws Exception
	{
		// BLANK is a class path resource, so the picture exists without any file on disk.
		INsImage image = make("Image", "Picture", BLANK, "Alternate", "nothing");
		assertEquals(Arrays.asList(BLANK, "nothing"), call(() -> Arrays.asList(image.getPicture(), image.getAlternate())));
		assertFalse(line(nativeOf(image)).contains("[hidden]"));
		List<NsExecutedEvent> executed = listen(image, NsExecutedEvent.class);
		// One press fires exactly one executed event, whose source is the image control.
		session.press(image);
		assertEquals(1, executed.size());
		assertSame(image, executed.get(0).getSource());
	}

	@Test
	public void mediaObject() throws Exception
	{
		// The Params and Attributes maps hold Integer values; the assertion below reads them back
		// as strings, for example loop 1 becomes "1".
		INsMediaObject media = make("MediaObject", "Data", "movie.mp4", "Type", "video/mp4", "Params", Collections.singletonMap("loop", 1),
				"Attributes", Collections.singletonMap("width", 320));
		assertEquals(Arrays.asList("movie.mp4", "video/mp4", Collections.singletonMap("loop", "1"), Collections.singletonMap("width", "320")),
				call(() -> Arrays.asList(media.getData(), media.getType(), media.getParams(), media.getAttributes())));
		session.run(() -> media.setData("other.mp4"));
		assertEquals("other.mp4", call(media::getData));
	}

	@Test
	public void webBrowserGoesBackInItsHistory() throws Exception
	{
		INsWebBrowser browser = make("WebBrowser", "Uri", "http://a/");
		assertEquals("http://a/", call(browser::getUri));
		session.run(() -> browser.setUri("http://b/"));
		assertEquals("http://b/", call(browser::getUri));
		session.run(browser::back);
		assertEquals("http://a/", call(browser::getUri));
	}

	@Test
	public void flashContainer() throws Exception
	{
		INsFlashContainer flash = make("FlashContainer", "Data", "movie.swf", "FlashVars", "a=1");
		assertEquals(Arrays.asList("movie.swf", "a=1"), call(() -> Arrays.asList(flash.getData(), flash.getFlashVars())));
		session.run(() -> flash.setFlashVars("b=2"));
		assertEquals("b=2", call(flash::getFlashVars));
	}

	@Test
	public void ruler() throws Exception
	{
		INsRuler ruler = make("Ruler", "Orientation", "Vertical", "RulerType", "Dotted");
		assertEquals(Arrays.asList(INsOrientable.OrientationType.Vertical, INsRuler.RulerType.Dotted),
				call(() -> Arrays.asList(ruler.getOrientation(), ruler.getRulerType())));
	}

	@Test
	public void infoBoxClosedByTheUser() throws Exception
	{
		INsInfoBox box = make("InfoBox", "Caption", "Help", "Text", "Some help", "Expanded", true);
		assertEquals(Arrays.asList("Help", "Some help", true), call(() -> Arrays.asList(box.getCaption(), box.getText(), box.isExpanded())));
		// The client's open input set to false collapses the box, which is read back as not
		// expanded.
		session.input(box, "open", "false");
		assertFalse(call(box::isExpanded));
	}

	@Test
	public void bulletListItemPressed() throws Exception
	{
		INsBulletList list = make("BulletList", "PushButtonType", "Button");
		session.run(() -> list.setItemsList(Arrays.asList(new NsDefaultBulletItemModel("a", "First", 0),
				new NsDefaultBulletItemModel("b", "Second", 1))));
		List<NsExecutedEvent> executed = listen(list, NsExecutedEvent.class);
		List<NsSelectedEvent> selected = listen(list, NsSelectedEvent.class);
		// The request goes to the second native child of the list with action 1. It selects the
		// item whose id is "b" and fires one executed and one selected event.
		session.request("id", nativeOf(list).getComponent(1).getRenderId(), "action", "1");
		assertEquals("b", call(list::getSelectedObject));
		assertEquals(Arrays.asList(1, 1), Arrays.asList(executed.size(), selected.size()));
		assertTrue(line(nativeOf(list).getComponent(1)).endsWith("\"Second\""));
	}
}
