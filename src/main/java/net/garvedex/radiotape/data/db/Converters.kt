/*
 * Room type converters that store a List<Long> as comma-joined text, so [3, 14] becomes "3,14" and
 * back.
 */
package net.garvedex.radiotape.data.db

import android.arch.persistence.room.TypeConverter

class Converters {
    @TypeConverter
    fun fromLongListToString(values: List<Long>): String {
        val stringBuilder = StringBuilder()
        values.forEach {
            stringBuilder.append(it)
            stringBuilder.append(",")
        }
        if (stringBuilder.isNotEmpty()) stringBuilder.deleteCharAt(stringBuilder.length - 1)
        return stringBuilder.toString()
    }

    @TypeConverter
    fun fromStringToLongList(value: String): List<Long> {
        // The empty check matters because splitting "" gives one empty piece, which toLong would
        // reject.
        return if (value.isEmpty()) listOf() else value.split(",").toList().map { it.toLong() }
    }

}
