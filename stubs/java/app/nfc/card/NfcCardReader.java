// Stand-in for the TY NFC card SDK's card flow (app.nfc.card.NfcCardReader), a vendor-internal library not on
// Maven Central. Plain stand-in: the SDK's card reading, top-up and synergy flows (with their keys and commands)
// are not available here, so every flow reports "not available" through the listener's onMessage, no card is
// connected and no command is built.
package app.nfc.card;

import android.app.Activity;
import android.content.Intent;
import android.nfc.tech.IsoDep;

import java.util.HashMap;
import java.util.Map;

import nfc.card.NfcCardManager;
import nfc.listener.NfcListener;

public class NfcCardReader {

    private static final String NOT_AVAILABLE = "读卡功能暂不可用";

    /** Told about every result; the activity when it is a NfcListener. */
    public NfcListener callback;
    /** The channel to the card; stays null in the stand-in, which opens no card. */
    public CardChannel cardChannel;

    public NfcCardReader(Activity activity) {
        CardUtils.sContext = activity.getApplicationContext();
        if (activity instanceof NfcListener) {
            callback = (NfcListener) activity;
        }
    }

    public boolean isConnected() {
        return cardChannel != null && cardChannel.isConnected();
    }

    public void onNfcIntent(Intent intent) {
        notAvailable();
    }

    public void onNfcIntentWithPin(Intent intent, String pin) {
        notAvailable();
    }

    public void onNfcSupportIntent(Intent intent) {
        notAvailable();
    }

    public void readCardData(int mode, String amount) {
        notAvailable();
    }

    public void writeSynergy(String keys, String data) {
        notAvailable();
    }

    /** No synergy information can be read: an empty map. */
    public Map<String, Object> checkSynergyDate(String nowDate, String random) {
        notAvailable();
        return new HashMap<>();
    }

    /** The synergy write command needs the SDK's keys, which the stand-in does not have. */
    public String buildSynergyCommand(String card8084, String rndNumber) {
        throw new UnsupportedOperationException(NOT_AVAILABLE);
    }

    private void notAvailable() {
        if (callback != null) {
            callback.onMessage(NOT_AVAILABLE);
        }
    }

    /** The reader's channel to a card: the card commands of NfcCardManager over one IsoDep. */
    public static class CardChannel extends NfcCardManager {

        public CardChannel(IsoDep isoDep) {
            super(isoDep);
        }

        public boolean isConnected() {
            return isCardConnected();
        }
    }
}
