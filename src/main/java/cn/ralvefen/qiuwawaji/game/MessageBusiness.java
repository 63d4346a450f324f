/*
 * Connects one game room to the IM group that has the same id. joinGroup registers a message
 * observer and joins the group; text elements that arrive from that group are filtered, unpacked
 * into TextMsg and passed to the GamePresenter. sendTextMessage posts through the conversation
 * obtained when the join succeeds. Join and leave outcomes go to an optional GroupActionCallback,
 * and onDestroy unregisters the observer and leaves the group.
 */
package cn.ralvefen.qiuwawaji.game;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.imsdk.event.MessageEvent;
import cn.ralvefen.imsdk.observer.MessageObserver;
import cn.ralvefen.imsdk.observer.TIMElemObserver;
import cn.ralvefen.qiuwawaji.txim.MessageFactory;
import cn.ralvefen.qiuwawaji.txim.manager.TXGroupMgr;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

public class MessageBusiness implements GameContract.MessageBusiness {
	GamePresenter mGamePresenter;
	private String mTxUserId;
	private String mUserId;
	private final UserHelper mUserHelper;
	private final Gson mGson;
	private String mRoomId;
	private MessageObserver mMessageObserver;
	private TIMConversation mConversation;
	private GameContract.GroupActionCallback mGroupActionCallback;

	/**
	 * Reads the user id and the IM identifier once here. The observer is created here but is
	 * registered only in joinGroup.
	 */
	public MessageBusiness(String roomId, GamePresenter presenter) {
		mRoomId = roomId;
		mGamePresenter = presenter;
		mUserHelper = UserHelper.get();
		mUserId = mUserHelper.getId();
		// The identifier is read directly from getLastUserInfo(), so the IM login info must
		// already exist when this is constructed.
		mTxUserId = TXLoginMgr.getInstance().getLastUserInfo().identifier;//腾讯云，身份标识符
		mGson = new Gson();

		mMessageObserver = new TIMElemObserver() {
			@Override
			public void onNewTIMElem(TIMMessage message, TIMElemType type, TIMElem element) {
				handleReceiveMessage(message, type, element);
			}
		};

	}

	/**
	 * Messages from any non-group conversation pass, as do group messages whose peer is this room
	 * id or "0". Among those, only text elements are unpacked, and any that MessageFactory returns
	 * as null are dropped.
	 */
	private void handleReceiveMessage(TIMMessage message, TIMElemType type, TIMElem element) {
		message.getSender();
		message.getSenderProfile(); //获取发送者的 UserProfile
		TIMConversation conversation = message.getConversation();
		boolean conversationMatch = mRoomId.equals(conversation.getPeer()) || "0".equals(conversation.getPeer());
		// 如果来消息不是群组消息类型 或者 来自当前聊天ID
		if (TIMConversationType.Group != conversation.getType() || conversationMatch) {
			if (TIMElemType.Text == type) {
				TextMsg textMsg = MessageFactory.unzipText(element);
				if (textMsg != null) {
					onReceiveTextMessage(textMsg);
				}
			}
		}

	}

	@Override
	public void setGroupActionCallback(GameContract.GroupActionCallback groupActionCallback) {
		mGroupActionCallback = groupActionCallback;
	}

	@Override
	public void joinGroup() {
		// The observer is registered before the join request is made. On failure it is removed
		// again, so a failed join leaves no listener behind.
		MessageEvent.getInstance().addMessageObserver(mMessageObserver);
		final String groupId = mRoomId;
		TXGroupMgr.getInstance().joinGroup(groupId, new TIMCallBack() {
			@Override
			public void onError(int code, String message) {
				LogPlus.e("加群失败,group=" + groupId + "，code=" + code + ",desc=" + message);
				MessageEvent.getInstance().deleteMessageObserver(mMessageObserver);
				if (mGroupActionCallback != null) {
					mGroupActionCallback.onJoinGroupFailure();
				}
			}

			@Override
			public void onSuccess() {
				// mConversation is set only here, so sendTextMessage does nothing until a join has
				// succeeded.
				mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
				if (mGroupActionCallback != null) {
					mGroupActionCallback.onJoinGroupSuccess();
				}
			}
		});

	}

	@Override
	public void quitGroup() {
		final String groupId = mRoomId;
		// beforeLeaveGroup runs synchronously before the quit request is issued, whatever the
		// quit's outcome.
		if (mGroupActionCallback != null) {
			mGroupActionCallback.beforeLeaveGroup();
		}
		TXGroupMgr.getInstance().quitGroup(groupId, new TIMCallBack() {
			@Override
			public void onError(int code, String message) {
				LogPlus.e("退群失败,group=" + groupId + "，code=" + code + ",desc=" + message);
				if (mGroupActionCallback != null) {
					mGroupActionCallback.onLeaveGroupFailure();
				}
			}

			@Override
			public void onSuccess() {
				if (mGroupActionCallback != null) {
					mGroupActionCallback.onLeaveGroupSuccess();
				}
				LogPlus.e("退群成功,group=" + groupId);
			}
		});
	}

	@Override
	public void onReceiveTextMessage(TextMsg textMsg) {
		mGamePresenter.onReceiveTextMessage(textMsg);
	}

	@Override
	public void sendTextMessage(TextMsg textMsg, boolean sendMyself) {
		// Does nothing before a successful join, or when MessageFactory cannot build the message.
		if (mConversation != null) {
			TIMMessage msg = MessageFactory.makeTextMessage(textMsg);
			if (msg != null) {
				// With sendMyself, the message is also handed to the local MessageEvent observers
				// in addition to being sent to the group.
				if (sendMyself) {
					MessageEvent.getInstance().onNewMessage(msg);
				}
				mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
					@Override
					public void onError(int code, String desc) {
						LogPlus.e("发送消息失败，code: " + code + " desc: " + desc);
					}

					@Override
					public void onSuccess(TIMMessage timMessage) {
						LogPlus.e("发送消息成功");
					}
				});
			}
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		// Unregisters first so that no further messages reach the presenter while the group is
		// being left.
		MessageEvent.getInstance().deleteMessageObserver(mMessageObserver);
		mMessageObserver = null;
		quitGroup();
	}

	/**
	 * Implements every callback as a no-op so that callers can override only the ones they need.
	 */
	public static class BaseGroupActionCallback implements GameContract.GroupActionCallback {

		@Override
		public void onJoinGroupSuccess() {

		}

		@Override
		public void onJoinGroupFailure() {

		}

		@Override
		public void beforeLeaveGroup() {

		}

		@Override
		public void onLeaveGroupSuccess() {

		}

		@Override
		public void onLeaveGroupFailure() {

		}
	}
}
