/*
 * Holds the title, link, image and source of one share as package-private fields.
 */
package com.brimetro.cpnews.application;

import com.umeng.socialize.media.UMImage;

/**
 * 一次分享的内容：标题、链接、配图、来源。
 */
class ShareContent {
	String title;
	String url;
	UMImage image;
	String source;
}
