package com.galterex.common.framework.controller;

import java.io.Serializable;

/**
 * Registry for objects shared among sessions. Both methods currently do
 * nothing.
 */
public class SharedSessionObjectController {

	/**
	 * Neither argument is checked or kept, so null is accepted.
	 */
	public static void registerSharedDataObject(String uniqueId,
			Serializable object) {
	}

	public static void deregisterSharedDataObject(String uniqueId) {
	}

}
