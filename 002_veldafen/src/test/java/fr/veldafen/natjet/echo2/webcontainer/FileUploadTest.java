/*
 * Tests how files sent by the browser reach the application, using multipart POST requests built
 * by upload and sent through a test session. The first test targets a file uploader on a form by
 * its render id. The second sends requests without an id, so they go to the upload the application
 * asked for. Both tests collect events in the shared static list received, which clear empties
 * before each test.
 */
package fr.veldafen.natjet.echo2.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.control.INsFileUploader;
import fr.veldafen.natjet.event.NsUploadEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.util.NsUploadFileDetails;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsMainLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPart;

/** Files sent by the browser: to a file uploader of a form, or to the upload the application asked for. */
public class FileUploadTest
{
	/**
	 * Static so that the listener added while the form is built inside the session and the test
	 * methods use the same list.
	 */
	static final List<NsUploadEvent> received = new ArrayList<NsUploadEvent>();

	/** A form holding one file uploader, whose upload events are received. */
	public static class UploadForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Set when build runs, so the test can get the uploader's render id once the form is
		 * displayed.
		 */
		static INsFileUploader uploader;

		@Override
		protected void build()
		{
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put("Name", "file");
			uploader = (INsFileUploader) createComponent("FileUploader", properties);
			uploader.addListener(NsUploadEvent.class, received::add);
		}
	}

	@Before
	public void clear()
	{
		// The list is static, so without this the events of one test would count in the next.
		received.clear();
	}

	/** A multipart request holding one file, as the browser sends it (to the component of that render id, if any). */
	private static MockHttpServletRequest upload(String renderId, String fileName, String content)
	{
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app");
		request.setContentType("multipart/form-data; boundary=xyz");
		// With no id, the request is left to the upload the application asked for, as the second
		// test uses it.
		if (renderId != null)
			request.addParameter("id", renderId);
		MockPart part = new MockPart("file", fileName, content.getBytes(StandardCharsets.UTF_8));
		part.getHeaders().setContentType(MediaType.TEXT_PLAIN);
		request.addPart(part);
		return request;
	}

	private static String content(NsUploadEvent event) throws Exception
	{
		return IOUtils.toString(event.getInputStream(), StandardCharsets.UTF_8);
	}

	@Test
	public void fileUploaderFiresTheUploadEventWithTheFile() throws Exception
	{
		NsTestSession session = NsTestSession.start(app -> {
			app.setMainWindow(new NsMainLayout());
			app.getMainWindow().getLayoutContainer().display(null, UploadForm.class, null);
		});

		session.send(upload(NsTestSession.renderId(UploadForm.uploader), "docs/notes.txt", "hello"));

		assertEquals(1, received.size());
		NsUploadEvent event = received.get(0);
		assertSame(UploadForm.uploader, event.getSource());
		// The folder part "docs/" of the sent name is dropped. The size 5 checked below is the
		// UTF-8 byte count of "hello".
		assertEquals("notes.txt", event.getFileName());
		assertEquals("text/plain", event.getContentType());
		assertEquals(5, event.getSize());
		assertEquals("hello", content(event));
	}

	@Test
	public void uploadAskedByTheApplicationReachesItsLastListenerWithItsDetails() throws Exception
	{
		NsTestSession session = NsTestSession.start(app -> { });
		List<NsUploadEvent> replaced = new ArrayList<NsUploadEvent>();
		NsUploadFileDetails details = new NsUploadFileDetails(".txt");
		session.run(() -> {
			NsAppInstance.uploadFile(new NsUploadFileDetails(".csv"), replaced::add);
			// This second request replaces the first: only its listener receives events, and the
			// accept value becomes ".txt" instead of ".csv".
			NsAppInstance.uploadFile(details, received::add);
		});
		assertEquals(".txt", session.getApplicationInstance().getUploader().getAccept());

		session.send(upload(null, "data.txt", "1;2"));
		// A part with an empty name and empty content still fires an event with the same details,
		// but with a null file name and a null stream.
		session.send(upload(null, "", ""));

		assertTrue(replaced.isEmpty());
		assertEquals(2, received.size());
		assertSame(details, received.get(0).getDetails());
		assertEquals("data.txt", received.get(0).getFileName());
		assertEquals("1;2", content(received.get(0)));
		assertSame(details, received.get(1).getDetails());
		assertNull(received.get(1).getFileName());
		assertNull(received.get(1).getInputStream());
	}
}
