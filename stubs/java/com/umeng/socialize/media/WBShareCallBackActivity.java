/*
 * Stand-in for Umeng social's Weibo share callback activity (not served): an activity the app subclasses.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
