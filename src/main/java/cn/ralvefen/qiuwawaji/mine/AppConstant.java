/*
 * Shared constants: activity request codes, image-count limits, intent extra keys, Bluetooth UUID
 * strings with hex payload strings, and payment type codes. Nothing here is computed, and callers
 * read the values directly.
 */
package cn.ralvefen.qiuwawaji.mine;

public class AppConstant {
    /**
     * Request codes 100, 101 and 110 are distinct, so a result handler can tell the calls apart.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * Negative, so it can never equal a valid list position of zero or above.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * 预览
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_MULTIPLECODE_SELECT = 110;
    /**
     * Keys for extras; the sender and the receiver must use the same constant.
     */
    public static final String FROM_NICKNAME = "from_nickname";
    public static final String TO_NICKNAME = "to_nickname";
    public static final String FROM_AVATAR = "from_avatar";
    public static final String TO_AVATAR = "to_avatar";

    /**
     * Unlike the request codes, these limits are not final, so any code may reassign them at
     * runtime.
     */
    public static int MAXIMGCOUNT = 9;
    public static int MAXITEMIMGCOUNT = 4;
    public static int MINIMGCOUNT = 1;

    public static String Pay_Type = "Pay_Type";

    public static String CICLE_ID = "cicle_id";
    public static String DETAILS_ID = "details_id";
    public static String POST_DETAILS_ID = "post_details_id";
    public static String CICLE_DETAILS_ID = "cicle_details_id";
    public static String GAMES_DETAILS_ID = "games_details_id";
    public static String GAMES_DETAILS_ORDER_ID = "games_details_order_id";



    //UUID
    public static String BLE_HEAD = "0000";
    /**
     * BLE_HEAD, a four-digit hex id and BLE_END join into a full UUID string; for example,
     * BLE_HEAD + "1814" + BLE_END equals RSC_SERVER_UUID.
     */
    public static String BLE_END = "-0000-1000-8000-00805f9b34fb";

    public static String RSC_SERVER_UUID = "00001814-0000-1000-8000-00805f9b34fb";
    public static String RSC_READ_UUID = "00002a53-0000-1000-8000-00805f9b34fb";

    //UUID

    public static String UPDATE_UUID = "00001523-0000-1000-8000-00805f9b34fb";

    public static String MESSAGE_UUID = "00001530-0000-1000-8000-00805f9b34fb";
    public static String ALL_MESSAGE_UUID = "00001528-0000-1000-8000-00805f9b34fb";
    public static String TELE_UUID = "00001526-0000-1000-8000-00805f9b34fb";

    public static String QQ = "01";
    /**
     * Hex-digit strings kept exactly as written; nothing in this class builds or checks them.
     */
    public static String MESSAGE_END = "01010000000000000000000000000000000000";
    public static String MESSAGE1 = "0001010101000000000000000000000000000000";
    public static String MESSAGE2 = "0001000000000000000000000000000000000000";
    public static String MESSAGE3 = "0000010101000000000000000000000000000000";
    public static String MESSAGE4 = "0000000000000000000000000000000000000000";
    public static String TELE = "0100010203040506070809010200000000000000";

    /**
     * Interface fields are implicitly public static final; the three codes are distinct and do not
     * follow declaration order.
     */
    public interface PAY_TYPE {
        int ALIPAY = 111;
        int BankCard = 333;
        int WeChat = 222;
    }

}
