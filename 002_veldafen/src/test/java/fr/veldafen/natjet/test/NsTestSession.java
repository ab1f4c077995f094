package fr.veldafen.natjet.test;

import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo2.webcontainer.WebContainerSpringServletNS;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * One browser session on the application servlet of the program ({@code WebContainerSpringServletNS}),
 * its Spring context on a mock servlet context: requests go through the servlet as a browser sends
 * them, and {@link #call(Callable)} runs code with the session's application instance active, as a
 * listener of the application would.
 */
public class NsTestSession
{
	/** Application whose {@code initApp()} runs the code given to {@link #start(Consumer)}. */
	public static class TestApp extends NsAppInstance
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Static because Spring creates TestApp; each start() replaces it, which affects every
		 * TestApp created afterwards.
		 */
		static Consumer<TestApp> init;

		@Override
		public void initApp()
		{
			init.accept(this);
		}
	}

	private final WebContainerSpringServletNS servlet = new WebContainerSpringServletNS();
	private final MockServletContext servletContext;
	private final MockHttpSession session;
	private MockHttpServletResponse lastResponse;

	private NsTestSession(MockServletContext servletContext, ConfigurableWebApplicationContext context) throws Exception
	{
		this.servletContext = servletContext;
		// The Spring context gets its servlet context before refresh. It is published as the root
		// context before the servlet is initialised, so the servlet can find the application bean.
		context.setServletContext(servletContext);
		context.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		// The servlet name "app" must match the ":app" suffix that getApplicationInstance() reads
		// from the session.
		servlet.init(new MockServletConfig(servletContext, "app"));
		session = new MockHttpSession(servletContext);
	}

	/** Starts a session whose application runs {@code init} in its {@code initApp()}; the first request is sent. */
	public static NsTestSession start(Consumer<TestApp> init) throws Exception
	{
		return start(null, init);
	}

	/**
	 * As {@link #start(Consumer)}, the Spring context also holding the beans of a class-path XML file (null for none),
	 * the first request having the parameters given as name, value... (e.g. what the browser reports of itself).
	 */
	public static NsTestSession start(String beansXml, Consumer<TestApp> init, String... firstRequest) throws Exception
	{
		TestApp.init = init;
		GenericWebApplicationContext context = new GenericWebApplicationContext();
		if (beansXml != null)
			new XmlBeanDefinitionReader(context).loadBeanDefinitions(new ClassPathResource(beansXml));
		RootBeanDefinition bean = new RootBeanDefinition(TestApp.class);
		// Prototype, so each session gets a new TestApp, whose initApp() runs the current init.
		bean.setScope("prototype");
		// "applicationInstance" is the bean the servlet falls back to when no bean is named after
		// the servlet.
		context.registerBeanDefinition("applicationInstance", bean);
		NsTestSession testSession = new NsTestSession(new MockServletContext(), context);
		testSession.request(firstRequest);
		return testSession;
	}

	/** Starts a session on a web application folder (its WEB-INF/applicationContext.xml); no request is sent. */
	public static NsTestSession startWebApp(String webAppFolder) throws Exception
	{
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		context.setConfigLocation("/WEB-INF/applicationContext.xml");
		// With the "file:" base and a file system loader, "/WEB-INF/applicationContext.xml"
		// resolves inside the folder on disk.
		return new NsTestSession(new MockServletContext("file:" + webAppFolder, new FileSystemResourceLoader()), context);
	}

	/** Sends a request with parameters given as name, value, name, value... and answers the outline. */
	public String request(String... parameters) throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/app");
		// Read as name/value pairs; a trailing name without a value is ignored.
		for (int i = 0; i + 1 < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		return send(request);
	}

	/** Sends a request made by the caller (e.g. a multipart upload) in this session and answers the outline. */
	public String send(MockHttpServletRequest request) throws Exception
	{
		// Every request shares one session, so the servlet finds the application instance created
		// by the first one.
		request.setSession(session);
		lastResponse = new MockHttpServletResponse();
		// Bound to the thread as Spring's RequestContextListener of the web application does
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try {
			servlet.service(request, lastResponse);
		} finally {
			// Reset in finally so a request that throws leaves no request attributes on the
			// thread.
			RequestContextHolder.resetRequestAttributes();
		}
		// The body is answered whatever the status, e.g. the text of a 500.
		return lastResponse.getContentAsString();
	}

	/** Gives a control a value, as the browser does when the user types or selects. */
	public String type(INsComponent component, String value) throws Exception
	{
		return request("id", renderId(component), "value", value);
	}

	/** Fires a control's action, as the browser does when the user clicks or presses enter. */
	public String press(INsComponent component) throws Exception
	{
		return request("id", renderId(component), "action", "1");
	}

	/** Hands a named input of the browser to a control (see the stand-in's {@code processInput}). */
	public String input(INsComponent component, String input, String value) throws Exception
	{
		return request("id", renderId(component), "input", input, "value", value);
	}

	public MockHttpServletResponse getLastResponse()
	{
		return lastResponse;
	}

	public ApplicationInstance getApplicationInstance()
	{
		// The key is the user instance attribute plus ":" and the servlet name. Before any request
		// (startWebApp sends none) the attribute is absent and this throws NullPointerException.
		return ((fr.veldafen.natjet.echo.webcontainer.UserInstance) session
				.getAttribute(fr.veldafen.natjet.echo.webcontainer.WebContainerServlet.USER_INSTANCE_ATTRIBUTE + ":app"))
				.getApplicationInstance();
	}

	/** Runs code with the session's application instance active, then validates it as the end of a request does. */
	public <T> T call(Callable<T> code) throws Exception
	{
		ApplicationInstance app = getApplicationInstance();
		ApplicationInstance.setActive(app);
		try {
			T result = code.call();
			// Validation runs only when the code returns normally; an exception skips it.
			app.validate();
			return result;
		} finally {
			// Cleared even on failure, so no application stays active on the thread.
			ApplicationInstance.setActive(null);
		}
	}

	public void run(Runnable code) throws Exception
	{
		call(() -> { code.run(); return null; });
	}

	/** The render id of a control's native component, as the browser addresses it. */
	public static String renderId(INsComponent component)
	{
		// Holds only for controls based on PvWidget whose native component is a Component; any
		// other control throws ClassCastException.
		return ((Component) ((PvWidget) component.getBaseComponent()).getNativeComponent()).getRenderId();
	}
}
