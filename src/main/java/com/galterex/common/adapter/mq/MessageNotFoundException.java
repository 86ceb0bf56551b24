/*
 * Marker subtype of EMazdaJMSException with no members of its own.
 */
package com.galterex.common.adapter.mq;

import com.galterex.common.jmsinterface.EMazdaJMSException;

public class MessageNotFoundException extends EMazdaJMSException
{
}
