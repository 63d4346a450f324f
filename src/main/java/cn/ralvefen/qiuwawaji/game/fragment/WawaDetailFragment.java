/*
 * Shows one doll's picture, name and description on the game screen: onCreateView inflates the
 * layout and binds the three views, and setWawaDetail, the GameContract.WawaDetailView callback,
 * later fills them from a room info record.
 */
package cn.ralvefen.qiuwawaji.game.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.game.GameContract;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;

import com.bumptech.glide.Glide;

/**
 * 娃娃详情：图片、名字、介绍
 */
public class WawaDetailFragment extends BaseGameFragment implements GameContract.WawaDetailView {
    @BindView(R.id.iv_wawa)
    ImageView mIvWawa;
    @BindView(R.id.tv_wawa_name)
    TextView mTvWawaName;
    @BindView(R.id.tv_wawa_text)
    TextView mTvWawaText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wawa_detail, container, false);
        // The three view fields stay null until this bind, so setWawaDetail must not be called
        // before the view is created.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setWawaDetail(RoomInfoBean.Info info) {
        mTvWawaName.setText(info.giftname);
        mTvWawaText.setText(info.gifttext);
        // Glide loads the icon asynchronously and shows the doll drawable until the picture
        // arrives.
        Glide.with(mIvWawa.getContext()).load(info.gifticon).placeholder(R.drawable.game_doll).into(mIvWawa);
    }
}
