/*
 * A topic's news list, description and topic image URL.
 */
package com.brimetro.cpnews.model;

import java.util.List;

public class SpecialTopics {
	public List<News> newses;
	public String description;
	public String topicImageUrl;
}
