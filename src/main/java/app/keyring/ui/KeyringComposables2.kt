/*
 * Renders one of twenty small Compose bodies, chosen by index when invoke runs. Indexes 0 to 18
 * each have their own branch, and any other value falls through to the final one. A constructor
 * stores the three inputs a body needs in first, second and third, and each branch casts them to
 * the types it expects on every call. Every body checks whether it may skip, then emits layout
 * nodes by hand and keeps its click and change callbacks in remembered slots inside replace
 * groups. Each start call must be closed by its matching end in reverse order, because the
 * composer tracks groups and slots by position.
 */
package app.keyring.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import appicons.AppIcons
import appicons.ListIcons
import arrows.ArrowForwardIcon
import backup.BackupFile
import cards.LabelLambdas
import cards.TripleActions
import cards.VerificationCards
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import config.Features
import crypto.CryptoActions
import crypto.CryptoSingletons
import app.pgp.ui.CryptoViewModel
import crypto.RecentEntry
import crypto.SavedEntry
import crypto.ToggleLambdas
import crypto.VerifyPairProblem
import crypto.VerifyPairState
import dialogs.StateSetters
import export.ExportSingletons
import export.ExportViewModel
import font.FontFamilies
import font.FontWeights
import functions.Function0
import functions.Function1
import functions.Function2
import graphics.ColorUtils
import graphics.GraphicsDefaults
import graphics.SolidColor
import groups.GroupHelpers
import helpers.ComposerHelpers
import importing.ImportSingletons
import importing.ImportSource
import importing.ImportUiState
import importing.ImportViewModel
import importing.SourceLambdas
import java.text.DateFormat
import java.util.Date
import keys.ContextActions
import keys.ControllerActions
import keys.KeyDetailController
import keys.KeyDetailSingletons
import keys.KeyDetailState
import keys.KeyDetailViewModel
import keys.KeyListSingletons
import keys.KeySourceTab
import keys.PublishPanel
import keys.PublishState
import keys.SubkeyItem
import keys.SubkeyRequest
import keys.SubkeySingletons
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import launch.ActivityLauncher
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.ColumnMeasurePolicy
import layout.RowLayout
import layout.RowMeasurePolicy
import layout.SpacedArrangement
import layout.Spacers
import layout.VerticalArrangement
import material.Buttons
import material.Checkboxes
import material.Chips
import material.ColorScheme
import material.ColorSchemeLocals
import material.IconViews
import material.InteractiveLocals
import material.ProgressIndicators
import material.Sections
import material.Tabs
import material.TextFields
import material.Texts
import material.Typography
import material.TypographyLocals
import measure.MeasurePolicy
import model.ExportRequest
import app.adapter.ComposeNode
import node.NodeFactory
import node.NodeSetter
import onboarding.OnboardingSingletons
import pgp.AlgorithmNames
import pgp.VerificationResult
import resources.StringResources
import runtime.CompositionLocal
import runtime.CompositionLocalMap
import app.adapter.Composer
import runtime.ComposerConstants
import runtime.EmptyValue
import runtime.PathBuilder
import runtime.SnapshotState
import runtime.State
import runtime.Updater
import scroll.Scrolling
import semantics.Role
import settings.SettingsActions
import settings.SettingsSingletons
import settings.SettingsViewModel
import settings.TextLambdas
import shape.RoundedShapes
import tasks.TaskScope
import text.TextStyle
import ui.Alignments
import ui.BaseModifier
import ui.ComposedModifiers
import ui.HorizontalAlignment
import ui.Modifier
import app.keys.VerticalAlignment
import uiutils.UiUtils
import vector.ImageVector
import vector.ImageVectorBuilder
import vector.VectorDefaults

/**
 * Composable lambda bodies shared by several screens; [index] selects which body runs.
 */
@Suppress("LongMethod", "LongParameterList")
class KeyringComposables2 : Function2 {
    /**
     * Chooses the body that invoke runs. 9 and 12 to 18 go to the private methods below, and 0 to
     * 8, 10 and 11 are written inline. Any other value, including a negative one, runs the final
     * else branch with the onboarding continue button. The value is fixed at construction, so one
     * instance always draws the same body.
     */
    @JvmField
    val index: Int

    /**
     * The meaning of first, second and third depends on index, and each branch casts them again on
     * every call. A value of the wrong type throws ClassCastException during composition. In
     * branches 5, 6, 7, 10, 11, 14, 15, 17 and the else branch, some casts run before the skip
     * check, so a mismatch fails even on a composition that would have been skipped.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: SnapshotState, index: Int) {
        // Overload resolution picks this constructor when the caller's third argument is
        // statically a SnapshotState. It still stores that argument in the Any? field third, so
        // branches cast it back.
        this.index = index
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Accepts the values in first, third, second order, so a caller holding them that way need not
     * reorder. Like the other constructors, it fills the same three fields.
     */
    constructor(first: Any?, third: Any?, second: Any?, index: Int) {
        this.index = index
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * flag is not stored. Without it, this constructor would have the same Any?, Any?, Any?, Int
     * signature as the one above, and Kotlin could not declare both. The parameter order here is
     * third, first, second.
     */
    constructor(third: Any?, first: Any?, second: Any?, index: Int, flag: Boolean) {
        this.index = index
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Index 9 shows keys that share an identity, as tappable entries in a vertically scrolling
     * column spaced 10 apart under an explanatory body text. first must be an ArrayList of
     * PGPKeyEntity. second is the Function1 and third the SnapshotState, and both are captured by
     * every entry's click action. Each entry stacks a title line, the grouped fingerprint and a
     * details line.
     */
    private fun sameIdentityContent(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val start: HorizontalAlignment = Alignments.start
        // The low two bits of changedArg are tested together with composer.getSkipping(). When the
        // bits equal 2 and the composer allows skipping, skipToGroupEnd keeps the previous output
        // and none of the body runs. This includes the remember calls, so no slot is read or
        // written.
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // rememberScrollState runs on every non-skipped composition and keeps the scroll
            // position in this body's slots, so the position survives recomposition as long as the
            // call stays at the same place in the group order.
            val scrollModifier: Modifier =
                Scrolling.verticalScroll(BaseModifier.INSTANCE, Scrolling.rememberScrollState(composer))
            val spacing: SpacedArrangement = Arrangements.spacedBy(10f)
            val keys = first as ArrayList<*>
            val onSelect = second as Function1
            val state = third as SnapshotState
            val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(spacing, start, composer, 6)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val materialized: Modifier = ComposedModifiers.materialize(composer, scrollModifier)
            val factory: NodeFactory = ComposeNode.factory
            // This is the node pattern used throughout. The composer must be inserting (first
            // composition of this spot) to create a node from the factory; otherwise the existing
            // node is reused. Then the Updater.set calls push the measure policy, local map and
            // modifier. The node stays open for children until the matching end(true).
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, ComposeNode.setMeasurePolicy, columnPolicy)
            Updater.set(composer, ComposeNode.setLocalMap, localMap)
            val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
            // The composite key hash is written only on insertion or when the value stored in the
            // slot differs from the current compoundKeyHash. An unchanged recomposition therefore
            // skips this write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.set(composer, ComposeNode.setModifier, materialized)
            val body = StringResources.string(R.string.keyring_same_identity_body, composer)
            val bodySmall: TextStyle = (composer.consume(TypographyLocals.localTypography) as Typography).bodySmall
            Texts.text(body, null, (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant,
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530)
            // This replace group wraps the loop, so however many entries the list has, they all
            // stay inside one group. The end(false) after the loop closes it, before end(true)
            // closes the column node.
            composer.startReplaceGroup(-788349893)
            val size = keys.size
            var position = 0
            // The index-based loop reads size once. Entries get slots by position and no per-key
            // group is used. If a key is inserted near the front, the remembered actions of the
            // entries after it are rebuilt, because their entity comparison fails.
            while (position < size) {
                val item = keys[position]
                position++
                val entity = item as PGPKeyEntity
                val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                composer.startReplaceGroup(2080128980)
                // or is used instead of || because each changed call reads and records its own
                // slot. Short-circuiting would skip the second call when the first is true and
                // shift every slot after it.
                val invalid = composer.changed(onSelect) or composer.changed(entity)
                var remembered = composer.rememberedValue()
                // The click action is built on first composition, or when onSelect or this entity
                // differs from the last composition. The SnapshotState in third is captured but
                // not compared, so a different state object alone does not rebuild it.
                if (invalid || remembered == ComposerConstants.EMPTY) {
                    remembered = TripleActions(onSelect, entity, state, 19)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as Function0
                // Closes the replace group opened just above for the remembered action. This must
                // happen before the entry's own node is started.
                composer.end(false)
                val itemModifier: Modifier = androidx.compose.foundation.layout.c_2.l(
                    androidx.compose.foundation.a_2.e(fillWidth, false, null, onClick, 7), 0.0f, 4f, 1
                )
                val itemPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, start, composer, 0)
                val itemKeyHash = composer.compoundKeyHash
                val itemLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                val itemMaterialized: Modifier = ComposedModifiers.materialize(composer, itemModifier)
                val itemFactory: NodeFactory = ComposeNode.factory
                // Each entry is its own column node nested in the outer column. It is closed by
                // the end(true) at the bottom of the loop body.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(itemFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeNode.setMeasurePolicy, itemPolicy)
                Updater.set(composer, ComposeNode.setLocalMap, itemLocalMap)
                val itemSetKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != itemKeyHash) {
                    ComposerHelpers.updateKeyHash(itemKeyHash, composer, itemKeyHash, itemSetKeyHash)
                }
                Updater.set(composer, ComposeNode.setModifier, itemMaterialized)
                // isBlank treats an empty or whitespace-only name as missing and substitutes the
                // email. There is no further fallback here, unlike the recycle bin entry, which
                // goes on to the short fingerprint.
                var userName = entity.userName
                if (userName.isBlank()) {
                    userName = entity.userEmail
                }
                val noteLabel = entity.noteLabel
                // This group wraps the conditional string lookup. The slot layout then stays the
                // same shape whether isOwnKey is true or false, and flipping the flag does not
                // disturb the slots that follow.
                composer.startReplaceGroup(1827364327)
                val pairLabel = if (entity.isOwnKey) StringResources.string(R.string.key_detail_type_key_pair, composer) else null
                composer.end(false)
                // listOfNotNull drops only null parts before joining with a middle dot. For
                // example, with a blank name, a null noteLabel and an own key, the title is the
                // email, a middle dot, then the key-pair string. A blank but non-null note would
                // still be kept as a part.
                val title = listOfNotNull(userName, noteLabel, pairLabel).joinToString(" \u00b7 ")
                val typographyLocal: CompositionLocal = TypographyLocals.localTypography
                val bodyMedium: TextStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                Texts.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, bodyMedium, composer, 0,
                    3120, 55294)
                // The fingerprint is uppercased and split into runs of four characters joined by
                // spaces. For example, ab12cd34ef becomes AB12 CD34 EF, and the last group may be
                // shorter than four.
                val fingerprint = entity.fingerprint.uppercase()
                val groupedFingerprint = fingerprint.chunked(4).joinToString(" ")
                // The copy of bodySmall swaps in the monospace family, so every character has the
                // same width and the four-character groups line up across entries.
                val monoStyle: TextStyle = TextStyle.copyWith((composer.consume(typographyLocal) as Typography).bodySmall,
                    0L, 0L, null, FontFamilies.monospace, 0L, 0L, null, 16777183)
                val colorLocal: CompositionLocal = ColorSchemeLocals.localColorScheme
                Texts.text(groupedFingerprint, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, monoStyle, composer, 0, 0, 65530)
                val algorithmCache = AlgorithmNames.cache
                val algorithm = AlgorithmNames.describe(entity.algorithm, entity.fingerprint, entity.armoredPublicKey)
                // Date(long) takes milliseconds since the epoch, so createdAt is read as
                // milliseconds. The MEDIUM date style uses the device's default locale, and the
                // result becomes the single argument of the created format string.
                val createdArgs = arrayOf<Any?>(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(entity.createdAt)))
                val created = StringResources.format(R.string.keyring_same_identity_created_format, createdArgs, composer)
                // Each badge lookup sits in its own group for the same reason as the key-pair
                // label: the slot shape stays fixed whether the flag is set or not.
                composer.startReplaceGroup(1827403494)
                val revokedBadge = if (entity.isRevoked) StringResources.string(R.string.key_card_revoked_badge, composer) else null
                composer.end(false)
                composer.startReplaceGroup(1827407078)
                val expiredBadge = if (entity.isExpired) StringResources.string(R.string.key_card_expired_badge, composer) else null
                composer.end(false)
                // Null badges are dropped. For a revoked key that has not expired, the line reads
                // algorithm, created text and the revoked badge, separated by middle dots.
                val details = listOfNotNull(algorithm, created, revokedBadge, expiredBadge).joinToString(" \u00b7 ")
                val labelSmall: TextStyle = (composer.consume(typographyLocal) as Typography).labelSmall
                Texts.text(details, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 65530)
                // This end(true) closes the entry column, end(false) below closes the loop's
                // replace group, and the last end(true) closes the scrolling column.
                composer.end(true)
            }
            composer.end(false)
            composer.end(true)
        }
        return Unit
    }

    /**
     * Index 12 is one recycle bin entry. A column spaced 2 apart shows a deleted key's name, its
     * short fingerprint, the deletion date and the days left, and a row of restore and delete text
     * buttons sits beneath. third must be the PGPKeyEntity, first the restore action and second
     * the delete action; both actions go straight to their buttons without being remembered.
     */
    private fun recycleBinItem(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val horizontalPadding = 16f
            val verticalPadding = 12f
            val empty = BaseModifier.INSTANCE
            val padded: Modifier = androidx.compose.foundation.layout.c_2.k(empty, horizontalPadding, verticalPadding)
            val spacing: SpacedArrangement = Arrangements.spacedBy(2f)
            val key = third as PGPKeyEntity
            val onRestore = first as Function0
            val onDelete = second as Function0
            val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(spacing, Alignments.start, composer, 6)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val materialized: Modifier = ComposedModifiers.materialize(composer, padded)
            val factory: NodeFactory = ComposeNode.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            val setLocalMap: NodeSetter = ComposeNode.setLocalMap
            Updater.set(composer, setLocalMap, localMap)
            val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier: NodeSetter = ComposeNode.setModifier
            Updater.set(composer, setModifier, materialized)
            // The name falls back twice: a blank userName is replaced by userEmail, and a blank
            // email by shortFingerprint. The line therefore always shows something, provided
            // shortFingerprint is not blank.
            var userName = key.userName
            if (userName.isBlank()) {
                userName = key.userEmail
                if (userName.isBlank()) {
                    userName = key.shortFingerprint
                }
            }
            val typographyLocal: CompositionLocal = TypographyLocals.localTypography
            val bodyMedium: TextStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
            Texts.text(userName, null, 0L, 0L, FontWeights.medium, null, 0L, null, 0L, 0, false, 0, 0, null, bodyMedium,
                composer, 196608, 0, 65502)
            val shortFingerprint = key.shortFingerprint
            val monoStyle: TextStyle = TextStyle.copyWith((composer.consume(typographyLocal) as Typography).bodySmall,
                0L, 0L, null, FontFamilies.monospace, 0L, 0L, null, 16777183)
            val colorLocal: CompositionLocal = ColorSchemeLocals.localColorScheme
            // The short fingerprint is drawn in onSurfaceVariant at 0.7 alpha, so it reads as
            // secondary to the name above.
            Texts.text(shortFingerprint, null,
                ColorUtils.withAlpha(0.7f, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant), 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, monoStyle, composer, 0, 0, 65530)
            val deletedAt = key.deletedAt
            // This group surrounds the optional deletion block, so a null deletedAt, which shows
            // neither the date nor the countdown, leaves the slots after it unshifted.
            composer.startReplaceGroup(256020551)
            if (deletedAt != null) {
                val deletedMillis = deletedAt.toLong()
                // getDateInstance() uses the default date style and locale. deletedAt is converted
                // with toLong and read as milliseconds since the epoch.
                val deletedArgs = arrayOf<Any?>(DateFormat.getDateInstance().format(Date(deletedMillis)))
                val deletedOn = StringResources.format(R.string.recycle_bin_deleted_on, deletedArgs, composer)
                val deletedStyle: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                Texts.text(deletedOn, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, deletedStyle, composer, 0, 0, 65530)
                // Whole days left of the 14-day window, rounded to the nearest day.
                val remaining = deletedMillis + 1209600000L - System.currentTimeMillis()
                // remaining is the deletion time plus the window, minus the current time in
                // milliseconds. Anything under one day, including negative values for overdue
                // entries, gives 0. Otherwise half a day is added before integer division by a
                // day, which rounds to the nearest day: 3.4 days gives 3, 3.6 days gives 4, and
                // 1.2 days gives 1.
                val daysLeft: Int
                if (remaining < 86400000L) {
                    daysLeft = 0
                } else {
                    daysLeft = ((remaining + 43200000L) / 86400000L).toInt()
                }
                val daysText: String
                // A count of 1 or more picks the plural string, with the count as both the
                // quantity and the format argument. 0 falls to the less-than-a-day text, so the
                // plural is never asked for zero.
                if (daysLeft >= 1) {
                    composer.startReplaceGroup(-224088174)
                    daysText = StringResources.plural(R.plurals.recycle_bin_days_left, daysLeft, arrayOf<Any?>(daysLeft),
                        composer)
                    composer.end(false)
                } else {
                    daysText = org.bouncycastle.jce.provider.a_2.y(composer, -223962686,
                        R.string.recycle_bin_less_than_a_day_left, composer, false)
                }
                val daysStyle: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                Texts.text(daysText, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, daysStyle, composer, 0, 0, 65530)
            }
            composer.end(false)
            val rowModifier: Modifier = androidx.compose.foundation.layout.c_2.n(empty, 0.0f, 4f, 0.0f, 0.0f, 13)
            // The button row is spaced 8 apart and top-aligned. It reuses the factory and setters
            // fetched for the column, and it is a child of the column because the column is still
            // open.
            val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.spacedBy(8f), Alignments.top,
                composer, 6)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val rowMaterialized: Modifier = ComposedModifiers.materialize(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, rowPolicy)
            Updater.set(composer, setLocalMap, rowLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposerHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, rowMaterialized)
            // Restore comes first and delete second. Each button's label comes from a fixed
            // KeyListSingletons lambda, so only the actions vary between entries.
            Buttons.textButton(onRestore, null, false, null, null, null, KeyListSingletons.recycleBinActionStart,
                composer, 805306368, 510)
            Buttons.textButton(onDelete, null, false, null, null, null, KeyListSingletons.recycleBinActionEnd,
                composer, 805306368, 510)
            // The first end(true) closes the button row and the second closes the entry column.
            // Swapping them would break group nesting.
            composer.end(true)
            composer.end(true)
        }
        return Unit
    }

    /**
     * Index 13 is a titled section. The header is the KeyListSingletons dialog icon, the dismiss
     * slot is built from the Function0 in first, and the content slot is built from the State in
     * second and the SnapshotState in third. Both slot lambdas go through
     * ComposableLambdas.remember with fixed keys, which identify each slot lambda across
     * recompositions.
     */
    private fun stateDialogContent(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val header: ComposableLambda = KeyListSingletons.dialogIcon
            val onDismiss = first as Function0
            val dismissContent: ComposableLambda =
                ComposableLambdas.remember(-406427567, ClickLambdas(onDismiss, 6), composer)
            val value = second as State
            val state = third as SnapshotState
            Sections.titled(header, null, dismissContent,
                ComposableLambdas.remember(-85604856, StateLambdas(8, state, value), composer), 0.0f, null, null,
                composer, 3462, 242)
        }
        return Unit
    }

    /**
     * Index 14 is a text button whose TripleActions click action captures the KeyDetailViewModel
     * in first, the PGPKeyEntity in second and the SnapshotState in third. The action is rebuilt
     * when the view model instance changes (changedInstance compares by reference) or when the key
     * changes (changed compares by equality); the state alone never triggers a rebuild.
     */
    private fun keyDetailAction(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val key = second as PGPKeyEntity
        val viewModel = first as KeyDetailViewModel
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-1222024527)
            val invalid = composer.changedInstance(viewModel) or composer.changed(key)
            val state = third as SnapshotState
            var remembered = composer.rememberedValue()
            if (invalid || remembered == ComposerConstants.EMPTY) {
                remembered = TripleActions(viewModel, key, state, 22)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0
            composer.end(false)
            Buttons.textButton(onClick, null, false, null, null, null, KeyListSingletons.keyActionLabel, composer,
                805306368, 510)
        }
        return Unit
    }

    /**
     * Index 15 is a row that toggles a Boolean setting. It holds a comment icon, a gap, a title
     * and subtitle column that takes the remaining width, and a switch showing the same value.
     * first is the TaskScope, second the Context and third the SnapshotState holding the Boolean.
     * ToggleLambdas built from all three is the row's change handler.
     */
    private fun commentToggle(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val context = second as Context
        val scope = first as TaskScope
        val state: State = third as SnapshotState
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
            // Reading state.value during composition subscribes this body to the state, so a
            // change to the Boolean recomposes the row and updates both the toggle modifier and
            // the switch.
            val checked = state.value as Boolean
            val role = Role(2)
            composer.startReplaceGroup(1505980277)
            // The handler is rebuilt only when the scope or context instance changes. The state
            // object captured at first build is kept even if third later refers to another state.
            val invalid = composer.changedInstance(scope) or composer.changedInstance(context)
            var remembered = composer.rememberedValue()
            if (invalid || remembered == ComposerConstants.EMPTY) {
                remembered = ToggleLambdas(8, context, scope, state)
                composer.updateRememberedValue(remembered)
            }
            val onValueChange = remembered as Function1
            composer.end(false)
            val toggleable: Modifier =
                androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, role, onValueChange)
            val gap = 12f
            val padded: Modifier = androidx.compose.foundation.layout.c_2.k(toggleable, 16f, gap)
            val centerVertically: VerticalAlignment = Alignments.centerVertically
            // The row centres its children vertically. Icon, text and switch therefore line up
            // even when the subtitle wraps to several lines.
            val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val materialized: Modifier = ComposedModifiers.materialize(composer, padded)
            val factory: NodeFactory = ComposeNode.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, rowPolicy)
            val setLocalMap: NodeSetter = ComposeNode.setLocalMap
            Updater.set(composer, setLocalMap, localMap)
            val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier: NodeSetter = ComposeNode.setModifier
            Updater.set(composer, setModifier, materialized)
            // The icon colour comes from a fixed GraphicsDefaults colour constant, not from
            // ColorScheme, so it does not follow the theme the way the text colours do.
            val icon: ImageVector = AppIcons.comment()
            val iconColor = GraphicsDefaults.color(4280468830L)
            val empty = BaseModifier.INSTANCE
            IconViews.icon(icon, null, androidx.compose.foundation.layout.d_2.m(empty, 28f), iconColor, composer, 3504, 0)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.q(empty, gap))
            // Inlined weight(1f) modifier.
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
            }
            // The weight element gives the text column whatever width the icon, spacer and switch
            // leave. Long titles wrap inside that space instead of pushing the switch off the row.
            val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start,
                composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val columnMaterialized: Modifier = ComposedModifiers.materialize(composer, weighted)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            Updater.set(composer, setLocalMap, columnLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposerHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, columnMaterialized)
            val title = StringResources.string(R.string.onboarding_page_comment_toggle_title, composer)
            val typographyLocal: CompositionLocal = TypographyLocals.localTypography
            Texts.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.consume(typographyLocal) as Typography).bodyLarge, composer, 0, 0, 65534)
            val subtitle = StringResources.string(R.string.onboarding_page_comment_toggle_subtitle, composer)
            val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
            Texts.text(subtitle, null,
                (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530)
            // Closes the text column. The switch that follows is therefore a sibling in the row
            // rather than a child of the column.
            composer.end(true)
            // The value is read again for the switch. It is the same state as the row's toggle, so
            // the two cannot disagree within one composition.
            val switchChecked = state.value as Boolean
            val interactiveLocal: CompositionLocal = InteractiveLocals.localMinimumInteractive
            androidx.compose.material3.a_2.a(switchChecked, null, MinimumInteractiveModifier.a, false, null, composer,
                432, 120)
            // Closes the outer row node opened at the top of the body.
            composer.end(true)
        }
        return Unit
    }

    /**
     * Index 16 is the confirmation step for clearing data. It shows an explanation, a toggleable
     * acknowledgement row with a checkbox bound to the Boolean SnapshotState in third, and an
     * outlined text field bound to the String SnapshotState in first. The field's slot lambda is
     * built from the phrase in second. Both states are written through remembered StateSetters and
     * read back on each composition.
     */
    private fun clearDataConfirmation(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val acknowledged = third as SnapshotState
            val confirmText = first as SnapshotState
            val confirmPhrase = second as String
            val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start,
                composer, 0)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val empty = BaseModifier.INSTANCE
            val materialized: Modifier = ComposedModifiers.materialize(composer, empty)
            val factory: NodeFactory = ComposeNode.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            val setLocalMap: NodeSetter = ComposeNode.setLocalMap
            Updater.set(composer, setLocalMap, localMap)
            val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier: NodeSetter = ComposeNode.setModifier
            Updater.set(composer, setModifier, materialized)
            Texts.text(StringResources.string(R.string.settings_data_clear_step2_body, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            val gap = 8f
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(empty, gap))
            val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
            val checked = acknowledged.value as Boolean
            // GroupHelpers.roleInGroup returns the role and opens the group that holds the
            // remembered setter. That group is closed by the end(false) after the setter is cast.
            val role: Role = GroupHelpers.roleInGroup(1, -1671553201, composer)
            var remembered = composer.rememberedValue()
            val emptyValue: EmptyValue = ComposerConstants.EMPTY
            // The setter has no inputs to compare, so it is built only when its slot is empty. It
            // keeps the acknowledged state object it first captured.
            if (remembered == emptyValue) {
                remembered = StateSetters(25, acknowledged)
                composer.updateRememberedValue(remembered)
            }
            val onCheckedChange = remembered as Function1
            composer.end(false)
            val toggleable: Modifier =
                androidx.compose.foundation.selection.b_2.d(fillWidth, checked, true, role, onCheckedChange)
            val centerVertically: VerticalAlignment = Alignments.centerVertically
            val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val rowMaterialized: Modifier = ComposedModifiers.materialize(composer, toggleable)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, rowPolicy)
            Updater.set(composer, setLocalMap, rowLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposerHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, rowMaterialized)
            val boxChecked = acknowledged.value as Boolean
            val interactiveLocal: CompositionLocal = InteractiveLocals.localMinimumInteractive
            // The checkbox gets null where branch 11 passes its callback, so taps reach the row's
            // toggleable modifier. The whole row, label included, acts as one tap target.
            Checkboxes.checkbox(boxChecked, null, MinimumInteractiveModifier.a, false, null, composer, 432, 56)
            Texts.text(StringResources.string(R.string.settings_data_clear_ack2_label, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.consume(TypographyLocals.localTypography) as Typography).bodyMedium, composer, 0, 0, 65534)
            composer.end(true)
            Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(empty, gap))
            val value = confirmText.value as String
            // GroupHelpers.modifierInGroup opens the group holding the text setter, in the same
            // way roleInGroup did for the checkbox. The end(false) below closes it.
            val fieldModifier: Modifier = GroupHelpers.modifierInGroup(fillWidth, composer, -1671530288)
            var rememberedChange = composer.rememberedValue()
            if (rememberedChange == emptyValue) {
                rememberedChange = StateSetters(26, confirmText)
                composer.updateRememberedValue(rememberedChange)
            }
            val onValueChange = rememberedChange as Function1
            composer.end(false)
            // The field shows confirmText.value and writes every edit through the remembered
            // setter. The slot lambda is re-keyed only by its fixed key, and it captures
            // confirmPhrase.
            TextFields.outlined(value, onValueChange, fieldModifier, false, null,
                ComposableLambdas.remember(427240809, TextLambdas(confirmPhrase, 1), composer), null, null, null, null,
                false, null, null, null, true, 0, 0, null, null, composer, 1572912, 12582912, 8257464)
            // Closes the column. The checkbox row was already closed by the earlier end(true), so
            // the field is a direct child of the column.
            composer.end(true)
        }
        return Unit
    }

    /**
     * Index 17 is a confirm text button whose SettingsActions click action captures the
     * SettingsViewModel in first, the BackupFile in second and the SnapshotState in third. It is
     * rebuilt when the view model or file instance changes; the state is captured without being
     * compared.
     */
    private fun backupAction(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val file = second as BackupFile
        val settings = first as SettingsViewModel
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1938097082)
            val invalid = composer.changedInstance(settings) or composer.changedInstance(file)
            val state = third as SnapshotState
            var remembered = composer.rememberedValue()
            if (invalid || remembered == ComposerConstants.EMPTY) {
                remembered = SettingsActions(settings, file, state, 5)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0
            composer.end(false)
            Buttons.textButton(onClick, null, false, null, null, null, SettingsSingletons.confirmLabel, composer,
                805306368, 510)
        }
        return Unit
    }

    /**
     * Index 18 is a padded navigation row spaced 12 apart and centred vertically. It holds an icon
     * tile, a title and subtitle column that takes the remaining width, and a forward arrow. first
     * is the ImageVector, third the title and second the subtitle. No click handling is set in
     * this body.
     */
    private fun navigationRow(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val padding = 16f
            val empty = BaseModifier.INSTANCE
            val padded: Modifier = androidx.compose.foundation.layout.c_2.j(empty, padding)
            val centerVertically: VerticalAlignment = Alignments.centerVertically
            val spacing: SpacedArrangement = Arrangements.spacedBy(12f)
            val icon = first as ImageVector
            val title = third as String
            val subtitle = second as String
            val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(spacing, centerVertically, composer, 54)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val materialized: Modifier = ComposedModifiers.materialize(composer, padded)
            val factory: NodeFactory = ComposeNode.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, rowPolicy)
            val setLocalMap: NodeSetter = ComposeNode.setLocalMap
            Updater.set(composer, setLocalMap, localMap)
            val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier: NodeSetter = ComposeNode.setModifier
            Updater.set(composer, setModifier, materialized)
            // The tile is clipped to a rounded shape of radius 10. Its background is primary at
            // 0.12 alpha, and the box centres the icon, which is drawn in full primary.
            val clipped: Modifier = UiUtils.clip(androidx.compose.foundation.layout.d_2.m(empty, 40f),
                RoundedShapes.rounded(10f))
            val colorLocal: CompositionLocal = ColorSchemeLocals.localColorScheme
            val background: Modifier = androidx.compose.foundation.a_2.b(clipped,
                ColorUtils.withAlpha(0.12f, (composer.consume(colorLocal) as ColorScheme).primary),
                GraphicsDefaults.rectangleShape)
            val boxPolicy: MeasurePolicy = BoxLayout.measurePolicy(Alignments.center, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val boxMaterialized: Modifier = ComposedModifiers.materialize(composer, background)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, boxPolicy)
            Updater.set(composer, setLocalMap, boxLocalMap)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                ComposerHelpers.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, boxMaterialized)
            IconViews.icon(icon, null, null, (composer.consume(colorLocal) as ColorScheme).primary, composer, 48, 4)
            // Closes the tile box, so the text column that follows is the next child of the row.
            composer.end(true)
            // Inlined weight(1f) modifier.
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
            }
            val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start,
                composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
            val columnMaterialized: Modifier = ComposedModifiers.materialize(composer, weighted)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            Updater.set(composer, setLocalMap, columnLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposerHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            Updater.set(composer, setModifier, columnMaterialized)
            val typographyLocal: CompositionLocal = TypographyLocals.localTypography
            val titleMedium: TextStyle = (composer.consume(typographyLocal) as Typography).titleMedium
            Texts.text(title, null, 0L, 0L, FontWeights.semiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleMedium,
                composer, 196608, 0, 65502)
            val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
            Texts.text(subtitle, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530)
            // Closes the text column. The arrow below then becomes the row's last child and sits
            // at the far end, because the weighted column takes the free width.
            composer.end(true)
            // Built once and cached.
            var arrow = ArrowForwardIcon.cache
            // The vector is built only while the shared cache is null. Every later composition of
            // any instance reuses the stored ImageVector, so edits to the path below take effect
            // only once the cache is empty again, for example in a fresh process.
            if (arrow == null) {
                val builder = ImageVectorBuilder("AutoMirrored.Filled.ArrowForward", 24.0f, 24.0f, true, 96)
                val fillType = VectorDefaults.defaultFillType
                val fill = SolidColor(ColorUtils.black)
                // The path outlines the arrow shaft and head in a 24 by 24 viewport using absolute
                // and relative moves. close() joins the last point back to the start so the shape
                // can be filled.
                val path = PathBuilder(5)
                path.moveTo(12.0f, 4.0f)
                path.lineToRelative(-1.41f, 1.41f)
                path.lineTo(16.17f, 11.0f)
                path.horizontalLineTo(4.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(12.17f)
                path.lineToRelative(-5.58f, 5.59f)
                path.lineTo(12.0f, 20.0f)
                path.lineToRelative(8.0f, -8.0f)
                path.close()
                // The outline is added with a solid black fill. build() turns the builder into the
                // immutable ImageVector that is then stored in the cache.
                ImageVectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                arrow = builder.build()
                ArrowForwardIcon.cache = arrow
            }
            IconViews.icon(arrow, null, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, composer,
                48, 4)
            // Closes the navigation row.
            composer.end(true)
        }
        return Unit
    }

    /**
     * Dispatches on index. Every branch receives the Composer and the changed flags, casts its
     * fields and returns Unit. 9 and 12 to 18 delegate to the private methods; the other branches
     * are inline and follow the same skip check, node and remember pattern.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (index) {
            // Index 0 is a titled section like index 13, but it uses
            // ComposableSingletons.dialogIcon as header. Its dismiss slot is a ClickLambdas over
            // first, and its content is a StateLambdas over the SnapshotState in third and the
            // DialogModel in second.
            0 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    Sections.titled(ComposableSingletons.dialogIcon, null,
                        ComposableLambdas.remember(-1752242239, ClickLambdas(first as Function0, 0), composer),
                        ComposableLambdas.remember(540794872,
                            StateLambdas(third as SnapshotState, 0, second as DialogModel), composer),
                        0.0f, null, null, composer, 3462, 242)
                }
                return Unit
            }
            // Index 1 is a recent-entry card: a padded column with a row (icon, gap, weighted
            // title and time column, icon action), and under it a right-aligned open button. first
            // is the open action, second the RecentEntry and third the CryptoViewModel that the
            // icon action captures.
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val gap = 12f
                    val empty = BaseModifier.INSTANCE
                    val padded: Modifier = androidx.compose.foundation.layout.c_2.j(empty, gap)
                    val onOpen = first as Function0
                    val viewModel = third as CryptoViewModel
                    val entry = second as RecentEntry
                    val top: VerticalArrangement = Arrangements.top
                    val start: HorizontalAlignment = Alignments.start
                    val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val materialized: Modifier = ComposedModifiers.materialize(composer, padded)
                    val factory: NodeFactory = ComposeNode.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
                    Updater.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocalMap: NodeSetter = ComposeNode.setLocalMap
                    Updater.set(composer, setLocalMap, localMap)
                    val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier: NodeSetter = ComposeNode.setModifier
                    Updater.set(composer, setModifier, materialized)
                    val centerVertically: VerticalAlignment = Alignments.centerVertically
                    val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically,
                        composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized: Modifier = ComposedModifiers.materialize(composer, empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, rowPolicy)
                    Updater.set(composer, setLocalMap, rowLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, rowMaterialized)
                    val icon: ImageVector = ListIcons.recentEntry()
                    val colorLocal: CompositionLocal = ColorSchemeLocals.localColorScheme
                    val primary = (composer.consume(colorLocal) as ColorScheme).primary
                    IconViews.icon(icon, null,
                        androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.d_2.m(empty, 40f),
                            8f), primary, composer, 432, 0)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.q(empty, gap))
                    // Inlined weight(1f) modifier.
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                    }
                    val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val textPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val textKeyHash = composer.compoundKeyHash
                    val textLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val textMaterialized: Modifier = ComposedModifiers.materialize(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, textPolicy)
                    Updater.set(composer, setLocalMap, textLocalMap)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        ComposerHelpers.updateKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, textMaterialized)
                    val title = entry.title
                    val typographyLocal: CompositionLocal = TypographyLocals.localTypography
                    val bodyMedium: TextStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    Texts.text(title, null, 0L, 0L, FontWeights.medium, null, 0L, null, 0L, 0, false, 1, 0, null,
                        bodyMedium, composer, 196608, 3072, 57310)
                    val timestamp = entry.timestamp
                    // This group wraps the optional timestamp formatting. An entry with or without
                    // a timestamp therefore keeps the same slot shape after this point.
                    composer.startReplaceGroup(364985366)
                    val formatted: String?
                    if (timestamp == null) {
                        formatted = null
                    } else {
                        formatted = UiUtils.formatTimestamp(timestamp.toLong(), composer)
                    }
                    composer.end(false)
                    // An entry without a timestamp shows an em dash rather than an empty line, so
                    // every card keeps two text lines.
                    val subtitle = formatted ?: "\u2014"
                    val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    Texts.text(subtitle, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530)
                    val invalid = org.bouncycastle.jce.provider.a_2.w(composer, true, -483897347, viewModel)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        // CryptoActions captures only the view model. It is rebuilt when the check
                        // in the line above reports a change or the slot is still empty.
                        remembered = CryptoActions(viewModel, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    val onAction = remembered as Function0
                    composer.end(false)
                    Buttons.iconButton(onAction, null, false, null, CryptoSingletons.recentActionIcon, composer, 196608,
                        30)
                    // Closes the row. The spacer and open button that follow are children of the
                    // outer column, below the row.
                    composer.end(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(empty, 4f))
                    val end: HorizontalAlignment = Alignments.end
                    // HorizontalAlignElement with end alignment pushes the open button to the
                    // right edge of the column. The title column above stays start-aligned.
                    Buttons.textButton(onOpen, HorizontalAlignElement(end), false, null, null, null,
                        CryptoSingletons.recentOpenLabel, composer, 805306368, 508)
                    // Closes the card's outer column.
                    composer.end(true)
                }
                return Unit
            }
            // Index 2 is the same layout as index 1, for a SavedEntry. Only the entry icon, the
            // group keys, the CryptoActions selector, the action icon and the open label differ,
            // so a layout change here likely needs the same change in branch 1.
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val gap = 12f
                    val empty = BaseModifier.INSTANCE
                    val padded: Modifier = androidx.compose.foundation.layout.c_2.j(empty, gap)
                    val onOpen = first as Function0
                    val viewModel = third as CryptoViewModel
                    val entry = second as SavedEntry
                    val top: VerticalArrangement = Arrangements.top
                    val start: HorizontalAlignment = Alignments.start
                    val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val materialized: Modifier = ComposedModifiers.materialize(composer, padded)
                    val factory: NodeFactory = ComposeNode.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
                    Updater.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocalMap: NodeSetter = ComposeNode.setLocalMap
                    Updater.set(composer, setLocalMap, localMap)
                    val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier: NodeSetter = ComposeNode.setModifier
                    Updater.set(composer, setModifier, materialized)
                    val centerVertically: VerticalAlignment = Alignments.centerVertically
                    val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically,
                        composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized: Modifier = ComposedModifiers.materialize(composer, empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, rowPolicy)
                    Updater.set(composer, setLocalMap, rowLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, rowMaterialized)
                    val icon: ImageVector = ListIcons.savedEntry()
                    val colorLocal: CompositionLocal = ColorSchemeLocals.localColorScheme
                    val primary = (composer.consume(colorLocal) as ColorScheme).primary
                    IconViews.icon(icon, null,
                        androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.d_2.m(empty, 40f),
                            8f), primary, composer, 432, 0)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.q(empty, gap))
                    // Inlined weight(1f) modifier.
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                    }
                    val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val textPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
                    val textKeyHash = composer.compoundKeyHash
                    val textLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val textMaterialized: Modifier = ComposedModifiers.materialize(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, textPolicy)
                    Updater.set(composer, setLocalMap, textLocalMap)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        ComposerHelpers.updateKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, textMaterialized)
                    val title = entry.title
                    val typographyLocal: CompositionLocal = TypographyLocals.localTypography
                    val bodyMedium: TextStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    Texts.text(title, null, 0L, 0L, FontWeights.medium, null, 0L, null, 0L, 0, false, 1, 0, null,
                        bodyMedium, composer, 196608, 3072, 57310)
                    val timestamp = entry.timestamp
                    composer.startReplaceGroup(-1704563973)
                    val formatted: String?
                    if (timestamp == null) {
                        formatted = null
                    } else {
                        formatted = UiUtils.formatTimestamp(timestamp.toLong(), composer)
                    }
                    composer.end(false)
                    val subtitle = formatted ?: "\u2014"
                    val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    Texts.text(subtitle, null, (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530)
                    val invalid = org.bouncycastle.jce.provider.a_2.w(composer, true, -885498277, viewModel)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        remembered = CryptoActions(viewModel, 14)
                        composer.updateRememberedValue(remembered)
                    }
                    val onAction = remembered as Function0
                    composer.end(false)
                    Buttons.iconButton(onAction, null, false, null, CryptoSingletons.savedActionIcon, composer, 196608,
                        30)
                    composer.end(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.e(empty, 4f))
                    val end: HorizontalAlignment = Alignments.end
                    Buttons.textButton(onOpen, HorizontalAlignElement(end), false, null, null, null,
                        CryptoSingletons.savedOpenLabel, composer, 805306368, 508)
                    composer.end(true)
                }
                return Unit
            }
            // Index 3 shows a file and signature pair being verified. It is a column spaced 8
            // apart holding a row (name column, optional spinner), an optional problem message
            // with pick button, and an optional result card. first is the pick action, second the
            // Function1 receiving the result, and third the VerifyPairState read for name,
            // loading, problem and result.
            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 12f
                    val empty = BaseModifier.INSTANCE
                    val padded: Modifier = androidx.compose.foundation.layout.c_2.j(empty, padding)
                    val gap = 8f
                    val spacing: SpacedArrangement = Arrangements.spacedBy(gap)
                    val pair = third as VerifyPairState
                    val onPick = first as Function0
                    val onResult = second as Function1
                    val start: HorizontalAlignment = Alignments.start
                    val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(spacing, start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val materialized: Modifier = ComposedModifiers.materialize(composer, padded)
                    val factory: NodeFactory = ComposeNode.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: NodeSetter = ComposeNode.setMeasurePolicy
                    Updater.set(composer, setMeasurePolicy, columnPolicy)
                    val setLocalMap: NodeSetter = ComposeNode.setLocalMap
                    Updater.set(composer, setLocalMap, localMap)
                    val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier: NodeSetter = ComposeNode.setModifier
                    Updater.set(composer, setModifier, materialized)
                    val centerVertically: VerticalAlignment = Alignments.centerVertically
                    val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically,
                        composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized: Modifier = ComposedModifiers.materialize(composer, empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, rowPolicy)
                    Updater.set(composer, setLocalMap, rowLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposerHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, rowMaterialized)
                    // Inlined weight(1f) modifier.
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                    }
                    val weighted = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val textPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, start, composer, 0)
                    val textKeyHash = composer.compoundKeyHash
                    val textLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val textMaterialized: Modifier = ComposedModifiers.materialize(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, setMeasurePolicy, textPolicy)
                    Updater.set(composer, setLocalMap, textLocalMap)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        ComposerHelpers.updateKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    Updater.set(composer, setModifier, textMaterialized)
                    var title = pair.fileName
                    val result: VerificationResult? = pair.result
                    val loading = pair.loading
                    val signatureName = pair.signatureName
                    // Fall back to the signature name, then to an empty title.
                    if (title == null) {
                        if (signatureName == null) {
                            title = ""
                        } else {
                            title = signatureName
                        }
                    }
                    val typographyLocal: CompositionLocal = TypographyLocals.localTypography
                    val bodyMedium: TextStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    Texts.text(title, null, 0L, 0L, FontWeights.medium, null, 0L, null, 0L, 2, false, 1, 0, null,
                        bodyMedium, composer, 196608, 3120, 55262)
                    composer.startReplaceGroup(1463345211)
                    // The signature line appears only when both names exist. When fileName is
                    // null, the signature name is already the title, and repeating it would show
                    // it twice.
                    if (pair.fileName != null && signatureName != null) {
                        val signatureLine = StringResources.format(R.string.verify_pair_signature_format,
                            arrayOf<Any?>(signatureName), composer)
                        val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        Texts.text(signatureLine, null,
                            (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant, 0L,
                            null, null, 0L, null, 0L, 2, false, 1, 0, null, bodySmall, composer, 0, 3120, 55290)
                    }
                    composer.end(false)
                    // Closes the name column. The spinner group that follows is a sibling inside
                    // the row.
                    composer.end(true)
                    composer.startReplaceGroup(-562761081)
                    // While loading, a gap and a 20-size circular indicator appear to the right of
                    // the names. Its group keeps the slots stable whether or not loading is set.
                    if (loading) {
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.q(empty, gap))
                        ProgressIndicators.circular(androidx.compose.foundation.layout.d_2.m(empty, 20f), 0L, 2f, 0L, 0,
                            composer, 390, 26)
                    }
                    composer.end(false)
                    // Closes the row. The problem and result sections below are children of the
                    // outer column.
                    composer.end(true)
                    val problem = pair.problem
                    composer.startReplaceGroup(-1747573847)
                    // A problem message is shown only when there is a problem, nothing is loading
                    // and no result exists yet. A finished result therefore hides any leftover
                    // problem.
                    if (problem != null && !loading && result == null) {
                        val messageId: Int
                        // The message is chosen by ordinal position, so reordering the
                        // VerifyPairProblem constants changes which text each problem shows. A
                        // constant beyond the third throws NoWhenBranchMatchedException here.
                        when (problem.ordinal) {
                            0 -> messageId = R.string.verify_pair_file_not_picked
                            1 -> messageId = R.string.verify_pair_several_files
                            2 -> messageId = R.string.verify_pair_no_signature
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val message = StringResources.string(messageId, composer)
                        val bodySmall: TextStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        Texts.text(message, null,
                            (composer.consume(ColorSchemeLocals.localColorScheme) as ColorScheme).onSurfaceVariant, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 0, 0, 65530)
                        // For every problem except NO_SIGNATURE, a pick button under the message
                        // runs first, so the user can choose the signed file again.
                        if (problem != VerifyPairProblem.NO_SIGNATURE) {
                            UiUtils.actionButton(StringResources.string(R.string.verify_file_pick_signed_label, composer),
                                null, onPick, composer, 48)
                        }
                    }
                    composer.end(false)
                    composer.startReplaceGroup(-1747541835)
                    // The result card's second argument is a ValueLambdas over result and
                    // onResult. It is rebuilt when either changes, so the card always reports the
                    // result it is showing.
                    if (result != null) {
                        composer.startReplaceGroup(-562715951)
                        val invalid = composer.changed(result) or composer.changed(onResult)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered == ComposerConstants.EMPTY) {
                            remembered = ValueLambdas(result, 13, onResult)
                            composer.updateRememberedValue(remembered)
                        }
                        val onDismiss = remembered as Function0
                        composer.end(false)
                        VerificationCards.show(result, onDismiss, null, false, composer, 0, 12)
                    }
                    composer.end(false)
                    // Closes the outer column after the problem and result groups.
                    composer.end(true)
                }
                return Unit
            }
            // Index 4 builds one tab for each import source and emits the tabs directly into the
            // caller's layout, without a container node. first is the ImportViewModel, second the
            // KeyDetailViewModel and third the SnapshotState holding ImportUiState.
            4 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // KEY_SERVER is dropped when Features.keyServerHidden() is true. Because of
                    // the &&, the feature check runs only for the KEY_SERVER entry, and all other
                    // sources always stay.
                    val sources = ImportSource.entries.filterNot {
                        it == ImportSource.KEY_SERVER && Features.keyServerHidden()
                    }
                    val importViewModel = first as ImportViewModel
                    val viewModel = second as KeyDetailViewModel
                    val state: State = third as SnapshotState
                    val size = sources.size
                    var position = 0
                    while (position < size) {
                        val source = sources[position]
                        position++
                        val selected = (state.value as ImportUiState).source == source
                        // Every iteration opens a group with the same key, so tabs are matched by
                        // position. Hiding KEY_SERVER shifts the later tabs, and their remembered
                        // actions are rebuilt because the source comparison fails.
                        composer.startReplaceGroup(-352940457)
                        val invalid = composer.changedInstance(importViewModel) or composer.changed(source) or
                            composer.changedInstance(viewModel)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered == ComposerConstants.EMPTY) {
                            remembered = TripleActions(importViewModel, source, viewModel, 6)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0
                        composer.end(false)
                        // A tab is selected when the source in ImportUiState equals this entry.
                        // Reading state.value here makes the selection follow state changes. The
                        // label slot is a LabelLambdas over the source.
                        Tabs.tab(selected, onClick, null, false,
                            ComposableLambdas.remember(1698919530, LabelLambdas(5, source), composer), 0L, 0L, composer,
                            24576)
                    }
                }
                return Unit
            }
            // Index 5 is a row of two filter chips, key server and GitHub, followed by the publish
            // panel. first is the PublishState, second the currently selected KeySourceTab and
            // third the KeyDetailViewModel.
            5 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val viewModel = third as KeyDetailViewModel
                val tab = second as KeySourceTab
                if ((changed and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val rowPolicy: RowMeasurePolicy = RowLayout.measurePolicy(Arrangements.spacedBy(8f), Alignments.top,
                        composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val materialized: Modifier = ComposedModifiers.materialize(composer, BaseModifier.INSTANCE)
                    val factory: NodeFactory = ComposeNode.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, ComposeNode.setMeasurePolicy, rowPolicy)
                    Updater.set(composer, ComposeNode.setLocalMap, localMap)
                    val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, ComposeNode.setModifier, materialized)
                    val keyServerSelected = tab == KeySourceTab.KEY_SERVER
                    composer.startReplaceGroup(1640140467)
                    // Each chip's action is rebuilt when the selected tab or the view model
                    // instance changes. The chips differ only in the selector passed to
                    // SourceLambdas and in their group keys.
                    val keyServerInvalid = composer.changed(tab) or composer.changedInstance(viewModel)
                    var keyServerRemembered = composer.rememberedValue()
                    val emptyValue: EmptyValue = ComposerConstants.EMPTY
                    if (keyServerInvalid || keyServerRemembered == emptyValue) {
                        keyServerRemembered = SourceLambdas(tab, viewModel, 0)
                        composer.updateRememberedValue(keyServerRemembered)
                    }
                    val onKeyServer = keyServerRemembered as Function0
                    composer.end(false)
                    Chips.filterChip(keyServerSelected, onKeyServer, ImportSingletons.keyServerLabel, null, false,
                        ImportSingletons.keyServerIcon, null, null, null, null, null, composer, 196992, 4056)
                    // Exactly one chip shows as selected when tab is KEY_SERVER or GITHUB. For any
                    // other tab value, neither chip is selected.
                    val githubSelected = tab == KeySourceTab.GITHUB
                    composer.startReplaceGroup(1640154219)
                    val githubInvalid = composer.changed(tab) or composer.changedInstance(viewModel)
                    var githubRemembered = composer.rememberedValue()
                    if (githubInvalid || githubRemembered == emptyValue) {
                        githubRemembered = SourceLambdas(tab, viewModel, 1)
                        composer.updateRememberedValue(githubRemembered)
                    }
                    val onGithub = githubRemembered as Function0
                    composer.end(false)
                    Chips.filterChip(githubSelected, onGithub, ImportSingletons.githubLabel, null, false,
                        ImportSingletons.githubIcon, null, null, null, null, null, composer, 196992, 4056)
                    composer.end(true)
                    // The panel is drawn after the row is closed, so it appears below the chips
                    // and not inside the row. It receives the same tab and view model.
                    PublishPanel.show(first as PublishState, viewModel, tab, composer, 0)
                }
                return Unit
            }
            // Index 6 is an export confirm button. Its TripleActions captures the ExportViewModel
            // in first, the ExportRequest in second and the SnapshotState in third, and it is
            // rebuilt only when the view model or request instance changes.
            6 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val request = second as ExportRequest
                val exportViewModel = first as ExportViewModel
                if ((changed and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1864589249)
                    val invalid = composer.changedInstance(exportViewModel) or composer.changedInstance(request)
                    val state = third as SnapshotState
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        remembered = TripleActions(exportViewModel, request, state, 7)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0
                    composer.end(false)
                    Buttons.textButton(onClick, null, false, null, null, null, ExportSingletons.confirmLabel, composer,
                        805306368, 510)
                }
                return Unit
            }
            // Index 7 is an export text button. Its ContextActions captures the Context in first
            // and the KeyDetailController in second.
            7 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val controller = second as KeyDetailController
                val context = first as Context
                if ((changed and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1948103539)
                    val invalid = composer.changedInstance(context) or composer.changedInstance(controller)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        remembered = ContextActions(context, controller, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0
                    composer.end(false)
                    // The button is enabled only while KeyDetailState.inProgress is false. Reading
                    // the state here re-enables it automatically when the operation finishes and
                    // the state changes.
                    Buttons.textButton(onClick, null, !((third as SnapshotState).value as KeyDetailState).inProgress,
                        null, null, null, KeyDetailSingletons.exportLabel, composer, 805306368, 506)
                }
                return Unit
            }
            // Index 8 is the body of a subkey removal confirmation: a column with explanatory text
            // and, for subkeys that are not read-only, a full-width filled remove button. first is
            // the SubkeyItem, second the KeyDetailController and third the SnapshotState holding
            // KeyDetailState.
            8 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val subkey = first as SubkeyItem
                    val controller = second as KeyDetailController
                    val state = third as SnapshotState
                    val columnPolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top,
                        Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val empty = BaseModifier.INSTANCE
                    val materialized: Modifier = ComposedModifiers.materialize(composer, empty)
                    val factory: NodeFactory = ComposeNode.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, ComposeNode.setMeasurePolicy, columnPolicy)
                    Updater.set(composer, ComposeNode.setLocalMap, localMap)
                    val setKeyHash: NodeSetter = ComposeNode.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposerHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, ComposeNode.setModifier, materialized)
                    Texts.text(StringResources.string(R.string.key_detail_subkey_remove_confirm_body, composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    composer.startReplaceGroup(-1522742674)
                    // For read-only subkeys, this group holds only the body text, so no remove
                    // button is emitted. The group keeps the slot shape the same for both kinds.
                    if (!subkey.readOnly) {
                        // The button is disabled while inProgress is true, which prevents a second
                        // removal from starting before the first finishes.
                        val enabled = !(ComposerHelpers.spaceAndRead(empty, 12f, composer, state) as KeyDetailState).inProgress
                        val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                        composer.startReplaceGroup(-1522732637)
                        val invalid = composer.changedInstance(controller)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered == ComposerConstants.EMPTY) {
                            // ControllerActions captures only the controller and is rebuilt when
                            // the controller instance changes.
                            remembered = ControllerActions(controller, 17)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Function0
                        composer.end(false)
                        Buttons.filledButton(onClick, fillWidth, enabled, null, null, null, null,
                            KeyDetailSingletons.removeLabel, composer, 805306416, 504)
                    }
                    composer.end(false)
                    composer.end(true)
                }
                return Unit
            }
            9 -> return sameIdentityContent(composerArg, changedArg)
            // Index 10 is a subkey confirm button. Its TripleActions captures the
            // KeyDetailViewModel in first, the Function1 in third and the SubkeyRequest in second,
            // and it is rebuilt when any of the three changes.
            10 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val request = second as SubkeyRequest
                val onDone = third as Function1
                val viewModel = first as KeyDetailViewModel
                if ((changed and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1632302244)
                    val invalid = composer.changedInstance(viewModel) or composer.changed(onDone) or
                        composer.changed(request)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        remembered = TripleActions(viewModel, onDone, request, 20)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0
                    composer.end(false)
                    Buttons.textButton(onClick, null, false, null, null, null, SubkeySingletons.confirmLabel, composer,
                        805306368, 510)
                }
                return Unit
            }
            // Index 11 is a selection checkbox for one key. It is checked when the Set in first
            // contains the key's fingerprint. second is the toggle callback and third the
            // PGPKeyEntity.
            11 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val onToggle = second as Function1
                val key = third as PGPKeyEntity
                if ((changed and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val contains = (first as Set<*>).contains(key.fingerprint)
                    composer.startReplaceGroup(-875586272)
                    val invalid = composer.changed(onToggle) or composer.changed(key)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        // CheckLambdas captures onToggle and the key and is rebuilt when either
                        // changes. The set is read fresh on each composition and is not captured.
                        remembered = CheckLambdas(onToggle, 1, key)
                        composer.updateRememberedValue(remembered)
                    }
                    val onCheckedChange = remembered as Function1
                    composer.end(false)
                    Checkboxes.checkbox(contains, onCheckedChange, null, false, null, composer, 0, 60)
                }
                return Unit
            }
            12 -> return recycleBinItem(composerArg, changedArg)
            13 -> return stateDialogContent(composerArg, changedArg)
            14 -> return keyDetailAction(composerArg, changedArg)
            15 -> return commentToggle(composerArg, changedArg)
            16 -> return clearDataConfirmation(composerArg, changedArg)
            17 -> return backupAction(composerArg, changedArg)
            18 -> return navigationRow(composerArg, changedArg)
            else -> {
                // Index 19 and every other unmatched value show the onboarding continue button.
                // first is the Context, second the ActivityLauncher and third the Boolean
                // SnapshotState marking work in progress. The click action captures all three and
                // is rebuilt only when the context or launcher instance changes.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val busyState: State = third as SnapshotState
                val launcher = second as ActivityLauncher
                val context = first as Context
                if ((changed and 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(607342734)
                    val invalid = composer.changedInstance(context) or composer.changedInstance(launcher)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered == ComposerConstants.EMPTY) {
                        remembered = SettingsActions(12, context, launcher, busyState)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0
                    composer.end(false)
                    // The button is disabled while busyState holds true. Reading the state during
                    // composition re-enables it as soon as the value returns to false.
                    Buttons.textButton(onClick, null, !(busyState.value as Boolean), null, null, null,
                        OnboardingSingletons.continueLabel, composer, 805306368, 506)
                }
                return Unit
            }
        }
    }
}
