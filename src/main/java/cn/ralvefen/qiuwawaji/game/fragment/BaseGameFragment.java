/*
 * Base class for the game page fragments. It stores the presenter it is given and passes toast and
 * waiting-dialog calls to the host activity, which must implement BaseActivityView. While the
 * fragment has no activity, those calls are dropped.
 */
package cn.ralvefen.qiuwawaji.game.fragment;

import com.trello.rxlifecycle2.components.support.RxFragment;

import cn.ralvefen.commonlibrary.ui.mvp.BaseActivityView;
import cn.ralvefen.qiuwawaji.game.GameContract;

/**
 * 游戏页的 Fragment：持有 Presenter，提示和等待框交给所在的 Activity
 */
public abstract class BaseGameFragment extends RxFragment implements GameContract.BaseFragmentViewView {
    /**
     * Set through setGamePresenter. Subclasses use it from onViewCreated, so it must be set before
     * the view is created.
     */
    protected GameContract.Presenter mPresenter;

    @Override
    public void setGamePresenter(GameContract.Presenter presenter) {
        mPresenter = presenter;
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
