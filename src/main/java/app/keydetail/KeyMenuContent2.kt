/*
 * Composes the body of a key dropdown or an option chip row, casting the untyped onSelectState
 * list by kind. Each entry gets a click action built once per key or value and handed the shared
 * items and selectedState holders.
 */
package app.keydetail

import com.zaldavia.android.data.PGPKeyEntity
import app.share.KeyInfoContent
import app.share.SwitchedAction
import app.applock.SettingsTextItem
import app.applock.SessionTimeoutAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip

// Kind 0 fills a dropdown menu with one item per key; other kinds fill a flow row with one filter chip per option.
class KeyMenuContent2(
    val onSelectState: List<*>,
    val items: MutableState<*>,
    val selectedState: MutableState<*>,
    val kind: Int
) {

    @Composable
    operator fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // Unchecked cast; a list holding anything other than PGPKeyEntity fails with
                // ClassCastException when an element is read.
                val list = onSelectState as List<PGPKeyEntity>
                var i = 0
                while (i < list.size) {
                    val key = list[i]
                    // remember keyed on the entry rebuilds the action only when the key at that
                    // loop position changes.
                    val onClick = remember(key) { SwitchedAction(key, items, selectedState, 16) }
                    DropdownMenuItem(
                        text = { KeyInfoContent(key, 4) },
                        onClick = onClick
                    )
                    i++
                }
            }

            else -> {
                val entries = onSelectState as List<Pair<*, *>>
                var i = 0
                while (i < entries.size) {
                    val pair = entries[i]
                    // Any Number works here: it is truncated by toInt, so 30L or 30.5 both match
                    // an items value of 30.
                    val value = (pair.first as Number).toInt()
                    val label = pair.second as String
                    val selected = (items.value as Number).toInt() == value
                    val onClick = remember(value) {
                        SessionTimeoutAction(
                            value, items, selectedState, if (kind == 1) 0 else 1
                        )
                    }
                    FilterChip(
                        selected = selected,
                        onClick = onClick,
                        label = {
                            SettingsTextItem(
                                label,
                                if (kind == 1) 0 else 3
                            )
                        }
                    )
                    i++
                }
            }
        }
    }
}
