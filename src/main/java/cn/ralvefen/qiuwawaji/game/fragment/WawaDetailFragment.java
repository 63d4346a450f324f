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

import cn.ralvefen.commonlibrary.ui.mvp.BaseActivityView;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.game.GameContract;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 娃娃详情：图片、名字、介绍
 */
public class WawaDetailFragment extends RxFragment implements GameContract.WawaDetailView {
    @BindView(R.id.iv_wawa)
    ImageView mIvWawa;
    @BindView(R.id.tv_wawa_name)
    TextView mTvWawaName;
    @BindView(R.id.tv_wawa_text)
    TextView mTvWawaText;

    @Override
    public void setGamePresenter(GameContract.Presenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wawa_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setWawaDetail(RoomInfoBean.Info info) {
        mTvWawaName.setText(info.giftname);
        mTvWawaText.setText(info.gifttext);
        Glide.with(mIvWawa.getContext()).load(info.gifticon).placeholder(R.drawable.game_doll).into(mIvWawa);
    }

    @Override
    public void showOneToast(String msg) {
        if (getActivity() != null) ((BaseActivityView) getActivity()).showOneToast(msg);
    }

    @Override
    public void showOneToast(int resId) {
        if (getActivity() != null) ((BaseActivityView) getActivity()).showOneToast(resId);
    }

    @Override
    public void showWaitingDialog(int resId, boolean cancelable) {
        if (getActivity() != null) ((BaseActivityView) getActivity()).showWaitingDialog(resId, cancelable);
    }

    @Override
    public void dismissWaitingDialog() {
        if (getActivity() != null) ((BaseActivityView) getActivity()).dismissWaitingDialog();
    }
}
