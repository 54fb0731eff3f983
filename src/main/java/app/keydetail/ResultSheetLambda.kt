/*
 * Builds the Compose content for one result sheet in one of two modes, chosen by the integer kind.
 * Kinds 0 to 2 show a summary column of labels, a fingerprint line and a numbered block line. Any
 * other kind shows a scrollable list of user IDs as radio rows. Both public constructors feed one
 * private constructor. It uses two Any-typed slots that hold strings in summary mode, and the user
 * ID list and the selection callback in selector mode. invoke casts these slots back according to
 * kind, so a kind must always be paired with the matching constructor.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * secondaryText and fingerprint are typed Any because the selector constructor stores a
 * List<String> and an (Int) -> Unit in them. The selector constructor always sets kind to 3.
 */
class ResultSheetLambda private constructor(
    private val kind: Int,
    private val primaryText: String,
    private val secondaryText: Any,
    private val fingerprint: Any,
    private val selectedIndex: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Creates a result summary sheet (kinds 0 to 2); [selectedIndex] is the number shown in the block line.
     */
    constructor(
        selectedIndex: Int,
        kind: Int,
        primaryText: String,
        secondaryText: String,
        fingerprint: String,
    ) : this(kind, primaryText, secondaryText, fingerprint, selectedIndex)

    /**
     * Creates a selector sheet showing user ID choices.
     *
     * @param userIds List of user ID strings to display.
     * @param selectedIndex Currently selected index.
     */
    constructor(
        primaryText: String,
        userIds: List<String>,
        selectedIndex: Int,
        onSelect: (Int) -> Unit,
    ) : this(3, primaryText, userIds, onSelect, selectedIndex)

    /**
     * The content is emitted through invokeComposable with the given composer, and kind picks the
     * layout.
     */
    override fun invoke(composer: Composer, int: Int) {
        app.compose.bridge.invokeComposable(composer) { when (kind) {
            // Kind 0 always shows the fingerprint line, even when the fingerprint is blank, and
            // ends with the armored block line.
            0 -> {
                // Each summary kind uses the same column: 12dp padding on all sides and 4dp
                // between lines.
                Column(
                    modifier = Modifier
                                .then(Modifier)
                                .padding(
                                        vertical = 12.dp,
                                        horizontal = 12.dp,
                                    ),
                    verticalArrangement = Arrangement.spacedBy(space = 4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    val primaryLabel = primaryText
                    // These casts hold when the summary constructor is used, because it stores
                    // Strings. A summary built with a kind outside 0 to 2 falls into the selector
                    // branch instead and fails its casts there.
                    val secondaryLabel = secondaryText as String
                    val fingerprintLabel = fingerprint as String
                    if (!primaryLabel.isBlank()) {
                        Text(
                            text = primaryLabel,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // The secondary line is skipped when it is blank or repeats the primary text.
                    // For example, primary "Alice" with secondary "Alice" shows one line only.
                    if (!secondaryLabel.isBlank() && secondaryLabel != primaryLabel) {
                        Text(
                            text = secondaryLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(
                        text = stringResource(
                                R.string.result_sheet_fingerprint_format,
                                fingerprintLabel,
                            ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.copy(
                                fontFamily = FontFamily.Monospace,
                            ),
                    )
                    // selectedIndex is passed as the format argument, so a value of 2 fills the
                    // armored block string with 2.
                    Text(
                        text = stringResource(R.string.result_sheet_armored_block_format, selectedIndex),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Kind 1 matches kind 0 except that the fingerprint line is left out when the
            // fingerprint is blank.
            1 -> {
                Column(
                    modifier = Modifier
                                .then(Modifier)
                                .padding(
                                        vertical = 12.dp,
                                        horizontal = 12.dp,
                                    ),
                    verticalArrangement = Arrangement.spacedBy(space = 4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    val primaryLabel = primaryText
                    val secondaryLabel = secondaryText as String
                    val fingerprintLabel = fingerprint as String
                    if (!primaryLabel.isBlank()) {
                        Text(
                            text = primaryLabel,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    if (!secondaryLabel.isBlank() && secondaryLabel != primaryLabel) {
                        Text(
                            text = secondaryLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Unlike kinds 0 and 2, a blank fingerprint here removes the whole fingerprint
                    // line rather than formatting an empty value.
                    if (!fingerprintLabel.isBlank()) {
                        Text(
                            text = stringResource(
                                    R.string.result_sheet_fingerprint_format,
                                    fingerprintLabel,
                                ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall.copy(
                                    fontFamily = FontFamily.Monospace,
                                ),
                        )
                    }
                    Text(
                        text = stringResource(R.string.result_sheet_armored_block_format, selectedIndex),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Kind 2 has the same layout as kind 0, but the last line uses the revocation block
            // format instead of the armored one.
            2 -> {
                Column(
                    modifier = Modifier
                                .then(Modifier)
                                .padding(
                                        vertical = 12.dp,
                                        horizontal = 12.dp,
                                    ),
                    verticalArrangement = Arrangement.spacedBy(space = 4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    val primaryLabel = primaryText
                    val secondaryLabel = secondaryText as String
                    val fingerprintLabel = fingerprint as String
                    if (!primaryLabel.isBlank()) {
                        Text(
                            text = primaryLabel,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    if (!secondaryLabel.isBlank() && secondaryLabel != primaryLabel) {
                        Text(
                            text = secondaryLabel,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(
                        text = stringResource(
                                R.string.result_sheet_fingerprint_format,
                                fingerprintLabel,
                            ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.copy(
                                fontFamily = FontFamily.Monospace,
                            ),
                    )
                    // The revocation line gets selectedIndex as its format argument in the same
                    // way as the armored line.
                    Text(
                        text = stringResource(R.string.result_sheet_revocation_block_format,
                                selectedIndex,
                            ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            else -> {
                // The scroll state is remembered in composition, so the list keeps its position
                // across recompositions of this sheet.
                val scrollState = rememberScrollState()
                val scrollModifier = Modifier
                            .then(
                                Modifier,
                            ).verticalScroll(scrollState)
                // In selector mode the fingerprint slot holds the selection callback that the
                // selector constructor stored there.
                @Suppress("UNCHECKED_CAST")
                val onSelect = fingerprint as (Int) -> Unit
                Column(
                    modifier = scrollModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The primary text is the heading above the choices, and it is shown even when
                    // blank.
                    Text(
                        text = primaryText,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    @Suppress("UNCHECKED_CAST")
                    val uidList = secondaryText as List<String>
                    Spacer(
                        modifier = Modifier
                                     .then(
                                             Modifier.height(
                                                 height = 8.dp,
                                             ),
                                         ),
                    )
                    // A row is selected only when its index equals selectedIndex. An index of -1,
                    // or one past the end, leaves every radio button unselected.
                    uidList.forEachIndexed { index, uid ->
                        val isSelected = index == selectedIndex
                        // The whole row is the selectable target with a radio-button role. A click
                        // only calls onSelect with the row index and does not change
                        // selectedIndex, so the selection shown changes only when the caller
                        // builds a new sheet with the new index.
                        Row(
                            modifier = Modifier
                                         .then(
                                                 Modifier.fillMaxWidth()
                                                     .then(
                                                         Modifier.selectable(
                                                             selected = isSelected,
                                                             role = Role.RadioButton,
                                                             onClick = {
                                                                 onSelect(
                                                                     index,
                                                                 )
                                                             },
                                                         ),
                                                     ),
                                             ).padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // onClick is null, so taps go to the row's selectable modifier and the
                            // button only draws the selected state.
                            RadioButton(
                                selected = isSelected,
                                onClick = null,
                            )
                            // This spacer puts an 8dp gap between the radio button and the user ID
                            // text.
                            Spacer(
                                modifier = Modifier
                                             .then(
                                                     Modifier.width(
                                                         width = 8.dp,
                                                     ),
                                                 ),
                            )
                            Text(
                                text = uid,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }
                }
            }
        } }
    }
}
