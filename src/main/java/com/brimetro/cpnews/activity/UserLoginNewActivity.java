/*
 * Login screen that takes an account and password, or starts third-party OAuth through UMShareAPI
 * for QQ, SINA or WEIXIN. Password login either encodes the typed password or, when the ******
 * placeholder is left, reuses the stored one, then sends a LoginRequest built with this activity.
 * A successful login stores auto-login and remember flags and closes the screen. Registration runs
 * as request 100, and its result saves the new user's credentials. shareApi is created at the end
 * of onCreate, and onActivityResult and the OAuth clicks both rely on it.
 */
package com.brimetro.cpnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.application.ColumnService;
import com.brimetro.cpnews.request.LoginCallback;
import com.brimetro.cpnews.request.LoginRequest;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.model.send.OauthUserSend;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 用户登录
 */
public class UserLoginNewActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, TextView.OnEditorActionListener, LoginCallback {
    private TitleBar titleBar;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private View submitButton;
    private View resetNameButton;
    private View forgetItem;
    private View registButton;
    private ImageView togglePasswordButton;

    private ImageView qqButton;
    private ImageView sinaButton;
    private ImageView wechatButton;

    SHARE_MEDIA shareMedia = null;
    /**
     * Created by initShareApi() in onCreate. doOauth() and onActivityResult() dereference it.
     */
    UMShareAPI shareApi = null;


    final OauthUserSend oauthUser = new OauthUserSend();
    private IWXAPI wxApi;

    /**
     * Passed to doOauthVerify for every platform, so QQ, SINA and WEIXIN all report to this same
     * listener.
     */
    private UMAuthListener oauthListener = new LoginAuthListener(this);

    private void doOauth(SHARE_MEDIA shareMedia) {
        shareApi.doOauthVerify(this, shareMedia, oauthListener);
    }

    UMAuthListener loginListener = new UserInfoAuthListener(this);

    private void login() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The checks use length(), so input made only of spaces gets past them and is sent as
        // typed.
        if (username.length() == 0) {
            Toast.makeText(this, "账户不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        if (password.length() == 0) {
            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        // "******" stands for the password stored in the account settings
        String pwd = "******".equals(password) ? com.andframe.application.AfAppSettings.getInstance().getLoginPassword() : Application.getInstance().encodePassword(
                password);

        // The request gets this activity as its first argument, and this class implements
        // LoginCallback, whose two methods below handle the outcome.
        a("正在登录...", a(new LoginRequest(this, username, pwd)));
    }

    private void initShareApi() {
        this.shareApi = UMShareAPI.get(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent) throws Exception {
        super.onCreate(savedInstanceState, intent);
        setContentView(R.layout.activity_userlogin_new);

        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        this.wxApi.registerApp("YOUR_WX_APP_ID");

        this.usernameEdit = (EditText) findView(R.id.userlogin_username);
        this.passwordEdit = (EditText) findView(R.id.userlogin_password);
        this.submitButton = findViewById(R.id.userlogin_submit);
        this.resetNameButton = findViewById(R.id.userlogin_reset_name);
        this.forgetItem = findViewById(R.id.userlogin_item_forget);
        this.registButton = findViewById(R.id.userlogin_regist);
        // imageView4 is the show/hide password toggle handled in onClick.
        this.togglePasswordButton = (ImageView) findView(R.id.imageView4);

        // In onClick, imageView1, imageView2 and imageView3 map to SHARE_MEDIA.QQ, SINA and
        // WEIXIN.
        this.qqButton = (ImageView) findView(R.id.imageView1);
        this.sinaButton = (ImageView) findView(R.id.imageView2);
        this.wechatButton = (ImageView) findView(R.id.imageView3);


        this.resetNameButton.setOnClickListener(this);
        this.forgetItem.setOnClickListener(this);
        this.registButton.setOnClickListener(this);
        this.togglePasswordButton.setOnClickListener(this);

        this.qqButton.setOnClickListener(this);
        this.sinaButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);


        this.titleBar = new TitleBar(this);
        this.titleBar.setTitle("登录");

        com.andframe.application.AfAppSettings account = com.andframe.application.AfAppSettings.getInstance();
        usernameEdit.setText(account.getLoginAccount());
        // The placeholder appears only when account.getLoginPassword() passes this check. login() maps it back to
        // that value.
        if (!com.andframe.util.lang.StringUtil.isEmpty(account.getLoginPassword())) {
            passwordEdit.setText("******");
        }
        // The keyboard's Go action is routed through onEditorAction into the same path as tapping
        // submit.
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
        passwordEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_GO);
        passwordEdit.setOnEditorActionListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setOnLongClickListener(this);


        initShareApi();
    }


    @Override
    protected void onActivityResult(com.andframe.h.f intent, int requestCode, int resultCode) {
        super.onActivityResult(intent, requestCode, resultCode);
        // Request 100 is the registration screen. On RESULT_OK the logged-in user's name and
        // pwd are stored in the account and this screen closes with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 100) {
            com.andframe.application.AfAppSettings account = com.andframe.application.AfAppSettings.getInstance();
            User user = Application.getInstance().getLoginUser();
            // Storing user.pwd here means the next launch shows the ****** placeholder, and
            // login() sends this stored value.
            account.setLoginAccount(user.name);
            account.setLoginPassword(user.pwd);
            setResult(RESULT_OK);
            finish();
        }
        // Runs for every request code, including 100 after finish(), so UMShareAPI receives the
        // results of its OAuth screens.
        shareApi.onActivityResult(requestCode, resultCode, intent);
    }

    /* 登录失败回调方法 */
    @Override
    public void onLoginFailure(LoginRequest request) {
        r();
        d(request.getErrorMessage("登录失败"));
    }

    /* 登录成功回调方法 */
    @Override
    public void onLoginSuccess(LoginRequest request) {
        r();
        // 自动登录
        com.andframe.storage.AfDurableCache set = com.andframe.storage.AfDurableCache.getInstance();
        Boolean autologin = Boolean.valueOf(true);
        // 记住登录
        Boolean remember = Boolean.valueOf(true);
        // Both flags are stored as true on every successful login. ColumnService.onUserLogin()
        // then runs before the screen closes.
        set.put("CACHE_BL_AUTOLOGIN", autologin);
        set.put("CACHE_BL_REMEMBER", remember);

        ColumnService.onUserLogin();
        r();
        finish();
    }


    /* 点击事件实现方法 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                try {
                    doOauth(SHARE_MEDIA.QQ);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.imageView2:
                try {
                    doOauth(SHARE_MEDIA.SINA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.imageView3:
                try {
                    doOauth(SHARE_MEDIA.WEIXIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.imageView4:
                // Only the exact visible-text password combination counts as hidden. Example:
                // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x01 | 0x80 = 0x81 and becomes
                // 0x01 (normal text). Any other type, 0x01 included, becomes 0x81.
                if (passwordEdit.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                return;
            case R.id.userlogin_reset_name:
                this.usernameEdit.setText("");
                return;
            case R.id.userlogin_item_forget:
                // Forgot-password reuses the registration screen with reset set to true. It is not
                // started for a result, so it never reaches the request-100 handling.
                Intent resetIntent = new Intent();
                resetIntent.setClass(this, UserRegisterNewActivity.class);
                resetIntent.putExtra("reset", true);
                startActivity(resetIntent);
                return;
            case R.id.userlogin_submit:
                login();
                return;
            case R.id.userlogin_regist:
                // Request code 100 is the one onActivityResult checks for saving the new
                // credentials.
                a(UserRegisterNewActivity.class, 100);
                return;
        }
    }

    @Override
    public boolean onEditorAction(TextView widget, int actionId, KeyEvent event) {
        // Pressing Go on the password field acts as submit. setSoftInputEnable(passwordEdit, false)
        // runs first.
        if (widget == this.passwordEdit && actionId == EditorInfo.IME_ACTION_GO) {
            setSoftInputEnable(passwordEdit, false);
            // onClick switches on getId(), so passing submitButton leads to login().
            onClick(this.submitButton);
            return true;
        }
        return false;
    }

    /* 长按事件实现方法 */
    @Override
    public boolean onLongClick(View v) {
        if (this.submitButton == v) {
            // Only when isDebug() is true, a long press logs in with fixed test credentials.
            // Returning false leaves the long press unconsumed.
            if (Application.getInstance().isDebug()) {
                String pwd = Application.getInstance().encodePassword("123456");
                a("正在登录...", a(new LoginRequest(this, "test", pwd)));
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Application app = Application.getInstance();
        User user = app.getLoginUser();

        // Closes the screen whenever it resumes with a user already logged in, so any flow that
        // logs the user in and returns here ends it.
        if (null != user) {
            d("已经登录成功");
            finish();
        }
    }
}
