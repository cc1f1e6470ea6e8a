package cn.com.cylalix.lib_tysdk.cons;

/**
 * 卡信息类型
 */
public class CardInfoType {
    /**
     * 卡号
     */
    public static final int CARD_NO = 100;
    /**
     * 余额
     */
    public static final int CARD_BALANCE = 200;
    /**
     * 有效期
     */
    public static final int CARD_VALIDATE = 300;
    /**
     * UID
     */
    public static final int UID = 400;

}
