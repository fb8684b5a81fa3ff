/*
 * Plain data holder for one comment, filled through setters for all five fields; only the content,
 * the long date and the author name have getters, so commentId and userId cannot be read back
 * through this class.
 */
package com.brimetro.cpnews.model;

public class Comment {
	private String commentId;
	private String userId;
	private String userName;
	private String commentContent;
	private long commentDate;

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public long getCommentDate() {
		return commentDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
