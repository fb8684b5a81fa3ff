package com.brimetro.cpnews.model;

/**
 * Plain holder with public fields and no accessors, so any holder of a reference can change them.
 */
public class PictureFeedbackInfo {
	public String description;
	public String feedbackID;
	public boolean homepage;
	public String picUrl;
	public int pnIndex;
	public String pnid;
}
