/*
 * One picture URL with its description text.
 */
package com.brimetro.cpnews.model;

public class PictureNewsInfo {
	public String picUrl;
	public String description;
}
