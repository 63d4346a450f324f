/*
 * Shows the signed-in user's profile and links to the account screens. On create it asks the
 * server for the user info of the id held by UserHelper, stores the reply back through UserHelper,
 * and fills the avatar, sex icon, VIP label, name, ID and three counters from it. Most links are
 * opened with request code 1, and onActivityResult reloads the info whenever that code comes back,
 * so changes made on those screens appear here. Clicks on links opened with plain startActivity
 * never cause a reload.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class MineActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.vip)
    TextView mVip;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ID)
    TextView mID;
    @BindView(R.id.nameorid)
    LinearLayout mNameorid;
    @BindView(R.id.tv_catch)
    TextView mTvCatch;
    @BindView(R.id.ll_my_wawa)
    LinearLayout mLlMyWawa;
    @BindView(R.id.tv_my_wawa)
    TextView mTvMyWawa;
    @BindView(R.id.ll_my_bills)
    LinearLayout mLlMyBills;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_my_coins)
    TextView mTvMyCoins;
    @BindView(R.id.myPresent)
    RelativeLayout mMyPresent;
    @BindView(R.id.rl_market)
    RelativeLayout mRlMarket;
    @BindView(R.id.rl_catch_record)
    RelativeLayout mRlCatchRecord;
    @BindView(R.id.myInvitation)
    RelativeLayout mMyInvitation;
    @BindView(R.id.Address)
    RelativeLayout mAddress;
    @BindView(R.id.allBills)
    RelativeLayout mAllBills;
    @BindView(R.id.rl_new_notes)
    RelativeLayout mRlNewNotes;
    @BindView(R.id.setting)
    RelativeLayout mSetting;
    @BindView(R.id.feedback)
    RelativeLayout mFeedback;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // First load; later loads come only from onActivityResult.
        getUserInfo();
    }

    private void getUserInfo() {
        // The request is keyed by the id UserHelper holds at call time. On failure only a toast is
        // shown, and the views keep whatever they showed before.
        MineNetWorkHttp.get().getInfo(UserHelper.get().getId(), new HttpProtocol.Callback<GetInfoBean>() {
            @Override
            public void onSuccess(GetInfoBean getInfoBean) {
                // The label is set only when isvip is anything other than "0"; a null isvip also
                // counts, since "0".equals(null) is false. Nothing here resets the text on a later
                // reload.
                if (!"0".equals(getInfoBean.data.isvip)) {
                    mVip.setText("VIP");
                }
                //保存当前用户个人信息
                UserHelper.get().saveUserInfo(getInfoBean);
                GetInfoBean.DataBean data = getInfoBean.data;
                LogPlus.e(data.avatar);
                // Shows default_avatar until the image arrives, skips the fade animation and
                // caches both the source and the resized image on disk. The custom target puts the
                // loaded drawable straight into mImage.
                Glide.with((Activity) getActivity()).load(data.avatar).placeholder(R.drawable.default_avatar).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ImageViewTarget<GlideDrawable>(mImage) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        mImage.setImageDrawable(resource);
                    }
                });

                // "1" and "2" pick the man and lady icons. Any other value leaves the icon as it
                // was, and a null sex throws NullPointerException, because a switch on a null
                // String does.
                switch (data.sex) {
                    case "1":
                        mSex.setImageResource(R.mipmap.ic_man);
                        break;
                    case "2":
                        mSex.setImageResource(R.mipmap.ic_lady);
                        break;
                }
                mName.setText(data.user_nicename);
                // Shown with an "ID:" prefix, for example id 123 becomes "ID:123".
                mID.setText("ID:" + data.id);

                // The counts arrive as strings and are parsed only for this range check: up to
                // 9999 the raw string is shown, and from 10000 on the max9999 text is shown, for
                // example "12345" shows max9999. A null or non-numeric string makes
                // Integer.valueOf throw out of onSuccess, so the views after it are not filled.
                if (Integer.valueOf(data.totalcount) < 10000) {
                    mTvCatch.setText(data.totalcount);
                } else {
                    mTvCatch.setText(getString(R.string.max9999));
                }

                if (Integer.valueOf(data.wawa_count) < 10000) {
                    mTvMyWawa.setText(data.wawa_count);
                } else {
                    mTvMyWawa.setText(getString(R.string.max9999));
                }

                if (Integer.valueOf(data.coin) < 10000) {
                    mTvMyCoins.setText(data.coin);
                } else {
                    mTvMyCoins.setText(getString(R.string.max9999));
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code every startActivityForResult call below uses. The result code is
        // not checked, so even leaving a child screen with Back triggers a reload.
        if (requestCode == 1) {
            getUserInfo();
        }
    }

    @OnClick({R.id.image, R.id.tv_recharge, R.id.nameorid, R.id.ll_my_wawa, R.id.ll_my_bills,
            R.id.myPresent, R.id.rl_market,R.id.rl_catch_record,
            R.id.myInvitation, R.id.Address, R.id.allBills, R.id.rl_new_notes, R.id.setting, R.id.feedback})
    public void onViewClicked(View view) {
        // The avatar and the name/ID row open the same screen. Bills, game record, address,
        // messages, settings and feedback are started without a result, so returning from them
        // does not reload the info.
        switch (view.getId()) {
            case R.id.image:
            case R.id.nameorid:
                startActivityForResult(MyInformaticaActivity.class, 1);
                break;
            case R.id.tv_recharge:
                startActivityForResult(MyCoinsActivity.class, 1);
                break;
            case R.id.ll_my_wawa:
                startActivityForResult(MyChildActivity.class, 1);
                break;
            case R.id.ll_my_bills:
                startActivity(MyBillsActivity.class);
                break;
            case R.id.myPresent:
                startActivityForResult(MyGiftActivity.class, 1);
                break;
            case R.id.rl_market:
                startActivityForResult(ExchangeGitActivity.class, 1);
                break;
            case R.id.rl_catch_record:
                startActivity(GameRecordActivity.class);
                break;
            case R.id.myInvitation:
                startActivityForResult(InvitationCodeActivity.class, 1);
                break;
            case R.id.Address:
                startActivity(AddressListActivity.class);
                break;
            case R.id.allBills:
                startActivityForResult(AllWaybillActivity.class,1);
                break;
            case R.id.rl_new_notes:
                startActivity(MyMessageActivity.class);
                break;
            case R.id.setting:
                startActivity(SystemSettingActivity.class);
                break;
            case R.id.feedback:
                startActivity(SuggestionFeedbackActivity.class);
                break;
        }
    }
}
