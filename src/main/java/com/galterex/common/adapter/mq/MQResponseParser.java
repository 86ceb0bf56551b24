package com.galterex.common.adapter.mq;

/**
 * parses response from a Message queue or Message broker
 */
public abstract class MQResponseParser
{
    /**
     * Public field read by both getters; the brokers clear and set it directly between responses.
     */
    public boolean isComplete;

    public MQResponseParser()
    {
	    this.isComplete = false;
    }
    /**
	 * @return	boolean
	 */
	public boolean getIsComplete() {
		return isComplete;
	}
	/**
	 * @return	the parsed response in Object format
	 */    
    abstract public Object getParsedObject();

    public boolean isComplete()
    {
        return isComplete;
    }

    /**
     * <p>
     * Parses the raw response message, and create the parsed object.
     * <p>
     * @param response - the raw response message
     */
    abstract public void parseResult(String response);

    /**
     * <p>
     * Sets whether the MQResponseParser has received the entire message.
     * <p>
     * @param boolean
     */
    public void setIsComplete(boolean newValue)
    {
        isComplete = newValue;
    }

    /**
     * A no-op by default; sendGetObjects calls it before each request after the first.
     */
    public void resetResponse()
    {
    }
}
