/*
 * Marker subtype of EMazdaJMSException that the broker methods throw when messaging fails.
 */
package com.galterex.common.adapter.mq;

import com.galterex.common.jmsinterface.EMazdaJMSException;

public class CommunicationException extends EMazdaJMSException
{
}
