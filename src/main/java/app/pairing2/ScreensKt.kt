/*
 * Hosts composable screens and dialogs for key details, notation editing, preferences and an empty
 * password store, along with bundle building, argument checks, app-lock text parsing and cached
 * vector icons. Each composable opens a restart group and builds a bitmask recording which
 * arguments changed. It skips its body when nothing changed and the composer allows skipping.
 * Otherwise it remembers its state objects and callbacks by comparing stored values with
 * ComposerConstants.EMPTY. Dialogs are driven by remembered MutableState values: when such a state
 * is non-null or true during composition, an alert dialog is composed. The icon getters and the
 * helpers at the end hold no composer state; the getters only fill top-level cache fields.
 */
package app.pairing2

import app.compose.runtime.ComposeRuntime
import app.compose.runtime.Composer
import app.compose.runtime.ComposerConstants
import app.compose.runtime.MutableState
import app.compose.runtime.PathBuilder
import app.compose.runtime.StateMarker
import app.share.ActionLambda2
import app.share.DynamicLambda
import app.share.KeyScreenLambda
import app.share.KeyScreenLambda2
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import brush.TextAlignment
import f1.Arrangements
import f1.BoxPolicies
import f1.ColumnPolicies
import f1.Spacers
import f4.ComposeHelpers
import app.keys2.Function1Lambda
import app.keys2.MultiCaseLambda
import app.keys2.ScreenContentLambda2
import app.keys2.SheetContentLambda2
import g.ActivityLauncherHolder
import i2.ComposableLambdas
import app.ui2.ComposeContent
import app.ui2.ItemContentLambda
import java.io.Serializable
import java.util.ArrayList
import java.util.Base64
import java.util.HashMap
import java.util.Locale
import k2.KeyContext
import k3.NodeFactory
import kotlin.Lazy
import kotlin.Pair
import kotlin.Unit
import m2.Alignments
import m2.BaseModifier
import m2.Modifier2
import m2.ModifierMaterializer
import app.pgp.Notation
import app.contacts.ComposeLambda
import app.contacts.EmptyStateLambda
import app.store.model.PassStorePrefs
import app.store.model.PassStoreReader
import app.store.model.PassStoreRef
import app.keys2.ScreenContentLambda
import app.decrypt2.SheetContentLambda
import app.exchange.Notation2
import s2.PackedSize
import t2.Colors
import t2.SolidColorBrush
import url.TextLink
import app.keydetail.ActionKeys
import app.keydetail.DismissGuardLambda
import app.keydetail.KeyGenViewModel
import app.keydetail.LaunchCoroutineAction
import app.keydetail.ProcessKeysAction
import app.keydetail.StateToggleAction
import app.keydetail.StringPairState
import w1.BottomSheets
import w1.ColorScheme
import w1.IconComposables
import w1.LocalColorScheme
import w1.LocalShapes
import w1.LocalTypography
import w1.MaterialComponents
import w1.Scaffolds
import w1.Shapes
import w1.Surfaces
import w1.TextComposables
import w1.Typography
import app.pairing3.StateSetter
import app.passentry.PassStoreContent
import app.passentry.SetStateAction
import y0.KeyHashHelper
import yc.KeyRowEffect
import yc.KeyRowState
import yc.KeyedRowScope
import yc.ReorderState
import z2.ImageVector
import z2.VectorBuilder
import z2.VectorDefaults
import app.lock.AppLockConfig
import app.keyscan.ui.LauncherHelpers

/**
 * The getters below fill these fields on their first call and return the stored instance on later
 * calls, so each icon's path is built at most once per process unless a field is reset to null.
 */
var ic_dnsIcon: ImageVector? = null
var ic_fastForwardIcon: ImageVector? = null
var ic_keyIcon: ImageVector? = null
var ic_notificationsIcon: ImageVector? = null
var ic_spareIcon: ImageVector? = null
var ic_reportIcon: ImageVector? = null
var ic_starIcon: ImageVector? = null
var ic_verifiedUserIcon: ImageVector? = null
var ic_otherIcon: ImageVector? = null

/**
 * Draws a full surface over a half-transparent scrim and puts the key's action content inside it.
 * The entity and both callbacks are forwarded to the content lambda, and the same three arguments
 * are captured again for recomposition.
 */
fun showKeyActionDialog(entity: PGPKeyEntity, onView: () -> Unit, onCopy: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-106216566)
    // Each argument adds 4 when the composer reports it changed and 2 otherwise, with each
    // argument three bits above the previous one (4/2, 32/16, 256/128). Masking with 0x93 and
    // comparing with 146 passes only when bit 0 is clear and every argument set its "same" bit.
    // For example, all three unchanged gives 2|16|128 = 146, so the body is skipped.
    if (((changed or (if (composer.changed(entity)) 4 else 2) or (if (composer.changedInstance(onView)) 32 else 16) or (if (composer.changedInstance(onCopy)) 256 else 128)) and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val fill: FillElement = androidx.compose.foundation.layout.c_2.a
        // The scrim colour comes from the current colour scheme's scrim at 50% alpha and is used
        // as the surface colour, so it follows theme changes.
        val scrim = Colors.withAlpha(0.5F, (composer.consume(LocalColorScheme.key) as ColorScheme).scrimColor)
        Surfaces.surface(fill, (composer.consume(LocalShapes.key) as Shapes).cardShape, scrim, 0L, 0.0F, 0.0F,
            ComposableLambdas.rememberLambda(1816816485, KeyScreenLambda(entity, onView, onCopy, 14), composer), composer, 12582918, 120)
    }
    // When endRestartGroup returns a scope, a lambda capturing the original arguments and the
    // caller's changed value is stored on it, so this function can be re-run on its own later.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = ActionLambda2(entity, onView, onCopy, changed, 9)
    }
}

/**
 * Shows a modal bottom sheet for editing a key's notations. The editable rows are copied from
 * initialNotations once and then live in a remembered list. Apply is only allowed while nothing is
 * busy and every non-empty row is well formed.
 */
fun showNotationsDialog(
    keyOwnerLabel: String,
    initialNotations: List<*>,
    optionEnabled: Boolean,
    busy: Boolean,
    statusText: String?,
    onApply: Function2<*, *, *>,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(1135124)
    // There are seven argument slots, three bits apart. Each slot holds the higher value (4, 32, …
    // 1048576) when that argument changed and the lower value otherwise.
    val dirty = changed or 
             (if (composer.changed(keyOwnerLabel)) 4 else 2) or 
             (if (composer.changedInstance(initialNotations)) 32 else 16) or 
             (if (composer.changedBool(optionEnabled)) 256 else 128) or 
             (if (composer.changedBool(busy)) 2048 else 1024) or 
             (if (composer.changed(statusText)) 16384 else 8192) or 
             (if (composer.changedInstance(onApply)) 131072 else 65536) or 
             (if (composer.changedInstance(onDismiss)) 1048576 else 524288)
    
    // 0x92493 selects bit 0 plus the "same" bit of each of the seven slots. 599186 is exactly
    // those "same" bits, so the body is skipped only when no argument changed and no forced
    // recomposition is requested.
    if ((0x92493 and dirty) == 599186 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // The sheet state is remembered by BottomSheets, so it keeps its position across
        // recompositions of this dialog.
        val sheetState = BottomSheets.rememberSheetState(null, composer, 6, 2)
        composer.startReplaceableGroup(-49763634)
        var remembered = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        // The row list is filled only when nothing is stored yet. Later changes to
        // initialNotations therefore do not replace rows the user is editing; only leaving and
        // re-entering composition reseeds them.
        if (remembered == empty) {
            val created = KeyContext()
            remembered = created
            val list = ArrayList<StringPairState>(initialNotations.size)
            // Every element is cast to Notation, so a list holding anything else throws
            // ClassCastException here on first composition.
            for (n in initialNotations as List<Notation>) {
                list.add(StringPairState(n.name, n.value))
            }
            created.addAll(list)
            composer.updateRememberedValue(remembered)
        }
        val notations = remembered as KeyContext
        
        // When the returned value equals EMPTY, a string state starting at "" is created and
        // stored. Later compositions reuse it, so its text survives recomposition.
        var fieldsValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-49758031, composer, false)
        if (fieldsValue == empty) {
            fieldsValue = ComposeRuntime.mutableStateOf("", StateMarker.STRUCTURAL_EQUALITY)
            composer.updateRememberedValue(fieldsValue)
        }
        val fields = fieldsValue as MutableState<*>
        // Closes the replaceable group opened before the row list was remembered. Both remembered
        // values live inside that group.
        composer.end(false)
        
        // Rows with both fields blank are dropped first, so an untouched empty row never makes the
        // form invalid.
        val list = filterValidNotations(notations)
        // A kept row is invalid when its name lacks '@' or its value is blank. For example,
        // ("note@x", "") is invalid and ("note@x", "1") is valid, while ("", "") was already
        // dropped and never counts.
        val hasInvalid = list.any {
            val notation = it as StringPairState
            '@' !in notation.nameText() || (notation.valueState.value as String).isBlank()
        }

        // Apply stays disabled while busy is true or while any kept row is invalid. Both inputs
        // are recomputed on every composition.
        val canApply = !busy && !hasInvalid
        composer.startReplaceableGroup(-49741484)
        // The close callback captures busy and onDismiss. It is rebuilt only when busy's slot
        // (mask 0x1c00) reads 2048 or onDismiss's slot (mask 0x380000) reads 1048576, which are
        // the "changed" values of those slots.
        val invalidated = (if ((dirty and 0x1c00) == 2048) 1 else 0) or (if ((dirty and 0x380000) == 1048576) 1 else 0)
        var onClose = composer.rememberedValue()
        if (invalidated != 0 || onClose == empty) {
            onClose = DismissGuardLambda(5, onDismiss, busy)
            composer.updateRememberedValue(onClose)
        }
        val closeAction = onClose as () -> Unit
        composer.end(false)
        
        // The sheet's dismiss request goes through the guarded close callback, while the content
        // lambda receives the rows, validity flags, status text, the extra text state and both
        // callbacks.
        BottomSheets.modalSheet(
            closeAction,
            null,
            sheetState,
            0.0F,
            null,
            0L, 0L, 0.0F, 0L, null, null, null,
            ComposableLambdas.rememberLambda(876368561, SheetContentLambda(keyOwnerLabel, notations, busy, hasInvalid, optionEnabled, statusText, fields, onDismiss, onApply, canApply), composer),
            composer,
            0
        )
    }
    // The restart lambda receives the caller's original changed value, not dirty, so the change
    // bits are recomputed on the next run.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = ProcessKeysAction(keyOwnerLabel, initialNotations, optionEnabled, busy, statusText, onApply, onDismiss, changed)
    }
}

/**
 * Returns a new list of the rows that have at least one non-blank field, in their original order;
 * the KeyContext itself is not modified. For example, rows ("a@b", ""), ("", " "), ("", "v") give
 * a list of the first and third rows.
 */
fun filterValidNotations(notations: KeyContext): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    val iterator = notations.listIterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        val notation = item as StringPairState
        // Skip entries whose name and value are both blank
        if (notation.nameText().isBlank() && (notation.valueState.value as String).isBlank()) continue
        list.add(item)
    }
    return list
}

/**
 * Shows a centred column with an icon, a title, a body text and a button that calls onAdd. It is
 * meant for when the password store has no entries.
 */
fun passStoreEmptyState(changed: Int, composer: Composer, modifier: Modifier2, onAdd: () -> Unit) {
    composer.startRestartGroup(-1213323161)
    val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or (if (composer.changedInstance(onAdd)) 32 else 16)
    
    // Two argument slots: 18 is 2|16, meaning both arguments are unchanged and bit 0 is clear.
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // The caller's modifier comes first in the chain, so its settings are applied before the
        // ones appended here.
        val columnModifier = androidx.compose.foundation.layout.a_2.k(modifier.then(androidx.compose.foundation.layout.c_2.b), 32)
        val alignment = Alignments.centerHorizontally
        // Children are centred vertically by Arrangements.center and horizontally by the
        // alignment.
        val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.center, alignment, composer, 54)
        // Emit the column layout node
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap()
        val nodeModifier = ModifierMaterializer.materialize(composer, columnModifier)
        val factory = NodeFactory.constructor
        // Node emission order matters: the node is created when inserting or reused otherwise,
        // then its measure policy, locals, key hash and modifier are set before any children are
        // composed.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.setNodeProperty(composer, measurePolicy, NodeFactory.setMeasurePolicy)
        ComposeRuntime.setNodeProperty(composer, localMap, NodeFactory.setLocalMap)
        val setKeyHash = NodeFactory.setKeyHash
        // The key hash is written only on insertion or when the stored value differs from the
        // current compound key hash, which avoids rewriting an unchanged property.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashHelper.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        ComposeRuntime.setNodeProperty(composer, nodeModifier, NodeFactory.setModifier)
        
        val icon = StoreIcons.emptyStoreIcon()
        val base = BaseModifier.instance
        val iconModifier = androidx.compose.foundation.layout.c_2.m(base, 64)
        val colorLocal = LocalColorScheme.key
        IconComposables.icon(icon, null, iconModifier, (composer.consume(colorLocal) as ColorScheme).primaryColor, composer, 432, 0)
        val title = ComposeHelpers.spacerThenString(base, 16, composer, R.string.pass_store_empty_title, composer)
        val typographyLocal = LocalTypography.key
        // The title uses the headline style and the body below uses the body style in the scheme's
        // secondary text colour. Both read the typography local, so theme changes restyle them.
        val titleStyle = (composer.consume(typographyLocal) as Typography).headlineStyle
        TextComposables.text(title, null, 0L, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65022)
        val body = ComposeHelpers.spacerThenString(base, 8, composer, R.string.pass_store_empty_body, composer)
        val bodyStyle = (composer.consume(typographyLocal) as Typography).bodyStyle
        TextComposables.text(body, null, (composer.consume(colorLocal) as ColorScheme).secondaryTextColor, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65018)
        
        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.e(base, 24))
        // (dirty shr 3 and 0xe) moves onAdd's bits from slot two into the button's first slot. For
        // example, an unchanged onAdd (16) becomes 2, telling the button its click argument did
        // not change.
        MaterialComponents.button(onAdd, null, false, null, null, null, null, null, PassStoreContent.emptyStateButtonContent, composer, (dirty shr 3 and 0xe) or 0x30000000, 510)
        // end(true) closes the column node started with startReusableNode, so the children above
        // belong to it.
        composer.end(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = EmptyStateLambda(modifier, onAdd, changed)
    }
}

/**
 * Shows the preferences scaffold and an activity launcher whose result handler updates the
 * selected store reference. When pendingRef holds a PassStoreRef, a confirmation alert dialog is
 * shown over the scaffold.
 */
fun preferencesScreen(changed: Int, composer: Composer, onBack: () -> Unit, onOpen: Function1<*, *>) {
    val policy = StateMarker.STRUCTURAL_EQUALITY
    composer.startRestartGroup(1186723959)
    // The skip test matches the two-slot pattern: 18 means both callbacks were reported unchanged
    // and bit 0 is clear.
    if (((changed or (if (composer.changedInstance(onBack)) 4 else 2) or (if (composer.changedInstance(onOpen)) 32 else 16)) and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        composer.startReplaceableGroup(1504040295)
        var prefsValue = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (prefsValue == empty) {
            // Mode 0 is Context.MODE_PRIVATE. The SharedPreferences instance is fetched once and
            // kept for the lifetime of this composition.
            prefsValue = context.getSharedPreferences("zaldavia_prefs", 0)
            composer.updateRememberedValue(prefsValue)
        }
        val preferences = prefsValue as SharedPreferences
        
        var readerValue = org.bouncycastle.jcajce.provider.digest.a_2.f(1504043390, composer, false)
        if (readerValue == empty) {
            readerValue = PassStoreReader(context)
            composer.updateRememberedValue(readerValue)
        }
        val reader = readerValue as PassStoreReader
        
        var storeState = org.bouncycastle.jcajce.provider.digest.a_2.f(1504045263, composer, false)
        if (storeState == empty) {
            // The store state starts from what PassStorePrefs reads out of the same preferences.
            // It is read only once, so later external edits to the preferences are not picked up
            // until the screen re-enters composition.
            storeState = ComposeRuntime.mutableStateOf(PassStorePrefs.readStoreRef(preferences), policy)
            composer.updateRememberedValue(storeState)
        }
        val storeRef = storeState as MutableState<*>
        
        var pendingState = org.bouncycastle.jcajce.provider.digest.a_2.f(1504047848, composer, false)
        if (pendingState == empty) {
            // The pending reference starts as null, so no dialog is shown until something stores a
            // PassStoreRef in it.
            pendingState = ComposeRuntime.mutableStateOf(null, policy)
            composer.updateRememberedValue(pendingState)
        }
        val pendingRef = pendingState as MutableState<*>
        composer.end(false)
        
        // This holder is constructed on every composition rather than remembered; it is handed to
        // the launcher helper together with the result callback.
        val contract = ActivityLauncherHolder(0)
        composer.startReplaceableGroup(1504053242)
        // The result callback captures the reader, the preferences and the store state. It is
        // rebuilt whenever either of the first two is a different instance from the last
        // composition.
        val invalid = composer.changedInstance(reader) or composer.changedInstance(preferences)
        var callback = composer.rememberedValue()
        if (invalid || callback == empty) {
            callback = Function1Lambda(reader, preferences, storeRef, 16)
            composer.updateRememberedValue(callback)
        }
        val onResult = callback as Function1<*, *>
        composer.end(false)
        
        val launcher = LauncherHelpers.rememberActivityLauncher(contract, onResult, composer)
        
        // The top bar lambda gets onBack and the launcher, and the body lambda gets the launcher,
        // onOpen and both states, so the body can both start the launcher and set a pending
        // reference.
        Scaffolds.scaffold(null, ComposableLambdas.rememberLambda(-625592261, MultiCaseLambda(onBack, 13, launcher), composer), null, null, null, 0, 0L, 0L, null, 
            ComposableLambdas.rememberLambda(960250182, ScreenContentLambda(launcher, onOpen, storeRef, pendingRef), composer), composer, 805306416, 509)
            
        // The pending value is read during composition, so any write to pendingRef recomposes this
        // screen and shows or hides the dialog.
        val modalState = pendingRef.value as PassStoreRef?
        if (modalState != null) {
            // This group is only opened when a dialog is shown, so its remembered dismiss callback
            // is dropped whenever the dialog is hidden.
            composer.startReplaceableGroup(1504114480)
            var dismissValue = composer.rememberedValue()
            if (dismissValue == empty) {
                dismissValue = SetStateAction(pendingRef, 1)
                composer.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as () -> Unit
            composer.end(false)
            
            MaterialComponents.alertDialog(onDismiss, ComposableLambdas.rememberLambda(1038970698, SheetContentLambda2(preferences, modalState, storeRef, pendingRef, 9), composer), null, 
                ComposableLambdas.rememberLambda(1456859400, ScreenContentLambda2(pendingRef, 13), composer), null, 
                PassStoreContent.dialogTitle, 
                ComposableLambdas.rememberLambda(-63791195, KeyScreenLambda2(27, modalState), composer), null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772598, 16276)
        }
    }
    // Stores a restart lambda with both callbacks and the original changed value when
    // endRestartGroup returns a scope.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = DynamicLambda(onBack, onOpen, changed)
    }
}

/**
 * Shows the key list from the view model's keys flow inside a scaffold and starts a launched
 * effect for the view model. It can show a dialog for a selected key and a separate confirmation
 * dialog, each driven by its own remembered state.
 */
fun keyDetailScreen(keyEntity: KeyGenViewModel, onBack: () -> Unit, composer: Composer, changed: Int) {
    val policy = StateMarker.STRUCTURAL_EQUALITY
    composer.startRestartGroup(-872640237)
    if (((changed or (if (composer.changedInstance(keyEntity)) 4 else 2) or (if (composer.changedInstance(onBack)) 32 else 16)) and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // The keys state is collected here and passed to both the top bar and the body lambdas, so
        // they read the same snapshot of the flow.
        val keysState = ComposeRuntime.collectAsState(keyEntity.keys, composer)
        
        composer.startReplaceableGroup(1261077058)
        // The effect lambda captures keyEntity and is rebuilt only when a different view model
        // instance is passed.
        val invalid = composer.changedInstance(keyEntity)
        var effectValue = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (invalid || effectValue == empty) {
            effectValue = LaunchCoroutineAction(keyEntity, null, 1)
            composer.updateRememberedValue(effectValue)
        }
        val effect = effectValue as Function2<*, *, *>
        composer.end(false)
        // The effect is launched with Unit as its key and the remembered lambda as its block.
        ComposeRuntime.launchedEffect(composer, Unit, effect)
        
        composer.startReplaceableGroup(1261078835)
        var selectedValue = composer.rememberedValue()
        if (selectedValue == empty) {
            // The selected key starts as null, meaning no key dialog.
            selectedValue = ComposeRuntime.mutableStateOf(null, policy)
            composer.updateRememberedValue(selectedValue)
        }
        val selectedKey = selectedValue as MutableState<*>
        var confirmValue = org.bouncycastle.jcajce.provider.digest.a_2.f(1261081285, composer, false)
        if (confirmValue == empty) {
            // The confirmation flag starts as false, and the top bar lambda receives this state
            // together with onBack.
            confirmValue = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(confirmValue)
        }
        val showConfirm = confirmValue as MutableState<*>
        composer.end(false)
        
        // The body lambda gets the selected-key state, which lets it choose the key whose dialog
        // is shown below.
        Scaffolds.scaffold(null, ComposableLambdas.rememberLambda(-1382422057, KeyScreenLambda(onBack, keysState, showConfirm, 15), composer), null, null, null, 0, 0L, 0L, null, 
            ComposableLambdas.rememberLambda(-1127627870, ComposeLambda(keysState, keyEntity, selectedKey, 9), composer), composer, 805306416, 509)
            
        // Both dialog checks sit inside one replaceable group. The first check and the second are
        // independent, so a selected key and a pending confirmation can both be shown in the same
        // composition.
        val modalState = selectedKey.value as PGPKeyEntity?
        composer.startReplaceableGroup(1261150778)
        if (modalState != null) {
            composer.startReplaceableGroup(-1607590600)
            var dismissValue = composer.rememberedValue()
            if (dismissValue == empty) {
                // The remembered dismiss callback for the key dialog captures only selectedKey, so
                // it never needs rebuilding.
                dismissValue = StateToggleAction(selectedKey, 17)
                composer.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as () -> Unit
            composer.end(false)
            
            MaterialComponents.alertDialog(onDismiss, ComposableLambdas.rememberLambda(-2051325483, KeyScreenLambda(keyEntity, modalState, selectedKey, 16), composer), null, 
                ComposableLambdas.rememberLambda(-1767339945, ScreenContentLambda2(selectedKey, 10), composer), null, null, ActionKeys.keyDialogText, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1575990, 16308)
        }
        composer.end(false)
        
        // The confirmation dialog uses its own dismiss callback built around showConfirm. Its
        // content lambda gets the view model and the flag, so confirming can act on the view model
        // and reset the flag.
        if (showConfirm.value as Boolean) {
            composer.startReplaceableGroup(1261177951)
            var dismissValue = composer.rememberedValue()
            if (dismissValue == empty) {
                dismissValue = StateToggleAction(showConfirm, 18)
                composer.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as () -> Unit
            composer.end(false)
            
            MaterialComponents.alertDialog(onDismiss, ComposableLambdas.rememberLambda(205527718, Notation2(keyEntity, showConfirm, 2), composer), null, 
                ComposableLambdas.rememberLambda(-717639708, ScreenContentLambda2(showConfirm, 11), composer), null, null, ActionKeys.confirmDialogText, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1575990, 16308)
        }
    }
    // Stores a restart lambda with the view model, onBack and the original changed value.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = DynamicLambda(keyEntity, onBack, changed, 10)
    }
}

/**
 * Composes one reorderable row in a box, tracks the row's measured size, and hands a per-key row
 * state to the caller's content. It also launches an effect keyed on the reorder state's pending
 * keys and the selected flag.
 */
fun keyedListItem(
    state: ReorderState,
    key: Any,
    modifier: Modifier2,
    selected: Boolean,
    enabled: Boolean,
    onClick: ComposeContent,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-2028092838)
    // A slot is tested only when the caller left it as zero in changed. If the caller already
    // supplied bits for that argument, they are kept as they are.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
    
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(key)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedBool(selected)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedBool(enabled)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 131072 else 65536)
    }
    
    // Six argument slots: 0x12493 picks bit 0 and each slot's "same" bit, and 74898 is all six
    // "same" bits.
    if ((0x12493 and dirty) == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceableGroup(-1931627059)
        var sizeValue = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (sizeValue == empty) {
            // The size starts as PackedSize(0L) and is held in state, so reading it elsewhere
            // recomposes when it changes.
            sizeValue = ComposeRuntime.mutableStateOf(PackedSize(0L), StateMarker.STRUCTURAL_EQUALITY)
            composer.updateRememberedValue(sizeValue)
        }
        val sizeState = sizeValue as MutableState<*>
        var positionedValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-1931624193, composer, false)
        if (positionedValue == empty) {
            // The positioning callback wraps the size state. It is remembered without keys, so the
            // same instance is passed on every composition.
            positionedValue = StateSetter(sizeState, 5)
            composer.updateRememberedValue(positionedValue)
        }
        val onPositioned = positionedValue as Function1<*, *>
        composer.end(false)
        
        // The caller's modifier is combined with the positioning callback, and the result becomes
        // the box node's modifier.
        val boxModifier = androidx.compose.ui.layout.a_2.d(modifier, onPositioned)
        val measurePolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
        
        // Emit the box layout node
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap()
        val nodeModifier = ModifierMaterializer.materialize(composer, boxModifier)
        val factory = NodeFactory.constructor
        
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        
        ComposeRuntime.setNodeProperty(composer, measurePolicy, NodeFactory.setMeasurePolicy)
        ComposeRuntime.setNodeProperty(composer, localMap, NodeFactory.setLocalMap)
        val setKeyHash = NodeFactory.setKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashHelper.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        ComposeRuntime.setNodeProperty(composer, nodeModifier, NodeFactory.setModifier)
        
        composer.startReplaceableGroup(871989134)
        // stateBits reads 4 only when the reorder state was reported changed, which is used below
        // to rebuild per-row objects.
        val stateBits = dirty and 0xe
        val invalid = (stateBits == 4) or composer.changed(key)
        var rowValue = composer.rememberedValue()
        if (invalid || rowValue == empty) {
            // The row state ties the reorder state, this key and a setter for the size state
            // together. A new key or reorder state gives a fresh row state instead of reusing the
            // old one.
            rowValue = KeyRowState(state, key, SetStateAction(sizeState, 3))
            composer.updateRememberedValue(rowValue)
        }
        val rowState = rowValue as KeyRowState
        composer.end(false)
        
        // dirty shr 9 and 0x3f0 moves enabled's slot (bits 13-15) into the content's second slot
        // and onClick's slot (bits 16-18) into its third. For example, an unchanged enabled (8192)
        // becomes 16 and an unchanged onClick (65536) becomes 128, giving 144.
        onClick.render(rowState, enabled, composer, dirty shr 9 and 0x3f0)
        // Closes the box node, so the row content is the box's only child.
        composer.end(true)
        
        val pending = state.pendingKeys
        composer.startReplaceableGroup(-1931610665)
        // The effect block is rebuilt when selected changed (0x1c00 equals 2048), when the reorder
        // state changed, or when key is a different instance.
        val effectInvalid = ((dirty and 0x1c00) == 2048) or (stateBits == 4) or composer.changedInstance(key)
        var effectValue = composer.rememberedValue()
        if (effectInvalid || effectValue == empty) {
            effectValue = KeyRowEffect(selected, state, key, null)
            composer.updateRememberedValue(effectValue)
        }
        val effect = effectValue as Function2<*, *, *>
        composer.end(false)
        
        // The effect is keyed on the pending keys and selected, so a change to either restarts it
        // with the current block.
        ComposeRuntime.launchedEffectWithKeys(pending, selected, effect, composer)
    }
    
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope = KeyedRowScope(state, key, modifier, selected, enabled, onClick, changed)
    }
}

/**
 * Shows a clickable surface that calls onA, and places content built from entity and onB inside
 * it.
 */
fun appLockActions(entity: PassStoreRef, onA: () -> Unit, onB: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1687607766)
    val dirty = changed or (if (composer.changedInstance(entity)) 4 else 2) or (if (composer.changedInstance(onA)) 32 else 16) or (if (composer.changedInstance(onB)) 256 else 128)
    
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // (dirty shr 3 and 0xe) moves onA's bits into the surface's first slot. For example, an
        // unchanged onA (16) becomes 2.
        MaterialComponents.clickableSurface(onA, androidx.compose.foundation.layout.c_2.a, false, null, null, null,
            ComposableLambdas.rememberLambda(-441069665, ItemContentLambda(onB, 12, entity), composer), composer, (dirty shr 3 and 0xe) or 0x6000030)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Stores a restart lambda with entity, both callbacks and the original changed value.
        scope.updateScope = ActionLambda2(entity, onA, onB, changed, 15)
    }
}

/**
 * Builds a Bundle from key/value pairs by choosing a typed put method for each value. Any value
 * type without a matching branch throws IllegalArgumentException. Later pairs with an existing key
 * overwrite earlier ones.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
    // The bundle is created with capacity equal to the number of pairs.
    val bundle = Bundle(pairs.size)
    for (pair in pairs) {
        val key = pair.first
        val value = pair.second
        // Branch order matters: a String matches CharSequence, and a Bundle is Parcelable but
        // matches its own branch first. Object arrays are routed by element type before the
        // general Serializable branch, because Java arrays are Serializable too.
        when (value) {
            // A null value is stored as a null String under its key.
            null -> bundle.putString(key, null as String?)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // The element type comes from the array's runtime class, so arrayOf<Any>("a") is
                // judged as Object elements, not String.
                val componentType = value.javaClass.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> bundle.putParcelableArray(key, value as Array<Parcelable>)
                    // String is tested before CharSequence, so an Array<String> becomes a string
                    // array. For example, arrayOf("a", "b") is stored with putStringArray.
                    String::class.java.isAssignableFrom(componentType) -> bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) -> bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    // Any other array whose element type is Serializable is stored whole as one
                    // Serializable value.
                    Serializable::class.java.isAssignableFrom(componentType) -> bundle.putSerializable(key, value as Serializable)
                    else -> {
                        // Arrays of other element types fail with the element type's canonical
                        // name and the key in the message.
                        val canonicalName = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> bundle.putSize(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            else -> {
                // Every remaining type fails here, with the value's canonical name in the message.
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
            }
        }
    }
    return bundle
}

/**
 * Throws IllegalArgumentException when condition is false. A null message becomes the text "null"
 * through toString().
 */
fun requireArgumentMessage(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message.toString())
    }
}

/**
 * Throws IllegalArgumentException with no message when condition is false.
 */
fun requireArgument(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException()
    }
}

/**
 * Checks that value lies in [min, max] with both ends included, testing the lower bound first. For
 * example, ("x", 5, 0, 3) throws "x is out of range of [0, 3] (too high)".
 */
fun requireInRange(name: String, value: Int, min: Int, max: Int) {
    if (value < min) {
        val locale = Locale.US
        throw IllegalArgumentException("$name is out of range of [$min, $max] (too low)")
    }
    if (value > max) {
        val locale = Locale.US
        throw IllegalArgumentException("$name is out of range of [$min, $max] (too high)")
    }
}

/**
 * Throws NullPointerException for a null value, using "null" as the text when message is also
 * null.
 */
fun requireNonNullMessage(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message.toString())
    }
}

/**
 * Throws IllegalStateException when condition is false, passing message through unchanged, so it
 * may be null.
 */
fun requireState(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalStateException(message)
    }
}

/**
 * Parses app-lock settings from key=value lines. It returns null when the format line does not
 * match, a required field is missing, empty or malformed, or any exception is thrown while
 * parsing.
 */
fun parseAppLockData(text: String): AppLockConfig? {
    try {
        val map = HashMap<String, String>()
        // Each line is trimmed as a whole. Spaces next to '=' stay in the key or value, so "salt =
        // x" stores the key "salt " and the lookup for "salt" fails.
        val iterator = text.lineSequence().toList().iterator()
        while (iterator.hasNext()) {
            val token = iterator.next().trim().toString()
            val index = token.indexOf('=')
            // Only the first '=' splits a line. Lines with no '=' or starting with '=' are
            // ignored, and a repeated key keeps its last value.
            if (index > 0) {
                map[token.substring(0, index)] = token.substring(index + 1)
            }
        }
        val decoder = Base64.getDecoder()
        // The format check runs before any decoding, so text of another format returns null
        // without touching the other fields.
        if (map["format"] != "zaldavia-app-lock") return null
        
        // getValue throws for a missing key and the decoder throws for invalid Base64. Both end in
        // the catch block and return null.
        val salt = decoder.decode(map.getValue("salt"))
        val hash = decoder.decode(map.getValue("hash"))
        val dsalt = decoder.decode(map.getValue("dsalt"))
        // dhash is optional: a missing key gives null, while a present but invalid value still
        // makes the whole parse return null.
        val dhash = map["dhash"]?.let { decoder.decode(it) }
        
        // An empty salt, hash or dsalt after decoding, for example from "salt=", makes the data
        // unusable, so null is returned.
        if (salt.isEmpty() || hash.isEmpty() || dsalt.isEmpty()) return null
        
        // The version is required and must parse as an integer; "v=abc" ends in the catch and
        // returns null.
        val version = Integer.parseInt(map.getValue("v"))
        val failProtect = map["fp"] == "1"
        // Missing or non-numeric counters default to 0, and negatives are raised to 0. For
        // example, "wipe=-3" gives 0 and "fails=abc" gives 0.
        val wipeAfter = map["wipe"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val failCount = map["fails"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        // A missing or non-numeric failrt gives -1.
        val failRealtime = map["failrt"]?.toLongOrNull() ?: -1L
        // An empty failboot value is treated as absent and becomes null.
        val failBootId = map["failboot"].takeIf { !it.isNullOrEmpty() }
        
        return AppLockConfig(version, salt, hash, dsalt, dhash, failProtect, wipeAfter, failCount, failRealtime, failBootId)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Returns the cached DNS icon or builds it on a 24 by 24 viewport from four closed contours, all
 * filled with solid black.
 */
fun getDnsIcon(): ImageVector {
    ic_dnsIcon?.let { return it }
    val builder = VectorBuilder("Filled.Dns", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = PathBuilder(5)
    path.moveTo(20.0f, 13.0f)
    path.horizontalLineTo(4.0f)
    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
    path.verticalLineToRelative(6.0f)
    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
    path.horizontalLineToRelative(16.0f)
    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.verticalLineToRelative(-6.0f)
    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.close()
    path.moveTo(7.0f, 19.0f)
    path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
    path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
    path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
    path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
    path.close()
    path.moveTo(20.0f, 3.0f)
    path.horizontalLineTo(4.0f)
    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
    path.verticalLineToRelative(6.0f)
    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
    path.horizontalLineToRelative(16.0f)
    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.verticalLineTo(4.0f)
    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.close()
    path.moveTo(7.0f, 9.0f)
    path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
    path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
    path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
    path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
    path.close()
    // All contours are added as one path, so they share the black fill.
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    // The built vector is stored before returning, so later calls take the early return above.
    ic_dnsIcon = builder.build()
    return ic_dnsIcon!!
}

/**
 * Returns the cached fast-forward icon, or builds it once on a 24 by 24 viewport with a black fill
 * and stores it.
 */
fun getFastForwardIcon(): ImageVector {
    ic_fastForwardIcon?.let { return it }
    val builder = VectorBuilder("Filled.FastForward", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = PathBuilder(5)
    path.moveTo(4.0f, 18.0f)
    path.lineToRelative(8.5f, -6.0f)
    path.lineTo(4.0f, 6.0f)
    path.verticalLineToRelative(12.0f)
    path.close()
    path.moveTo(13.0f, 6.0f)
    path.verticalLineToRelative(12.0f)
    org.bouncycastle.jcajce.provider.digest.a_2.y(path, 8.5f, -6.0f, 13.0f, 6.0f)
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    ic_fastForwardIcon = builder.build()
    return ic_fastForwardIcon!!
}

/**
 * Returns the cached key icon, or builds it once from two contours with a black fill and stores
 * it.
 */
fun getKeyIcon(): ImageVector {
    ic_keyIcon?.let { return it }
    val builder = VectorBuilder("Filled.Key", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = PathBuilder(5)
    path.moveTo(21.0f, 10.0f)
    path.horizontalLineToRelative(-8.35f)
    path.curveTo(11.83f, 7.67f, 9.61f, 6.0f, 7.0f, 6.0f)
    path.curveToRelative(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
    path.reflectiveCurveToRelative(2.69f, 6.0f, 6.0f, 6.0f)
    path.curveToRelative(2.61f, 0.0f, 4.83f, -1.67f, 5.65f, -4.0f)
    path.horizontalLineTo(13.0f)
    path.lineToRelative(2.0f, 2.0f)
    path.lineToRelative(2.0f, -2.0f)
    path.lineToRelative(2.0f, 2.0f)
    org.bouncycastle.jcajce.provider.digest.a_2.y(path, 4.0f, -4.04f, 21.0f, 10.0f)
    path.moveTo(7.0f, 15.0f)
    path.curveToRelative(-1.65f, 0.0f, -3.0f, -1.35f, -3.0f, -3.0f)
    path.curveToRelative(0.0f, -1.65f, 1.35f, -3.0f, 3.0f, -3.0f)
    path.reflectiveCurveToRelative(3.0f, 1.35f, 3.0f, 3.0f)
    path.curveTo(10.0f, 13.65f, 8.65f, 15.0f, 7.0f, 15.0f)
    path.close()
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    ic_keyIcon = builder.build()
    return ic_keyIcon!!
}

/**
 * Returns the cached notifications icon, or builds it once on a 24 by 24 viewport and stores it.
 */
fun getNotificationsIcon(): ImageVector {
    ic_notificationsIcon?.let { return it }
    val builder = VectorBuilder("Filled.Notifications", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 22.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.horizontalLineToRelative(-4.0f)
    path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
    path.close()
    path.moveTo(18.0f, 16.0f)
    path.verticalLineToRelative(-5.0f)
    path.curveToRelative(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
    path.lineTo(13.5f, 4.0f)
    path.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
    path.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
    path.verticalLineToRelative(0.68f)
    path.curveTo(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
    path.verticalLineToRelative(5.0f)
    path.lineToRelative(-2.0f, 2.0f)
    path.verticalLineToRelative(1.0f)
    path.horizontalLineToRelative(16.0f)
    path.verticalLineToRelative(-1.0f)
    path.lineToRelative(-2.0f, -2.0f)
    path.close()
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    ic_notificationsIcon = builder.build()
    return ic_notificationsIcon!!
}

/**
 * Returns the cached report icon, or builds it once from three closed contours filled black and
 * stores it.
 */
fun getReportIcon(): ImageVector {
    ic_reportIcon?.let { return it }
    val builder = VectorBuilder("Filled.Report", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.d(15.73f, 3.0f, 8.27f, 3.0f)
    path.lineTo(3.0f, 8.27f)
    path.verticalLineToRelative(7.46f)
    path.lineTo(8.27f, 21.0f)
    path.horizontalLineToRelative(7.46f)
    path.lineTo(21.0f, 15.73f)
    path.lineTo(21.0f, 8.27f)
    path.lineTo(15.73f, 3.0f)
    path.close()
    path.moveTo(12.0f, 17.3f)
    path.curveToRelative(-0.72f, 0.0f, -1.3f, -0.58f, -1.3f, -1.3f)
    path.curveToRelative(0.0f, -0.72f, 0.58f, -1.3f, 1.3f, -1.3f)
    path.curveToRelative(0.72f, 0.0f, 1.3f, 0.58f, 1.3f, 1.3f)
    path.curveToRelative(0.0f, 0.72f, -0.58f, 1.3f, -1.3f, 1.3f)
    path.close()
    path.moveTo(13.0f, 13.0f)
    path.horizontalLineToRelative(-2.0f)
    path.lineTo(11.0f, 7.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineToRelative(6.0f)
    path.close()
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    ic_reportIcon = builder.build()
    return ic_reportIcon!!
}

/**
 * Returns the cached star icon, or builds it once on a 24 by 24 viewport with a black fill and
 * stores it.
 */
fun getStarIcon(): ImageVector {
    ic_starIcon?.let { return it }
    val builder = VectorBuilder("Filled.Star", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.d(12.0f, 17.27f, 18.18f, 21.0f)
    path.lineToRelative(-1.64f, -7.03f)
    path.lineTo(22.0f, 9.24f)
    path.lineToRelative(-7.19f, -0.61f)
    path.lineTo(12.0f, 2.0f)
    path.lineTo(9.19f, 8.63f)
    path.lineTo(2.0f, 9.24f)
    org.bouncycastle.jcajce.provider.digest.a_2.y(path, 5.46f, 4.73f, 5.82f, 21.0f)
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    ic_starIcon = builder.build()
    return ic_starIcon!!
}

/**
 * Returns the cached verified-user icon, or builds it once from two closed contours filled black
 * and stores it.
 */
fun getVerifiedUserIcon(): ImageVector {
    ic_verifiedUserIcon?.let { return it }
    val builder = VectorBuilder("Filled.VerifiedUser", 24.0f, 24.0f, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val fill = SolidColorBrush(Colors.BLACK)
    val path = PathBuilder(5)
    path.moveTo(12.0f, 1.0f)
    path.lineTo(3.0f, 5.0f)
    path.verticalLineToRelative(6.0f)
    path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
    path.curveToRelative(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
    path.lineTo(21.0f, 5.0f)
    path.lineToRelative(-9.0f, -4.0f)
    path.close()
    path.moveTo(10.0f, 17.0f)
    path.lineToRelative(-4.0f, -4.0f)
    path.lineToRelative(1.41f, -1.41f)
    path.lineTo(10.0f, 14.17f)
    path.lineToRelative(6.59f, -6.59f)
    path.lineTo(18.0f, 9.0f)
    path.lineToRelative(-8.0f, 8.0f)
    path.close()
    VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    ic_verifiedUserIcon = builder.build()
    return ic_verifiedUserIcon!!
}

/**
 * Maps a single-bit flag from 1 to 256 to its bit position 0 to 8. For example, 32 gives 5 and 256
 * gives 8. Any other value, including 0 or a combination such as 3, throws
 * IllegalArgumentException with the value appended to the message.
 */
fun flagToIndex(type: Int): Int {
    if (type != 1) {
        if (type != 2) {
            if (type != 4) {
                if (type != 8) {
                    if (type != 16) {
                        if (type != 32) {
                            if (type != 64) {
                                if (type != 128) {
                                    if (type != 256) {
                                        throw IllegalArgumentException(ComposeHelpers.joinNumber("type needs to be >= FIRST and <= LAST, type=", type))
                                    }
                                    return 8
                                }
                                return 7
                            }
                            return 6
                        }
                        return 5
                    }
                    return 4
                }
                return 3
            }
            return 2
        }
        return 1
    }
    return 0
}

/**
 * Returns true when the code point's Unicode general category is one of the seven punctuation
 * categories: connector, dash, start, end, initial quote, final quote or other. Symbols such as
 * currency or math signs return false.
 */
fun isPunctuationType(codePoint: Int): Boolean {
    val type = Character.getType(codePoint)
    return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
}

/**
 * Adds a link only when the trimmed text is non-empty. Because links is Lazy, its list is created
 * only when the first non-empty entry is added.
 */
fun addTrimmedEntry(links: Lazy<ArrayList<TextLink>>, text: String, start: Int, end: Int, target: String) {
    val trimmed = trimSubstring(start, end, text)
    if (trimmed.isEmpty()) return
    links.value.add(TextLink(trimmed, target))
}

/**
 * Takes the characters from start up to but not including end and trims surrounding whitespace.
 * For example, ("  ab ", 0, 5) gives "ab". Out-of-range bounds throw from substring.
 */
fun trimSubstring(start: Int, end: Int, text: String): String {
    val part = text.substring(start, end)
    return part.trim().toString()
}
