/*
 * Lets the user pick one recharge amount from a two-column grid and then share a link built from
 * their own user id and nickname. onCreate sets up the title bar, then the grid and its adapter,
 * and only then requests the amount list, because the response is written into that adapter.
 * Selection state lives in the adapter: a tap stores the current position, and the button handler
 * reads each item's selected flag. The detail text opens the rules screen.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseShareActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.ProxyMoneyAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.DaiChongBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

/**
 * 代人充值详情页面
 */
public class ProxyRechargeActivity extends BaseShareActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView_money)
    RecyclerView mRecyclerViewMoney;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.btn_proxy_recharge)
    Button mBtnProxyRecharge;

    private ProxyMoneyAdapter mProxyMoneyAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_proxy_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
        initRecyclerView();

        initMoneyData();
    }

    private void initTitleBar() {
        mTitleBar.leftExit(this);
        // The title bar's right text opens the record screen.
        mTitleBar.rightText.setOnClickListener(v -> startActivity(LoveRecordActivity.class));
    }

    private void initRecyclerView() {
        mProxyMoneyAdapter = new ProxyMoneyAdapter(getActivity());
        mProxyMoneyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Stores the tapped position in the adapter and redraws the whole grid, so the
                // cell that was highlighted before is redrawn as well as the new one.
                mProxyMoneyAdapter.setCurrentPosition(position);
                mProxyMoneyAdapter.notifyDataSetChanged();
            }
        });

        // Two columns; the same span count goes to the spacing decoration so that it can place
        // gaps per column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerViewMoney.setLayoutManager(layoutManager);

        // The 16dp dimension is converted to whole pixels for the item spacing.
        int space = getResources().getDimensionPixelSize(R.dimen.normal_16dp);
        mRecyclerViewMoney.addItemDecoration(SpacesItemDecoration.newInstance(0, space, layoutManager.getSpanCount()));
        mRecyclerViewMoney.setAdapter(mProxyMoneyAdapter);
    }

    private void initMoneyData() {
        // The amount options come from this rule list.
        MineNetWorkHttp.get().getHelpRule(new HttpProtocol.Callback<DaiChongBean>() {
            @Override
            public void onSuccess(DaiChongBean daiChongBean) {
                // Replaces the grid contents with the amount list from the rule response.
                mProxyMoneyAdapter.setNewData(daiChongBean.data);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }


    @OnClick({R.id.btn_proxy_recharge,R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_proxy_recharge:
                boolean hasSelected = false;
                // Scans the amounts in adapter order and acts only on the first item whose
                // selected flag is set; the link joins the current user's id and the URI-encoded
                // nickname with a comma, and the method then returns at once.
                for (DaiChongBean.DataBean mDataBean :mProxyMoneyAdapter.getData()){
                    if(!mDataBean.selected)continue;
                    String nickname = UserHelper.get().getNickname();
                    String id = UserHelper.get().getId();
                    String data="http://share.example/share/html/rechange.html?pay_user_id="+id+","+Uri.encode(nickname);
                    LogPlus.e("data",data);
                    showProxyShareDialog(data);
                          hasSelected=true;
                    return;
                }
                // Reached only when no item is selected, which includes an empty amount list or
                // one that has not loaded yet.
                if(!hasSelected){
                    showOneToast("请选择金额");
                }
                break;
                case R.id.tv_detail:
                    startActivity(ProxyDetailActivity.class);
                break;
        }
    }
}
