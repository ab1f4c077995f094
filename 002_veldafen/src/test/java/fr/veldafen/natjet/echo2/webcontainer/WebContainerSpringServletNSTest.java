/*
 * Checks WebContainerSpringServletNS on mock servlet contexts whose Spring context holds prototype
 * NamedApp beans. It covers which bean name becomes the application, that the request context of
 * session id and client address is visible in initApp and cleared once the request ends, and that
 * each servlet name in one HTTP session gets its own application. It also checks that failures
 * become 500 answers with a logged message. servletContext, servlet and serve build the context,
 * the configured servlet and a first request from 10.0.0.7. NamedApp reports through static
 * fields, which serve resets before each request. The time zone, client message and failed start
 * cases go through NsTestSession.
 */
package fr.veldafen.natjet.echo2.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fr.veldafen.context.ContextInfoFactory;
import fr.veldafen.context.IContextInfo;
import fr.veldafen.context.NsContext;
import fr.veldafen.context.parsers.HttpRequestContextParser;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.echo.webcontainer.WebContainerServlet;
import fr.veldafen.natjet.test.NsTestSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/** The servlet of the program: the application bean it chooses and the request context it keeps while serving. */
public class WebContainerSpringServletNSTest
{
	/** Application bean that records its bean name and the request context seen by its initApp(). */
	public static class NamedApp extends NsAppInstance
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Static so the test can read which bean ran initApp last; it is reset to null before
		 * requests, so null means that no application was initialised.
		 */
		static String chosen;
		/**
		 * Captured inside initApp because the servlet clears NsContext once the request is served,
		 * so it cannot be read afterwards.
		 */
		static IContextInfo context;
		private String name;

		public void setName(String name)
		{
			// Spring fills this from the name property that servletContext gives every definition,
			// so it always equals the bean name.
			this.name = name;
		}

		@Override
		public void initApp()
		{
			chosen = name;
			context = NsContext.getContext();
		}
	}

	/**
	 * serve replaces this, so after serve the tests read the session id of the request it actually
	 * sent.
	 */
	private MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app");

	/** A servlet context whose Spring context has an application bean of each name. */
	private static MockServletContext servletContext(String... beans)
	{
		GenericWebApplicationContext context = new GenericWebApplicationContext();
		for (String bean : beans) {
			RootBeanDefinition definition = new RootBeanDefinition(NamedApp.class);
			// Prototype scope makes Spring create a new NamedApp on every lookup, so each
			// application that the servlet builds runs its own initApp.
			definition.setScope("prototype");
			definition.getPropertyValues().add("name", bean);
			context.registerBeanDefinition(bean, definition);
		}
		MockServletContext servletContext = new MockServletContext();
		context.setServletContext(servletContext);
		context.refresh();
		// The servlet looks its Spring context up under this root attribute of the servlet
		// context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		return servletContext;
	}

	private static WebContainerSpringServletNS servlet(MockServletContext servletContext, String servletName, String beanNameParameter)
			throws Exception
	{
		MockServletConfig config = new MockServletConfig(servletContext, servletName);
		// With null the init parameter is absent, and the servlet falls back to names built from
		// the servlet name, as the bean-choice test shows.
		if (beanNameParameter != null)
			config.addInitParameter("applicationInstance-name", beanNameParameter);
		WebContainerSpringServletNS servlet = new WebContainerSpringServletNS();
		servlet.init(config);
		return servlet;
	}

	/** Serves a first request by a servlet of that name and init parameter, in a context with an application bean of each name. */
	private MockHttpServletResponse serve(String servletName, String beanNameParameter, String... beans) throws Exception
	{
		// Cleared so that a request which initialises no application leaves null rather than the
		// previous test's name.
		NamedApp.chosen = null;
		WebContainerSpringServletNS servlet = servlet(servletContext(beans), servletName, beanNameParameter);
		request = new MockHttpServletRequest("GET", "/app");
		// The client address becomes the user context, which
		// requestContextIsKeptWhileServedThenCleared and the log message test check.
		request.setRemoteAddr("10.0.0.7");
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void requestContextParserReadsSessionAndClientAddress()
	{
		IContextInfo info = new HttpRequestContextParser().parse(request);
		assertEquals(request.getSession().getId(), info.getGlobalContext());
		assertEquals("127.0.0.1", info.getUserContext());

		request.setRemoteAddr("");
		info = ContextInfoFactory.getContextInfo(request);
		assertEquals("000.000.000.000", info.getUserContext());
	}

	@Test
	public void requestContextIsKeptWhileServedThenCleared() throws Exception
	{
		// Only the default bean exists, and the servlet named app has no applicationInstance-app,
		// so applicationInstance is chosen and the start succeeds.
		assertEquals(200, serve("app", null, "applicationInstance").getStatus());

		assertEquals(request.getSession().getId(), NamedApp.context.getGlobalContext());
		assertEquals("10.0.0.7", NamedApp.context.getUserContext());
		// Once service returns, the thread holds no context, although initApp saw one during the
		// request.
		assertNull(NsContext.getContext());
	}

	@Test
	public void applicationBeanIsTheNamedOneThenTheServletsThenTheDefault() throws Exception
	{
		// The choice order is the init parameter's bean if it exists, else applicationInstance-
		// plus the servlet name, else applicationInstance. Here mine exists, so it wins.
		serve("app", "mine", "mine", "applicationInstance-app", "applicationInstance");
		assertEquals("mine", NamedApp.chosen);
		// missing is not defined, so the servlet named app falls back to applicationInstance-app.
		serve("app", "missing", "applicationInstance-app", "applicationInstance");
		assertEquals("applicationInstance-app", NamedApp.chosen);
		// The servlet named other has no parameter and applicationInstance-other is undefined, so
		// the default bean is chosen.
		serve("other", null, "applicationInstance-app", "applicationInstance");
		assertEquals("applicationInstance", NamedApp.chosen);
	}

	@Test
	public void oneSessionHasAnApplicationOfEachServlet() throws Exception
	{
		MockServletContext context = servletContext("applicationInstance-one", "applicationInstance-two");
		MockHttpSession session = new MockHttpSession(context);
		List<String> initialised = new ArrayList<String>();
		// The same session is shared, and the third request goes to a new servlet named one. The
		// application already stored for that servlet name is reused, so initApp does not run and
		// null is recorded.
		for (String name : new String[] { "one", "two", "one" }) {
			NamedApp.chosen = null;
			MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/" + name);
			request.setSession(session);
			servlet(context, name, null).service(request, new MockHttpServletResponse());
			initialised.add(NamedApp.chosen);
		}
		assertEquals("[applicationInstance-one, applicationInstance-two, null]", initialised.toString());
	}

	@Test
	public void clientTimeZoneIsTheOffsetTheBrowserReports() throws Exception
	{
		TimeZone[] zone = new TimeZone[1];
		// The browser reports the offset in minutes with the sign reversed: -330 means 5 h 30 east
		// of UTC, which gives GMT+05:30.
		NsTestSession.start(null, app -> zone[0] = app.getClientTimeZone(), "utcOffset", "-330");
		assertEquals("GMT+05:30", zone[0].getID());
	}

	@Test
	public void clientMessagesFollowTheLocaleChangedAfterTheStart() throws Exception
	{
		// Supplies an Italian resync text through a system property; it is cleared in finally so
		// no other test sees it.
		System.setProperty("natjet.SystemMessages.ResyncMessage.it", "Risincronizzata");
		try {
			NsTestSession session = NsTestSession.start(app -> { });
			// The locale changes after the start, yet the client messages read afterwards are in
			// Italian, so they are not fixed at start.
			session.run(() -> NsAppInstance.getActive().setLocale(Locale.ITALIAN));
			assertEquals("Risincronizzata", session.getApplicationInstance().getClientMessages().getProperty("Resync.Message"));
		} finally {
			System.clearProperty("natjet.SystemMessages.ResyncMessage.it");
		}
	}

	@Test
	public void aStartThatFailsIsAnswered500() throws Exception
	{
		// An exception thrown by initApp is answered with a 500 status and its message as the
		// body.
		NsTestSession session = NsTestSession.start(app -> { throw new IllegalStateException("no data"); });
		assertEquals(500, session.getLastResponse().getStatus());
		assertEquals("no data", session.getLastResponse().getContentAsString());
	}

	@Test
	public void noApplicationBeanIsLoggedInTheRequestContextAndAnswered500() throws Exception
	{
		// Collects the records of the WebContainerServlet logger, so the test can check the level
		// and the text of the failure.
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Logger log = Logger.getLogger(WebContainerServlet.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord record) { records.add(record); }
			public void flush() { }
			public void close() { }
		};
		log.addHandler(handler);
		try {
			// Only applicationInstance-other exists, and none of the three candidate names for the
			// servlet named app does, so no application can be loaded.
			assertEquals(500, serve("app", null, "applicationInstance-other").getStatus());
		} finally {
			// Removed in finally so that later tests do not keep filling this list.
			log.removeHandler(handler);
		}
		assertEquals(Level.SEVERE, records.get(0).getLevel());
		// The message is prefixed with the session id and client address in brackets. It names the
		// three candidates tried, with null standing for the absent init parameter.
		assertEquals("[" + request.getSession().getId() + "/10.0.0.7] Unable to load application instance neither null"
				+ " nor applicationInstance-app nor applicationInstance", records.get(0).getMessage());
	}
}
