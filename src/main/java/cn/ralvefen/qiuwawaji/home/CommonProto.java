/*
 * Builds the app's home, room and audience requests as a lazily created singleton whose methods
 * all follow one pattern. Each method fills a fresh HttpParams with an api_name that picks the
 * server operation, plus the current user's token and any operation-specific fields. It then hands
 * them to the inherited post together with the endpoint path, the bean class the response is
 * parsed into and the caller's callback. The token is read from UserHelper on every call rather
 * than cached, so a token change is picked up by the next request. homeHot is the one exception to
 * the pattern: it sends no parameters and names its operation in the URL's query string. No other
 * state is kept between calls, so the methods can be called in any order.
 */
package cn.ralvefen.qiuwawaji.home;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.http.WrapHttpProtocol;
import cn.ralvefen.qiuwawaji.home.bean.AudienceDetailBean;
import cn.ralvefen.qiuwawaji.home.bean.AudienceListBean;
import cn.ralvefen.qiuwawaji.home.bean.AudienceWawaBean;
import cn.ralvefen.qiuwawaji.home.bean.CansendBean;
import cn.ralvefen.qiuwawaji.home.bean.GetKeywordBean;
import cn.ralvefen.qiuwawaji.home.bean.GetQuickBean;
import cn.ralvefen.qiuwawaji.home.bean.HomeHotBean;
import cn.ralvefen.qiuwawaji.home.bean.IndexListBean;
import cn.ralvefen.qiuwawaji.home.bean.NewNoticeBean;
import cn.ralvefen.qiuwawaji.home.bean.RoomTypeListBean;
import cn.ralvefen.qiuwawaji.home.bean.ServiceSwitchBean;
import cn.ralvefen.qiuwawaji.mine.bean.PersonServiceBean;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.lzy.okgo.model.HttpParams;

public class CommonProto extends WrapHttpProtocol {


    /**
     * Holder idiom: the JVM initialises InstanceHolder only when get() first touches it, which
     * creates the single instance lazily and thread-safely without any locking.
     */
    private static class InstanceHolder {
        private static final CommonProto sProtocol = new CommonProto();
    }

    /**
     * Private so that get() is the only way to obtain the instance.
     */
    private CommonProto() {
    }

    public static CommonProto get() {
        return InstanceHolder.sProtocol;
    }

    /**
     * Unfiltered index list; page and size are sent as given, and unlike the overload below no
     * type_id field is sent at all.
     */
    public void indexList(int page, int size, HttpProtocol.Callback<IndexListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "index");
        params.put("token", UserHelper.get().getToken());
        params.put("page", page);
        params.put("size", size);
        post("https://203.0.113.10/api/mywawa/api", params, IndexListBean.class, callback);
    }

    /**
     * Same request as the unfiltered overload plus type_id, passed as a string exactly as the
     * caller supplies it.
     */
    public void indexList(int page, int size, String type, HttpProtocol.Callback<IndexListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "index");
        params.put("token", UserHelper.get().getToken());
        params.put("page", page);
        params.put("size", size);
        params.put("type_id", type);
        post("https://203.0.113.10/api/mywawa/api", params, IndexListBean.class, callback);
    }


    public void homeHot(HttpProtocol.Callback<HomeHotBean> callback) {
        // Passing null params means no token and no api_name are sent; the operation is chosen by
        // the service query parameter instead.
        post("https://203.0.113.10/api/public/?service=Home.getHot", null, HomeHotBean.class, callback);
    }

    /**
     * 获取通知
     */
    public void get_new_notice(HttpProtocol.Callback<NewNoticeBean> callback) {
        // Token-only request to the notice endpoint, which no other method here uses.
        HttpParams params = new HttpParams();
        params.put("api_name", "get_new_notice");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/notice/api", params, NewNoticeBean.class, callback);
    }

    /**
     * 观众列表
     *
     * @param callback
     */
    public void game_audience(String roomId,HttpProtocol.Callback<AudienceListBean> callback) {
        // Unpaged variant; it sends no page or size at all, whereas the overload below adds both.
        HttpParams params = new HttpParams();
        params.put("api_name", "game_audience");
        params.put("token", UserHelper.get().getToken());
        params.put("room_id", roomId);
        post("https://203.0.113.10/api/mywawa/api", params, AudienceListBean.class, callback);
    }
    public void game_audience(int page,int size,String roomId,HttpProtocol.Callback<AudienceListBean> callback) {
        // Same operation as the unpaged version, with paging added, e.g. page 1 and size 20 are
        // sent as given.
        HttpParams params = new HttpParams();
        params.put("api_name", "game_audience");
        params.put("token", UserHelper.get().getToken());
        params.put("room_id", roomId);
        params.put("page", page);
        params.put("size", size);
        post("https://203.0.113.10/api/mywawa/api", params, AudienceListBean.class, callback);
    }

    public void room_type_list(HttpProtocol.Callback<RoomTypeListBean> callback) {
        // Token-only request; the result feeds the type_id that the filtered indexList overload
        // accepts.
        HttpParams params = new HttpParams();
        params.put("api_name", "room_type_list");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/mywawa/api", params, RoomTypeListBean.class, callback);
    }

    public void audience_detail(String user_id,HttpProtocol.Callback<AudienceDetailBean> callback) {
        // Looks up one user by user_id; the parsed AudienceDetailBean is handed to the callback.
        HttpParams params = new HttpParams();
        params.put("api_name", "audience_detail");
        params.put("token", UserHelper.get().getToken());
        params.put("user_id", user_id);
        post("https://203.0.113.10/api/mywawa/api", params, AudienceDetailBean.class, callback);
    }

    /**
     * audience_wawa
     * @param user_id
     * @param page
     * @param callback
     */
    public void audience_wawa(String user_id,int page,HttpProtocol.Callback<AudienceWawaBean> callback) {
        // Paged by page alone; unlike the other paged calls here, no size is sent.
        HttpParams params = new HttpParams();
        params.put("api_name", "audience_wawa");
        params.put("token", UserHelper.get().getToken());
        params.put("page", page);
        params.put("user_id",user_id);
        post("https://203.0.113.10/api/mywawa/api", params, AudienceWawaBean.class, callback);
    }

    /**
     * 服务送人
     * @param room_id
     * @param service_text_id
     * @param callback
     */
    public void sendPersonService(String room_id, String service_text_id, HttpProtocol.Callback<BaseBean> callback){
        // Goes to the room endpoint and parses only into BaseBean, so the callback sees just the
        // generic fields.
        HttpParams params = new HttpParams();
        params.put("api_name", "room_game_service");
        params.put("token", UserHelper.get().getToken());
        params.put("room_id", room_id);
        params.put("service_text_id", service_text_id);
        post("https://203.0.113.10/api/room/api", params, BaseBean.class, callback);
    }

    /**
     * 获取服务文案列表
     * @param callback
     */
    public void getPersonServiceList(HttpProtocol.Callback<PersonServiceBean> callback){
        // Token-only request whose list supplies the service_text_id values that sendPersonService
        // expects.
        HttpParams params = new HttpParams();
        params.put("api_name", "room_service_text");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/room/api", params, PersonServiceBean.class, callback);
    }

    public void canSendList(HttpProtocol.Callback<CansendBean> callback) {
        // Token-only request; the response is parsed into CansendBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "my_donation_wawa");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/mywawa/api", params, CansendBean.class, callback);
    }

    public void sendChild(String w_list, String to_user_id, String msg, HttpProtocol.Callback<BaseBean> callback) {
        // The caller must supply the ids already joined into one string, e.g. "12,15"; this method
        // neither splits nor checks them.
        HttpParams params = new HttpParams();
        params.put("api_name", "donation_wawa");
        params.put("token", UserHelper.get().getToken());
        params.put("w_list", w_list); //娃娃id列表，以逗号分割
        params.put("to_user_id", to_user_id);
        params.put("msg", msg);
        post("https://203.0.113.10/api/mywawa/api", params, BaseBean.class, callback);
    }

    /**
     * 获取快捷语
     *
     * @param callback
     */
    public void get_quick(HttpProtocol.Callback<GetQuickBean> callback) {
        // Sent to the set endpoint, as get_keyword is; no other fields besides the token.
        HttpParams params = new HttpParams();
        params.put("api_name", "get_quick");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/set/api", params, GetQuickBean.class, callback);
    }

    /**
     * 获取服务开关
     *
     * @param callback
     */
    public void get_service_switch(HttpProtocol.Callback<ServiceSwitchBean> callback) {
        // Token-only request to the room endpoint, parsed into ServiceSwitchBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "get_service_switch");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/room/api", params, ServiceSwitchBean.class, callback);
    }

    /**
     * 弹幕关键词列表
     *
     * @param callback
     */
    public void get_keyword(HttpProtocol.Callback<GetKeywordBean> callback) {
        // Token-only request to the set endpoint, parsed into GetKeywordBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "get_keyword");
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/set/api", params, GetKeywordBean.class, callback);
    }

    /**
     * 房间座位数
     * @param callback
     */
    public void checkRoomPeopleMax(String roomId,HttpProtocol.Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        // Sends the before_into_room operation; the result comes back only as BaseBean, so the
        // caller reads the outcome from its generic fields.
        params.put("api_name", "before_into_room");
        params.put("room_id", roomId);
        params.put("token", UserHelper.get().getToken());
        post("https://203.0.113.10/api/mywawa/api", params, BaseBean.class, callback);
    }


}
