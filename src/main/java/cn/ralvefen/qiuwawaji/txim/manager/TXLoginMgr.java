/*
 * Logs into the IM SDK and keeps the last successful identifier and password in the "txim"
 * preferences, so a later session can log in again without user input. rxPwdLogin stores the
 * credentials only after a successful login. checkAutoLogin reads them back through
 * getLastUserInfo when the SDK has no logged-in user. logout clears them before logging the SDK
 * out, so no automatic login follows.
 */
package cn.ralvefen.qiuwawaji.txim.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.qiuwawaji.home.App;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import io.reactivex.Observable;

/**
 * 腾讯 IM 登录；最后登录的身份存起来（重启后仍在），供自动重新登录
 */
public class TXLoginMgr {
    /**
     * Code passed to checkAutoLogin's callback when the SDK is logged out and no identifier has
     * been stored.
     */
    private static final int ERR_NO_LAST_USER = 6014;
    private final SharedPreferences mSp;

    public static class UserInfo {
        public String identifier;
        /**
         * Package-private, so only code in this package reads the stored password.
         */
        String password;
    }

    private TXLoginMgr() {
        // App.getInstance() must already return the application when the singleton is first
        // touched.
        mSp = App.getInstance().getSharedPreferences("txim", Context.MODE_PRIVATE);
    }

    public static TXLoginMgr getInstance() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final TXLoginMgr sInstance = new TXLoginMgr();
    }

    /**
     * IM 登录，成功时发出 bean，失败时 ErrorMsgException
     */
    public <T> Observable<T> rxPwdLogin(final String identifier, final String password, final T bean) {
        // Observable.create defers the login until subscription and runs it again for each
        // subscriber.
        return Observable.create(emitter -> TIMManager.getInstance().login(identifier, password, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                emitter.onError(new ErrorMsgException(code, desc));
            }

            @Override
            public void onSuccess() {
                // Credentials are written before the bean is emitted, so a subscriber that reacts
                // by calling checkAutoLogin already finds them.
                mSp.edit().putString("identifier", identifier).putString("password", password).apply();
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }));
    }

    public void logout() {
        mSp.edit().clear().apply();
        TIMManager.getInstance().logout(null);
    }

    public UserInfo getLastUserInfo() {
        UserInfo info = new UserInfo();
        info.identifier = mSp.getString("identifier", null);
        info.password = mSp.getString("password", null);
        return info;
    }

    public void checkAutoLogin() {
        checkAutoLogin(null);
    }

    /**
     * IM 已登出时用最后的身份重新登录；callBack 得到结果（已登录即成功）
     */
    public void checkAutoLogin(final TIMCallBack callBack) {
        // A no-op callback is used when none is given, so the branches below can call result
        // without null checks.
        TIMCallBack result = callBack != null ? callBack : new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        };
        UserInfo last = getLastUserInfo();
        // Example: SDK logged out and stored identifier empty gives onError(6014, "no IM login").
        // A non-empty login user counts as success without reading the stored credentials.
        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            result.onSuccess();
        } else if (TextUtils.isEmpty(last.identifier)) {
            result.onError(ERR_NO_LAST_USER, "no IM login");
        } else {
            TIMManager.getInstance().login(last.identifier, last.password, result);
        }
    }
}
