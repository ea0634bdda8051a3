/*
 * Three public fields, score, total and date, with no accessors or checks.
 */
package com.welveRio.mb_52.bean;

public class Score {
	public int score;
	public int total;
	public String date;
}
