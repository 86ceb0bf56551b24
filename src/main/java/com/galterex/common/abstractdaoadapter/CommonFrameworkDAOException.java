/*
 * Exception thrown by the DAO adapter layer, carrying connection, statement and query failures as
 * its message text.
 */
package com.galterex.common.abstractdaoadapter;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class CommonFrameworkDAOException extends EmazdaApplicationException 
{
    public CommonFrameworkDAOException()
    {
        super();
    }

    public CommonFrameworkDAOException(String message)
    {
        super(message);
    }
}
