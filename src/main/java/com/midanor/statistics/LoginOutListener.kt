package com.midanor.statistics

import org.json.JSONObject

/**
 * The result of sending a logout point (sent to jumpPage, so stored as one); see SavePointListener.
 */
class LoginOutListener(dtStatistic: DtStatistic, jsonObject: JSONObject) :
    SavePointListener(dtStatistic, jsonObject, "jumpPage")
