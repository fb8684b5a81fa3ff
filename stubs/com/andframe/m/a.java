// Stand-in for AndFrame's UI-thread dispatch (AfDispatch): a() runs on the main looper.
package com.andframe.m;

public abstract class a implements Runnable {
    protected abstract void a();

    @Override
    public void run() {
        a();
    }
}
