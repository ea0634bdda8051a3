/*
 * Groups the data of one comments listing: counters, three string lists, a topic id, an info
 * object and a list of user-level entries. Each setter stores the reference it is given, so later
 * changes a caller makes to a passed list show through the getters.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class CommentsBean {
	/**
	 * The int counters start at 0 when never set, while the object fields start null.
	 */
	private int mode;
	private int participation_sum;
	private List<String> comments;
	private List<String> hots;
	private List<String> expert;
	private int cmt_sum;
	private Comments_InfoBean activity_info;
	private String topic_id;
	private List<CommentsUserLevelBean> user_Level;

	/**
	 * The accessor pair is named Info while the field is activity_info. Anything that reads
	 * properties by accessor name sees info, not activity_info.
	 */
	public Comments_InfoBean getInfo() {
		return activity_info;
	}

	public void setInfo(Comments_InfoBean activity_info) {
		this.activity_info = activity_info;
	}

	public int getCmt_sum() {
		return cmt_sum;
	}

	public void setCmt_sum(int cmt_sum) {
		this.cmt_sum = cmt_sum;
	}

	public List<String> getComments() {
		return comments;
	}

	public void setComments(List<String> comments) {
		this.comments = comments;
	}

	public List<String> getExpert() {
		return expert;
	}

	public void setExpert(List<String> expert) {
		this.expert = expert;
	}

	public List<String> getHots() {
		return hots;
	}

	public void setHots(List<String> hots) {
		this.hots = hots;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getParticipation_sum() {
		return participation_sum;
	}

	public void setParticipation_sum(int participation_sum) {
		this.participation_sum = participation_sum;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public List<CommentsUserLevelBean> getUser_Level() {
		return user_Level;
	}

	public void setUser_Level(List<CommentsUserLevelBean> user_Level) {
		this.user_Level = user_Level;
	}

}
