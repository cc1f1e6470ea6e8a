// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a vendor jar not on Maven Central.
package com.iflytek.cloud;

/** An error from the speech engine: a code and its description. */
public class SpeechError extends Exception {

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mDescription;
    }

    /** The description, with the code appended when {@code withCode}. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? mDescription + "(错误码:" + mErrorCode + ")" : mDescription;
    }
}
