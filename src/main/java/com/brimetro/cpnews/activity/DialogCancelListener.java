/*
 * Dialog button listener that, on any click, calls resetState on the ITalkPublishActivity held by
 * its owning UploadCallback.
 */
package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final UploadCallback owner;
    DialogCancelListener(final UploadCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.resetState();
    }
}
