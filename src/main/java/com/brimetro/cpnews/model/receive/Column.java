/*
 * News column identified by columnID, with two built-in columns for headline and local news that
 * have fixed ids.
 */
package com.brimetro.cpnews.model.receive;

import com.google.gson.Gson;

public class Column {

	public static final String ID_RECOMMEND = "Recommendggggggg";

	public static final Column mRecommend = new Column(ID_RECOMMEND,"头条");

	public static final String ID_LOCATION = "Locationggggggg";

	public static final Column mLocation = new Column(ID_LOCATION,"本地");

	public int index;

	public String columnID;

	public String columnName;

	public String description;

	public Column(){}

	public Column(String columnID, String columnName) {
		this.columnID = columnID;
		this.columnName = columnName;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Column) {
			Column column = Column.class.cast(o);
			// Columns are equal when their ids match by String.equals; any other type falls back
			// to identity.
			return columnID.equals(column.columnID);
		}
		return super.equals(o);
	}

	@Override
	public String toString() {
		// A new Gson per call; Gson leaves static fields such as mRecommend out of the JSON by
		// default.
		Gson gson = new Gson();
		return getClass().getSimpleName() + " " + gson.toJson(this);
	}
}
