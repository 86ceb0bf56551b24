/*
 * Looks up one dealer by its code and country through a statically held JNDI context and a
 * container UserTransaction. createDehydratedDealerBio builds an example DealerImpl, using "US"
 * when no country is given, and passes it to findDealer. findDealer validates the example, begins
 * a transaction, creates a configured DehydratedDealerDAOImpl, calls findBio and commits in a
 * finally block.
 */
package com.galterex.common.dealer.dealercollectioninterface;

import com.galterex.common.DAO.DAOConfigData;
import com.galterex.common.DAO.DAOFactoryController;
import com.galterex.common.DAO.JDBCDAOAbstract;
import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dao.DealerDAO;
import com.galterex.common.dealer.dao.implementation.DehydratedDealerDAOImpl;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.util.ApplicationUtil;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 *
 * <b>DehydratedDealerBioFactory</b>
 *
 */
public class DehydratedDealerBioFactory
{

    private static Object _lock = new Object();
    /**
     * Shared by every caller; it is created once on demand and then reused.
     */
    private static InitialContext context = null;


    private static synchronized void init( )
            throws CommandException {


        initContext();



    }

    /**
     * A new DAO is built on every call. Its config is looked up by the DealerDAO interface, the
     * DAO class name and the method name "createDAO", under the factory named by the
     * DEALER_COLLECTION_DAO_CONFIG master property.
     */
    private static DealerDAO createDAO( )
    {
        DealerDAO daoObj = DehydratedDealerDAOImpl.getInstance();
        String className = daoObj.getClass().getName();
        String method = "createDAO";
        String factoryName = ApplicationUtil.getMasterProperty( "DEALER_COLLECTION_DAO_CONFIG" );
       
        DAOFactoryController controller = DAOFactoryController.register( "DehydratedDealerBioFactory", className, method, factoryName );
        DAOConfigData configObj = controller.lookupConfigData( DealerDAO.class, className, method );
        // The cast requires the DAO returned by getInstance to extend JDBCDAOAbstract.
        JDBCDAOAbstract abstractObj = ( JDBCDAOAbstract )daoObj;
        abstractObj.setDAOConfigData( configObj );
        return daoObj;
    }
    
    private static void initContext() throws CommandException {

        if( context == null ) {
            try {
                context = new InitialContext();
            } catch ( Exception e ) {
                throw new CommandException(e);
            }
        }

    }

    private static synchronized Context getContext() throws CommandException {

        if( context == null ) {
            initContext();
        }

        return context;
    }

    
    protected static UserTransaction beginTransaction()
            throws CommandException
    {

        UserTransaction userTrans = null;

        try {
            // A failed lookup is wrapped in a CommandException. begin() is called only when the
            // lookup returned a transaction.
            userTrans = (UserTransaction) getContext().lookup(
                    "java:comp/UserTransaction");
        } catch (Exception e) {
            throw new CommandException(e);
        }

        if (userTrans != null) {
            try {
                userTrans.begin();
            } catch (Exception e) {
                throw new CommandException(
                        "Unable to start the transaction in ErrorMessageDAOAbstract method beginTransaction. Exception:"
                                + e);
            }
        }

        return userTrans;

    }

    protected static void endTransaction(UserTransaction userTrans)
    {
        try {
            if (userTrans != null) {
                // There is only a commit; no rollback is attempted on any path.
                userTrans.commit();
            }
        } catch (Exception e) {
            // commit failures are ignored
        }

    }
    
    public static Dealer createDehydratedDealerBio(String dealerCode) throws CommandException {
        return createDehydratedDealerBio(dealerCode, null);
    }

    public static Dealer createDehydratedDealerBio(String dealerCode, String countryCode) throws CommandException {

        try {

                // A null code returns null without touching JNDI. An empty code gets past this
                // check and is rejected later by checkByExample.
                if (dealerCode == null)
                    return null;

       
                init();
                
                DealerImpl dealerObj=new DealerImpl();
                dealerObj.setCode(dealerCode);
                // For example ("12345", null) searches for dealer 12345 in country US.
                String useCntryCd = countryCode!=null ? countryCode : "US";
                CountryImpl cntryObj = new CountryImpl(useCntryCd);
                dealerObj.setCountry(cntryObj);
                return findDealer(dealerObj);
            

        } catch (Exception e) {
            throw new CommandException(e);
        } 

    }
    
    private static boolean empty(String inString) {
        boolean retval=false;
        if (inString==null || inString.length()==0) {
            retval = true;
        }
        return retval;
    }

    private static void checkByExample(Dealer usingDlrExample) throws CommandException {
        // A search needs a non-empty dealer code and a country with a non-empty code.
        if (empty(usingDlrExample.getCode()) || 
            usingDlrExample.getCountry() == null ||
            empty(usingDlrExample.getCountry().getCode() ) ) {
            throw new CommandException("The dealer object for search by example "+
                    "does not contain adequate information");
        }
    }
    
    public static Dealer findDealer(Dealer usingDlrExample) throws CommandException
    {

        Dealer aDealer = null;
        UserTransaction userTrans = null;
        // Validation runs before beginTransaction, so bad input never opens a transaction.
        checkByExample(usingDlrExample);

        try {

                userTrans = beginTransaction();

                DealerDAO daoObj = createDAO();

                Bio dlrBio = daoObj.findBio( usingDlrExample );
                aDealer = (Dealer)dlrBio;

                

        } catch (Exception e) {
            throw new CommandException(e);
        } finally {
            // Runs on both success and failure, so a begun transaction is always committed, even
            // after an exception.
            endTransaction(userTrans);
        }

        return aDealer;
    }
}
