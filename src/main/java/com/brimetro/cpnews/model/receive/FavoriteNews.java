package com.brimetro.cpnews.model.receive;

import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.util.JsonHelper;
import com.brimetro.cpnews.model.News;

import java.util.ArrayList;
import java.util.List;

public class FavoriteNews {

	public String newsID;
	public String title;
	public String type;
	public String summary;
	public int clickNum;
	public long publicDate;
	public String homeImageUrl;
	/**
	 * Starts as an empty list rather than null.
	 */
	public List<String> homePictures = new ArrayList<String>();
	public boolean topicFlag;
	public String topicID;

	/**
	 * Returns null if conversion throws, including a NullPointerException when fromJson yields
	 * null. Topic flags are set only when topicFlag is true and topicID is not empty.
	 */
	public News toNews() {
		News news = null;
		String json = JsonHelper.getGson().toJson(this);
		try {
			news = JsonHelper.fromJson(json, News.class);
			if(topicFlag && !StringUtil.isEmpty(topicID)){
				news.topicIsPass = true;
				news.topicEntrance = true;
			}
		} catch (Exception err) {
			news = null;
		}
		return news;
	}
}
