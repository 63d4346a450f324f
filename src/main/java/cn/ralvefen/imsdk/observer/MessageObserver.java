/*
 * Subscriber for MessageEvent that narrows the generic update to a TIMMessage callback.
 */
package cn.ralvefen.imsdk.observer;

import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 新消息的订阅者
 */
public abstract class MessageObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
        // Notifications whose argument is not a TIMMessage are ignored.
        if (arg instanceof TIMMessage) {
            onNewMessage((TIMMessage) arg);
        }
    }

    public abstract void onNewMessage(TIMMessage message);
}
