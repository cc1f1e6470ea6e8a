/*
 * Copies three values out of the raw map at construction; a null map or a missing key leaves that
 * field null, so a map holding only resultStatus 9000 prints
 * resultStatus={9000};memo={null};result={null}.
 */
package com.midanor.dthybrid.info;

import java.util.Map;

/**
 * The map PayTask.payV2 returns: resultStatus ("9000" paid, "8000" in progress, "6001"
 * cancelled...), result (the signed answer to verify on the server) and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
