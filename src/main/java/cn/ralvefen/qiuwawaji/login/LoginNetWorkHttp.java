/*
 * Gives one shared instance of the login and account HTTP calls: login, code requests,
 * registration, password reset, heartbeat, code exchange and settings queries. Each method builds
 * a fresh HttpParams and posts it to a fixed endpoint through the inherited rxPost, which returns
 * an Observable, or post, which reports to a Callback. Several endpoints share one URL and are
 * told apart only by the api_name parameter. The heartbeat and exchange calls read the current
 * token from UserHelper when they are called. rxImLogin must run only after a login succeeds,
 * since it takes the IM credentials from that login's result.
 */
package cn.ralvefen.qiuwawaji.login;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.http.WrapHttpProtocol;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.login.bean.UserKnowBean;
import cn.ralvefen.qiuwawaji.login.bean.WelcomeLoginBean;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

public class LoginNetWorkHttp extends WrapHttpProtocol{

    /**
     * The instance is built the first time this runs, when the holder class is loaded, and every
     * later call returns that same object.
     */
    public static LoginNetWorkHttp get() {
        return LoginNetWorkHttp.InstanceHolder.sProtocol;
    }

    private static class InstanceHolder {
        private static final LoginNetWorkHttp sProtocol = new LoginNetWorkHttp();
    }

    /**
     * Mail and phone login share this URL; they differ only in their parameters: mail sends the
     * password as code plus sys, phone sends it as user_pass.
     */
    final String MAIL_LOGIN = "https://203.0.113.10/api/public/?service=Login.userLogin";
    final String PHONE_LOGIN = "https://203.0.113.10/api/public/?service=Login.userLogin";
    final String WECHATLOGIN = "https://203.0.113.10/api/public/?service=Login.userLoginByThird";

    /**
     * 普通登录
     *
     * @param account  账号（邮箱地址）
     * @param password 密码（设置的登录密码）
     */
    public Observable<LoginBean> rxMailLogin(String account, String password) {
        HttpParams Params = new HttpParams();
        Params.put("user_login", account);
        // The password goes out under the key code, not user_pass as in rxPhoneLogin.
        Params.put("code", password);
        Params.put("sys", 1);
        return rxPost(MAIL_LOGIN, Params, LoginBean.class);
    }

    public Observable<LoginBean> rxPhoneLogin(String account, String password){
        HttpParams Params = new HttpParams();
        Params.put("user_login",account);
        Params.put("user_pass",password);
        return rxPost(PHONE_LOGIN,Params,LoginBean.class);
    }

    /**
     * 应用外登录
     *
     * @param uId        第三方openId
     * @param userPic    头像
     * @param userName   昵称
     * @param SexId      性别
     */
    public Observable<LoginBean> rxWechatLogin(String uId, String userPic, String userName, String SexId) {
        HttpParams Params = new HttpParams();
        // The type value is sent unchanged, whatever the account origin.
        Params.put("type", "phone");
        Params.put("openid", uId);
        Params.put("nicename", userName);
        Params.put("avatar", userPic);
        Params.put("sex", SexId);
        Params.put("sys", 1);
        return rxPost(WECHATLOGIN, Params, LoginBean.class);
    }

    /**
     *
     *@param bean 登录结果 返回的bean
     * Summary:登录im一定要放在登录成功然后在执行
     */
    public Observable<LoginBean> rxImLogin(LoginBean bean){
        // bean.data must not be null, or the log line throws before any IM request is made.
        LoginBean.DataBean user = bean.data;
        LogPlus.w("userId=" + user.id);
        // The IM user id and password come from the login result, and the bean itself is handed on
        // to rxPwdLogin.
        return TXLoginMgr.getInstance().rxPwdLogin(bean.data.tim_uid, bean.data.tim_pwd,bean);
    }

    final String GETCODE = "https://203.0.113.10/api/mail/send";
    final String GETPHONECODE = "https://203.0.113.10/api/public/?service=Login.getCode";
    final String FORGET_GETPHONECODE = "https://203.0.113.10/api/public/?service=Login.getForgetCode";

    /**
     * 获取邮箱验证码
     * @param mail 邮箱
     * @param type 类型 1注册 2忘记
     * @param callback
     */
    public void getCode(String mail, int type, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("email", mail);
        // Only 1 and 2 add an action; any other type posts the email with no action parameter.
        switch (type){
            case 1:
                Params.put("action", "register");
                break;
            case 2:
                Params.put("action", "forget_password");
                break;
        }
        post(GETCODE, Params, BaseBean.class, callback);
    }

    /**
     * 请求发送注册验证码
     * @param mobile 手机号
     */
    public void getPhoneRegistCode(String mobile,HttpProtocol.Callback<BaseBean> callback){
        HttpParams Params = new HttpParams();
        Params.put("mobile",mobile);
        post(GETPHONECODE,Params,BaseBean.class,callback);
    }

    /**
     * 忘记密码发送验证码
     * @param mobile
     * @param callback
     */
    public void getPhoneForgetPwdCode(String mobile,HttpProtocol.Callback<BaseBean> callback){
        HttpParams Params = new HttpParams();
        Params.put("mobile",mobile);
        post(FORGET_GETPHONECODE,Params,BaseBean.class,callback);
    }

    final String MAILREGIST = "https://203.0.113.10/api/public/?service=Login.userReg";
    final String PHONEREGIST = "https://203.0.113.10/api/public/?service=Login.userMobileReg";

    /**
     * 邮箱注册
     *
     * @param user_login  邮箱地址
     * @param user_pass   密码
     * @param code        邮箱验证码
     * @param callback
     */
    public void mailRegist(String user_login, String user_pass, String code, HttpProtocol.Callback<LoginBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("user_login", user_login);
        Params.put("user_pass", user_pass);
        Params.put("code", code);
        post(MAILREGIST, Params, LoginBean.class, callback);
    }

    /**
     * 手机注册
     * @param user_login
     * @param user_pass
     * @param code
     * @param callback
     */
    public void phoneRegist(String user_login, String user_pass, String code, HttpProtocol.Callback<LoginBean> callback){
        HttpParams Params = new HttpParams();
        Params.put("user_login", user_login);
        Params.put("user_pass", user_pass);
        Params.put("code", code);
        post(PHONEREGIST, Params, LoginBean.class, callback);
    }

    final String MAILFORGETPWD = "https://203.0.113.10/api/public/?service=Login.userFindPass";
    final String PHONEFORGETPWD = "https://203.0.113.10/api/public/?service=Login.userMobileFindPass";

    /**
     * 邮箱忘记密码
     *
     * @param user_login  邮箱地址
     * @param user_pass   新密码
     * @param code        邮箱验证码
     * @param callback
     */
    public void mailForgetPwd(String user_login, String user_pass, String code, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("user_login", user_login);
        Params.put("user_pass", user_pass);
        Params.put("code", code);
        post(MAILFORGETPWD, Params, BaseBean.class, callback);
    }

    /**
     * 手机忘记密码
     * @param user_login  手机号
     * @param user_pass   新密码
     * @param code        验证码
     * @param callback
     */
    public void phoneForgetPwd(String user_login, String user_pass, String code, HttpProtocol.Callback<BaseBean> callback){
        HttpParams Params = new HttpParams();
        Params.put("user_login", user_login);
        Params.put("user_pass", user_pass);
        Params.put("code", code);
        post(PHONEFORGETPWD, Params, BaseBean.class, callback);
    }

    /**
     * Same URL as USER_KNOW; the api_name value chooses what the server returns.
     */
    final String EMAIL_STATUS = "https://203.0.113.10/api/set/api";

    public void getEmailStatus(HttpProtocol.Callback<WelcomeLoginBean> callback){
        HttpParams Params = new HttpParams();
        Params.put("api_name", "email_status");
        post(EMAIL_STATUS,Params,WelcomeLoginBean.class,callback);
    }

    /**
     * Shared by the heartbeat and the code exchange, which differ only in api_name and the extra
     * code value.
     */
    final String ONLINE = "https://203.0.113.10/api/usercode/api";

    /**
     * 心跳
     */
    public Observable<BaseBean> rxOnline() {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "online");
        // Token is read at call time, so a heartbeat sent after logout carries whatever UserHelper
        // then holds.
        Params.put("token", UserHelper.get().getToken());
        return rxPost(ONLINE, Params, BaseBean.class);
    }

    /**
     * 兑换二维码
     *
     * @param code
     * @param callback
     */
    public void exchangeTwoNumber(String code, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "convert_code");
        Params.put("token", UserHelper.get().getToken());
        Params.put("code", code);
        // Posts to the heartbeat URL with api_name convert_code.
        post(ONLINE, Params, BaseBean.class, callback);
    }

    final String USER_KNOW = "https://203.0.113.10/api/set/api";

    /**
     * 使用者须知
     */
    public void getUserAgreement(HttpProtocol.Callback<UserKnowBean> callback){
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_user_agreement");
        post(USER_KNOW,Params, UserKnowBean.class,callback);
    }
}
