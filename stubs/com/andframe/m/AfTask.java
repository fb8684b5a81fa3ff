// Stand-in for AndFrame's background task (AfTask): a() prepares on the UI thread, a(Message) works off it.
package com.andframe.m;

import android.content.DialogInterface;
import android.os.Message;

import com.andframe.log.ErrorLogger;

public abstract class AfTask implements Runnable, DialogInterface.OnCancelListener {
    public Throwable m_2;
    volatile boolean canceled;
    private volatile boolean finished;

    /** Runs on the UI thread before the work; false cancels the task. */
    public boolean a() {
        return true;
    }

    /** The work, run off the UI thread; what it throws is kept in m_2. */
    protected abstract void a(Message msg) throws Exception;

    @Override
    public void run() {
        work(new Message());
    }

    void work(Message msg) {
        m_2 = null;
        finished = false;
        try {
            if (!canceled) {
                a(msg);
            }
        } catch (Throwable e) {
            m_2 = e;
            ErrorLogger.log(e, getClass().getName());
        }
        finished = true;
    }

    /** The work ran to its end without an exception. */
    public boolean e() {
        return finished && m_2 == null && !canceled;
    }

    /** The work threw. */
    public boolean f() {
        return m_2 != null;
    }

    /** The tip joined with the text of the exception, when there is one. */
    public String errorText(String tip) {
        return m_2 == null ? tip : com.andframe.g.a.a(m_2, tip);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        canceled = true;
    }
}
