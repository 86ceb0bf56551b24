package com.galterex.common.adapter.mq;

/**
 * Constants Holder
 */
public class MQMessageConstants
{
    // Properties Directive for Directory location of Properties Files
	public static final String TRAN_ID_PROPERTIES_DIR = "TRAN_ID_PROPERTIES_DIR";
	public static final String TRAN_ID_PROPERTIES_FILE ="TRAN_ID_PROPERTIES_FILE";
        /**
         * Same key that MQMessageActionMultiplexer reads from the master properties, spelled there
         * as a literal.
         */
        public static final String MQMSG_TRANID_PROPERTIES ="MQ_TRANID_PROPERTIES";

}
