/*
 * Singleton keyword list for chat text. updateWords fetches keywords into the inherited mList, and
 * filtString masks them in the given text.
 */
package cn.ralvefen.qiuwawaji.utils.helper;

import android.text.TextUtils;

import cn.ralvefen.qiuwawaji.home.CommonProto;

/**
 * 弹幕关键词过滤：关键词换成同样多的 *
 */
public class WordFilter extends ServerStringList {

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
        CommonProto.get().get_keyword(store());
    }

    public String filtString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Keywords are applied in list order to the already-masked text. Example: keyword "笨蛋"
        // turns "你是笨蛋" into "你是**". The mask length counts UTF-16 chars.
        for (String word : mList) {
            // Null and empty keywords are skipped.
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
