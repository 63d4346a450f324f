/*
 * Runs a home screen that shows a paged two-column grid of rooms under a header holding an image
 * banner, a horizontal notice marquee and a horizontal room-type list. onCreate builds the grid
 * and header, registers an IM text-message observer and starts OnlineStateService. onStart reloads
 * the first page, notices, banner slides and the user's coin count. Pull-down and load-more call
 * getData, which shares the page counter mCurrentPage. Tapping a room, or accepting the countdown
 * dialog that a "your turn" message opens, goes through goToRoom, which fetches room info and
 * opens GameActivity. A double back press stops the service and sets mForceExit, and onDestroy
 * then ends the process.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.imsdk.event.MessageEvent;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.game.GameProto;
import cn.ralvefen.qiuwawaji.game.activity.GameActivity;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.game.dialog.CountDownDialog;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.adapter.HomeAdapter;
import cn.ralvefen.qiuwawaji.home.adapter.MarqueeAdapter;
import cn.ralvefen.qiuwawaji.home.adapter.RoomTypeAdapter;
import cn.ralvefen.qiuwawaji.home.bean.HomeHotBean;
import cn.ralvefen.qiuwawaji.home.bean.IndexListBean;
import cn.ralvefen.qiuwawaji.home.bean.NewNotice;
import cn.ralvefen.qiuwawaji.home.bean.NewNoticeBean;
import cn.ralvefen.qiuwawaji.home.bean.RoomTypeListBean;
import cn.ralvefen.qiuwawaji.home.service.OnlineStateService;
import cn.ralvefen.qiuwawaji.home.widget.MarqueeRecyclerView;
import cn.ralvefen.qiuwawaji.mine.activity.MineActivity;
import cn.ralvefen.qiuwawaji.mine.activity.MyCoinsActivity;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;
import cn.ralvefen.qiuwawaji.txim.observer.TextMsgObserver;
import cn.ralvefen.qiuwawaji.utils.helper.ImeTagHelper;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.qiuwawaji.utils.helper.WordFilter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.tencent.imsdk.TIMMessage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.img_mine)
    ImageView mImgMine;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_my_coins)
    TextView mTvMyCoins;
    @BindView(R.id.img_recharge)
    ImageView mImgRecharge;
    /**
     * Room-list adapter; the header view sits at its position 0, which the grid's span lookup
     * makes full width.
     */
    private HomeAdapter<IndexListBean.DataBean> mHomeAdapter;
    /**
     * Inflated once in initHeader and handed to mHomeAdapter as its header.
     */
    private View mHeader;
    private MarqueeRecyclerView mRvMessage;
    private Banner mBanner;
    private RecyclerView mRoomTypeRv;
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    private RoomTypeAdapter mTypeAdapter;
    /**
     * Glide builder the banner's image loader uses; it is built at the end of onCreate, while the
     * loader runs only when mBanner.update is called from the homeHot callback after onStart.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only exit() sets this to true; onDestroy reads it to decide whether to end the process.
        mForceExit = false;
        LogPlus.e("进入");
        // initRecyclerView also runs initHeader, which creates mTypeAdapter and mMarqueeAdapter,
        // so it must come before getRoomTypeList, whose callback writes into mTypeAdapter.
        initRecyclerView();
        getRoomTypeList();
        mCountDownDialog = new CountDownDialog(this);
        // Read before the observer and getUserInfo, which both use mMyId.
        mMyId = UserHelper.get().getId();
        mTextMsgObserver = new TextMsgObserver() {
            @Override
            public void onNewTextMsg(TIMMessage message, TextMsg textMsg) {
                // Only types 11, 12 and 15 are acted on; any other type is ignored.
                switch (textMsg.type) {
                    case 11:
                        // 房间准备好了，轮到自己
                        if (mActivityStarted && mMyId.equals(textMsg.user_id)) {
                            showMyGameDialog(textMsg.room_id);
                        }
                        break;
                    case 12:
                        LogPlus.e("收到新公告");
                        // A new notice is appended to the marquee without reloading the whole
                        // notice list.
                        mMarqueeAdapter.addData(textMsg.new_notice);
                        break;
                    case 15:
                        // Room status changes are pushed into the list adapter in place, with no
                        // list reload.
                        mHomeAdapter.updateRoomStatus(textMsg);
                        break;
                }
            }
        };
        // Stays registered through onStop and is removed only in onDestroy, so messages are still
        // handled while the screen is hidden.
        MessageEvent.getInstance().addObserver(mTextMsgObserver);
        LogPlus.e("开始服务");
        mOnLineServiceIntent = new Intent(this, OnlineStateService.class);
        // The intent is kept so stopOnlineService can stop this service later.
        startService(mOnLineServiceIntent);
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_banner)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible: checks the auto login, restarts the marquee,
        // refreshes the helper word lists, then reloads page 1 and the coin count.
        TXLoginMgr.getInstance().checkAutoLogin();
        // Paired with mRvMessage.stop() in onStop.
        mRvMessage.start();
        ImeTagHelper.get().update();
        WordFilter.get().updateWords();
        // On success, getData(true) asks for user info again, after the list has loaded.
        getData(true);
        getUserInfo();
    }

    /**
     * 获取用户信息，同步金币
     */
    private void getUserInfo() {
        MineNetWorkHttp.get().getInfo(mMyId, new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean getInfoBean) {
                UserHelper.get().saveUserInfo(getInfoBean);
                // The coin count is parsed from a string; for example "9999" displays the stored
                // coin value, while "10000" or more displays the max9999 string instead.
                if (Integer.valueOf(getInfoBean.data.coin) < 10000) {
                    // Shows the value saved by saveUserInfo one line earlier, not the bean field.
                    mTvMyCoins.setText(UserHelper.get().getCoin());
                } else {
                    mTvMyCoins.setText(getString(R.string.max9999));
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    /**
     * 获取房间类型
     */
    private void getRoomTypeList() {
        CommonProto.get().room_type_list(new HttpProtocol.Callback<RoomTypeListBean>() {
            @Override
            public void onSuccess(RoomTypeListBean baseBean) {
                // Replaces the whole room-type list; on failure the list is left unchanged.
                mTypeAdapter.setNewData(baseBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the marquee while the screen is hidden; onStart starts it again.
        mRvMessage.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in onCreate; the service is stopped too, unless exit()
        // already stopped it.
        MessageEvent.getInstance().deleteObserver(mTextMsgObserver);
        stopOnlineService();
        // The process is ended only when the double-back path set mForceExit.
        if (mForceExit) {
            System.exit(0);
        }
    }

    private void stopOnlineService() {
        // Nulling the intent makes a second call a no-op, since both exit() and onDestroy call
        // this.
        if (mOnLineServiceIntent != null) {
            stopService(mOnLineServiceIntent);
            mOnLineServiceIntent = null;
        }
    }

    private Intent mOnLineServiceIntent;

    private boolean mForceExit;

    private TextMsgObserver mTextMsgObserver;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown; exit() decides between a toast and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exittime = 0;

    /**
     * 双击退出
     */
    private void exit() {

        // Example: a press at t shows the toast and stores t; a press at t+1500 finishes; a press
        // at t+2500 instead shows the toast again and stores the new time.
        if ((System.currentTimeMillis() - exittime) > 2000) {
            showToast(getString(R.string.text49));
            exittime = System.currentTimeMillis();
        } else {
            // The service is stopped and mForceExit set before finish(), so onDestroy calls
            // System.exit.
            stopOnlineService();
            mForceExit = true;
            finish();
        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        mHeader = LayoutInflater.from(this).inflate(R.layout.header_home_banner, mRecyclerView, false);
        mBanner = mHeader.findViewById(R.id.banner);
        // Slides change every 4000 ms.
        mBanner.setDelayTime(4000);
        mBanner.setViewPagerIsScroll(true);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // mBanner.update(mSlide) passes SlideBean objects as the banner's image paths, so
                // each path is cast back here.
                HomeHotBean.DataBean.SlideBean item = (HomeHotBean.DataBean.SlideBean) path;
                mRequestBuilder.load(item.slide_pic).into(imageView);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Any exception from the lookup or the start is swallowed, so a click does nothing
                // when mSlide is null or the position is out of range.
                try {
                    HomeHotBean.DataBean.SlideBean slideBean = mSlide.get(position);
                    if (slideBean != null) {
                        startActivity(BannerDetailActivity.newIntent(getActivity(), slideBean));
                    }
                } catch (Exception e) {

                }
            }
        });

        mRvMessage = mHeader.findViewById(R.id.rv_message);
        mRoomTypeRv = mHeader.findViewById(R.id.room_rv);
        // Each RecyclerView gets its own manager, because one LayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManagerRoom = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvMessage.setLayoutManager(linearLayoutManager);
        mRoomTypeRv.setLayoutManager(linearLayoutManagerRoom);
        mMarqueeAdapter = new MarqueeAdapter<>(this, mRvMessage);
        mTypeAdapter = new RoomTypeAdapter(this);
        mRvMessage.setAdapter(mMarqueeAdapter);
        mRoomTypeRv.setAdapter(mTypeAdapter);
        // A room-type tap opens RoomActivity with that type's id and name.
        mTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                RoomTypeListBean.DataBean item = mTypeAdapter.getItem(position);
                startActivity(RoomActivity.newIntent(HomeActivity.this, item.id, item.name));
            }
        });
    }

    private void initRecyclerView() {
        // Two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and takes both spans; every other position takes one,
                // so for example items at positions 1 and 2 share a row.
                if (position == 0) {
                    return layoutManager.getSpanCount();        // header的位置整行占满
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        int hSpace = getResources().getDimensionPixelSize(R.dimen.normal_30dp);
        // Adds a horizontal gap between items, sized from the column count.
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(0, hSpace, layoutManager.getSpanCount()));

        // Must run before setHeader below, so mHeader is already inflated.
        initHeader();
        mHomeAdapter = new HomeAdapter<>(this);
        mHomeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                IndexListBean.DataBean item = mHomeAdapter.getItem(position);
                if (item != null) {
                    // Status values 2, 1 and 4 each show their own toast and do not enter the
                    // room; any other status enters the room without starting a game.
                    if (item.getStatus() == 2) {
                        showOneToast(R.string.jiqi_weihu_zhong);
                    }else if (item.getStatus() == 1){
                        showOneToast(R.string.buhuozhong_wanqitajiqiba);
                    }else if (item.getStatus() == 4){
                        showOneToast(getString(R.string.text41));
                    }else{
                        goToRoom(item.room_id, false);
                    }
                }
            }
        });
        // Registers the header on the adapter before the adapter is attached to the grid.
        mHomeAdapter.setHeader(mHeader);
        mRecyclerView.setAdapter(mHomeAdapter);

        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);      // 惯性滚动
        // Pull-down reloads from page 1; load-more asks for the next page.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData(false);
            }
        });
        mRefreshLayout.setTargetView(mRecyclerView);
    }

    /**
     * Asks the server to check the room's people limit; only if that succeeds does it enter the
     * room, otherwise it shows the error message.
     */
    private void check(String roomId) {
        CommonProto.get().checkRoomPeopleMax(roomId, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                goToRoom(roomId,false);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showOneToast(e.getMessage());
            }
        });
    }

    private void goToRoom(String roomId, boolean startGame) {

        // Shown without cancel; doFinally dismisses it on success, error or disposal.
        showWaitingDialog(R.string.enter_room, false);

        // Room info is fetched on the io scheduler, tied to this activity's lifecycle and
        // delivered on the main thread.
        GameProto.get().rx_room_info(roomId)
                .subscribeOn(Schedulers.io())
                .compose(this.<RoomInfoBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new SuccessFailureAction<RoomInfoBean>() {
                    @Override
                    public void onSuccess(RoomInfoBean roomInfoBean) {
                        // startGame is passed through; it is true only when the user accepts the
                        // countdown dialog.
                        Intent intent = GameActivity.newIntent(getActivity(), roomInfoBean.data, startGame);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        showOneToast(e.getMessage());
                    }
                });
    }

    private CountDownDialog mCountDownDialog;

    private String mMyId;

    /**
     * 收到房间准备好的消息
     *
     * @param roomId
     */
    public void showMyGameDialog(final String roomId) {
        // Opens a countdown of 5; cancelling tells the server to cancel the game and ignores its
        // reply, while starting enters the room with startGame true.
        mCountDownDialog.showCountDown(5, new CountDownDialog.CountDownListener() {
            @Override
            public void onCancel(CountDownDialog dialog) {
                GameProto.get().room_game_cancel(roomId, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {

                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {

                    }
                });
            }

            @Override
            public void onStart(CountDownDialog dialog) {
                goToRoom(roomId, true);
            }
        });
    }

    /**
     * Number of the last page requested; page 1 is the first page.
     */
    int mCurrentPage;

    /**
     * Example: after pages 1 and 2 have loaded, load-more asks for page 3; if that fails the
     * counter goes back to 2, so the next try asks for page 3 again, while a pull-down always
     * resets the counter to 1.
     */
    private void getData(boolean pullDown) {
        // 主页分页
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;
        CommonProto.get()
                .indexList(mCurrentPage, 10, new HttpProtocol.Callback<IndexListBean>() {
                    @Override
                    public void onSuccess(IndexListBean indexListBean) {
                        if (pullDown) {
                            // A pull-down replaces the list, closes the refresh header and resyncs
                            // the coin count.
                            mHomeAdapter.setNewData(indexListBean.data);
                            mRefreshLayout.finishRefreshing();
                            getUserInfo();
                        } else {
                            // Load-more appends; an empty or null page only shows the no-more-data
                            // toast.
                            mHomeAdapter.appendData(indexListBean.data);
                            mRefreshLayout.finishLoadmore();
                            if (indexListBean.data == null || indexListBean.data.size() == 0)
                                showOneToast(R.string.no_more_data);
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        if (pullDown) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mCurrentPage--;
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                });
        // Notices and banner slides reload only on pull-down, in parallel with the list request.
        if (pullDown) {
            // 公告
            CommonProto.get().get_new_notice(new HttpProtocol.Callback<NewNoticeBean>() {
                @Override
                public void onSuccess(NewNoticeBean newNoticeBean) {
                    // Replaces all marquee notices; case 12 in the observer appends single notices
                    // later.
                    mMarqueeAdapter.setNewData(newNoticeBean.data);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {

                }
            });
            // 热门
            CommonProto.get().homeHot(new HttpProtocol.Callback<HomeHotBean>() {
                @Override
                public void onSuccess(HomeHotBean homeHotBean) {
                    // Kept so a banner click can map its position back to a slide.
                    mSlide = homeHotBean.data.slide;
                    mBanner.update(mSlide);
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {

                }
            });
        }
    }

    private List<HomeHotBean.DataBean.SlideBean> mSlide;

    /**
     * Header buttons: the mine button opens MineActivity, the recharge button opens
     * MyCoinsActivity.
     */
    @OnClick({R.id.img_mine, R.id.img_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_mine:
                startActivity(MineActivity.class);
                break;
            case R.id.img_recharge:
                startActivity(MyCoinsActivity.class);
                break;
        }
    }


}
