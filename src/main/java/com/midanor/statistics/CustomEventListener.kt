package com.midanor.statistics

import org.json.JSONObject

/**
 * The result of sending a custom event; see SavePointListener.
 */
class CustomEventListener(dtStatistic: DtStatistic, jsonObject: JSONObject) :
    SavePointListener(dtStatistic, jsonObject, "customEvent")
