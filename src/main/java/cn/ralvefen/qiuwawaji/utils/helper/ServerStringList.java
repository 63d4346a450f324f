/*
 * Base for string lists fetched from the server. store() builds a callback that swaps the whole
 * mList reference, so readers on other threads see the old list or the new one, never a
 * half-filled one.
 */
package cn.ralvefen.qiuwawaji.utils.helper;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.home.bean.StringListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 从服务器取来的一列文字；取到 null 时为空列表，失败时保留原来的
 */
abstract class ServerStringList {
    /**
     * Starts empty, so users of the list see no entries before the first successful fetch.
     */
    volatile List<String> mList = new ArrayList<>();

    <T extends StringListBean> HttpProtocol.Callback<T> store() {
        return new HttpProtocol.Callback<T>() {
            @Override
            public void onSuccess(T bean) {
                mList = bean.data != null ? bean.data : new ArrayList<String>();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        };
    }
}
