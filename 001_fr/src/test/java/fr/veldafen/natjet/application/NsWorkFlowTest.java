/*
 * The tests start sessions from the Spring configuration workflow/beans.xml and drive the flow
 * through requests, reading each outline for the quoted form names. The StepForm subclasses are
 * the views: each shows its class name in a label and has a button asking NsWorkFlow.next for its
 * own transition. Every form records the NsWorkFlowFormEvent it receives in the static list heard,
 * and transition listeners add to the same list, so the order of its entries shows the order of
 * the notifications. pressButton finds a push button's id in the outline and sends it back as an
 * action request.
 */
package fr.veldafen.natjet.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsCloseFormEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsWorkFlowFormEvent;
import fr.veldafen.natjet.exception.ENsWorkFlowException;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsMainLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Flows of Spring Web Flow configured by the Spring bean NsWorkFlowConfiguration
 * (workflow/beans.xml): views of workflow/views.xml shown as forms of the main layout.
 */
public class NsWorkFlowTest
{
	/** What the forms and the transition listeners heard */
	static final List<String> heard = new ArrayList<String>();

	/** A step of the flow: its name in a label, and a button asking the workflow for its transition */
	public static abstract class StepForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The transition names both the event passed to NsWorkFlow.next and the caption of the
		 * button.
		 */
		abstract String transition();

		@Override
		protected void build()
		{
			createComponent("Label", properties("title", getClass().getSimpleName()));
			INsPushButton button = (INsPushButton) createComponent("PushButton", properties("go", transition()));
			// The user tag 7 comes back through the event, as in the "next 7 first>second" entry
			// that the first test expects.
			button.addListener(NsExecutedEvent.class, event -> NsWorkFlow.next(transition(), null, 7));
			// An entry reads "Class old>new"; on the first display the old view is null, giving
			// "FirstForm null>first".
			addListener(NsWorkFlowFormEvent.class, e -> heard.add(getClass().getSimpleName() + " " + e.getOldView() + ">" + e.getNewView()));
		}

		static Map<String, Object> properties(String name, String caption)
		{
			Map<String, Object> properties = new HashMap<String, Object>();
			// pressButton finds a button by its caption, which the outline shows between quotes
			// after the button's id.
			properties.put("Name", name);
			properties.put("Caption", caption);
			return properties;
		}
	}

	public static class FirstForm extends StepForm
	{
		private static final long serialVersionUID = 1L;

		String transition()
		{
			return "next";
		}

		/** Also asks the transition to the view of another main layout, and closes the main layout */
		@Override
		protected void build()
		{
			// super.build runs first, so the "next" button comes before "elsewhere" and "close"
			// and is the one a caption-less pressButton finds.
			super.build();
			((INsPushButton) createComponent("PushButton", properties("elsewhere", "elsewhere")))
					.addListener(NsExecutedEvent.class, event -> NsWorkFlow.next("elsewhere", null, null));
			((INsPushButton) createComponent("PushButton", properties("close", "close")))
					.addListener(NsExecutedEvent.class, event -> NsAppInstance.getActive().getMainWindow().close());
		}
	}

	public static class SecondForm extends StepForm
	{
		private static final long serialVersionUID = 1L;

		String transition()
		{
			return "finish";
		}
	}

	public static class DoneForm extends StepForm
	{
		private static final long serialVersionUID = 1L;

		String transition()
		{
			return "again";
		}
	}

	/** Main layout of the view "other" */
	public static class OtherLayout extends NsMainLayout
	{
		private static final long serialVersionUID = 1L;
	}

	/** A form refusing to close; its button cancels the closing asked */
	public static class KeptForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected void build()
		{
			((INsPushButton) createComponent("PushButton", StepForm.properties("cancel", "cancel")))
					.addListener(NsExecutedEvent.class, event -> cancelPendingClose());
			// Every close request is interrupted, so the workflow cannot replace this form; the
			// cancel button then drops the pending close.
			addListener(NsCloseFormEvent.class, event -> event.interrupt());
		}
	}

	/** Presses the button of the form shown (the outline's first push button) */
	static String pressButton(NsTestSession session, String outline) throws Exception
	{
		// Any caption matches, and find stops at the first match, so the first push button of the
		// outline is pressed.
		return pressButton(session, outline, "[^\"]*");
	}

	/** Presses the button of the outline having that caption */
	static String pressButton(NsTestSession session, String outline, String caption) throws Exception
	{
		// The caption is joined into the pattern as a regular expression, and group 1 takes the
		// id, the run of non-space characters after "NSPushButton ".
		Matcher matcher = Pattern.compile("NSPushButton (\\S+) \"" + caption + "\"").matcher(outline);
		assertTrue(outline, matcher.find());
		return session.request("id", matcher.group(1), "action", "1");
	}

	@Test
	public void flowShowsItsViewsMovesOnTheEventsOfTheFormsAndEnds() throws Exception
	{
		// heard is static and shared with other tests, so it is cleared before the exact
		// comparisons below.
		heard.clear();
		NsTestSession session = NsTestSession.start("workflow/beans.xml", app -> {
			NsWorkFlow.init("main", null);
			NsWorkFlow.addGlobalTransitionListener("next",
					(INsFireableListener<NsWorkFlowFormEvent>) e -> heard.add("next " + e.getUserTag() + " " + e.getOldView() + ">" + e.getNewView()));
			NsWorkFlow.addGlobalTransitionsListener(e -> heard.add("@ALL " + e.getTransition()));
		});
		String outline = session.request();
		assertTrue(outline, outline.contains("\"FirstForm\""));

		outline = pressButton(session, outline);
		assertTrue(outline, outline.contains("\"SecondForm\"") && !outline.contains("\"FirstForm\""));
		// Order of the entries: SecondForm hears its own display, then the global "next" listener
		// runs with tag 7, then the listener of all transitions.
		assertEquals("[FirstForm null>first, SecondForm first>second, next 7 first>second, @ALL next]", heard.toString());

		outline = pressButton(session, outline);
		assertTrue(outline, outline.contains("\"DoneForm\""));
		assertEquals("[FirstForm null>first, SecondForm first>second, next 7 first>second, @ALL next, DoneForm second>done, @ALL finish]",
				heard.toString());

		// The flow has ended: a transition asked now does nothing
		outline = pressButton(session, outline);
		assertTrue(outline, outline.contains("\"DoneForm\""));
		// The count stays at 6: after the flow ends, pressing "again" adds no entry.
		assertEquals(6, heard.size());
	}

	@Test
	public void flowStartsAtTheFirstFlowRegisteredInTheViewStateAsked() throws Exception
	{
		// The view state "second" given to init makes the first request show SecondForm instead of
		// the flow's first view.
		NsTestSession session = NsTestSession.start("workflow/beans.xml", app -> NsWorkFlow.init(null, "second", null));
		assertTrue(session.request().contains("\"SecondForm\""));

		// The view state asked holds for that start only: started again, the flow begins at its first view
		session = NsTestSession.start("workflow/beans.xml", app -> {
			NsWorkFlow.init(null, "second", null);
			// The second init, without a view state, restarts the flow at its first view, so the
			// state asked earlier applies to that earlier start only.
			NsWorkFlow.init("main", null);
		});
		String outline = session.request();
		assertTrue(outline, outline.contains("\"FirstForm\"") && !outline.contains("\"SecondForm\""));
	}

	@Test
	public void closingRefusedThenCancelledLeavesTheFormShown() throws Exception
	{
		NsTestSession session = NsTestSession.start("workflow/beans.xml", app -> {
			app.setMainWindow(new NsMainLayout());
			// KeptForm is displayed before init, so the first view of the flow must first close
			// it, and KeptForm refuses.
			app.getMainWindow().getLayoutContainer().display(null, KeptForm.class, null);
			NsWorkFlow.init("main", null);
		});
		String outline = session.request();
		assertTrue(outline, outline.contains("\"cancel\"") && !outline.contains("\"FirstForm\""));

		// After the pending close is cancelled, KeptForm stays shown and FirstForm still does not
		// appear.
		outline = pressButton(session, outline, "cancel");
		assertTrue(outline, outline.contains("\"cancel\"") && !outline.contains("\"FirstForm\""));
	}

	@Test
	public void viewOfAnotherMainLayoutIsShownOnceTheMainLayoutAcceptsToClose() throws Exception
	{
		boolean[] keep = { true };
		NsTestSession session = NsTestSession.start("workflow/beans.xml", app -> {
			NsWorkFlow.init("main", null);
			app.getMainWindow().addListener(NsCloseFormEvent.class, event -> {
				if (keep[0])
					event.interrupt();
			});
		});
		// The main layout refuses to close: its view stays
		String outline = pressButton(session, session.request(), "elsewhere");
		assertTrue(outline, outline.contains("\"FirstForm\""));

		keep[0] = false;
		outline = pressButton(session, outline, "close");
		assertTrue(outline, outline.contains("\"DoneForm\"") && !outline.contains("\"FirstForm\""));
		assertTrue(heard.toString(), heard.contains("DoneForm first>other"));
	}

	@Test
	public void errorsOfTheFlowAreRaisedAsWorkFlowExceptions() throws Exception
	{
		List<String> raised = new ArrayList<String>();
		NsTestSession session = NsTestSession.start("workflow/beans.xml", app -> {
			// An unknown flow id makes init raise ENsWorkFlowException; the failure method returns
			// its message, so the list records which call failed.
			raised.add(failure(() -> NsWorkFlow.init("unknown", null)));
			NsWorkFlow.init("main", null);
			raised.add(failure(() -> NsWorkFlow.next("unknown", null, null)));
		});
		assertEquals("[Exception during WorkFlow.init, Exception during WorkFlow.next]", raised.toString());
		// The flow stays in its view and goes on
		String outline = session.request();
		assertTrue(outline, outline.contains("\"FirstForm\""));
		assertTrue(pressButton(session, outline).contains("\"SecondForm\""));
	}

	/**
	 * Returns the message of an ENsWorkFlowException, or "no exception" when the code runs
	 * through; any other exception propagates and fails the test.
	 */
	static String failure(Runnable code)
	{
		try {
			code.run();
			return "no exception";
		} catch (ENsWorkFlowException e) {
			return e.getMessage();
		}
	}
}
