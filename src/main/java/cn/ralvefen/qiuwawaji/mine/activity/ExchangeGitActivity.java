package cn.ralvefen.qiuwawaji.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.GetGiftListBean;
import cn.ralvefen.qiuwawaji.mine.bean.GiftConvertBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 兑换礼品：可兑换的礼品，每页 10 条；点一件确认后用娃娃兑换一件，兑到的礼品在我的礼品里
 */
public class ExchangeGitActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private int mPage = 1;
    private final BaseRecyclerAdapter<GetGiftListBean.DataBean> mAdapter = new BaseRecyclerAdapter<GetGiftListBean.DataBean>() {
        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_record;
        }

        @Override
        protected void bindItem(CommonHolder holder, GetGiftListBean.DataBean item, int position) {
            ((TextView) holder.getView(R.id.tv_title)).setText(item.name);
            ((TextView) holder.getView(R.id.tv_info)).setText(getString(R.string.exchange_price, item.price));
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mTitleBar.setTitle(getString(R.string.exchange_gift));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                final GetGiftListBean.DataBean item = mAdapter.getItem(position);
                new AlertDialog.Builder(ExchangeGitActivity.this)
                        .setMessage(getString(R.string.exchange_confirm, item.price, item.name))
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exchange(item);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                load(mPage + 1);
            }
        });
        mRefreshLayout.startRefresh();
    }

    private void exchange(GetGiftListBean.DataBean item) {
        MineNetWorkHttp.get().giftConvert(item.id, item.body_id, "1", new HttpProtocol.Callback<GiftConvertBean>() {
            @Override
            public void onSuccess(GiftConvertBean giftConvertBean) {
                showToast(getString(R.string.exchange_success));
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void load(final int page) {
        MineNetWorkHttp.get().giftConverList(page, 10, new HttpProtocol.Callback<GetGiftListBean>() {
            @Override
            public void onSuccess(GetGiftListBean bean) {
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                if (page == 1) {
                    mAdapter.setNewData(bean.data);
                } else if (bean.data.isEmpty()) {
                    showToast(getString(R.string.no_more_data));
                    return;
                } else {
                    mAdapter.appendData(bean.data);
                }
                mPage = page;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }
}
