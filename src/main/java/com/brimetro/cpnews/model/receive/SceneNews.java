package com.brimetro.cpnews.model.receive;

import com.andframe.util.lang.StringUtil;
import com.brimetro.cpnews.model.ScenePicture;
import com.brimetro.cpnews.model.SceneUser;

import java.util.Date;
import java.util.List;

public class SceneNews {
	public String snid; /* 现场新闻的唯一id */
	public String favsnID;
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
	 * Treats publicDate as milliseconds since the epoch and returns a new Date each call.
	 */
	public Date getPublicDate() {
		return new Date(publicDate);
	}
	/**
	 * Equality is decided by StringUtil.isEqual on the two snid values. Non-SceneNews arguments fall back to
	 * identity.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof SceneNews){
			SceneNews scene = SceneNews.class.cast(o);
			return StringUtil.isEqual(snid,scene.snid);
		}
		return super.equals(o);
	}
}
