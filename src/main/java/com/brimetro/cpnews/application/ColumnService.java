/*
 * Keeps the home page's column lists in a preference store under two keys: the user's own columns
 * and the remaining columns that can be subscribed to. getUserColumns always puts
 * Column.mRecommend and Column.mLocation first and then appends the saved columns.
 * storeUserColumns strips those two before writing, so the store never holds them.
 * ColumnUpdateTask, posted by refresh and saveUserColumns, writes both keys after a server load.
 * toChannelItems and toColumns convert between columns and the subscription page's channel items.
 */
package com.brimetro.cpnews.application;

import com.andframe.storage.PreferenceStore;
import com.brimetro.cpnews.channel.ChannelItem;
import com.brimetro.cpnews.model.receive.Column;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻栏目：固定的头条、本地在前，然后是用户订阅的栏目；其余的是可订阅的栏目。
 * 两份列表都缓存在本地，refresh()在后台从服务器重新加载。
 */
public class ColumnService {

	static final String KEY_USER_COLUMNS = "KEY_USER_COLUMNS";
	static final String KEY_OTHER_COLUMNS = "KEY_OTHER_COLUMNS";

	/** 首页显示的栏目 */
	public static List<Column> getColumns() {
		return getUserColumns();
	}

	public static List<Column> getUserColumns() {
		List<Column> columns = new ArrayList<Column>();
		columns.add(Column.mRecommend);
		columns.add(Column.mLocation);
		for (Column column : getSavedUserColumns()) {
			// contains skips duplicates, so saved [mLocation, X] gives [mRecommend, mLocation, X].
			if (!columns.contains(column)) {
				columns.add(column);
			}
		}
		return columns;
	}

	public static List<Column> getOtherColumns() {
		Column[] saved = getStorage().get(KEY_OTHER_COLUMNS, Column[].class);
		return saved == null ? new ArrayList<Column>() : new ArrayList<Column>(Arrays.asList(saved));
	}

	/**
	 * 保存用户的栏目，登录时也保存到服务器。
	 */
	public static void saveUserColumns(List<Column> columns) {
		// The task is given the list as just stored, without the two fixed columns, rather than
		// the argument. A null list stores and sends nothing, and without a login user only the
		// local copy changes.
		if (storeUserColumns(columns) && Application.getInstance().getLoginUser() != null) {
			Application.postTask(new ColumnUpdateTask(getSavedUserColumns()));
		}
	}

	public static void saveOtherColumns(List<Column> columns) {
		getStorage().put(KEY_OTHER_COLUMNS, columns);
	}

	/** 栏目 → 订阅页的频道，频道的payload就是栏目 */
	public static List<ChannelItem> toChannelItems(List<Column> columns) {
		if (columns == null) {
			return null;
		}
		List<Column> userColumns = getUserColumns();
		List<ChannelItem> items = new ArrayList<ChannelItem>();
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			// getUserColumns always holds mRecommend and mLocation, so those two always come out
			// selected. i + 1 numbers the items from 1 in list order.
			int selected = userColumns.contains(column) ? 1 : 0;
			items.add(new ChannelItem(column, column.index, column.columnName, i + 1, selected));
		}
		return items;
	}

	public static List<Column> toColumns(List<ChannelItem> items) {
		List<Column> columns = new ArrayList<Column>();
		for (ChannelItem item : items) {
			if (item.payload instanceof Column) {
				columns.add((Column) item.payload);
			} else {
				columns.add(new Column(String.valueOf(item.channelId), item.name));
			}
		}
		return columns;
	}

	/** 在后台从服务器重新加载栏目，完成后刷新首页的栏目 */
	public static void refresh() {
		Application.postTask(new ColumnUpdateTask(null));
	}

	/** 登录之后换成该用户的栏目 */
	public static void onUserLogin() {
		refresh();
	}

	/** 缓存里用户自己的栏目（不含头条、本地） */
	static List<Column> getSavedUserColumns() {
		Column[] saved = getStorage().get(KEY_USER_COLUMNS, Column[].class);
		return saved == null ? new ArrayList<Column>() : new ArrayList<Column>(Arrays.asList(saved));
	}

	static boolean hasSavedUserColumns() {
		return getStorage().get(KEY_USER_COLUMNS, Column[].class) != null;
	}

	/** 没有列表时不保存；头条、本地不存，其余的栏目（可以是一个或没有）都保存 */
	static boolean storeUserColumns(List<Column> columns) {
		if (columns == null) {
			return false;
		}
		List<Column> own = new ArrayList<Column>(columns);
		own.remove(Column.mRecommend);
		own.remove(Column.mLocation);
		getStorage().put(KEY_USER_COLUMNS, own);
		return true;
	}

	static PreferenceStore getStorage() {
		return PreferenceStore.open("ColumnService");
	}
}
