package cn.ralvefen.qiuwawaji.utils.helper;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.bean.GetQuickBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框的快捷语
 */
public class ImeTagHelper {
    private volatile List<String> mTags = new ArrayList<>();

    private ImeTagHelper() {
    }

    public static ImeTagHelper get() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final ImeTagHelper sInstance = new ImeTagHelper();
    }

    /**
     * 从服务器更新快捷语
     */
    public void update() {
        CommonProto.get().get_quick(new HttpProtocol.Callback<GetQuickBean>() {
            @Override
            public void onSuccess(GetQuickBean bean) {
                mTags = bean.data != null ? bean.data : new ArrayList<String>();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    public List<String> getTags() {
        return mTags;
    }
}
