/*
 * Builds the JSON reply for a successful callback: a CallbackResultBean with CODE_SUCCESS, an
 * empty message and the stored result, serialized by Gson with HTML escaping turned off.
 */
package com.midanor.dthybridlib.internal.result;

import android.support.annotation.NonNull;

import com.midanor.dthybridlib.internal.bean.CallbackResultBean;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import org.json.JSONObject;

public final class SuccessResult implements CallbackResult {
    private Object result;

    public SuccessResult() {
        this.result = "success";
    }

    public SuccessResult(@NonNull Object result) {
        if (result instanceof JSONObject) {// 保证转Json字符串的时候，能转成{}
            // Reparsing the JSONObject's text into a Gson tree makes toJson write the object's
            // contents.
            this.result = new JsonParser().parse(result.toString());
        } else {
            this.result = result;
        }

    }

    @Override
    public String toJson() {
        // With HTML escaping off, characters such as < > & = stay literal in the output string.
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(new CallbackResultBean(CODE_SUCCESS, "", result));
    }
}
