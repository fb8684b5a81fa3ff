package com.brimetro.cpnews.activity;

import com.andframe.m.a;

class UserInfoUploadProgressTask extends a {

    final UserInfoActivity activity;
    final double progress;

    UserInfoUploadProgressTask(UserInfoActivity activity1, double process) {
        activity = activity1;
        progress=process;
    }

    @Override
    protected void a() {
        // progress is a fraction, so 0.374 shows as 37%. Nothing is shown unless activity.progressDialog is
        // present and showing.
        int pro=(int) (100*progress);
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            String msg="已上传"+pro+"%";
            activity.setProgressMessage(activity.progressDialog, msg);
        }
    }
}
