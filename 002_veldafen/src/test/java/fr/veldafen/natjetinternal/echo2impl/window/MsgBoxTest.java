/*
 * Opens message boxes and the progress dialog on a Text form and answers them through request
 * parameters sent to the dialog's render id. It then compares the answers, collected as text by
 * answers. The test expects a box's own listener and the form to both get the answer, and a
 * listener that interrupts keeps the answer from the form. The last test builds an E2MessageDialog
 * directly, adds it to the main window, and checks that its button and close box answer the form
 * through setUserCallBack.
 */
package fr.veldafen.natjetinternal.echo2impl.window;

import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.assertOutline;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.main;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.record;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.renderId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsMsgBoxFormEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.INsMsgBoxCapable.MsgBoxAnswer;
import fr.veldafen.natjet.window.INsMsgBoxCapable.MsgBoxIcon;
import fr.veldafen.natjet.window.INsMsgBoxCapable.MsgBoxType;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.echo2control.E2MessageDialog;
import fr.veldafen.natjetinternal.echo2impl.E2RootLayout;
import fr.veldafen.natjet.echo.app.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Message boxes and the progress dialog: the answer reaching the form; the older E2MessageDialog. */
public class MsgBoxTest
{
	/**
	 * Static and overwritten by every call to start, so it always holds the form of the latest
	 * session.
	 */
	static NsForm[] form = new NsForm[1];

	static NsTestSession start() throws Exception
	{
		return NsTestSession.start(app -> form[0] = main(app).getLayoutContainer().display(null, LayoutsTest.Text.class, "form"));
	}

	static String answers(List<NsMsgBoxFormEvent> events)
	{
		// Each event becomes "answer tag data;", for example "Yes 5 data;", so a sequence of
		// answers compares as one string.
		StringBuilder text = new StringBuilder();
		for (NsMsgBoxFormEvent event : events)
			text.append(event.getAnswer()).append(' ').append(event.getUserTag()).append(' ').append(event.getUserData()).append(';');
		return text.toString();
	}

	@Test
	public void answerOfAMessageBoxReachesItsListenerThenTheForm() throws Exception
	{
		NsTestSession session = start();
		List<NsMsgBoxFormEvent> byListener = new ArrayList<NsMsgBoxFormEvent>();
		INsFireableListener<NsMsgBoxFormEvent> listener = byListener::add;
		List<NsMsgBoxFormEvent> byForm = session.call(() -> {
			// Tag 5 and data "data" come back as the event's user tag and user data.
			form[0].msgBox("Save?", "Question", MsgBoxType.YesNo, MsgBoxIcon.Question, listener, 5, "data");
			return record(form[0], NsMsgBoxFormEvent.class);
		});
		String outline = session.request();
		String dialog = renderId(outline, "NSMessageDialog \\S+ \"Question\"");
		// The value Alternate is expected to come back as the answer Yes, and the dialog then
		// leaves the outline.
		outline = session.request("id", dialog, "input", "action", "value", "Alternate");
		assertFalse(outline, outline.contains("NSMessageDialog"));
		assertEquals("Yes 5 data;", answers(byListener));
		assertEquals("Yes 5 data;", answers(byForm));

		// A listener interrupting the answer keeps it from the form; the close box of a YesNo answers No
		INsFireableListener<NsMsgBoxFormEvent> interrupting = NsMsgBoxFormEvent::interrupt;
		// Tag 6 never reaches the form because this listener interrupts every answer.
		session.run(() -> form[0].msgBox("Quit?", "Question", MsgBoxType.YesNo, null, interrupting, 6, null));
		// Closing a YesNo box answers No, but that answer is interrupted, so byForm keeps only its
		// first entry.
		session.request("id", renderId(session.request(), "NSMessageDialog"), "input", "close");
		assertEquals("Yes 5 data;", answers(byForm));
		// The one-argument box answers OK with tag 0 and null data, as the expected string shows.
		session.run(() -> form[0].msgBox("Done"));
		session.request("id", renderId(session.request(), "NSMessageDialog"), "input", "action", "value", "Close");
		assertEquals("Yes 5 data;OK 0 null;", answers(byForm));
	}

	@Test
	public void closeBoxOfAYesNoCancelAnswersCancel() throws Exception
	{
		NsTestSession session = start();
		List<NsMsgBoxFormEvent> byForm = session.call(() -> {
			form[0].msgBox("Save?", "Question", MsgBoxType.YesNoCancel, null, null, 7, null);
			return record(form[0], NsMsgBoxFormEvent.class);
		});
		session.request("id", renderId(session.request(), "NSMessageDialog"), "input", "close");
		// The close of a YesNoCancel box is expected to end in an HTTP 200 response.
		assertEquals(200, session.getLastResponse().getStatus());
		assertEquals("Cancel 7 null;", answers(byForm));
	}

	@Test
	public void progressDialogShowsItsValueAndTheUserActionReachesTheForm() throws Exception
	{
		NsTestSession session = start();
		List<NsMsgBoxFormEvent> byForm = session.call(() -> {
			// The second progressBar call replaces the first dialog, so "Old" is absent.
			// progressBarValue then updates the open dialog's icon, message and value.
			form[0].progressBar("Old", "Step 0", 2, null);
			form[0].progressBar("Working", "Step 1", 3, "job");
			form[0].progressBarValue(MsgBoxIcon.Warning, "Step 2", 50);
			return record(form[0], NsMsgBoxFormEvent.class);
		});
		String outline = session.request();
		assertFalse(outline, outline.contains("\"Old\""));
		String id = renderId(outline, "NSMessageDialog \\S+ \"Working\"");
		// The native MessageDialog is looked up by render id to read the message and progress
		// value it will show.
		MessageDialog dialog = (MessageDialog) session.getApplicationInstance().getComponentByRenderId(id);
		assertEquals("Step 2", dialog.getMessage());
		assertEquals(50, dialog.getProgressValue());

		// The Progress action answers Cancel with the tag 3 and data "job" given to progressBar.
		outline = session.request("id", id, "input", "action", "value", "Progress");
		assertEquals("Cancel 3 job;", answers(byForm));
		assertFalse(outline, outline.contains("NSMessageDialog"));
	}

	@Test
	public void olderMessageDialogAnswersTheForm() throws Exception
	{
		NsTestSession session = start();
		List<NsMsgBoxFormEvent> byForm = session.call(() -> record(form[0], NsMsgBoxFormEvent.class));
		for (int tag = 1; tag <= 2; tag++) {
			// The lambda needs an effectively final copy of the loop variable.
			int callbackTag = tag;
			session.run(() -> {
				// The line break in the message gives two labels, "Sure?" and "Really?"; the
				// outline regex escapes the question marks.
				E2MessageDialog dialog = new E2MessageDialog(MsgBoxType.YesNoCancel, MsgBoxIcon.Warning, "Old", "Sure?\nReally?");
				dialog.setUserCallBack(form[0], callbackTag, "old");
				E2RootLayout.getMainWindow().add(dialog);
			});
			String outline = session.request();
			assertOutline(outline, "E2MessageDialog \\S+ \"Old\"", "PushButton \\S+ \"Yes\"", "NSLabel \\S+ \"Sure\\?\"", "NSLabel \\S+ \"Really\\?\"");
			// The button Yes of the first one, the close box of the second one
			if (tag == 1)
				outline = session.request("id", renderId(outline, "PushButton \\S+ \"Yes\""), "action", "1");
			else
				outline = session.request("id", renderId(outline, "E2MessageDialog"), "input", "close");
			assertFalse(outline, outline.contains("E2MessageDialog"));
		}
		// The Yes button gives Yes with tag 1, and the close box of a YesNoCancel dialog gives
		// Cancel with tag 2.
		assertEquals("Yes 1 old;Cancel 2 old;", answers(byForm));
	}
}
