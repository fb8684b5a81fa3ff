/*
 * Holds the URL of one scene picture.
 */
package com.brimetro.cpnews.model;

public class ScenePicture {
	public String picUrl;
}
