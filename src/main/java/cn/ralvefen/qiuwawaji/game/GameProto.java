/*
 * Singleton HTTP client for room and game calls. Each method builds HttpParams with api_name,
 * room_id and the current user's token and posts them to the same room API endpoint, either with a
 * Callback or as an Observable. The endpoint tells requests apart only by api_name, so that value
 * must match the server action. Error translation and token errors are handled by the inherited
 * WrapHttpProtocol hooks.
 */
package cn.ralvefen.qiuwawaji.game;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.http.WrapHttpProtocol;
import cn.ralvefen.qiuwawaji.game.bean.RoomHistoryBean;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.game.bean.StartGameBean;
import cn.ralvefen.qiuwawaji.game.model.Cmd;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.File;

/**
 * 游戏自己独立的协议
 */
public class GameProto extends WrapHttpProtocol {
	/**
	 * Private so that the only instance is the one returned by get().
	 */
	private GameProto() {
	}

	public static GameProto get() {
		return InstanceHolder.sProtocol;
	}

	/**
	 * 对应 room/api room_info
	 * <p>
	 * 获取房间信息
	 */
	public void room_info(String roomId, Callback<RoomInfoBean> calllback) {
		// The token is read from UserHelper while the request is built, so each call carries the
		// token that is current at that moment, here and in every other method.
		HttpParams params = new HttpParams();
		params.put("api_name", "room_info");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		post("https://203.0.113.10/api/room/api", params, RoomInfoBean.class, calllback);
	}

	/**
	 * 对应 room/api room_info
	 * <p>
	 * 获取房间信息
	 */
	public Observable<RoomInfoBean> rx_room_info(String roomId) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_info");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		return rxPost("https://203.0.113.10/api/room/api", params, RoomInfoBean.class);
	}

	/**
	 * 对应 room/api room_history
	 */
	public void room_history(String roomId, Callback<RoomHistoryBean> calllback) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_history");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		post("https://203.0.113.10/api/room/api", params, RoomHistoryBean.class, calllback);
	}

	public Observable<RoomHistoryBean> rxRoomHistory(String roomId) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_history");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		return rxPost("https://203.0.113.10/api/room/api", params, RoomHistoryBean.class);
	}

	/**
	 * 对应 room/api roomwait_edit
	 */
	public void roomwait_edit(String roomId, Callback<BaseBean> calllback) {
		HttpParams params = new HttpParams();
		params.put("api_name", "roomwait_edit");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		post("https://203.0.113.10/api/room/api", params, BaseBean.class, calllback);
	}

	/**
	 * 对应 room/api room_game_start
	 */
	public void room_game_start(String roomId, final Callback<StartGameBean> calllback) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_game_start");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		post("https://203.0.113.10/api/room/api", params, StartGameBean.class, calllback);
	}

	public Observable<StartGameBean> rx_room_game_start(String roomId) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_game_start");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		return rxPost("https://203.0.113.10/api/room/api", params, StartGameBean.class);
	}

	/**
	 * 对应 room/api room_game_cmd
	 */
	public void room_game_cmd(String roomId, Cmd cmd, Callback<BaseBean> calllback) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_game_cmd");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());
		// cmd is dereferenced directly, so passing null throws NullPointerException before any
		// request is made.
		params.put("cmd", cmd.getCmd());
		// Only this callback variant adds a timestamp; rx_room_game_cmd sends the cmd without one.
		params.put("timestamp", System.currentTimeMillis());

		post("https://203.0.113.10/api/room/api", params, BaseBean.class, calllback);
	}

	public Observable<BaseBean> rx_room_game_cmd(String roomId, Cmd cmd) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_game_cmd");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());
		params.put("cmd", cmd.getCmd());

		return rxPost("https://203.0.113.10/api/room/api", params, BaseBean.class);
	}

	/**
	 * 上传视频
	 *
	 * @param video
	 */
	public Observable<BaseBean> room_video_upload(String roomId, String gameId, File video) {
		// Logs the room id, game id and file at error level before the request is built.
		LogPlus.e("上传文件,room_id=" + roomId + ",game_id=" + gameId + ",file=" + video);
		HttpParams params = new HttpParams();
		params.put("api_name", "room_video_upload");
		params.put("room_id", roomId);
		params.put("game_id", gameId);
		params.put("token", UserHelper.get().getToken());
		// The video File is put into the params alongside the text fields and posted with them.
		params.put("video", video);
		return rxPost("https://203.0.113.10/api/room/api", params, BaseBean.class);
	}

	public void exit_room(String roomId) {
		HttpParams params = new HttpParams();
		params.put("api_name", "exit_room");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		// The callback is empty, so the result of leaving the room is neither reported nor
		// retried.
		post("https://203.0.113.10/api/room/api", params, BaseBean.class, new Callback<BaseBean>() {
			@Override
			public void onSuccess(BaseBean bean) {

			}

			@Override
			public void onFailed(int errorCode, ErrorMsgException e) {

			}
		});
	}

	public void room_game_cancel(String roomId, Callback<BaseBean> callback) {
		HttpParams params = new HttpParams();
		params.put("api_name", "room_game_cancel");
		params.put("room_id", roomId);
		params.put("token", UserHelper.get().getToken());

		post("https://203.0.113.10/api/room/api", params, BaseBean.class, callback);
	}

	/**
	 * Holder idiom: the JVM initializes this class, and with it the single GameProto, on the first
	 * call to get(), and class initialization is thread-safe.
	 */
	private static class InstanceHolder {
		private static final GameProto sProtocol = new GameProto();

	}
}
