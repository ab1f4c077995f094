/*
 * Checks that the download servlet sends a file the application offered only when the registered
 * validator accepts it, and answers 403 otherwise, including when no validator is registered at
 * all. Each test writes files in a temporary folder and starts a session. It passes each file's
 * path to the application's store service to get a download id, then has a new servlet answer a
 * GET carrying that id. The validator is set on the servlet class through a static setter, so it
 * is cleared after every test.
 */
package fr.veldafen.natjet.echo2.webcontainer;

import static org.junit.Assert.assertEquals;

import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.tools.validators.INsDownloadFileValidator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** Files that the application offers, sent by the download servlet as its validator decides. */
public class NsDownloadFileServletTest
{
	/**
	 * Gives each test its own folder, so the fixed names report.txt and secret.txt never collide
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void forgetValidator()
	{
		// Clears the servlet-wide validator, so a validator registered by one test cannot let
		// files through in refusesEveryFileWithoutValidator, which expects 403.
		NsDownloadFileServlet.setValidator(null);
	}

	/** Stores the file's path through the application's service and answers its download id. */
	private static String offer(NsTestSession session, File file) throws Exception
	{
		// Runs the store service with the session's application active, as a listener would; the
		// id it answers is the value the servlet reads from its id parameter.
		return session.call(() -> (String) NsAppInstance.getActive().doService("ServiceStoreAndGetPathnameId", file.getPath()));
	}

	private static MockHttpServletResponse download(String id) throws Exception
	{
		NsDownloadFileServlet servlet = new NsDownloadFileServlet();
		// Spring 4.3's mock context reads MIME types through javax.activation, which Java 17 lacks.
		servlet.init(new MockServletConfig(new MockServletContext() {
			@Override
			public String getMimeType(String file) { return null; }
		}));
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/download");
		// The servlet finds the offered file by this id alone; the request has no session.
		request.addParameter("id", id);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void servesTheFileTheValidatorAcceptsAndRefusesTheOther() throws Exception
	{
		File report = folder.newFile("report.txt");
		Files.write(report.toPath(), "total 42".getBytes(StandardCharsets.UTF_8));
		File secret = folder.newFile("secret.txt");
		NsTestSession session = NsTestSession.start(app -> { });
		// The second argument is ignored and only the file name decides, so report.txt passes and
		// secret.txt is refused.
		INsDownloadFileValidator onlyReport = (file, del) -> file.getName().equals("report.txt");
		session.run(() -> NsAppInstance.getActive().doService("ServiceDownloadFileValidatorId", onlyReport));

		MockHttpServletResponse response = download(offer(session, report));
		assertEquals(200, response.getStatus());
		assertEquals("total 42", response.getContentAsString());

		// secret.txt is empty, but only the status is checked: a refusal is a 403 and not an empty
		// 200.
		assertEquals(403, download(offer(session, secret)).getStatus());
	}

	@Test
	public void refusesEveryFileWithoutValidator() throws Exception
	{
		File report = folder.newFile("report.txt");
		NsTestSession session = NsTestSession.start(app -> { });

		// No validator was registered in this session, so even a file the application itself
		// offered is refused.
		assertEquals(403, download(offer(session, report)).getStatus());
	}
}
