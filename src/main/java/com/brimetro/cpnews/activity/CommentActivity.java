/*
 * Shows the comments on a Feedback passed in the intent and lets the user add one. onCreate builds
 * the screen and starts a CommentLoadTask. Pull-to-refresh and load-more start the same task, with
 * true or false as its third argument, and bindAdapter attaches a ready adapter to the list.
 * Tapping the input box or the button opens FeedbackEstimateActivity for a result. On a successful
 * return, the new comment is built locally and put at the top of the shared comments list.
 */
package com.brimetro.cpnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brimetro.cpnews.activity.base.BaseActivity;
import com.brimetro.cpnews.adapter.CommentListAdapter;
import com.brimetro.cpnews.application.Application;
import com.brimetro.cpnews.model.Comment;
import com.brimetro.cpnews.model.Feedback;
import com.brimetro.cpnews.model.User;
import com.brimetro.cpnews.widget.EmptyView;
import com.brimetro.cpnews.widget.LoadingView;
import com.brimetro.cpnews.widget.TitleBar;
import com.gengyun.wmb.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户评论界面
 */
public class CommentActivity extends BaseActivity implements
        com.andframe.view.refresh.OnRefreshListener, View.OnClickListener {

    protected EmptyView errorView;
    protected LoadingView loadingView;
    protected com.andframe.k.a_2 frameHelper;
    EditText commentInput;
    private Button submitButton;
    private com.andframe.view.e listView;
    private TitleBar titleBar = null;
    User user;
    Feedback feedback;

    /**
     * Shared by the adapter and by onActivityResult, which inserts into it in place. The adapter
     * made in ensureAdapter wraps this same list.
     */
    List<Comment> comments = new ArrayList<>();
    CommentListAdapter adapter;

    /**
     * Paging state with package access, starting at page 1 with 10 comments per page.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Hold the values from the last compose result only while the new Comment is built, and both
     * are cleared right after.
     */
    String commentText = null;
    String commentId = null;

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("用户评论");

        errorView = new EmptyView(this);
        loadingView = new LoadingView(this);
        frameHelper = new com.andframe.k.a_2(this, R.id.frameLayout1);

        submitButton = (Button) findViewById(R.id.button2);
        submitButton.setOnClickListener(this);

        listView = new com.andframe.view.e((ListView) findViewById(R.id.ListView1));
        commentInput = (EditText) findViewById(R.id.editText1);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.c();


        commentInput.setOnClickListener(this);
        // The login user is read once when the screen opens, and is reused each time a new comment
        // is inserted.
        user = Application.getInstance().getLoginUser();
    }



    /**
     * Creates the adapter only on first use, so a returned comment can be shown even before any
     * list has been bound.
     */
    final void ensureAdapter() {
        if (adapter == null) {
            adapter = new CommentListAdapter(this,comments);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, com.andframe.h.f intent) throws Exception {
        super.onCreate(savedInstanceState, intent);
        setContentView(R.layout.activity_comment);

        // Read before initViews and passed unchanged to the compose screen in onClick.
        feedback = intent.getObject("EXTRA_DATA", Feedback.class);
        initViews();

        // The first load uses the same arguments as a pull-to-refresh.
        a(new CommentLoadTask(this, 0, true));
    }

    @Override
    protected void onActivityResult(com.andframe.h.f intent, int requestCode, int resultCode) {
        // Only request code 3, the code used in onClick, is handled. Cancelled results and other
        // codes change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // 发表评论返回后，将新评论插入列表顶部
                    ensureAdapter();
                    commentId = intent.getStringExtra("commentId");
                    commentText = intent.getStringExtra("comment");
                    Comment comment = new Comment();
                    comment.setCommentId(commentId);
                    comment.setUserId(user.uid);
                    comment.setUserName(user.nickName);
                    comment.setCommentContent(commentText);
                    // The date comes from the device clock at the moment the result arrives.
                    comment.setCommentDate(System.currentTimeMillis());
                    // Index 0 puts the newest comment first without a reload, and
                    // notifyDataSetChanged then redraws the list.
                    comments.add(0, comment);
                    commentText = null;
                    commentId = null;
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called with a ready adapter. It replaces the list's adapter, hands the list to frameHelper,
     * and stamps the current time as the last update.
     */
    public void bindAdapter(CommentListAdapter adapter){
        listView.setAdapter(adapter);
        frameHelper.a(listView);
        listView.setLastUpdateTime(new Date());
        // Ends the pull or load-more under way, so the next page can be asked for.
        listView.e();
    }

    @Override
    public boolean onMore() {
        a(new CommentLoadTask(this, 0, false));
        return true;
    }

    @Override
    public boolean onRefresh() {
        a(new CommentLoadTask(this, 0, true));
        return false;
    }


    public void onClick(View v) {
        // Both ids share one case, so tapping the input box opens the compose screen just as the
        // button does.
        switch (v.getId()) {
            case R.id.editText1:
            case R.id.button2:
            com.andframe.h.f cintent = new com.andframe.h.f(q(), FeedbackEstimateActivity.class);
            cintent.a("EXTRA_DATA", feedback);
            startActivityForResult(cintent, 3);
            break;

        }
    }

}
