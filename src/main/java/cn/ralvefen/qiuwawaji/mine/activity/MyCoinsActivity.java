/*
 * Shows the user's candy balance and a grid of recharge amounts fetched from the server, and runs
 * a purchase through either WeChat Pay or Alipay. Tapping a grid item arms the recharge button for
 * that item. Pressing that button opens a bottom-sheet dialog where the checked radio button arms
 * the confirm button to request a payment order for the item's charge_id. WeChat results come back
 * as an EventBus event and Alipay results as a Handler message from a worker thread; both toast,
 * dismiss the dialog and, on success, reload the list so the balance refreshes. The dialog, its
 * views and the WeChat API handle are fields shared across these steps.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.bean.WxPaybean;
import cn.ralvefen.qiuwawaji.home.bean.ZfbPaybean;
import cn.ralvefen.qiuwawaji.mine.adapter.ChargeMoneyAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeMoneyBean;
import cn.ralvefen.qiuwawaji.mine.bean.WeiXinMessageEvent;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.mine.widget.PayResult;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 我的糖果界面
* */
public class MyCoinsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.child_coin)
    TextView mChildCoin;//糖果
    @BindView(R.id.firstCharge_money)
    TextView mFirstChargeMoney;//首充金额
    @BindView(R.id.otherGet)
    TextView mOtherGet;//其他
    @BindView(R.id.firstCharge_item)
    LinearLayout mFirstChargeItem;//首充布局
    @BindView(R.id.recyclerView_money)
    RecyclerView mRecyclerViewMoney;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.img_dai_recharge)
    ImageView mImgDaiRecharge;

    /**
     * Replaced by a fresh instance every time initList runs after a successful list load.
     */
    private ChargeMoneyAdapter mChargeMoneyAdapter;
    /**
     * Replaced by chargemoney on each recharge press; the payment-result paths dismiss whichever
     * dialog is current at that moment.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Created in onCreate; WeChatPay uses it to hand the signed request to WeChat.
     */
    private IWXAPI api;

    /**
     * These views live inside the current bottom sheet and are looked up again each time
     * chargemoney builds a new dialog.
     */
    private ImageView mCandle;
    private TextView mMoney;
    private TextView mSure;
    private RadioGroup mAllSelect;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any payment can start, because WeChatPay dereferences this handle.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        //注册eventBus
        EventBus.getDefault().register(this);

        //titleBar
        mTitleBar.leftExit(this);
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChargeRecordActivity.class);//充值记录
            }
        });

        //充值金额列表
        initChargeMoneyList();
    }

    //充值金额列表
    private void initChargeMoneyList() {
        // One request returns the amounts, the optional first-charge bonus and the current coin
        // balance. The same call runs again after each successful payment to refresh everything.
        // On failure only the server's message is shown, and the old values stay on screen.
        MineNetWorkHttp.get().getChargerMoneyList(new HttpProtocol.Callback<ChargeMoneyBean>() {
            @Override
            public void onSuccess(ChargeMoneyBean chargeMoneyBean) {
                initList(chargeMoneyBean);

                // With no first-charge offer the row is hidden with INVISIBLE rather than GONE, so
                // its space in the layout stays reserved.
                if (chargeMoneyBean.data.firstgive == null) {
                    mFirstChargeItem.setVisibility(View.INVISIBLE);
                } else {
                    mFirstChargeMoney.setText(chargeMoneyBean.data.firstgive.money);
                    mOtherGet.setText(chargeMoneyBean.data.firstgive.firstgive);
                }

                mChildCoin.setText(chargeMoneyBean.data.coin);
                // The balance is also stored through UserHelper, so the saved value matches what
                // this screen shows.
                UserHelper.get().saveCoin(chargeMoneyBean.data.coin);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });

        //代充
        mImgDaiRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ProxyRechargeActivity.class);
            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager, so a reload after payment replaces the
     * grid and drops any earlier selection. The grid has three columns; six amounts fill two rows.
     */
    private void initList(ChargeMoneyBean chargeMoneyBean) {
        mChargeMoneyAdapter = new ChargeMoneyAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewMoney.setLayoutManager(gridLayoutManager);
        mRecyclerViewMoney.setAdapter(mChargeMoneyAdapter);
        mChargeMoneyAdapter.setNewData(chargeMoneyBean.data.charge);
        mChargeMoneyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, final int position) {
                // Only the highlight changes here; the amount to pay is read from the adapter at
                // the same position.
                mChargeMoneyAdapter.setSelect(position);//选中效果
                final ChargeMoneyBean.DataBean.ChargeBean item =
                        (ChargeMoneyBean.DataBean.ChargeBean) mChargeMoneyAdapter.getItem(position);
                // The recharge button has no listener until an item is tapped. Each tap replaces
                // it, so the button always pays for the most recently tapped amount.
                mBtnRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chargemoney(item);
                    }
                });
            }
        });
    }

    /**
     * Builds a new bottom-sheet dialog for one amount. The confirm button gets a listener only
     * once a payment radio button is checked. Each check replaces that listener, so confirm uses
     * whichever method is selected last.
     */
    public void chargemoney(final ChargeMoneyBean.DataBean.ChargeBean Charge) {

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.pay_dialog);
        mBottomSheetDialog.show();

        mCandle = mBottomSheetDialog.findViewById(R.id.candle);
        mMoney = mBottomSheetDialog.findViewById(R.id.money);
        // The amount text is set only when the dialog layout provides that view.
        if (mMoney != null) {
            mMoney.setText(Charge.money);
        }

        mSure = mBottomSheetDialog.findViewById(R.id.sure);
        mAllSelect = mBottomSheetDialog.findViewById(R.id.all_select);

        //dialog事件监听
        mCandle.setOnClickListener(this);

        // Captured as final so the WeChat listener can read it; the Alipay branch reads
        // Charge.charge_id directly, which is the same value.
        final String chargeId = Charge.charge_id;

        //选择支付方式
        mAllSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.weixin://微信支付

                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //微信支付请求
                                MineNetWorkHttp.get().WXcharge(chargeId, new HttpProtocol.Callback<WxPaybean>() {
                                    @Override
                                    public void onSuccess(WxPaybean Bean) {
                                        // The server returns the signed prepay fields, and
                                        // WeChatPay launches WeChat with them. The payment outcome
                                        // does not come back here; it arrives later in
                                        // wxPayResult.
                                        WeChatPay(Bean.data);
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        showToast(e.getMessage());
                                    }
                                });
                            }
                        });
                        break;
                    case R.id.zhifubao://支付宝付款
                        mSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //支付宝支付请求
                                MineNetWorkHttp.get().ZFBcharge(Charge.charge_id, new HttpProtocol.Callback<ZfbPaybean>() {
                                    @Override
                                    public void onSuccess(ZfbPaybean Bean) {
                                        // The paycode string goes to Alipay's SDK through
                                        // payByZfb, which runs it off the main thread; the outcome
                                        // arrives in mHandler.
                                        payByZfb(Bean.data.paycode);
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        showToast(e.getMessage());
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Only the dialog's close icon is routed to this listener, and it just dismisses the
        // current sheet.
        switch (v.getId()) {
            case R.id.candle:
                mBottomSheetDialog.dismiss();
                break;
        }
    }

    /*
     *微信支付结果
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)//将消息发送到UI线程去操作UI
    public void wxPayResult(WeiXinMessageEvent event) {
        // Error code 0 counts as success and any other code as failure. Both branches dismiss the
        // dialog, but only success reloads the list so the new balance appears.
        if (event.getErrCode() == 0) {
            showToast("微信支付成功");
            mBottomSheetDialog.dismiss();
            //充值
            initChargeMoneyList();
        } else {
            showToast("微信支付失败");
            mBottomSheetDialog.dismiss();
        }
    }

    /*
     * 微信支付
     * */
    public void WeChatPay(WxPaybean.DataBean bean) {
        // Each field of the server-signed prepay order is copied unchanged into the SDK request,
        // because the signature covers these values.
        PayReq req = new PayReq();
        req.appId = bean.appid;

        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageX;
        req.sign = bean.paySign;
        req.extData = "app data"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    /**
     * Created on the main thread, so handleMessage runs on the UI thread even though payByZfb
     * posts from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only message sent, by the runnable in payByZfb, with the Alipay result
            // map as obj.
            switch (msg.what) {
                case 1: {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast(getString(R.string.alipay_sucess));
                        mBottomSheetDialog.dismiss();
                        //充值
                        initChargeMoneyList();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast(getString(R.string.alipay_fail));
                        mBottomSheetDialog.dismiss();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param Info 支付信息
     */
    private void payByZfb(final String Info) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Passing true
        // asks the SDK to show its loading indicator. The result map is posted with what = 1 so
        // mHandler can update the UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(Info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
