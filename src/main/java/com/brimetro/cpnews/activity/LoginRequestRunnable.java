package com.brimetro.cpnews.activity;

import com.brimetro.cpnews.api.ApiFactory;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.umeng.socialize.utils.Log;

/**
 * Sends oauthUser to the login API on a worker thread and hands the result to
 * LoginSuccessCallback, or its failure to LoginFailureCallback.
 */
class LoginRequestRunnable implements Runnable {

    LoginRequestRunnable(UserInfoAuthListener listener) {
        this.listener = listener;
    }

    final UserInfoAuthListener listener;

    @Override
    public void run() {
        Log.d("api", listener.activity.oauthUser.toString());
        try {
            final User user = ApiFactory.getUserApi().oauthLogin(listener.activity.oauthUser);
            if (user == null) {
                Log.d("api", "user null");
            } else {
                Log.d("api", user.toString());
            }
            // A null user is still passed on. After an exception the failure is handed over
            // instead, and the login activity stays.
            Application.postTask(new LoginSuccessCallback(this, user));
        } catch (Exception e) {
            e.printStackTrace();
            Application.postTask(new LoginFailureCallback(this, e));
        }
    }
}
