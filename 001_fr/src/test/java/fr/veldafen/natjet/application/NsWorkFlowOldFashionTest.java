/*
 * These tests start sessions whose application builds an NsWorkFlow straight from a views file and
 * one or more flow files, then calls NsWorkFlow.init. Each step sends a request and checks the
 * returned outline for the quoted form names. Buttons are pressed through
 * NsWorkFlowTest.pressButton, and NsWorkFlowTest.heard collects the transitions. storeAndRestore
 * puts a serialized copy of the PvOldFashionWorkFlow kept by PvAppInstance in place of the live
 * one, so that a later request runs on the copy.
 */
package fr.veldafen.natjet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.event.NsCloseFormEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.deprecated.PvOldFashionWorkFlow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		NsTestSession session = startOlderEngine();
		// A request without parameters returns the outline of the first display, before any button
		// has been pressed.
		String outline = session.request();
		assertTrue(outline, outline.contains("\"FirstForm\""));

		// Without a caption, pressButton presses the first push button of the outline, which on
		// FirstForm is the one asking for "next".
		outline = NsWorkFlowTest.pressButton(session, outline);
		assertTrue(outline, outline.contains("\"SecondForm\"") && !outline.contains("\"FirstForm\""));

		// The flow ends; started again, it moves on as before
		NsWorkFlowTest.pressButton(session, outline);
		// The flow has ended, so closing the layout container and calling init again is what lets
		// the next request show the first view anew.
		session.run(() -> {
			NsAppInstance.getActive().getMainWindow().getLayoutContainer().close();
			NsWorkFlow.init();
		});
		outline = NsWorkFlowTest.pressButton(session, session.request());
		assertTrue(outline, outline.contains("\"SecondForm\"") && !outline.contains("\"FirstForm\""));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void beansGivenBeforeTheStartReachTheFlowAndItsSubflows() throws Exception
	{
		List<String> heard = new ArrayList<String>();
		// registerBean is called between the constructor and init, and the expected "[flow,
		// subflow]" shows that the flow and its subflow each reached the same list, in that order.
		NsTestSession session = NsTestSession.start(app -> {
			new NsWorkFlow("/workflow/views.xml", Arrays.asList("/workflow/beanflow.xml", "/workflow/beansubflow.xml"));
			PvOldFashionWorkFlow.registerBean("heard", heard);
			NsWorkFlow.init();
		});
		String outline = session.request();
		assertTrue(outline, outline.contains("\"FirstForm\""));
		assertEquals("[flow, subflow]", heard.toString());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void viewOfAnotherMainLayoutIsShownOnceTheMainLayoutAcceptsToClose() throws Exception
	{
		// A one-element array lets the test change the flag after the listener lambda has captured
		// it.
		boolean[] keep = { true };
		NsTestSession session = NsTestSession.start(app -> {
			new NsWorkFlow("/workflow/views.xml", "/workflow/flow.xml");
			NsWorkFlow.init();
			app.getMainWindow().addListener(NsCloseFormEvent.class, event -> {
				if (keep[0])
					event.interrupt();
			});
		});
		// The main layout refuses to close: its view stays
		String outline = NsWorkFlowTest.pressButton(session, session.request(), "elsewhere");
		assertTrue(outline, outline.contains("\"FirstForm\""));

		keep[0] = false;
		outline = NsWorkFlowTest.pressButton(session, outline, "close");
		assertTrue(outline, outline.contains("\"DoneForm\"") && !outline.contains("\"FirstForm\""));
		// heard is shared with NsWorkFlowTest and not cleared here, so the test only checks that
		// it contains the entry.
		assertTrue(NsWorkFlowTest.heard.toString(), NsWorkFlowTest.heard.contains("DoneForm first>other"));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void workFlowStoredWithTheSessionGoesOnWhereItWas() throws Exception
	{
		NsTestSession session = startOlderEngine();
		storeAndRestore(session);
		// A second round trip checks that a restored workflow can itself be stored and restored
		// again.
		storeAndRestore(session);
		String outline = NsWorkFlowTest.pressButton(session, session.request());
		assertTrue(outline, outline.contains("\"SecondForm\"") && !outline.contains("\"FirstForm\""));
	}

	/** A session whose application runs flow.xml on the older engine */
	@SuppressWarnings("deprecation")
	private static NsTestSession startOlderEngine() throws Exception
	{
		return NsTestSession.start(app -> {
			new NsWorkFlow("/workflow/views.xml", "/workflow/flow.xml");
			NsWorkFlow.init();
		});
	}

	/** Writes the workflow kept by the application instance and puts back what is read, as a session store does */
	static void storeAndRestore(NsTestSession session) throws Exception
	{
		session.call(() -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The workflow is looked up and put back by its class, the key under which
			// PvAppInstance keeps it.
			new ObjectOutputStream(bytes).writeObject(PvAppInstance.getObject(PvOldFashionWorkFlow.class));
			Object restored = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
			PvAppInstance.setObject(PvOldFashionWorkFlow.class, restored);
			return null;
		});
	}
}
