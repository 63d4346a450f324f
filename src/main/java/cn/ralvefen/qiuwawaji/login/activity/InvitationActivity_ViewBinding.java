/*
 * Connects InvitationActivity's annotated fields and its exchange button to views in a layout, and
 * can undo that. The constructor looks up the title bar, code field and exchange button, then
 * sends debounced clicks to onViewClicked. unbind clears those fields and the click listener so
 * the activity no longer holds its views.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;

public class InvitationActivity_ViewBinding implements Unbinder {
    private InvitationActivity target;

    @UiThread
    public InvitationActivity_ViewBinding(InvitationActivity target) {
        // Uses the window's decor view as the root searched for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has another type, so a bad
        // layout fails at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNumber'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.exchange, "method 'onViewClicked'");
        // Kept so unbind can remove the click listener from this same view later.
        view2131755234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitationActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mNumber = null;

        view2131755234.setOnClickListener(null);
        view2131755234 = null;
    }

    private View view2131755234;
}
