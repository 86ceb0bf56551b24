package com.galterex.common.adapter.actions;

import com.galterex.common.application.actions.EMDCSInitializationServlet;
import com.galterex.common.log.EMDCSLogger;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet implementation that implements a simple Action Multiplexer. When a request is made
 * <p/>
 * to this servlet, it will read a request Parameter named "id", and call
 * <p/>
 * the appropriate Action class. Since it is an abstract implementation, it
 * <p/>
 * must be extended to map id values to their appropriate Action class.
 */
public abstract class ActionMultiplexer extends EMDCSInitializationServlet {

    private static Logger log = EMDCSLogger.getLogger(ActionMultiplexer.class);

    private ActionManager actionManager;

    /**
     * Returns the ActionManager associated with this ActionMultiplexer
     *
     * @return ActionManager
     */
    protected ActionManager getActionManager() {
        return actionManager;
    }

    /**
     * Initializes the servlet.
     *
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        ActionManager actionManager = new ActionManagerImpl();
        setupActions(actionManager);
        setActionManager(actionManager);
    }

    /**
     * Associates the action manager with the action multiplexer
     *
     * @param newValue is an ActionManager
     */
    public void setActionManager(ActionManager newValue) {
        actionManager = newValue;
    }

    /**
     * This has to be implemented in subclasses to register user defined actions in the ActionManager
     *
     * @param actionManager is the ActionManager
     */
    public abstract void setupActions(ActionManager actionManager);

    /**
     * This is custom processing that can be implemented in subclasses. Actions that are caught
     * globally should be handled here.
     *
     * @param req
     * @param resp
     */
    protected void customProcessing(HttpServletRequest req, HttpServletResponse resp) {
    }

    /**
     * Performs the action manager logic for http requests
     *
     * @param req
     * @param resp
     * @throws ServletException
     * @throws IOException
     */
    public void doPerform(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        Action action = null;
        CommonSession session = new CommonSession(req);
        try {
            // by default, start at the ActionManager's anonymous action.
            try {
                action = getActionManager().getAction(req.getParameter("id"));
            }
            catch (ActionNotFoundException e) {
                setupActions(getActionManager());
                action = getActionManager().getAction(req.getParameter("id"));
            }

            // trigger the action
            action.trigger(req);
            customProcessing(req, resp);
            String url = session.getNextPage();
            this.log.info("URL before Forwarding " + url);
            this.getServletContext().getRequestDispatcher(url).forward(req, resp);
        }
        catch (ActionNotFoundException e) {
//			log the error
            this.log.error(Calendar.getInstance().getTime().toString() + " ActionNotFoundException encountered::id=" + req.getParameter("id") +
                    e.getMessage());
        }
        catch (ActionException e) {
//			log the error
            this.log.error("ActionException " + e.getMessage());
            String url = session.getNextPage();

            if (url == null) {
                url = "/apperror.jsp";
            }
            this.getServletContext().getRequestDispatcher(url).forward(req, resp);
        }
    }
}
