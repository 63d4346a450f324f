/*
 * Routes the app at launch. LoginHelper checks the login state, then either opens HomeActivity or
 * clears the IM session and stored session before opening WelcomeLoginActivity; this screen
 * finishes in both cases.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.os.Bundle;

import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.utils.helper.LoginHelper;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //检测登录状态
        LoginHelper loginHelper = new LoginHelper(this);
        loginHelper.checkLogin(100, new LoginHelper.CheckLoginCallback() {
            @Override
            public void notNeedLogin() {
                startActivity(HomeActivity.class);
                finish();
            }

            @Override
            public void needLogin(boolean hasToken) {
                // The IM logout always happens, while the stored user session is cleared only when
                // a token was present.
                TXLoginMgr.getInstance().logout();
                if (hasToken) {
                    UserHelper.get().logout();
                }
                startActivity(WelcomeLoginActivity.class);
                finish();

            }
        });


    }
}
