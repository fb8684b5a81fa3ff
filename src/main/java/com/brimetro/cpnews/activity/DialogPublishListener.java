/*
 * Dialog button listener that builds a new PublishTask for the owning UploadCallback's activity
 * and passes it to that activity's a method.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class DialogPublishListener implements DialogInterface.OnClickListener {
    final UploadCallback owner;
    DialogPublishListener(final UploadCallback owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.a(new PublishTask(owner.activity));
    }
}
