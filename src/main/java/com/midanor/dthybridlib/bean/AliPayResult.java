/*
 * Copies resultStatus and result from the raw map at construction; a null map or a missing key
 * leaves the field null, and memo is not read, unlike PayResult.
 */
package com.midanor.dthybridlib.bean;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" paid, "6001" cancelled...), result (the
 * signed answer to verify on the server).
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
