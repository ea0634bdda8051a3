/*
 * Only rank is readable, and it is kept as a string; result has no accessor.
 */
package com.welveRio.mb_52.bean;

public class SportPaimingResult {
	private String result;
	private String rank;

	public String getRank() {
		return rank;
	}
}
