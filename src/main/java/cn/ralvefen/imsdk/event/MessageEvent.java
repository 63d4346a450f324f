/*
 * Process-wide publisher of IM messages. It registers itself with TIMManager when first used, then
 * hands each received message to MessageObserver subscribers through java.util.Observable. Locally
 * made messages can be pushed through the same path with onNewMessage.
 */
package cn.ralvefen.imsdk.event;

import cn.ralvefen.imsdk.observer.MessageObserver;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 新消息事件：监听 IM 的新消息，逐条通知观察者（主线程）
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private MessageEvent() {
        // Registration happens once, when the lazy holder first creates the instance in
        // getInstance.
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final MessageEvent sInstance = new MessageEvent();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // A batch is split so that observers see one message per notification.
        for (TIMMessage msg : msgs) {
            onNewMessage(msg);
        }
        return false;
    }

    /**
     * 分发一条消息（也用于本地生成的消息）
     */
    public void onNewMessage(TIMMessage message) {
        // Without setChanged, java.util.Observable skips notification; observers run on the
        // calling thread.
        setChanged();
        notifyObservers(message);
    }

    public void addMessageObserver(MessageObserver observer) {
        addObserver(observer);
    }

    public void deleteMessageObserver(MessageObserver observer) {
        deleteObserver(observer);
    }
}
