package cn.ralvefen.qiuwawaji.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.bean.AudienceDetailBean;
import cn.ralvefen.qiuwawaji.home.bean.CansendBean;

/**
 * 赠送娃娃：勾选我的娃娃，可留言，送给当前查看的用户
 */
public class DialogSendGift extends Dialog {
    private AudienceDetailBean mUserInfo;
    private CansendBean mCansendBean;
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private SuccessDialogDismissLisenter mSuccessDialogDismissLisenter;

    public DialogSendGift(Context context) {
        super(context);
    }

    public void setSuccessDialogDismissLisenter(SuccessDialogDismissLisenter lisenter) {
        mSuccessDialogDismissLisenter = lisenter;
    }

    public void setUserInfo(AudienceDetailBean userInfo, CansendBean cansendBean) {
        mUserInfo = userInfo;
        mCansendBean = cansendBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_gift);
        ((TextView) findViewById(R.id.tv_send_to)).setText(getContext().getString(R.string.send_gift_to, mUserInfo.data.user_nicename));
        LinearLayout list = findViewById(R.id.ll_wawa_list);
        for (CansendBean.DataBean item : mCansendBean.data) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_send_gift, list, false);
            GlideUtil.getRequestManager(getContext()).load(item.gifticon).placeholder(R.drawable.default_cover)
                    .into((ImageView) view.findViewById(R.id.img_wawa));
            CheckBox checkBox = view.findViewById(R.id.cb_wawa);
            checkBox.setText(item.giftname);
            checkBox.setTag(item.id);
            mCheckBoxes.add(checkBox);
            list.addView(view);
        }
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        List<String> ids = new ArrayList<>();
        for (CheckBox checkBox : mCheckBoxes) {
            if (checkBox.isChecked()) {
                ids.add((String) checkBox.getTag());
            }
        }
        if (ids.isEmpty()) {
            ToastUtil.show(getContext(), getContext().getString(R.string.send_gift_choose));
            return;
        }
        String msg = ((EditText) findViewById(R.id.et_msg)).getText().toString().trim();
        CommonProto.get().sendChild(TextUtils.join(",", ids), mUserInfo.data.user_id, msg, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtil.show(getContext(), bean.msg);
                dismiss();
                if (mSuccessDialogDismissLisenter != null) {
                    mSuccessDialogDismissLisenter.dismiss();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getContext(), e.getMessage());
            }
        });
    }

    public interface SuccessDialogDismissLisenter {
        void dismiss();
    }
}
