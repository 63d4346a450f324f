/*
 * MessageObserver that breaks each message into its elements and reports each one with its type.
 */
package cn.ralvefen.imsdk.observer;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * 按消息元素订阅：新消息的每个元素调用一次 onNewTIMElem
 */
public abstract class TIMElemObserver extends MessageObserver {

    @Override
    public void onNewMessage(TIMMessage message) {
        // Elements are reported in index order; a message with no elements produces no calls.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            onNewTIMElem(message, elem.getType(), elem);
        }
    }

    public abstract void onNewTIMElem(TIMMessage message, TIMElemType type, TIMElem elem);
}
