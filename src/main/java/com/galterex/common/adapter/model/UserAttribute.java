package com.galterex.common.adapter.model;

public interface UserAttribute {
public Object getAttribute();
/**
 * @return java.lang.Object
 */
public Object getAttributeObject();
public String getId();
/**
 * @param newKey java.lang.String
 */
public void setAttributeClassKey(String newKey);
/**
 * @param aClassName java.lang.String
 */
public void setAttributeClassName(String aClassName) ;
/**
 * @param newObject java.lang.Object
 */
public void setAttributeObject(Object newObject);
}
