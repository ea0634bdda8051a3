/*
 * Only state is readable; result has no accessor.
 */
package com.welveRio.mb_52.bean;

public class Message {
	private String result;
	private String state;

	public String getState() {
		return state;
	}
}
