/*
 * Checks the notification list and a single notification against the test server's store. The
 * helper titles reads the adapter, not the visible rows, so paged items count even if off screen.
 * The helper notification sets the font size before opening the content screen, and sp turns sp
 * units into pixels so the tests can compare text sizes with those the screen sets.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import com.andframe.util.lang.DateFormats;
import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.application.AppSettings;
import com.brimetro.cpnews.application.FontSize;
import com.brimetro.cpnews.model.NotificationInfo;
import com.gengyun.wmb.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Notifications: the paged list and one notification with the font setting. */
public class NotifyTest extends ScreenTest {

    /**
     * Walks the adapter rather than child views and keeps only NotificationInfo items, so headers
     * or footers an adapter adds are left out.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NotificationInfo) titles.add(((NotificationInfo) item).notifyTitle);
        }
        return titles;
    }

    @Test
    public void theListShowsTheServersNotificationsAndATapOpensOne() {
        NotifyActivity screen = open(NotifyActivity.class, null);
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // The three seeded notifications must appear in this order.
        assertEquals(List.of("端午节活动预告", "民情反馈功能升级", "客户端新版本上线"), titles(list));
        assertEquals("编辑部", ((TextView) list.getChildAt(0).findViewById(R.id.notify_listitem_source)).getText().toString());
        // Tapping position 1 must hand that notification to NotifyContentActivity as EXTRA_DATA.
        list.performItemClick(list.getChildAt(1), 1, 1);
        com.andframe.h.f intent = next(screen);
        assertEquals(NotifyContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("民情反馈功能升级", intent.getObject("EXTRA_DATA", NotificationInfo.class).notifyTitle);
    }

    @Test
    public void loadingMoreAddsTheNextPageOnlyWhileThereIsOne() {
        NotifyActivity screen = open(NotifyActivity.class, null);
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // With only three rows seeded, loading more finds no further page and the count stays 3.
        screen.onMore();
        idle();
        assertEquals(3, titles(list).size());

        // Ten copies of the first seed are added, each with its own title and a notifyDate one
        // millisecond apart, from 1600000000000 down to 1600000000000 minus 9.
        JsonObject seed = server.store.notifications.get(0);
        for (int i = 0; i < 10; i++) {
            JsonObject row = seed.deepCopy();
            row.addProperty("notifyTitle", "通知" + i);
            row.addProperty("notifyDate", 1600000000000L - i);
            server.store.notifications.add(row);
        }
        screen.onRefresh();
        idle();
        // A refresh shows only the first page, ten rows, out of the thirteen in the store.
        assertEquals(10, titles(list).size());
        screen.onMore();
        idle();
        // onMore adds the remaining three rows; 通知9, the copy with the smallest notifyDate, is
        // last at index 12.
        assertEquals(13, titles(list).size());
        assertEquals("通知9", titles(list).get(12));
    }

    static NotifyContentActivity notification(FontSize size) {
        // Set before open, so the screen reads this size when it builds its views.
        AppSettings.getInstance().setFontSize(size);
        NotificationInfo info = new NotificationInfo();
        info.notifyTitle = "端午节活动预告";
        info.notifyContent = "端午期间将推出系列线上活动，敬请关注。";
        info.notifyOriginName = "编辑部";
        // The same millisecond value is formatted in the test below to build the expected info
        // line.
        info.notifyDate = 1718000000000L;
        return open(NotifyContentActivity.class, info);
    }

    static float size(NotifyContentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getTextSize();
    }

    /**
     * Converts sp to pixels with the application's display metrics, the unit getTextSize returns.
     */
    static float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                org.robolectric.RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void aNotificationShowsItsTextsInTheChosenFontSize() {
        NotifyContentActivity middle = notification(FontSize.中);
        assertEquals("端午节活动预告", ((TextView) middle.findViewById(R.id.notifycontent_title)).getText().toString());
        // The info line is the date in DateFormats.DATE_TIME, two spaces, then the origin name.
        assertEquals(DateFormats.DATE_TIME.format(new java.util.Date(1718000000000L)) + "  编辑部",
                ((TextView) middle.findViewById(R.id.notifycontent_info)).getText().toString());
        assertEquals("端午期间将推出系列线上活动，敬请关注。",
                ((TextView) middle.findViewById(R.id.notifycontent_content)).getText().toString());
        // The middle size keeps the layout's own 20sp title, within 0.01 px.
        assertEquals(sp(20), size(middle, R.id.notifycontent_title), 0.01);

        int bigger = middle.getResources().getInteger(R.integer.font_size_bigger);
        int smaller = middle.getResources().getInteger(R.integer.font_size_smaller);
        NotifyContentActivity big = notification(FontSize.大);
        // The big size adds the integer resource font_size_bigger to the layout size truncated to
        // whole pixels, so 20sp becomes (int) sp(20) + bigger.
        assertEquals((int) sp(20) + bigger, size(big, R.id.notifycontent_title), 0.01);
        assertEquals((int) sp(16) + bigger, size(big, R.id.notifycontent_content), 0.01);
        NotifyContentActivity small = notification(FontSize.小);
        // The small size subtracts font_size_smaller in the same way, shown on the 13sp info line.
        assertEquals((int) sp(13) - smaller, size(small, R.id.notifycontent_info), 0.01);
    }
}
