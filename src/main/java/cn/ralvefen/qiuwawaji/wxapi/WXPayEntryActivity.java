/*
 * Receives WeChat payment results. The IWXAPI built in onCreate parses each incoming intent and
 * calls onReq or onResp. onResp posts pay results on the default EventBus and finishes. An intent
 * the API cannot handle finishes the activity at once, so it does not stay open.
 */
package cn.ralvefen.qiuwawaji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import cn.ralvefen.qiuwawaji.mine.bean.WeiXinMessageEvent;

/**
 * 微信支付结果回到这里（微信按包名.wxapi.WXPayEntryActivity 找到它），以 WeiXinMessageEvent 发出后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        handleIntent();
    }

    /**
     * singleTop：已在栈顶时下一个结果从这里到达
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because handleIntent reads getIntent() and must see the new
        // result, not the first one.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted; other responses just close the screen. errCode is passed
        // unchanged for subscribers to interpret.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeiXinMessageEvent(resp.errCode));
        }
        finish();
    }
}
