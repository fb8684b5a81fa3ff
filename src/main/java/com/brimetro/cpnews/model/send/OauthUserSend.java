/*
 * Third-party login data sent to the server: the platform account, its token and expiry, and the
 * profile to store.
 */
package com.brimetro.cpnews.model.send;

public class OauthUserSend {
	public String terminalID;
	public String platformID;
	/** 第三方平台的access token */
	public String token;
	public String platformUid;
	public long expiresTime;
	public String locationID;
	public String location;
	public String nickName;
	public String profileImageUrl;

	@Override
	public String toString() {
		// Every field but token is listed.
		return "OauthUserSend [terminalID=" + terminalID + ", platformID=" + platformID
				+ ", platformUid=" + platformUid + ", expiresTime=" + expiresTime
				+ ", locationID=" + locationID + ", location=" + location
				+ ", nickName=" + nickName + ", profileImageUrl=" + profileImageUrl + "]";
	}
}
