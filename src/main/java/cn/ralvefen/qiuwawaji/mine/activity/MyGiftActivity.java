/*
 * Shows the user's prizes split across four status tabs, a profile header with counts fetched from
 * the server, and a send button that ships whichever items the pages have selected. onCreate
 * builds the avatar loader, wires the title bar, creates the four pages and their tab strip, then
 * requests the counts. The send button's click handler is attached only when that request
 * succeeds. Pages report their selection through getChoose, which turns it into the
 * comma-separated id string chooseStr that the send handler passes on. Leaving for the exchange or
 * delivery screens clears first, so each later onResume refreshes the visible page.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.ConvertListBean;
import cn.ralvefen.qiuwawaji.mine.bean.ConvertNumBean;
import cn.ralvefen.qiuwawaji.mine.fragment.MyGiftFragment;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyGiftActivity extends BaseActivity {


    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tv_id)
    TextView mTvId;

    @BindView(R.id.tv_use_num)
    TextView mTvUseNum;
    @BindView(R.id.tv_exchange_num)
    TextView mTvExchangeNum;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Shared Glide request for the avatar: circle-cropped, with a default placeholder and full
     * disk caching. It is built in onCreate before loadConvertNum runs, because that method's
     * success callback loads through it.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    private InnerFragmentAdapter mAdapter;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.select_num)
    TextView mSelectNum;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    /**
     * Comma-separated ids of the currently selected items. getChoose rebuilds it, and the send
     * handler passes it to the delivery screen; it stays empty until something is selected.
     */
    private String chooseStr = "";
    /**
     * Pages for tab positions 0 to 3, kept as fields so onResume can refresh the one on screen by
     * its index.
     */
    private MyGiftFragment myGiftFragment1;
    private MyGiftFragment myGiftFragment2;
    private MyGiftFragment myGiftFragment3;
    private MyGiftFragment myGiftFragment4;
    /**
     * True until the user leaves for the exchange or delivery screen. Nothing shown sets it back
     * to true, so once cleared every later resume triggers a refresh.
     */
    private boolean first = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_git;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequestBuilder = GlideUtil.getRequestManager(getActivity()).fromString()
                .placeholder(R.drawable.default_avatar)
                .transform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mTitleBar.leftExit(this);
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before leaving, so coming back reloads the visible page.
                first = false;
                MyGiftActivity.this.startActivity(ExchangeGitActivity.class);
            }
        });
        // Initial state of the send button comes from the selection counter text. A count of 0
        // means nothing is chosen yet, so the button is made unclickable and grey.
        if (Integer.parseInt(mSelectNum.getText().toString())==0){
            mTvSend.setClickable(false);
            mTvSend.setBackground(getResources().getDrawable(R.drawable.shape_txt_30_grey));
        }
        // The pages and tabs are set up before the counts are requested. The request result only
        // touches the header and the send button.
        initViewPager();
        loadConvertNum();
    }

    /**
     * Fetches the user's counts and profile. On success it attaches the send handler and fills the
     * header; on failure it only shows the error message as a toast. It has no guard, so repeated
     * calls re-attach the handler and overwrite the header.
     */
    public void loadConvertNum() {
        MineNetWorkHttp.get().getConvertNum(new HttpProtocol.Callback<ConvertNumBean>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(final ConvertNumBean convertNumBean) {

                mTvSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The VIP flag captured from this response decides the action. "0" opens
                        // the recharge prompt; any other value, null included, opens the delivery
                        // address screen with chooseStr under the "delivery_item" extra.
                        if ("0".equals(convertNumBean.isvip)){
                            ToChargeVip();
                        }else {
                            first = false;
                            Intent intent = new Intent(MyGiftActivity.this, DeliveryAddressActivity.class);
                            intent.putExtra("delivery_item",chooseStr);
                            startActivity(intent);
                        }

                    }
                });
                // setOnClickListener makes the view clickable again: keep send off until a gift is picked
                mTvSend.setClickable(!TextUtils.isEmpty(chooseStr));

                mName.setText(convertNumBean.data.name);
                mRequestBuilder.load(convertNumBean.data.avatar).into(mImgHead);

                // Sex code "2" shows the female icon and any other non-empty code the male icon. A
                // null or empty code leaves the icon as it was.
                if (!TextUtils.isEmpty(convertNumBean.data.sex) && "2".equals(convertNumBean.data.sex)) {
                    mImgSex.setImageResource(R.mipmap.ic_lady);
                } else if (!TextUtils.isEmpty(convertNumBean.data.sex)) {
                    mImgSex.setImageResource(R.mipmap.ic_man);
                }

                // Concatenating with "" makes setText receive text. An int passed directly would
                // be read as a resource id.
                mTvExchangeNum.setText("" + convertNumBean.data.number);
                mTvUseNum.setText("" + convertNumBean.data.body_num);
                // The ID shown comes from the locally stored user, not from this response.
                mTvId.setText("ID: " + UserHelper.get().getId());
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Tells a non-VIP user that a recharge grants the VIP shipping privilege. Confirming opens the
     * coin screen; cancelling only closes the dialog.
     */
    private void ToChargeVip() {
        AlertDialog.Builder builder_task = new AlertDialog.Builder(this);
        builder_task.setMessage("您还不是vip用户,完成一次充值任务即可获得vip特权=>申请发货,免费包邮.同事获得充值娃娃钻石");
        builder_task.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(MyCoinsActivity.class);
            }
        });
        builder_task.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder_task.show();
    }


    /**
     * Creates one MyGiftFragment per status index 0–3 in tab order. This list order fixes which
     * page each tab position shows, and onResume switches on the same order. Each page is also
     * registered for AppBarLayout offset changes, so it is told how far the collapsing header has
     * moved.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        myGiftFragment1 = MyGiftFragment.newInstance(0);
        myGiftFragment2 = MyGiftFragment.newInstance(1);
        myGiftFragment3 = MyGiftFragment.newInstance(2);
        myGiftFragment4 = MyGiftFragment.newInstance(3);
        fragments.add(myGiftFragment1);
        fragments.add(myGiftFragment2);
        fragments.add(myGiftFragment3);
        fragments.add(myGiftFragment4);
        mAppbarLayout.addOnOffsetChangedListener(myGiftFragment1);
        mAppbarLayout.addOnOffsetChangedListener(myGiftFragment2);
        mAppbarLayout.addOnOffsetChangedListener(myGiftFragment3);
        mAppbarLayout.addOnOffsetChangedListener(myGiftFragment4);
        mAdapter = new InnerFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);

        initPeriodIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while first is still true, so the initial resume forces no refresh. After that,
        // the page currently shown restarts its refresh layout; positions beyond 3 match no case.
        if (!first) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    myGiftFragment1.mTrflayout.startRefresh();
                    break;
                case 1:
                    myGiftFragment2.mTrflayout.startRefresh();
                    break;
                case 2:
                    myGiftFragment3.mTrflayout.startRefresh();
                    break;
                case 3:
                    myGiftFragment4.mTrflayout.startRefresh();
                    break;
            }
        }
    }

    /**
     * Builds the tab strip from the gift_status string array. The tab count comes from the array
     * length, while the page count comes from the fragment list; tapping title i selects page i.
     */
    private void initPeriodIndicator() {
        final String[] periods = getResources().getStringArray(R.array.gift_status);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode, together with the equal weight of 1.0 for every title, spreads the tabs
        // evenly across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return periods.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(periods[index]);
                // Titles shift from grey to pink as the pager moves, matching the pink indicator
                // line.
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FC7986"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_28dp));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at a fixed 40dp width and 2dp height, rather
                // than at the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FC7986"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // With four pages, an offscreen limit of 3 keeps every page within range of whichever page
        // is selected, so swiping never tears down a page's view.
        mViewPager.setOffscreenPageLimit(3);
        // Forwards the pager's scroll and selection events to the indicator, so the tabs follow
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    /**
     * Serves a fixed list of already-created fragments by position. The list is stored by
     * reference as passed in.
     */
    private static class InnerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public InnerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Receives the full current selection, not a change to it: the button state, the counter and
     * chooseStr are all recomputed from this list on each call. For ids 5, 8 and 13 the loop
     * builds "5,8,13", with no comma after the last id. An empty list leaves chooseStr empty and
     * the button grey and unclickable.
     */
    public void getChoose(List<ConvertListBean.DataBean> dataBeen) {
        if (dataBeen.size()==0){
            mTvSend.setClickable(false);
            mTvSend.setBackground(getResources().getDrawable(R.drawable.shape_txt_30_grey));
        }else {
            mTvSend.setClickable(true);
            mTvSend.setBackground(getResources().getDrawable(R.drawable.button_shape));
        }

        mSelectNum.setText(String.valueOf(dataBeen.size()));
        StringBuilder builder = new StringBuilder();
        for (int x = 0; x < dataBeen.size(); x++) {

            if (x == dataBeen.size() - 1) {
                builder.append(dataBeen.get(x).id);
            } else {
                builder.append(dataBeen.get(x).id).append(",");
            }
        }
        chooseStr = builder.toString();
    }
}
