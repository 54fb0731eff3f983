/*
 * Draws the inner content of an action button row and picks one of three layouts from variant,
 * reading progress flags from the shared KeyringUiState. Variant 0 shows an icon, a spacer and a
 * search label. Variant 1 shows an optional progress spinner and a preview label. Any other
 * variant shows an optional spinner and a generate label. Each branch first checks whether Compose
 * may skip it; otherwise it emits its children in a fixed order into the caller's row scope.
 */
package app.keydetail

import com.zaldavia.android.R
import helpers.ComposeHelpers
import app.pairing2.KeyDetailScreens
import layout.LayoutModifiers
import layout.RowScope
import material3.IconKit
import material3.ProgressIndicators
import material3.Text
import app.compose.runtime.Composer
import ui.EmptyModifier
import util.ResultUtils

/**
 * One instance serves as a composable lambda, and variant decides at each call which content is
 * drawn; for example, variant 2 falls into the generate branch.
 */
class ActionButtonContent(
    @JvmField val state: KeyringUiState,
    @JvmField val variant: Int,
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        sheetScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                // When the changed mask matches this pattern and the composer allows skipping, the
                // earlier output is kept and nothing below runs. Every branch repeats this check.
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val searchIcon = KeyDetailScreens.searchIcon()
                    val modifier = EmptyModifier.instance
                    IconKit.icon(searchIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, 18f), 0L, composer, 432, 8)
                    LayoutModifiers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, 8f))
                    val labelRes: Int
                    val groupKey: Int
                    // The label and its group key are chosen together, so flipping state.searching
                    // changes both the text and the group the string is read in.
                    if (state.searching) {
                        labelRes = R.string.import_keyserver_search_button_in_progress
                        groupKey = 1126859998
                    } else {
                        labelRes = R.string.import_keyserver_search_button
                        groupKey = 1126862322
                    }
                    Text.render(
                        ComposeHelpers.groupString(composer, groupKey, labelRes, composer, false),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            1 -> {
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The replace group wraps only the conditional spinner and spacer. Their slots
                    // can then appear or vanish between recompositions without shifting the label,
                    // and the group is closed before the label is rendered.
                    composer.startReplaceGroup(-506698590)
                    if (state.previewLoading) {
                        val modifier = EmptyModifier.instance
                        ProgressIndicators.circular(
                            androidx.compose.foundation.layout.c_2.m(modifier, 16f), 0L, 2f, 0L, 0, composer, 390, 26,
                        )
                        LayoutModifiers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, 8f))
                    }
                    composer.end(false)
                    Text.render(
                        ResultUtils.string(R.string.import_preview_button, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(90315702)
                    val keyringState = state
                    if (keyringState.generating) {
                        val modifier = EmptyModifier.instance
                        ProgressIndicators.circular(
                            androidx.compose.foundation.layout.c_2.m(modifier, 20f), 0L, 2f, 0L, 0, composer, 390, 26,
                        )
                        LayoutModifiers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, 8f))
                    }
                    composer.end(false)
                    val groupKey: Int
                    val labelRes: Int
                    // Reads generating again after the spinner group has closed, to pick the label
                    // and its group key. With generating true, the spinner and the in-progress
                    // label appear together.
                    if (keyringState.generating) {
                        groupKey = 90323496
                        labelRes = R.string.keyring_generate_button_in_progress
                    } else {
                        groupKey = 90325596
                        labelRes = R.string.keyring_generate_button
                    }
                    Text.render(
                        ComposeHelpers.replaceGroupString(composer, groupKey, labelRes, composer, false),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
        }
    }
}
