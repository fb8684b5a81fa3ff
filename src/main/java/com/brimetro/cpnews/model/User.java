/*
 * Account record of a user, with public fields for identity, contact details, district, login
 * platform, token with expiry, and registration time; it can yield a display name, a UserLogin, or
 * a text dump of every field.
 */
package com.brimetro.cpnews.model;

import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.util.JsonHelper;

import java.util.Date;

public class User {
	/** 用户ID */
	public String uid;
	/** 用户帐号 */
	public String name;
	/** 用户密码 */
	public String pwd;
	/** 用户昵称 */
	public String nickName;
	/** 用户头像URL */
	public String profileImageUrl;
	/** 用户QQ号 */
	public String qqNum;
	/** 用户邮箱 */
	public String email;
	/** 用户电话 */	
	public String tel;
	/** 用户归属区县ID */
	public String locationID;
	/** 用户归属区县名 */
	public String location;
	/** 终端ID */
	public String terminalID;
	/** 登录平台ID */
	public String platformID;
	/** 登录平台的用户ID */
	public String platformUid;
	/** token */
	public String token;
	/** token过期时间 */
	public long expiresTime;
	/** 注册时间 */
	public Date registerDate;
	/** 是否已经删除 (true为已删除） */
	public boolean isDel;
	
	/**
	 * Falls back to the account name when nickName is empty.
	 */
	public String getDisplayName(){
		return StringUtil.isEmpty(nickName)?name:nickName;
	}
	
	/**
	 * Copies this user into a UserLogin by writing it to JSON with the shared Gson and parsing
	 * that back, so only fields whose JSON names match carry over; a parse exception yields null.
	 */
	public UserLogin toLogin(){
		UserLogin user = null;
		String json = JsonHelper.getGson().toJson(this);
		try {
			user = JsonHelper.fromJson(json, UserLogin.class);
		} catch (Exception ignore) {}
		return user;
	}

	@Override
	public String toString() {
		return "User [uid=" + uid + ", name=" + name + ", pwd=" + pwd
				+ ", nickName=" + nickName + ", profileImageUrl="
				+ profileImageUrl + ", qqNum=" + qqNum + ", email=" + email
				+ ", tel=" + tel + ", locationID=" + locationID + ", location="
				+ location + ", terminalID=" + terminalID + ", platformID="
				+ platformID + ", platformUid=" + platformUid + ", token="
				+ token + ", expiresTime=" + expiresTime + ", registerDate="
				+ registerDate + ", isDel=" + isDel + "]";
	}
}
