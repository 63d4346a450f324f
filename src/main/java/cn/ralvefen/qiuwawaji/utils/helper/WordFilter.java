package cn.ralvefen.qiuwawaji.utils.helper;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.home.CommonProto;
import cn.ralvefen.qiuwawaji.home.bean.GetKeywordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕关键词过滤：关键词换成同样多的 *
 */
public class WordFilter {
    private volatile List<String> mWords = new ArrayList<>();

    private WordFilter() {
    }

    public static WordFilter get() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final WordFilter sInstance = new WordFilter();
    }

    /**
     * 从服务器更新关键词
     */
    public void updateWords() {
        CommonProto.get().get_keyword(new HttpProtocol.Callback<GetKeywordBean>() {
            @Override
            public void onSuccess(GetKeywordBean bean) {
                mWords = bean.data != null ? bean.data : new ArrayList<String>();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
            }
        });
    }

    public String filtString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        for (String word : mWords) {
            if (!TextUtils.isEmpty(word)) {
                StringBuilder mask = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    mask.append('*');
                }
                text = text.replace(word, mask);
            }
        }
        return text;
    }
}
