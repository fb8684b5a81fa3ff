package com.brimetro.cpnews.activity;

import android.content.DialogInterface;

/**
 * uploadedKeys is non-empty whenever this dialog shows, so the new UploadImagesTask re-sends
 * existing keys.
 */
class DialogRetryListener implements DialogInterface.OnClickListener {
    final UploadCallback owner;
    DialogRetryListener(final UploadCallback owner){
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.a(new UploadImagesTask(owner.activity));
    }
}
