/*
 * Holds one push message and moves it across a Parcel. JSONObject is not Parcelable, so
 * writeToParcel stores the extras as JSON text and the Parcel constructor rebuilds them through
 * parseExtras. The result is a new object with the same content.
 */
package com.midanor.android.pushlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息：通知（标题、内容、打开的链接、附加字段）或透传消息（只用 content）。
 * Delivered to CommonPushMessageReceiver as a Parcelable extra; the extras travel through the
 * parcel as JSON text.
 */
public class CommonPushMessage implements Parcelable {

    private String title;
    private String content;
    private String url;
    private JSONObject extras;

    public CommonPushMessage(String title, String content, String url, JSONObject extras) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.extras = extras;
    }

    protected CommonPushMessage(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        // This read must stay fourth, matching the write order title, content, url, extras.
        extras = parseExtras(in.readString());
    }

    /**
     * null or text that is not a JSON object gives null extras.
     */
    private static JSONObject parseExtras(String json) {
        // Empty text is treated like null; an empty extras object is written as {} and so reads
        // back as an empty object, not null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        // Null extras are written as a null string, so the reader gets null back.
        dest.writeString(extras == null ? null : extras.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonPushMessage> CREATOR = new Creator<CommonPushMessage>() {
        @Override
        public CommonPushMessage createFromParcel(Parcel in) {
            return new CommonPushMessage(in);
        }

        @Override
        public CommonPushMessage[] newArray(int size) {
            return new CommonPushMessage[size];
        }
    };
}
