/*
 * Profile fields for an update, sent together with uid and token.
 */
package com.brimetro.cpnews.model.send;

/** /user/updateUserInfo 的请求体，由 User 经 JSON 复制而来 */
public class UserInfoSend {
	public String uid;
	public String token;
	public String nickName;
	public String profileImageUrl;
	public String qqNum;
	public String email;
	public String tel;
	public String locationID;
	public String location;
}
