/*
 * Shows a two-column grid of rooms filtered by a type string taken from the launching Intent, with
 * pull-to-refresh and load-more paging. onCreate reads the extras and wires up the grid and
 * refresh layout. onResume then reloads page 1 each time the screen comes back to the foreground.
 * Tapping a room checks its status code and either shows a toast or fetches the room info and
 * opens GameActivity, with a waiting dialog shown until the request ends. mCurrentPage is shared
 * by every getData call and is rolled back when a load-more request fails.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.game.GameProto;
import cn.ralvefen.qiuwawaji.game.activity.GameActivity;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.adapter.RoomAdapter;
import cn.ralvefen.qiuwawaji.home.bean.IndexListBean;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class RoomActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private RoomAdapter mHomeAdapter;
    /**
     * Last page requested. getData sets it before each request, so during a request it already
     * holds the page being fetched.
     */
    private int mCurrentPage;
    /**
     * Replaced in onCreate by the "type" extra and passed unchanged to indexList as the filter; if
     * the Intent lacks that extra, getStringExtra gives null and that null is what gets sent.
     */
    private String type = "";

    /**
     * The int type is stored as a String extra (3 becomes "3") because onCreate reads it back with
     * getStringExtra, which would return null for an int extra.
     */
    public static Intent newIntent(Activity fromActivity, int type, String name) {
        Intent intent = new Intent(fromActivity, RoomActivity.class);
        intent.putExtra("type", type + "");
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");

        mTitleBar.leftExit(this);
        mTitleBar.setTitle(name);

        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the list restarts at page 1
        // and its data is replaced each time.
        getData(true);
    }

    private void initRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(
                0,
                getResources().getDimensionPixelSize(R.dimen.normal_30dp),
                layoutManager.getSpanCount()));

        mHomeAdapter = new RoomAdapter(this);
        mHomeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The item at the tapped position is cast to DataBean; a null item is ignored.
                IndexListBean.DataBean dataBean = (IndexListBean.DataBean) mHomeAdapter.getItem(position);
                if (dataBean != null) {
                    // Statuses 2, 1 and 4 each show their own toast and do not open the room; any
                    // other status, 0 or 3 included, calls goToRoom with startGame false.
                    if (dataBean.getStatus() == 2) {
                        showOneToast(R.string.jiqi_weihu_zhong);
                    } else if (dataBean.getStatus() == 1) {
                        showOneToast(R.string.buhuozhong_wanqitajiqiba);
                    } else if (dataBean.getStatus() == 4) {
                        showOneToast(getString(R.string.text41));
                    } else
                        goToRoom(dataBean.room_id, false);
                }
            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);

        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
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
     * startGame is passed unchanged to GameActivity.newIntent; the item click here always passes
     * false.
     */
    private void goToRoom(String roomId, boolean startGame) {
        // The dialog is shown before the request and closed only by the doFinally below.
        showWaitingDialog(R.string.enter_room, false);
        // The request runs on the io scheduler and is tied to this activity's lifecycle; observeOn
        // switches to the main thread, so the dialog dismissal, startActivity and the toast all
        // run on the UI thread.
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
                        Intent intent = GameActivity.newIntent(getActivity(), roomInfoBean.data, startGame);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        showOneToast(e.getMessage());
                    }
                });
    }

    private void getData(final boolean pullDown) {
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;

        // Pages hold 10 items each.
        CommonProto.get().indexList(mCurrentPage, 10, type,
                new HttpProtocol.Callback<IndexListBean>() {
                    @Override
                    public void onSuccess(IndexListBean indexListbean) {
                        // A refresh replaces the adapter contents and stops the refresh header; a
                        // load-more appends and stops the footer.
                        if (pullDown) {
                            mHomeAdapter.setNewData(indexListbean.data);
                            mRefreshLayout.finishRefreshing();

                        } else {
                            mHomeAdapter.appendData(indexListbean.data);
                            mRefreshLayout.finishLoadmore();
                            // A null or empty page on load-more only shows the no-more-data toast;
                            // mCurrentPage keeps the advanced value.
                            if (indexListbean.data == null || indexListbean.data.size() == 0) {
                                showOneToast(R.string.no_more_data);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        // Each branch stops only the indicator its own gesture started, so the
                        // spinner does not keep turning after an error.
                        if (pullDown) {
                            mRefreshLayout.finishRefreshing();

                        } else {
                            mCurrentPage--;
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }
}
