/*
 * Test screen for DanmakuMgr. onCreate inflates the layout, binds the views, configures the
 * manager and attaches the DanmakuView to it. onPause and onResume pause and resume the manager,
 * and each tap on the send button adds a timestamped text item.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.game.danmaku.DanmakuMgr;

import master.flame.danmaku.ui.widget.DanmakuView;

public class TestActivity extends AppCompatActivity {
    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    private DanmakuMgr mDanmakuMgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView, since the bindings are looked up in the inflated layout.
        ButterKnife.bind(this);

        mDanmakuMgr = new DanmakuMgr(this);
        mDanmakuMgr.initConfig(2, R.dimen.normal_5dp, true);
        // The view is attached after initConfig, so it receives an already configured manager.
        mDanmakuMgr.setDanmakuView(mDanmakuView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDanmakuMgr.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDanmakuMgr.resume();
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // Adding the current time in milliseconds makes each sent text different from the last.
        mDanmakuMgr.addDanmaku("哈哈哈哈哈哈" + System.currentTimeMillis(),
                R.dimen.normal_28dp,
                true);
    }
}
