// Stand-in for the web component framework (renderer not rebuilt): AbstractDownloadServlet, a servlet that
// sends the browser a server file stored under an id; subclasses decide whether a file may be sent.
package fr.veldafen.natjet.echo.webcontainer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends a stored file. The application stores a path with {@link #getId(String)} and gives the browser a
 * link to this servlet with the parameter {@code id} (and {@code delete=true} to have the file deleted once
 * sent). The file is sent only if {@link #validateFile(File, boolean)} accepts it; otherwise the answer is
 * 403, and 404 for an unknown id or a missing file.
 */
public abstract class AbstractDownloadServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private static final Log logger = LogFactory.getLog(AbstractDownloadServlet.class);

    /** The stored paths, by id. */
    private static final Map<String, String> PATHS = new ConcurrentHashMap<String, String>();

    /**
     * Stores a path and returns the id by which this servlet sends the file (the same id for the same path).
     */
    public static String getId(String path) {
        for (Map.Entry<String, String> entry : PATHS.entrySet()) {
            if (entry.getValue().equals(path)) {
                return entry.getKey();
            }
        }
        String id = UUID.randomUUID().toString();
        PATHS.put(id, path);
        return id;
    }

    /** The path stored under an id, or null. */
    public static String getPath(String id) {
        return id == null ? null : PATHS.get(id);
    }

    /**
     * Tells whether a file may be sent.
     * @param file the file asked for
     * @param del true if the file is to be deleted once sent
     * @return true to send it
     */
    protected abstract boolean validateFile(File file, boolean del);

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String id = request.getParameter("id");
        String path = getPath(id);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "Unknown file");
            return;
        }
        boolean del = "true".equalsIgnoreCase(request.getParameter("delete"));
        if (!validateFile(file, del)) {
            logger.warn("Download refused: " + file);
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "Download refused");
            return;
        }
        String contentType = getServletContext().getMimeType(file.getName());
        response.setContentType(contentType == null ? "application/octet-stream" : contentType);
        response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName().replace("\"", "") + "\"");
        response.setContentLengthLong(file.length());
        InputStream in = Files.newInputStream(file.toPath());
        try {
            OutputStream out = response.getOutputStream();
            IOUtils.copy(in, out);
            out.flush();
        } finally {
            in.close();
        }
        if (del) {
            PATHS.remove(id);
            if (!file.delete()) {
                logger.warn("Unable to delete downloaded file " + file);
            }
        }
    }
}
