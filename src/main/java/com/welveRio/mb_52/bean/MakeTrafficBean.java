/*
 * Serializable traffic activity that GainInfoActivity reads from its intent. All six fields are
 * read-only strings, and act_num is shown as the participant count.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;

public class MakeTrafficBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String act_name;
	private String act_img;
	private String act_num;
	private String act_content;
	private String act_time;

	public String getId() {
		return id;
	}

	public String getAct_name() {
		return act_name;
	}

	public String getAct_img() {
		return act_img;
	}

	public String getAct_num() {
		return act_num;
	}

	public String getAct_content() {
		return act_content;
	}

	public String getAct_time() {
		return act_time;
	}
}
