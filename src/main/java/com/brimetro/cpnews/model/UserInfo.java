package com.brimetro.cpnews.model;

/** /user/updateUserInfo 的返回，调用方不读取其内容 */
public class UserInfo {
}
