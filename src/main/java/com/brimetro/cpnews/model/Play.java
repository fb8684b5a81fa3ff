/*
 * Describes one play or event: title, department, location, date, picture, content, join count and
 * status, plus the current user's join and favourite state with their ids.
 */
package com.brimetro.cpnews.model;

import java.util.Date;

public class Play {
	private String playId;
	private String title;
	private String department;
	private String location;
	/**
	 * Passed to new Date in getDate, so it is read as milliseconds since the epoch.
	 */
	private long date;
	private String picUrl;
	private String content;
	/**
	 * Has only a getter, unlike userJoin, which has both a getter and a setter.
	 */
	private boolean join;
	private String joinId;
	private String favId;
	private boolean userJoin;
	private boolean userFav;
	private String count;
	private boolean joinable;
	/**
	 * The only int field; setStatus accepts any value, since nothing here limits its range.
	 */
	private int status;

	public String getPlayId() {
		return playId;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setUserJoin(boolean userJoin) {
		this.userJoin = userJoin;
	}

	public String getTitle() {
		return title;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public void setUserFav(boolean userFav) {
		this.userFav = userFav;
	}

	/**
	 * Builds a new Date on each call, so changing the returned object does not change this play.
	 */
	public Date getDate() {
		return new Date(date);
	}

	public void setJoinId(String joinId) {
		this.joinId = joinId;
	}

	public String getDepartment() {
		return department;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public boolean isUserJoin() {
		return userJoin;
	}

	public boolean isUserFav() {
		return userFav;
	}

	public boolean isJoin() {
		return join;
	}

	public String getFavId() {
		return favId;
	}

	public String getJoinId() {
		return joinId;
	}

	public String getLocation() {
		return location;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Number of people who have joined, as the server sends it (shown as is).
	 */
	public String getCount() {
		return count;
	}

	/**
	 * True while the play can still be joined.
	 */
	public boolean isJoinable() {
		return joinable;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
