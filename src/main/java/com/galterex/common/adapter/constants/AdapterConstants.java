package com.galterex.common.adapter.constants;

/**
 * This class provides the Constants for the framework(Current the 
 *   DAO configuration property)
 */

public interface AdapterConstants

	{
		/*The property specifies the class that supplies the configuration
		  property  for the Store*/
   static final String EMDCS_CONFIG_PROP_ADAPTER_DAO_CONFIG = "EMDCS_ADAPTER_DAO_CONFIG";

	}
