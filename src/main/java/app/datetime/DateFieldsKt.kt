/*
 * Splits an epoch-millisecond timestamp into GMT calendar fields and packs them into a Ktor
 * GMTDate; a null timestamp leaves the Calendar at the moment it was created.
 */
@file:JvmName("DateFieldsKt")

package app.datetime

import io.ktor.util.date.GMTDate
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@JvmField
val GMT_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT")

fun toDateParts(timestamp: Long?): GMTDate {
    val calendar = Calendar.getInstance(GMT_TIME_ZONE, Locale.ROOT)!!
    if (timestamp != null) {
        calendar.timeInMillis = timestamp
    }
    val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)
    // Both offsets are zero in the GMT zone, so the timestamp stored in the result equals the
    // Calendar's own value.
    val totalOffset = calendar.get(Calendar.DST_OFFSET) + zoneOffset
    val second = calendar.get(Calendar.SECOND)
    val minute = calendar.get(Calendar.MINUTE)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    // Calendar counts weekdays from Sunday = 1; shift so Monday is index 0
    val dayOfWeekIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
    // Sunday, reported as 1, becomes (1 + 5) % 7 = 6, the last index.
    val dayOfWeek = WeekDay.from(dayOfWeekIndex)
    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
    // Calendar months are zero-based, so January reaches Month.from as 0.
    val monthIndex = calendar.get(Calendar.MONTH)
    val month = Month.from(monthIndex)
    val year = calendar.get(Calendar.YEAR)
    return GMTDate(
        second, minute, hour, dayOfWeek, dayOfMonth, dayOfYear, month, year,
        calendar.timeInMillis + totalOffset
    )
}
