package com.midanor.statistics

import org.json.JSONObject

/**
 * The result of sending an app-open point; see SavePointListener.
 */
class OpenAppListener(dtStatistic: DtStatistic, jsonObject: JSONObject) :
    SavePointListener(dtStatistic, jsonObject, "openApp")
