/*
 * Empty subclass of the Umeng WBShareCallBackActivity that inherits all its behaviour.
 */
package com.brimetro.cpnews.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
