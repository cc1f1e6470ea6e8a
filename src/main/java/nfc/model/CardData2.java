/*
 * Plain holder for the fields of a purse's initialise-for-load answer, all kept as strings. The
 * two getters return transactionSeq and balance unchanged under other names, so callers of
 * getTradeNo or getBalanceHex see exactly what was stored.
 */
package nfc.model;

/**
 * Answer of the purse's initialise-for-load command (8050): balance (hex, fen), the online
 * transaction sequence number, key version, algorithm id, the card's random number and MAC1.
 * randomNumber and arithIndex are the same random number and algorithm id as the load request of
 * the reader names them.
 */
public class CardData2 {

    public String balance;
    public String transactionSeq;
    public String keyVersion;
    public String algorithmId;
    public String random;
    public String mac;
    public String randomNumber;
    public String arithIndex;

    /** Online transaction sequence number (4 hex digits). */
    public String getTradeNo() {
        return transactionSeq;
    }

    /** Balance before the load, 8 hex digits in fen. */
    public String getBalanceHex() {
        return balance;
    }
}
