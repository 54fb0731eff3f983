/*
 * Draws several small pieces of the key detail screen from one class. Each constructor packs its
 * arguments into three untyped slots plus a variant number, and invoke dispatches on that number
 * to a render method that casts the slots back. Variant 0 draws algorithm filter chips and 1 the
 * verify and extra-action buttons. Variant 2 draws a confirm button, 3 the fingerprint with copy
 * and share, 4 a labelled button, and any other number a card-operation confirm button. The casts
 * are unchecked, so a constructor's slot order must match what its render method reads, or
 * composition throws a ClassCastException.
 */
package app.keydetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.obleza.CardOpAction
import cardop.CardOpLabels
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderCardOpActivity
import keyactions.BoundAction
import app.pgp.PgpDefaults
import keydata.KeyInfoResolver
import app.keyring.TrustLevel
import keydialogs.StateAction

/**
 * Content blocks of the key detail screen; [variant] selects which block is drawn.
 */
class KeyDetailContent private constructor(
    private val variant: Int,
    private val enabled: Boolean,
    private val state: Any?,
    private val content: Any?,
    private val payload: Any?,
) {
    /**
     * Variant 1: the callback goes to state, the view model to content and the UI state to
     * payload, matching renderKeyActions.
     */
    constructor(
        viewModel: KeyDetailViewModel,
        enabled: Boolean,
        callback: Function1<*, *>,
        uiState: MutableState<KeyDetailUiState>,
    ) : this(1, enabled, callback, viewModel, uiState)

    /**
     * Variant 2: the text state goes to state, the click handler to content and the UI state to
     * payload.
     */
    constructor(
        onClick: () -> Unit,
        enabled: Boolean,
        uiState: MutableState<KeyDetailUiState>,
        text: MutableState<String>,
    ) : this(2, enabled, text, onClick, uiState)

    /**
     * Variant 4: the callback goes to state, the target state to content and the label to payload.
     */
    constructor(
        callback: Function1<*, *>,
        enabled: Boolean,
        target: MutableState<*>,
        label: String,
    ) : this(4, enabled, callback, target, label)

    /**
     * The caller chooses the variant here. For 0, content must be an ArrayList of choices, payload
     * the selected choice or null, and state the select callback. For 3, content must be a
     * PGPKeyEntity, payload the copy action and state the share action.
     */
    constructor(
        content: Any?,
        payload: Any?,
        state: Function<*>,
        enabled: Boolean,
        variant: Int,
    ) : this(variant, enabled, state, content, payload)

    /**
     * Variant 5: the busy flag goes to state, the input to content and the activity to payload.
     * renderCardButton also handles any variant outside 0 to 4.
     */
    constructor(
        enabled: Boolean,
        input: MutableState<CharSequence>,
        activity: ProviderCardOpActivity,
        busy: MutableState<Boolean>,
    ) : this(5, enabled, busy, input, activity)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> renderAlgorithmRows()
            1 -> renderKeyActions()
            2 -> renderRevokeButton()
            3 -> renderFingerprint()
            4 -> renderCertifyButton()
            else -> renderCardButton()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderAlgorithmRows() {
        val choices = content as ArrayList<PgpDefaults>
        val selected = payload as PgpDefaults?
        val onSelect = state as (PgpDefaults) -> Unit
        for (choice in choices) {
            // Selection is decided by equality with the selected value; when payload is null, no
            // chip is selected.
            val isSelected = choice == selected
            // Keyed on the callback and the choice, so each chip keeps its action across
            // recompositions and gets a new one when either changes.
            val onClick = remember(onSelect, choice) { BoundAction(onSelect, 17, choice) }
            FilterChip(
                selected = isSelected,
                onClick = onClick,
                label = { AlgorithmLabelContent(choice, 0)() },
                enabled = enabled,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderKeyActions() {
        val viewModel = content as KeyDetailViewModel
        val callback = state as Function1<*, *>
        val uiState = payload as MutableState<KeyDetailUiState>
        Row {
            val key = uiState.value.key
            // Resolution is not remembered, so it runs again on every recomposition of this row.
            val resolved = if (key != null) KeyInfoResolver.resolve(key) else null
            val hasResolved = resolved != null
            val current = uiState.value.key
            // With no key loaded, the trust check passes and resolution is skipped, so the verify
            // button still shows. For an own key it never shows.
            if (current == null || !current.isOwnKey) {
                // Offered only for keys that are neither verified nor resolved.
                if (uiState.value.key?.trustLevel != TrustLevel.VERIFIED && !hasResolved) {
                    // The verify action is kept per view model across recompositions.
                    val onVerify = remember(viewModel) { KeyDetailAction(viewModel, 22) }
                    TextButton(onClick = onVerify, content = KeyDetailLabels.verifyContent)
                }
            }
            // The extra-action button appears only when enabled is true.
            if (enabled) {
                val onExtra = remember(viewModel, callback) { BoundAction(viewModel, 24, callback) }
                TextButton(onClick = onExtra, content = KeyDetailLabels.extraActionContent)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderRevokeButton() {
        val onClick = content as () -> Unit
        val uiState = payload as MutableState<KeyDetailUiState>
        val text = state as MutableState<String>
        // While busy the button is always disabled. Otherwise, enabled true also demands non-empty
        // text: busy false, enabled true and empty text gives a disabled button, while enabled
        // false with empty text gives an enabled one.
        TextButton(
            onClick = onClick,
            enabled = !uiState.value.busy && (!enabled || text.value.length > 0),
            content = KeyDetailLabels.confirmContent,
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderFingerprint() {
        val entity = content as PGPKeyEntity
        val onCopy = payload as () -> Unit
        val onShare = state as () -> Unit
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tapping the fingerprint itself also triggers the copy action.
            Text(
                text = entity.formattedFingerprint,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onCopy),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Monospace,
                ),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.clickable(onClick = onCopy),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When enabled is true, the row shows the copied state: a check icon, a fixed
                    // colour and the copied text. Otherwise it shows the copy icon and the
                    // tap-to-copy prompt in the variant colour.
                    Icon(
                        imageVector = if (enabled) Icons.Filled.Check else Icons.Filled.ContentCopy,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = if (enabled) Color(0xFF22C55E) else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = if (enabled) {
                            stringResource(R.string.key_detail_fingerprint_copied)
                        } else {
                            stringResource(R.string.key_detail_fingerprint_tap_to_copy)
                        },
                        color = if (enabled) Color(0xFF22C55E) else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // The share row is always shown and always clickable, whatever enabled is.
                Row(
                    modifier = Modifier.clickable(onClick = onShare),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Share,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(R.string.key_detail_action_share_public_key),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }

    @Composable
    private fun renderCertifyButton() {
        val callback = state as Function1<*, *>
        val target = content as MutableState<*>
        // The action is remembered per callback only, so the target captured at first composition
        // stays in use until the callback changes.
        val onClick = remember(callback) { StateAction(callback, target, 19) }
        val label = payload as String
        TextButton(onClick = onClick, enabled = enabled) {
            Text(label)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderCardButton() {
        val activity = payload as ProviderCardOpActivity
        if (enabled) {
            // Submitting needs the busy flag to be false and the input to be non-empty. When
            // enabled is false, nothing is drawn at all.
            val canSubmit = !(state as MutableState<Boolean>).value &&
                (content as MutableState<CharSequence>).value.length > 0
            // The action is kept per activity across recompositions.
            val onClick = remember(activity) { CardOpAction(activity, 3) }
            TextButton(onClick = onClick, enabled = canSubmit, content = CardOpLabels.confirmContent)
        }
    }
}
