// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a vendor jar not on Maven Central.
package com.iflytek.cloud;

public interface InitListener {

    /** 0 when the engine is ready, else an error code. */
    void onInit(int code);
}
