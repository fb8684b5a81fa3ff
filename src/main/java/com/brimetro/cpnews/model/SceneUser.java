/*
 * A user's nickname and profile image URL.
 */
package com.brimetro.cpnews.model;

public class SceneUser {
	public String nickName;
	public String profileImageUrl;
}
