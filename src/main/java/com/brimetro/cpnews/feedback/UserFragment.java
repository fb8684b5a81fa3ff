/*
 * Shows the logged-in user's name and avatar and links to the account screens: user info, change
 * password, my activities, favourites, my feedback and settings. onShow fills the header from
 * Application's login user on every call. When there is no user it falls back to an empty name and
 * the default portrait. onClick sends every tap to the login screen while no user is logged in,
 * and otherwise routes by view id. From KitKat on, both the title bar and the settings icon are
 * pushed down by the status bar height.
 */
package com.brimetro.cpnews.feedback;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andframe.fragment.AfFragment;
import com.brimetro.cpnews.activity.ChangePasswordActivity;
import com.brimetro.cpnews.activity.SettingActivity;
import com.brimetro.cpnews.activity.UserFavActivity;
import com.brimetro.cpnews.activity.UserFeedbackActivity;
import com.brimetro.cpnews.activity.UserInfoNewActivity;
import com.brimetro.cpnews.activity.UserJoinActivity;
import com.brimetro.cpnews.activity.UserLoginNewActivity;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.util.StatusBarHelper;
import com.gengyun.wmb.R;

public class UserFragment extends AfFragment implements View.OnClickListener {

    protected TextView nameText;
    protected ImageView avatarImage;
    private ImageView settingsImage;
    /**
     * Row containers that each open one account screen; onCreateView wires them to this fragment
     * as the click listener.
     */
    protected LinearLayout changePwdLayout;
    protected LinearLayout myActivityLayout;
    protected LinearLayout myFavLayout;
    protected LinearLayout myReactLayout;

    @Override
    public void onShow() {
        // Read fresh on every call instead of cached, so the header follows whichever user
        // Application holds at that moment.
        User user = Application.getInstance().getLoginUser();
        if(user == null) {
            // A null user resets both views, so a previous user's name and picture do not stay on
            // screen.
            nameText.setText("");
            avatarImage.setImageResource(R.drawable.img_my_pic);
        } else {
            nameText.setText(user.getDisplayName());
            com.andframe.image.ImageLoader.display(user.profileImageUrl, avatarImage, com.andframe.image.ImageEffect.ROUND, R.drawable.selector_user_portrait_bg);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_user_new, container, false);
        // Views are found by generic ids: textView5 holds the name, imageView6 the avatar and
        // imageView5 the settings icon. onClick switches on these same ids.
        nameText = (TextView) rootView.findViewById(R.id.textView5);
        avatarImage = (ImageView) rootView.findViewById(R.id.imageView6);
        settingsImage = (ImageView) rootView.findViewById(R.id.imageView5);
        changePwdLayout = (LinearLayout) rootView.findViewById(R.id.layout_change_pwd);
        myActivityLayout = (LinearLayout) rootView.findViewById(R.id.layout_my_activity);
        myFavLayout = (LinearLayout) rootView.findViewById(R.id.layout_my_fav);
        myReactLayout = (LinearLayout) rootView.findViewById(R.id.layout_my_react);

        // All six clickable views share one listener, and onClick tells them apart by id.
        avatarImage.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        myActivityLayout.setOnClickListener(this);
        myFavLayout.setOnClickListener(this);
        myReactLayout.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View view = rootView.findViewById(R.id.user_title);
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            // 填充状态栏高度
            final int statusbarHeight = StatusBarHelper.getStatusBarHeight(view
                    .getContext());
            view.setPadding(paddingLeft, paddingTop + statusbarHeight, paddingRight, paddingBottom);

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only a fixed pixel height grows. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative and are left as they are.
            if (lp.height > 0) lp.height += statusbarHeight;
            view.setLayoutParams(lp);
            // The settings icon gets the same extra top padding, so it moves down by as much as
            // the title content.
            int bottom = settingsImage.getPaddingBottom();
            paddingLeft = settingsImage.getPaddingLeft();
            paddingTop = settingsImage.getPaddingTop();
            paddingRight = settingsImage.getPaddingRight();
            settingsImage.setPadding(paddingLeft,paddingTop+statusbarHeight,paddingRight,bottom);
        }
        return rootView;
    }

    @Override
    protected void onCreated(com.andframe.activity.framework.AfView state, com.andframe.feature.AfBundle arguments) {
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch: with no user, every click, settings included, opens
        // UserLoginNewActivity.
        User user = Application.getInstance().getLoginUser();
        if(user == null) {
            this.startActivity(UserLoginNewActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.imageView6:
                    if(Application.getInstance().getLoginUser() == null) {
                        this.startActivity(UserLoginNewActivity.class);
                    } else {
                        this.startActivity(UserInfoNewActivity.class);
                    }
                    break;
                case R.id.layout_change_pwd:
                    this.startActivity(ChangePasswordActivity.class);
                    break;
                case R.id.layout_my_activity:
                    this.startActivity(UserJoinActivity.class);
                    break;
                case R.id.layout_my_fav:
                    this.startActivity(UserFavActivity.class);
                    break;
                case R.id.layout_my_react:
                    this.startActivity(UserFeedbackActivity.class);
                    break;
                case R.id.imageView5:
                    this.startActivity(SettingActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

}
