/*
 * Clears the directories handled by DirManager and then calls activity.refreshCacheText. Each step
 * switches on taskId, and only id 0 does any work. The constructor itself calls activity.a with
 * "正在清除缓存...", so building an id 0 task makes that call before the task runs. b() returns false
 * for every id.
 */
package com.brimetro.cpnews.activity;

import android.os.Message;

public class SettingClearCacheTask extends com.andframe.m.i {

    final SettingActivity activity;
    public String version = "0.0.0.0";

    public SettingClearCacheTask(SettingActivity activity1, int taskId) {
        super(taskId);
        activity = activity1;

        switch (taskId) {
            case 0:
                activity.a("正在清除缓存...", true);
                break;
        }
    }

    @Override
    protected void a(Message msg) {
        switch (taskId) {
            case 0:
                com.andframe.storage.DirManager.getInstance().clear();
                break;
        }
    }

    @Override
    protected boolean b(Message msg) {
        switch (taskId) {
            case 0:
                activity.r();
                activity.d("清除缓存成功");
                activity.refreshCacheText();
                return false;
            default:
        }
        return false;
    }
}
