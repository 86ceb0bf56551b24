/*
 * Declares an empty interface with no methods, constants or behaviour.
 */
package com.galterex.common.util.resourcebundle;

public interface ResourceBundleHandle {
}
