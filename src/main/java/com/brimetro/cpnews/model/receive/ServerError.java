package com.brimetro.cpnews.model.receive;

import com.andframe.util.lang.StringUtil;

public class ServerError {
	public String errorCode;
	public Object errorMessage;

	/**
	 * Both fields start as "" rather than null.
	 */
	public ServerError() {
		errorCode = "";
		errorMessage = "";
	}

	/**
	 * errorMessage is an Object, so its toString is used. The fallback text applies when
	 * message is empty.
	 */
	public String getMessage() {
		String message = errorMessage.toString();
		message = StringUtil.isEmpty(message) ? "服务器异常" : message;
		return message;
	}

}
