/*
 * Models one review comment: ids, counters, boolean flags, text, a metadata string, and three
 * nested objects for metadata, user score and passport. Every field is public and also has an
 * accessor, so reads and writes through either route touch the same state, and no setter validates
 * or copies anything. Int counters start at 0 and booleans at false when never set, so an unset
 * reply_count cannot be told apart from a real zero.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;
import java.util.List;

public class ReviewdataCommentsBean implements Serializable{

	/**
	 * Fixed at 1L; changing it breaks deserialization of instances written before the change.
	 */
	private static final long serialVersionUID = 1L;
	public int comment_id;
	public int status;
	public int reply_count;
	public int score;
	/**
	 * Boolean accessors here use the is prefix, for example isQuick, so accessor-based lookup
	 * yields properties such as quick, hide_floor and top. ReviewdataPassportBean uses get for its
	 * boolean getters instead.
	 */
	public boolean quick;
	public boolean elite;
	public String from;
	public boolean highlight;
	public String ip_location;
	public String content;
	public boolean hide_floor;
	public boolean hide;
	public int floor_count;
	/**
	 * These are plain ints, so an unset reply_id reads as 0 rather than null.
	 */
	public int reply_id;
	public int support_count;
	public String create_time;
	public int user_id;
	public int oppose_count;
	public boolean top;
	/**
	 * metadata keeps the raw string, while metadataAsJson holds a separate typed object. Nothing
	 * here keeps the two in step, so setting one leaves the other unchanged.
	 */
	public String metadata;
	public ReviewdataMetadataAsJsonBean metadataAsJson;
	public ReviewdataUserScoreBean userScore;
	/**
	 * Both lists are stored as passed to their setters and are null until set. A caller that later
	 * edits a list changes what this bean returns.
	 */
	public List<String> attachments;
	public List<String> comments;
	public ReviewdataPassportBean passport;

	public int getComment_id() {
		return this.comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getReply_count() {
		return this.reply_count;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

	public int getScore() {
		return this.score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isQuick() {
		return quick;
	}

	public void setQuick(boolean quick) {
		this.quick = quick;
	}

	public boolean isElite() {
		return elite;
	}

	public void setElite(boolean elite) {
		this.elite = elite;
	}

	public String getFrom() {
		return this.from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public String getIp_location() {
		return this.ip_location;
	}

	public void setIp_location(String ip_location) {
		this.ip_location = ip_location;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isHide_floor() {
		return hide_floor;
	}

	public void setHide_floor(boolean hide_floor) {
		this.hide_floor = hide_floor;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public int getFloor_count() {
		return this.floor_count;
	}

	public void setFloor_count(int floor_count) {
		this.floor_count = floor_count;
	}

	public int getReply_id() {
		return this.reply_id;
	}

	public void setReply_id(int reply_id) {
		this.reply_id = reply_id;
	}

	public int getSupport_count() {
		return this.support_count;
	}

	public void setSupport_count(int support_count) {
		this.support_count = support_count;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getUser_id() {
		return this.user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getOppose_count() {
		return this.oppose_count;
	}

	public void setOppose_count(int oppose_count) {
		this.oppose_count = oppose_count;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public String getMetadata() {
		return this.metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public ReviewdataMetadataAsJsonBean getMetadataAsJson() {
		return this.metadataAsJson;
	}

	public void setMetadataAsJson(ReviewdataMetadataAsJsonBean metadataAsJson) {
		this.metadataAsJson = metadataAsJson;
	}

	public ReviewdataUserScoreBean getUserScore() {
		return this.userScore;
	}

	public void setUserScore(ReviewdataUserScoreBean userScore) {
		this.userScore = userScore;
	}

	public List<String> getAttachments() {
		return this.attachments;
	}

	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}

	public List<String> getComments() {
		return this.comments;
	}

	public void setComments(List<String> comments) {
		this.comments = comments;
	}

	public ReviewdataPassportBean getPassport() {
		return this.passport;
	}

	public void setPassport(ReviewdataPassportBean passport) {
		this.passport = passport;
	}
}
