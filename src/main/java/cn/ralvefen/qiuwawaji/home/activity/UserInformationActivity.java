/*
 * Profile screen for the user whose id arrives as the "user_id" extra. The header shows avatar,
 * name, id, sex and three counters, and below it a two-column grid of that user's items loads page
 * by page. onCreate loads the header through getUserDetail and starts a refresh that fetches the
 * first grid page. The app bar's scroll offset turns the refresh layout's pull and load-more
 * gestures on and off. The title bar's right text opens a send dialog once the details have
 * loaded, and closing that dialog after a successful send reloads the header.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.SpacesItemDecoration;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.adapter.UserInformationAdapter;
import cn.ralvefen.qiuwawaji.home.bean.AudienceDetailBean;
import cn.ralvefen.qiuwawaji.home.bean.AudienceWawaBean;
import cn.ralvefen.qiuwawaji.home.bean.CansendBean;
import cn.ralvefen.qiuwawaji.mine.widget.DialogSendGift;
import cn.ralvefen.qiuwawaji.utils.vod.PlayVodActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInformationActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    UserInformationAdapter mAdapter;
    @BindView(R.id.img_show)
    CircleImageView mImgShow;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.ID)
    TextView mID;
    @BindView(R.id.nameorid)
    LinearLayout mNameorid;
    @BindView(R.id.catch_number)
    TextView mCatchNumber;
    @BindView(R.id.give_number)
    TextView mGiveNumber;
    @BindView(R.id.get_number)
    TextView mGetNumber;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * Next grid page to request. It is set to 1 on refresh and incremented only after a response
     * that contains items.
     */
    private int page;
    private String mUserId;
    /**
     * Glide request built once in onCreate (placeholder, no animation, circle crop, full disk
     * cache) and reused to load each avatar.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Stays null until the first detail response arrives; the right-text click checks it, and the
     * send dialog receives it as the recipient.
     */
    private AudienceDetailBean mAudienceDetailBean;
    /**
     * Kept in a field so onDestroy can remove the same listener instance that was added.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One listener dispatches by view id. The left image closes the screen and the right text
        // starts sending, once the user's details (the receiver) have loaded.
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == TitleBar.LEFT_IMAGE) {
                    finish();
                } else if (v.getId() == TitleBar.RIGHT_TEXT && mAudienceDetailBean != null) {
                    sendTaWawa();
                }
            }
        });
        mTitleBar.leftExit(this);
        // The id is used by both the detail request and every grid page request.
        mUserId = getIntent().getStringExtra("user_id");
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_cover)
                .dontAnimate()
                .transform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // initRecyclerView must run before startRefresh below, because it installs the refresh
        // listener and the adapter that the first load needs.
        initRecyclerView();
        getUserDetail();
        // Triggers the refresh listener set in initRecyclerView, so the first grid page loads
        // through the same path as a pull-down, with page reset to 1.
        mRefreshLayout.startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Detaches the offset listener before the activity is torn down, so the app bar no longer
        // calls into this refresh layout.
        mAppbarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        super.onDestroy();
    }

    public static Intent newIntent(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserInformationActivity.class);
        intent.putExtra("user_id", userId);
        return intent;
    }

    /**
     * Fetches the list of items the current user can send. A non-empty list opens the gift dialog
     * with both the receiver's details and that list; an empty list only shows a toast.
     */
    private void sendTaWawa() {
        CommonProto.get().canSendList(new HttpProtocol.Callback<CansendBean>() {
            @Override
            public void onSuccess(CansendBean cansendBean) {
                if (cansendBean.data.size() != 0) {
                    DialogSendGift mDialogSendGift = new DialogSendGift(getActivity());
                    mDialogSendGift.setSuccessDialogDismissLisenter(new DialogSendGift.SuccessDialogDismissLisenter() {
                        @Override
                        public void dismiss() {
                            // After a successful send the header is fetched again, so its counters
                            // reflect the new item.
                            getUserDetail();
                        }
                    });
                    mDialogSendGift.setUserInfo(mAudienceDetailBean, cansendBean);
                    mDialogSendGift.show();
                } else {
                    showOneToast(R.string.toast_txt_16);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void initRecyclerView() {
        // Pull-to-refresh only when the app bar is fully expanded, load-more only when it is fully collapsed
        mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, and it grows more negative
                // as the bar collapses. With a total scroll range of 300, refresh is allowed only
                // at 0 and load-more only at -300; anywhere in between both are off.
                if (verticalOffset >= 0) {
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mRefreshLayout.setEnableRefresh(false);
                }
                if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
                    mRefreshLayout.setEnableLoadmore(true);
                } else {
                    mRefreshLayout.setEnableLoadmore(false);
                }
            }
        };
        mAppbarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The same 16dp value is used for both spacing arguments, and the span count keeps the
        // decoration in step with the two columns.
        int space = getResources().getDimensionPixelSize(R.dimen.normal_16dp);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(space, space, layoutManager.getSpanCount()));

        mAdapter = new UserInformationAdapter(this);
        mAdapter.setOnClickChildButtonListener(new UserInformationAdapter.OnClickChildButtonListener() {
            @Override
            public void onClickPlay(int position) {
                // The play button of a row opens PlayVodActivity with that item's video field.
                startActivity(PlayVodActivity.newIntent(getActivity(),
                        ((AudienceWawaBean.DataBean) mAdapter.getItem(position)).video));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);

        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.ff7193);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        // Both gestures start disabled, and the offset listener is the only code that turns them
        // back on.
        mRefreshLayout.setNestedScrollingEnabled(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setTargetView(mRecyclerView);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Only a refresh resets the page; load-more uses the value left by the last
                // successful response.
                page = 1;
                LogPlus.e("page ===== " + page);
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getUserDetail() {
        CommonProto.get().audience_detail(mUserId, new HttpProtocol.Callback<AudienceDetailBean>() {
            @Override
            public void onSuccess(AudienceDetailBean audienceDetailBean) {
                // The whole response is kept for the send dialog, while only its data part is
                // drawn into the header.
                AudienceDetailBean.DataBean dataBean = audienceDetailBean.data;
                mAudienceDetailBean = audienceDetailBean;
                loadUserDetail(dataBean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void loadUserDetail(AudienceDetailBean.DataBean data) {
        mRequestBuilder.load(data.avatar).into(mImgShow);
        mName.setText(data.user_nicename);
        // The user id is formatted into the q_id_q string resource.
        mID.setText(getString(R.string.q_id_q, data.user_id));
        mCatchNumber.setText(String.valueOf(data.total));
        mGiveNumber.setText(String.valueOf(data.ztotal));
        mGetNumber.setText(String.valueOf(data.gtotal));
        // Only the exact string "1" selects ic_man; any other value, null included, shows ic_lady.
        if ("1".equals(data.sex))
            mImgSex.setImageResource(R.mipmap.ic_man);
        else
            mImgSex.setImageResource(R.mipmap.ic_lady);
    }

    public void getData() {
        // Requests the current page for mUserId; the callback decides from page whether to replace
        // or append.
        CommonProto.get().audience_wawa(mUserId, page, new HttpProtocol.Callback<AudienceWawaBean>() {
            @Override
            public void onSuccess(AudienceWawaBean audienceWawaBean) {
                // Page 1 replaces the grid and stops the refresh header; any later page appends
                // and stops the footer.
                if (page == 1) {
                    mAdapter.setNewData(audienceWawaBean.data);
                    mRefreshLayout.finishRefreshing();
                } else {
                    mAdapter.appendData(audienceWawaBean.data);
                    mRefreshLayout.finishLoadmore();
                }
                // Example: page 1 returns 10 items, so page becomes 2; a load-more then returns
                // nothing, which shows the toast and leaves page at 2. An empty first page shows
                // no toast.
                if (audienceWawaBean.data.size() == 0) {
                    LogPlus.e("page ===== " + page);
                    if (page != 1) {
                        showOneToast(R.string.no_more_data);
                    }
                } else {
                    page++;
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // The callback does not know which gesture started the request, so it stops both
                // indicators; page is left as it was, so the next attempt asks for the same page.
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
            }
        });
    }
}
