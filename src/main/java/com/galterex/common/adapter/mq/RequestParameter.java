package com.galterex.common.adapter.mq;

/**
 * One fixed-width field of an MQ request: its key, its value and its length.
 */
public class RequestParameter {
	private String key;

	private String value;

	private int length;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
