/*
 * Static factory that wraps a caller's Map in a memory-sensitive decorator.
 */
package com.galterex.common.adapter.util.collections;

import java.util.Map;

public class Collections {
	private Collections() 
	{}
	
	public static Map createMemorySensitiveMap(Map map)
	{
		return new MemorySensitiveMapDecorator(map);
	}
}
