/*
 * Holds the background music and sound effect switches. Each switch opens with the locally stored
 * value. A click sends the new state to the server; on success that state is saved locally, and on
 * failure the switch is set back. Both switches share one handler, which picks the endpoint and
 * the local setter by the view id.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

/**
 * 系统设置：背景音乐和音效开关，存到服务器，成功后存到本地（游戏房间读本地的）
 */
public class SystemSettingActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.bgm_switch)
    SwitchCompat mBgmSwitch;
    @BindView(R.id.sound_switch)
    SwitchCompat mSoundSwitch;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // Start-up values come from UserHelper, not from the server.
        mBgmSwitch.setChecked(UserHelper.get().isBgmEnable());
        mSoundSwitch.setChecked(UserHelper.get().isSoundEnable());
    }

    /**
     * 点击已切换了开关；服务器不接受时切回去
     */
    @OnClick({R.id.bgm_switch, R.id.sound_switch})
    public void onViewClicked(View view) {
        final SwitchCompat switchView = (SwitchCompat) view;
        final boolean on = switchView.isChecked();
        final boolean bgm = view.getId() == R.id.bgm_switch;
        // Trans.ONE is sent for on and Trans.TWO for off.
        MineNetWorkHttp.Trans trans = on ? MineNetWorkHttp.Trans.ONE : MineNetWorkHttp.Trans.TWO;
        HttpProtocol.Callback<BaseBean> callback = new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The local setting is written only after the server accepts the change, so local
                // values track what the server holds.
                if (bgm) {
                    UserHelper.get().setBgmEnable(on);
                } else {
                    UserHelper.get().setSoundEnable(on);
                }
                showToast(getString(R.string.setscuess));
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Puts the switch back to its state before the click. setChecked fires no click,
                // so this does not send another request.
                switchView.setChecked(!on);
                showToast(e.getMessage());
            }
        };
        // The same callback serves both switches; bgm chooses only which endpoint is called.
        if (bgm) {
            MineNetWorkHttp.get().setBgmusic(trans, callback);
        } else {
            MineNetWorkHttp.get().setYX(trans, callback);
        }
    }
}
