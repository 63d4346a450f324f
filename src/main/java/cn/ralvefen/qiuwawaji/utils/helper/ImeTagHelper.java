/*
 * Singleton list of quick phrases for the chat input. update asks the server through CommonProto,
 * and the inherited store() callback replaces mList, which getTags returns as is.
 */
package cn.ralvefen.qiuwawaji.utils.helper;

import cn.ralvefen.qiuwawaji.home.CommonProto;

import java.util.List;

/**
 * 聊天输入框的快捷语
 */
public class ImeTagHelper extends ServerStringList {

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
        CommonProto.get().get_quick(store());
    }

    public List<String> getTags() {
        return mList;
    }
}
