/*
 * Lists the dolls an audience member caught, each with a picture, a name and a play button. Button
 * taps go to an optional listener as an adapter position, and the caller looks up the record
 * itself.
 */
package cn.ralvefen.qiuwawaji.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.home.bean.AudienceWawaBean;

/**
 * 观众抓中的娃娃：图片、名字、回放按钮
 */
public class UserInformationAdapter extends BaseRecyclerAdapter<AudienceWawaBean.DataBean> {
    private Context mContext;
    private OnClickChildButtonListener mOnClickChildButtonListener;

    public UserInformationAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickChildButtonListener(OnClickChildButtonListener listener) {
        mOnClickChildButtonListener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_user_information;
    }

    @Override
    protected void bindItem(final CommonHolder holder, AudienceWawaBean.DataBean item, int position) {
        GlideUtil.getRequestManager(mContext).load(item.gifticon).placeholder(R.drawable.default_cover)
                .into((ImageView) holder.getView(R.id.img_wawa));
        ((TextView) holder.getView(R.id.tv_wawa_name)).setText(item.giftname);
        holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnClickChildButtonListener != null) {
                    // getAdapterPosition is read at click time, not the bound position, so the
                    // index stays correct after items shift. It can be NO_POSITION (-1) while the
                    // row is being removed.
                    mOnClickChildButtonListener.onClickPlay(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnClickChildButtonListener {
        void onClickPlay(int position);
    }
}
