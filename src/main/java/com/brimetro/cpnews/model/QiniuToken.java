package com.brimetro.cpnews.model;

import com.andframe.util.lang.StringUtil;

public class QiniuToken {
	public String qiniuToken;
	public String qiniuUrl;
	
	/**
	 * Returns "" when qiniuUrl is empty. Otherwise it ensures exactly one trailing slash, e.g.
	 * "cdn" becomes "cdn/".
	 */
	public String getBaseUrl(){
		return StringUtil.isEmpty(qiniuUrl)?"":(qiniuUrl.endsWith("/")
				?qiniuUrl:qiniuUrl+"/");
	}
}
