/*
 * Value object that crosses the bridge as JSON in both directions. BridgeWebView builds outgoing
 * messages with the setters, serialises them with toJson, and reads the page's queue with
 * toArrayList. The fields that are set tell a call from an answer: BridgeWebView treats any
 * message with a responseId as an answer.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the bridge queue, in either direction. A call carries handlerName, data and
 * (when an answer is wanted) callbackId; an answer carries responseId (the callbackId it answers)
 * and responseData.
 */
public class Message {

    /**
     * Key names that the page's bridge script reads and writes; they must match the script
     * exactly.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * The message as the page's bridge script reads it; unset fields are left out.
     */
    public String toJson() {
        // putOpt skips null values, so a call with no callback carries only the keys it set, for
        // example data and handlerName.
        JSONObject json = new JSONObject();
        try {
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads the messages the page's queue held (a JSON array of message objects). Values that are
     * objects, such as data {"handlerName":..,"params":..}, are kept as their JSON text.
     */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        // Null or blank input gives an empty list without parsing.
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            return list;
        }
        try {
            // A malformed array throws here and leaves the list empty. Entries that are not
            // objects are skipped: [1,{"data":"x"}] gives one message.
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    list.add(fromJson(json));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Message fromJson(JSONObject json) {
        Message m = new Message();
        m.callbackId = text(json, CALLBACK_ID);
        m.responseId = text(json, RESPONSE_ID);
        m.responseData = text(json, RESPONSE_DATA);
        m.data = text(json, DATA);
        m.handlerName = text(json, HANDLER_NAME);
        return m;
    }

    private static String text(JSONObject json, String key) {
        // Missing keys and JSON null both give null, so an explicit null never becomes the text
        // "null".
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        // Any other value becomes text: 5 gives "5", true gives "true", and {"a":1} gives its JSON
        // text, so handlers always receive strings.
        return String.valueOf(json.opt(key));
    }
}
