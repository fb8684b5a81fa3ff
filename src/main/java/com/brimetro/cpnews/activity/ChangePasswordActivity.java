/*
 * Lets the user set a new password. onCreate reads the launch options from the intent, shows the
 * account, and hides the old-password row when no old password is required. It then wires the
 * submit text to both click and long-click. A tap validates the fields and hands the old and new
 * passwords to ChangePasswordTask. A long-click submits a fixed password, and only when the
 * application reports debug mode.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity implements
        View.OnClickListener, View.OnLongClickListener{

    private TextView submitView = null;
    private EditText oldPasswordField = null;
    private EditText newPasswordField = null;
    private EditText confirmPasswordField = null;
    private TextView accountView;
    private LinearLayout oldPasswordLayout = null;
    /**
     * Defaults to true, so the old-password row stays visible unless the caller passes needPwd as
     * false.
     */
    boolean needPwd = true;
    String account;
    private TitleBar titleBar = null;
    String accessKey;
    User user;
    /**
     * 0 is the logged-in case: the login user's name is shown, and submitting needs a login. Any
     * other value shows only the account string from the intent.
     */
    int action = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent) throws Exception {
        super.onCreate(savedInstanceState, intent);
        setContentView(R.layout.activity_my_change_pwd);

        needPwd = intent.getBooleanExtra("needPwd", true);
        account = intent.getStringExtra("account");
        accessKey = intent.getStringExtra("mKey");
        action = intent.getIntExtra("action", 0);

        titleBar = new TitleBar(this);
        titleBar.setTitle("修改密码");

        submitView = (TextView) findViewById(R.id.textView7);
        oldPasswordField = (EditText) findViewById(R.id.editText1);
        newPasswordField = (EditText) findViewById(R.id.editText2);
        confirmPasswordField = (EditText) findViewById(R.id.editText3);
        accountView = (TextView) findViewById(R.id.textView2);
        // The intent's account is shown first, so a non-zero action, or action 0 with no user,
        // still shows that value. With action 0 and a user present, it is replaced by the user's
        // name.
        accountView.setText(account);
        if (action == 0) {
            User user = Application.getInstance().getLoginUser();
            // 未登录时不显示账号，提交时再提示登录
            if (user != null) {
                accountView.setText(user.name);
            }
        }
        oldPasswordLayout = (LinearLayout) findViewById(R.id.preview_pwd_layout);
        if (!needPwd){
            oldPasswordLayout.setVisibility(View.GONE);
        }
        submitView.setOnClickListener(this);
        submitView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitView) {
            // For action 0 the login is checked again at submit time, rather than relying on the
            // check made in onCreate.
            if (action==0 && Application.getInstance().getLoginUser() == null){
                d("你尚未登录请稍后再试");
            } else {
                // All three fields are trimmed, so spaces around a password are dropped. Only the
                // new password and its confirmation are checked below.
                String oldPassword = oldPasswordField.getText().toString().trim();
                String newPassword = newPasswordField.getText().toString().trim();
                String confirmPassword = confirmPasswordField.getText().toString().trim();

                // Either field under six characters stops the submit, and exactly six passes. For
                // example, "abcdef" is accepted and "abcde" is rejected.
                if (newPassword.length()<6 || confirmPassword.length()<6){
                    d("密码长度大于6位");
                    return;
                }

                // The comparison is case-sensitive and runs on the trimmed values.
                if (!newPassword.equals(confirmPassword)) {
                    d("两次输入密码不一样");
                    return;
                }

                a(new ChangePasswordTask(this, oldPassword, newPassword));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long-press, so no click follows it. Outside debug mode,
        // false lets the press be treated as usual.
        if (Application.getInstance().isDebug()){
            a(new ChangePasswordTask(this, account, "123456"));
            return true;
        }
        return false;
    }

}
