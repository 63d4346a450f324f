package cn.ralvefen.qiuwawaji.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.activity.MyGiftActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.Pager;
import cn.ralvefen.qiuwawaji.mine.bean.ConvertListBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼品的一个状态页（gift_status 的第 index 项），每页 10 条；待发货的礼品可勾选，勾选的交给 MyGiftActivity
 */
public class MyGiftFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {
    public TwinklingRefreshLayout mTrflayout;

    private int mIndex;
    private final List<ConvertListBean.DataBean> mChosen = new ArrayList<>();
    private final BaseRecyclerAdapter<ConvertListBean.DataBean> mAdapter = new BaseRecyclerAdapter<ConvertListBean.DataBean>() {
        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_choose;
        }

        @Override
        protected void bindItem(CommonHolder holder, ConvertListBean.DataBean item, int position) {
            CheckBox choose = holder.getView(R.id.cb_choose);
            choose.setVisibility("0".equals(item.status) ? View.VISIBLE : View.GONE);
            choose.setChecked(mChosen.contains(item));
            ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
            ((TextView) holder.getView(R.id.tv_time)).setText(item.addtime);
        }
    };

    public static MyGiftFragment newInstance(int index) {
        MyGiftFragment fragment = new MyGiftFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIndex = getArguments().getInt("index");
        mTrflayout = view.findViewById(R.id.trflayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                ConvertListBean.DataBean item = mAdapter.getItem(position);
                if (!"0".equals(item.status)) return;
                if (!mChosen.remove(item)) mChosen.add(item);
                mAdapter.notifyItemChanged(position);
                ((MyGiftActivity) getActivity()).getChoose(new ArrayList<>(mChosen));
            }
        });
        new Pager<ConvertListBean.DataBean, ConvertListBean>(mTrflayout, mAdapter) {
            @Override
            protected void request(int page, HttpProtocol.Callback<ConvertListBean> callback) {
                MineNetWorkHttp.get().getConvertList(mIndex, String.valueOf(page), "10", callback);
            }

            @Override
            protected List<ConvertListBean.DataBean> data(ConvertListBean bean) {
                return bean.data;
            }

            @Override
            protected void onFirstPage() {
                if (!isAdded()) return;
                if (!mChosen.isEmpty()) {
                    mChosen.clear();
                    ((MyGiftActivity) getActivity()).getChoose(new ArrayList<>(mChosen));
                }
            }
        };
        mTrflayout.startRefresh();
    }

    /**
     * 头部完全展开时才能下拉刷新
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mTrflayout != null) {
            mTrflayout.setEnableRefresh(verticalOffset == 0);
        }
    }
}
