package com.brimetro.cpnews.model;

import com.andframe.n.b.l;

public class QiniuToken {
	public String qiniuToken;
	public String qiniuUrl;
	
	/**
	 * Returns "" when l.a(qiniuUrl) holds. Otherwise it ensures exactly one trailing slash, e.g.
	 * "cdn" becomes "cdn/".
	 */
	public String getBaseUrl(){
		return l.a(qiniuUrl)?"":(qiniuUrl.endsWith("/")
				?qiniuUrl:qiniuUrl+"/");
	}
}
