package com.galterex.common.adapter.util;

/**
 * Unchecked, so it can be thrown without a throws clause.
 */
public class TestException extends RuntimeException
{
	/**
	 * Constructor for TestException.
	 */
	public TestException()
	{
		super();
	}

	/**
	 * Constructor for TestException.
	 * @param message
	 */
	public TestException(String message)
	{
		super(message);
	}

}
