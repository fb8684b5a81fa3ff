/*
 * A news item with its list data, images and topic fields; isTopic and isSpecial each read a
 * different flag.
 */
package com.brimetro.cpnews.model;

import java.util.List;

public class News {
	public String newsID;
	public String title;
	/** 1 图文 2 图集 3 视频 */
	public String type;
	public String summary;
	public int clickNum;
	public long publicDate;
	public String originName;
	public String homeImageUrl;
	public List<String> homePictures;
	public boolean topicFlag;
	public String topicID;
	/** 点击进入专题 */
	public boolean topicIsPass;
	public boolean topicEntrance;

	public boolean isTopic() {
		return topicFlag;
	}

	/**
	 * Reads topicIsPass, not topicFlag.
	 */
	public boolean isSpecial() {
		return topicIsPass;
	}
}
