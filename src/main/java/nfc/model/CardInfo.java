/*
 * Holds what a card read produced as public strings, and turns the stored fen balance into a
 * two-decimal yuan string for display.
 */
package nfc.model;

import android.text.TextUtils;

import java.util.Locale;

/**
 * What was read from a citizen card. Fields are public and filled by the reader: the numbers
 * (cardNo as printed, cardNumber and appId from the application file, asn), its state and dates,
 * and balance, the purse balance in fen as a decimal string.
 */
public class CardInfo {

    public String uid;
    public String cardNo;
    public String cardNumber;
    public String asn;
    public String appId;
    public String cardType;
    public String cardStatus;
    public String expiryDate;
    public String cardSequence;
    public String validate;
    public String synergyData;
    public String balance;

    /**
     * The balance in yuan with two decimals: "1050" fen gives "10.50"; an unread or unreadable
     * balance gives "0.00".
     */
    public String getCardBalance() {
        long fen = 0;
        if (!TextUtils.isEmpty(balance)) {
            try {
                // trim lets surrounding whitespace through; any non-numeric text, or a number
                // beyond the range of long, falls back to 0.
                fen = Long.parseLong(balance.trim());
            } catch (NumberFormatException e) {
                fen = 0;
            }
        }
        // Integer division gives the whole yuan and the remainder, padded to two digits, gives the
        // fen: "5" gives "0.05". Locale.ROOT keeps the digits and separator the same on any device
        // locale.
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}
