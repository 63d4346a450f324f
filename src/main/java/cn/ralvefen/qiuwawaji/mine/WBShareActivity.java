/*
 * Empty subclass that inherits all the behaviour of the share library's WBShareCallBackActivity.
 */
package cn.ralvefen.qiuwawaji.mine;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
