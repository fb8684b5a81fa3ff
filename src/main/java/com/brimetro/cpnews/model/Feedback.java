/*
 * Summary of one feedback entry with title, location, edit time, solved flag, pictures, a reply
 * flag and the current user's like and favourite state.
 */
package com.brimetro.cpnews.model;

import java.util.List;

public class Feedback {

	private String feedbackId;
	private long fEditDate;
	private String fTitle;
	private String location;
	private boolean solve;
	/**
	 * getPicurl returns this same list reference, so changes made through it show up in this
	 * object.
	 */
	private List<PictureFeedbackInfo> picurl;
	/**
	 * The like and favourite pairs are the only fields with setters, so they are the part of an
	 * instance a caller can change after it is filled.
	 */
	private boolean like;
	private String likeId;
	private boolean fav;
	private String favId;
	private boolean isReply;

	public String getFeedbackId() {
		return feedbackId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public String getLocation() {
		return location;
	}

	public void setLikeId(String likeId) {
		this.likeId = likeId;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public String getFTitle() {
		return fTitle;
	}

	public long getFEditDate() {
		return fEditDate;
	}

	public boolean isLike() {
		return like;
	}

	public boolean isFav() {
		return fav;
	}

	public boolean isReply() {
		return isReply;
	}

	public List<PictureFeedbackInfo> getPicurl() {
		return picurl;
	}

	public String getFavId() {
		return favId;
	}

	public String getLikeId() {
		return likeId;
	}

	public boolean isSolve() {
		return solve;
	}

}
