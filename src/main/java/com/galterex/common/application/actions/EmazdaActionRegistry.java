package com.galterex.common.application.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * Action registry
 * 
 */
public class EmazdaActionRegistry 
{
	
	/** Actions hashed by id */
	private Map actionMap = new HashMap();
	
	private EmazdaActionInterface defaultAction;

	/**
	 * Constructor
	 */
	public EmazdaActionRegistry()
	{
	}
	
	/**
	 * Add an action
	 * @param id
	 * @param action
	 */
	public void addAction(String id, EmazdaActionInterface action)
	{
		if(id != null && action != null){
			actionMap.put(id, action);
		}
	}

	/**
	 * Set the default action
	 */
	void setDefaultAction(EmazdaActionInterface action)
	{
		if(action != null){
			defaultAction = action;
		}
	}
	
	/**
	 * Get the default action
	 */
	public EmazdaActionInterface getDefaultAction(){
		return defaultAction;
	}
	
	/**
	 * Get an action by id
	 * @param id
	 * @return
	 */
	public EmazdaActionInterface getAction(String id)
	{
		return (EmazdaActionInterface)actionMap.get(id);
	}
	
	/**
	 * Remove all actions
	 */
	public void clear()
	{
		actionMap.clear();
	}
	
}
