/*
 * Loads one notice by the "notice_id" intent extra and fills the title, time and content views
 * when the response arrives. A failed request only shows a toast, and the screen stays with empty
 * views.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.MessageCentreDetailsBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

/**
 * 消息详情：按 notice_id 取通知（服务器同时记为已读）
 */
public class MessageCentreDetailsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // into the request.
        MineNetWorkHttp.get().getMyMessageDetail(getIntent().getStringExtra("notice_id"), new HttpProtocol.Callback<MessageCentreDetailsBean>() {
            @Override
            public void onSuccess(MessageCentreDetailsBean bean) {
                mTvTitle.setText(bean.data.title);
                mTvTime.setText(bean.data.time);
                mTvContent.setText(bean.data.content);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
