/*
 * Declares the contracts between the game room's presenter and its views. The Presenter extends
 * MessageBusiness for group chat and is handed GameView, RecentCatchView and WawaDetailView
 * through setters, while each view receives the presenter back through setGamePresenter. GameView
 * also exposes two live play items through LiveAction. ActivityView combines the result dialogs,
 * screen recording and sharing. GroupActionCallback carries join and leave outcomes of the chat
 * group back to whoever registered it.
 */
package cn.ralvefen.qiuwawaji.game;

import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import cn.ralvefen.commonlibrary.ui.mvp.BaseActivityView;
import cn.ralvefen.commonlibrary.ui.mvp.BaseRxFragmentView;
import cn.ralvefen.qiuwawaji.base.share.ShareDialogAction;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.game.dialog.CountDownDialog;
import cn.ralvefen.qiuwawaji.game.dialog.InputMethodDialog;
import cn.ralvefen.qiuwawaji.game.model.Cmd;
import cn.ralvefen.qiuwawaji.game.model.GamePlayer;
import cn.ralvefen.qiuwawaji.game.model.intfc.MessageItem;
import cn.ralvefen.qiuwawaji.home.bean.AudienceListBean;
import cn.ralvefen.qiuwawaji.home.widget.CatchFailureDialog;
import cn.ralvefen.qiuwawaji.home.widget.CatchSuccessDialog;
import cn.ralvefen.qiuwawaji.home.widget.ThrowTipDialog;
import cn.ralvefen.qiuwawaji.record.callback.RequestRecordCallback;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;
import cn.ralvefen.qiuwawaji.txlive.TXPlayItem;

import master.flame.danmaku.controller.IDanmakuView;

public interface GameContract {
	interface Presenter extends MessageBusiness {
		/**
		 * 配置直播的PlayItem
		 *
		 * @param playItem1 默认播放流
		 * @param playItem2 默认播放流
		 */
		void configLiveItems(TXPlayItem playItem1, TXPlayItem playItem2);

		void setupDanmakuView(IDanmakuView danmakuView);

		void setGameView(GameView gameView);

		void setRecentCatchView(RecentCatchView recentCatchView);

		void setWawaDetailView(WawaDetailView wawaDetailView);

		void loadRoomInfo(boolean autoPlay);

		/**
		 * 拉取房间信息
		 */
		void fetchRoomInfo(long gameId, long groupId, int maxOrientation);

		/**
		 * @return 是否可以打开控制权
		 */
		boolean canPlay();

		void fetchAudience();

		RoomInfoBean.Info getRoomInfo();

		String getRoomId();

		/**
		 * 播放声音
		 */
		void playSoundPool(@RawRes int rawResId);

		/**
		 * 返回键
		 *
		 * @return true 拦截返回键
		 */
		boolean onBackPress();

		int currentCameraIndex();

		/**
		 * callback from activity
		 */
		void onClickStartPlay();

		void sendControlCmd(Cmd cmd, boolean timeout, boolean error);

		void switchBook();

		void fetchMyInfo();

		String getMyId();

		void onCallStateChanged(int state);

		boolean isBooked();

		/**
		 * 是否有其他人在排队
		 */
		boolean hasOtherPlayer(GamePlayer gamePlayer);

		/**
		 * Annotated nullable, so callers must check for null before using the player.
		 */
		@Nullable
		GamePlayer getCurrentPlayer();

		int getWaitingNum();

		void tryStartPlay();

		/**
		 * 发送弹幕消息
		 */
		void sendChatMessage(String content);

		void toSwitchCamera();
	}

	/**
	 * Common base for fragment views; the presenter reaches each of them through setGamePresenter
	 * instead of through the constructor.
	 */
	interface BaseFragmentViewView extends BaseRxFragmentView {
		void setGamePresenter(Presenter presenter);
	}

	/**
	 * 游戏View
	 */
	interface GameView extends BaseFragmentViewView, LiveAction {
		void appendMessage(MessageItem messageItem);

		void setCountDownText(boolean timeout, int num);

		void setCameraVisible(int visible);

		void setPlayerInfo(GamePlayer myInfo);

		void setBalance(long money);

		void setNetSignal(float signal);

		void setStartGameButton(boolean start, boolean enable, int textRes);

		void switchGameStatus(boolean playing);

		void setAudience(AudienceListBean audienceBean);

		InputMethodDialog getImeDialog();

		void setSpendCoin(int consume);

		void showSoundIcon(boolean show);

		/**
		 * Redeclared with the same signature as in BaseFragmentViewView, so one implementation
		 * satisfies both interfaces.
		 */
		@Override
		void setGamePresenter(Presenter presenter);
	}

	interface RecentCatchView extends BaseFragmentViewView {
		void updateList(long total);
	}

	interface WawaDetailView extends BaseFragmentViewView {
		void setWawaDetail(RoomInfoBean.Info info);
	}

	/**
	 * Supplies the two play items; GameView inherits it, so any GameView can hand them out.
	 */
	interface LiveAction {
		TXPlayItem getPlayItem1();

		TXPlayItem getPlayItem2();
	}

	/**
	 * Fired by the MessageBusiness implementation: joinGroup ends in exactly one of the two join
	 * callbacks, and quitGroup calls beforeLeaveGroup first, then one of the two leave callbacks.
	 */
	interface GroupActionCallback {
		void onJoinGroupSuccess();

		void onJoinGroupFailure();

		void beforeLeaveGroup();

		void onLeaveGroupSuccess();

		void onLeaveGroupFailure();
	}

	/**
	 * Group chat operations plus lifecycle hooks that mirror the host's start, pause, resume, stop
	 * and destroy; the Presenter inherits all of them.
	 */
	interface MessageBusiness {
		void setGroupActionCallback(GroupActionCallback callback);

		void joinGroup();

		void quitGroup();

		void onReceiveTextMessage(TextMsg bean);

		void sendTextMessage(TextMsg textMsg, boolean sendMyself);

		void onStart();

		void onPause();

		void onResume();

		void onStop();

		void onDestroy();
	}

	/**
	 * Only combines the dialog, recording and sharing abilities the activity provides and adds no
	 * methods itself.
	 */
	interface ActivityView extends BaseActivityView, DialogAction, RecordAction, ShareDialogAction {
	}

	interface RecordAction {
		/**
		 * The callback is nullable, so implementations must cope with receiving none.
		 */
		void requestRecord(@Nullable RequestRecordCallback callback);

		/**
		 * May return null, so callers must check the result before use.
		 */
		@Nullable
		MediaProjection getMediaProjection();
	}

	interface DialogAction {
		/**
		 * 弹出抓娃娃成功的对话框
		 */
		void showSuccessDialog(String cover, String id, String title, int coin, CatchSuccessDialog.SuccessDialogListener dialogListener);

		/**
		 * 弹出抓娃娃失败的对话框
		 */
		void showFailedDialog(int coin, CatchFailureDialog.FailureDialogListener dialogListener);

		/**
		 * 弹出抓娃娃轮空的对话框
		 */
		void showThrowDialog(int coin, ThrowTipDialog.ThrowTipDialogListener dialogListener);

		/**
		 * 弹出倒计时的对话框
		 */
		void showCountDownDialog(int coin, CountDownDialog.CountDownListener dialogListener);

		/**
		 * The two overloads take the message as a string resource id or as literal text; either
		 * listener may be null.
		 */
		void showLeaveDialog(@StringRes int message, @Nullable DialogInterface.OnClickListener leave, @Nullable DialogInterface.OnClickListener stay);

		void showLeaveDialog(String message, @Nullable DialogInterface.OnClickListener leave, @Nullable DialogInterface.OnClickListener stay);
	}
}
