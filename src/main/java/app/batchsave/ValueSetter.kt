package app.batchsave

import k3.f0_2
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import app.card.ui.j1_2

/**
 * One class serves many setters: kind picks the branch and fixes the type p1 must have, and a
 * mismatch throws ClassCastException.
 */
class ValueSetter(val state: MutableState, val kind: Int) :
    Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val text = p1 as String
                (state.value as (String) -> Unit).invoke(text)
                return Unit
            }
            1 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            2 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            3 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            4 -> {
                val drawScope = p1 as f0_2
                val toClip = state.value as Boolean
                // Kind 4 calls a() only while the state holds true.
                if (toClip) {
                    drawScope.a()
                }
                return Unit
            }
            5 -> {
                val it = p1 as Boolean
                // Kinds 5 and 23 ignore the Boolean and bump a counter, so 2 becomes 3.
                state.value = (state.value as Number).toInt() + 1
                return Unit
            }
            6 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            7 -> {
                val query = p1 as String
                state.value = query
                return Unit
            }
            8 -> {
                val query = p1 as String
                state.value = query
                return Unit
            }
            9 -> {
                val nearDate = p1 as String
                state.value = nearDate
                return Unit
            }
            10 -> {
                val nearDate = p1 as String
                // Kinds 10 and 11 accept digits only: a single non-digit drops the whole input and
                // keeps the old value, while an empty string passes and is stored.
                for (ch in nearDate) {
                    if (!ch.isDigit()) {
                        return Unit
                    }
                }
                state.value = nearDate
                return Unit
            }
            11 -> {
                val stored = p1 as String
                for (ch in stored) {
                    if (!ch.isDigit()) {
                        return Unit
                    }
                }
                state.value = stored
                return Unit
            }
            12 -> {
                val it = p1 as Boolean
                state.value = it
                return Unit
            }
            13 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            14 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            15 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            16 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            17 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            18 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            19 -> {
                val it = p1 as j1_2
                state.value = it
                return Unit
            }
            20 -> {
                val query = p1 as String
                state.value = query
                return Unit
            }
            21 -> {
                val query = p1 as String
                state.value = query
                return Unit
            }
            22 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            23 -> {
                val it = p1 as Boolean
                state.value = (state.value as Number).toInt() + 1
                return Unit
            }
            24 -> {
                val text = p1 as String
                state.value = text
                return Unit
            }
            25 -> {
                val input = p1 as String
                state.value = input
                return Unit
            }
            26 -> {
                val visibility = p1 as SheetValue
                // Kind 26 returns a Boolean instead of Unit, false only when visibility is Hidden
                // and the state is true.
                return visibility != SheetValue.Hidden ||
                    !(state.value as Boolean)
            }
            27 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            28 -> {
                val it = p1 as String
                state.value = it
                return Unit
            }
            else -> {
                // Any kind not listed above stores p1 as a String.
                val it = p1 as String
                state.value = it
                return Unit
            }
        }
    }
}
