/*
 * Lazily created singleton that passes group join and quit requests, with their callbacks,
 * straight to the SDK's shared TIMManager. Results reach the caller only through the given
 * TIMCallBack.
 */
package cn.ralvefen.qiuwawaji.txim.manager;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 腾讯 IM 群组：加入、退出
 */
public class TXGroupMgr {

    public static TXGroupMgr getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * The holder class builds the instance on the first getInstance call, relying on the JVM's
     * thread-safe class initialization.
     */
    private static class InstanceHolder {
        private static final TXGroupMgr sInstance = new TXGroupMgr();
    }

    public void joinGroup(String groupId, TIMCallBack callBack) {
        TIMManager.getInstance().joinGroup(groupId, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager.getInstance().quitGroup(groupId, callBack);
    }
}
