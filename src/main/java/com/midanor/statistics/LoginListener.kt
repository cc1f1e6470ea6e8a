package com.midanor.statistics

import org.json.JSONObject

/**
 * The result of sending a login point (sent to jumpPage, so stored as one); see SavePointListener.
 */
class LoginListener(dtStatistic: DtStatistic, jsonObject: JSONObject) :
    SavePointListener(dtStatistic, jsonObject, "jumpPage")
