/*
 * Favourite scene news item as received from the server, convertible into a SceneNews.
 */
package com.brimetro.cpnews.model.receive;

import com.brimetro.cpnews.util.JsonHelper;
import com.brimetro.cpnews.model.ScenePicture;
import com.brimetro.cpnews.model.SceneUser;

import java.util.List;

public class FavoriteScene {
	public String snid; /* 现场新闻的唯一id */
	public String content; /* 现场新闻内容 */
	public String imageUrl; /* 现场新闻配图链接 */
	public int clickNum; /* 点击数 */
	public int attitudeNum; /* 点赞数 */
	public long publicDate; /* 发布日期 */
	public int shareNum;
	public int favoriteNum;
	public String location; /* 发布现场新闻的区县名 */
	public String videoUrl; /* 现场新闻视频链接 */
	public boolean hasPic;
	public SceneUser userInfo;
	public List<ScenePicture> scenePictures;

	/**
	 * Converts by a JSON round trip, so fields copy by matching names and favsnID, absent here, is
	 * not filled; any exception during parsing is swallowed and null is returned.
	 */
	public SceneNews toSceneNews() {
		SceneNews sceneNews = null;
		String json = JsonHelper.getGson().toJson(this);
		try {
			sceneNews = JsonHelper.fromJson(json, SceneNews.class);
		} catch (Exception ignore) {
		}
		return sceneNews;
	}
}
