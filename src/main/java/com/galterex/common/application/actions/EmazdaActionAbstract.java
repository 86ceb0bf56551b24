/*
 * Base for Struts actions: before each call to the concrete executeAction it makes sure the
 * session holds a dealer view helper, built once per session from the user context. Subclasses
 * then read the dealer and the dealer list through that helper. The private getDealers walks the
 * list with a navigator callback, which the public overloads use to return either a plain iterator
 * or a filtered list.
 */
package com.galterex.common.application.actions;

import com.galterex.common.application.actions.helpers.DealerCollectionViewHelper;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.model.dealer.Dealer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class EmazdaActionAbstract extends Action
{

    private static Logger log = EMDCSLogger.getLogger(EmazdaActionAbstract.class);
    /**
     * Session attribute name under which the dealer view helper is stored and read back by
     * getDlrColViewHelper.
     */
    private static String _USER_INFO_DATA_BEAN_ = "UserInfoBean";
    
    /**
     * Method to be exposed/implemented in the concrete class for actual invocation
     * @param mapping
     * @param form
     * @param req
     * @param resp
     * @return
     * @throws Exception
     */

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) 
    throws Exception
    {
    	ActionForward forward = null;
    	
    	DealerCollectionViewHelper helper = 
    		(DealerCollectionViewHelper)req.getSession().getAttribute(_USER_INFO_DATA_BEAN_);
		
    	// The helper is created only when absent, so it reflects the user context seen at the
    	// first request of the session; a failure to build the context propagates out of execute.
    	if(helper == null){
    		helper = new DealerCollectionViewHelper(getUserContext(req));
    		req.getSession().setAttribute(_USER_INFO_DATA_BEAN_, helper);
    	}

        forward = executeAction(mapping,form,req,resp);
        
        return forward;
    }
    
    /**
     * to check if the request is from the device
     * @param req
     * @return
     */
    protected boolean isRequestFromDevice(HttpServletRequest req){
    	boolean retValue = false;
    	try {
			// The checks short-circuit at the first true flag; any exception, including one from
			// building the user context, is logged and the method answers false.
			retValue =  getUserContext(req).getUserDeviceInfo(req).isTabletDevice() 
				|| getUserContext(req).getUserDeviceInfo(req).isWirelessDevice()
					|| getUserContext(req).getUserDeviceInfo(req).isWapDevice()
						|| getUserContext(req).getUserDeviceInfo(req).isTouchDevice();
    	
    	} catch (Exception e) {
			log.error(">>>Exception in checking the request to see if it comes from the device:" + e );
		}
    	
    	return retValue;
    }
 

	/**
     *  actual method to be implemented in the concrete class
     * @param mapping
     * @param form
     * @param req
     * @param resp
     * @return
     * @throws Exception
     */
    
    protected abstract ActionForward executeAction(ActionMapping mapping, 
        		ActionForm form, HttpServletRequest req, HttpServletResponse resp) 
        	throws Exception;    
    	    	
    /**
     * Adapts a raw iterator to IDlrListIterator; a null iterator behaves as an empty list, and
     * nextDealer returns null once the list is exhausted instead of throwing.
     */
    private IDlrListIterator createIterator(final Iterator iter){
    	
    	IDlrListIterator IIter = new IDlrListIterator(){
   		Iterator internalIter;
   		{
   			internalIter = iter;
   		}   			
    			
			public boolean hasMoreDealer() {
				if(internalIter!=null && internalIter.hasNext()){
					return true;
				}
				return false;
			}

			public Dealer nextDealer() {
				if(hasMoreDealer()){
					return (Dealer)internalIter.next();
				}			
				return null;
			}

    	};
    	return IIter;
    }
    
	protected UserContext getUserContext(HttpServletRequest request) throws UserContextException{
		return ContextFactory.getInstance().createUserContext(request);
	}
	
	protected DealerCollectionViewHelper getDlrColViewHelper(HttpServletRequest request){
		return (DealerCollectionViewHelper)request.getSession().getAttribute(_USER_INFO_DATA_BEAN_);		
	}
	
	protected Dealer getDealer(HttpServletRequest request){
		Dealer thisDealer = null;
		DealerCollectionViewHelper helper = getDlrColViewHelper(request);
		// Null is returned when there is no helper in the session or the user is not a dealer
		// person.
		if(helper!=null && helper.getUserContext().getUser().isDealerPerson()){
			thisDealer = helper.getDealer();			
		}
		
		return thisDealer;
	}
	
	/**
	 * When a navigator is given, every dealer is passed to it and the returned iterator is already
	 * exhausted; with no navigator a fresh iterator is returned. Null comes back if there is no
	 * helper or no dealer list.
	 */
	private Iterator<Object> getDealers(HttpServletRequest request, IDlrListNavigator navigator){
		Iterator iter = null;
		DealerCollectionViewHelper helper =  getDlrColViewHelper(request);
		// without a dealer list there is nothing to iterate or navigate
		if(helper!=null && helper.getDealerList()!=null){
			iter = helper.getDealerList().iterator();
			if(navigator!=null && iter!=null){
				while (iter.hasNext()) {
					navigator.navigateOn((Dealer) iter.next());
				}	    
				return iter;
			}				
		}
		return iter;
	}
	
	protected IDlrListIterator getDealers(HttpServletRequest request){
		// The null navigator keeps the iterator unconsumed, so the caller can walk the dealers
		// itself.
		return createIterator(getDealers(request, (IDlrListNavigator)null));
	}
	
    /**
     * The list is filled inside the navigator callback, so it is complete when returned; it is
     * empty when the session has no dealer list, and a null filter accepts every dealer.
     */
    protected List getDealers(HttpServletRequest request, final IDealerListFilter filter){
    	final List dlrList = new ArrayList();
    	getDealers(request,new IDlrListNavigator(){
    		public void navigateOn(Dealer dealerObj) {
    			if (filter != null) {
    				boolean selected = filter.accept(dealerObj);
    				if (selected) {
    					dlrList.add(dealerObj);
    				}
    			} else {
    				dlrList.add(dealerObj);
    			}  			
    		}
    	});
 
    	return dlrList;    	
    }
    
    
    /**
     * Callback invoked once per dealer, in list order, by the private getDealers.
     */
    interface IDlrListNavigator{
    	void navigateOn(Dealer dealer);	
    }
    
    protected interface IDlrListIterator{
    	boolean hasMoreDealer();
    	Dealer nextDealer();
    }    
}
