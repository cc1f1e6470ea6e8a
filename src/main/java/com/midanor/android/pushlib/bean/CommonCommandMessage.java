/*
 * Carries the outcome of one push-service command across a Parcel: the command, whether it
 * succeeded and any error text.
 */
package com.midanor.android.pushlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 操作结果：推送服务执行一个命令（如设置别名、标签）后回报的结果。
 */
public class CommonCommandMessage implements Parcelable {

    private String command;
    private boolean success;
    /**
     * 失败原因，成功时为空
     */
    private String errorDetail;

    public CommonCommandMessage(String command, boolean success, String errorDetail) {
        this.command = command;
        this.success = success;
        this.errorDetail = errorDetail;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other misreads every later field.
     */
    protected CommonCommandMessage(Parcel in) {
        command = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        success = in.readByte() != 0;
        errorDetail = in.readString();
    }

    public String getCommand() {
        return command;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeByte((byte) (success ? 1 : 0));
        // writeString accepts null, so a successful result with no error detail reads back as
        // null.
        dest.writeString(errorDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonCommandMessage> CREATOR = new Creator<CommonCommandMessage>() {
        @Override
        public CommonCommandMessage createFromParcel(Parcel in) {
            return new CommonCommandMessage(in);
        }

        @Override
        public CommonCommandMessage[] newArray(int size) {
            return new CommonCommandMessage[size];
        }
    };
}
