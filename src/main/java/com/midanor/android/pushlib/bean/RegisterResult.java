/*
 * Reports the result of registering with a push channel and carries it across a Parcel in the
 * fixed order success, response, errorCode, errorMessage.
 */
package com.midanor.android.pushlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册结果：成功时 response 是推送通道给出的设备注册号，失败时带错误码和错误信息。
 */
public class RegisterResult implements Parcelable {

    private boolean success;
    private String response;
    private int errorCode;
    private String errorMessage;

    public RegisterResult(boolean success, String response, int errorCode, String errorMessage) {
        this.success = success;
        this.response = response;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Must read in exactly the write order of writeToParcel; the int sits between the two strings,
     * so swapping the order would misread both.
     */
    protected RegisterResult(Parcel in) {
        success = in.readByte() != 0;
        response = in.readString();
        errorCode = in.readInt();
        errorMessage = in.readString();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponse() {
        return response;
    }

    /**
     * This is the only setter, so the response can be replaced after the result is built, and a
     * later writeToParcel sends the new value.
     */
    public void setResponse(String response) {
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // success travels as one byte, 1 or 0, and the Parcel constructor reads any non-zero byte
        // back as true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(response);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterResult> CREATOR = new Creator<RegisterResult>() {
        @Override
        public RegisterResult createFromParcel(Parcel in) {
            return new RegisterResult(in);
        }

        @Override
        public RegisterResult[] newArray(int size) {
            return new RegisterResult[size];
        }
    };
}
