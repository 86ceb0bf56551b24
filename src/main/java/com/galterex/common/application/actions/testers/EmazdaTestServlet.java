/*
 * Handles a request by building a user context through ContextFactory, reading the user from it
 * and the "UserInfoBean" session attribute, then forwarding to /login.jsp. Exceptions from those
 * steps are printed and dropped, so the forward still runs after a failure.
 */
package com.galterex.common.application.actions.testers;

import com.galterex.common.application.actions.ContextFactory;
import com.galterex.common.application.actions.EMDCSInitializationServlet;
import com.galterex.common.application.actions.UserContext;
import com.galterex.common.application.actions.helpers.DealerCollectionViewHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EmazdaTestServlet extends
        EMDCSInitializationServlet {

    public EmazdaTestServlet() {
        super();
    }

    public void doPerform(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException,
            IOException {
        UserContext ctx;
        
        try {
            ctx = ContextFactory.getInstance().createUserContext(request);
            ctx.getUser();
            
            // If the attribute holds another type, the cast throws ClassCastException, which the
            // catch below absorbs.
            DealerCollectionViewHelper dclViewBean = (DealerCollectionViewHelper) request
                    .getSession().getAttribute("UserInfoBean");
            
            

        } catch (Exception e) {
        	e.printStackTrace();
        }
        getServletContext().getRequestDispatcher("/login.jsp").forward(request,
                response);

    }
}
