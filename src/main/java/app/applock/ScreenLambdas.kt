/*
 * Supplies small pieces of Compose UI for settings, keyserver, language and security screens as
 * function objects that take a Composer and a changed mask. Each instance holds a fixed index.
 * invoke first lets the composer skip the whole group when allowed, then draws the piece for that
 * index through the app.compose.bridge Icon and Text helpers. The companion object holds one ready
 * instance per index, plus two arrow icons shared by all instances and built on the first draw
 * that needs them. Index 10 differs from the rest by emitting its own column and row layout nodes
 * on the composer, so its start and end calls must stay paired.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.applock

import com.zaldavia.android.R
import app.compose.bridge.ComposeCalls
import app.compose.graphics.Colors
import app.compose.graphics.SolidColorBrush
import app.compose.vector.Defaults
import app.compose.vector.VectorBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import common.BulletText
import graphics.ColorConversions
import strings.StringResources

/** Composable content for settings and keyserver screens, chosen by [index]. */
class ScreenLambdas(@JvmField val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Casts both arguments, so a first argument that is not a Composer, or a second that is not a
     * Number, throws ClassCastException. The result is always Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Skips only when the low two bits of the changed mask equal 2 and the composer reports
        // skipping. For example, a mask of 6 (binary 110) has low bits 10, so a skipping composer
        // jumps to the group end and nothing is drawn, while a mask of 7 always draws.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Each index draws one fixed item. Indices 9 and 11 draw the same back icon, and any index
        // outside 0 to 18 falls to the else branch.
        when (index) {
            // The revoke icon here and the keyserver remove icon at index 2 are tinted with the
            // theme's error color, read from the current color scheme at draw time.
            0 -> app.compose.bridge.Icon(
                Icons.Filled.RemoveCircle,
                ComposeCalls.stringResource(R.string.provider_clients_revoke, composer),
                null,
                ComposeCalls.colorScheme(composer).error.value.toLong(),
                composer,
                0,
                4
            )
            // Index 1 emits nothing and still returns Unit.
            1 -> {}
            2 -> app.compose.bridge.Icon(
                Icons.Filled.RemoveCircle,
                ComposeCalls.stringResource(R.string.keyservers_remove, composer),
                null,
                ComposeCalls.colorScheme(composer).error.value.toLong(),
                composer,
                0,
                4
            )
            // Indices 3 to 5 show the add-keyserver title and its label and URL hints as localized
            // text.
            3 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.keyservers_add_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            4 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.keyservers_add_label_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            5 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.keyservers_add_url_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            6 -> {
                // Build the up arrow once and cache it
                var icon = upArrowIcon
                // upArrowIcon lives in the companion, so the first invoke with index 6 on any
                // instance builds the vector and every later one reuses it.
                if (icon == null) {
                    // A 24 by 24 viewport; the path coordinates below are in those units.
                    val builder = VectorBuilder("Filled.ArrowUpward", 24.0f, 24.0f, false, 96)
                    val fillType = Defaults.defaultTint
                    val brush = SolidColorBrush(Colors.Black)
                    val path = PathBuilder()
                    // From the left point (4, 12) the steps go to (5.41, 13.41), into the shaft at
                    // (11, 7.83), down to (11, 20), across to (13, 20), back up to (13, 7.83), out
                    // to (18.58, 13.42), to the right point (20, 12), up to the tip (12, 4) and
                    // back to (4, 12).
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
                    VectorBuilder.addPath(builder, path.nodes, 0, brush, 14336)
                    icon = builder.build()
                    upArrowIcon = icon
                }
                // No color-scheme tint is read for the arrows, unlike indices 0 and 2.
                app.compose.bridge.Icon(icon, ComposeCalls.stringResource(R.string.keyservers_move_up, composer), null, 0L, composer, 0, 12)
            }
            7 -> {
                // Build the down arrow once and cache it
                var icon = downArrowIcon
                // Built once in the same way as the up arrow and kept in downArrowIcon.
                if (icon == null) {
                    val builder = VectorBuilder("Filled.ArrowDownward", 24.0f, 24.0f, false, 96)
                    val fillType = Defaults.defaultTint
                    val brush = SolidColorBrush(Colors.Black)
                    val path = PathBuilder()
                    // Mirrors the up arrow: from (20, 12) to (18.59, 10.59), into the shaft at
                    // (13, 16.17), up to (13, 4), across to (11, 4), down to (11, 16.17), out to
                    // (5.42, 10.58), to (4, 12), down to the tip (12, 20) and back to (20, 12).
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
                    VectorBuilder.addPath(builder, path.nodes, 0, brush, 14336)
                    icon = builder.build()
                    downArrowIcon = icon
                }
                app.compose.bridge.Icon(icon, ComposeCalls.stringResource(R.string.keyservers_move_down, composer), null, 0L, composer, 0, 12)
            }
            8 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.language_picker_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // ArrowBack is auto-mirrored, so it flips in right-to-left layouts.
            9 -> app.compose.bridge.Icon(Icons.AutoMirrored.Filled.ArrowBack, ComposeCalls.stringResource(R.string.common_button_back, composer), null, 0L, composer, 0, 12)
            // Builds a padded column holding a row (block icon plus bold title), an 8 dp spacer
            // and five bullet lines.
            10 -> {
                val padding = 16f
                val emptyModifier = Modifier
                val paddedModifier = emptyModifier.padding(padding.dp)
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(paddedModifier)
                val nodeFactory = ComposeCalls.uiNodeConstructor()
                // Each node opens with startReusableNode, then creates a node from the factory on
                // first composition or reuses the existing one on recomposition. A matching
                // endNode must follow, or the composer's group structure goes out of step.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The measure policy, composition locals, key hash and modifier are written into
                // the node in this order. The setter objects fetched here are reused for the inner
                // row.
                val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeCalls.setResolvedCompositionLocals()
                ComposeCalls.set(composer, columnLocals, setLocals)
                val setCompositeKeyHash = ComposeCalls.setCompositeKeyHash()
                // The key hash is rewritten only on insertion or when the remembered value differs
                // from the current compound key.
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    ComposeCalls.updateKeyHash(columnKey, composer, columnKey, setCompositeKeyHash)
                }
                val setModifier = ComposeCalls.setModifier()
                ComposeCalls.set(composer, columnModifier, setModifier)

                // The row opens while the column is still open, so it becomes the column's first
                // child.
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowKey = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = composer.materialize(emptyModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                ComposeCalls.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    ComposeCalls.updateKeyHash(rowKey, composer, rowKey, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, rowModifier, setModifier)
                // The block icon is 20 dp and uses a fixed color, not one from the color scheme.
                val warningIcon = Icons.Filled.Block
                val warningColor = ColorConversions.fromArgb(4293870660L)
                app.compose.bridge.Icon(warningIcon, null, emptyModifier.size(20f.dp), warningColor, composer, 3504, 0)
                val gap = 8f
                // The title string comes from StringResources.spacedString, which gets the same 8f
                // gap used for the spacer below.
                val title = StringResources.spacedString(emptyModifier, gap, composer, R.string.security_info_not_doing_title, composer)
                val titleStyle = ComposeCalls.typography(composer).titleMedium
                // Uses the theme's titleMedium style with bold weight set explicitly.
                app.compose.bridge.Text(title, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
                // Closes the row, so the spacer and bullets that follow land in the column.
                composer.endNode()

                ComposeCalls.Spacer(composer, emptyModifier.height(gap.dp))
                BulletText.show(ComposeCalls.stringResource(R.string.security_info_not_doing_bullet_1, composer), composer, 0)
                BulletText.show(ComposeCalls.stringResource(R.string.security_info_not_doing_bullet_2, composer), composer, 0)
                BulletText.show(ComposeCalls.stringResource(R.string.security_info_not_doing_bullet_3, composer), composer, 0)
                BulletText.show(ComposeCalls.stringResource(R.string.security_info_not_doing_bullet_4, composer), composer, 0)
                BulletText.show(ComposeCalls.stringResource(R.string.security_info_not_doing_bullet_5, composer), composer, 0)
                // Closes the column. Removing either endNode would leave a node unclosed.
                composer.endNode()
            }
            11 -> app.compose.bridge.Icon(Icons.AutoMirrored.Filled.ArrowBack, ComposeCalls.stringResource(R.string.common_button_back, composer), null, 0L, composer, 0, 12)
            // The first data-clear step's title is the else branch, reached by index 19.
            12 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_data_clear_step2_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // Indices 13 to 16 label the custom proxy host and port and the SOCKS user and
            // password fields.
            13 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_proxy_custom_host, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            14 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_proxy_custom_port, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            15 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_proxy_socks_user, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            16 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_proxy_socks_pass, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            17 -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_armor_comment_field_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // A fixed literal rather than a string resource, so it is the same in every locale.
            18 -> app.compose.bridge.Text("Keyring - keyring.example", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            else -> app.compose.bridge.Text(ComposeCalls.stringResource(R.string.settings_data_clear_step1_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
        // Every path that does not skip ends here; the function type requires an Any? result.
        return Unit
    }

    companion object {
        /** The arrows' icons, built on first draw (material icons keep such a cache per icon). */
        private var upArrowIcon: ImageVector? = null
        /**
         * Same caching rule as upArrowIcon, for the down arrow at index 7.
         */
        private var downArrowIcon: ImageVector? = null

        /**
         * One shared instance per index from 0 to 19. Each holds only its index, so the same
         * instance serves every call site.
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
        /**
         * Index 19 has no branch of its own and is drawn by the else case.
         */
        @JvmField val dataClearStep1Title = ScreenLambdas(19)
    }
}
