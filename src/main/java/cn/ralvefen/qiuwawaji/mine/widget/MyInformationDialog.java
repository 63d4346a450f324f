package cn.ralvefen.qiuwawaji.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.ralvefen.qiuwawaji.R;

/**
 * 两项选择（性别：男 / 女），选中告诉 DialogOnListener；由调用者关闭
 */
public class MyInformationDialog extends Dialog implements View.OnClickListener {
    private DialogOnListener mListener;

    /**
     * @param kind 选哪一种信息（1002 性别）
     */
    public MyInformationDialog(Context context, int kind) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_information);
        findViewById(R.id.first_item).setOnClickListener(this);
        findViewById(R.id.middle_item).setOnClickListener(this);
    }

    public void setDialogOnListener(DialogOnListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.first_item) {
            mListener.FirstItem();
        } else {
            mListener.MiddleItem();
        }
    }

    public interface DialogOnListener {
        void FirstItem();

        void MiddleItem();
    }
}
