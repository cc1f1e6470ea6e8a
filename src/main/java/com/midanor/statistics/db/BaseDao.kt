package com.midanor.statistics.db

/**
 * Points that could not be sent yet, kept until a resend succeeds.
 */
interface BaseDao {

    /** The stored points of one type ("openApp", "jumpPage", "closeApp", "customEvent"), oldest first. */
    fun query(type: String): List<PointInfo>

    /** Stores the JSON text of a point of this type; returns the new row's _id, or -1 on failure. */
    fun insert(type: String, data: String): Long

    /** Removes the point with this _id; returns the number of rows removed. */
    fun delete(id: Int): Int
}
