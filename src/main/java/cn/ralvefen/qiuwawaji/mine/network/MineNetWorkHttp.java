/*
 * Builds one POST request per server operation for the user's personal area (coin balance and
 * recharge, owned prizes and gift exchange, shipping addresses and waybills, game history and
 * appeals, notices, settings and profile edits) and passes it to the inherited post along with the
 * bean class that the reply is parsed into and the caller's callback. Each method fills a fresh
 * HttpParams, so calls share no request data. The only shared inputs are the session values read
 * from UserHelper at call time and the single instance that get() serves. Many operations share
 * one URL, and the api_name field selects which one runs. Every method returns void, so results
 * reach the caller only through the callback given to post.
 */
package cn.ralvefen.qiuwawaji.mine.network;

import android.text.TextUtils;
import android.util.Log;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.http.WrapHttpProtocol;
import cn.ralvefen.qiuwawaji.home.bean.PaypalBean;
import cn.ralvefen.qiuwawaji.home.bean.WxPaybean;
import cn.ralvefen.qiuwawaji.home.bean.ZfbPaybean;
import cn.ralvefen.qiuwawaji.mine.bean.AboutUsBean;
import cn.ralvefen.qiuwawaji.mine.bean.AddAddBean;
import cn.ralvefen.qiuwawaji.mine.bean.AddListBean;
import cn.ralvefen.qiuwawaji.mine.bean.AllWayBillBean;
import cn.ralvefen.qiuwawaji.mine.bean.AppealListBean;
import cn.ralvefen.qiuwawaji.mine.bean.BodyNumListBean;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeDetailsBean;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeMoneyBean;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeRecordBean;
import cn.ralvefen.qiuwawaji.mine.bean.CompanyInfoBean;
import cn.ralvefen.qiuwawaji.mine.bean.ConvertListBean;
import cn.ralvefen.qiuwawaji.mine.bean.ConvertNumBean;
import cn.ralvefen.qiuwawaji.mine.bean.DaiChongBean;
import cn.ralvefen.qiuwawaji.mine.bean.DeleteAddBean;
import cn.ralvefen.qiuwawaji.mine.bean.DialogExchangeGiftBean;
import cn.ralvefen.qiuwawaji.mine.bean.GameRecordDetailBean;
import cn.ralvefen.qiuwawaji.mine.bean.GameRecordListBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetConvertListBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetFaqBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetGiftListBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetHeadingBean;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;
import cn.ralvefen.qiuwawaji.mine.bean.GiftConvertBean;
import cn.ralvefen.qiuwawaji.mine.bean.GiftDetailsBean;
import cn.ralvefen.qiuwawaji.mine.bean.KnowBean;
import cn.ralvefen.qiuwawaji.mine.bean.LoveRecordBean;
import cn.ralvefen.qiuwawaji.mine.bean.MailGiftBean;
import cn.ralvefen.qiuwawaji.mine.bean.MessageCenterBean;
import cn.ralvefen.qiuwawaji.mine.bean.MessageCentreDetailsBean;
import cn.ralvefen.qiuwawaji.mine.bean.MyBillBean;
import cn.ralvefen.qiuwawaji.mine.bean.MyChildDetailBean;
import cn.ralvefen.qiuwawaji.mine.bean.MyChildItemBean;
import cn.ralvefen.qiuwawaji.mine.bean.MyChildTopBean;
import cn.ralvefen.qiuwawaji.mine.bean.PayBean;
import cn.ralvefen.qiuwawaji.mine.bean.ProxyDetailBean;
import cn.ralvefen.qiuwawaji.mine.bean.SameGfitListBean;
import cn.ralvefen.qiuwawaji.mine.bean.SendChildBean;
import cn.ralvefen.qiuwawaji.mine.bean.UserAgreementBean;
import cn.ralvefen.qiuwawaji.mine.bean.UserCodeBean;
import cn.ralvefen.qiuwawaji.mine.bean.VersionBean;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

/**
 * Every request here goes through post(url, params, beanClass, callback) from WrapHttpProtocol, so
 * any transport, header or response-decoding behaviour comes from that base class and not from
 * this one.
 */
public class MineNetWorkHttp extends WrapHttpProtocol {
    /**
     * 获得充值金币列表
     *
     * @param callback
     */
    public void getChargerMoneyList(HttpProtocol.Callback<ChargeMoneyBean> callback) {
        // The Record URL also serves recharge, conversion and gift calls; api_name "gold" selects
        // the coin package list here. The token is read from UserHelper on each call rather than
        // cached, so after a login or logout the next request carries the new session.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "gold");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, ChargeMoneyBean.class, callback);
    }

    /**
     * 获得充值记录列表
     *
     * @param page
     * @param size
     * @param callback
     */
    public void getChargerRecordList(int page, int size, HttpProtocol.Callback<ChargeRecordBean> callback) {
        // The ints page and size go to the server unchanged, with no range check, so zero or
        // negative values reach the server as given. The same URL as the coin list answers with
        // ChargeRecordBean because api_name differs.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recordList");
        Params.put("token", UserHelper.get().getToken());
        Params.put("page", page);
        Params.put("size", size);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, ChargeRecordBean.class, callback);
    }

    /**
     * 获得充值记录详情
     *
     * @param o_id
     * @param callback
     */
    public void getChargerRecordDetail(String o_id, HttpProtocol.Callback<ChargeDetailsBean> callback) {
        // The o_id string identifies one record, presumably taken from a ChargeRecordBean entry,
        // and is forwarded unchecked.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recordDetails");
        Params.put("token", UserHelper.get().getToken());
        Params.put("o_id", o_id);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, ChargeDetailsBean.class, callback);
    }

    /**
     * 获得个人账单
     *
     * @param page
     * @param size
     * @param callback
     */
    public void getChildBills(int page, int size, HttpProtocol.Callback<MyBillBean> callback) {
        // This uses the same Record URL and page/size keys as the recharge history, but api_name
        // "bodyBill" and a MyBillBean reply.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "bodyBill");
        Params.put("token", UserHelper.get().getToken());
        Params.put("page", page);
        Params.put("size", size);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, MyBillBean.class, callback);
    }

    /**
     * 获取个人中心上半部分
     *
     * @param callback
     */
    public void getChildTop(HttpProtocol.Callback<MyChildTopBean> callback) {
        // Routed to the mywawa URL with api_name "get_info". It is a different call from getInfo
        // further down, which uses the User.getBaseInfo service and takes an explicit uid.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_info");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/mywawa/api", Params, MyChildTopBean.class, callback);
    }

    /**
     * 获取个人娃娃列表
     *
     * @param page
     * @param size
     * @param callback
     */
    public void getChildList(String status, int page, int size, HttpProtocol.Callback<MyChildItemBean> callback) {
        // status is sent verbatim as a string filter next to page and size, so the set of allowed
        // values is decided by the server, not checked here.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "my");
        Params.put("token", UserHelper.get().getToken());
        Params.put("status", status);
        Params.put("page", page);
        Params.put("size", size);
        post("https://203.0.113.10/api/mywawa/api", Params, MyChildItemBean.class, callback);
    }

    /**
     * 获取个人娃娃详情
     *
     * @param wawa_id
     * @param callback
     */
    public void getChildDetail(String wawa_id, HttpProtocol.Callback<MyChildDetailBean> callback) {
        // Sends wawa_id on the same mywawa URL; only api_name and the reply bean separate it from
        // the list call above.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "wawa_detail");
        Params.put("token", UserHelper.get().getToken());
        Params.put("wawa_id", wawa_id);
        post("https://203.0.113.10/api/mywawa/api", Params, MyChildDetailBean.class, callback);
    }

    /***
     * 弹出userCode
     */
    public void getTwoNumber(HttpProtocol.Callback<UserCodeBean> callback) {
        // api_name "get_code" sends the session token and parses into UserCodeBean, the same bean
        // as the config call below.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_code");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/usercode/api", Params, UserCodeBean.class, callback);
    }

    /***
     * 获得userCode的数据
     */
    public void getTwoNumberMsg(HttpProtocol.Callback<UserCodeBean> callback) {
        // Unlike get_code, this request carries no token, so it does not depend on a logged-in
        // session.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_code_config");
        post("https://203.0.113.10/api/usercode/api", Params, UserCodeBean.class, callback);
    }

    /**
     * fields is sent exactly as passed, so the caller must already supply a JSON object string
     * such as the ones getSex and getNickname build. Unlike those two, this method adds no uid,
     * only the token.
     */
    public void getSexOrName(String SexOrName, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("fields", SexOrName);
        post("https://203.0.113.10/api/public/?service=user.updateFields", Params, BaseBean.class, callback);
    }

    /***
     * 个人信息（性别）修改
     * @param callback
     */
    public void getSex(int sex, HttpProtocol.Callback<BaseBean> callback) {
        // The update service takes uid and token as plain fields and the changed values as one
        // JSON string in fields.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("uid", UserHelper.get().getId());
        // Example: sex = 1 gives fields = {"sex":1}. The number is written unquoted because
        // addProperty receives an int.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sex", sex);
        Params.put("fields", jsonObject.toString());
        Log.e("print", "" + jsonObject);
        post("https://203.0.113.10/api/public/?service=user.updateFields", Params, BaseBean.class, callback);
    }

    /***
     * 个人信息（昵称）修改
     * @param callback
     */
    public void getNickname(String nickname, HttpProtocol.Callback<BaseBean> callback) {
        // The body is built the same way as getSex, but the key is user_nicename.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("uid", UserHelper.get().getId());
        // Building the JSON with Gson rather than by string concatenation means quotes or
        // backslashes in the nickname are escaped, so the fields value stays valid JSON.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_nicename", nickname);
        Params.put("fields", jsonObject.toString());
        post("https://203.0.113.10/api/public/?service=user.updateFields", Params, BaseBean.class, callback);
    }

    /***
     * 个人信息头像修改
     * @param callback
     */
    public void getHeading(File heading, HttpProtocol.Callback<GetHeadingBean> callback) {
        // Avatar upload goes to the updateAvatar service. The File is added as a file parameter,
        // so the request carries the image contents rather than a path string.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("uid", UserHelper.get().getId());
        Params.put("file", heading);
        post("https://203.0.113.10/api/public/?service=user.updateAvatar", Params, GetHeadingBean.class, callback);
    }

    /***
     * 消息中心的数据（获取通知列表）
     * @param page
     * @param pagesize
     * @param callback
     */
    public void getMyMessageList(int page, int pagesize, HttpProtocol.Callback<MessageCenterBean> callback) {
        // This endpoint takes "pagesize" where the Record and mywawa list calls take "size", so
        // the key cannot be changed by copying it from a neighbouring method.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "get_notice_list");
        Params.put("page", page);
        Params.put("pagesize", pagesize);
        post("https://203.0.113.10/api/notice/api", Params, MessageCenterBean.class, callback);
    }

    /***
     * 消息中心的data
     * @param callback
     */
    public void getMyMessageDetail(String id, HttpProtocol.Callback<MessageCentreDetailsBean> callback) {
        // id names a single notice, presumably taken from an entry returned by the list call, and
        // is sent unchanged.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "get_notice_info");
        Params.put("id", id);
        post("https://203.0.113.10/api/notice/api", Params, MessageCentreDetailsBean.class, callback);
    }

    /***
     * 意见反馈
     * @param content
     * @param contact
     * @param version
     * @param appversion
     * @param model
     * @param callback
     */
    public void commentIdea(String content, String contact, String version, int appversion, String model, HttpProtocol.Callback<BaseBean> callback) {
        // version is a string and appversion an int, and both are sent. Empty content or contact
        // is not rejected here and reaches the server as is.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "feedback");
        Params.put("content", content);
        Params.put("contact", contact);
        Params.put("version", version);
        Params.put("appversion", appversion);
        Params.put("model", model);
        post("https://203.0.113.10/api/feedback/api", Params, BaseBean.class, callback);
    }

    /**
     * 游戏记录列表
     *
     * @param callback
     */
    public void getgamerecordlist(int page, int size, HttpProtocol.Callback<GameRecordListBean> callback) {
        // api_name "game_history" on the mywawa URL, paged with page and size.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "game_history");
        Params.put("page", page);
        Params.put("size", size);
        post("https://203.0.113.10/api/mywawa/api", Params, GameRecordListBean.class, callback);
    }

    /**
     * 游戏记录详情
     *
     * @param callback
     */
    public void getgamerecorddetail(String hid, HttpProtocol.Callback<GameRecordDetailBean> callback) {
        // hid identifies one history entry. The same key and value are what gamerecordapply sends
        // when appealing that entry.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "game_detail");
        Params.put("hid", hid);
        post("https://203.0.113.10/api/mywawa/api", Params, GameRecordDetailBean.class, callback);
    }

    /**
     * 游戏记录申诉列表
     *
     * @param callback
     */
    public void getAppealList(HttpProtocol.Callback<AppealListBean> callback) {
        // Only token and api_name are sent, with no paging, so the whole appeal list comes back in
        // one AppealListBean.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "appeal_list");
        post("https://203.0.113.10/api/mywawa/api", Params, AppealListBean.class, callback);
    }

    /**
     * 游戏记录申诉
     */
    public void gamerecordapply(String hid, String cause, HttpProtocol.Callback<BaseBean> callback) {
        // The cause argument is sent under the key appeal_type, not "cause".
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "add_appeal");
        Params.put("hid", hid);
        Params.put("appeal_type", cause);
        post("https://203.0.113.10/api/mywawa/api", Params, BaseBean.class, callback);
    }

    /**
     * 个人信息页  获取数据
     *
     * @param uid
     * @param callback
     */
    public void getInfo(String uid, HttpProtocol.Callback<GetInfoBean> callback) {
        // The uid comes from the caller, not from UserHelper, so the profile fetched can belong to
        // someone other than the signed-in user, while the token still authenticates the request.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("uid", uid);
        post("https://203.0.113.10/api/public/?service=User.getBaseInfo", Params, GetInfoBean.class, callback);
    }

    /**
     * 获取订单列表
     *
     * @param page
     * @param pagesize
     * @param callback
     */
    public void getAllWayBillList(int page, int pagesize, HttpProtocol.Callback<AllWayBillBean> callback) {
        // Waybills come from their own URL and use "pagesize", like the notice list.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "waybill_list");
        Params.put("page", page);
        Params.put("pagesize", pagesize);
        post("https://203.0.113.10/api/waybill/api", Params, AllWayBillBean.class, callback);
    }

    /**
     * 获取可兑换的娃娃列表
     *
     * @param callback
     */
    public void getWawaList(HttpProtocol.Callback<DialogExchangeGiftBean> callback) {
        // Returns the prizes offered for exchange, parsed into DialogExchangeGiftBean. Its entries
        // are what exchangecoins and the shipping calls expect in w_list.
        HttpParams Params = new HttpParams();
        Params.put("token", UserHelper.get().getToken());
        Params.put("api_name", "get_wawa_list");
        post("https://203.0.113.10/api/mywawa/api", Params, DialogExchangeGiftBean.class, callback);
    }

    /**
     * 兑换娃娃币
     *
     * @param wawaNumber 娃娃ID
     * @param callback
     */
    public void exchangecoins(String wawaNumber, HttpProtocol.Callback<BaseBean> callback) {
        // The single string is sent under w_list, so several prize ids must already be joined by
        // the caller in whatever format the server accepts.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "set_coin");
        params.put("w_list", wawaNumber);
        post("https://203.0.113.10/api/mywawa/api", params, BaseBean.class, callback);
    }

    /**
     * 获取地址列表
     *
     * @param callback
     */
    public void getAddList(HttpProtocol.Callback<AddListBean> callback) {
        // Address calls use the addr URL; only api_name and the arguments change between list,
        // add, update and delete.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "addr_list");
        post("https://203.0.113.10/api/addr/api", params, AddListBean.class, callback);
    }

    /***
     * 添加地址
     * @param username
     * @param mobile
     * @param addr
     * @param addr_info
     * @param callback
     */
    public void addAddress(String username, String mobile, String addr, String addr_info, HttpProtocol.Callback<AddAddBean> callback) {
        // All four address fields are forwarded with no format or emptiness check, so
        // mobile-number validation, if any, happens on the server.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "addr_add");
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("addr", addr);
        params.put("addr_info", addr_info);
        post("https://203.0.113.10/api/addr/api", params, AddAddBean.class, callback);
    }

    /***
     * 修改地址
     * @param addr_id
     * @param username
     * @param mobile
     * @param addr
     * @param addr_info
     * @param callback
     */
    public void changeAddress(String addr_id, String username, String mobile, String addr, String addr_info, HttpProtocol.Callback<AddAddBean> callback) {
        // Same fields as addAddress plus addr_id to choose the record, and the same AddAddBean
        // reply type, so one response handler can serve both add and edit screens.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "addr_update");
        params.put("addr_id", addr_id);
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("addr", addr);
        params.put("addr_info", addr_info);
        post("https://203.0.113.10/api/addr/api", params, AddAddBean.class, callback);
    }

    /***
     * 删除地址
     * @param addr_id
     * @param callback
     */
    public void deleteAddress(String addr_id, HttpProtocol.Callback<DeleteAddBean> callback) {
        // Only addr_id and the token are sent, and the reply is read as DeleteAddBean.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "addr_del");
        params.put("addr_id", addr_id);
        post("https://203.0.113.10/api/addr/api", params, DeleteAddBean.class, callback);
    }

    /**
     * 设置 trans 选项
     *
     * @param trans
     * @param callback
     */
    public void setTrans(Trans trans, HttpProtocol.Callback<BaseBean> callback) {
        // The enum keeps the value to two choices: ONE sends type "1" and TWO sends type "2".
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "trans");
        params.put("type", trans.getStirng());
        post("https://203.0.113.10/api/set/api", params, BaseBean.class, callback);

    }

    /***
     * 选择语言
     */
    public void changeLangue(String trans, HttpProtocol.Callback<BaseBean> callback) {
        // Uses the same api_name "trans" as setTrans but takes a raw string, so values other than
        // "1" and "2" can reach the server through this path.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "trans");
        params.put("type", trans);
        post("https://203.0.113.10/api/set/api", params, BaseBean.class, callback);
    }

    /**
     * 设置背景 开关
     *
     * @param trans
     * @param callback
     */
    public void setBgmusic(Trans trans, HttpProtocol.Callback<BaseBean> callback) {
        // Same shape as setTrans with api_name "bgmusic", so ONE sends "1" and TWO sends "2".
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "bgmusic");
        params.put("type", trans.getStirng());
        post("https://203.0.113.10/api/set/api", params, BaseBean.class, callback);

    }

    /**
     * Same pattern with api_name "yx". The value sent is also written to LogPlus before the
     * request goes out.
     */
    public void setYX(Trans trans, HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "yx");
        params.put("type", trans.getStirng());
        LogPlus.e("setYX trans.getStirng() = " + trans.getStirng());
        post("https://203.0.113.10/api/set/api", params, BaseBean.class, callback);
    }


    /**
     * 获取常见问题集
     *
     * @param callback
     */
    public void getFaq(HttpProtocol.Callback<GetFaqBean> callback) {
        // FAQ, user agreement, company info, about-us, how-to-play and proxy settings all use the
        // set URL and differ only in api_name and reply bean.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "get_faq");
        post("https://203.0.113.10/api/set/api", params, GetFaqBean.class, callback);

    }

    /**
     * 获取用户协议
     *
     * @param callback
     */
    public void getAgreement(HttpProtocol.Callback<UserAgreementBean> callback) {
        // api_name "get_user_agreement" on the set URL, parsed into UserAgreementBean.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "get_user_agreement");
        post("https://203.0.113.10/api/set/api", params, UserAgreementBean.class, callback);
    }

    /**
     * 获取可兑换的金币
     *
     * @param callback
     */
    public void getConvertNum(HttpProtocol.Callback<ConvertNumBean> callback) {
        // Back on the Record URL: api_name "convertNum" returns the convertible amount as
        // ConvertNumBean.
        HttpParams params = new HttpParams();
        params.put("token", UserHelper.get().getToken());
        params.put("api_name", "convertNum");
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, ConvertNumBean.class, callback);
    }

    /**
     * 获取兑换列表
     *
     * @param callback
     */
    public void getConvertList(int type, String page, String size, HttpProtocol.Callback<ConvertListBean> callback) {
        // This overload adds an int type. Here page and size are strings, while most list calls in
        // this class take ints, so callers convert before passing them in.
        HttpParams params = new HttpParams();
        params.put("api_name", "giftList");
        params.put("token", UserHelper.get().getToken());
        params.put("type", type);
        params.put("page", page);
        params.put("size", size);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, ConvertListBean.class, callback);
    }

    /**
     * 邮寄商品
     *
     * @param callback
     */
    public void getConvertMailGift(String address_id, String gift_id, String remark, HttpProtocol.Callback<MailGiftBean> callback) {
        // The address id goes under "address_id" on the Record URL, while SendWawaAdress on the
        // mywawa URL uses "addr_id" for the same kind of value.
        HttpParams params = new HttpParams();
        params.put("api_name", "mailGift");
        params.put("token", UserHelper.get().getToken());
        params.put("address_id", address_id);
        params.put("gift_id", gift_id);
        params.put("remark", remark);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, MailGiftBean.class, callback);
    }

    /**
     * 我的物品
     *
     * @param callback
     */
    public void giftConverList(int page, int size, HttpProtocol.Callback<GetGiftListBean> callback) {
        // api_name "giftConverList" lists already-exchanged goods, paged with int page and size.
        HttpParams params = new HttpParams();
        params.put("api_name", "giftConverList");
        params.put("token", UserHelper.get().getToken());
        params.put("page", page);
        params.put("size", size);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, GetGiftListBean.class, callback);
    }

    /**
     * 金币兑换列表
     *
     * @param callback
     */
    public void getConvertList(String page, String size, HttpProtocol.Callback<GetConvertListBean> callback) {
        // This has the same name as the typed overload above but one fewer argument and a
        // different callback type, so Java picks it by argument count. Calling it sends api_name
        // "convertList", not "giftList".
        HttpParams params = new HttpParams();
        params.put("api_name", "convertList");
        params.put("token", UserHelper.get().getToken());
        params.put("page", page);
        params.put("size", size);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, GetConvertListBean.class, callback);
    }

    /**
     * 商品详情
     *
     * @param gift_id
     * @param callback
     */
    public void getGiftDetails(String gift_id, HttpProtocol.Callback<GiftDetailsBean> callback) {
        // gift_id selects one product, and its reply is GiftDetailsBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "giftDetails");
        params.put("token", UserHelper.get().getToken());
        params.put("gift_id", gift_id);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, GiftDetailsBean.class, callback);
    }

    /**
     * 更多
     *
     * @param gift_id
     * @param page
     * @param size
     * @param callback
     */
    public void getSameGfitList(String gift_id, String page, String size, HttpProtocol.Callback<SameGfitListBean> callback) {
        // Pages through products related to gift_id. page and size are strings here.
        HttpParams params = new HttpParams();
        params.put("api_name", "sameGfitList");
        params.put("token", UserHelper.get().getToken());
        params.put("gift_id", gift_id);
        params.put("page", page);
        params.put("size", size);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, SameGfitListBean.class, callback);
    }

    /**
     * 娃娃身高
     *
     * @param gift_id
     * @param callback
     */
    public void getBodyNum(String gift_id, HttpProtocol.Callback<BodyNumListBean> callback) {
        // Returns the body/size options for gift_id. An entry's id and a count are what
        // giftConvert sends back as body_id and body_num.
        HttpParams params = new HttpParams();
        params.put("api_name", "bodyNum");
        params.put("token", UserHelper.get().getToken());
        params.put("gift_id", gift_id);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, BodyNumListBean.class, callback);
    }

    /**
     * 礼品兑换
     *
     * @param gift_id
     * @param body_id
     * @param body_num
     * @param callback
     */
    public void giftConvert(String gift_id, String body_id, String body_num, HttpProtocol.Callback<GiftConvertBean> callback) {
        // Shares api_name "giftConvert" with exchangeGift but sends body_id and body_num, and
        // reads the reply as GiftConvertBean rather than BaseBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "giftConvert");
        params.put("token", UserHelper.get().getToken());
        params.put("body_id", body_id);
        params.put("gift_id", gift_id);
        params.put("body_num", body_num);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, GiftConvertBean.class, callback);
    }

    /**
     * 配置邮寄地址
     *
     * @param callback
     */
    public void SendWawaAdress(String w_list, String addr_id, String remark, HttpProtocol.Callback<BaseBean> callback) {
        // w_list, addr_id and remark are forwarded verbatim. remark may be empty, and no check is
        // made here.
        HttpParams params = new HttpParams();
        params.put("api_name", "set_mail");
        params.put("token", UserHelper.get().getToken());
        params.put("addr_id", addr_id);
        params.put("remark", remark);
        params.put("w_list", w_list);
        post("https://203.0.113.10/api/mywawa/api", params, BaseBean.class, callback);
    }


    /**
     * 配置配送的娃娃
     *
     * @param callback
     */
    public void sendChild(String w_list, HttpProtocol.Callback<SendChildBean> callback) {
        // api_name "mail" sends only the prize list and reads SendChildBean, without an address;
        // SendWawaAdress is the call that carries addr_id.
        HttpParams params = new HttpParams();
        params.put("api_name", "mail");
        params.put("token", UserHelper.get().getToken());
        params.put("w_list", w_list);
        post("https://203.0.113.10/api/mywawa/api", params, SendChildBean.class, callback);
    }

    /**
     * 确认收货
     *
     * @param waybillno
     */
    public void sureGet(String waybillno, HttpProtocol.Callback<BaseBean> callback) {
        // Confirms receipt on the waybill URL with the waybill number sent as "waybillno".
        HttpParams params = new HttpParams();
        params.put("api_name", "confirm");
        params.put("token", UserHelper.get().getToken());
        params.put("waybillno", waybillno);
        post("https://203.0.113.10/api/waybill/api", params, BaseBean.class, callback);
    }

    /**
     * 兑换娃娃
     *
     * @param gift_id
     * @param num     娃娃列表
     * @param callback
     */
    public void exchangeGift(String gift_id, String num, HttpProtocol.Callback<BaseBean> callback) {
        // The num argument is sent under "w_list" rather than as a count, matching the prize-list
        // key used on the mywawa calls.
        HttpParams params = new HttpParams();
        params.put("api_name", "giftConvert");
        params.put("token", UserHelper.get().getToken());
        params.put("gift_id", gift_id);
        params.put("w_list", num);
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", params, BaseBean.class, callback);
    }

    /**
     * The three recharge methods differ only in the type code and the reply bean. Here type "1"
     * returns WxPaybean. coin_id takes pay_id unchanged.
     */
    public void WXcharge(String pay_id, HttpProtocol.Callback<WxPaybean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recharge");
        Params.put("token", UserHelper.get().getToken());
        Params.put("coin_id", pay_id);
        Params.put("type", "1");
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, WxPaybean.class, callback);
    }

    /**
     * Same recharge request with type "2", parsed into ZfbPaybean.
     */
    public void ZFBcharge(String pay_id, HttpProtocol.Callback<ZfbPaybean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recharge");
        Params.put("token", UserHelper.get().getToken());
        Params.put("coin_id", pay_id);
        Params.put("type", "2");
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, ZfbPaybean.class, callback);
    }

    /**
     * Same recharge request with type "3", parsed into PaypalBean.
     */
    public void paypalRecharge(String pay_id, HttpProtocol.Callback<PaypalBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "recharge");
        Params.put("token", UserHelper.get().getToken());
        Params.put("coin_id", pay_id);
        Params.put("type", "3");
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, PaypalBean.class, callback);
    }

    /**
     * 获取公司信息
     *
     * @param callback
     */
    public void getCompanyInfo(HttpProtocol.Callback<CompanyInfoBean> callback) {
        // api_name "get_company_name" on the set URL, parsed into CompanyInfoBean.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_company_name");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/set/api", Params, CompanyInfoBean.class, callback);
    }

    /**
     * 获取关于我们
     *
     * @param callback
     */
    public void getAboutUs(HttpProtocol.Callback<AboutUsBean> callback) {
        // api_name "get_about" on the set URL, parsed into AboutUsBean.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_about");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/set/api", Params, AboutUsBean.class, callback);
    }

    /**
     * 获取玩法介绍
     *
     * @param callback
     */
    public void getKnow(HttpProtocol.Callback<KnowBean> callback) {
        // api_name "get_know" on the set URL, parsed into KnowBean.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_know");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/set/api", Params, KnowBean.class, callback);
    }

    /**
     * 获取支付列表
     *
     * @param callback
     */
    public void getPayList(HttpProtocol.Callback<PayBean> callback) {
        // The available payment types come from the Record URL. Their ids are presumably what the
        // recharge methods expect as pay_id.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_paytype_list");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/index.php?g=Api&m=Record&a=api", Params, PayBean.class, callback);
    }

    /**
     * 设置推送token
     *
     * @param umengPushToken 推送token
     */
    public void setUmengPushToken(String umengPushToken, HttpProtocol.Callback<BaseBean> callback) {
        // Token and uid are read once into locals, so the check below and the request use the same
        // values.
        String userToken = UserHelper.get().getToken();
        String uid = UserHelper.get().getId();
        // TextUtils.isEmpty treats null and "" alike. If any of token, uid or push token is empty,
        // nothing is sent and the callback is never called, so callers must not wait on it.
        // Example: before login, getId() returns "" and the method returns silently.
        if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(umengPushToken)) {
            HttpParams Params = new HttpParams();
            Params.put("token", userToken);
            Params.put("uid", uid);
            // Uses the same updateFields body shape as the profile edits, e.g. fields =
            // {"androidtoken":"abc"}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("androidtoken", umengPushToken);
            Params.put("fields", jsonObject.toString());
            post("https://203.0.113.10/api/public/?service=user.updateFields", Params, BaseBean.class, callback);
        }
    }

    /**
     * 获取版本信息
     *
     * @param callback
     */
    public void getVersion(HttpProtocol.Callback<VersionBean> callback) {
        // Like get_code_config, this carries no token, so the version check does not depend on a
        // session.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_version");
        post("https://203.0.113.10/api/usercode/api", Params, VersionBean.class, callback);
    }

    /**
     * 获取代充记录列表
     *
     * @param callback
     */
    public void getLoveRecordList(int page, int size, HttpProtocol.Callback<LoveRecordBean> callback) {
        // This list has its own record URL, distinct from the Record query-string URL, and uses
        // "size" for paging.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_paybyanother_record");
        Params.put("token", UserHelper.get().getToken());
        Params.put("page", page);
        Params.put("size", size);
        post("https://203.0.113.10/api/record/api", Params, LoveRecordBean.class, callback);
    }

    /**
     * api_name "help_rule" is sent to the Mywawa query-string route, and the reply is parsed as
     * DaiChongBean.
     */
    public void getHelpRule(HttpProtocol.Callback<DaiChongBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "help_rule");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10//index.php?g=Api&m=Mywawa&a=api", Params, DaiChongBean.class, callback);
    }

    /**
     * 获取代充设置
     *
     * @param callback
     */
    public void getPaybyAnother(HttpProtocol.Callback<ProxyDetailBean> callback) {
        // The proxy settings come from the set URL as ProxyDetailBean; the records themselves come
        // from getLoveRecordList.
        HttpParams Params = new HttpParams();
        Params.put("api_name", "get_paybyanother");
        Params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/set/api", Params, ProxyDetailBean.class, callback);
    }

    /**
     * Every caller gets the same instance. Because the instance is held in a nested class, the JVM
     * creates it only on the first call to get(), and class initialisation makes that creation
     * happen once even with concurrent first calls.
     */
    public static MineNetWorkHttp get() {
        return InstanceHolder.sProtocol;
    }

    private static class InstanceHolder {
        /**
         * Constructed with the implicit no-argument constructor; the nested class is initialised
         * only when get() first reads this field.
         */
        private static final MineNetWorkHttp sProtocol = new MineNetWorkHttp();
    }

    /**
     * Limits the setting calls to two wire values; callers pick a constant instead of passing a
     * string.
     */
    public enum Trans {
        ONE("1"),
        TWO("2");
        /**
         * Assigned once in the constructor and not reassigned anywhere in this class, so each
         * constant keeps the value given at its declaration.
         */
        private String stirng;

        Trans(String s) {
            this.stirng = s;
        }

        /**
         * The return value is placed directly in the "type" request field by setTrans, setBgmusic
         * and setYX.
         */
        public String getStirng() {
            return stirng;
        }
    }
}
