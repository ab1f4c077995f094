// Stand-in for the maker's configuration library: settings, plus Spring bean look-up that hands on to Spring's web application context.
package fr.veldafen.nsconfig;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Settings of {@link NsConfigBasic}, plus the beans of the Spring web application context (the
 * one that Spring's context loader listener binds to the servlet context) and the request being
 * served (the one Spring binds to the thread).
 */
public class NsConfig extends NsConfigBasic {

	protected NsConfig() {
	}

	/**
	 * @return The request being served by the current thread, as Spring holds it, or null
	 */
	public static HttpServletRequest getRequest() {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		if (attributes instanceof ServletRequestAttributes)
			return ((ServletRequestAttributes) attributes).getRequest();
		return null;
	}

	/**
	 * @return The Spring web application context of the servlet context, or null if none
	 */
	public static ApplicationContext getApplicationContext() {
		ServletContext context = getServletContext();
		if (context == null)
			return null;
		WebApplicationContext appContext = WebApplicationContextUtils.getWebApplicationContext(context);
		return appContext;
	}

	/**
	 * @param name Name of the bean
	 * @return true when the Spring context holds a bean of that name
	 */
	public static boolean containsSpringBean(String name) {
		ApplicationContext context = getApplicationContext();
		return context != null && context.containsBean(name);
	}

	/**
	 * @param name Name of the bean
	 * @return The Spring bean of that name, or null when there is no such bean or no context
	 */
	public static Object getSpringBean(String name) {
		ApplicationContext context = getApplicationContext();
		if (context == null || !context.containsBean(name))
			return null;
		return context.getBean(name);
	}

	/**
	 * Keeps the servlet context for later look-ups, then looks the bean up.
	 * @param name Name of the bean
	 * @param context Servlet context of the web application
	 * @return The Spring bean of that name, or null when there is no such bean or no context
	 */
	public static Object getSpringBean(String name, ServletContext context) {
		setServletContext(context);
		return getSpringBean(name);
	}
}
