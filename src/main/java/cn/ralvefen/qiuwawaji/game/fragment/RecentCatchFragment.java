/*
 * Lists the room's recent catches. The list loads once when the view is created, and again each
 * time updateList is called. Each load fetches RoomHistoryBean through GameProto for the
 * presenter's room id and replaces the adapter's data. Loads are bound to the view's lifetime, so
 * one still waiting or in flight is disposed at onDestroyView.
 */
package cn.ralvefen.qiuwawaji.game.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.game.GameContract;
import cn.ralvefen.qiuwawaji.game.GameProto;
import cn.ralvefen.qiuwawaji.game.bean.RoomHistoryBean;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 本房间最近抓中的记录
 */
public class RecentCatchFragment extends BaseGameFragment implements GameContract.RecentCatchView {
    @BindView(R.id.rv_catch)
    RecyclerView mRvCatch;

    private BaseRecyclerAdapter<RoomHistoryBean.DataBean> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_catch, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new BaseRecyclerAdapter<RoomHistoryBean.DataBean>() {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_recent_catch;
            }

            @Override
            protected void bindItem(CommonHolder holder, RoomHistoryBean.DataBean item, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(item.user_nicename);
                ((TextView) holder.getView(R.id.tv_time)).setText(item.time);
                GlideUtil.loadCircleImg(holder.itemView.getContext(), item.avatar, holder.<ImageView>getView(R.id.iv_avatar));
            }
        };
        mRvCatch.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling, so the list does not take part in nested scroll events with
        // a scrolling parent.
        mRvCatch.setNestedScrollingEnabled(false);
        mRvCatch.setAdapter(mAdapter);
        // First load, with no delay.
        updateList(0);
    }

    /**
     * @param delay 毫秒后重新加载
     */
    @Override
    public void updateList(long delay) {
        // The timer waits delay milliseconds on the io scheduler before the request is made. For
        // example, updateList(2000) reloads about two seconds later. Each call runs its own load,
        // so with overlapping calls the last one to finish sets the list.
        Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(aLong -> GameProto.get().rxRoomHistory(mPresenter.getRoomId()))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<RoomHistoryBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SuccessFailureAction<RoomHistoryBean>() {
                    @Override
                    public void onSuccess(RoomHistoryBean bean) {
                        // Replaces the whole list instead of appending to it.
                        mAdapter.setNewData(bean.data);
                    }

                    // A failed load leaves the current list as it was.
                    @Override
                    public void onFailure(ErrorMsgException e) {
                    }
                });
    }
}
