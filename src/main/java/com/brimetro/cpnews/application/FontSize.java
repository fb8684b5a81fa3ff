/*
 * Reading font sizes. fromIndex maps an index to a value, and an index of 3 or higher gives 大.
 */
package com.brimetro.cpnews.application;

/**
 * 阅读字体大小。顺序与设置页的大/中/小按钮一致。
 */
public enum FontSize {
	大,中,小;
	private static FontSize[] allValues = values();
	public static FontSize fromIndex(int index) {
		// Out-of-range indexes fall back to the first value, as SharePlatform.fromIndex does.
		if (index >= allValues.length) {
			index = 0;
		}
		return allValues[index];
	}
}
