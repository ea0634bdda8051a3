/*
 * One task entry with pid, title, addtime, body, rule, timerange and reward. All seven are
 * read-only strings, and none has a setter.
 */
package com.welveRio.mb_52.bean;

public class SportrenwuListBean {
	private String pid;
	private String title;
	private String addtime;
	private String body;
	private String rule;
	private String timerange;
	private String reward;

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getBody() {
		return body;
	}

	public String getRule() {
		return rule;
	}

	public String getTimerange() {
		return timerange;
	}

	public String getReward() {
		return reward;
	}
}
