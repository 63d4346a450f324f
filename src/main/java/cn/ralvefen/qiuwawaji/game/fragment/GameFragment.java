/*
 * Main game screen. onViewCreated wraps the two camera views in player items and hands them, along
 * with the danmaku view, to the presenter. It then sets up the message and audience lists and asks
 * the presenter to load room info, audience and the user's own info. Button clicks and arrow
 * presses become presenter calls, and the presenter updates the screen through the GameView
 * setters. onDestroyView stops both streams and closes the chat dialog.
 */
package cn.ralvefen.qiuwawaji.game.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.game.GameContract;
import cn.ralvefen.qiuwawaji.game.dialog.InputMethodDialog;
import cn.ralvefen.qiuwawaji.game.model.Cmd;
import cn.ralvefen.qiuwawaji.game.model.GamePlayer;
import cn.ralvefen.qiuwawaji.game.model.intfc.MessageItem;
import cn.ralvefen.qiuwawaji.home.activity.UserInformationActivity;
import cn.ralvefen.qiuwawaji.home.bean.AudienceListBean;
import cn.ralvefen.qiuwawaji.home.widget.longclick.DirectionView;
import cn.ralvefen.qiuwawaji.txlive.TXPlayItem;
import cn.ralvefen.qiuwawaji.txlive.TXPlayerItem;

import java.util.Collections;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 游戏界面：两路摄像头、弹幕、消息、观众、倒计时、开始/预约按钮和操作面板
 */
public class GameFragment extends BaseGameFragment implements GameContract.GameView, DirectionView.OnDirectClickListener {
    @BindView(R.id.video1)
    TXCloudVideoWrapper mVideo1;
    @BindView(R.id.video2)
    TXCloudVideoWrapper mVideo2;
    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;
    @BindView(R.id.iv_player)
    ImageView mIvPlayer;
    @BindView(R.id.tv_player)
    TextView mTvPlayer;
    @BindView(R.id.tv_audience_count)
    TextView mTvAudienceCount;
    @BindView(R.id.rv_audience)
    RecyclerView mRvAudience;
    @BindView(R.id.tv_net_signal)
    TextView mTvNetSignal;
    @BindView(R.id.tv_sound)
    TextView mTvSound;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    @BindView(R.id.layout_start)
    View mLayoutStart;
    @BindView(R.id.btn_start)
    TextView mBtnStart;
    @BindView(R.id.tv_spend_coin)
    TextView mTvSpendCoin;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.layout_playing)
    View mLayoutPlaying;
    @BindView(R.id.iv_up)
    DirectionView mIvUp;
    @BindView(R.id.iv_down)
    DirectionView mIvDown;
    @BindView(R.id.iv_left)
    DirectionView mIvLeft;
    @BindView(R.id.iv_right)
    DirectionView mIvRight;

    /**
     * Players for the two camera views. They are configured by the presenter, exposed through
     * getPlayItem1 and getPlayItem2, and stopped in onDestroyView.
     */
    private TXPlayerItem mPlayItem1;
    private TXPlayerItem mPlayItem2;
    private InputMethodDialog mImeDialog;
    private BaseRecyclerAdapter<MessageItem> mMessageAdapter;
    private BaseRecyclerAdapter<AudienceListBean.DataBean> mAudienceAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayItem1 = new TXPlayerItem(mVideo1, 1);
        mPlayItem2 = new TXPlayerItem(mVideo2, 2);
        mPresenter.configLiveItems(mPlayItem1, mPlayItem2);
        // Shows only the view for the presenter's current camera index.
        setCameraVisible(mPresenter.currentCameraIndex());
        mPresenter.setupDanmakuView(mDanmakuView);

        mMessageAdapter = new BaseRecyclerAdapter<MessageItem>() {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_game_message;
            }

            @Override
            protected void bindItem(CommonHolder holder, MessageItem item, int position) {
                TextView tv = holder.getView(R.id.tv_message);
                tv.setText(ResUtil.getString(R.string.game_message_x, item.getName(), item.getMessage()));
                // Messages from the current user get their own color; every line reads as name
                // plus message through game_message_x.
                tv.setTextColor(ContextCompat.getColor(tv.getContext(), item.isMe() ? R.color.game_message_me : R.color.game_message));
            }
        };
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.setAdapter(mMessageAdapter);

        mAudienceAdapter = new BaseRecyclerAdapter<AudienceListBean.DataBean>() {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_audience;
            }

            @Override
            protected void bindItem(CommonHolder holder, AudienceListBean.DataBean item, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(item.user_nicename);
                GlideUtil.loadCircleImg(holder.itemView.getContext(), item.avatar, holder.<ImageView>getView(R.id.iv_avatar));
            }
        };
        mAudienceAdapter.setOnItemClickListener((parent, holder, position) ->
                startActivity(UserInformationActivity.newIntent(getActivity(), mAudienceAdapter.getItem(position).id)));
        // Horizontal list, so the audience avatars sit side by side.
        mRvAudience.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvAudience.setAdapter(mAudienceAdapter);

        mIvUp.setOnDirectClickListener(this);
        mIvDown.setOnDirectClickListener(this);
        mIvLeft.setOnDirectClickListener(this);
        mIvRight.setOnDirectClickListener(this);
        // Sent text goes straight to the presenter; the dialog clears and closes itself.
        mImeDialog = new InputMethodDialog(getActivity(), text -> mPresenter.sendChatMessage(text));

        // These loads come last, so every adapter and listener already exists when the presenter
        // calls back into this view.
        mPresenter.loadRoomInfo(true);
        mPresenter.fetchAudience();
        mPresenter.fetchMyInfo();
    }

    @Override
    public void onDestroyView() {
        // Both streams are stopped together with the view they draw into.
        mPlayItem1.stopPlay(true);
        mPlayItem2.stopPlay(true);
        // Closes the chat dialog if it is open, so it does not outlive the fragment's view.
        mImeDialog.dismiss();
        super.onDestroyView();
    }

    @OnClick({R.id.tv_back, R.id.btn_start, R.id.btn_grab, R.id.tv_switch_camera, R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Goes through the activity's back handling, so the presenter can take over the
                // back press just as it does for the system back key.
                getActivity().onBackPressed();
                break;
            case R.id.btn_start:
                mPresenter.onClickStartPlay();
                break;
            case R.id.btn_grab:
                mPresenter.sendControlCmd(Cmd.GRAB, true, true);
                break;
            case R.id.tv_switch_camera:
                mPresenter.toSwitchCamera();
                break;
            case R.id.tv_chat:
                mImeDialog.show();
                break;
        }
    }

    @Override
    public void onDirectActionDownOrPulse(DirectionView view) {
        // Picks the command by which arrow fired; any view not matched earlier falls through to
        // RIGHT. For example, a press on mIvLeft sends Cmd.LEFT.
        Cmd cmd = view == mIvUp ? Cmd.UP : view == mIvDown ? Cmd.DOWN : view == mIvLeft ? Cmd.LEFT : Cmd.RIGHT;
        mPresenter.sendControlCmd(cmd, true, true);
    }

    /**
     * Releasing an arrow sends no command.
     */
    @Override
    public void onDirectActionUp(DirectionView view) {
    }

    @Override
    public void appendMessage(MessageItem messageItem) {
        mMessageAdapter.appendData(Collections.singletonList(messageItem));
        // Jumps to the newest message after each append.
        mRvMessage.scrollToPosition(mMessageAdapter.getItemCount() - 1);
    }

    @Override
    public void setCountDownText(boolean show, int num) {
        mTvCountDown.setVisibility(show ? View.VISIBLE : View.GONE);
        // The number is updated even while the countdown text is hidden.
        mTvCountDown.setText(ResUtil.getString(R.string.game_count_down_x, num));
    }

    @Override
    public void setCameraVisible(int index) {
        // Exactly one view is visible when the index is 1 or 2; any other index hides both.
        // INVISIBLE keeps the hidden view laid out, unlike GONE.
        mVideo1.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        mVideo2.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setPlayerInfo(GamePlayer player) {
        // A null player means nobody is playing: a placeholder name and the default avatar are
        // shown.
        if (player == null) {
            mTvPlayer.setText(R.string.game_no_player);
            mIvPlayer.setImageResource(R.drawable.game_avatar);
        } else {
            mTvPlayer.setText(ResUtil.getString(R.string.game_player_x, player.name));
            GlideUtil.loadCircleImg(mIvPlayer.getContext(), player.avatar, mIvPlayer);
        }
    }

    @Override
    public void setBalance(long money) {
        mTvBalance.setText(ResUtil.getString(R.string.game_balance_x, money));
    }

    @Override
    public void setNetSignal(float delay) {
        // A negative delay shows the no-signal text. Otherwise the delay is cut to a whole number,
        // so 37.8 is shown as 37.
        mTvNetSignal.setText(delay < 0 ? ResUtil.getString(R.string.game_no_signal) : ResUtil.getString(R.string.game_signal_x, (int) delay));
    }

    @Override
    public void setStartGameButton(boolean start, boolean booked, int waitingNum) {
        // start takes precedence over booked. For example, start = false, booked = true and
        // waitingNum = 3 gives game_booked_x with 3. waitingNum appears only in the booked and
        // book texts.
        if (start) {
            mBtnStart.setText(R.string.game_start);
        } else if (booked) {
            mBtnStart.setText(ResUtil.getString(R.string.game_booked_x, waitingNum));
        } else {
            mBtnStart.setText(ResUtil.getString(R.string.game_book_x, waitingNum));
        }
    }

    @Override
    public void switchGameStatus(boolean playing) {
        // The start panel and the control panel are never visible at the same time.
        mLayoutStart.setVisibility(playing ? View.GONE : View.VISIBLE);
        mLayoutPlaying.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAudience(AudienceListBean audienceBean) {
        mAudienceAdapter.setNewData(audienceBean.data);
        // The count shown is the number of items the adapter holds after setNewData.
        mTvAudienceCount.setText(ResUtil.getString(R.string.game_audience_x, mAudienceAdapter.getItemCount()));
    }

    @Override
    public InputMethodDialog getImeDialog() {
        return mImeDialog;
    }

    @Override
    public void setSpendCoin(int consume) {
        mTvSpendCoin.setText(ResUtil.getString(R.string.game_spend_coin_x, consume));
    }

    @Override
    public void showSoundIcon(boolean show) {
        mTvSound.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public TXPlayItem getPlayItem1() {
        return mPlayItem1;
    }

    @Override
    public TXPlayItem getPlayItem2() {
        return mPlayItem2;
    }
}
