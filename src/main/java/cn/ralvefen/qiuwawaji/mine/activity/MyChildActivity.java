/*
 * Lists the user's dolls with a tick box on each row, loading pages of 10 through Pager. The ids
 * of ticked dolls live in mChosen, and every bind redraws the box from that list. Loading page 1
 * clears the ticks. onResume refreshes the list, which also gives the first load. The send button
 * passes the chosen ids, joined with commas, to SendWawaAddressActivity.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.Pager;
import cn.ralvefen.qiuwawaji.mine.bean.MyChildItemBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的娃娃（还在手上的），每页 10 条；勾选后发货到 SendWawaAddressActivity
 */
public class MyChildActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds item ids rather than positions, so ticks stay on the right dolls when later pages are
     * appended.
     */
    private final List<String> mChosen = new ArrayList<>();
    /**
     * Created with the activity, so it exists before onCreate attaches it to the list.
     */
    private final BaseRecyclerAdapter<MyChildItemBean.DataBean> mAdapter = new BaseRecyclerAdapter<MyChildItemBean.DataBean>() {
        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_choose;
        }

        // The box is set on every bind, not only when ticked, so a recycled row never keeps an old
        // tick.
        @Override
        protected void bindItem(CommonHolder holder, MyChildItemBean.DataBean item, int position) {
            ((CheckBox) holder.getView(R.id.cb_choose)).setChecked(mChosen.contains(item.id));
            ((TextView) holder.getView(R.id.tv_name)).setText(item.giftname);
            ((TextView) holder.getView(R.id.tv_time)).setText(item.time);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                String id = mAdapter.getItem(position).id;
                // remove returns true if the id was present, so the tap unticks it; otherwise the
                // id is added. For example, with [a], tapping a gives [] and tapping b gives [a,
                // b], so an id is never stored twice.
                if (!mChosen.remove(id)) mChosen.add(id);
                // Rebinding just this row is enough to redraw its box.
                mAdapter.notifyItemChanged(position);
            }
        });
        // The Pager's constructor registers it as the refresh listener, which keeps this unnamed
        // instance alive.
        new Pager<MyChildItemBean.DataBean, MyChildItemBean>(mRefreshLayout, mAdapter) {
            @Override
            protected void request(int page, HttpProtocol.Callback<MyChildItemBean> callback) {
                MineNetWorkHttp.get().getChildList("0", page, 10, callback);
            }

            @Override
            protected List<MyChildItemBean.DataBean> data(MyChildItemBean bean) {
                return bean.data;
            }

            @Override
            protected void onFirstPage() {
                // Runs before page 1 replaces the list, so ids for dolls that have left the list,
                // such as ones just shipped, do not stay selected.
                mChosen.clear();
            }
        };
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this refresh is the screen's initial load as
        // well.
        super.onResume();
        // 发货回来时送走的娃娃已不在手上
        mRefreshLayout.startRefresh();
    }

    @OnClick(R.id.btn_send)
    public void onClick(View view) {
        // An empty selection stops here with a toast and never opens the address screen.
        if (mChosen.isEmpty()) {
            showToast(getString(R.string.choose_wawa));
            return;
        }
        Intent intent = new Intent(this, SendWawaAddressActivity.class);
        // Ids are joined in tap order; for example ["12", "15"] becomes "12,15".
        intent.putExtra(SendWawaAddressActivity.sendNumber, TextUtils.join(",", mChosen));
        startActivity(intent);
    }
}
