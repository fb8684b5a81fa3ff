// Stand-in for AndFrame's handler task (AfHandlerTask): after the work, b(Message) runs on the UI thread.
package com.andframe.m;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class i extends AfTask {
    public int taskId;

    public i() {
    }

    public i(int task) {
        taskId = task;
    }

    /** The result, handled on the UI thread once the work is over (not after a cancel). */
    protected abstract boolean b(Message msg);

    @Override
    public void run() {
        final Message msg = new Message();
        msg.what = taskId;
        work(msg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    b(msg);
                }
            }
        });
    }
}
