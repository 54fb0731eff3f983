package app.applock

import com.zaldavia.android.R
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.Dp
import app.share.ui.ResultUtils
import arrowcache.DownArrowCache
import common.BulletText
import common.RemoveIcon
import fonts.Weights
import graphics.BaseColors
import graphics.ColorConversions
import graphics.SolidBrush
import keys.KeyHashes
import layout.ColumnPolicies
import layout.RowPolicies
import layout.Spacers
import layout.Spacings
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierMaterializer
import navicons.BackArrow
import nodes.UiNodes
import app.shared.PgpHelpers
import runtime.NodeComposer
import runtime.NodeUpdater
import runtime.PathSteps
import strings.StringResources
import theme.IconDrawing
import theme.TextDrawing
import theme.ThemeColors
import theme.ThemeColorsLocal
import theme.TypeScale
import theme.TypeScaleLocal
import vector.VectorFills
import vector.VectorIconBuilder

/** Composable content for settings and keyserver screens, chosen by [index]. */
class ScreenLambdas(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as NodeComposer
        // When the low two bits of the change flags equal 2 and the composer allows skipping,
        // nothing is drawn and the rest of the group is skipped. Every other flag value falls
        // through to the branch chosen by index.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Each index draws one fixed piece of content. Index 19, and any index not listed, takes
        // the else branch.
        when (index) {
            0 -> IconDrawing.draw(
                RemoveIcon.get(),
                ResultUtils.localizedString(R.string.provider_clients_revoke, composer),
                null,
                (composer.consume(ThemeColorsLocal.current) as ThemeColors).errorColor,
                composer,
                0,
                4
            )
            // Index 1 draws nothing on purpose, so it can serve as an empty slot.
            1 -> {}
            2 -> IconDrawing.draw(
                RemoveIcon.get(),
                ResultUtils.localizedString(R.string.keyservers_remove, composer),
                null,
                (composer.consume(ThemeColorsLocal.current) as ThemeColors).errorColor,
                composer,
                0,
                4
            )
            3 -> TextDrawing.draw(ResultUtils.localizedString(R.string.keyservers_add_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            4 -> TextDrawing.draw(ResultUtils.localizedString(R.string.keyservers_add_label_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            5 -> TextDrawing.draw(ResultUtils.localizedString(R.string.keyservers_add_url_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            6 -> {
                // Build the up arrow once and cache it
                var icon = ResultUtils.upArrowIcon
                // The icon is built on the first draw only and stored in ResultUtils.upArrowIcon,
                // so later draws reuse the same vector instead of rebuilding the path.
                if (icon == null) {
                    val builder = VectorIconBuilder("Filled.ArrowUpward", 24.0f, 24.0f, false, 96)
                    val fillType = VectorFills.defaultFillType
                    val brush = SolidBrush(BaseColors.black)
                    val path = PathSteps(5)
                    // This draws an up arrow in a 24 by 24 grid. The shaft runs from x 11 to 13
                    // and from y 7.83 down to 20. The head's tip is reached from (20, 12) by
                    // moving (-8, -8) to (12, 4), then (-8, 8) back to (4, 12).
                    path.moveTo(4.0f, 12.0f)
                    path.lineToRelative(1.41f, 1.41f)
                    path.lineTo(11.0f, 7.83f)
                    path.verticalLineTo(20.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineTo(7.83f)
                    path.lineToRelative(5.58f, 5.59f)
                    path.lineTo(20.0f, 12.0f)
                    path.lineToRelative(-8.0f, -8.0f)
                    path.lineToRelative(-8.0f, 8.0f)
                    path.close()
                    VectorIconBuilder.addPath(builder, path.nodes, 0, brush, 14336)
                    icon = builder.build()
                    ResultUtils.upArrowIcon = icon
                }
                IconDrawing.draw(icon, ResultUtils.localizedString(R.string.keyservers_move_up, composer), null, 0L, composer, 0, 12)
            }
            7 -> {
                // Build the down arrow once and cache it
                var icon = DownArrowCache.icon
                // The icon is built once and kept in DownArrowCache.icon, the same way as the up
                // arrow.
                if (icon == null) {
                    val builder = VectorIconBuilder("Filled.ArrowDownward", 24.0f, 24.0f, false, 96)
                    val fillType = VectorFills.defaultFillType
                    val brush = SolidBrush(BaseColors.black)
                    val path = PathSteps(5)
                    // This mirrors the up arrow vertically. The shaft runs from x 11 to 13 and
                    // from y 4 to 16.17 (4 + 12.17). The tip is reached from (4, 12) by moving (8,
                    // 8) to (12, 20), then (8, -8) back to (20, 12).
                    path.moveTo(20.0f, 12.0f)
                    path.lineToRelative(-1.41f, -1.41f)
                    path.lineTo(13.0f, 16.17f)
                    path.verticalLineTo(4.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(12.17f)
                    path.lineToRelative(-5.58f, -5.59f)
                    path.lineTo(4.0f, 12.0f)
                    path.lineToRelative(8.0f, 8.0f)
                    path.lineToRelative(8.0f, -8.0f)
                    path.close()
                    VectorIconBuilder.addPath(builder, path.nodes, 0, brush, 14336)
                    icon = builder.build()
                    DownArrowCache.icon = icon
                }
                IconDrawing.draw(icon, ResultUtils.localizedString(R.string.keyservers_move_down, composer), null, 0L, composer, 0, 12)
            }
            8 -> TextDrawing.draw(ResultUtils.localizedString(R.string.language_picker_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            9 -> IconDrawing.draw(BackArrow.icon(), ResultUtils.localizedString(R.string.common_button_back, composer), null, 0L, composer, 0, 12)
            10 -> {
                val padding = 16f
                val emptyModifier = EmptyModifier.instance
                val paddedModifier = emptyModifier.padding(Dp(padding))
                val columnPolicy = ColumnPolicies.create(Spacings.top, Alignments.start, composer, 0)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentLocals()
                val columnModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                val nodeFactory = UiNodes.nodeFactory
                // The column node is created while inserting and reused otherwise. The setters
                // below must run after this and before any child content is emitted.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodes.setMeasurePolicy
                NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                val setLocals = UiNodes.setLocals
                NodeUpdater.set(composer, columnLocals, setLocals)
                val setCompositeKeyHash = UiNodes.setCompositeKeyHash
                // The composite key hash is written only on insert or when it differs from the
                // remembered value, so unchanged recompositions skip the write.
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    KeyHashes.update(columnKey, composer, columnKey, setCompositeKeyHash)
                }
                val setModifier = UiNodes.setModifier
                NodeUpdater.set(composer, columnModifier, setModifier)

                val centerVertically = Alignments.centerVertically
                // This row lays its children out from the start edge and centres them vertically,
                // so the icon and title line up.
                val rowPolicy = RowPolicies.create(Spacings.start, centerVertically, composer, 48)
                val rowKey = composer.compoundKeyHash
                val rowLocals = composer.currentLocals()
                val rowModifier = ModifierMaterializer.materialize(composer, emptyModifier)
                // The row node is nested inside the column that opened above. It must be closed
                // before the spacer and bullets so that those become column children.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    KeyHashes.update(rowKey, composer, rowKey, setCompositeKeyHash)
                }
                NodeUpdater.set(composer, rowModifier, setModifier)
                val warningIcon = PgpHelpers.getBlockIcon()
                val warningColor = ColorConversions.fromArgb(4293870660L)
                // The icon is fixed at 20 in size and tinted with a hard-coded colour rather than
                // a theme colour.
                IconDrawing.draw(warningIcon, null, emptyModifier.size(Dp(20f)), warningColor, composer, 3504, 0)
                val gap = 8f
                // The same 8 gap is used here between icon and title and again below between the
                // row and the bullets.
                val title = StringResources.spacedString(emptyModifier, gap, composer, R.string.security_info_not_doing_title, composer)
                val titleStyle = (composer.consume(TypeScaleLocal.current) as TypeScale).headingStyle
                TextDrawing.draw(title, null, 0L, 0L, Weights.emphasized, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
                // This closes the row node opened for the icon and title.
                composer.endNode()

                // The spacer sits in the column and separates the title row from the bullet list.
                Spacers.spacer(composer, emptyModifier.height(Dp(gap)))
                BulletText.show(ResultUtils.localizedString(R.string.security_info_not_doing_bullet_1, composer), composer, 0)
                BulletText.show(ResultUtils.localizedString(R.string.security_info_not_doing_bullet_2, composer), composer, 0)
                BulletText.show(ResultUtils.localizedString(R.string.security_info_not_doing_bullet_3, composer), composer, 0)
                BulletText.show(ResultUtils.localizedString(R.string.security_info_not_doing_bullet_4, composer), composer, 0)
                BulletText.show(ResultUtils.localizedString(R.string.security_info_not_doing_bullet_5, composer), composer, 0)
                // This closes the column node opened at the start of this branch. The start and
                // end calls must stay balanced.
                composer.endNode()
            }
            11 -> IconDrawing.draw(BackArrow.icon(), ResultUtils.localizedString(R.string.common_button_back, composer), null, 0L, composer, 0, 12)
            12 -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_data_clear_step2_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            13 -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_proxy_custom_host, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            14 -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_proxy_custom_port, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            15 -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_proxy_socks_user, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            16 -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_proxy_socks_pass, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            17 -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_armor_comment_field_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // This is a literal string, so unlike the other labels it is not localized.
            18 -> TextDrawing.draw("Keyring - keyring.example", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            else -> TextDrawing.draw(ResultUtils.localizedString(R.string.settings_data_clear_step1_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
        return Unit
    }

    companion object {
        /**
         * There is one shared instance per index. Callers pick content by choosing the instance,
         * and the names match the index branches above.
         */
        @JvmField val revokeIcon = ScreenLambdas(0)
        @JvmField val empty = ScreenLambdas(1)
        @JvmField val removeKeyserverIcon = ScreenLambdas(2)
        @JvmField val addKeyserverTitle = ScreenLambdas(3)
        @JvmField val keyserverLabelHint = ScreenLambdas(4)
        @JvmField val keyserverUrlHint = ScreenLambdas(5)
        @JvmField val moveUpIcon = ScreenLambdas(6)
        @JvmField val moveDownIcon = ScreenLambdas(7)
        @JvmField val languagePickerTitle = ScreenLambdas(8)
        @JvmField val backIcon = ScreenLambdas(9)
        @JvmField val notDoingSection = ScreenLambdas(10)
        @JvmField val secondaryBackIcon = ScreenLambdas(11)
        @JvmField val dataClearStep2Title = ScreenLambdas(12)
        @JvmField val proxyHostLabel = ScreenLambdas(13)
        @JvmField val proxyPortLabel = ScreenLambdas(14)
        @JvmField val socksUserLabel = ScreenLambdas(15)
        @JvmField val socksPassLabel = ScreenLambdas(16)
        @JvmField val armorCommentLabel = ScreenLambdas(17)
        @JvmField val appNameText = ScreenLambdas(18)
        @JvmField val dataClearStep1Title = ScreenLambdas(19)
    }
}
