package cn.ralvefen.qiuwawaji.mine.bean;

/**
 * 微信支付结果，WXPayEntryActivity 通过 EventBus 发出
 */
public class WeiXinMessageEvent {
    private final int errCode;

    public WeiXinMessageEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
