package com.galterex.common.abstractdaoadapter;

import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;

import java.util.Collection;

/**
 *  Provides the interface contract for CommonFrameworkDAOAdpater and all implementing
 * classes
 */
public interface CommonFrameworkDAOAdapterInterface 
{
    /**
     * Operation level codes shared by every implementing DAO. They run 0 to 3 from country down to
     * dealer and must stay distinct.
     */
    int OPERATION_TYPE_COUNTRY  = 0;
    int OPERATION_TYPE_REGION   = 1;
    int OPERATION_TYPE_DISTRICT = 2;
    /**
     * Through CommonFrameworkDAOAdapterAbstract, a failed find or update throws
     * CommonFrameworkDAOException. It does not return null as the method notes below describe.
     */
    int OPERATION_TYPE_DEALER   = 3;
    
    /**
     In the <b>findBio</b> method, the type of returned object is not very precise.
     Typically the data coming out of JDBC takes one of the forms <b>ResultSet</b>
     or <b>Object [] []</b>. In cases where just the contents of the query is
     required, which should be most of the cases, a smarter query (a much more
     sophisticated usage of the above types) has the ability to produce examed data
     that can be used more effectively than the above types. In a few cases, a Hashtable
     might just be needed as a return type.
     
     In cases where the query was not sent to the database successfully the return type
     will be null.
     
     In cases where the query was sent to the database successfully, but there was no
     data found for the query, the return type will not be null and the size of the
     returned list will be zero (0).
     
     In cases where the query was sent to the database successfully, and data was found
     for the query, the return type will not be null, and the size of the returned
     list will be greater than 0.
     */
    Bio findBio( Bio ind ) throws CommonFrameworkDAOException ;

    /**
     In the <b>findBioCollection</b> method, the type of returned object is not very precise.
     Typically the data coming out of JDBC takes one of the forms <b>ResultSet</b>
     or <b>Object [] []</b>. In cases where just the contents of the query is
     required, which should be most of the cases, a smarter query (a much more
     sophisticated usage of the above types) has the ability to produce examed data
     that can be used more effectively than the above types. In a few cases, a Hashtable
     might just be needed as a return type.
     
     In cases where the query was not sent to the database successfully the return type
     will be null.
     
     In cases where the query was sent to the database successfully, but there was no
     data found for the query, the return type will not be null and the size of the
     returned list will be zero (0).
     
     In cases where the query was sent to the database successfully, and data was found
     for the query, the return type will not be null, and the size of the returned
     list will be greater than 0.
     */
    BioCollection findBioCollection( Bio ind ) throws CommonFrameworkDAOException ;

    /**
     In the <b>findCollection</b> method, the type of returned object is not very precise.
     Typically the data coming out of JDBC takes one of the forms <b>ResultSet</b>
     or <b>Object [] []</b>. In cases where just the contents of the query is
     required, which should be most of the cases, a smarter query (a much more
     sophisticated usage of the above types) has the ability to produce examed data
     that can be used more effectively than the above types. In a few cases, a Hashtable
     might just be needed as a return type.
     
     In cases where the query was not sent to the database successfully the return type
     will be null.
     
     In cases where the query was sent to the database successfully, but there was no
     data found for the query, the return type will not be null and the size of the
     returned list will be zero (0).
     
     In cases where the query was sent to the database successfully, and data was found
     for the query, the return type will not be null, and the size of the returned
     list will be greater than 0.
     */
    Collection findCollection( Bio ind ) throws CommonFrameworkDAOException ;

    /**
     * This method does not return a Bio because the number of rows updated
     * does not mean anything to the client department code (in general).
     * @param ind
     * @return int  the number of rows updated.
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    int update( Bio ind ) throws CommonFrameworkDAOException ;
}
