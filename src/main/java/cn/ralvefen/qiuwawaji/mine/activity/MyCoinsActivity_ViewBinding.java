/*
 * ButterKnife binding for MyCoinsActivity. The constructor looks up each bound id in the given
 * view tree, by default the window's decor view, and assigns the typed view to the matching field.
 * unbind clears those fields and the stored target.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;

public class MyCoinsActivity_ViewBinding implements Unbinder {
  private MyCoinsActivity target;

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target) {
    // Searches the whole window, so it only works once the activity's layout is attached to it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mChildCoin = Utils.findRequiredViewAsType(source, R.id.child_coin, "field 'mChildCoin'", TextView.class);
    target.mFirstChargeMoney = Utils.findRequiredViewAsType(source, R.id.firstCharge_money, "field 'mFirstChargeMoney'", TextView.class);
    target.mOtherGet = Utils.findRequiredViewAsType(source, R.id.otherGet, "field 'mOtherGet'", TextView.class);
    target.mFirstChargeItem = Utils.findRequiredViewAsType(source, R.id.firstCharge_item, "field 'mFirstChargeItem'", LinearLayout.class);
    target.mRecyclerViewMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_money, "field 'mRecyclerViewMoney'", RecyclerView.class);
    target.mBtnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'mBtnRecharge'", Button.class);
    target.mImgDaiRecharge = Utils.findRequiredViewAsType(source, R.id.img_dai_recharge, "field 'mImgDaiRecharge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinsActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the activity's references to these views.
    target.mTitleBar = null;
    target.mChildCoin = null;
    target.mFirstChargeMoney = null;
    target.mOtherGet = null;
    target.mFirstChargeItem = null;
    target.mRecyclerViewMoney = null;
    target.mBtnRecharge = null;
    target.mImgDaiRecharge = null;
  }
}
