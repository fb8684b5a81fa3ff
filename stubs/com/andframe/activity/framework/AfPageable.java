// Stand-in for AndFrame's page interface (AfPageable): what activities and fragments both offer.
package com.andframe.activity.framework;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface AfPageable {
    <T extends View> T findView(int id);

    /** The Activity behind the page. */
    Activity q();

    Context getContext();

    /** Posts a task (AfApplication.postTask) and returns it. */
    com.andframe.m.AfTask a(com.andframe.m.AfTask task);
}
