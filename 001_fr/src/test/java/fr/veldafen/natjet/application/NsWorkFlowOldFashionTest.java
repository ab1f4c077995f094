package fr.veldafen.natjet.application;

import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.test.NsTestSession;

import org.junit.Test;

/**
 * No flow executor configured (no NsWorkFlowConfiguration bean): the older engine runs the flow
 * files and views given to the NsWorkFlow constructor.
 */
public class NsWorkFlowOldFashionTest
{
	@Test
	@SuppressWarnings("deprecation")
	public void olderEngineShowsTheViewsAndMovesOnTheEventsOfTheForms() throws Exception
	{
		NsTestSession session = NsTestSession.start(app -> {
			new NsWorkFlow("/workflow/views.xml", "/workflow/flow.xml");
			NsWorkFlow.init();
		});
		String outline = session.request();
		assertTrue(outline, outline.contains("\"FirstForm\""));

		outline = NsWorkFlowTest.pressButton(session, outline);
		assertTrue(outline, outline.contains("\"SecondForm\"") && !outline.contains("\"FirstForm\""));
	}
}
