/*
 * After a delay, decides on the main thread whether the user must log in. A stored token is not
 * enough: the IM session must also be live or restorable through TXLoginMgr.checkAutoLogin.
 * goLoginAgain clears the user session and restarts the app at its launch activity.
 */
package cn.ralvefen.qiuwawaji.utils.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;

import com.tencent.imsdk.TIMCallBack;

/**
 * 登录状态
 */
public class LoginHelper {
    public interface CheckLoginCallback {
        void notNeedLogin();

        /**
         * hasToken true means a token exists and only the IM check failed.
         */
        void needLogin(boolean hasToken);
    }

    /**
     * The context is not kept.
     */
    public LoginHelper(Context context) {
    }

    /**
     * delay 毫秒后检查：有 token 且 IM 在线（或自动重新登录成功）不用登录，否则要登录
     */
    public void checkLogin(long delay, final CheckLoginCallback callback) {
        // Posting to the main looper makes the check start on the main thread, whatever thread
        // calls checkLogin.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            boolean hasToken = !TextUtils.isEmpty(UserHelper.get().getToken());
            if (hasToken) {
                TXLoginMgr.getInstance().checkAutoLogin(new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        callback.needLogin(true);
                    }

                    @Override
                    public void onSuccess() {
                        callback.notNeedLogin();
                    }
                });
            } else {
                callback.needLogin(false);
            }
        }, delay);
    }

    /**
     * 清除登录状态，提示后回到启动页重新登录
     */
    public static void goLoginAgain(Context context, @StringRes int msg) {
        UserHelper.get().logout();
        ToastUtil.show(context, context.getString(msg));
        // getLaunchIntentForPackage can return null, and then only the session clear and the toast
        // happen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK drops the
            // current stack so back does not return to a logged-out screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
