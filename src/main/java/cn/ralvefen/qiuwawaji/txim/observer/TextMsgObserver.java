/*
 * Filters incoming message elements down to text elements, converts each with
 * MessageFactory.unzipText, and passes non-null results with their containing message to the
 * subclass's onNewTextMsg.
 */
package cn.ralvefen.qiuwawaji.txim.observer;

import cn.ralvefen.imsdk.observer.TIMElemObserver;
import cn.ralvefen.qiuwawaji.txim.MessageFactory;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * 文字消息变化的订阅者
 */
public abstract class TextMsgObserver extends TIMElemObserver {

    @Override
    public void onNewTIMElem(TIMMessage message, TIMElemType type, TIMElem elem) {
        if (type == TIMElemType.Text) {
            TextMsg textMsg = MessageFactory.unzipText(elem);
            // A null conversion result is dropped silently, so subclasses never receive a null
            // TextMsg.
            if (textMsg != null) {
                onNewTextMsg(message, textMsg);
            }
        }
    }

    /**
     * 新的文本消息
     */
    public abstract void onNewTextMsg(TIMMessage message, TextMsg textMsg);
}
