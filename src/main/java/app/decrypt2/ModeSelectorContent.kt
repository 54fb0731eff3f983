package app.decrypt2

import app.share.ActionRunner
import app.share.ComposeTextContent

/**
 * The kind value picks what this draws. 0 and 1 draw the recipients/password choice, with segment
 * or tab labels. 2 lists the selected recipients. Any other value draws the armor on/off pair.
 */
class ModeSelectorContent(
    @JvmField val state: BundleSummaryState,
    @JvmField val viewModel: DecryptViewModel,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val rowScope = p1 as androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
                val composer = p2 as androidx.compose.runtime.Composer
                var changed = (p3 as Number).toInt()
                // If both bits of 6 are clear, bit 4 or bit 2 is set from composer.changed(rowScope).
                // For example, changed 0 with f true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(rowScope)) 4 else 2
                }
                // The skip needs bit 16 and bit 2 set and bit 1 clear, and composer.skipping must also
                // return true. For example, 0x12 qualifies and 0x14 does not.
                if ((changed and 0x13) == 0x12 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {

                // Each option is selected only for its own method, so at most one of the two shows
                // as selected. Neither does for any other method.
                val recipientsSelected = (state.fileEncryptMethod == EncryptMode.RECIPIENTS)
                composer.startReplaceGroup(-760590715)
                val onSelectReal = composer.changedInstance(viewModel)
                var callback = composer.rememberedValue()
                // A new callback is built only when composer.changedInstance(viewModel) is true or the stored
                // value is androidx.compose.runtime.Composer.Empty. Otherwise the value from composer.rememberedValue() is reused.
                if (onSelectReal || callback === androidx.compose.runtime.Composer.Empty) {
                    callback = ActionCallback(this.viewModel, 6)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                // Only the 0xe bits of changed are passed on.
                app.compose.bridge.ChoiceCalls.SegmentedButton(
                    rowScope, recipientsSelected, callback as () -> Unit, app.compose.bridge.ChoiceCalls.itemShape(0, 2, composer),
                    null, false, null, null, null, EncryptLabels.recipientsSegmentLabel, composer, changed and 0xe
                )

                val passwordSelected = (state.fileEncryptMethod == EncryptMode.PASSWORD)
                composer.startReplaceGroup(-760578653)
                val onSelectPassword = composer.changedInstance(viewModel)
                var passwordCallback = composer.rememberedValue()
                if (onSelectPassword || passwordCallback === androidx.compose.runtime.Composer.Empty) {
                    passwordCallback = ActionCallback(this.viewModel, 7)
                    composer.updateRememberedValue(passwordCallback)
                }
                composer.endReplaceGroup()
                app.compose.bridge.ChoiceCalls.SegmentedButton(
                    rowScope, passwordSelected, passwordCallback as () -> Unit, app.compose.bridge.ChoiceCalls.itemShape(1, 2, composer),
                    null, false, null, null, null, EncryptLabels.passwordSegmentLabel, composer, changed and 0xe
                )

                }
            }
            // This is the same layout as kind 0, with tab labels and action codes 15 and 16
            // instead of 6 and 7.
            1 -> {
                val rowScope = p1 as androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
                val composer = p2 as androidx.compose.runtime.Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(rowScope)) 4 else 2
                }
                if ((changed and 0x13) == 0x12 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {

                val recipientsSelected = (state.fileEncryptMethod == EncryptMode.RECIPIENTS)
                composer.startReplaceGroup(-982536252)
                val onSelectReal = composer.changedInstance(viewModel)
                var callback = composer.rememberedValue()
                if (onSelectReal || callback === androidx.compose.runtime.Composer.Empty) {
                    callback = ActionCallback(this.viewModel, 15)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                app.compose.bridge.ChoiceCalls.SegmentedButton(
                    rowScope, recipientsSelected, callback as () -> Unit, app.compose.bridge.ChoiceCalls.itemShape(0, 2, composer),
                    null, false, null, null, null, EncryptLabels.recipientsTabLabel, composer, changed and 0xe
                )

                val passwordSelected = (state.fileEncryptMethod == EncryptMode.PASSWORD)
                composer.startReplaceGroup(-982524638)
                val onSelectPassword = composer.changedInstance(viewModel)
                var passwordCallback = composer.rememberedValue()
                if (onSelectPassword || passwordCallback === androidx.compose.runtime.Composer.Empty) {
                    passwordCallback = ActionCallback(this.viewModel, 16)
                    composer.updateRememberedValue(passwordCallback)
                }
                composer.endReplaceGroup()
                app.compose.bridge.ChoiceCalls.SegmentedButton(
                    rowScope, passwordSelected, passwordCallback as () -> Unit, app.compose.bridge.ChoiceCalls.itemShape(1, 2, composer),
                    null, false, null, null, null, EncryptLabels.passwordTabLabel, composer, changed and 0xe
                )

                }
            }
            2 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // Here no bits are filled in first, and the skip needs bit 16 set with bit 1
                // clear.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Names are counted trimmed and lowercased, so "Alice" and " alice " count as
                    // one name seen twice. Blank names are counted too, but they never lead to an
                    // e-mail suffix.
                    val counts = state.selectedRecipients.groupingBy { it.userName.trim().lowercase() }.eachCount()
                    for (pgpKey in state.selectedRecipients) {

                    // The e-mail is only added when another recipient carries the same name.
                    val showEmail = if (pgpKey.userName.isNotBlank()) {
                        val normalizedName = pgpKey.userName.trim().lowercase()
                        (counts[normalizedName] ?: 0) > 1 && pgpKey.userEmail.isNotBlank()
                    } else false
                    val displayName = if (showEmail) {
                        "${pgpKey.userName} (${pgpKey.userEmail})"
                    } else {
                        // When no e-mail is added, the row falls back from name to e-mail to the
                        // short fingerprint.
                        when {
                            pgpKey.userName.isNotBlank() -> pgpKey.userName
                            pgpKey.userEmail.isNotBlank() -> pgpKey.userEmail
                            else -> pgpKey.shortFingerprint
                        }
                    }
                    composer.startReplaceGroup(1311348275)
                    // The non-short-circuit or runs both calls every time. The callback is rebuilt
                    // when either the view model or this row's key reports true.
                    val onRemoveRecipientReal = composer.changedInstance(viewModel) or composer.changed(pgpKey)
                    var callback = composer.rememberedValue()
                    if (onRemoveRecipientReal || callback === androidx.compose.runtime.Composer.Empty) {
                        callback = ActionRunner(this.viewModel, 20, pgpKey)
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    w1.d1_2.a(
                        callback as () -> Unit,
                        app.compose.bridge.ComposeCalls.rememberComposableLambda(-636187826, ComposeTextContent(displayName, 11), composer),
                        null,
                        false,
                        app.compose.bridge.ComposeCalls.rememberComposableLambda(460892618, ComposeTextContent(displayName, 12), composer),
                        null,
                        null,
                        null,
                        null,
                        composer,
                        196656
                    )
                }

                }
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {

                // signFileArmor drives the two choices in opposite ways, so exactly one of them is
                // selected.
                val selected = state.signFileArmor
                composer.startReplaceGroup(1345132868)
                val onSelectReal = composer.changedInstance(viewModel)
                var callback = composer.rememberedValue()
                if (onSelectReal || callback === androidx.compose.runtime.Composer.Empty) {
                    callback = ActionCallback(this.viewModel, 17)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                app.compose.bridge.ComposeCalls.FilterChip(
                    selected,
                    callback as () -> Unit,
                    EncryptLabels.armorOnLabel,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    384,
                    4088
                )

                val unselected = (!state.signFileArmor)
                composer.startReplaceGroup(1345141061)
                val onUnselectReal = composer.changedInstance(viewModel)
                var unselectCallback = composer.rememberedValue()
                if (onUnselectReal || unselectCallback === androidx.compose.runtime.Composer.Empty) {
                    unselectCallback = ActionCallback(this.viewModel, 18)
                    composer.updateRememberedValue(unselectCallback)
                }
                composer.endReplaceGroup()
                app.compose.bridge.ComposeCalls.FilterChip(
                    unselected,
                    unselectCallback as () -> Unit,
                    EncryptLabels.armorOffLabel,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    384,
                    4088
                )

                }
            }
        }
    }
}
