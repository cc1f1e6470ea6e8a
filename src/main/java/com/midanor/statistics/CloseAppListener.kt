package com.midanor.statistics

import org.json.JSONObject

/**
 * The result of sending an app-close point; see SavePointListener.
 */
class CloseAppListener(dtStatistic: DtStatistic, jsonObject: JSONObject) :
    SavePointListener(dtStatistic, jsonObject, "closeApp")
