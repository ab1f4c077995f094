package fr.veldafen.natjet.application;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tiles.context.enhanced.EnhancedTilesApplicationContext;
import org.apache.tiles.definition.dao.ResolvingLocaleUrlDefinitionDAO;
import org.apache.tiles.servlet.context.ServletTilesApplicationContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.webflow.executor.FlowExecutor;

/**
 * Spring configuration bean for the work flow.
 *
 */
public class NsWorkFlowConfiguration {

    private static final Log logger = LogFactory.getLog(NsWorkFlow.class);
    // flow executor for web flow
    private static FlowExecutor flowExecutor;
    // views file for layout
    private static String views;
    // servlet context
    @Autowired
    private ServletContext servletContext;
    // layout manager
    private static ResolvingLocaleUrlDefinitionDAO defDAO = null;

    /**
     * Return the flow executor
     */
    public static FlowExecutor getFlowExecutor() {
        return flowExecutor;
    }

    /**
     * Sets the flow executor
     */
    public void setFlowExecutor(FlowExecutor flowExecutor) {
        // The instance setter writes the shared static field.
        NsWorkFlowConfiguration.flowExecutor = flowExecutor;
    }

    /**
     * Return the views definition file for layout
     *
     * @return the views definition file
     */
    public static String getViews() {
        return views;
    }

    /**
     * Define the views file for layout
     *
     * @param viewsURL the views file URL
     */
    public void setViews(String viewsURL) {
        views = viewsURL;
        // The DAO is only rebuilt by initLayout, so getDefDAO returns null after this until
        // initLayout runs again.
        defDAO = null;
    }

    /**
     * Initialize the layout manager with the views defined definitions
     */
    @PostConstruct
    public void initLayout() {

        // Runs after injection. It needs servletContext injected and the views already set.
        defDAO = new ResolvingLocaleUrlDefinitionDAO();

        // The servlet Tiles context is wrapped in an enhanced Tiles application context.
        EnhancedTilesApplicationContext appContext;
        ServletTilesApplicationContext servletTileContext = new ServletTilesApplicationContext(servletContext);
        appContext = new EnhancedTilesApplicationContext(servletTileContext);

        defDAO.setApplicationContext(appContext);
        try {
            // A malformed URL or an I/O error is logged. Either way the DAO is still initialised,
            // without this source.
            defDAO.addSourceURL(appContext.getResource(getViews()));
        } catch (MalformedURLException e) {
            logger.error(e.getMessage(), e);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
        logger.debug("NsWorkFlowConfiguration.initLayout");
        // Initialised with an empty parameter map.
        defDAO.init(new HashMap<String, String>());
    }

    /**
     * Return the layout manager
     *
     * @return the layout manager
     */
    public static ResolvingLocaleUrlDefinitionDAO getDefDAO() {
        return defDAO;
    }
}
