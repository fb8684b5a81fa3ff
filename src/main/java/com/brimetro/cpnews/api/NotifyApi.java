/*
 * Fetches one page of notifications and maps each array element to NotificationInfo. The try/catch
 * only passes the checked JSONException on through the local sneakyThrow without declaring it.
 */
package com.brimetro.cpnews.api;

import com.brimetro.cpnews.model.NotificationInfo;

import java.util.List;

import org.json.JSONObject;

public class NotifyApi extends BaseApi {
    public List<NotificationInfo> getNotificationList(int currentPage, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            return requestList("/notify/getNotificationList", NotificationInfo.class, jsonObject);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 原样重新抛出受检异常，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
