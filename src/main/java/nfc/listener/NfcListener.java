/*
 * Callback contract for NFC card operations, carrying status text, detail codes, card info,
 * results, card events with their record data, and plain messages.
 */
package nfc.listener;

import nfc.model.CardData2;
import nfc.model.CardInfo;

public interface NfcListener {

    /**
     * 状态回调
     */
    public void onStatus(String s);

    /**
     * 详细信息回调
     */
    public void onDetail(String code, String data, String s);

    /**
     * 卡片信息回调
     */
    public void onCardInfo(CardInfo cardInfo);

    /**
     * 通用回调
     */
    public void onResult(String code, String data);

    /**
     * 卡片事件回调
     */
    public void onCardEvent(int eventCode, CardInfo cardInfo, CardData2 cardData2);

    /**
     * 消息回调
     */
    public void onMessage(String data);

}
