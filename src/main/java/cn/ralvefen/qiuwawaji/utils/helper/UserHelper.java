/*
 * Singleton over the "user" preferences, holding the session token, the profile, the invite code
 * and flags for invite, background music and sound. Both saveUserInfo overloads use editProfile,
 * so they write the same profile keys. Only the login variant also writes the invite data and,
 * when present, the sound settings. Getters return fixed defaults for missing keys.
 */
package cn.ralvefen.qiuwawaji.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralvefen.qiuwawaji.home.App;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;

/**
 * 当前用户：token、资料和设置，存在 SharedPreferences
 */
public class UserHelper {
    /**
     * Server value for a switched-off setting. String.valueOf lets it match whatever type bgmusic
     * and yx parse to; any other value, "1" included, turns the setting on.
     */
    private static final String OFF = "2";
    private final SharedPreferences mSp;

    private UserHelper() {
        mSp = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserHelper get() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final UserHelper sInstance = new UserHelper();
    }

    public void saveToken(String token) {
        mSp.edit().putString("token", token).apply();
    }

    public void saveUserInfo(LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.data;
        // The editor from editProfile is extended, so profile and invite data are saved in one
        // apply.
        SharedPreferences.Editor editor = editProfile(data.id, data.user_nicename, data.avatar, data.coin)
                .putString("two_number", data.code)
                .putBoolean("invite", "1".equals(data.is_invite));
        // Without user_setting, the stored bgm and sound flags keep their earlier values.
        if (data.user_setting != null) {
            editor.putBoolean("bgm", !OFF.equals(String.valueOf(data.user_setting.bgmusic)))
                    .putBoolean("sound", !OFF.equals(String.valueOf(data.user_setting.yx)));
        }
        editor.apply();
    }

    public void saveUserInfo(GetInfoBean getInfoBean) {
        GetInfoBean.DataBean data = getInfoBean.data;
        editProfile(data.id, data.user_nicename, data.avatar, data.coin).apply();
    }

    private SharedPreferences.Editor editProfile(String id, String nickname, String avatar, String coin) {
        return mSp.edit()
                .putString("id", id)
                .putString("nickname", nickname)
                .putString("avatar", avatar)
                .putString("coin", coin);
    }

    public void saveCoin(String coin) {
        mSp.edit().putString("coin", coin).apply();
    }

    public String getToken() {
        // The empty default means no token, which LoginHelper tests with TextUtils.isEmpty.
        return mSp.getString("token", "");
    }

    public String getId() {
        return mSp.getString("id", "");
    }

    public String getNickname() {
        return mSp.getString("nickname", "");
    }

    public String getAvatar() {
        return mSp.getString("avatar", "");
    }

    public String getCoin() {
        return mSp.getString("coin", "0");
    }

    /**
     * 自己的邀请码
     */
    public String getTwoNumber() {
        return mSp.getString("two_number", "");
    }

    public boolean isBgmEnable() {
        // Defaults to on until the user or the server turns it off.
        return mSp.getBoolean("bgm", true);
    }

    public boolean isSoundEnable() {
        return mSp.getBoolean("sound", true);
    }

    public void setBgmEnable(boolean enable) {
        mSp.edit().putBoolean("bgm", enable).apply();
    }

    public void setSoundEnable(boolean enable) {
        mSp.edit().putBoolean("sound", enable).apply();
    }

    public boolean isInviteEnable() {
        return mSp.getBoolean("invite", false);
    }

    public void logout() {
        // Clearing removes the settings too, so after logout isBgmEnable and isSoundEnable return
        // true again.
        mSp.edit().clear().apply();
    }
}
