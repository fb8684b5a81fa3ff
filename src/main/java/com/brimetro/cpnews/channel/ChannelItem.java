/*
 * Holds one channel's ID, name, sort order, selection value and an arbitrary payload object in
 * public boxed fields.
 */
package com.brimetro.cpnews.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道实体类
 */
public class ChannelItem implements Parcelable {

	/** 栏目名称*/
	public String getName() {
		return name;
	}

	/** 栏目选择*/
    public Integer selected;
    public Integer channelId;
    /** 排序ID*/
    public Integer sortOrder;
    public String name;
    public Object payload;

    /**
     * Leaves every field null, including the boxed Integer ones, so unboxing them before they are
     * set throws NullPointerException.
     */
    public ChannelItem() {

	}

	public ChannelItem(Object payload, int channelId, String name,
                       int sortOrder, int selected) {
        this.payload = payload;
		this.name = name;
		this.channelId = channelId;
		this.sortOrder = sortOrder;
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * sortOrder and payload are left out of the text.
	 */
	@Override
	public String toString() {
		return "ChannelItem [id=" + channelId + ", name=" + name
				+ ", selected=" + selected + "]";
	}
}
