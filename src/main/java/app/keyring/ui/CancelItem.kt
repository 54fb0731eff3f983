// LayoutWeightElement is internal to the layout library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.keyring.ui

import androidx.compose.runtime.Composer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.compose.bridge.padding
import app.compose.bridge.height
import app.compose.bridge.size
import app.compose.bridge.width
import app.compose.bridge.fillMaxWidth
import app.compose.bridge.TopAppBar
import app.compose.bridge.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.LayoutWeightElement
import app.home.HomeNavigator
import app.home.HomeState
import app.importer.ImportViewModelAction
import app.keydetail.ImportComposables
import app.keydetail.ImportUiState
import app.keydetail.ImportViewModel
import app.keyring.KeyKind
import app.keydetail.WrappedAction
import app.obleza.ApiConsentCloseAction
import app.obleza.CardComposables
import app.obleza.CardOpAction
import app.obleza.ComposeLambdas
import app.obleza.ProviderComposables
import app.obleza.X25519ComposeLambda
import app.layout.ContentScope
import app.pass.store.PassStoreEntry
import app.pass.store.PassStoreRef
import app.passentry.PassScreenLambdas
import app.passentry.PassTitleLambdas
import app.pgp.KeyUsage
import app.settings.HiddenTabsStore
import app.tabs.TabRegistry
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ApiConsentActivity
import com.zaldavia.android.provider.ProviderCardOpActivity
import com.zaldavia.android.provider.ProviderX25519Activity
import app.compose.bridge.ComposeCalls
import app.compose.bridge.Icon
import androidx.compose.material3.ColorScheme
import app.compose.bridge.Text
import app.compose.bridge.LocalColorScheme
import androidx.compose.material3.Typography
import app.compose.bridge.Button
import app.compose.bridge.LocalTypography
import app.compose.bridge.NavigationBar

/**
 * Composable content lambdas selected by [kind]; each takes the composer and the changed flags.
 */
class CancelItem(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Renders the content picked by kind from primary and secondary, which must have the types
     * each branch casts them to; a mismatch throws ClassCastException. Kinds 14 and above fall to
     * the last branch, which draws primary as text in the style given by secondary. The result is
     * always Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                val viewModel = secondary as KeyringViewModel
                // When the low two bits of flags equal 2 and composer.B() is true, nothing is
                // emitted and O() is called instead. Every branch opens with this same test.
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((primary as KeyRow).secondary.isNotEmpty()) {
                    // The button appears only when the row's secondary list is not empty.
                    // Otherwise this branch emits nothing.
                    composer.startReplaceGroup(-163262449)
                    val changed = composer.changedInstance(viewModel)
                    var rememberedValue = composer.rememberedValue()
                    // The click lambda is rebuilt only when changed is true or the stored value is
                    // the empty sentinel. Otherwise the stored instance is reused across passes.
                    if (changed || rememberedValue === empty) {
                        rememberedValue = CancelSelectedItem(viewModel, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    // This closes the group opened by U above, and the two calls must stay paired.
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, KeyringComposables.iconButtonContent, composer, 196608, 30)
                }
            }

            1 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val keyKind = primary as KeyKind
                    val usage = secondary as KeyUsage
                    val encrypt = usage == KeyUsage.ENCRYPT
                    // Algorithm name for the key kind and its usage
                    val algorithm = when (keyKind.ordinal) {
                        // Labels follow KeyKind ordinals, so reordering that enum changes the
                        // label a kind shows. Only ordinals 0 to 3 are mapped, and any other
                        // ordinal throws. RSA gets the same name for both usages. Any usage other
                        // than ENCRYPT gets the signing name.
                        0 -> if (encrypt) "X25519" else "Ed25519"
                        1 -> if (encrypt) "ECDH" else "ECDSA"
                        2 -> "RSA"
                        3 -> if (encrypt) "ML-KEM" else "ML-DSA"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Text(algorithm, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            2 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = padding(modifier, 12f)
                    val arrangement = Arrangement.spacedBy(Dp(2f))
                    val title = primary as String
                    val value = secondary as String
                    // Column holding the title and the monospaced value
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
                    // The hash is written only when composer.O is set or the stored value no
                    // longer equals columnHash.
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                    val constructor = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, columnLocals, ComposeCalls.setResolvedCompositionLocals())
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    ComposeCalls.set(composer, columnModifier, ComposeCalls.setModifier())
                    val typography = LocalTypography
                    Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typography) as Typography).bodyMedium,
                        composer, 0, 0, 65534)
                    val valueStyle = (composer.consume(typography) as Typography).bodySmall.copy(fontFamily = FontFamily.Monospace)
                    Text(value, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        valueStyle, composer, 0, 0, 65530)
                    // This pairs with the Y() above. It must run after both texts so that they are
                    // placed inside the column.
                    composer.endNode()
                }
            }

            3 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This has the same structure as the QR card: an outer column, then a row with
                    // an icon and weighted text, then a button. Only the icon, the strings and the
                    // source of the click differ.
                    val padded = padding(modifier, 16f)
                    val onClick = primary as () -> Unit
                    val state = secondary as ImportUiState
                    val vertical = Arrangement.Top
                    val start = Alignment.Start
                    // Outer column
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                    val constructor = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    // Row with the icon and the texts
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    val icon = Icons.Filled.FolderOpen
                    val colorScheme = LocalColorScheme
                    val tint = (composer.consume(colorScheme) as ColorScheme).primary.value.toLong()
                    Icon(icon, null, size(modifier, 28f), tint, composer, 432, 0)
                    // The gap after the icon and the gap above the button use this one value, so
                    // the two stay equal.
                    val spacing = 12f
                    ComposeCalls.Spacer(composer, width(modifier, spacing))
                    // A weight must be greater than zero and is capped at Float.MAX_VALUE. With
                    // the literal 1, the text column takes all row space left after the icon and
                    // the gap.
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // Weighted column with title and subtitle
                    val textPolicy = ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val textHash = composer.compoundKeyHash
                    val textLocals = composer.currentCompositionLocalMap
                    val textModifier = ComposeCalls.materializeModifier(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, textPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textHash) {
                        ComposeCalls.updateKeyHash(textHash, composer, textHash, setHash)
                    }
                    ComposeCalls.set(composer, textModifier, setModifier)
                    val title = ComposeCalls.stringResource(R.string.import_file_choose_title, composer)
                    val typography = LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).titleSmall
                    Text(title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                        65502)
                    val subtitle = ComposeCalls.stringResource(R.string.import_file_choose_subtitle, composer)
                    val subtitleStyle = (composer.consume(typography) as Typography).bodySmall
                    Text(subtitle, null, (composer.consume(colorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65530)
                    // The three p(true) calls pair with the three Y() calls in reverse order.
                    // First the text column closes, then the row, and the outer column closes
                    // after the button.
                    composer.endNode()
                    composer.endNode()
                    ComposeCalls.Spacer(composer, height(modifier, spacing))
                    // The button is disabled while state.isBusy is true. onClick is passed through
                    // as given, without being remembered.
                    Button(onClick as kotlin.jvm.functions.Function0<*>, fillMaxWidth(), !state.isBusy, null, null, null, null, null,
                        ImportComposables.chooseFileButtonContent, composer, 805306416, 504)
                    composer.endNode()
                }
            }

            4 -> {
                val composer = arg1 as Composer
                if ((3 and (arg2 as Number).toInt()) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This has the same structure as kind 3, but the click action is built here
                    // from the view model.
                    val padded = padding(modifier, 16f)
                    val viewModel = primary as ImportViewModel
                    val state = secondary as ImportUiState
                    val vertical = Arrangement.Top
                    val start = Alignment.Start
                    // Outer column
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                    val constructor = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    val setHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    // Row with the icon and the texts
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    val icon = Icons.Filled.QrCodeScanner
                    val colorScheme = LocalColorScheme
                    val tint = (composer.consume(colorScheme) as ColorScheme).primary.value.toLong()
                    Icon(icon, null, size(modifier, 28f), tint, composer, 432, 0)
                    val spacing = 12f
                    ComposeCalls.Spacer(composer, width(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // Weighted column with title and subtitle
                    val textPolicy = ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val textHash = composer.compoundKeyHash
                    val textLocals = composer.currentCompositionLocalMap
                    val textModifier = ComposeCalls.materializeModifier(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, textPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textHash) {
                        ComposeCalls.updateKeyHash(textHash, composer, textHash, setHash)
                    }
                    ComposeCalls.set(composer, textModifier, setModifier)
                    val title = ComposeCalls.stringResource(R.string.import_qr_title, composer)
                    val typography = LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).titleSmall
                    Text(title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                        65502)
                    val subtitle = ComposeCalls.stringResource(R.string.import_qr_subtitle, composer)
                    val subtitleStyle = (composer.consume(typography) as Typography).bodySmall
                    Text(subtitle, null, (composer.consume(colorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65530)
                    composer.endNode()
                    composer.endNode()
                    ComposeCalls.Spacer(composer, height(modifier, spacing))
                    composer.startReplaceGroup(-1687962325)
                    // Only viewModel keys this action. state is read again on every pass and only
                    // drives the enabled flag.
                    val changed = composer.changedInstance(viewModel)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = ImportViewModelAction(viewModel, 6)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    Button(onClick as kotlin.jvm.functions.Function0<*>, fillMaxWidth(), !state.isBusy, null, null, null, null, null,
                        ImportComposables.scanQrButtonContent, composer, 805306416, 504)
                    composer.endNode()
                }
            }

            5 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                val entity = secondary as PGPKeyEntity
                val list = primary as ArrayList<*>
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The plural form follows the list size, and the first format argument is that
                    // size as well. The second argument is the email, or userID when N0 holds for
                    // the email.
                    val size = list.size
                    val userEmail = entity.userEmail
                    Text(
                        ComposeCalls.pluralStringResource(
                            R.plurals.keyring_same_identity_title,
                            size,
                            arrayOf<Any?>(list.size, if (userEmail.isBlank()) entity.userID else userEmail),
                            composer,
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                }
            }

            6 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null content lambda leaves this slot empty. Otherwise the lambda gets
                    // secondary as its ContentScope and 0 as its flags.
                    val content = primary as ((ContentScope, Composer, Int) -> Unit)?
                    content?.invoke(secondary as ContentScope, composer, 0)
                }
            }

            7 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val entry = primary as PassStoreEntry?
                    val name = if (entry != null) {
                        entry.name
                    } else {
                        (secondary as PassStoreRef?)?.name
                    }
                    // The group opened here and closed by p(false) wraps the string lookup, which
                    // runs only when name is null. Keep the two calls paired.
                    composer.startReplaceGroup(1178848749)
                    val title = name ?: ComposeCalls.stringResource(R.string.pass_store_title, composer)
                    composer.endReplaceGroup()
                    Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            8 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                val callback = primary as () -> Unit
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1178853888)
                    // Only callback keys the remembered action. A different target passed with the
                    // same callback keeps the earlier WrappedAction and its old target.
                    val changed = composer.changed(callback)
                    val target = secondary as SnapshotStateList<Any?>
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = WrappedAction(target, 5, callback)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, PassScreenLambdas.iconContent, composer, 196608, 30)
                }
            }

            9 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // primary goes to NavigationIconContent and secondary goes to ActionsContent,
                    // so they must be a () -> Unit and a d.j_2.
                    TopAppBar(
                        PassTitleLambdas.titleContent,
                        null,
                        ComposeCalls.rememberComposableLambda(-80726987, NavigationIconContent(primary as () -> Unit, 11), composer),
                        ComposeCalls.rememberComposableLambda(542887468, ActionsContent(8, secondary as d.j_2), composer),
                        0.0f,
                        null,
                        null,
                        composer,
                        3462,
                        242,
                    )
                }
            }

            10 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                val activity = primary as ApiConsentActivity
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The button is enabled only while the Boolean held by secondary is false. A
                    // value that is not a Boolean throws.
                    val enabled = !((secondary as MutableState<Any?>).value as Boolean)
                    composer.startReplaceGroup(1336216387)
                    // Only activity keys the close action, here and in the two branches below. The
                    // enabled flag can change without the action being rebuilt.
                    val changed = composer.changed(activity)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = ApiConsentCloseAction(activity, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(onClick, null, enabled, null, null, null, ComposeLambdas.buttonContent, composer, 805306368, 506)
                }
            }

            11 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                val activity = primary as ProviderCardOpActivity
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val enabled = !((secondary as MutableState<Any?>).value as Boolean)
                    composer.startReplaceGroup(-441987971)
                    val changed = composer.changedInstance(activity)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = CardOpAction(activity, 4)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(onClick, null, enabled, null, null, null, ProviderComposables.buttonContent, composer, 805306368, 506)
                }
            }

            12 -> {
                val composer = arg1 as Composer
                val flags = (arg2 as Number).toInt()
                val activity = primary as ProviderX25519Activity
                if ((flags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch reads its flag through isWorking instead of casting the held
                    // value directly.
                    val enabled = !X25519ComposeLambda.isWorking(secondary as MutableState<Any?>)
                    composer.startReplaceGroup(-154436972)
                    val changed = composer.changedInstance(activity)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = FactoryLambda(13, activity)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(onClick, null, enabled, null, null, null, CardComposables.buttonContent, composer, 805306368, 506)
                }
            }

            13 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The hidden set is compared against the String keys of TabRegistry.all. Any
                    // registry item that is not a String throws.
                    val hidden = HiddenTabsStore.hidden.value as Set<*>
                    // An entry is left out only when it is hidden and may be hidden
                    val visible = ArrayList<Any?>()
                    // Visible tabs keep the order of TabRegistry.all. A key that is hidden but not
                    // hideable still shows.
                    for (item in TabRegistry.all) {
                        val key = item as String
                        if (hidden.contains(key) && TabRegistry.hideable.contains(key)) {
                            continue
                        }
                        visible.add(item)
                    }
                    NavigationBar(
                        null,
                        0L,
                        0L,
                        0.0f,
                        null,
                        ComposeCalls.rememberComposableLambda(-1301263063, TabListContent(visible, primary as HomeState, secondary as HomeNavigator, 13), composer),
                        composer,
                        196608,
                    )
                }
            }

            else -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text(primary as String, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, secondary as TextStyle,
                        composer, 0, 0, 65534)
                }
            }
        }
        return Unit
    }

}
