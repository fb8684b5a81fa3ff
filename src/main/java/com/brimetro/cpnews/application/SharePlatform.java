package com.brimetro.cpnews.application;

/**
 * Lists the share targets in a fixed order and maps integer indexes to them. An index at or past
 * the end falls back to the first value.
 */
public enum SharePlatform {
	微信,朋友圈,QQ好友,QQ空间,新浪微博,关注,腾讯微博;
	/**
	 * Cached because values() returns a new array on every call.
	 */
	private static SharePlatform[] allValues = values();
	public static SharePlatform fromIndex(int index) {
		// With seven values, an index of 7 or 9 becomes 0, which gives 微信.
		if (index >= allValues.length) {
			index = 0;
		}
		
		return allValues[index];
	}
	
	public static String nameOf(int index) {
		if (index >= allValues.length) {
			index = 0;
		}
		return allValues[index].toString();
	}
}
