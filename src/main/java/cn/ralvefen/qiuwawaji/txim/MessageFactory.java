/*
 * Converts between TextMsg beans and IM messages. makeTextMessage serializes the bean to JSON with
 * one shared Gson and makes that text the message's only element. unzipText reverses this for one
 * element, returning null for an element that is not text and for text that Gson rejects as JSON.
 */
package cn.ralvefen.qiuwawaji.txim;

import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * TextMsg 与 IM 消息互转：一条消息一个文本元素，内容是 TextMsg 的 JSON
 */
public class MessageFactory {
    /**
     * Gson instances are thread-safe, so one static instance serves both directions.
     */
    private static final Gson sGson = new Gson();

    public static TIMMessage makeTextMessage(TextMsg textMsg) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(sGson.toJson(textMsg));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /**
     * @return 文本元素里的 TextMsg，不是 TextMsg 的 JSON 时为 null
     */
    public static TextMsg unzipText(TIMElem elem) {
        if (!(elem instanceof TIMTextElem)) {
            return null;
        }
        try {
            return sGson.fromJson(((TIMTextElem) elem).getText(), TextMsg.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
