/*
 * Drives the account screens end to end against StandInServer. Each test opens real activities,
 * types into fields and taps views. It then checks toasts, dialogs, started intents and the rows
 * in server.store.users. Screens an activity starts are not launched by themselves: the tests take
 * the intent with next or getNextStartedActivity, start it, and hand results back with
 * receiveResult. The order of start, pause, resume and result calls therefore copies what the
 * system would do. Work on other threads is awaited with waitFor, and server failures are made by
 * pointing cpnews.server at an unreachable address, then restoring it.
 */
package com.brimetro.cpnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimetro.cpnews.ScreenTest;
import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.gengyun.wmb.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and the account, against the server stand-in. */
public class AccountTest extends ScreenTest {
    /**
     * Builds whichever activity the intent names, so a test can follow an intent without naming
     * its class. The unchecked cast holds only if the caller asks for that class.
     */
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the latest toast of the whole test, not just of the last tap, so after a tap that
     * shows no toast it still returns an older text.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Uploads and the third-party sign-in run on threads of their own: wait for them, running the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, with the main looper drained each
        // round. The final assertion fails if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Answers the device's camera, gallery or crop as the phone would, with a small picture. */
    static File picture(File file) throws Exception {
        // Writes a 40x30 PNG, creating parent directories first because crop and camera outputs
        // can name a path whose directory does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static JsonObject serverUser(String name) {
        // Matches on the name column and gives null when no row has that name.
        return server.store.users.stream().filter(u -> name.equals(u.get("name").getAsString())).findFirst().orElse(null);
    }

    static String field(JsonObject row, String key) {
        // Treats a missing key and a JSON null alike as null, so the result compares directly with
        // a view's text or a User field.
        return !row.has(key) || row.get(key).isJsonNull() ? null : row.get(key).getAsString();
    }

    static User user() {
        return Application.getInstance().getLoginUser();
    }

    static View userTab(IndexMainActivity home) {
        home.findViewById(R.id.home_tab_item_user).performClick();
        idle();
        // The tab's view is taken as the last child of the fragment frame, read after the tab
        // click has been idled.
        ViewGroup frame = home.findViewById(R.id.layout_frame_fragment);
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * Order matters: the logged-in check pairs each id with the screen at the same index in its
     * screens array.
     */
    static final int[] ENTRIES = {R.id.imageView6, R.id.layout_change_pwd, R.id.layout_my_activity, R.id.layout_my_fav,
            R.id.layout_my_react, R.id.imageView5};

    @Test
    public void userTabOpensLoginWhenLoggedOutAndEachEntryWhenLoggedIn() throws Exception {
        IndexMainActivity home = HomeTest.home();
        View tab = userTab(home);
        // While logged out, every entry, settings included, leads to the login screen.
        for (int id : ENTRIES) {
            tab.findViewById(id).performClick();
            assertEquals(UserLoginNewActivity.class.getName(), nextScreen(home));
        }
        loginTest();
        // A fresh home screen is built after login, so the tab is drawn with the user already set.
        home = HomeTest.home();
        tab = userTab(home);
        assertEquals("测试用户", ((TextView) tab.findViewById(R.id.textView5)).getText().toString());
        Class<?>[] screens = {UserInfoNewActivity.class, ChangePasswordActivity.class, UserJoinActivity.class,
                UserFavActivity.class, UserFeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < ENTRIES.length; i++) {
            tab.findViewById(ENTRIES[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(home));
        }
    }

    @Test
    public void profileFieldsAreFilledWhenThePageComesToTheFront() throws Exception {
        loginTest();
        UserInfoNewActivity profile = open(UserInfoNewActivity.class, null);
        JsonObject row = serverUser("test");
        // Each profile field must equal the seed row's value, via field, so an unset value
        // compares as null.
        assertEquals(field(row, "nickName"), text(profile, R.id.userinfo_item_nic_content));
        assertEquals(field(row, "email"), text(profile, R.id.userinfo_item_email_content));
        assertEquals(field(row, "tel"), text(profile, R.id.userinfo_item_mobile_content));
        assertEquals(field(row, "qqNum"), text(profile, R.id.userinfo_item_qq_content));
    }

    @Test
    public void loginChecksItsFieldsShowsTheServersMessageAndRemembersTheAccount() throws Exception {
        UserLoginNewActivity login = open(UserLoginNewActivity.class, null);
        // The account is checked before the password, so each empty-field toast appears only once
        // the earlier field is filled.
        tap(login, R.id.userlogin_submit);
        assertEquals("账户不能为空！", toast());
        type(login, R.id.userlogin_username, "test");
        tap(login, R.id.userlogin_submit);
        assertEquals("密码不能为空！", toast());
        type(login, R.id.userlogin_password, "654321");
        tap(login, R.id.userlogin_submit);
        // A wrong password shows the server's message, and no user is kept.
        assertEquals("用户名或密码错误", toast());
        assertNull(user());
        type(login, R.id.userlogin_password, "123456");
        tap(login, R.id.userlogin_submit);
        assertTrue(login.isFinishing());
        // The kept token must be the one the server stored at this login.
        assertEquals(field(serverUser("test"), "token"), user().token);

        // Clearing the login user keeps the saved account. The reopened login screen refills the
        // name and a masked password, and submitting that form logs in without typing.
        Application.getInstance().setLoginUser(null);
        login = open(UserLoginNewActivity.class, null);
        assertEquals("test", text(login, R.id.userlogin_username));
        assertEquals("******", text(login, R.id.userlogin_password));
        tap(login, R.id.userlogin_submit);
        assertEquals("test", user().name);
    }

    @Test
    public void qqWeiboAndWechatSignInAtTheServerAsTheirPlatformUsers() throws Exception {
        int[] buttons = {R.id.imageView1, R.id.imageView2, R.id.imageView3};
        // The platformID the server must record for the button at the same index.
        String[] platforms = {"2", "1", "3"};
        for (int i = 0; i < buttons.length; i++) {
            Application.getInstance().setLoginUser(null);
            UserLoginNewActivity login = open(UserLoginNewActivity.class, null);
            tap(login, buttons[i]);
            // Third-party sign-in finishes on its own thread, so the test polls until the login
            // screen finishes.
            waitFor(login::isFinishing);
            User user = user();
            assertEquals(platforms[i], user.platformID);
            // The server row is found by uid, since these users have no name the test knows.
            JsonObject row = server.store.users.stream().filter(u -> user.uid.equals(u.get("uid").getAsString())).findFirst().get();
            assertEquals(platforms[i], field(row, "platformID"));
            assertEquals(field(row, "token"), user.token);
            assertEquals(field(row, "nickName"), user.nickName);
        }
        // Signing in again with the third button must reuse the row created above: the user count
        // stays the same. The user tab then shows that user's nickname.
        int users = server.store.users.size();
        Application.getInstance().setLoginUser(null);
        UserLoginNewActivity login = open(UserLoginNewActivity.class, null);
        tap(login, R.id.imageView3);
        waitFor(login::isFinishing);
        assertEquals(users, server.store.users.size());
        assertEquals("3", user().platformID);
        assertEquals(user().nickName,
                ((TextView) userTab(HomeTest.home()).findViewById(R.id.textView5)).getText().toString());

        Application.getInstance().setLoginUser(null);
        login = open(UserLoginNewActivity.class, null);
        // With the server unreachable, sign-in must fail: a toast starting 登录失败, the progress
        // dialog closed, the screen still open and no user set.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        tap(login, R.id.imageView1);
        waitFor(() -> String.valueOf(toast()).startsWith("登录失败"));
        // The address is restored before the assertions; resetServer sets it again for the next
        // test regardless.
        System.setProperty("cpnews.server", server.baseUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(user());
    }

    @Test
    public void registerByPhoneChecksTheNumberTheAgreementAndTheSmsCodeThenSetsThePassword() throws Exception {
        UserLoginNewActivity login = open(UserLoginNewActivity.class, null);
        tap(login, R.id.userlogin_regist);
        Intent toRegister = next(login);
        UserRegisterNewActivity register = start(toRegister);
        type(register, R.id.userregister_username, "1390000");
        tap(register, R.id.userregister_submit);
        // A number that is too short is refused with an error on the field itself, not with a
        // toast.
        assertEquals("请输入正确手机号码", ((EditText) register.findViewById(R.id.userregister_username)).getError().toString());
        String phone = "13900000009";
        type(register, R.id.userregister_username, phone);
        tap(register, R.id.textView4);
        // The code is read from the server's record for this number, which the tap on textView4
        // must have created.
        String code = server.smsCode(phone);
        assertNotNull(code);
        ((CheckBox) register.findViewById(R.id.userregister_privacy_cb)).setChecked(false);
        type(register, R.id.userregister_password, code);
        tap(register, R.id.userregister_submit);
        assertEquals("您还未阅读并接受协议", toast());
        ((CheckBox) register.findViewById(R.id.userregister_privacy_cb)).setChecked(true);
        // Picks a code that can never match the real one: 000000, unless the real code is 000000,
        // then 111111.
        type(register, R.id.userregister_password, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.userregister_submit);
        assertEquals("提交失败：验证码错误", toast());
        // A refused code must not move on to the password screen.
        assertNull(shadowOf(register).getNextStartedActivity());
        type(register, R.id.userregister_password, code);
        tap(register, R.id.userregister_submit);
        Intent toPassword = next(register);
        ChangePasswordActivity password = start(toPassword);
        assertEquals(phone, text(password, R.id.textView2));
        type(password, R.id.editText2, "abcdef");
        type(password, R.id.editText3, "abcdef");
        tap(password, R.id.textView7);
        // The password screen's OK is handed back by hand: first to the register screen, then its
        // result to the login screen. Only then does login finish and save the phone as the login
        // account.
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        JsonObject row = serverUser(phone);
        assertEquals(phone, field(row, "tel"));
        // The password is stored encoded, so the expected value comes from encodePassword.
        assertEquals(Application.getInstance().encodePassword("abcdef"), field(row, "pwd"));
        assertEquals(field(row, "uid"), user().uid);
        shadowOf(register).receiveResult(toPassword, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, com.andframe.application.AfAppSettings.getInstance().getLoginAccount());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheOldOneNoLongerLogsIn() throws Exception {
        String phone = "13900000001";
        // The phone account is created directly through the API, so the reset starts from an
        // existing user.
        ApiFactory.getUserApi().registerUserWithoutLocation(phone, Application.getInstance().encodePassword("123456"));
        UserLoginNewActivity login = open(UserLoginNewActivity.class, null);
        tap(login, R.id.userlogin_item_forget);
        // The same register screen serves the reset flow, told apart by its 重置密码 title.
        UserRegisterNewActivity reset = start(next(login));
        assertEquals("重置密码", text(reset, R.id.titlebar_title));
        type(reset, R.id.userregister_username, phone);
        tap(reset, R.id.textView4);
        type(reset, R.id.userregister_password, server.smsCode(phone));
        tap(reset, R.id.userregister_submit);
        ChangePasswordActivity password = start(next(reset));
        type(password, R.id.editText2, "abcdef");
        type(password, R.id.editText3, "abcdef");
        tap(password, R.id.textView7);
        // The login screen stayed open under the reset flow. There the old password is now refused
        // and the new one accepted.
        assertTrue(password.isFinishing());
        type(login, R.id.userlogin_username, phone);
        type(login, R.id.userlogin_password, "123456");
        tap(login, R.id.userlogin_submit);
        assertEquals("用户名或密码错误", toast());
        type(login, R.id.userlogin_password, "abcdef");
        tap(login, R.id.userlogin_submit);
        assertEquals(phone, user().name);
    }

    @Test
    public void changePasswordIsRefusedWithAWrongOldPasswordAndStoredWithTheRightOne() throws Exception {
        loginTest();
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        // The stored password is captured so the test can show that a refused change leaves it
        // untouched.
        String before = field(serverUser("test"), "pwd");
        type(screen, R.id.editText1, "111111");
        type(screen, R.id.editText2, "abcdef");
        type(screen, R.id.editText3, "abcdef");
        tap(screen, R.id.textView7);
        assertEquals("修过失败，请稍后再试：原密码错误", toast());
        assertEquals(before, field(serverUser("test"), "pwd"));
        type(screen, R.id.editText1, "123456");
        tap(screen, R.id.textView7);
        assertEquals("修改密码成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(Application.getInstance().encodePassword("abcdef"), field(serverUser("test"), "pwd"));
        // The saved login password is kept in encoded form, equal to the server's pwd after the
        // change.
        assertEquals(field(serverUser("test"), "pwd"), com.andframe.application.AfAppSettings.getInstance().getLoginPassword());
    }

    @Test
    public void registerWithANameRefusesAnExistingNameThenRegistersAndLogsIn() throws Exception {
        UserRegisterActivity register = open(UserRegisterActivity.class, null);
        type(register, R.id.userregister_username, "xiaoming");
        type(register, R.id.userregister_password, "abcdef");
        type(register, R.id.userregister_confirm, "abcdef");
        tap(register, R.id.userregister_submit);
        // An existing name is refused with an AlertDialog rather than a toast, and no user is set.
        assertEquals("账户[xiaoming]已经存在！", dialog());
        assertNull(user());
        type(register, R.id.userregister_username, "newreader");
        tap(register, R.id.userregister_submit);
        assertTrue(register.isFinishing());
        JsonObject row = serverUser("newreader");
        assertEquals(field(row, "uid"), user().uid);
        assertEquals(Application.getInstance().encodePassword("abcdef"), field(row, "pwd"));
    }

    @Test
    public void profileRowsEditTheirFieldAtTheServerAndAFailureRestoresIt() throws Exception {
        loginTest();
        ActivityController<UserInfoNewActivity> profile = Robolectric.buildActivity(UserInfoNewActivity.class).setup();
        tap(profile.get(), R.id.userinfo_item_nic);
        Intent edit = next(profile.get());
        // The edit screen learns which field to edit from an int in EXTRA_DATA; the nickname row
        // sends 30.
        assertEquals(30, new com.andframe.h.f(edit).getInt("EXTRA_DATA", 0));
        // The profile is paused while the edit screen runs and resumed afterwards, because its
        // fields are filled when it comes to the front.
        profile.pause();
        UserInfoAlterActivity alter = start(edit);
        assertEquals("测试用户", text(alter, R.id.userinfoalter_username));
        type(alter, R.id.userinfoalter_username, "新昵称");
        tap(alter, R.id.titlebar_setting_setup);
        assertTrue(alter.isFinishing());
        profile.resume();
        assertEquals("新昵称", field(serverUser("test"), "nickName"));
        assertEquals("新昵称", text(profile.get(), R.id.userinfo_item_nic_content));

        tap(profile.get(), R.id.userinfo_item_qq);
        profile.pause();
        alter = start(next(profile.get()));
        type(alter, R.id.userinfoalter_username, "99999");
        // try/finally restores the server address even if the click throws, so later steps reach
        // the server again.
        System.setProperty("cpnews.server", "http://127.0.0.1:9");
        try {
            alter.findViewById(R.id.titlebar_setting_setup).performClick();
            profile.resume();
            idle();
        } finally {
            System.setProperty("cpnews.server", server.baseUrl());
        }
        assertTrue(toast().startsWith("修改 QQ号 失败"));
        // After the failure, the earlier QQ value is shown again and is unchanged in the login
        // user and at the server.
        assertEquals("10001", text(profile.get(), R.id.userinfo_item_qq_content));
        assertEquals("10001", user().qqNum);
        assertEquals("10001", field(serverUser("test"), "qqNum"));
    }

    @Test
    public void avatarIsCroppedUploadedSavedAndReplacesTheOldOne() throws Exception {
        loginTest();
        String oldUrl = server.baseUrl() + "/qiniu/file/old-avatar";
        // An old avatar file is planted, so the test can check that uploading a new one deletes
        // it.
        server.store.putFile("old-avatar", new byte[] {1});
        serverUser("test").addProperty("profileImageUrl", oldUrl);
        user().profileImageUrl = oldUrl;
        UserInfoNewActivity profile = open(UserInfoNewActivity.class, null);
        tap(profile, R.id.userinfo_item_portrait);
        Intent select = next(profile);
        SelectPhotoActivity picker = start(new Intent(select));
        // The requested size of 350 travels from the profile to the picker and on into the crop
        // intent as outputX.
        assertEquals(350, select.getIntExtra("sizeX", 0));
        tap(picker, R.id.bt_pick_photo);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        File picked = picture(new File(picker.getCacheDir(), "picked.png"));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(350, crop.getIntExtra("outputX", 0));
        // The crop writes to the file named in EXTRA_OUTPUT, so the test puts a picture there
        // before answering.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("scale", true));
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Waits for both the server row to change and the portrait to be drawn, since upload and
        // image loading finish on other threads.
        waitFor(() -> !oldUrl.equals(field(serverUser("test"), "profileImageUrl")) && profile.portraitView.getBackground() != null);
        String newUrl = field(serverUser("test"), "profileImageUrl");
        assertTrue(newUrl.startsWith(server.baseUrl() + "/qiniu/file/"));
        assertNotNull(server.store.file(newUrl.substring(newUrl.lastIndexOf('/') + 1)));
        assertNull(server.store.file("old-avatar"));
        assertEquals(newUrl, user().profileImageUrl);
        // The progress dialog last showed 100 percent and is closed by the end.
        assertEquals("已上传100%", shadowOf(profile.progressDialog).getMessage().toString());
        assertFalse(profile.progressDialog.isShowing());
    }

    @Test
    public void olderProfileTakesAPhotoCropsItAndUploadsIt() throws Exception {
        loginTest();
        UserInfoActivity profile = open(UserInfoActivity.class, null);
        assertEquals("测试用户", text(profile, R.id.userinfo_item_nic_content));
        tap(profile, R.id.userinfo_item_portrait);
        // Item 1 of the chooser dialog opens the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);
        // Here the crop answers with the bitmap in the data extra, not a file.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> field(serverUser("test"), "profileImageUrl") != null && user().profileImageUrl != null);
        assertEquals(field(serverUser("test"), "profileImageUrl"), user().profileImageUrl);
        assertTrue(user().profileImageUrl.startsWith(server.baseUrl() + "/qiniu/file/"));
    }

    @Test
    public void emailAndRetrieveScreensShowTheirLayouts() {
        View email = open(UserEmailActivity.class, null).rootView;
        assertEquals("邮箱", ((TextView) ((ViewGroup) email).getChildAt(0)).getText().toString());
        View retrieve = open(UserRetrieveActivity.class, null).rootView;
        assertEquals("找回密码", ((TextView) ((ViewGroup) retrieve).getChildAt(0)).getText().toString());
    }

    @Test
    public void tokenReplacedElsewhereOrExpiredLogsTheUserOut() throws Exception {
        loginTest();
        // A controller is kept for home, so its user tab can be checked again after the logout.
        ActivityController<IndexMainActivity> home = Robolectric.buildActivity(IndexMainActivity.class).setup();
        View tab = userTab(home.get());
        // Logging in again directly at the server issues a new token, which leaves the app's copy
        // stale.
        ApiFactory.getUserApi().login("test", Application.getInstance().encodePassword("123456"));
        home.pause();
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        type(screen, R.id.editText1, "123456");
        type(screen, R.id.editText2, "abcdef");
        type(screen, R.id.editText3, "abcdef");
        tap(screen, R.id.textView7);
        assertEquals("用户验证过期，可能是您的账号在其他设备登录，您可以选择重新登录。", toast());
        assertNull(user());
        home.resume();
        idle();
        // After resume the tab's name field is empty, showing that the logout reached the home
        // screen.
        assertEquals("", ((TextView) tab.findViewById(R.id.textView5)).getText().toString());

        User stale = loginTest();
        ApiFactory.getUserApi().login("test", Application.getInstance().encodePassword("123456"));
        // With a fresh login made stale again and expiresTime set to 1, the app shows a dialog
        // instead of a toast and logs out. The server keeps its newer token.
        stale.expiresTime = 1;
        tap(screen, R.id.textView7);
        assertEquals("登录验证过期，点击刷新重试", dialog());
        assertNull(user());
        assertNotEquals(stale.token, field(serverUser("test"), "token"));
    }
}
