/*
 * A scene post: its text, whether it has pictures and their URLs, with uid and token.
 */
package com.brimetro.cpnews.model.send;

import java.util.List;

public class SeeScenNewsSend {
	public String uid;
	public String token;
	public String content;
	public boolean hasPic;
	public List<String> pictureUrls;
}
