package com.galterex.common.adapter.util;

/**
 * Argument checks used by the adapter layer.
 */
public final class ASSERT {

	private ASSERT() {
	}

	/**
	 * Throws IllegalArgumentException when the object is null.
	 */
	public static void notNull(Object anObject) {
		if (anObject == null) {
			throw new IllegalArgumentException("Argument must not be null");
		}
	}
}
