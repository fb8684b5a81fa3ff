/*
 * Related news and the picture list of one news item.
 */
package com.brimetro.cpnews.model;

import java.util.List;

public class NewsInfo {
	public List<News> ralateNewses;
	public List<PictureNewsInfo> pictures;
}
