// Stand-in for the TY NFC card SDK's helpers (app.nfc.card.CardUtils), a vendor-internal library not on Maven
// Central. The pure helpers (hex, dates, JSON) are real; the shared toast and card channel are plain holders.
package app.nfc.card;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nfc.card.NfcCardManager;
import nfc.model.CardInfo;
import ty.sdk.lib.core.common.toast.IToastStrategy;
import ty.sdk.lib.core.common.toast.ToastInterceptor;

public final class CardUtils {

    /** The SDK's toast, made by TYSdkApi. */
    public static Toast toast;
    public static IToastStrategy toastStrategy;
    public static ToastInterceptor toastInterceptor;
    /** The channel to the card read last. */
    public static NfcCardManager cardChannel;
    /** Application context for string resources; set by NfcCardReader. */
    static Context sContext;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final String DATE_PATTERN = "yyyyMMdd";

    private CardUtils() {
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException("object is null");
        }
        return object;
    }

    /** Throws when the toast has not been made yet. */
    public static void checkToastState() {
        if (toast == null) {
            throw new IllegalStateException("The toast has not been initialized");
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        checkToastState();
        toast.setGravity(gravity, xOffset, yOffset);
    }

    /** The string resource's text, or "" before a context is known. */
    public static String getStringRes(int id) {
        Context context = sContext;
        if (context == null && toast != null && toast.getView() != null) {
            context = toast.getView().getContext();
        }
        return context != null ? context.getString(id) : "";
    }

    /** Upper-case hex of the bytes, two digits each: {0x90, 0x00} gives "9000". */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** Upper-case hex of value, left-padded with zeros to {@code digits} (longer values are kept whole). */
    public static String toHexPadded(long value, int digits) {
        StringBuilder hex = new StringBuilder(Long.toHexString(value).toUpperCase(Locale.ROOT));
        while (hex.length() < digits) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    /** The card's fields as the page reads them to ask for synergy: card number, ASN, uid and card random. */
    public static String buildAuthJson(CardInfo cardInfo) {
        JSONObject json = new JSONObject();
        if (cardInfo == null) {
            return json.toString();
        }
        try {
            json.put("CARDNO", cardInfo.cardNo);
            json.put("ASN", cardInfo.asn);
            json.put("UID", cardInfo.uid);
            json.put("RANDOM", cardInfo.synergyData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** All known fields of the card as JSON. */
    public static String cardInfoToJson(CardInfo cardInfo) {
        JSONObject json = new JSONObject();
        if (cardInfo == null) {
            return json.toString();
        }
        try {
            json.put("cardNo", cardInfo.cardNo);
            json.put("cardNumber", cardInfo.cardNumber);
            json.put("asn", cardInfo.asn);
            json.put("uid", cardInfo.uid);
            json.put("appId", cardInfo.appId);
            json.put("cardType", cardInfo.cardType);
            json.put("cardStatus", cardInfo.cardStatus);
            json.put("expiryDate", cardInfo.expiryDate);
            json.put("cardSequence", cardInfo.cardSequence);
            json.put("validate", cardInfo.validate);
            json.put("balance", cardInfo.getCardBalance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * True when {@code date} (yyyyMMdd) is later than {@code limit} (yyyyMMdd, as the card's BCD date reads in
     * hex). Values that are not dates are compared as text.
     */
    public static boolean isAfterDate(String date, String limit) {
        Date a = parse(date);
        Date b = parse(limit);
        if (a != null && b != null) {
            return a.after(b);
        }
        return String.valueOf(date).compareTo(String.valueOf(limit)) > 0;
    }

    /** Last day of the month of {@code date} (yyyyMMdd), e.g. "20240215" gives "20240229". */
    public static String getMonthEndDate(String date) {
        return monthEnd(date, 0);
    }

    /** Last day of the month before {@code date} (yyyyMMdd), e.g. "20240315" gives "20240229". */
    public static String getPrevMonthEndDate(String date) {
        return monthEnd(date, -1);
    }

    private static String monthEnd(String date, int monthShift) {
        Date parsed = parse(date);
        if (parsed == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthShift);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format().format(calendar.getTime());
    }

    private static Date parse(String value) {
        if (value == null || value.length() < DATE_PATTERN.length()) {
            return null;
        }
        try {
            return format().parse(value.substring(0, DATE_PATTERN.length()));
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        format.setLenient(false);
        return format;
    }
}
