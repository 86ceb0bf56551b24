package com.galterex.common.adapter.model;

public class UserAttributeImpl implements UserAttribute {
  public String id;
  public String attributeClassName;
  public String attributeClassKey;
  public Object attributeObject;
  /**
   * Creates a new instance of the configured attribute class,
   * or returns null if it cannot be instantiated.
   * @return java.lang.Object
   */
public Object getAttribute() 
{
	 Object attributeValue = null;
	 try 

	 {
		  attributeValue = (Object) Class.forName(getAttributeClassName()).newInstance();

  }
	 catch(ClassNotFoundException notFndEx)
  {
} catch(InstantiationException instEx)
  {
} catch(IllegalAccessException accesstEx)
  {
}
  return attributeValue;
}
  /**
   * @return java.lang.String
   */
public String getAttributeClassKey()
{
	
  return attributeClassKey;
}
  /**
   * @return java.lang.String
   */
public String getAttributeClassName() 
{
 	
  return attributeClassName;
	}
  /**
   * @return java.lang.Object
   */
public Object getAttributeObject() 
{
 	
  return attributeObject;
	}
  /**
   * @return java.lang.String
   */
public String getId() 
{
	
  return id;
}
/**
 * @param newKey java.lang.String
 */

public void setAttributeClassKey(String newKey)
{
  if(newKey == null)
  {
	  throw new NullPointerException("newKey is Null");
  }
  
  attributeClassKey = newKey;
}
  /**
   * @param aClassName java.lang.String
   */
public void setAttributeClassName(String aClassName) 
{
 	
		if(aClassName == null)
		{
			
			throw new NullPointerException("aClassName is null");
	
		}
  
		attributeClassName = aClassName;
	
	}
  /**
   * @param newObject java.lang.Object
   */
public void setAttributeObject(Object newObject) 
{
 
	 if(newObject == null)
    {
   
	  	throw new NullPointerException("newObject is null");
	
	 }
	  
	 attributeObject = newObject;
	
	}
  /**
   * @param anId java.lang.String
   */
public void setId(String anId)
{
	
	 	if(anId == null)
		{
			 throw new NullPointerException("anID is null");
		}
 	 
	 	id = anId;
	}
}
