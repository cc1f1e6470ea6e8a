/*
 * Each property reads and writes its own name as a key in the wrapped map.
 */
package com.midanor.statistics.db

class PointInfo(private val map: MutableMap<String, Any>) {
    var _id: Int by map

    var data: String by map

    var type: String by map

    var created_at: Long by map
}
