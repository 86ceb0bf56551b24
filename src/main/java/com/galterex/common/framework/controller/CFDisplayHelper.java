package com.galterex.common.framework.controller;

/**
 * Name and level of one logger, appender or switch, as the log controller
 * shows and updates it.
 */
public class CFDisplayHelper {
	private String name;

	private String level;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
