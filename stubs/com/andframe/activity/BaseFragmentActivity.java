// Stand-in for AndFrame's base activity (AfActivity): the page API the app's screens call.
package com.andframe.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.andframe.c.b;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        b.getInstance().setCurrentActivity(this);
    }

    public boolean l() {
        return isFinishing() || isDestroyed();
    }

    public void d(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
