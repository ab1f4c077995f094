package fr.veldafen.natjet.echo2.webcontainer;

import fr.natsys.natorb.utils.NatOrbUtil;
import fr.veldafen.context.NsContext;
import fr.veldafen.context.parsers.HttpRequestContextParser;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.webcontainer.Connection;
import fr.veldafen.natjet.echo.webcontainer.UserInstance;
import fr.veldafen.natjet.echo.webcontainer.WebContainerServlet;
import fr.veldafen.nsconfig.NsConfig;
import fr.veldafen.nsconfig.NsConfigBasic;
import fr.veldafen.nslogger.INsLogger;
import fr.veldafen.nslogger.NsLoggerFactory;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * This servlet acts as a webcontainer for the live web rendering framework.
 * <p>
 * <p>
 * This servlet has the following initialization parameters:
 * <ul>
 * <li><b>applicationInstance-name</b> - an optional parameter specifying the application instance bean name used in spring context
 * if not specified "applicationInstance-" followed by the servlet name, then "applicationInstance" is used
 * </ul>
 */
public class WebContainerSpringServletNS extends WebContainerServlet
{

    private static final String APPLICATIONINSTANCE_NAME = "applicationInstance";

    private static final INsLogger logger = NsLoggerFactory.getLogger(WebContainerServlet.class);

    /**
     * Read once from the logger on the first init and kept for all requests; changing the log
     * level later does not change it.
     */
    private static Boolean traceEnabled = null;

    private NatOrbUtil natorb = null;

    /**
     * {@inheritDoc}
     */
    public void init() throws ServletException
    {
        super.init();
        // The null check keeps an already resolved bean when init runs again.
        if (natorb == null)
        {
            natorb = (NatOrbUtil) NsConfig.getSpringBean("natorb", getServletContext());
        }
        if (NsConfigBasic.isDeveloppementModeEnabled())
        {
            logger.info("\n\n---------------------------------------------------------------\n" +
                    "--------------    Development Mode is enabled    --------------\n" +
                    "---------------------------------------------------------------\n");
        }
        if (traceEnabled == null)
        {
            traceEnabled = logger.isTraceEnabled();
        }
    }


    /**
     * @see fr.veldafen.natjet.echo.webcontainer.WebContainerServlet#process(HttpServletRequest, HttpServletResponse)
     */
    protected void process(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        // The context is stored for this thread before anything else so logging and the parent
        // processing can see it.
        NsContext.storeContext(new HttpRequestContextParser().parse(request));
        logger.initThreadContext(NsContext.getContext());
        Date begin = null;
        // begin is set only under the same flag that guards the elapsed time below, so it is never
        // null when read there.
        if (traceEnabled)
        {
            logger.trace("Receiving request", request);
            begin = new Date();
        }
        // If this throws, the session close, the context reset and the thread context clearing
        // below are skipped for this thread.
        super.process(request, response);
        if (natorb != null)
        {
            // Closes the session opened for the current thread after each request.
            NatOrbUtil.closeSession(NatOrbUtil.getCurrentSessionName());
        }

        if (traceEnabled)
        {
            logger.trace("Finishing request (" + (new Date().getTime() - begin.getTime()) + " ms)" , request);
        }
        NsContext.resetContext();
        logger.clearThreadContext();
    }


    /**
     * @see fr.veldafen.natjet.echo.webcontainer.WebContainerServlet
     */
    protected void processError(
            HttpServletRequest request,
            HttpServletResponse response,
            Exception ex)
            throws ServletException, IOException
    {
        // Closes the current session here as well, since an error path may not reach the close in
        // process.
        super.processError(request, response, ex);
        if (natorb != null)
        {
            NatOrbUtil.closeSession(NatOrbUtil.getCurrentSessionName());
        }
    }

    /**
     * Creates a new <code>ApplicationInstance</code>. The
     * <code>ApplicationInstance</code> serves as the origin of all state
     * within a given application. This method looks up the Spring bean named
     * by the <code>applicationInstance-name</code> init parameter, then
     * <code>applicationInstance-</code> followed by the servlet name, then
     * <code>applicationInstance</code>.
     *
     * @return a newly created <code>ApplicationInstance</code>, or null if no bean is found
     */
    public ApplicationInstance newApplicationInstance()
    {
        NsAppInstance app = null;

        // Lookup order is the init parameter, then "applicationInstance-" plus the trimmed servlet
        // name, then "applicationInstance"; the first existing bean wins.
        String appInstanceName = getServletConfig().getInitParameter("applicationInstance-name");
        if (appInstanceName != null)
        {
            // A name that is configured but has no bean falls through to the next candidate
            // instead of failing.
            app = NsConfig.containsSpringBean(appInstanceName) ? (NsAppInstance) NsConfig.getSpringBean(appInstanceName) : null;
        }
        if (app == null)
        {
            String appInstanceServlet = "applicationInstance-" + getServletName().trim();
            app = NsConfig.containsSpringBean(appInstanceServlet) ? (NsAppInstance) NsConfig.getSpringBean(appInstanceServlet) : null;
            if (app == null)
            {
                app = NsConfig.containsSpringBean(APPLICATIONINSTANCE_NAME) ? (NsAppInstance) NsConfig.getSpringBean(APPLICATIONINSTANCE_NAME) : null;
                if (app == null)
                {
                    // When the init parameter is absent, appInstanceName is null and appears as
                    // "null" in this message.
                    logger.fatal("Unable to load application instance neither " + appInstanceName + " nor " + appInstanceServlet + " nor " + APPLICATIONINSTANCE_NAME);
                    return null;
                }
            }
        }
        logger.trace("newApplicationInstance app=" + app);
        // The configured bean is a holder; the instance returned is the one its factory method
        // supplies.
        return (ApplicationInstance) app.getFactoryAppInstance();
    }

    /**
     * Returns the initial request parameter map of the active user instance.
     *
     * @return the parameter map, or null if there is no active connection or user instance
     */
    public static Map<?, ?> getInitialRequestParameterMap()
    {
        // Returns null outside a render thread, where no active connection exists.
        Connection conn = getActiveConnection();
        if (conn == null)
        {
            //can happen when called outside of the render thread
            return null;
        }
        UserInstance userInstance = conn.getUserInstance();
        if (userInstance == null)
        {
            return null;
        }

        return userInstance.getInitialRequestParameterMap();
    }

    /**
     * Clean before destroy application
     */
    public void destroy()
    {
        try
        {
            NsThreadUtil.cleanThreadLocals();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the request of the active connection, then the one bound to the thread by Spring;
     * null when neither is available.
     */
    public static HttpServletRequest getLastRequest()
    {
        if (getActiveConnection() != null)
        {
            HttpServletRequest req = getActiveConnection().getRequest();
            if (req!= null)
            {
                return req;
            }
        }
        ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (sra != null)
        {
            return sra.getRequest();
        }
        return null;
    }
}
