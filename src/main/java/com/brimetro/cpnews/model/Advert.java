/*
 * Advert fields are private and read only through getters; NewsDetailAdvert and NewsListAdvert add
 * nothing to them.
 */
package com.brimetro.cpnews.model;

public class Advert {
	/** 2 打开广告列表页 */
	private int type;
	private String contentId;
	private String url;
	private String imageUrl;
	private String title;

	public int getType() {
		return type;
	}

	public String getContentId() {
		return contentId;
	}

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}
}
