package cn.ralvefen.qiuwawaji.mine.widget;

import java.util.Map;

/**
 * 支付宝 payV2 的结果
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    /**
     * "9000" 支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
