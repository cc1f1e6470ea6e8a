package cn.com.cylalix.lib_tysdk.cons;

/**
 * 业务信息
 */
public class BusinessCons {
    /**
     * 卡信息返回
     */
    public static final String CARD_INOF_BACK = "cn.com.cylalix.lib_tysdk.cardinfo";
    /**
     * 返回首页
     */
    public static final String BACK_HOME = "cn.com.cylalix.lib_tysdk.back2home";

    /**
     * 协同业务完成
     */
    public static final String SYNERGY_COMPLETE = "cn.com.cylalix.lib_tysdk.synergycomplete";


    /**
     * NFC模块异常
     */
    public static final int ERROR_NFC = 10001;
    /**
     * 请求类型错误
     */
    public static final int ERROR_TYPE = 10002;
    /**
     * 卡类型不支持
     */
    public static final int ERROR_CARD_SUPPORT = 10003;
    /**
     * 充值请求
     */
    public static final int GO_PAY = 20001;
    /**
     * 读取完成
     */
    public static final int READ_CARD = 20002;
}
