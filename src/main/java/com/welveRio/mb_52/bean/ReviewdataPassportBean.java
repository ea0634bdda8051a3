/*
 * Holds the object nested as passport in ReviewdataCommentsBean: ints, strings and booleans such
 * as fee, nickname, img_url and followers_count. Fields are public, with setters declared before
 * their getters, and nothing is validated.
 */
package com.welveRio.mb_52.bean;

public class ReviewdataPassportBean {
	public int fee;
	public String img_url;
	public int platform_id;
	public boolean expired;
	public boolean grant;
	public String nickname;
	/**
	 * This user_id is separate from ReviewdataCommentsBean.user_id, and nothing here keeps the two
	 * equal.
	 */
	public int user_id;
	public String from;
	public int followers_count;
	public boolean is_shared;
	public boolean is_official;

	public void setFee(int fee) {
		this.fee = fee;
	}

	public int getFee() {
		return this.fee;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url() {
		return this.img_url;
	}

	public void setPlatform_id(int platform_id) {
		this.platform_id = platform_id;
	}

	public int getPlatform_id() {
		return this.platform_id;
	}

	/**
	 * Boolean getters use the get prefix, such as getExpired. JavaBeans also accepts this for
	 * boolean properties, so the property names remain expired, grant, is_shared and is_official.
	 */
	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public boolean getExpired() {
		return this.expired;
	}

	public void setGrant(boolean grant) {
		this.grant = grant;
	}

	public boolean getGrant() {
		return this.grant;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getUser_id() {
		return this.user_id;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return this.from;
	}

	public void setFollowers_count(int followers_count) {
		this.followers_count = followers_count;
	}

	public int getFollowers_count() {
		return this.followers_count;
	}

	public void setIs_shared(boolean is_shared) {
		this.is_shared = is_shared;
	}

	public boolean getIs_shared() {
		return this.is_shared;
	}

	public void setIs_official(boolean is_official) {
		this.is_official = is_official;
	}

	public boolean getIs_official() {
		return this.is_official;
	}
}
