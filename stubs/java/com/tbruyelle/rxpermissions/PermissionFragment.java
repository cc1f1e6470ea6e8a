// Stand-in for RxPermissions 0.7 (com.tbruyelle.rxpermissions), not served by Maven Central.
// The headless fragment that asks the system and hands the answer back to RxPermissions.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionFragment extends Fragment {

    interface Callback {
        void onResult(boolean allGranted);
    }

    private final SparseArray<Callback> mCallbacks = new SparseArray<>();
    private int mNextCode = 42;

    void ask(String[] permissions, Callback callback) {
        int code = mNextCode++ & 0xff;
        mCallbacks.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mCallbacks.remove(requestCode);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        callback.onResult(allGranted);
    }
}
