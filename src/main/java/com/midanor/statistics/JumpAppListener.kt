package com.midanor.statistics

import org.json.JSONObject

/**
 * The result of sending a page-jump point; see SavePointListener.
 */
class JumpAppListener(dtStatistic: DtStatistic, jsonObject: JSONObject) :
    SavePointListener(dtStatistic, jsonObject, "jumpPage")
