/*
 * Read-only per-location counts: four fields with getters but no setters or constructor, so
 * nothing here assigns them.
 */
package com.brimetro.cpnews.model;

public class ExtraFeeback {
	private String locationName;
	private String precent;
	private int reply;
	private int post;

	public String getLocationName() {
		return locationName;
	}

	public String getPrecent() {
		return precent;
	}

	public int getReply() {
		return reply;
	}

	public int getPost() {
		return post;
	}
}
