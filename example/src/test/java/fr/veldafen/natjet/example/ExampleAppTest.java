/*
 * Drives the example app through a test session: the render ids are read from the first outline, a
 * value is posted into the text field, the button is fired, and the label's text and the last
 * response's status of 200 are checked.
 */
package fr.veldafen.natjet.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.test.NsTestSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ExampleAppTest
{
	/**
	 * Takes the first token after the type name, so "NSLabel x1 ..." gives "x1"; when the type is
	 * absent, the test fails and shows the outline.
	 */
	private static String renderId(String outline, String type)
	{
		Matcher matcher = Pattern.compile(type + " (\\S+)").matcher(outline);
		assertTrue(outline, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void typedTextIsCopiedIntoTheLabelByTheButton() throws Exception
	{
		NsTestSession session = NsTestSession.startWebApp("src/main/webapp");
		String outline = session.request();
		assertTrue(outline, outline.contains("NSLabel " + renderId(outline, "NSLabel") + " \"Hello\""));

		session.request("id", renderId(outline, "NSTextField"), "value", "World");
		outline = session.request("id", renderId(outline, "NSPushButton"), "action", "1");

		assertTrue(outline, outline.contains("NSLabel " + renderId(outline, "NSLabel") + " \"World\""));
		assertEquals(200, session.getLastResponse().getStatus());
	}
}
