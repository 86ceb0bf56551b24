/*
 * Checked exception that EmailSender.send throws when no email address is set.
 */
package com.galterex.common.adapter.util;

public class EmailSenderException extends Exception 
{
public EmailSenderException() 
{
	super();
}
/**
 * @param s java.lang.String
 */
public EmailSenderException(java.lang.String s) 
{
	super(s);
}
}
