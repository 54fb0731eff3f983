/*
 * Routes one value into two Compose MutableState holders, with mode choosing how. Most modes cast
 * the argument and write a fixed pair such as (null, item), (false, text) or (text, false), so
 * observers of both states see the update together. Mode 1 steps a numeric scale down while the
 * result reports overflow. Mode 7 filters typed input, and mode 8 splits a stream into a Duration
 * and a Timestamp. The default branch switches the card PIN cache and persists that choice.
 */
package app.share

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.items.ItemDetail
import app.keydetail.KeyDetailSections
import app.layout.InputStream2
import app.pincache.PinCache
import app.batchsave.ProgressTask
import app.text.ProgressResult
import app.time.Duration
import app.values.Timestamp

/** One-argument callback that updates two state holders; [mode] selects the update. */
class ResultCallback(
    val valueState: MutableState<Any?>,
    val flagState: MutableState<Any?>,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val p11 = p1 as ProgressTask
                valueState.value = null
                flagState.value = p11
            }
            1 -> {
                // valueState must already hold a Number. Starting from 1.0, overflowing results
                // give 0.9, 0.81, 0.729 and then 0.6561, which ends below 0.7 because the check
                // comes before shrinking; the next overflow, or any result without overflow, sets
                // flagState to true instead.
                val p11 = p1 as ProgressResult
                // Shrink the value by 10% while overflowing, down to 0.7.
                if ((p11.hasOverflow() && (valueState.value as Number).toFloat() > 0.7f)) {
                    valueState.value = (valueState.value as Number).toFloat() * 0.9f
                } else {
                    flagState.value = true
                }
            }
            // Modes 2, 3 and 4 write the same pair: false into valueState and the string into
            // flagState.
            2 -> {
                val p11 = p1 as String
                valueState.value = false
                flagState.value = p11
            }
            3 -> {
                val p11 = p1 as String
                valueState.value = false
                flagState.value = p11
            }
            4 -> {
                val p11 = p1 as String
                valueState.value = false
                flagState.value = p11
            }
            // Modes 5 and 10 store the string and reset the flag to false, while mode 6 resets
            // flagState to null instead.
            5 -> {
                val p11 = p1 as String
                valueState.value = p11
                flagState.value = false
            }
            6 -> {
                val p11 = p1 as String
                valueState.value = p11
                flagState.value = null
            }
            7 -> {
                val p11 = p1 as String
                // Filtering comes before truncation, so '12a 34-5678' keeps '12 345678', which is
                // then cut to '12 3456'.
                val sb = StringBuilder()
                // Keep ASCII digits and spaces only, at most 7 characters.
                for (sc in p11) {
                    if (sc in '0'..'9' || sc == ' ') {
                        sb.append(sc)
                    }
                }
                valueState.value = sb.toString().take(7)
                flagState.value = false
            }
            8 -> {
                val p11 = p1 as InputStream2
                // The Duration is read at offset 0L of the stream, and the Timestamp comes from
                // the same stream.
                val duration = p11.durationAt(0L)
                valueState.value = Duration(duration)
                val timestamp = p11.timestamp()
                flagState.value = Timestamp(timestamp)
            }
            9 -> {
                val p11 = p1 as ItemDetail
                valueState.value = null
                flagState.value = p11
            }
            10 -> {
                val p11 = p1 as String
                valueState.value = p11
                flagState.value = false
            }
            else -> {
                // Any mode outside 0 to 10 lands here with a Boolean, which is the new cache
                // switch.
                val p11 = p1 as Boolean
                valueState.value = p11
                var prefs_card_pin: SharedPreferences? = null
                prefs_card_pin = PinCache.getPrefs_card_pin()
                var pre_edit_preference_apply: SharedPreferences.Editor? = null
                // Without preferences the switch is only held in valueState and is not persisted;
                // apply writes asynchronously.
                if (prefs_card_pin != null) {
                    val edit = prefs_card_pin!!.edit()
                    if (edit != null) {
                        pre_edit_preference_apply = edit!!.putBoolean("card_pin_cache_enabled", p11)
                    }
                    if (pre_edit_preference_apply != null) {
                        pre_edit_preference_apply!!.apply()
                    }
                }
                // Turning the cache off drops the stored PIN and its time before the remaining
                // time is read, so setDurationState sees the cleared cache.
                if (!p11) {
                    PinCache.cachedPin = null
                    PinCache.cachedPinTime = 0L
                }
                KeyDetailSections.setDurationState(
                    flagState,
                    PinCache.getPinCacheRemainingMillis()
                )
            }
        }
    }
}
