package com.brimetro.cpnews.application;

import com.brimetro.cpnews.model.User;

public class Application extends com.andframe.c.b {
    private User user;

    public static Application getInstance() {
        return (Application) com.andframe.c.b.getInstance();
    }

    public User getLoginUser() {
        return user;
    }

    public void setLoginUser(User user) {
        this.user = user;
    }

    /** 服务器不再认可当前用户的token：退出登录 */
    public void onTokenInvalid() {
        setLoginUser(null);
    }

    /** 登录已过期，与token失效同样处理 */
    public void onLoginExpired() {
        onTokenInvalid();
    }
}
