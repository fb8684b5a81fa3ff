/*
 * Full view of one feedback entry: the summary fields plus body text, the department's reply with
 * its date, a satisfaction string, and like, favourite and comment counts.
 */
package com.brimetro.cpnews.model;

import java.util.List;

public class FeedbackDetails {
	private int likeCount;
	private String satisfaction;
	private int favCount;
	private int commentCount;
	private String replyContent;
	private String department;
	private String content;
	private long replyDate;
	private String feedbackId;
	private long fEditDate;
	private String fTitle;
	private String location;
	/**
	 * userId, feedbackId, fEditDate, fTitle, location and solve have no accessors in this class,
	 * so they cannot be read or set through it.
	 */
	private String userId;
	private boolean solve;
	/**
	 * Stored as list but exposed through getPictures, which returns this same list reference.
	 */
	private List<PictureFeedbackInfo> list;
	private boolean like;
	private String likeId;
	private boolean fav;
	private String favId;

	public String getContent() {
		return content;
	}

	/**
	 * Counts, satisfaction and the like and favourite state are the only fields with setters;
	 * content, department and the reply fields are read-only here.
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	public void setLikeId(String likeId) {
		this.likeId = likeId;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public int getFavCount() {
		return favCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public boolean isLike() {
		return like;
	}

	public boolean isFav() {
		return fav;
	}

	public String getLikeId() {
		return likeId;
	}

	public String getFavId() {
		return favId;
	}

	public List<PictureFeedbackInfo> getPictures() {
		return list;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getDepartment() {
		return department;
	}

	public long getReplyDate() {
		return replyDate;
	}

	public String getSatisfaction() {
		return satisfaction;
	}
}
