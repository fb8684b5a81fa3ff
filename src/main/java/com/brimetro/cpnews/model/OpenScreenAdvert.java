/*
 * An image URL and the advert URL paired with it.
 */
package com.brimetro.cpnews.model;

public class OpenScreenAdvert {
	private String imageUrl;
	private String advertUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAdvertUrl() {
		return advertUrl;
	}
}
