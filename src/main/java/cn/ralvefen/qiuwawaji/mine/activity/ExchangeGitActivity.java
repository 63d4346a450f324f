/*
 * Lists the gifts that can be exchanged, 10 per page, through RecordListActivity. Tapping a row
 * opens a confirmation dialog built from that gift's price and name, and the positive button sends
 * the exchange request. The list itself is not changed by an exchange, and only a toast reports
 * the result.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.GetGiftListBean;
import cn.ralvefen.qiuwawaji.mine.bean.GiftConvertBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import java.util.List;

/**
 * 兑换礼品：可兑换的礼品，每页 10 条；点一件确认后用娃娃兑换一件，兑到的礼品在我的礼品里
 */
public class ExchangeGitActivity extends RecordListActivity<GetGiftListBean.DataBean, GetGiftListBean> {
    @Override
    protected int titleId() {
        return R.string.exchange_gift;
    }

    /**
     * Rows show the name and the price only, and the time view of item_record is not set here.
     */
    @Override
    protected void bindItem(BaseRecyclerAdapter.CommonHolder holder, GetGiftListBean.DataBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.name);
        ((TextView) holder.getView(R.id.tv_info)).setText(getString(R.string.exchange_price, item.price));
    }

    @Override
    protected void request(int page, HttpProtocol.Callback<GetGiftListBean> callback) {
        MineNetWorkHttp.get().giftConverList(page, 10, callback);
    }

    @Override
    protected List<GetGiftListBean.DataBean> data(GetGiftListBean bean) {
        return bean.data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The click listener goes on after the base onCreate has attached mAdapter and started
        // loading page 1.
        super.onCreate(savedInstanceState);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The tapped item is captured as final, so the dialog exchanges the gift that was
                // tapped, even if the list reloads while the dialog is open.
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
    }

    private void exchange(GetGiftListBean.DataBean item) {
        // The request is built from the gift's id and body_id plus the fixed "1". Success only
        // shows a toast and leaves the list as it is.
        MineNetWorkHttp.get().giftConvert(item.id, item.body_id, "1", new HttpProtocol.Callback<GiftConvertBean>() {
            @Override
            public void onSuccess(GiftConvertBean giftConvertBean) {
                showToast(getString(R.string.toast_txt_11));
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
