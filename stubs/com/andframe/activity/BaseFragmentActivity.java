// Stand-in for AndFrame's base activity (AfActivity): the page API the app's screens call.
package com.andframe.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.andframe.activity.framework.AfPageable;
import com.andframe.application.AfApplication;
import com.andframe.h.f;
import com.andframe.log.ErrorLogger;

public class BaseFragmentActivity extends FragmentActivity implements AfPageable, AdapterView.OnItemClickListener, View.OnClickListener {
    /** The content view, once set. */
    public View rootView;
    /** The progress dialog of e(String) / a(String, ...). */
    public ProgressDialog progressDialog;

    /**
     * Runs the create hook with the intent wrapped; an exception there is shown and closes the page.
     * The first page created becomes the main page, and so does a page created after it went away.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AfApplication app = AfApplication.getInstance();
        if (app.getMainActivity() == null || app.getMainActivity().isRecycled()) {
            app.setMainActivity(this);
        }
        try {
            onCreate(bundle, new f(getIntent()));
        } catch (Exception e) {
            ErrorLogger.log(e, getClass().getName() + ".onCreate");
            c(com.andframe.g.a.a(e, ""));
            finish();
        }
    }

    /** Create hook: the page builds itself here. */
    protected void onCreate(Bundle bundle, f intent) throws Exception {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResult(new f(data == null ? new Intent() : data), requestCode, resultCode);
    }

    /** Result hook, with the result intent wrapped (empty when none came back). */
    protected void onActivityResult(f data, int requestCode, int resultCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AfApplication.getInstance().setCurrentActivity(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AfApplication app = AfApplication.getInstance();
        if (app.getCurrentActivity() == this) {
            app.setCurrentActivity(null);
        }
        if (app.getMainActivity() == this) {
            app.setMainActivity(null);
        }
    }

    @Override
    public void onBackPressed() {
        if (!onBackKeyPressed()) {
            super.onBackPressed();
        }
    }

    /** Back hook: true when the page handled the back key itself. */
    protected boolean onBackKeyPressed() {
        return false;
    }

    /** Refresh hook: the page reloads what it shows; runs each time the page comes to the front. */
    public void refresh() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, id, position);
    }

    /** Item-click hook of lists that have this page as their listener. */
    public void onItemClick(AdapterView<?> parent, View view, long id, int index) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        rootView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        rootView = view;
    }

    public boolean isRecycled() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public Activity q() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = findViewById(id);
        return (T) view;
    }

    public <T extends View> T a(int id, Class<T> clazz) {
        return clazz.cast(findViewById(id));
    }

    @Override
    public com.andframe.m.AfTask a(com.andframe.m.AfTask task) {
        AfApplication.postTask(task);
        return task;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new f(this, clazz));
    }

    public void a(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new f(this, clazz), requestCode);
    }

    /** Long toast. */
    public void c(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void d(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Long toast of the tip and the exception's text. */
    public void a(String tip, Throwable e) {
        c(com.andframe.g.a.a(e, tip));
    }

    public void e(String message) {
        progress(message, false, null);
    }

    public void a(String message, boolean cancelable) {
        progress(message, cancelable, null);
    }

    /** Cancelable progress; cancelling it tells the listener (a posted task cancels itself). */
    public void a(String message, DialogInterface.OnCancelListener listener) {
        progress(message, true, listener);
    }

    private void progress(String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void setProgressMessage(ProgressDialog dialog, String message) {
        dialog.setMessage(message);
    }

    public void r() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void a(String title, String message) {
        a(title, message, "确定", null, null, null, null, null);
    }

    public void a(String title, String message, DialogInterface.OnClickListener listener) {
        a(title, message, "确定", listener, null, null, null, null);
    }

    public void a(String title, String message, String positive, DialogInterface.OnClickListener onPositive,
            String negative, DialogInterface.OnClickListener onNegative) {
        a(title, message, positive, onPositive, null, null, negative, onNegative);
    }

    /** Message dialog with up to three buttons; a button whose text is null is left out. */
    public void a(String title, String message, String positive, DialogInterface.OnClickListener onPositive,
            String neutral, DialogInterface.OnClickListener onNeutral,
            String negative, DialogInterface.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, onPositive);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, onNeutral);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, onNegative);
        }
        builder.show();
    }

    /** List dialog: the listener gets the index of the chosen item. */
    public void a(String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    public void setSoftInputEnable(EditText editText, boolean enable) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (enable) {
            editText.requestFocus();
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
