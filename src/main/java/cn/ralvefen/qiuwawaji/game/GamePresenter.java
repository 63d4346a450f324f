/*
 * Runs one remote grab-game room screen. It turns room info into start, booking and player state,
 * pushes that state into the game, detail and recent-catch views, and each view gets the presenter
 * back when it is attached. The game and detail views must be attached before loadRoomInfo runs,
 * and the recent-catch view must be attached before a game-over message arrives. A start request
 * goes to the server, then configures and connects the command sender, may begin screen recording,
 * announces the player to the room group and runs a per-second countdown that grabs at zero. Group
 * text messages drive player changes, room refreshes and end-of-game handling, while lifecycle
 * callbacks pause, resume and release the audio, danmaku and network resources.
 */
package cn.ralvefen.qiuwawaji.game;

import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.commonlibrary.utils.rx.RxUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.liteavsdk.play.TXLivePlayListener;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.game.bean.StartGameBean;
import cn.ralvefen.qiuwawaji.game.cmdsender.CmdSender;
import cn.ralvefen.qiuwawaji.game.cmdsender.TcpCmdSender;
import cn.ralvefen.qiuwawaji.game.danmaku.DanmakuMgr;
import cn.ralvefen.qiuwawaji.game.dialog.CountDownDialog;
import cn.ralvefen.qiuwawaji.game.model.ChatMessage;
import cn.ralvefen.qiuwawaji.game.model.Cmd;
import cn.ralvefen.qiuwawaji.game.model.GamePlayer;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.bean.AudienceListBean;
import cn.ralvefen.qiuwawaji.home.widget.CatchFailureDialog;
import cn.ralvefen.qiuwawaji.home.widget.CatchSuccessDialog;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.record.ScreenRecordManager;
import cn.ralvefen.qiuwawaji.record.callback.RequestRecordCallback;
import cn.ralvefen.qiuwawaji.sound.BgmPlayer;
import cn.ralvefen.qiuwawaji.sound.SoundPoolPlayer;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;
import cn.ralvefen.qiuwawaji.txlive.TXPlayItem;
import cn.ralvefen.qiuwawaji.utils.NetPing;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.qiuwawaji.utils.helper.WordFilter;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.IDanmakuView;

public class GamePresenter implements GameContract.Presenter {
    /**
     * Public list of three encoded remote audio track addresses; the constructor plays the room's
     * own bgmusic value, not an entry from this list.
     */
    public static final String[] BGMS = new String[]{
            "http://media.example/14.%20%E9%8A%80%E3%81%AE%E6%84%8F%E5%BF%97%20-%20Falcom%20Sound%20Team%20jdk.mp3",
            "http://media.example/18.%20A%20Light%20Illuminating%20The%20Depths%20-%20Falcom%20Sound%20Team%20jdk.mp3",
            "http://media.example/Z3BROTHER%20-%20Tokyo%20Hot.mp3"
    };

    /**
     * Null until setGameView runs; room loading, countdown, commands and message handling all
     * write through it.
     */
    private GameContract.GameView mGameView;
    /**
     * Replaced on each successful fetchRoomInfo response, then reapplied through
     * loadRoomInfo(false).
     */
    private RoomInfoBean.Info mRoomInfo;
    private String mRoomId;
    private String mMyId;

    private UserHelper mUserHelper;
    private GameContract.WawaDetailView mWawaDetailView;
    /**
     * Whoever currently plays, me or another user. It is rebuilt from room info, set to me in
     * startPlaying, replaced by type-2 messages and cleared to null in stopGame.
     */
    private GamePlayer mGamePlayer;

    private String mAudioPushUrl;
    private GameContract.MessageBusiness mMessageBusiness;

    private final SoundPoolPlayer mSoundPoolPlayer;
    private final BgmPlayer mBgmPlayer;

    private GameContract.ActivityView mActivityView;
    /**
     * Set once a GRAB is confirmed sent; while true, sendControlCmd drops every command, and
     * startPlaying clears it for the next round.
     */
    private boolean mGrabPressed;
    /**
     * True from the countdown tick at 10 until the countdown ends, so onStart and onStop can
     * restart or stop the warning sound.
     */
    private boolean isTenSecond;
    /**
     * Handle of the running countdown; it is disposed before a new countdown starts and when the
     * countdown is dismissed.
     */
    private Disposable mCountDownDisposable;
    /**
     * Set in startPlaying and cleared by an end message for a non-"0" user; it is always checked
     * together with mGamePlayer's id.
     */
    private boolean mIamGaming;//标记我是否是游戏状态，isGameRunning
    private final NetPing mNetPing;
    private GameContract.RecentCatchView mRecentCatchView;
    /**
     * Either 1 or 2; it picks which play item runs and whether direction commands are remapped.
     */
    private int mCurrentCamera;


    private DanmakuMgr mDanmakuMgr;
    private TXLivePlayListener<TXPlayItem> mVideoLivePlayListener;
    private boolean isHome;//标记是不是在home界面

    private boolean mIsBooked;//是否已经预约
    /**
     * Recomputed on each loadRoomInfo; it decides whether the start button starts a game or
     * toggles a booking.
     */
    private boolean mCanStart;
    /**
     * Configured and connected only after a successful start request; it is disconnected when any
     * game ends and on destroy.
     */
    private final CmdSender mCmdSender;

    public GamePresenter(RoomInfoBean.Info roomInfo, final GameContract.ActivityView view) {
        mActivityView = view;

        mUserHelper = UserHelper.get();
        mRoomInfo = roomInfo;
        mRoomId = roomInfo.id;
        mMyId = mUserHelper.getId();
        // Must exist before the callback registration below, because setGroupActionCallback
        // forwards to it.
        mMessageBusiness = new MessageBusiness(mRoomId, this);

        //设置群操作回调，并且在离开群的时候插入一条离开房间的消息
        setGroupActionCallback(new MessageBusiness.BaseGroupActionCallback() {
            @Override
            public void beforeLeaveGroup() {
                TextMsg textMsg = TextMsg.newEnterLeaveRoomText(false, mMyId);
                //离开房间通知不要自己收到
                sendTextMessage(textMsg, false);
            }

            @Override
            public void onJoinGroupFailure() {
                // Joining the group failed, so the only choice offered closes the activity; no
                // cancel listener is given.
                mActivityView.showLeaveDialog(R.string.enter_room_failed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivityView.getActivity().finish();
                    }
                }, null);
            }

            @Override
            public void onJoinGroupSuccess() {
                LogPlus.e("加群成功,group=" + mRoomId);
                TextMsg textMsg = TextMsg.newEnterLeaveRoomText(true, mMyId);
                //进入房间通知不要自己收到
                sendTextMessage(textMsg, false);
            }
        });

        //创建SoundPoolPlayer
        mSoundPoolPlayer = new SoundPoolPlayer(1, 1);
        //加载音效，音效文件在res/raw目录下
        mSoundPoolPlayer.load(mActivityView.getActivity(), new int[]{
                R.raw.sound_button,
                R.raw.sound_count_down,
                R.raw.sound_failure,
                R.raw.sound_grab,
                R.raw.sound_ready_go,
                R.raw.sound_success,
        });

        //创建背景音乐播放器
        mBgmPlayer = new BgmPlayer(mActivityView.getActivity());
        // Music starts here only if the user setting allows it.
        if (mUserHelper.isBgmEnable()) {
            mBgmPlayer.play(mRoomInfo.bgmusic);
        }

        mIamGaming = false;

        //延迟检查网络连接情况
        mNetPing = new NetPing("www.baidu.com");
        // Each ping result goes to the game view as a signal level, so the view must be attached
        // through setGameView.
        mNetPing.setPingListener(new NetPing.PingListener() {
            @Override
            public void onReturnPing(float delay) {
                mGameView.setNetSignal(delay);
            }
        });
        mNetPing.startPing();

        // Camera 1 is the default; its play item starts on the first loadRoomInfo(true), and
        // directions pass through unchanged.
        mCurrentCamera = 1;

        mIsBooked = false;
        mCanStart = false;

        // Created unconfigured; requestStartGame configures it from the server response before
        // connecting.
        mCmdSender = new TcpCmdSender();
    }

    @Override
    public void setGameView(GameContract.GameView gameView) {
        mGameView = gameView;
        mGameView.setGamePresenter(this);
    }

    @Override
    public void setWawaDetailView(GameContract.WawaDetailView v) {
        mWawaDetailView = v;
        mWawaDetailView.setGamePresenter(this);
    }

    @Override
    public void setRecentCatchView(GameContract.RecentCatchView v) {
        mRecentCatchView = v;
        mRecentCatchView.setGamePresenter(this);
    }

    @Override
    public void configLiveItems(TXPlayItem item1, TXPlayItem item2) {
        item1.setMute(true);
        item2.setMute(true);
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getMyId() {
        return mMyId;
    }

    /**
     * 通过接口获取的房间信息
     */
    @Override
    public void loadRoomInfo(boolean makeVideoPlay) {
        // Applies the current mRoomInfo to every view. It is called once with makeVideoPlay true,
        // and again with false after each background refresh, so a running stream is not
        // restarted.
        mAudioPushUrl = mRoomInfo.audio_push;

        mWawaDetailView.setWawaDetail(mRoomInfo);

        //设置花费的金币数量
        mGameView.setSpendCoin(mRoomInfo.spendcoin);

        mGameView.showSoundIcon(mUserHelper.isSoundEnable());

        LogPlus.e(System.currentTimeMillis() + ",nowgame=" + (mRoomInfo.now_game != null) + ",nowuser=" + (mRoomInfo.now_user != null));
        LogPlus.w("my_wait_rownum=" + mRoomInfo.my_wait_rownum + ",all_wait_num=" + mRoomInfo.all_wait_num + ",front_wait_num=" + mRoomInfo.front_wait_num);
        mGamePlayer = GamePlayer.from(mRoomInfo.now_user, mRoomInfo.now_game);

        // Queue position 2 or later means booked. For example, my_wait_rownum 3 gives booked true
        // and canStart false, and 1 gives booked false and canStart true. With 0, both are false
        // unless the current player is me.
        mIsBooked = mRoomInfo.my_wait_rownum >= 2;
        mCanStart = mRoomInfo.my_wait_rownum == 1
                || (mGamePlayer != null && mMyId.equals(mGamePlayer.id));

        // Runs after the flags and player are set, because all three updates read them.
        updateStartButton();
        updateGamePanelStatus();
        updatePlayInfo();

        // Both stream URLs are refreshed every time, but playback only starts when makeVideoPlay
        // is true.
        mGameView.getPlayItem1().setUrl(mRoomInfo.video1_pull);
        mGameView.getPlayItem2().setUrl(mRoomInfo.video2_pull);

        if (makeVideoPlay) makeVideoPlay(mCurrentCamera);
    }

    /**
     * 直接获取本地保存的房间信息
     */
    @Override
    public RoomInfoBean.Info getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * 重复请求
     */
    @Override
    public void fetchRoomInfo(long count, long startTime, int duration) {
        // Emits count ticks, the first after startTime ms and the rest every duration ms, on the
        // io scheduler, with one room request per tick. For example, (2, 100, 500) requests at
        // about 100 ms and 600 ms. flatMap does not keep replies in order, results are handled on
        // the main thread until DESTROY_VIEW, and failures are ignored.
        Observable.intervalRange(0, count, startTime, duration, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<RoomInfoBean>>() {
                    @Override
                    public ObservableSource<RoomInfoBean> apply(@NonNull Long s) throws Exception {
                        //请求房间信息
                        return GameProto.get().rx_room_info(mRoomId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mGameView.<RoomInfoBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SuccessFailureAction<RoomInfoBean>() {
                    @Override
                    public void onSuccess(RoomInfoBean roomInfoBean) {
                        LogPlus.e("加载房间信息");
                        // Stored before reloading so loadRoomInfo reads the fresh data.
                        mRoomInfo = roomInfoBean.data;
                        loadRoomInfo(false);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {

                    }
                });
    }

    @Override
    public void fetchAudience() {
        // Refreshes the audience list asynchronously; failures leave the old list shown.
        CommonProto.get().game_audience(mRoomId, new HttpProtocol.Callback<AudienceListBean>() {
            @Override
            public void onSuccess(AudienceListBean audienceListBean) {
                mGameView.setAudience(audienceListBean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @Override
    public void fetchMyInfo() {
        MineNetWorkHttp.get().getInfo(mMyId, new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean o) {
                // Saves the whole profile first, then shows the coin field as a number in the
                // balance.
                mUserHelper.saveUserInfo(o);
                long balance = Long.parseLong(o.data.coin);
                mGameView.setBalance(balance);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }

    @Override
    public boolean isBooked() {
        return mIsBooked;
    }

    @Override
    public boolean canPlay() {
        return mCanStart;
    }

    @Override
    public int getWaitingNum() {
        // Returns -1 when no room info is loaded yet.
        return mRoomInfo == null ? -1 : mRoomInfo.front_wait_num;
    }

    @Override
    public void onClickStartPlay() {
        // The same button starts a game when allowed and otherwise toggles the booking.
        if (canPlay()) {
            tryStartPlay();
        } else {
            switchBook();
        }
    }

    @Override
    public void tryStartPlay() {
        // The game request continues whether or not a screen projection was granted; a null
        // projection only shows a toast, and the game then runs without recording.
        playSoundPool(R.raw.sound_ready_go);
        mActivityView.requestRecord(new RequestRecordCallback() {
            @Override
            public void afterRequestRecord(boolean permissionGranted, @Nullable MediaProjection projection) {
                if (projection == null) {
                    mActivityView.showOneToast(R.string.text47);
                }
                requestStartGame(projection);
            }
        });
    }

    private void requestStartGame(@Nullable final MediaProjection projection) {
        // doFinally dismisses this dialog on success, failure or disposal.
        mGameView.showWaitingDialog(R.string.try_game, false);
        GameProto.get().rx_room_game_start(mRoomId)
                .compose(RxUtil.<StartGameBean>rxIoMain())
                .compose(mGameView.<StartGameBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mGameView.dismissWaitingDialog();
                    }
                })
                .subscribe(new SuccessFailureAction<StartGameBean>() {
                    @Override
                    public void onSuccess(StartGameBean o) {
                        // The sender needs the response factors before connect, since the
                        // connection is set up from them.
                        mCmdSender.configFactors(o.data);
                        mCmdSender.connect();

                        String gameId = o.data.id;
                        LogPlus.e("开始游戏，game_id=" + gameId);
                        // Recording starts only with a projection, and it is keyed by room and
                        // game id so stopGame can stop the same recording.
                        if (projection != null) {
                            ScreenRecordManager recordManager = ScreenRecordManager.getInstance();
                            recordManager.record(mRoomId, gameId, projection, false);
                        }

                        // Each round lasts 30 seconds of countdown.
                        startPlaying(gameId, 30);//开始游戏
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        // On failure the panel is redrawn from the unchanged state, so it stays
                        // out of playing mode.
                        updateGamePanelStatus();
                        mGameView.showOneToast(e.getMessage());
                    }
                });
    }

    /**
     * 发送进入游戏的聊天消息
     */
    private void startPlaying(String gameId, int duration) {
        // Clears the grab flag so commands flow again. It then refreshes the balance and requests
        // room info once, after 500 ms.
        mGrabPressed = false;
        fetchMyInfo();
        fetchRoomInfo(1, 500, 500);

        GamePlayer player = new GamePlayer(mMyId, gameId, mUserHelper.getNickname(), mUserHelper.getAvatar());
        // mIamGaming and mGamePlayer are set before updateGamePanelStatus, so the panel switches
        // to playing mode.
        mIamGaming = true;
        mGamePlayer = player;
        TextMsg textMsg = TextMsg.newPlayerText(player.id, player.gameId, player.name, player.avatar);
        sendTextMessage(textMsg, true);
        updateGamePanelStatus();
        startCountDown(duration);//开始倒计时
        LogPlus.e("开始游戏，游戏id=" + gameId + ",玩家=" + mGamePlayer);
    }


    /**
     * Hides the countdown text. Disposing the countdown also runs its doFinally, which clears
     * isTenSecond and stops the warning sound.
     */
    private void dismissCountDown() {
        mGameView.setCountDownText(false, 0);
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }
    }

    private void startCountDown(final int countSecond) {
        // Ensures only one countdown runs, so a second start never sends two automatic grabs.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
            mCountDownDisposable = null;
        }

        //Observable.interval 每1s执行一次Consumer，每秒更新一次倒计时，执行完之后自动关闭延时
        mGameView.setCountDownText(true, countSecond);
        // Ticks start at once and repeat each second. map turns tick n into countSecond - n, and
        // take(countSecond + 1) stops after 0. With 30 this emits 30, 29, … 0 over 30 seconds,
        // then completes.
        mCountDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.newThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return countSecond - aLong.intValue();
                    }
                }).take(countSecond + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mGameView.<Integer>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    // Runs on completion, error or disposal, so the warning state never outlives
                    // the countdown.
                    @Override
                    public void run() throws Exception {
                        isTenSecond = false;
                        mSoundPoolPlayer.stop(R.raw.sound_count_down);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // At 10 seconds left the warning sound plays, but only while the screen is
                        // not in the background.
                        if (integer == 10) {
                            isTenSecond = true;
                            if (isTenSecond && !isHome) {
                                playSoundPool(R.raw.sound_count_down);
                            }
                        }
                        // At zero a grab is sent with tips and no sound. If the player already
                        // grabbed, mGrabPressed makes it a no-op.
                        if (integer == 0) {
                            sendControlCmd(Cmd.GRAB, true, false);
                        }
                        mGameView.setCountDownText(true, integer);
                    }
                });

    }

    @Override
    public void switchBook() {
        mActivityView.showWaitingDialog(R.string.caozuozhong, false);
        GameProto.get().roomwait_edit(mRoomId, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Announces the booking change to the group, including this client, before the
                // local state updates.
                TextMsg textMsg = TextMsg.newAppointGameText(mMyId, mRoomId);
                sendTextMessage(textMsg, true);

                mGameView.showOneToast(baseBean.msg);
                // A reply containing the localized cancel text means the booking was removed, so
                // booked becomes false; any other reply means booked.
                mIsBooked = !baseBean.msg.contains(ResUtil.getString(R.string.umeng_socialize_cancel_btn_str));
                updateStartButton();
                mActivityView.dismissWaitingDialog();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mGameView.showOneToast(e.getMessage());
                mActivityView.dismissWaitingDialog();
            }
        });
    }

    @Override
    public void sendControlCmd(Cmd cmd, final boolean showTips, boolean playSound) {
        // After a confirmed grab, every later command, including automatic ones, is ignored.
        if (mGrabPressed) {
            return;//已经下爪，不再发送任何指令
        }

        // On camera 2, directions are turned a quarter turn: UP→LEFT, DOWN→RIGHT, LEFT→DOWN,
        // RIGHT→UP. GRAB and other commands keep their value, and sounds play only when playSound
        // is true.
        switch (cmd) {
            case UP:
                if (mCurrentCamera != 1) {
                    cmd = Cmd.LEFT;
                }
                if (playSound) {
                    playSoundPool(R.raw.sound_button);
                }
                break;

            case DOWN:
                if (mCurrentCamera != 1) {
                    cmd = Cmd.RIGHT;
                }
                if (playSound) {
                    playSoundPool(R.raw.sound_button);
                }
                break;

            case LEFT:
                if (mCurrentCamera != 1) {
                    cmd = Cmd.DOWN;
                }
                if (playSound) {
                    playSoundPool(R.raw.sound_button);
                }
                break;

            case RIGHT:
                if (mCurrentCamera != 1) {
                    cmd = Cmd.UP;
                }
                if (playSound) {
                    playSoundPool(R.raw.sound_button);
                }
                break;

            case GRAB:
                if (playSound) {
                    playSoundPool(R.raw.sound_grab);
                }
                break;

            default:
                break;
        }

        // The socket path is preferred; only a successful GRAB send sets the grab flag.
        if (mCmdSender.isConnected()) {
            mCmdSender.sendCmd(cmd, new CmdSender.CmdListener() {
                @Override
                public void onSendSuccess(Cmd c) {
                    if (c == Cmd.GRAB) {
                        mGrabPressed = true;
                        LogPlus.e("TCP 操作=" + c.getCmd() + ",success");
                    }
                }
            });
        } else {
            // Without a socket connection, a reconnect check is triggered and the same remapped
            // command is sent over HTTP instead.
            mCmdSender.checkConnect();
            // A final copy is needed because cmd was reassigned above and the callback must
            // capture an effectively final value.
            final Cmd finalCmd = cmd;
            GameProto.get().room_game_cmd(mRoomId, cmd, new HttpProtocol.Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    LogPlus.e("操作=" + finalCmd.getCmd() + ",success");
                    if (finalCmd == Cmd.GRAB) {
                        mGrabPressed = true;
                    }
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    // Tips only appear when showTips is true, and -1002 also needs a ROTATE
                    // command. -1001 and any unlisted code are silently dropped.
                    switch (code) {
                        case -1001://当前游戏还没有开始

                            break;
                        case -1002://摇爪失败，不足1/2次，请继续
                            if (finalCmd == Cmd.ROTATE && showTips) {
                                mGameView.showOneToast(R.string.shuaizhua_shibai_buzu);
                            }
                            break;
                        case -1003://游戏已结束，请重新开始
                            if (showTips) {
                                mGameView.showOneToast(R.string.game_over_recover);
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int currentCameraIndex() {
        return mCurrentCamera;
    }

    @Override
    public void toSwitchCamera() {
        // Toggles between 1 and 2, then shows and plays the matching stream.
        mCurrentCamera = mCurrentCamera == 1 ? 2 : 1;//切换播放的摄像头
        mGameView.setCameraVisible(mCurrentCamera);//切换正在播放视频的view可见
        makeVideoPlay(mCurrentCamera);
    }

    /**
     * The first time, the chosen item is started; after that it is resumed. The other item is
     * always paused, so only one stream runs.
     */
    private void makeVideoPlay(int index) {
        TXPlayItem itemToPlay;
        TXPlayItem itemToStop;
        if (index == 1) {
            itemToPlay = mGameView.getPlayItem1();
            itemToStop = mGameView.getPlayItem2();
        } else {
            itemToPlay = mGameView.getPlayItem2();
            itemToStop = mGameView.getPlayItem1();
        }

        if (!itemToPlay.isPlay()) {
            itemToPlay.tryPlay();
        } else {
            itemToPlay.resumePlay();
        }

        itemToStop.pausePlay();
    }

    /**
     * 当有电话打入
     */
    @Override
    public void onCallStateChanged(int state) {
        // Music pauses while the phone rings or a call is active, and resumes when the line goes
        // idle.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://空闲状态
                mBgmPlayer.resume();
                break;

            case TelephonyManager.CALL_STATE_RINGING://来电了
                mBgmPlayer.pause();
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                mBgmPlayer.pause();
                break;

            default:
                break;
        }
    }

    @Override
    public void sendChatMessage(String chatMessage) {
        // The text is filtered before it is wrapped, so only filtered text reaches the group.
        chatMessage = WordFilter.get().filtString(chatMessage);
        TextMsg textMsg = TextMsg.newChatText(mUserHelper.getId(), mUserHelper.getNickname(), chatMessage);
        sendTextMessage(textMsg, true);
    }


    @Override
    public boolean onBackPress() {
        boolean consume = false;

        // Captured so the dialog uses the player seen at press time, even if a message later
        // clears mGamePlayer.
        final GamePlayer gamePlayer = mGamePlayer;
        //如果是请游戏状态
        if (mIamGaming && gamePlayer != null && mMyId.equals(gamePlayer.id)) {
            consume = true;
            mActivityView.showLeaveDialog(R.string.leave_but_gaming, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendControlCmd(Cmd.GRAB, false, false);
                    ScreenRecordManager.getInstance().stopRecord(mRoomId, gamePlayer.gameId, false);
                    dialog.dismiss();
                    mActivityView.getActivity().finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        return consume;
    }

    @Override
    public void playSoundPool(int rawId) {
        // The sound setting is checked on every call, so toggling it takes effect at once.
        boolean enable = mUserHelper.isSoundEnable();
        if (enable) {
            mSoundPoolPlayer.play(mActivityView.getActivity(), rawId);
        }
    }

    @Override
    public void setupDanmakuView(IDanmakuView danmakuView) {
        mDanmakuMgr = new DanmakuMgr(mActivityView.getActivity());
        mDanmakuMgr.initConfig(2, R.dimen.normal_5dp, true);
        mDanmakuMgr.setDanmakuView(danmakuView);
    }

    @Nullable
    @Override
    public GamePlayer getCurrentPlayer() {
        return mGamePlayer;
    }

    @Override
    public boolean hasOtherPlayer(GamePlayer player) {
        // Null or my own id gives false.
        return player != null && !mMyId.equals(player.id);
    }

    private void updateStartButton() {
        mGameView.setStartGameButton(canPlay(), isBooked(), getWaitingNum());
    }

    private void updatePlayInfo() {
        mGameView.setPlayerInfo(mGamePlayer);
    }

    /**
     * 跟新游戏按钮的状态
     */
    private void updateGamePanelStatus() {
        GamePlayer gamePlayer = mGamePlayer;

        // Playing mode needs all three: the gaming flag, a current player, and that player being
        // me. Another user's turn keeps the panel off.
        boolean isMyPlaying = mIamGaming && gamePlayer != null && mMyId.equals(gamePlayer.id);
        if (isMyPlaying) {
            mGameView.switchGameStatus(true);
        } else {
            mGameView.switchGameStatus(false);
        }
    }
    /*===============================消息处理相关==========================================*/

    @Override
    public void setGroupActionCallback(GameContract.GroupActionCallback callback) {
        mMessageBusiness.setGroupActionCallback(callback);
    }

    @Override
    public void joinGroup() {
        mMessageBusiness.joinGroup();
    }

    @Override
    public void quitGroup() {
        mMessageBusiness.quitGroup();
    }

    /**
     * Handles room messages by type; any type not listed below is ignored.
     */
    @Override
    public void onReceiveTextMessage(TextMsg textMsg) {
        //下面是一些指令文本消息
        LogPlus.e("收到文本消息=" + textMsg);
        switch (textMsg.type) {
            case 1:
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setName(textMsg.name);
                // Marks the line as mine when the sender id equals my id.
                chatMessage.setMe(mMyId.equals(textMsg.user_id));
                chatMessage.setMessage(textMsg.message);
                mGameView.appendMessage(chatMessage);
                break;
            case 2:
                // The player is taken from the message, then room info is refreshed at about 100
                // ms and 600 ms. mIamGaming is not touched here.
                mGamePlayer = GamePlayer.from(textMsg);
                updatePlayInfo();
                updateGamePanelStatus();
                fetchRoomInfo(2, 100, 500);
                break;
            case 3:
            // Types 3 and 4 only reload the audience list.
            case 4:
                fetchAudience();
                break;
            case 5:
                fetchRoomInfo(2, 100, 500);
                break;
            case 10:
                fetchRoomInfo(2, 100, 500);
                // A "0" user id only refreshes. Any other id ends the round on this client: the
                // gaming flag is cleared first, so stopGame's panel update switches out of playing
                // mode.
                if (!"0".equals(textMsg.user_id)) {
                    mIamGaming = false;//退出游戏状态
                    //游戏结束发送弹幕
                    addResultDanmaku(textMsg);
                    stopGame(textMsg);
                }
                break;
            case 11:
                // The refresh starts at once for every client, but the dialog appears only when
                // the message names me and this room. Cancel tells the server and ignores the
                // result, and start runs tryStartPlay.
                fetchRoomInfo(2, 0, 500);
                if (mMyId.equals(textMsg.user_id) && mRoomId.equals(textMsg.room_id)) {
                    mActivityView.showCountDownDialog(5, new CountDownDialog.CountDownListener() {
                        @Override
                        public void onCancel(CountDownDialog dialog) {
                            //取消游戏
                            GameProto.get().room_game_cancel(mRoomId, new HttpProtocol.Callback<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean o) {

                                }

                                @Override
                                public void onFailed(int code, ErrorMsgException e) {

                                }
                            });
                        }

                        @Override
                        public void onStart(CountDownDialog dialog) {
                            tryStartPlay();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 增加结果弹幕
     */
    private void addResultDanmaku(TextMsg textMsg) {
        // Skipped when the message has no nickname or the danmaku view is not set up yet.
        if (TextUtils.isEmpty(textMsg.getNickName())) {
            return;
        }

        if (mDanmakuMgr == null) return;

        String danmaku;
        // Only a literal "0" counts as failure; any other success value shows the success text.
        if ("0".equals(textMsg.success)) {//抓取失败
            danmaku = ResUtil.getString(R.string.danmaku_failure, textMsg.getNickName());
        } else {
            danmaku = ResUtil.getString(R.string.danmaku_success, textMsg.getNickName());
        }
        mDanmakuMgr.addDanmaku(danmaku, R.dimen.normal_28dp, true);
    }

    @Override
    public void sendTextMessage(TextMsg textMsg, boolean sendMyself) {
        mMessageBusiness.sendTextMessage(textMsg, sendMyself);
    }

    @Override
    public void onStart() {
        // isHome is cleared first. If the countdown passed ten seconds while away, the warning
        // sound restarts.
        isHome = false;
        mBgmPlayer.resume();

        if (isTenSecond && !isHome) {
            playSoundPool(R.raw.sound_count_down);
        }
    }

    @Override
    public void onPause() {
        // With isHome true, the countdown and end-of-game handling skip their sounds.
        isHome = true;
        mBgmPlayer.pause();

        if (mDanmakuMgr != null) {
            mDanmakuMgr.pause();
        }
    }

    @Override
    public void onResume() {
        isHome = false;
        mBgmPlayer.resume();

        if (mDanmakuMgr != null) {
            mDanmakuMgr.resume();
        }
    }

    @Override
    public void onStop() {
        isHome = true;
        mBgmPlayer.pause();

        // Stops the warning sound when leaving during the final ten seconds.
        if (isTenSecond && isHome) {
            mSoundPoolPlayer.stop(R.raw.sound_count_down);
        }
    }

    @Override
    public void onDestroy() {
        mCmdSender.disconnect();

        mNetPing.stopPing();

        GameProto.get().exit_room(mRoomId);
        mMessageBusiness.onDestroy();
        mBgmPlayer.release();
        mSoundPoolPlayer.release();
        if (mDanmakuMgr != null) {
            mDanmakuMgr.destroy();
            mDanmakuMgr = null;
        }
    }


    private void stopGame(TextMsg textMsg) {
        // Ends the round locally: commands disconnect, the player and countdown are cleared and
        // the panel resets. The recording stops after a 2000 ms delay, using the message's room
        // and game ids.
        mCmdSender.disconnect();
        mSoundPoolPlayer.stop(R.raw.sound_count_down);

        isTenSecond = false;
        mRecentCatchView.updateList(5000);
        mGamePlayer = null;
        updatePlayInfo();
        // Disposing the countdown here also stops a pending automatic grab at zero.
        dismissCountDown();
        updateGamePanelStatus();
        ScreenRecordManager.getInstance().delayStopRecord(2000L, textMsg.room_id, textMsg.game_id, false);
        // Only the user who played gets the balance refresh, the result sound and the result
        // dialog; the sound is skipped in the background.
        if (mMyId.equals(textMsg.user_id)) {
            fetchMyInfo();//更新自己的余额
            if ("0".equals(textMsg.success)) {//抓取失败
                if (!isHome) {

                    playSoundPool(R.raw.sound_failure);
                }
                showFailureDialog();
            } else {
                if (!isHome) {
                    playSoundPool(R.raw.sound_success);
                }
                showSuccessDialog(textMsg.game_id);
            }
        }
    }

    /**
     * 弹出抓取失败弹窗
     */
    private void showFailureDialog() {
        // Read once, so every share link from this dialog uses the same code.
        final String twoNumber = mUserHelper.getTwoNumber();
        mActivityView.showFailedDialog(4, new CatchFailureDialog.FailureDialogListener() {
            @Override
            public void onClickShare(CatchFailureDialog dialog) {
                String url = "http://203.0.113.10/share/html/qr_code.html?code=" + twoNumber;
                mActivityView.showShareDialog(url);
            }

            @Override
            public void onClickPlayAgain(CatchFailureDialog dialog) {
                // Play again goes through the full start flow, including the recording request.
                tryStartPlay();
            }

            @Override
            public void onClickCancel() {
                //取消游戏
                GameProto.get().room_game_cancel(mRoomId, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {

                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {

                    }
                });
            }
        });
    }

    private void showSuccessDialog(String gameId) {
        // Snapshot of the current room info; the dialog title is built from its gift name, and the
        // icon comes from its gifticon.
        final RoomInfoBean.Info info = mRoomInfo;
        final String iconName = ResUtil.getString(R.string.zhuazhong_x_w, info.giftname);
        final String twoNumber = mUserHelper.getTwoNumber();
        mActivityView.showSuccessDialog(iconName, info.gifticon, twoNumber, 4, new CatchSuccessDialog.SuccessDialogListener() {
            @Override
            public void onClickShare(CatchSuccessDialog dialog) {
                String url = "http://203.0.113.10/share/html/qr_code.html?code=" + twoNumber;
                mActivityView.showShareDialog(url);
            }

            @Override
            public void onClickPlayAgain(CatchSuccessDialog dialog) {
                // Play again goes through the same start flow as the failure dialog.
                tryStartPlay();
            }

            @Override
            public void onClickCancel() {
                // Declining another round only informs the server; both results are ignored.
                GameProto.get().room_game_cancel(mRoomId, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {

                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {

                    }
                });
            }
        });
    }
}
