/*
 * Reports NFC availability as -1, 0 or 1 by looking up the default adapter for an activity: no
 * adapter means unsupported, and a disabled adapter means off.
 */
package nfc.adapter;

import android.app.Activity;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

public class NfcStatusChecker {

    /**
     * Shared instance; adapter is overwritten on each checkStatus call, so it holds the latest
     * lookup and is null after a check on a device without NFC.
     */
    public static NfcStatusChecker instance = new NfcStatusChecker();
    public NfcAdapter adapter;
    static {
        try {
            String[][] techLists = new String[][] {
                    new String[] {
                            IsoDep.class.getName()
                    },
                    new String[] {
                            NfcA.class.getName()
                    }
            };
            IntentFilter[] techFilters = new IntentFilter[] {
                    new IntentFilter("android.nfc.action.TECH_DISCOVERED", "*/*"),
            };
        } catch (Exception e) {
        }
    }
    /**
     * nfc检测
     *
     * @return -1：表示不支持 0：未启用 1：已启用
     */
    public int checkStatus(Activity activity) {
        adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            return -1;
        } else if (!adapter.isEnabled()) {
            return 0;
        } else {
            return 1;
        }
    }


}
