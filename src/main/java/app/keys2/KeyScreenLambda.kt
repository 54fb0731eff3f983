/*
 * Builds the Compose UI for several unrelated screens from one function object that holds four
 * untyped captured values and a case number. invoke takes a SlotComposer and a changed-flags
 * number and switches on caseIndex. Each branch casts the four values to the types that screen
 * needs. It then either skips its group or emits content, usually a text button with a remembered
 * click action, or layouts built node by node. Case 4 hands off to renderImportPreview. The caller
 * must supply the values in the order the chosen case casts them; any mismatch fails with a
 * ClassCastException at composition time.
 */
package app.keys2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import app.batchsave.PendingAction
import app.compose.focus.FocusHandle
import app.compose.font.FontWeights
import app.compose.graphics.ColorAdjust
import app.compose.graphics.ColorFactory
import app.compose.icons.FileIcons
import app.compose.icons.KeyIcons
import app.compose.icons.LinkIcons
import app.compose.keyboard.KeyboardSettings
import app.compose.keyevent.KeyEventModifiers
import app.compose.keyhash.CompositeKeyHelper
import app.compose.lambda.ComposableContent
import app.compose.lambda.ComposableLambdas
import app.compose.layout.Arrangements
import app.compose.layout.BoxPolicies
import app.compose.layout.ColumnPolicies
import app.compose.layout.RowPolicies
import app.compose.layout.Spacers
import app.compose.material.AppBarComponent
import app.compose.material.ButtonStyles
import app.compose.material.CheckboxComponent
import app.compose.material.ColorLocals
import app.compose.material.ColorPalette
import app.compose.material.IconComponent
import app.compose.material.InteractionLocals
import app.compose.material.MaterialWidgets
import app.compose.material.MenuComponent
import app.compose.material.MessageHostState
import app.compose.material.ShapeLocals
import app.compose.material.ShapeScale
import app.compose.material.SurfaceComponent
import app.compose.material.TextComponent
import app.compose.material.TextFieldComponent
import app.compose.material.TypeScale
import app.compose.material.TypographyLocals
import app.compose.node.NodeOps
import app.compose.outline.ComposeOutlines
import app.compose.platform.InputController
import app.compose.runtime.ComposerConstants
import app.compose.runtime.MutableValue
import app.compose.runtime.RuntimeHelpers
import app.compose.runtime.RuntimeObjects
import app.compose.runtime.SlotComposer
import app.compose.transform.PasswordMask
import app.compose.ui.Alignments
import app.compose.ui.ModifierMaterializer
import app.compose.ui.ModifierRoot
import app.compose.util.ComposeResources
import app.coroutines.TaskScope
import app.decrypt2.DecryptComposableLambdas
import app.decrypt2.DecryptUiState
import app.decrypt2.EncDecViewModel
import app.decrypt2.KeyChipContent
import app.decrypt2.SignerLabelContent
import app.decrypt2.StateFlagLambda
import app.decrypt2.ViewModelCallback
import app.diagnostics.ImportDiagnostics
import app.keydetail.CapturedAction
import app.keydetail.KeyDetailComposableLambdas
import app.keydetail.KeyDetailRows
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.LeftOutLabels
import app.keydetail.SignerMenuContent
import app.keys3.ImportPreview
import app.pgp.PrimaryStub
import app.prefs.PrefsComposableLambdas
import app.settings.DataClearLambdas
import app.settings.SettingsComposableLambdas
import app.applock.SettingsUiState
import app.applock.SettingsViewModel
import app.share.SwitchedAction
import app.store.model.PassFolder
import app.store.model.PassStoreRef
import app.toggle.StateSetterLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity
import com.zaldavia.android.provider.ProviderRecipientReviewActivity

/**
 * Composable content for several screens; [caseIndex] selects which content is emitted.
 */
class KeyScreenLambda(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Emits the import preview for case 4. The four captured values are read as the preview,
     * optional diagnostics, an optional source URL and an optional source file name. One padded
     * column holds sections in a fixed order: header row, offline-primary note,
     * user/fingerprint/algorithm rows, left-out subkeys, further keys, diagnostics, source URL,
     * source file and status. Each optional section is wrapped in its own replace group, so the
     * group is opened and closed on every pass even when the section draws nothing, and the slot
     * layout stays the same across recompositions. The method always returns Unit.
     */
    private fun renderImportPreview(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as SlotComposer
        val changed = (changedArg as Number).toInt()
        val centerVertically = Alignments.centerVertically
        // The low two bits of changed equal 2 when the caller reports no argument changes. If the
        // composer also says it may skip, the whole body is bypassed and the nodes from the last
        // pass stay as they are.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // spacing is used twice: as the gap between the column's children and as the width of
            // the spacer between the header icon and its label.
            val padding = 16f
            val modifier = ModifierRoot.INSTANCE
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, padding)
            val spacing = 8f
            val arrangement = Arrangements.spacedBy(spacing)
            // firstArg must be a non-null ImportPreview. The other three are nullable, and a null
            // value hides the matching section further down.
            val preview = firstArg as ImportPreview
            val diagnostics = secondArg as ImportDiagnostics?
            val sourceUrl = thirdArg as String?
            val sourceFile = fourthArg as String?
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(arrangement, Alignments.start, composer, 6)
            // The compound key hash, the current composition locals and the materialized modifier
            // are all captured before startReusableNode. The new node therefore receives values
            // taken from the enclosing context.
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnModifier = ModifierMaterializer.materialize(composer, paddedModifier)
            val factory = NodeOps.constructor
            // This is the node-emission pattern used throughout. On the first composition
            // (inserting) a fresh layout node is created from the factory; on later passes the
            // existing node is reused with useNode. In both cases the same setters follow, and the
            // node is closed by the matching endGroup(true) at the end of the method.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            // Measure policy, composition locals, key hash and modifier are pushed onto the node
            // in this order, right after it has been created or reused.
            RuntimeHelpers.applySetter(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocalMap = NodeOps.setCompositionLocalMap
            RuntimeHelpers.applySetter(composer, columnLocals, setCompositionLocalMap)
            val setCompositeKeyHash = NodeOps.setCompositeKeyHash
            // The hash setter runs only on insert, or when the remembered hash differs from the
            // current one. An unchanged hash on a reused node leads to no update call.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                CompositeKeyHelper.updateHash(columnHash, composer, columnHash, setCompositeKeyHash)
            }
            val setModifier = NodeOps.setModifier
            RuntimeHelpers.applySetter(composer, columnModifier, setModifier)

            // Header row: key type icon and label
            val headerPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
            // The header row repeats the node pattern with a row policy, vertically centered, as a
            // child of the column.
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap()
            val headerModifier = ModifierMaterializer.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.applySetter(composer, headerPolicy, setMeasurePolicy)
            RuntimeHelpers.applySetter(composer, headerLocals, setCompositionLocalMap)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                CompositeKeyHelper.updateHash(headerHash, composer, headerHash, setCompositeKeyHash)
            }
            RuntimeHelpers.applySetter(composer, headerModifier, setModifier)
            val keyIcon = KeyIcons.keyIcon()
            // The tint choice sits in its own replace group because only the public-key branch
            // reads a composition local. The group keeps the slots aligned whichever branch runs.
            composer.startReplaceGroup(-1359668723)
            // These preview fields are read once here. leftOut, offlinePrimary and otherKeys also
            // decide which later sections appear.
            val hasSecretKey = preview.hasSecretKey
            val leftOut = preview.leftOut
            val offlinePrimary = preview.offlinePrimary
            val otherKeys = preview.otherKeys
            // A preview with a secret key gets a fixed ARGB colour; a public-only preview uses the
            // theme's onSurfaceVariant. The same rule picks labelColor below, so the icon and its
            // label always match.
            val iconTint = if (hasSecretKey) {
                ColorFactory.fromArgb(4287323382L)
            } else {
                (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant
            }
            composer.endGroup(false)
            IconComponent.icon(keyIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, 20f), iconTint, composer, 432, 0)
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
            // The label has three cases, checked in order. With a secret key and a non-null
            // offlinePrimary, the offline-primary key-pair string is used. With a secret key and
            // no offlinePrimary, the plain key-pair string is used. Without a secret key, the
            // public-only string is used, whatever offlinePrimary holds. Each branch passes its
            // own group key.
            val typeLabel = if (hasSecretKey && offlinePrimary != null) {
                ComposeOutlines.groupedString(composer, -1359656453, R.string.import_preview_type_key_pair_offline_primary, composer, false)
            } else if (hasSecretKey) {
                ComposeOutlines.groupedString(composer, -1359652341, R.string.import_preview_type_key_pair, composer, false)
            } else {
                ComposeOutlines.groupedString(composer, -1359649586, R.string.import_preview_type_public_only, composer, false)
            }
            val typographyLocal = TypographyLocals.localTypography
            val titleStyle = (composer.consume(typographyLocal) as TypeScale).titleSmall
            val emphasis = FontWeights.emphasized
            composer.startReplaceGroup(-1359642962)
            val labelColor = if (hasSecretKey) {
                ColorFactory.fromArgb(4287323382L)
            } else {
                (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant
            }
            composer.endGroup(false)
            TextComponent.text(typeLabel, null, labelColor, 0L, emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498)
            // Closes the header row node opened at the startReusableNode above. The column stays
            // open.
            composer.endGroup(true)

            composer.startReplaceGroup(2114337104)
            // The note appears only when offlinePrimary is set. PrimaryStub.CARD selects the
            // card-specific wording; any other non-null value gets the general offline-primary
            // note.
            if (offlinePrimary != null) {
                val note = ComposeResources.stringResource(
                    if (offlinePrimary == PrimaryStub.CARD) R.string.import_preview_offline_primary_note_card
                    else R.string.import_preview_offline_primary_note,
                    composer,
                )
                val noteStyle = (composer.consume(typographyLocal) as TypeScale).bodySmall
                TextComponent.text(note, null, (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, noteStyle, composer, 0, 0, 65530)
            }
            composer.endGroup(false)

            MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
            val userLabel = ComposeResources.stringResource(R.string.import_preview_detail_user_label, composer)
            // A blank user id, meaning empty or whitespace only, is shown as the placeholder
            // string. Because that stringResource call is conditional, it gets its own group.
            composer.startReplaceGroup(2114357020)
            val userId = preview.userId
            val userValue = if (userId.isBlank()) ComposeResources.stringResource(R.string.import_preview_detail_user_empty, composer) else userId
            composer.endGroup(false)
            KeyDetailRows.detailRow(userLabel, userValue, false, composer, 0, 4)
            val fingerprintLabel = ComposeResources.stringResource(R.string.import_preview_detail_fingerprint_label, composer)
            // The fingerprint is uppercased and split into groups of four characters joined by
            // spaces. For example, "0a1b2c3d4e" becomes "0A1B 2C3D 4E"; the last group can be
            // shorter than four.
            val fingerprint = preview.fingerprint.uppercase()
            KeyDetailRows.detailRow(fingerprintLabel, fingerprint.chunked(4).joinToString(" "), true, composer, 384, 0)
            KeyDetailRows.detailRow(ComposeResources.stringResource(R.string.import_preview_detail_algorithm_label, composer), preview.algorithm, false, composer, 0, 4)

            // Subkeys that were not imported
            composer.startReplaceGroup(2114391501)
            // The left-out section appears only when the preview lists at least one subkey that
            // was left out. Its title uses the emphasized weight, and the rows below it do not.
            if (!leftOut.isEmpty()) {
                MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
                val leftOutTitle = ComposeResources.stringResource(R.string.import_preview_left_out_title, composer)
                val leftOutTitleStyle = (composer.consume(typographyLocal) as TypeScale).bodySmall
                TextComponent.text(leftOutTitle, null, (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant, 0L, emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, leftOutTitleStyle, composer, 196608, 0, 65498)
                for (leftOutSubkey in leftOut) {
                    val knownReasons = LeftOutLabels.knownReasons
                    val algorithmLabel = LeftOutLabels.algorithmLabel(leftOutSubkey.subkey)
                    // Each row fills the format string with the algorithm label, a short key id
                    // and the reason label. "%016X" zero-pads the key id to 16 uppercase hex
                    // digits, and takeLast(8) keeps the low 32 bits: keyId 0x1234 gives
                    // "0000000000001234" and then "00001234".
                    val rowText = ComposeResources.formattedString(
                        R.string.import_preview_left_out_row_format,
                        arrayOf(
                            algorithmLabel,
                            String.format("%016X", leftOutSubkey.subkey.keyId).takeLast(8),
                            ComposeResources.stringResource(LeftOutLabels.reasonLabel(leftOutSubkey.reason), composer),
                        ),
                        composer,
                    )
                    val rowStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodySmall
                    TextComponent.text(rowText, null, (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, rowStyle, composer, 0, 0, 65530)
                }
            }
            composer.endGroup(false)

            // Further keys found in the same input
            composer.startReplaceGroup(2114426956)
            // The further-keys section uses otherKeys.size both as the plural quantity and as the
            // format argument. With 2 extra keys, the plural form for 2 is chosen and shows the
            // number 2. The heading is drawn in the theme's error colour.
            if (!otherKeys.isEmpty()) {
                MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
                val moreKeys = ComposeResources.pluralString(R.plurals.import_preview_more_keys, otherKeys.size, arrayOf<Any>(otherKeys.size), composer)
                val moreKeysStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodySmall
                val moreKeysWeight = FontWeights.emphasized
                TextComponent.text(moreKeys, null, (composer.consume(ColorLocals.localColors) as ColorPalette).error, 0L, moreKeysWeight, null, 0L, null, 0L, 0, false, 0, 0, null, moreKeysStyle, composer, 196608, 0, 65498)
                // Each further key gets a user row and a grouped fingerprint row, with the same
                // blank-user fallback and four-character grouping as the main key. No algorithm
                // row is shown for these keys.
                for (otherKey in otherKeys) {
                    val otherUserLabel = ComposeResources.stringResource(R.string.import_preview_detail_user_label, composer)
                    // This group is opened inside the loop. Each key therefore adds one group per
                    // pass, in list order, around its conditional placeholder lookup.
                    composer.startReplaceGroup(2114450172)
                    var otherUserId = otherKey.userId
                    if (otherUserId.isBlank()) {
                        otherUserId = ComposeResources.stringResource(R.string.import_preview_detail_user_empty, composer)
                    }
                    composer.endGroup(false)
                    KeyDetailRows.detailRow(otherUserLabel, otherUserId, false, composer, 0, 4)
                    val otherFingerprintLabel = ComposeResources.stringResource(R.string.import_preview_detail_fingerprint_label, composer)
                    val otherFingerprint = otherKey.fingerprint.uppercase()
                    KeyDetailRows.detailRow(otherFingerprintLabel, otherFingerprint.chunked(4).joinToString(" "), true, composer, 384, 0)
                }
            }
            composer.endGroup(false)

            composer.startReplaceGroup(2114480668)
            // Diagnostics are optional. When present, a divider and the diagnostics section are
            // added; when null, the group stays empty.
            if (diagnostics != null) {
                MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
                KeyDetailRows.diagnosticsSection(diagnostics, composer, 0)
            }
            composer.endGroup(false)

            // Source URL row
            composer.startReplaceGroup(2114489643)
            // The source URL row is the only row here aligned to the top rather than the vertical
            // center. The link icon sits next to the formatted URL text in its own row node.
            if (sourceUrl != null) {
                MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
                val top = Alignments.top
                val urlPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, top, composer, 48)
                val urlHash = composer.compoundKeyHash
                val urlLocals = composer.currentCompositionLocalMap()
                val urlModifier = ModifierMaterializer.materialize(composer, modifier)
                val urlFactory = NodeOps.constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(urlFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.applySetter(composer, urlPolicy, NodeOps.setMeasurePolicy)
                RuntimeHelpers.applySetter(composer, urlLocals, NodeOps.setCompositionLocalMap)
                val urlSetHash = NodeOps.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != urlHash) {
                    CompositeKeyHelper.updateHash(urlHash, composer, urlHash, urlSetHash)
                }
                RuntimeHelpers.applySetter(composer, urlModifier, NodeOps.setModifier)
                val linkIcon = LinkIcons.linkIcon()
                val colorsLocal = ColorLocals.localColors
                val linkTint = (composer.consume(colorsLocal) as ColorPalette).onSurfaceVariant
                IconComponent.icon(linkIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, 14f), linkTint, composer, 432, 0)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, 6f))
                val urlText = ComposeResources.formattedString(R.string.import_preview_source_url_format, arrayOf<Any>(sourceUrl), composer)
                val urlStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodySmall
                TextComponent.text(urlText, null, (composer.consume(colorsLocal) as ColorPalette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, urlStyle, composer, 0, 0, 65530)
                // Closes the URL row node; the surrounding replace group is closed on the next
                // line.
                composer.endGroup(true)
            }
            composer.endGroup(false)

            // Source file row
            composer.startReplaceGroup(2114514882)
            // The source file row mirrors the URL row, with a file icon, centered alignment and
            // the file-name format string.
            if (sourceFile != null) {
                MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
                val filePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                val fileHash = composer.compoundKeyHash
                val fileLocals = composer.currentCompositionLocalMap()
                val fileModifier = ModifierMaterializer.materialize(composer, modifier)
                val fileFactory = NodeOps.constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(fileFactory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.applySetter(composer, filePolicy, NodeOps.setMeasurePolicy)
                RuntimeHelpers.applySetter(composer, fileLocals, NodeOps.setCompositionLocalMap)
                val fileSetHash = NodeOps.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != fileHash) {
                    CompositeKeyHelper.updateHash(fileHash, composer, fileHash, fileSetHash)
                }
                RuntimeHelpers.applySetter(composer, fileModifier, NodeOps.setModifier)
                val fileIcon = FileIcons.fileIcon()
                val colorsLocal = ColorLocals.localColors
                val fileTint = (composer.consume(colorsLocal) as ColorPalette).onSurfaceVariant
                IconComponent.icon(fileIcon, null, androidx.compose.foundation.layout.c_2.m(modifier, 14f), fileTint, composer, 432, 0)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, 6f))
                val fileText = ComposeResources.formattedString(R.string.import_preview_source_file_format, arrayOf<Any>(sourceFile), composer)
                val fileStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodySmall
                TextComponent.text(fileText, null, (composer.consume(colorsLocal) as ColorPalette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, fileStyle, composer, 0, 3120, 55290)
                // Closes the file row node before its replace group ends.
                composer.endGroup(true)
            }
            composer.endGroup(false)

            composer.startReplaceGroup(2114545078)
            // The status section is drawn only when the preview reports hasStatus. It receives the
            // primary and secondary status values together.
            if (preview.hasStatus) {
                MaterialWidgets.divider(null, 0.0f, 0L, composer, 0, 7)
                KeyDetailRows.statusSection(preview.statusPrimary, preview.statusSecondary, composer, 0)
            }
            composer.endGroup(false)
            // Closes the outer column node. Every startReusableNode in this method now has its
            // matching endGroup(true).
            composer.endGroup(true)
        }
        return Unit
    }

    /**
     * Composable entry point. composerArg must be a SlotComposer and changedArg a Number holding
     * the changed flags. The captured fields are copied into locals once, and caseIndex picks the
     * branch. Values 0 to 10 have dedicated branches; any other value, negative ones included,
     * falls through to the data-clear step in the else branch. Every path returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = ModifierRoot.INSTANCE
        // rememberedValue returns this sentinel when a slot has never been written. Every branch
        // compares against it to detect a first composition.
        val empty = ComposerConstants.EMPTY
        val fourth = fourthArg
        val third = thirdArg
        val second = secondArg
        val first = firstArg
        when (caseIndex) {
            // Case 0 builds the confirm button of the recipient review. It uses the activity, the
            // intent, the review model and the selected recipients, which must be a LinkedHashSet.
            0 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val reviewModel = third as RecipientReviewModel
                val intent = second as Intent
                val activity = first as ProviderRecipientReviewActivity
                val recipients: Collection<*> = fourth as LinkedHashSet<*>
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(607767759)
                    // Booleans are combined with `or`, not `||`, so every changed check runs on
                    // each pass even after one returns true. The number of slots read therefore
                    // stays the same between compositions.
                    val invalid = composer.changed(activity) or composer.changedInstance(intent) or
                        composer.changedInstance(reviewModel) or composer.changedInstance(recipients)
                    var onClick = composer.rememberedValue()
                    // The click action is rebuilt only on first composition or when one of the
                    // four tracked inputs changed. Otherwise the same remembered instance is
                    // passed to the button.
                    if (invalid || onClick === empty) {
                        onClick = PendingAction(activity, intent, reviewModel, recipients, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endGroup(false)
                    // The third argument is false when the recipient set is empty.
                    MaterialWidgets.textButton(action, null, !recipients.isEmpty(), null, null, null, KeysComposableLambdas.confirmButtonContent, composer, 805306368, 506)
                }
            }

            // Case 1 builds a single clickable row. first is the click action, second the leading
            // content, third the title and fourth the subtitle.
            1 -> {
                val composer = composerArg as SlotComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // first is cast to a () -> Unit and placed in the row's modifier chain. A
                    // value of another type fails here, before anything is emitted.
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.e(modifier, false, null, first as () -> Unit, 7),
                        16f,
                    ).then(androidx.compose.foundation.layout.c_2.a)
                    val centerVertically = Alignments.centerVertically
                    val leading = second as ComposableContent
                    val title = third as String
                    val subtitle = fourth as String
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    RuntimeHelpers.applySetter(composer, rowPolicy, setMeasurePolicy)
                    val setCompositionLocalMap = NodeOps.setCompositionLocalMap
                    RuntimeHelpers.applySetter(composer, rowLocals, setCompositionLocalMap)
                    val setCompositeKeyHash = NodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        CompositeKeyHelper.updateHash(rowHash, composer, rowHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    RuntimeHelpers.applySetter(composer, rowMaterialized, setModifier)
                    // The leading content is composed first inside the row, with changed flags 0.
                    // It is followed by a 14-unit spacer before the text column.
                    leading.invoke(composer, 0)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.q(modifier, 14f))
                    val weight = 1.0f
                    // The weight is fixed at 1.0, so this check passes and the clamp to
                    // Float.MAX_VALUE leaves it unchanged. LayoutWeightElement(1.0, true) lets the
                    // text column take the row width left after the leading content and the
                    // spacer.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    val clampedWeight = if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight
                    val weightElement = LayoutWeightElement(clampedWeight, true)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnMaterialized = ModifierMaterializer.materialize(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.applySetter(composer, columnPolicy, setMeasurePolicy)
                    RuntimeHelpers.applySetter(composer, columnLocals, setCompositionLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        CompositeKeyHelper.updateHash(columnHash, composer, columnHash, setCompositeKeyHash)
                    }
                    RuntimeHelpers.applySetter(composer, columnMaterialized, setModifier)
                    val typographyLocal = TypographyLocals.localTypography
                    // The title is drawn with titleSmall in the default colour (0L); the subtitle
                    // below uses bodySmall in onSurfaceVariant.
                    TextComponent.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as TypeScale).titleSmall, composer, 0, 0, 65534)
                    val subtitleStyle = (composer.consume(typographyLocal) as TypeScale).bodySmall
                    TextComponent.text(subtitle, null, (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Two closes in sequence: first the weighted text column, then the outer row
                    // node.
                    composer.endGroup(true)
                    composer.endGroup(true)
                }
            }

            // Case 2 builds the passphrase prompt. It shows an optional key chip, an explainer
            // text, a passphrase field wired to the view model, and an optional error line. first
            // is a nullable PGPKeyEntity; second, third and fourth are the UI state, the focus
            // handle and the view model.
            2 -> {
                val composer = composerArg as SlotComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val entity = first as PGPKeyEntity?
                    val uiState = second as DecryptUiState
                    val focusHandle = third as FocusHandle
                    val viewModel = fourth as EncDecViewModel
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.applySetter(composer, columnPolicy, NodeOps.setMeasurePolicy)
                    RuntimeHelpers.applySetter(composer, columnLocals, NodeOps.setCompositionLocalMap)
                    val setCompositeKeyHash = NodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        CompositeKeyHelper.updateHash(columnHash, composer, columnHash, setCompositeKeyHash)
                    }
                    RuntimeHelpers.applySetter(composer, columnModifier, NodeOps.setModifier)
                    composer.startReplaceGroup(2105524810)
                    // A null entity skips both the chip and the 12-unit spacer after it, so the
                    // explainer moves to the top of the column.
                    if (entity != null) {
                        // Prefer the user name, then the e-mail, then the short fingerprint
                        val displayName = if (!entity.userName.isBlank()) entity.userName
                        else if (!entity.userEmail.isBlank()) entity.userEmail
                        else entity.shortFingerprint
                        // The chip uses the small shape and the surface variant colour at half
                        // alpha. Its content lambda is remembered under a fixed key and captures
                        // the chosen display name and the entity.
                        val chipShape = (composer.consume(ShapeLocals.localShapes) as ShapeScale).small
                        val chipColor = ColorAdjust.withAlpha(0.5f, (composer.consume(ColorLocals.localColors) as ColorPalette).surfaceVariant)
                        SurfaceComponent.surface(
                            androidx.compose.foundation.layout.c_2.a, chipShape, chipColor, 0L, 0.0f, 0.0f,
                            ComposableLambdas.rememberLambda(159896393, KeyChipContent(displayName, entity, 0), composer),
                            composer, 12582918, 120,
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, 12f))
                    }
                    composer.endGroup(false)
                    val explainer = ComposeResources.stringResource(R.string.decrypt_passphrase_explainer, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    TextComponent.text(explainer, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as TypeScale).bodySmall, composer, 0, 0, 65534)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, 12f))
                    // The field shows uiState.passphrase as given. Edits go out only through the
                    // onValueChange callback remembered below.
                    val passphrase = uiState.passphrase
                    val keyboardSettings = KeyboardSettings(7, 0, 123)
                    val passwordMask = PasswordMask()
                    val focusModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.a, focusHandle)
                    // Two callbacks are remembered in separate groups. The key handler (code 28)
                    // and the value-change handler (code 29) are both rebuilt only when the view
                    // model instance changes.
                    composer.startReplaceGroup(2105618427)
                    val keyHandlerInvalid = composer.changedInstance(viewModel)
                    var keyHandler = composer.rememberedValue()
                    if (keyHandlerInvalid || keyHandler === empty) {
                        keyHandler = ViewModelCallback(viewModel, 28)
                        composer.updateRememberedValue(keyHandler)
                    }
                    val onKey = keyHandler as (Any?) -> Unit
                    composer.endGroup(false)
                    // The key handler is attached on top of the focus modifier built from
                    // focusHandle, so it applies to the same field that the focus handle targets.
                    val fieldModifier = KeyEventModifiers.onKey(0, composer, focusModifier, onKey)
                    composer.startReplaceGroup(2105600251)
                    val changeHandlerInvalid = composer.changedInstance(viewModel)
                    var changeHandler = composer.rememberedValue()
                    if (changeHandlerInvalid || changeHandler === empty) {
                        changeHandler = ViewModelCallback(viewModel, 29)
                        composer.updateRememberedValue(changeHandler)
                    }
                    val onValueChange = changeHandler as (Any?) -> Unit
                    composer.endGroup(false)
                    TextFieldComponent.textField(
                        passphrase, onValueChange, fieldModifier, false, null, DecryptComposableLambdas.passphraseLabel,
                        null, null, null, null, false, passwordMask, keyboardSettings, null, true, 0, 0, null, null,
                        composer, 1572864, 12779520, 8208312,
                    )
                    // The error message, when non-null, is shown below the field after an 8-unit
                    // spacer, using the error colour and bodySmall.
                    val errorMessage = uiState.errorMessage
                    composer.startReplaceGroup(2105631933)
                    if (errorMessage != null) {
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, 8f))
                        TextComponent.text(errorMessage, null, (composer.consume(ColorLocals.localColors) as ColorPalette).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as TypeScale).bodySmall, composer, 0, 0, 65530)
                    }
                    composer.endGroup(false)
                    composer.endGroup(true)
                }
            }

            // Case 3 builds the main action button. first is the activity, second the view model,
            // third a label string and fourth a MutableValue.
            3 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val label = third as String
                val viewModel = second as EncDecViewModel
                val activity = first as MainActivity
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-875397265)
                    // Invalidation tracks the activity, the view model and the label. The
                    // MutableValue from fourth is captured into the action without being checked,
                    // which relies on it keeping its identity.
                    val invalid = composer.changedInstance(activity) or composer.changedInstance(viewModel) or composer.changed(label)
                    val state = fourth as MutableValue
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = PendingAction(activity, viewModel, label, state, 7)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endGroup(false)
                    MaterialWidgets.textButton(action, null, false, null, null, null, DecryptComposableLambdas.mainActionContent, composer, 805306368, 510)
                }
            }

            // Case 4 is handled by renderImportPreview, which does its own skip check and returns
            // Unit.
            4 -> return renderImportPreview(composerArg, changedArg)

            // Case 5 builds the key-detail confirm button. first is a Context, second the view
            // model, third a MutableValue captured by the action, and fourth a MutableValue
            // holding a KeyDetailUiState.
            5 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val viewModel = second as KeyDetailViewModel
                val context = first as Context
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1948161526)
                    val invalid = composer.changedInstance(context) or composer.changedInstance(viewModel)
                    val state = third as MutableValue
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = SwitchedAction(context, state, viewModel, 20)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endGroup(false)
                    // isBusy is read from the state during composition. A change to busy
                    // recomposes this button, and while busy the third argument becomes false.
                    MaterialWidgets.textButton(
                        action, null, !((fourth as MutableValue).value as KeyDetailUiState).isBusy, null, null, null,
                        KeyDetailComposableLambdas.confirmContent, composer, 805306368, 506,
                    )
                }
            }

            // Case 6 builds a destructive text button. Its action captures the view model, the
            // context, a task scope and a message host state, and it is rebuilt when any of the
            // first three changes.
            6 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val scope = third as TaskScope
                val context = second as Context
                val viewModel = first as KeyDetailViewModel
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1947262636)
                    val invalid = composer.changedInstance(viewModel) or composer.changedInstance(context) or composer.changedInstance(scope)
                    val hostState = fourth as MessageHostState
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        val created = PendingAction(viewModel, context, scope, hostState, 12)
                        composer.updateRememberedValue(created)
                        onClick = created
                    }
                    val action = onClick as () -> Unit
                    composer.endGroup(false)
                    val contentPadding = ButtonStyles.contentPadding
                    // Button colours are built from the theme's error colour, so this action is
                    // set apart from the plain confirm buttons in the other cases.
                    MaterialWidgets.textButton(
                        action, null, false, null,
                        ButtonStyles.textButtonColors((composer.consume(ColorLocals.localColors) as ColorPalette).error, composer),
                        null, KeyDetailComposableLambdas.destructiveContent, composer, 805306368, 494,
                    )
                }
            }

            // Case 7 lists three signing-default slots, each with a button that opens a dropdown
            // to choose a signer key. first is the nullable defaults entity, second the candidate
            // keys, third the selection callback and fourth the current key.
            7 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val defaults = first as SigningDefaultsEntity?
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val explainer = ComposeResources.stringResource(R.string.key_detail_signing_defaults_explainer, composer)
                    val explainerStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodySmall
                    val explainerColor = (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant
                    val baseModifier = ModifierRoot.INSTANCE
                    TextComponent.text(
                        explainer, androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0f, 0.0f, 0.0f, 8f, 7),
                        explainerColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, explainerStyle,
                        composer, 48, 0, 65528,
                    )
                    // The rows always come in this order, with slot numbers 0, 1 and 2, paired
                    // with the PQC, classical and sign-only fingerprints. If defaults is null, all
                    // three fingerprints are null and no row has a signer.
                    val pqcLabel = ComposeResources.stringResource(R.string.key_detail_signing_default_pqc, composer)
                    val pqcSigner = defaults?.pqcSignerFingerprint
                    val pqcRow = Triple(0, pqcLabel, pqcSigner)
                    val classicalLabel = ComposeResources.stringResource(R.string.key_detail_signing_default_classical, composer)
                    val classicalSigner = defaults?.classicalSignerFingerprint
                    val classicalRow = Triple(1, classicalLabel, classicalSigner)
                    val signOnlyLabel = ComposeResources.stringResource(R.string.key_detail_signing_default_sign_only, composer)
                    val signOnlySigner = defaults?.signOnlySignerFingerprint
                    val rows = listOf(pqcRow, classicalRow, Triple(2, signOnlyLabel, signOnlySigner))
                    val keys = second as List<*>
                    val onSelect = third as (Any?, Any?) -> Any?
                    val currentKey = fourth as PGPKeyEntity?
                    // One row per signing slot, each with a dropdown to pick the signer key
                    for (row in rows) {
                        val slot = row.first
                        val rowLabel = row.second
                        val signerFingerprint = row.third
                        composer.startReplaceGroup(1936467656)
                        // The loop always runs exactly three times with the same group key.
                        // Positional memoization therefore gives each row its own expanded state,
                        // created false on first composition and kept by slot order afterwards.
                        var expandedState = composer.rememberedValue()
                        if (expandedState === empty) {
                            expandedState = RuntimeHelpers.mutableStateOf(false, RuntimeObjects.STRUCTURAL_POLICY)
                            composer.updateRememberedValue(expandedState)
                        }
                        val expanded = expandedState as MutableValue
                        composer.endGroup(false)
                        // A signer is found by matching the exact fingerprint string. A
                        // fingerprint that no key in the list carries yields null, which looks the
                        // same as an unset slot. Every element of keys is cast to PGPKeyEntity
                        // during the search.
                        val signer: PGPKeyEntity? = if (signerFingerprint != null) {
                            keys.firstOrNull { (it as PGPKeyEntity).fingerprint == signerFingerprint } as PGPKeyEntity?
                        } else {
                            null
                        }
                        // The same fill-width modifier is reused as the base for the row column
                        // and as the modifier of the signer button.
                        val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        val rowModifier = androidx.compose.foundation.layout.a_2.m(fillWidth, 0.0f, 4f, 1)
                        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap()
                        val columnModifier = ModifierMaterializer.materialize(composer, rowModifier)
                        val factory = NodeOps.constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = NodeOps.setMeasurePolicy
                        RuntimeHelpers.applySetter(composer, columnPolicy, setMeasurePolicy)
                        val setCompositionLocalMap = NodeOps.setCompositionLocalMap
                        RuntimeHelpers.applySetter(composer, columnLocals, setCompositionLocalMap)
                        val setCompositeKeyHash = NodeOps.setCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            CompositeKeyHelper.updateHash(columnHash, composer, columnHash, setCompositeKeyHash)
                        }
                        val setModifier = NodeOps.setModifier
                        RuntimeHelpers.applySetter(composer, columnModifier, setModifier)
                        TextComponent.text(rowLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(TypographyLocals.localTypography) as TypeScale).labelLarge, composer, 0, 0, 65534)
                        // The signer button and its dropdown menu are siblings inside this box,
                        // below the row label.
                        val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                        val boxHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalMap()
                        val boxModifier = ModifierMaterializer.materialize(composer, baseModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        RuntimeHelpers.applySetter(composer, boxPolicy, setMeasurePolicy)
                        RuntimeHelpers.applySetter(composer, boxLocals, setCompositionLocalMap)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            CompositeKeyHelper.updateHash(boxHash, composer, boxHash, setCompositeKeyHash)
                        }
                        RuntimeHelpers.applySetter(composer, boxModifier, setModifier)
                        // The open and dismiss lambdas are remembered once with no invalidation
                        // check. They only capture this row's expanded state, which keeps its
                        // identity for the life of the row.
                        composer.startReplaceGroup(-1469980297)
                        var openMenu = composer.rememberedValue()
                        if (openMenu === empty) {
                            openMenu = StateFlagLambda(expanded, 26)
                            composer.updateRememberedValue(openMenu)
                        }
                        val onOpen = openMenu as () -> Unit
                        composer.endGroup(false)
                        MaterialWidgets.button(
                            onOpen, fillWidth, false, null, null, null, null,
                            ComposableLambdas.rememberLambda(-666393554, SignerLabelContent(signer, 2), composer),
                            composer, 805306422, 508,
                        )
                        // expanded is read during composition, so toggling it recomposes the row
                        // and shows or hides the menu.
                        val isExpanded = expanded.value as Boolean
                        composer.startReplaceGroup(-1469941480)
                        var dismissMenu = composer.rememberedValue()
                        if (dismissMenu === empty) {
                            dismissMenu = StateFlagLambda(expanded, 27)
                            composer.updateRememberedValue(dismissMenu)
                        }
                        val onDismiss = dismissMenu as () -> Unit
                        composer.endGroup(false)
                        // The menu content is remembered under a fixed key and receives the
                        // selection callback, the slot number, the full key list, this row's
                        // expanded state and the current key.
                        MenuComponent.dropdownMenu(
                            isExpanded, onDismiss, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                            ComposableLambdas.rememberLambda(1283736987, SignerMenuContent(onSelect, slot, keys, expanded, currentKey), composer),
                            composer, 48,
                        )
                        // Closes the box and then the row column. This must happen inside the loop
                        // so each of the three rows is its own pair of nodes.
                        composer.endGroup(true)
                        composer.endGroup(true)
                    }
                }
            }

            // Case 8 builds a top app bar. The title lambda captures the folder and the store ref;
            // the navigation lambda captures the back callback and the input controller.
            8 -> {
                val composer = composerArg as SlotComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val folder = first as PassFolder
                    val ref = second as PassStoreRef
                    // Both content lambdas are remembered under fixed keys through rememberLambda,
                    // passing freshly built CapturingLambda instances with codes 11 and 12.
                    val title = ComposableLambdas.rememberLambda(-298453149, CapturingLambda(folder, 11, ref), composer)
                    val onBack = third as () -> Unit
                    val inputController = fourth as InputController
                    AppBarComponent.topAppBar(
                        title, null,
                        ComposableLambdas.rememberLambda(-208392859, CapturingLambda(onBack, 12, inputController), composer),
                        null, 0.0f, null, null, composer, 390, 250,
                    )
                }
            }

            // Case 9 builds a preferences confirm button. The action captures the
            // SharedPreferences, the store ref and two MutableValues, and it is rebuilt only when
            // the preferences or the ref instance changes.
            9 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val ref = second as PassStoreRef
                val preferences = first as SharedPreferences
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(444340250)
                    val invalid = composer.changedInstance(preferences) or composer.changedInstance(ref)
                    val firstState = third as MutableValue
                    val secondState = fourth as MutableValue
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        val created = PendingAction(preferences, ref, firstState, secondState, 15)
                        composer.updateRememberedValue(created)
                        onClick = created
                    }
                    val action = onClick as () -> Unit
                    composer.endGroup(false)
                    MaterialWidgets.textButton(action, null, false, null, null, null, PrefsComposableLambdas.confirmContent, composer, 805306368, 510)
                }
            }

            // Case 10 builds a settings confirm button. The action captures the confirm callback
            // and three MutableValues, and only a change of the callback rebuilds it.
            10 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                val onConfirm = first as (Any?, Any?) -> Any?
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(357299172)
                    // The callback is compared with changed rather than changedInstance. The three
                    // state objects are captured without being checked.
                    val invalid = composer.changed(onConfirm)
                    val firstState = second as MutableValue
                    val secondState = third as MutableValue
                    val thirdState = fourth as MutableValue
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = PendingAction(onConfirm, firstState, secondState, thirdState, 17)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endGroup(false)
                    MaterialWidgets.textButton(action, null, false, null, null, null, SettingsComposableLambdas.confirmContent, composer, 805306368, 510)
                }
            }

            else -> {
                // The else branch handles every caseIndex not listed above. It builds the
                // data-clear step: body text, an optional list of keys to delete, a delete button,
                // and an acknowledgement checkbox row. The view model and three MutableValues come
                // from first to fourth.
                val composer = composerArg as SlotComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val settingsViewModel = first as SettingsViewModel
                    val uiState = second as MutableValue
                    val confirmState = third as MutableValue
                    val acknowledged = fourth as MutableValue
                    val top = Arrangements.top
                    val start = Alignments.start
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    RuntimeHelpers.applySetter(composer, columnPolicy, setMeasurePolicy)
                    val setCompositionLocalMap = NodeOps.setCompositionLocalMap
                    RuntimeHelpers.applySetter(composer, columnLocals, setCompositionLocalMap)
                    val setCompositeKeyHash = NodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        CompositeKeyHelper.updateHash(columnHash, composer, columnHash, setCompositeKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    RuntimeHelpers.applySetter(composer, columnModifier, setModifier)
                    TextComponent.text(
                        ComposeResources.stringResource(R.string.settings_data_clear_step1_body, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                    // Scrollable list of the keys that will be deleted
                    composer.startReplaceGroup(-1671968510)
                    // The list and its header appear only when the UI state holds at least one key
                    // to delete. The header shows the count through the format string and uses the
                    // error colour.
                    if (!(uiState.value as SettingsUiState).keysToDelete.isEmpty()) {
                        val header = ComposeResources.formattedString(
                            R.string.settings_data_clear_key_list_header_format,
                            arrayOf<Any>((ComposeOutlines.spacedValue(modifier, 12f, composer, uiState) as SettingsUiState).keysToDelete.size),
                            composer,
                        )
                        val headerStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodyMedium
                        TextComponent.text(header, null, (composer.consume(ColorLocals.localColors) as ColorPalette).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65530)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, 4f))
                        // The list column is built from a height-limited base modifier, made
                        // scrollable with a scroll state remembered for this position, so a long
                        // list scrolls instead of growing the dialog.
                        val listModifier = ComposeResources.verticalScroll(
                            androidx.compose.foundation.layout.c_2.g(modifier, 0.0f, 160f, 1),
                            ComposeResources.rememberScrollState(composer),
                        )
                        val listPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
                        val listHash = composer.compoundKeyHash
                        val listLocals = composer.currentCompositionLocalMap()
                        val listMaterialized = ModifierMaterializer.materialize(composer, listModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        RuntimeHelpers.applySetter(composer, listPolicy, setMeasurePolicy)
                        RuntimeHelpers.applySetter(composer, listLocals, setCompositionLocalMap)
                        if (composer.inserting || composer.rememberedValue() != listHash) {
                            CompositeKeyHelper.updateHash(listHash, composer, listHash, setCompositeKeyHash)
                        }
                        RuntimeHelpers.applySetter(composer, listMaterialized, setModifier)
                        composer.startReplaceGroup(-1462838980)
                        // Each key becomes one bullet line. A blank user name falls back to the
                        // e-mail. The e-mail is added in parentheses only when it is non-blank and
                        // differs from the displayed name. Name N with e-mail E gives "• N (E) ·
                        // F", where F is the short fingerprint. A blank name with e-mail E gives
                        // "• E · F".
                        for (entity in (uiState.value as SettingsUiState).keysToDelete) {
                            var displayName = entity.userName
                            if (displayName.isBlank()) {
                                displayName = entity.userEmail
                            }
                            val emailSuffix = if (!entity.userEmail.isBlank() && displayName != entity.userEmail) {
                                " (" + entity.userEmail + ")"
                            } else {
                                ""
                            }
                            val line = "\u2022 " + displayName + emailSuffix + " \u00b7 " + entity.shortFingerprint
                            val lineStyle = (composer.consume(TypographyLocals.localTypography) as TypeScale).bodySmall
                            TextComponent.text(line, null, (composer.consume(ColorLocals.localColors) as ColorPalette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, lineStyle, composer, 0, 0, 65530)
                        }
                        composer.endGroup(false)
                        // Closes the scrolling list column. The replace group that holds the
                        // header and the list is closed next.
                        composer.endGroup(true)
                    }
                    composer.endGroup(false)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, 12f))
                    composer.startReplaceGroup(-1671911993)
                    // The delete action is rebuilt only when the settings view model instance
                    // changes. It also captures confirmState, which is not checked for changes.
                    val invalid = composer.changedInstance(settingsViewModel)
                    var onDelete = composer.rememberedValue()
                    if (invalid || onDelete === empty) {
                        onDelete = CapturedAction(settingsViewModel, 21, confirmState)
                        composer.updateRememberedValue(onDelete)
                    }
                    val deleteAction = onDelete as () -> Unit
                    composer.endGroup(false)
                    val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    // The delete button fills the width, and its content comes from a shared
                    // lambda.
                    MaterialWidgets.button(deleteAction, fillWidth, false, null, null, null, null, DataClearLambdas.deleteButtonContent, composer, 805306416, 508)
                    // Acknowledgement checkbox row
                    val checked = ComposeOutlines.spacedValue(modifier, 8f, composer, acknowledged) as Boolean
                    val role = org.bouncycastle.jcajce.provider.digest.a_2.q(1, -1671893265, composer)
                    // The toggle is remembered once without invalidation; it only captures the
                    // acknowledged state object.
                    var onToggle = composer.rememberedValue()
                    if (onToggle === empty) {
                        onToggle = StateSetterLambda(acknowledged, 13)
                        composer.updateRememberedValue(onToggle)
                    }
                    val toggle = onToggle as (Any?) -> Unit
                    composer.endGroup(false)
                    // The row's modifier is built from the checked value, the role and the
                    // remembered toggle, and then materialized for the checkbox row node below.
                    val toggleModifier = androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, role, toggle)
                    val centerVertically = Alignments.centerVertically
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, toggleModifier)
                    val rowFactory = NodeOps.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.applySetter(composer, rowPolicy, NodeOps.setMeasurePolicy)
                    RuntimeHelpers.applySetter(composer, rowLocals, NodeOps.setCompositionLocalMap)
                    val rowSetHash = NodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        CompositeKeyHelper.updateHash(rowHash, composer, rowHash, rowSetHash)
                    }
                    RuntimeHelpers.applySetter(composer, rowMaterialized, NodeOps.setModifier)
                    // The checkbox shows the current acknowledged value read during composition,
                    // so changing the state recomposes this row with the new checked state.
                    val isChecked = acknowledged.value as Boolean
                    val minimumTouchTarget = InteractionLocals.minimumTouchTarget
                    CheckboxComponent.checkbox(isChecked, null, MinimumInteractiveModifier, false, null, composer, 432, 56)
                    TextComponent.text(
                        ComposeResources.stringResource(R.string.key_delete_ack_label, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(TypographyLocals.localTypography) as TypeScale).bodyMedium,
                        composer, 0, 0, 65534,
                    )
                    // Closes the checkbox row and then the outer column. These are the last two
                    // open nodes of this branch.
                    composer.endGroup(true)
                    composer.endGroup(true)
                }
            }
        }
        // Reached by every case except 4, which returns directly. The function always yields Unit.
        return Unit
    }
}
