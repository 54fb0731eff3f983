/*
 * Top-level UI and utility helpers for the key management screens. Vector icons are built lazily
 * and kept in the module-level cache fields. Plain helpers detect cleartext-signed PGP text, probe
 * camera flash support, and split or rebuild URL paths, authorities and full URLs. The composable
 * functions share one shape: each opens a restart group, packs its changed-parameter bits, skips
 * when nothing changed, and otherwise keeps its state in remembered observable values. Before
 * returning, each gives the runtime a restart lambda that can run it again. Several of them nest
 * into each other: KeyInfoDialog opens AddKeyServerDialog, KeyserverItem and WkdSection reuse
 * LabeledCheckbox, and crossfade drives crossfadeTransition.
 */
package app.pairing2

import app.decrypt.ScopeRemembering
import app.compose.runtime.EmptyMarker
import app.compose.runtime.GroupComposer
import app.compose.runtime.ObservableInt
import app.compose.runtime.ObservableValue
import app.compose.runtime.PathNodeBuilder
import app.compose.runtime.RuntimeFunctions
import app.compose.runtime.RuntimeMarker
import app.compose.runtime.ScopeHolder
import app.keys.AppEnvironment
import app.share.AddServerFields
import app.share.AddServerRestart
import app.share.TrustLevelDialogRestart
import ac.ListSizeLambda
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.util.CameraCharacteristicsWrapper
import app.util.ClipModifiers
import app.backup.CameraLog
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSuite
import com.zaldavia.android.data.PGPKeyEntity
import da.DeviceSupport
import f1.Arrangements
import f1.BoxPolicies
import f1.ColumnPolicies
import f1.FlowLayouts
import f1.RowPolicies
import f4.ComposeOutlines
import app.keys2.AddServerConfirm
import app.keys2.DateDismiss
import app.keys2.ExpiryRowRestart
import app.keys2.KeyInfoRestart
import app.keys2.OnboardingPages
import app.share.ui.TrustVisuals
import g6.Strings
import app.keyimport.CrossfadeItem
import i2.ComposableBlock
import i2.CrossfadeTransitionRestart
import i2.LambdaFactory
import j1.PagerModel
import j1.PagerModelFactory
import app.ui2.TrustLevelList
import java.nio.BufferUnderflowException
import k2.ObservableList
import k3.NodeOps
import app.restore2.AddKeyServer
import app.restore2.DismissButton
import m1.CornerShapes
import m2.Alignments
import m2.EmptyModifier
import m2.ModifierMaterializer
import m2.UiModifier
import app.pgp.ClassicalChoice
import app.pgp.ClassicalSubkeyType
import app.pgp.PqEncryptionChoice
import app.pgp.PqSigningChoice
import app.pgp.SubkeyChoice
import app.pgp.SubkeyChoices
import app.keys.scan.LabeledCheckboxRestart
import app.contacts.SubkeyTypeRestart
import app.keylookup.TrustLevelItemRestart
import app.decrypt2.HideDatePicker
import app.decrypt2.QrFrameCycler
import r3.SemanticRole
import app.exchange.KeyServerList
import t2.Colors
import t2.Graphics
import t2.SolidFill
import app.dorlelor.TrustLevel
import url.QueryFormatter
import url.RootPath
import url.UrlParts
import app.keydetail.AddSubkeyContent
import app.keydetail.AddSubkeyRestart
import app.keydetail.DateConfirm
import app.keydetail.DatePickerBody
import app.keydetail.ExpiryChips
import app.keydetail.ExpiryOption
import app.keydetail.KeyGenViewModel
import app.keydetail.KeyserverItemRestart
import app.keydetail.OnboardingRestart
import app.keydetail.QrShareContent
import app.keydetail.QrShareRestart
import app.keydetail.SheetDismiss
import app.keydetail.SubkeyChoiceChips
import app.keydetail.SubkeyLabelMaps
import v5.ArgumentSpec
import v5.GraphBuilder
import v5.NamedArgument
import app.onboarding.OnboardingSlide
import app.onboarding.OnboardingSlides
import app.cardui.Saveables
import w.CharacteristicsSource
import w0.HashScatterMap
import w1.BottomSheets
import w1.CrossfadeValueRestart
import w1.DatePickerDialogs
import w1.DatePickers
import w1.Dialogs
import w1.IconDrawing
import w1.Palette
import w1.PaletteLocal
import w1.Surfaces
import w1.TextDrawing
import w1.TypeScale
import w1.TypeScaleLocal
import app.pairing.nav.ComposableDestinationBuilder
import app.pairing.nav.ComposableNavigator
import app.keys4.LoadKeyServers
import app.passentry.CloseDialog
import app.shared.AppContexts
import y.QuirkRegistry
import y0.IdentityFunction
import y0.NodeOutlines
import y0.TargetMismatchPredicate
import font.FontWeights
import app.keyserver.KeyServer
import app.keyserver.KeyServerRepository
import app.qrscan.WkdSectionRestart
import z0.AnimatedTransition
import z0.FiniteSpec
import z0.Specs
import z0.Transitions
import z2.VectorImage
import z2.VectorImageBuilder
import app.applock.DialogSingletons

/**
 * Lazily filled icon caches. Each builder below fills one of these on its first call and returns
 * the stored value after that; a null field means that builder has not run yet.
 */
var drawIconCache: VectorImage? = null
var folderIconCache: VectorImage? = null
var languageIconCache: VectorImage? = null
var paletteIconCache: VectorImage? = null
var publicIconCache: VectorImage? = null
var extraIconCache: VectorImage? = null
var systemUpdateIconCache: VectorImage? = null
var vpnKeyIconCache: VectorImage? = null

@Volatile
var appTitle = "KeyApp - keyapp.example"

@Volatile
var appTitleFallback = "KeyApp - keyapp.example"

/**
 * Builds the "Filled.Public" globe icon on a 24 by 24 viewport the first time it is asked for,
 * stores it in publicIconCache and returns it. Any later call that finds the stored value returns
 * that same instance without tracing the path again.
 */
fun publicIcon(): VectorImage {
    // The field is read once into a local, so the null check and the returned value refer to the
    // same object.
    val cached = publicIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.Public", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 2.0f)
    // These four curves trace the outer disc. From (12,2) the path goes to (2,12), then by
    // reflection to (12,22) and (22,12), and back to (12,2), giving a radius of 10 around the
    // centre (12,12).
    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
    // close ends the disc subpath. Each moveTo after it starts a separate subpath (the land
    // shapes), and all of them are added to the image together at the end.
    path.close()
    path.moveTo(11.0f, 19.93f)
    path.curveToRelative(-3.95f, -0.49f, -7.0f, -3.85f, -7.0f, -7.93f)
    path.curveToRelative(0.0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f)
    path.lineTo(9.0f, 15.0f)
    path.verticalLineToRelative(1.0f)
    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
    path.verticalLineToRelative(1.93f)
    path.close()
    path.moveTo(17.9f, 17.39f)
    path.curveToRelative(-0.26f, -0.81f, -1.0f, -1.39f, -1.9f, -1.39f)
    path.horizontalLineToRelative(-1.0f)
    path.verticalLineToRelative(-3.0f)
    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.lineTo(8.0f, 12.0f)
    path.verticalLineToRelative(-2.0f)
    path.horizontalLineToRelative(2.0f)
    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.lineTo(11.0f, 7.0f)
    path.horizontalLineToRelative(2.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.verticalLineToRelative(-0.41f)
    path.curveToRelative(2.93f, 1.19f, 5.0f, 4.06f, 5.0f, 7.41f)
    path.curveToRelative(0.0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f)
    path.close()
    // The node list is handed to the builder only after every subpath has been closed, so the
    // finished image holds the whole outline as one path with the black solid fill.
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    publicIconCache = icon
    return icon
}

/**
 * Builds and caches the "Filled.SystemUpdate" icon the same way publicIcon does, using
 * systemUpdateIconCache. The outline is a rounded device body with an inner rectangle from x 7 to
 * 17 and y 5 to 19, plus a downward arrow.
 */
fun systemUpdateIcon(): VectorImage {
    val cached = systemUpdateIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.SystemUpdate", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.d(17.0f, 1.01f, 7.0f, 1.0f)
    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
    path.verticalLineToRelative(18.0f)
    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
    path.horizontalLineToRelative(10.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.lineTo(19.0f, 3.0f)
    path.curveToRelative(0.0f, -1.1f, -0.9f, -1.99f, -2.0f, -1.99f)
    org.bouncycastle.jcajce.provider.digest.a_2.s(path, 17.0f, 19.0f, 7.0f, 19.0f)
    path.lineTo(7.0f, 5.0f)
    path.horizontalLineToRelative(10.0f)
    path.verticalLineToRelative(14.0f)
    path.close()
    // Arrow trace: (16,13), left 3 to (13,13), up to (13,8), left 2 to (11,8), down 5 to (11,13),
    // across to (8,13), then diagonally to the tip at (12,17) and back up to (16,13).
    path.moveTo(16.0f, 13.0f)
    path.horizontalLineToRelative(-3.0f)
    path.lineTo(13.0f, 8.0f)
    path.horizontalLineToRelative(-2.0f)
    path.verticalLineToRelative(5.0f)
    path.lineTo(8.0f, 13.0f)
    path.lineToRelative(4.0f, 4.0f)
    path.lineToRelative(4.0f, -4.0f)
    path.close()
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    systemUpdateIconCache = icon
    return icon
}

/**
 * Builds and caches the "Filled.VpnKey" icon in vpnKeyIconCache. The first subpath is a ring of
 * radius 6 around (7,12) whose shaft runs right to x 23, with a tooth between x 17 and 21 that
 * drops 4 units. The second subpath is a radius-2 circle around (7,12).
 */
fun vpnKeyIcon(): VectorImage {
    val cached = vpnKeyIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.VpnKey", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.65f, 10.0f)
    path.curveTo(11.83f, 7.67f, 9.61f, 6.0f, 7.0f, 6.0f)
    path.curveToRelative(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
    path.reflectiveCurveToRelative(2.69f, 6.0f, 6.0f, 6.0f)
    path.curveToRelative(2.61f, 0.0f, 4.83f, -1.67f, 5.65f, -4.0f)
    // From the shaft's lower edge at y 14 the outline goes to x 17, down to 18, right to 21, up to
    // 14, right to 23, and up to y 10, then closes back at x 12.65.
    path.horizontalLineTo(17.0f)
    path.verticalLineToRelative(4.0f)
    path.horizontalLineToRelative(4.0f)
    path.verticalLineToRelative(-4.0f)
    path.horizontalLineToRelative(2.0f)
    path.verticalLineToRelative(-4.0f)
    path.horizontalLineTo(12.65f)
    path.close()
    path.moveTo(7.0f, 14.0f)
    path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
    path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
    path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
    path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
    path.close()
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    vpnKeyIconCache = icon
    return icon
}

// True when the first PGP armor header line is a cleartext-signature header.
fun isClearSignedMessage(text: String): Boolean {
    // lineSequence splits on CRLF, LF and CR, so armored text with any of these line endings is
    // scanned the same way.
    val iterator = text.lineSequence().iterator()
    while (true) {
        val header: String?
        if (iterator.hasNext()) {
            val line = iterator.next()
            header = line.trim()
            // Any line that, after trimming, is not a PGP BEGIN header is passed over, including
            // blank lines and leading prose. The first BEGIN header found decides the result, so
            // text that opens with "-----BEGIN PGP MESSAGE-----" returns false even if a
            // signed-message header appears further down.
            if (!header.startsWith("-----BEGIN PGP ")) {
                continue
            }
        } else {
            // Text with no BEGIN header at all gives a null header, and null never equals the
            // expected string, so the result is false. The empty string is one example: it yields
            // a single empty line, which is skipped.
            header = null
        }
        // trim lets an indented or space-padded header still match, for example "  -----BEGIN PGP
        // SIGNED MESSAGE----- ".
        return header == "-----BEGIN PGP SIGNED MESSAGE-----"
    }
}

/**
 * Reports whether the camera described by characteristics has a flash. Every failure or missing
 * value is turned into false instead of an exception, and only a BufferUnderflowException is
 * caught; any other exception thrown while reading reaches the caller.
 */
fun isFlashAvailable(characteristics: CameraCharacteristicsWrapper): Boolean {
    var available: Boolean?
    try {
        val key = CameraCharacteristics.FLASH_INFO_AVAILABLE
        // The wrapper's impl is cast to CharacteristicsSource and asked for FLASH_INFO_AVAILABLE.
        // The result is read as a nullable Boolean, because a missing key comes back as null and
        // is handled further down.
        available = (characteristics.impl as CharacteristicsSource).get(key) as Boolean?
    } catch (e: BufferUnderflowException) {
        // A non-null registry entry means the device is listed with the flash buffer-underflow
        // quirk. In that case the failure is expected and no error with the exception is logged.
        // Unlisted devices get an error log that carries the exception together with manufacturer,
        // model and API level.
        if (QuirkRegistry.DEVICE.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
            String.format(
                "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
            )
            CameraLog.isLoggable(3, "FlashAvailability")
        } else {
            CameraLog.error(
                "FlashAvailability",
                String.format(
                    "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                    Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
                ),
                e,
            )
        }
        // Both branches settle on false. Because of this, the null warning below is not reached
        // after an exception.
        available = false
    }
    // Here null can only mean the characteristics lacked the key, so a warning is logged and the
    // elvis operator below turns it into false.
    if (available == null) {
        CameraLog.warn(
            "FlashAvailability",
            "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.",
        )
    }
    return available ?: false
}

/**
 * Replaces this URL's path segments from an encoded path string. joinedPath performs the reverse
 * step, for example "/a/b" becomes ["", "a", "b"] and joins back to "/a/b".
 */
fun UrlParts.setEncodedPath(value: String) {
    // isBlank covers "" and whitespace-only input such as "  ", and both give no segments at all.
    val segments: List<String> = if (value.isBlank()) {
        emptyList()
    } else if (value == "/") {
        // A lone "/" maps to RootPath.SEGMENTS rather than to the ["", ""] that splitting would
        // produce.
        RootPath.SEGMENTS
    } else {
        // Splitting keeps empty segments, so a leading, doubled or trailing slash is preserved.
        // For example "a//b" becomes ["a", "", "b"] and "a/" becomes ["a", ""].
        value.split('/').toMutableList()
    }
    pathSegments = segments
}

/**
 * Shows an alert dialog for adding a key server. The name text, the URL text and an error flag
 * live in remembered state, so they survive recomposition. The confirm button lambda receives
 * onConfirm together with all three states, and the text-field lambda shares the same states.
 */
fun AddKeyServerDialog(
    onConfirm: (String, String) -> Unit,
    onDismiss: () -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    val policy = RuntimeMarker.STRUCTURAL
    composer.startRestartGroup(751128411)
    // changedInstance contributes 4 when onConfirm is a different instance and 2 when it is the
    // same. Masking with 0x13 keeps bits 0, 1 and 4. Skipping needs exactly 18, which means bit 1
    // (onConfirm unchanged), bit 4 supplied by the caller's changed, and bit 0 clear, and the
    // composer must also report skipping.
    if (((changed or (if (composer.changedInstance(onConfirm)) 4 else 2)) and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // rememberedValue takes no key and returns slots in the order they were stored inside this
        // replace group. The name, URL and error blocks therefore must keep this order, and
        // endGroup closes the group after the third one.
        composer.startReplaceGroup(-502311301)
        var nameValue = composer.rememberedValue()
        val empty = EmptyMarker.EMPTY
        // On the first composition the slot holds the EMPTY marker, so a new state starting at ""
        // is created and stored. Later compositions get that same state object back, which keeps
        // the typed text.
        if (nameValue === empty) {
            nameValue = RuntimeFunctions.mutableStateOf("", policy)
            composer.updateRememberedValue(nameValue)
        }
        val nameState = nameValue as ObservableValue
        var urlValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-502309797, composer, false)
        if (urlValue === empty) {
            urlValue = RuntimeFunctions.mutableStateOf("", policy)
            composer.updateRememberedValue(urlValue)
        }
        val urlState = urlValue as ObservableValue
        var errorValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-502308226, composer, false)
        if (errorValue === empty) {
            // The error flag starts false. The confirm lambda and the field lambda hold the same
            // state object, so a value set by one is seen by the other.
            errorValue = RuntimeFunctions.mutableStateOf(false, policy)
            composer.updateRememberedValue(errorValue)
        }
        val errorState = errorValue as ObservableValue
        composer.endGroup(false)
        // onDismiss serves both as the dialog's outside-dismiss handler and inside the dismiss
        // button. rememberLambda with fixed keys keeps the confirm, dismiss and content wrappers
        // across recompositions.
        Dialogs.alertDialog(
            onDismiss,
            LambdaFactory.rememberLambda(1815630755, AddServerConfirm(onConfirm, urlState, errorState, nameState, 10), composer),
            null,
            LambdaFactory.rememberLambda(-1617502939, DismissButton(onDismiss, 26), composer),
            null,
            DialogSingletons.addServerTitle,
            LambdaFactory.rememberLambda(-324752536, AddServerFields(nameState, urlState, errorState, 18), composer),
            null, 0L, 0L, 0L, 0L, 0.0f, null, composer,
            1772598, 16276,
        )
    }
    // endRestartGroup may return null, and then no restart lambda is registered. When a scope is
    // returned, its block gets a lambda holding onConfirm, onDismiss and changed, so the runtime
    // can run this function again with the same arguments.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = AddServerRestart(onConfirm, onDismiss, changed, 13)
    }
}

/**
 * Lays out the expiry choices as chips in a flow row with 8 units of spacing. The chip lambda
 * receives enabled, onPickDate, selected and onSelect, and picking an option or a date is left to
 * those callbacks.
 */
fun ExpiryOptionRow(
    selected: ExpiryOption?,
    enabled: Boolean,
    onSelect: (ExpiryOption) -> Unit,
    onPickDate: () -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(-1177938340)
    // selected adds 4 when changed and 2 when not, and enabled adds 32 or 16. 1170 is 0x492, so
    // skipping needs bits 2 and 16 (both unchanged) plus bits 0x80 and 0x400, which are not
    // computed here and must come from the caller's changed for onSelect and onPickDate.
    if ((((if (composer.changed(selected)) 4 else 2) or changed or (if (composer.changedBoolean(enabled)) 32 else 16)) and 0x493) == 1170 &&
        composer.isSkipping()
    ) {
        composer.skipToGroupEnd()
    } else {
        FlowLayouts.flowRow(
            null, Arrangements.spacedBy(8f), null, 0, 0, null,
            LambdaFactory.rememberLambda(1290764759, ExpiryChips(enabled, onPickDate, selected, onSelect, 0), composer),
            composer, 1572912, 61,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart lambda holds the original changed value, so a rerun starts from the caller's
        // flags and not from the bits computed above.
        scope.block = ExpiryRowRestart(selected, enabled, onSelect, onPickDate, changed, 3)
    }
}

/**
 * Shows a bottom sheet for adding a subkey. Five remembered states hold the key type, the expiry
 * option, a custom date, the date picker's visibility and a text field; the content lambda reads
 * and writes them and eventually calls onApply. While the picker flag is true, a date picker
 * dialog is shown on top of the sheet.
 */
fun AddSubkeySheet(
    keyOwnerLabel: String,
    locked: Boolean,
    subtitle: String?,
    showPq: Boolean,
    isV6: Boolean,
    onApply: (SubkeyChoice, ExpiryOption?, Long?) -> Unit,
    onDismiss: () -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    val policy = RuntimeMarker.STRUCTURAL
    composer.startRestartGroup(869383149)
    // Each parameter gets its own bit pair, with the lower bit meaning unchanged: keyOwnerLabel
    // 2/4, locked 16/32, subtitle 128/256, showPq 1024/2048, isV6 8192/16384, onApply 65536/131072
    // and onDismiss 524288/1048576.
    val flags = changed or (if (composer.changed(keyOwnerLabel)) 4 else 2) or (if (composer.changedBoolean(locked)) 32 else 16) or
        (if (composer.changed(subtitle)) 256 else 128) or (if (composer.changedBoolean(showPq)) 2048 else 1024) or
        (if (composer.changedBoolean(isV6)) 16384 else 8192) or (if (composer.changedInstance(onApply)) 131072 else 65536) or
        (if (composer.changedInstance(onDismiss)) 1048576 else 524288)
    // 599186 is 0x92492, the unchanged bit of all seven pairs with bit 0 clear. The group is
    // skipped only when every parameter compared as unchanged and the composer is skipping.
    if ((0x92493 and flags) == 599186 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val sheetState = BottomSheets.rememberSheetState(null, composer, 6, 2)
        composer.startReplaceGroup(1302543792)
        var choiceValue = composer.rememberedValue()
        val empty = EmptyMarker.EMPTY
        if (choiceValue === empty) {
            // A new sheet starts with a classical Ed25519 signing subkey, expiry NEVER, no custom
            // date, the picker hidden and empty text.
            choiceValue = RuntimeFunctions.mutableStateOf(ClassicalChoice(ClassicalSubkeyType.ED25519_SIGN), policy)
            composer.updateRememberedValue(choiceValue)
        }
        val choiceState = choiceValue as ObservableValue
        var expiryValue = org.bouncycastle.jcajce.provider.digest.a_2.f(1302548425, composer, false)
        if (expiryValue === empty) {
            expiryValue = RuntimeFunctions.mutableStateOf(ExpiryOption.NEVER, policy)
            composer.updateRememberedValue(expiryValue)
        }
        val expiryState = expiryValue as ObservableValue
        var dateValue = org.bouncycastle.jcajce.provider.digest.a_2.f(1302551745, composer, false)
        if (dateValue === empty) {
            dateValue = RuntimeFunctions.mutableStateOf(null, policy)
            composer.updateRememberedValue(dateValue)
        }
        val dateState = dateValue as ObservableValue
        var pickerValue = org.bouncycastle.jcajce.provider.digest.a_2.f(1302553883, composer, false)
        if (pickerValue === empty) {
            pickerValue = RuntimeFunctions.mutableStateOf(false, policy)
            composer.updateRememberedValue(pickerValue)
        }
        val pickerState = pickerValue as ObservableValue
        var textValue = org.bouncycastle.jcajce.provider.digest.a_2.f(1302555704, composer, false)
        if (textValue === empty) {
            textValue = RuntimeFunctions.mutableStateOf("", policy)
            composer.updateRememberedValue(textValue)
        }
        val textState = textValue as ObservableValue
        composer.endGroup(false)
        // hasExpiry is false only when both the expiry option and the custom date are null. With
        // the initial NEVER option it is true, and it also becomes true as soon as a date is
        // picked.
        val hasExpiry = !((expiryState.value as ExpiryOption?) == null && (dateState.value as Long?) == null)
        // The warning is passed to the content only for an unlocked sheet that has an expiry
        // value.
        val showWarning = !locked && hasExpiry
        composer.startReplaceGroup(1302571195)
        // (flags and 0x70) == 32 means locked changed, and (flags and 0x380000) == 1048576 means
        // onDismiss is a new instance. In either case the stored SheetDismiss would hold stale
        // values, so it is rebuilt below.
        val invalid = ((flags and 0x70) == 32) or ((flags and 0x380000) == 1048576)
        var dismissValue = composer.rememberedValue()
        if (invalid || dismissValue === empty) {
            dismissValue = SheetDismiss(0, onDismiss, locked)
            composer.updateRememberedValue(dismissValue)
        }
        val onSheetDismiss = dismissValue as () -> Unit
        composer.endGroup(false)
        // The sheet's own dismiss action uses the cached onSheetDismiss, which also knows locked.
        // The content lambda gets the raw onDismiss and onApply together with every state, so it
        // can apply or cancel on its own.
        BottomSheets.sheet(
            onSheetDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
            LambdaFactory.rememberLambda(
                184945968,
                AddSubkeyContent(
                    keyOwnerLabel, showPq, isV6, locked, subtitle, choiceState, expiryState, pickerState, dateState,
                    textState, onDismiss, onApply, showWarning,
                ),
                composer,
            ),
            composer, 0,
        )
        // The picker dialog exists only while pickerState is true. Because this branch reads the
        // state, setting it to false removes the dialog on the next composition.
        if (pickerState.value as Boolean) {
            val selectedDate = dateState.value as Long?
            val pickerModel = DatePickers.rememberDatePickerState(selectedDate ?: System.currentTimeMillis(), composer)
            composer.startReplaceGroup(1302713299)
            var hideValue = composer.rememberedValue()
            // HideDatePicker captures only pickerState, which is the same remembered object on
            // every pass, so it is built once and never invalidated.
            if (hideValue === empty) {
                hideValue = HideDatePicker(pickerState, 11)
                composer.updateRememberedValue(hideValue)
            }
            val onHide = hideValue as () -> Unit
            composer.endGroup(false)
            // DateConfirm receives the picker model, dateState and pickerState, so confirming can
            // store the picked date and close the picker. DateDismiss and onHide receive only
            // pickerState.
            DatePickerDialogs.show(
                onHide,
                LambdaFactory.rememberLambda(-392570208, DateConfirm(pickerModel, dateState, pickerState, 0), composer),
                null,
                LambdaFactory.rememberLambda(-1761030818, DateDismiss(pickerState, 3), composer),
                null, 0.0f, null, null,
                LambdaFactory.rememberLambda(251179689, DatePickerBody(pickerModel, 0), composer),
                composer, 100666422,
            )
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = AddSubkeyRestart(keyOwnerLabel, locked, subtitle, showPq, isV6, onApply, onDismiss, changed)
    }
}

/**
 * Writes through the shared state object instead of replacing it, so every lambda that captured
 * the state sees the new Boolean.
 */
fun setBooleanState(state: ObservableValue, value: Boolean) {
    state.value = value
}

/**
 * Lists the subkey types in a column: a classical heading and chip row, an optional note for
 * version 6 keys, then a post-quantum heading and chip row. Both chip rows receive the same
 * selected and onSelect, so one choice is highlighted across both groups.
 */
fun SubkeyTypeSelector(
    selected: SubkeyChoice,
    includeSigning: Boolean,
    isV6: Boolean,
    onSelect: (SubkeyChoice) -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(1217891422)
    // selected is 2 or 4, includeSigning 16 or 32, and isV6 128 or 256. 1170 (0x492) needs all
    // three unchanged, and bit 0x400 must come from the caller's changed for onSelect.
    if (((changed or (if (composer.changed(selected)) 4 else 2) or (if (composer.changedBoolean(includeSigning)) 32 else 16) or
            (if (composer.changedBoolean(isV6)) 256 else 128)) and 0x493) == 1170 && composer.isSkipping()
    ) {
        composer.skipToGroupEnd()
    } else {
        // The classical list depends on both includeSigning and isV6, while the post-quantum list
        // depends only on includeSigning.
        val classical = SubkeyChoices.classical(includeSigning, isV6)
        val postQuantum = SubkeyChoices.postQuantum(includeSigning)
        val spacing = 8f
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), Alignments.START, composer, 6)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentLocalMap()
        val modifier = ModifierMaterializer.materialize(composer, EmptyModifier.INSTANCE)
        val factory = NodeOps.CONSTRUCTOR
        // First composition inserts a new layout node built by the constructor. Later compositions
        // reuse the existing node, and the applyToNode calls then set only what changed. The node
        // opened here must be closed by the endGroup(true) at the end of the branch.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, columnPolicy, NodeOps.SET_MEASURE_POLICY)
        RuntimeFunctions.applyToNode(composer, localMap, NodeOps.SET_LOCAL_MAP)
        val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
        // The composite key hash is written on insertion, or when the remembered hash differs from
        // the current one, so an unchanged node is not updated again.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, modifier, NodeOps.SET_MODIFIER)
        val classicalTitle = Strings.stringResource(R.string.key_detail_add_subkey_group_classical, composer)
        val typeLocal = TypeScaleLocal.LOCAL
        val classicalStyle = (composer.consume(typeLocal) as TypeScale).titleSmall
        val paletteLocal = PaletteLocal.LOCAL
        TextDrawing.text(
            classicalTitle, null, (composer.consume(paletteLocal) as Palette).onSurfaceVariant, 0L, null, null, 0L, null, 0L,
            0, false, 0, 0, null, classicalStyle, composer, 0, 0, 65530,
        )
        FlowLayouts.flowRow(
            null, Arrangements.spacedBy(spacing), null, 0, 0, null,
            LambdaFactory.rememberLambda(676312675, SubkeyChoiceChips(classical, selected, onSelect, 0), composer),
            composer, 1572912, 61,
        )
        // The optional note sits in its own replace group. Showing or hiding it then changes only
        // that group, and the slots of the post-quantum heading and row after it stay in place.
        composer.startReplaceGroup(-1263292948)
        if (isV6) {
            val note = Strings.stringResource(R.string.key_detail_add_subkey_v6_note, composer)
            val noteStyle = (composer.consume(typeLocal) as TypeScale).bodySmall
            TextDrawing.text(
                note, null, (composer.consume(paletteLocal) as Palette).tertiary, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, noteStyle, composer, 0, 0, 65530,
            )
        }
        composer.endGroup(false)
        val pqTitle = Strings.stringResource(R.string.key_detail_add_subkey_group_pq, composer)
        val pqStyle = (composer.consume(typeLocal) as TypeScale).titleSmall
        TextDrawing.text(
            pqTitle, null, (composer.consume(paletteLocal) as Palette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, pqStyle, composer, 0, 0, 65530,
        )
        FlowLayouts.flowRow(
            null, Arrangements.spacedBy(spacing), null, 0, 0, null,
            LambdaFactory.rememberLambda(2059945676, SubkeyChoiceChips(postQuantum, selected, onSelect, 1), composer),
            composer, 1572912, 61,
        )
        // endGroup(true) closes the column node opened by startReusableNode above.
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = SubkeyTypeRestart(selected, includeSigning, isV6, onSelect, changed, 1)
    }
}

/**
 * Crossfades between Boolean (or null) target states. It sets up a transition labelled
 * "Crossfade", fills in the default animation spec when the defaults bit asks for it, and hands
 * the drawing to crossfadeTransition.
 */
fun crossfade(
    targetState: Boolean?,
    modifier: UiModifier?,
    animationSpec: FiniteSpec?,
    label: String?,
    content: ComposableBlock,
    composer: GroupComposer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(-310686752)
    val flags: Int
    // When the caller left the targetState bits (mask 6) empty, the value is compared here. Bit 8
    // of changed selects an instance comparison instead of an equality comparison.
    if ((changed and 6) == 0) {
        val stateChanged = if ((changed and 8) == 0) composer.changed(targetState) else composer.changedInstance(targetState)
        flags = (if (stateChanged) 4 else 2) or changed
    } else {
        flags = changed
    }
    var specFlags = flags or 0x30
    val defaultSpec = defaults and 4
    // Bit 4 of defaults means no spec was given. The spec slot is then filled with 0x180 without
    // calling changedInstance, and the default tween is used below.
    if (defaultSpec != 0) {
        specFlags = flags or 0x1b0
    } else if ((changed and 0x180) == 0) {
        specFlags = specFlags or (if (composer.changedInstance(animationSpec)) 256 else 128)
    }
    // 0xc00 fills the label slot without any comparison, and the content slot is compared only
    // when the caller did not supply its bits.
    var allFlags = specFlags or 0xc00
    if ((changed and 0x6000) == 0) {
        allFlags = allFlags or (if (composer.changedInstance(content)) 16384 else 8192)
    }
    val usedModifier: UiModifier?
    val usedSpec: FiniteSpec?
    val usedLabel: String?
    if ((allFlags and 0x2493) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        usedModifier = modifier
        usedSpec = animationSpec
        usedLabel = label
    } else {
        usedSpec = if (defaultSpec != 0) {
            Specs.tween(0, 0, null, 7)
        } else {
            animationSpec
        }
        // The flags keep the targetState bits and shift label bits into the transition's second
        // slot. The label is always the constant "Crossfade" here.
        val transition = Transitions.updateTransition(
            targetState, "Crossfade", composer, (allFlags and 0xe) or ((allFlags shr 6) and 0x70), 0,
        )
        val emptyModifier = EmptyModifier.INSTANCE
        // Masking with 0xe3f0 keeps bits 4 to 9 and 13 to 15, so the modifier, spec and content
        // slots pass through at the positions crossfadeTransition reads. The targetState and label
        // bits are dropped because that function takes neither.
        crossfadeTransition(transition, emptyModifier, usedSpec, null, content, composer, allFlags and 0xe3f0)
        usedModifier = emptyModifier
        usedLabel = "Crossfade"
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart lambda records the modifier, spec and label this pass actually used,
        // together with the original changed and defaults, so a rerun repeats the same choices.
        scope.block = CrossfadeValueRestart(targetState, usedModifier, usedSpec, usedLabel, content, changed, defaults)
    }
}

/**
 * Draws the content for every state that is still visible during a transition and stacks them in
 * one box. currentlyVisible lists those states, and contentMap caches one content lambda per
 * state. While the transition is moving, both the old and new states stay listed; once it settles,
 * the list is pruned back to the target.
 */
fun crossfadeTransition(
    transition: AnimatedTransition,
    modifier: UiModifier,
    animationSpec: FiniteSpec?,
    contentKey: ((Any?) -> Any?)?,
    content: ComposableBlock,
    composer: GroupComposer,
    changed: Int,
) {
    val transitionState = transition.transitionState
    composer.startRestartGroup(679005231)
    var flags = if ((changed and 6) == 0) {
        (if (composer.changed(transition)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.changed(modifier)) 32 else 16)
    }
    var allFlags = (if ((changed and 0x180) == 0) flags or (if (composer.changedInstance(animationSpec)) 256 else 128) else flags) or 0xc00
    if ((changed and 0x6000) == 0) {
        allFlags = allFlags or (if (composer.changedInstance(content)) 16384 else 8192)
    }
    var usedKey: ((Any?) -> Any?)? = null
    if ((allFlags and 0x2493) != 9362 || !composer.isSkipping()) {
        val identity = IdentityFunction.INSTANCE
        var listValue = composer.rememberedValue()
        val empty = EmptyMarker.EMPTY
        // The visible list starts with one entry, the transition's current state.
        if (listValue === empty) {
            val list = ObservableList<Any?>()
            listValue = list
            list.add(transitionState.current())
            composer.updateRememberedValue(listValue)
        }
        val currentlyVisible = listValue as ObservableList<Any?>
        var mapValue = composer.rememberedValue()
        if (mapValue === empty) {
            mapValue = HashScatterMap()
            composer.updateRememberedValue(mapValue)
        }
        val contentMap = mapValue as HashScatterMap
        val target = transition.targetState
        // current == target means the transition has settled. If the list is exactly [target]
        // there is nothing to prune; otherwise the other entries are dropped.
        if (transitionState.current() == target.value) {
            composer.startReplaceGroup(860660313)
            if (currentlyVisible.size == 1 && currentlyVisible[0] == target.value) {
                composer.startReplaceGroup(860984945)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(860794667)
                // (allFlags and 0xe) == 4 means a different transition object was passed. The
                // stored TargetMismatchPredicate captured the old transition, so it is rebuilt.
                val invalid = (allFlags and 0xe) == 4
                var predicateValue = composer.rememberedValue()
                if (invalid || predicateValue === empty) {
                    predicateValue = TargetMismatchPredicate(transition, 0)
                    composer.updateRememberedValue(predicateValue)
                }
                // Removes every visible state that no longer matches the target, for example
                // [false, true] becomes [true] once true has settled. Clearing the map then forces
                // the lookup below to miss, so the map is rebuilt for the pruned list.
                currentlyVisible.removeAll(predicateValue as (Any?) -> Boolean)
                contentMap.clear()
                composer.endGroup(false)
            }
            composer.endGroup(false)
        } else {
            // Empty groups with distinct keys give each branch its own group, so switching between
            // branches replaces a group instead of mixing slots from the two paths.
            composer.startReplaceGroup(860990897)
            composer.endGroup(false)
        }
        val key = target.value
        // A null target hashes as 0. Tracing that: hash 0, mixed 0, lowBits 0 and a first probe
        // index of 0.
        val hashCode = key?.hashCode() ?: 0
        val hash = hashCode * -862048943
        val mixed = hash xor (hash shl 16)
        val lowBits = mixed and 0x7f
        val capacity = contentMap.capacity
        // The hash is split in two: the low 7 bits become the tag compared against each metadata
        // byte, and the remaining bits, masked by capacity, choose where probing starts.
        var probeIndex = (mixed ushr 7) and capacity
        var probeOffset = 0
        // Open-addressing probe over the map's metadata groups, looking for the current target key.
        probe@ while (true) {
            val metadata = contentMap.metadata
            val wordIndex = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val group = (metadata[wordIndex] ushr shift) or
                ((metadata[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
            val matches = (lowBits * 72340172838076673L) xor group
            // candidates marks the bytes of the group that may hold lowBits. A wrong mark does no
            // harm, because every candidate is checked against the real key below.
            var candidates = (matches - 72340172838076673L) and matches.inv() and -0x7f7f7f7f7f7f7f80L
            while (true) {
                val found: Int
                if (candidates != 0L) {
                    // countTrailingZeroBits shr 3 turns the lowest marked bit into a byte offset
                    // within the group. Adding it to probeIndex and masking with capacity gives
                    // the slot index.
                    val index = (probeIndex + (candidates.countTrailingZeroBits() shr 3)) and capacity
                    if (contentMap.keys[index] != key) {
                        // candidates and (candidates - 1) clears the lowest marked byte, so the
                        // next candidate in the same group is tried.
                        candidates = candidates and (candidates - 1L)
                        continue
                    }
                    found = index
                } else {
                    // When the group holds no byte that ends the search, probing moves to another
                    // group. The step grows by 8 each time, so from start p the groups visited are
                    // p, p+8, p+24, p+48, all masked by capacity.
                    if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
                        probeOffset += 8
                        probeIndex = (probeIndex + probeOffset) and capacity
                        break
                    }
                    found = -1
                }
                // A miss means the target has no cached content. The target is put into the
                // visible list (replaced in place if it is already listed, appended otherwise),
                // and the map is rebuilt with one CrossfadeItem lambda for each visible state.
                if (found < 0) {
                    composer.startReplaceGroup(861052122)
                    val iterator = currentlyVisible.listIterator()
                    var replaceIndex = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            replaceIndex = -1
                            break
                        }
                        if (iterator.next() == target.value) {
                            break
                        }
                        replaceIndex++
                    }
                    if (replaceIndex == -1) {
                        // For example, the list [false] with a new target true becomes [false,
                        // true], so both states get content and are drawn together while the fade
                        // runs.
                        currentlyVisible.add(target.value)
                    } else {
                        currentlyVisible[replaceIndex] = target.value
                    }
                    contentMap.clear()
                    val size = currentlyVisible.size
                    for (i in 0 until size) {
                        val stateForContent = currentlyVisible[i]
                        contentMap.set(
                            stateForContent,
                            LambdaFactory.rememberLambda(
                                -1426421288,
                                CrossfadeItem(transition, animationSpec, stateForContent, content, 3),
                                composer,
                            ),
                        )
                    }
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(861812273)
                    composer.endGroup(false)
                }
                // A top-start box with no propagated minimum constraints stacks the visible
                // contents on top of each other.
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.TOP_START, false)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentLocalMap()
                val boxModifier = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeOps.CONSTRUCTOR
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeFunctions.applyToNode(composer, boxPolicy, NodeOps.SET_MEASURE_POLICY)
                RuntimeFunctions.applyToNode(composer, localMap, NodeOps.SET_LOCAL_MAP)
                val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                RuntimeFunctions.applyToNode(composer, boxModifier, NodeOps.SET_MODIFIER)
                composer.startReplaceGroup(-187482432)
                val count = currentlyVisible.size
                for (i in 0 until count) {
                    val stateForContent = currentlyVisible[i]
                    // Each child sits in a movable group keyed by its state. When an older state
                    // is pruned and the survivor moves from index 1 to 0, the survivor keeps its
                    // remembered slots.
                    composer.startMovableGroup(-1081873445, stateForContent)
                    val itemContent = contentMap.get(stateForContent) as ((GroupComposer, Int) -> Unit)?
                    if (itemContent == null) {
                        composer.startReplaceGroup(821713034)
                    } else {
                        composer.startReplaceGroup(-1081871785)
                        itemContent.invoke(composer, 0)
                    }
                    composer.endGroup(false)
                    composer.endGroup(false)
                }
                composer.endGroup(false)
                composer.endGroup(true)
                // After a full pass the restart lambda receives the identity function as its
                // content key. After a skip, it receives whatever contentKey the caller passed.
                usedKey = identity
                break@probe
            }
        }
    } else {
        composer.skipToGroupEnd()
        usedKey = contentKey
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = CrossfadeTransitionRestart(transition, modifier, animationSpec, usedKey, content, changed, 2)
    }
}

/**
 * Shows an armored key as a sequence of QR frames in a bottom sheet. frameIndex picks the bitmap
 * to display, and an auto-play flag, on at start, drives a launched effect that keeps calling
 * onNextFrame. Previous, next, copy and share actions are passed to the content lambda.
 */
fun QrShareSheet(
    entity: PGPKeyEntity?,
    qrFrames: List<Bitmap>,
    frameIndex: Int,
    onPrevFrame: () -> Unit,
    onNextFrame: () -> Unit,
    onCopyArmored: () -> Unit,
    onShare: () -> Unit,
    onDismiss: () -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(-529209654)
    // The eight parameters occupy bit pairs 2/4 up to 4194304/8388608, and 4793490 (0x492493
    // masked) is the pattern where every one of them is unchanged.
    val flags = changed or (if (composer.changed(entity)) 4 else 2) or (if (composer.changedInstance(qrFrames)) 32 else 16) or
        (if (composer.changedInt(frameIndex)) 256 else 128) or (if (composer.changedInstance(onPrevFrame)) 2048 else 1024) or
        (if (composer.changedInstance(onNextFrame)) 16384 else 8192) or
        (if (composer.changedInstance(onCopyArmored)) 131072 else 65536) or
        (if (composer.changedInstance(onShare)) 1048576 else 524288) or
        (if (composer.changedInstance(onDismiss)) 8388608 else 4194304)
    if ((0x492493 and flags) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // getOrNull gives null instead of throwing for an index outside the list, for example
        // index 3 with three frames, or any index when there are no frames.
        val bitmap = qrFrames.getOrNull(frameIndex)
        composer.startReplaceGroup(638432297)
        var autoPlayValue = composer.rememberedValue()
        val empty = EmptyMarker.EMPTY
        if (autoPlayValue === empty) {
            autoPlayValue = RuntimeFunctions.mutableStateOf(true, RuntimeMarker.STRUCTURAL)
            composer.updateRememberedValue(autoPlayValue)
        }
        val autoPlay = autoPlayValue as ObservableValue
        composer.endGroup(false)
        val frameCount: Int = qrFrames.size
        // The state is read here, during composition, so toggling auto-play recomposes this
        // function and changes the effect key below.
        val autoPlayOn: Boolean = readBooleanState(autoPlay)
        composer.startReplaceGroup(638435031)
        // (flags and 0xe000) == 16384 means onNextFrame is a new instance. That, or a new frame
        // list instance, rebuilds the QrFrameCycler so it does not call a stale callback or cycle
        // stale frames.
        val invalid = ((flags and 0xe000) == 16384) or composer.changedInstance(qrFrames)
        var effectValue = composer.rememberedValue()
        if (invalid || effectValue === empty) {
            effectValue = QrFrameCycler(qrFrames, onNextFrame, autoPlay, null, 9)
            composer.updateRememberedValue(effectValue)
        }
        val frameEffect = effectValue as Function2<Any?, Any?, Any?>
        composer.endGroup(false)
        // The effect is keyed on the frame count and the auto-play flag. Changing either cancels
        // the running cycle and starts a new one, for example after turning auto-play off and on
        // again.
        RuntimeFunctions.launchedEffect2(frameCount, autoPlayOn, frameEffect, composer)
        BottomSheets.sheet(
            onDismiss, null, BottomSheets.rememberSheetState(null, composer, 6, 2), 0.0f, null, 0L, 0L, 0.0f, 0L, null,
            null, null,
            LambdaFactory.rememberLambda(
                -1892774579,
                QrShareContent(entity, bitmap, qrFrames, onPrevFrame, onNextFrame, autoPlay, frameIndex, onCopyArmored, onShare),
                composer,
            ),
            composer, (flags shr 21) and 0xe,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = QrShareRestart(
            entity, qrFrames, frameIndex, onPrevFrame, onNextFrame, onCopyArmored, onShare, onDismiss, changed,
        )
    }
}

/**
 * A null or non-Boolean value in the state makes this cast throw.
 */
fun readBooleanState(state: ObservableValue): Boolean {
    return state.value as Boolean
}

/**
 * Shows the key server settings as a bottom sheet. It loads the server list from the repository
 * into remembered state and reloads it whenever the reload counter changes. An add-server dialog
 * is shown on top while its flag is set.
 */
fun KeyInfoDialog(onDismiss: () -> Unit, composer: GroupComposer, changed: Int) {
    val policy = RuntimeMarker.STRUCTURAL
    composer.startRestartGroup(-1549226884)
    // No parameter is compared here, so the group is skipped only when the caller's lowest two
    // changed bits read 2 and the composer is skipping.
    if ((changed and 3) == 2 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val sheetState = BottomSheets.rememberSheetState(null, composer, 6, 2)
        composer.startReplaceGroup(-656072156)
        var repoValue = composer.rememberedValue()
        val empty = EmptyMarker.EMPTY
        if (repoValue === empty) {
            // The repository instance is fetched with the application context once and remembered.
            // Later compositions do not call the provider again.
            repoValue = KeyServerRepository.PROVIDER.getInstance(AppContexts.application())
            composer.updateRememberedValue(repoValue)
        }
        val serverRepo = repoValue as KeyServerRepository
        composer.endGroup(false)
        val scopeValue = composer.rememberedValue()
        val coroutineScope = (
            (if (scopeValue === empty) {
                ScopeRemembering.rememberScopeHolder(RuntimeFunctions.effectContext(composer), composer)
            } else {
                scopeValue
            }) as ScopeHolder
            ).coroutineScope
        composer.startReplaceGroup(-656068410)
        var serversValue = composer.rememberedValue()
        if (serversValue === empty) {
            // The list starts empty, and LoadKeyServers fills it. Until the load finishes, the
            // sheet renders with no servers.
            serversValue = RuntimeFunctions.mutableStateOf(emptyList<KeyServer>(), policy)
            composer.updateRememberedValue(serversValue)
        }
        val keyServers = serversValue as ObservableValue
        var counterValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-656065970, composer, false)
        if (counterValue === empty) {
            counterValue = RuntimeFunctions.mutableIntStateOf(0)
            composer.updateRememberedValue(counterValue)
        }
        val reloadCounter = counterValue as ObservableInt
        var dialogValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-656064273, composer, false)
        if (dialogValue === empty) {
            dialogValue = RuntimeFunctions.mutableStateOf(false, policy)
            composer.updateRememberedValue(dialogValue)
        }
        val showAddDialog = dialogValue as ObservableValue
        composer.endGroup(false)
        // Reading intValue during composition makes the counter the effect key. Raising it, for
        // example from 0 to 1 with incrementIntState, relaunches the load.
        val reloadKey: Int = reloadCounter.intValue
        composer.startReplaceGroup(-656062225)
        val repoChanged = composer.changedInstance(serverRepo)
        var loadValue = composer.rememberedValue()
        if (repoChanged || loadValue === empty) {
            // The loader captures the repository and the list state. It is rebuilt only when the
            // repository instance changes.
            loadValue = LoadKeyServers(serverRepo, keyServers, null, 8)
            composer.updateRememberedValue(loadValue)
        }
        val load = loadValue as Function2<Any?, Any?, Any?>
        composer.endGroup(false)
        RuntimeFunctions.launchedEffect(composer, reloadKey, load)
        // The list content receives the coroutine scope, the repository, the server state, the
        // reload counter and the dialog flag, so it can change servers and trigger a reload
        // itself.
        BottomSheets.sheet(
            onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
            LambdaFactory.rememberLambda(
                251935513,
                KeyServerList(coroutineScope, serverRepo, keyServers, reloadCounter, showAddDialog),
                composer,
            ),
            composer, 6,
        )
        if (showAddDialog.value as Boolean) {
            composer.startReplaceGroup(-655950539)
            // AddKeyServer captures the scope and the repository, so it is rebuilt when either
            // instance changes. It also gets the counter and the dialog flag.
            val invalid = composer.changedInstance(coroutineScope) or composer.changedInstance(serverRepo)
            var confirmValue = composer.rememberedValue()
            if (invalid || confirmValue === empty) {
                confirmValue = AddKeyServer(coroutineScope, serverRepo, reloadCounter, showAddDialog)
                composer.updateRememberedValue(confirmValue)
            }
            val onConfirm = confirmValue as (String, String) -> Unit
            var closeValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-655945472, composer, false)
            if (closeValue === empty) {
                // CloseDialog captures only the stable dialog flag, so it is created once.
                closeValue = CloseDialog(showAddDialog, 6)
                composer.updateRememberedValue(closeValue)
            }
            val onClose = closeValue as () -> Unit
            composer.endGroup(false)
            // Passing 48 sets bits 0x10 and 0x20 of AddKeyServerDialog's changed value. Its skip
            // test looks for bit 0x10 there.
            AddKeyServerDialog(onConfirm, onClose, composer, 48)
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = KeyInfoRestart(changed, 12, onDismiss)
    }
}

/**
 * Runs the onboarding pager. It filters the slide list for the device, keeps the pager position
 * across saved-state restoration, and gives each page the preferences, the view model and the
 * navigation callbacks.
 */
fun PreferenceSelectionDialog(
    preferences: SharedPreferences?,
    keyGenViewModel: KeyGenViewModel?,
    onComplete: () -> Unit,
    onBack: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(-1725124208)
    // Five instance checks fill slots 2/4 to 8192/16384, and 9362 (0x2492) is the all-unchanged
    // pattern under the 0x2493 mask.
    if (((changed or (if (composer.changedInstance(preferences)) 4 else 2) or (if (composer.changedInstance(keyGenViewModel)) 32 else 16) or
            (if (composer.changedInstance(onComplete)) 256 else 128) or (if (composer.changedInstance(onBack)) 2048 else 1024) or
            (if (composer.changedInstance(onDismiss)) 16384 else 8192)) and 0x2493) == 9362 && composer.isSkipping()
    ) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val limited = AppEnvironment.isLimitedMode()
        composer.startReplaceGroup(-358198056)
        // The filtered slide list is rebuilt when the context or the limited-mode flag changes, so
        // a mode change can add or remove slides.
        val invalid = composer.changed(context) or composer.changedBoolean(limited)
        var slidesValue = composer.rememberedValue()
        val empty = EmptyMarker.EMPTY
        if (invalid || slidesValue === empty) {
            val visible = ArrayList<OnboardingSlide>()
            slidesValue = visible
            for (slide in OnboardingSlides.ALL) {
                // Slides that need device support are only shown when it is available and not in limited mode.
                if (slide.needsSupport) {
                    // A slide that needs device support is dropped when support is missing or
                    // limited mode is on. Slides without that need are always kept.
                    if (!DeviceSupport.isAvailable(context) || limited) {
                        continue
                    }
                }
                visible.add(slide)
            }
            composer.updateRememberedValue(slidesValue)
        }
        val slides = slidesValue as List<*>
        composer.endGroup(false)
        composer.startReplaceGroup(-358188626)
        val slidesChanged = composer.changedInstance(slides)
        var countValue = composer.rememberedValue()
        if (slidesChanged || countValue === empty) {
            // The page-count lambda is rebuilt for each new slide list, so the pager counts the
            // current list.
            countValue = ListSizeLambda(15, slides)
            composer.updateRememberedValue(countValue)
        }
        val pageCount = countValue as () -> Int
        composer.endGroup(false)
        val noInputs = arrayOf<Any>()
        val saver = PagerModel.SAVER
        // The factory is rebuilt when its initial page (0), its initial offset (0.0) or the
        // page-count lambda changes.
        val factoryInvalid = composer.changedInt(0) or composer.changedFloat(0.0f) or composer.changed(pageCount)
        var factoryValue = composer.rememberedValue()
        if (factoryInvalid || factoryValue === empty) {
            factoryValue = PagerModelFactory(pageCount, 0)
            composer.updateRememberedValue(factoryValue)
        }
        // With no inputs, the saved pager is restored through PagerModel.SAVER. The factory runs
        // only when nothing has been saved yet.
        val pager = Saveables.rememberSaveable(noInputs, saver, factoryValue as () -> Any?, composer, 0, 4) as PagerModel
        // This is assigned on every composition, so a pager restored from saved state still counts
        // the current slide list.
        pager.pageCountProvider.value = pageCount
        val scopeValue = composer.rememberedValue()
        val coroutineScope = (
            (if (scopeValue === empty) {
                ScopeRemembering.rememberScopeHolder(RuntimeFunctions.effectContext(composer), composer)
            } else {
                scopeValue
            }) as ScopeHolder
            ).coroutineScope
        // With three slides lastIndex is 2, so only page 2 counts as last. With no slides
        // lastIndex is -1.
        val isLastPage = pager.currentPage() == slides.lastIndex
        Surfaces.surface(
            androidx.compose.foundation.layout.c_2.b, null, (composer.consume(PaletteLocal.LOCAL) as Palette).background, 0L,
            0.0f, 0.0f,
            LambdaFactory.rememberLambda(
                1467691285,
                OnboardingPages(pager, isLastPage, onComplete, slides, preferences, keyGenViewModel, coroutineScope, onBack, onDismiss),
                composer,
            ),
            composer, 12582918, 122,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = OnboardingRestart(preferences, keyGenViewModel, onComplete, onBack, onDismiss, changed, 2)
    }
}

/**
 * Renders one key server row. A weighted text column shows the name, a first-party badge and the
 * host. Next to it are up, down and optional delete buttons, and below the row are lookup and
 * publish checkboxes.
 */
fun KeyserverItem(
    server: KeyServer,
    isFirst: Boolean,
    isLast: Boolean,
    onLookupChange: (Boolean) -> Unit,
    onPublishChange: (Boolean) -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    canDelete: Boolean,
    onDelete: () -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(-1127852182)
    // Nine parameters fill the pairs 2/4 up to 33554432/67108864, and skipping needs the
    // all-unchanged pattern 0x2492492 (38347922).
    val flags = changed or (if (composer.changed(server)) 4 else 2) or (if (composer.changedBoolean(isFirst)) 32 else 16) or
        (if (composer.changedBoolean(isLast)) 256 else 128) or (if (composer.changedInstance(onLookupChange)) 2048 else 1024) or
        (if (composer.changedInstance(onPublishChange)) 16384 else 8192) or
        (if (composer.changedInstance(onMoveUp)) 131072 else 65536) or
        (if (composer.changedInstance(onMoveDown)) 1048576 else 524288) or
        (if (composer.changedBoolean(canDelete)) 8388608 else 4194304) or
        (if (composer.changedInstance(onDelete)) 67108864 else 33554432)
    if ((0x2492493 and flags) == 38347922 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val fillWidth = androidx.compose.foundation.layout.c_2.a
        val outerModifier = androidx.compose.foundation.layout.a_2.m(fillWidth, 0.0f, 4f, 1)
        val top = Arrangements.TOP
        val start = Alignments.START
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val columnModifier = ModifierMaterializer.materialize(composer, outerModifier)
        val factory = NodeOps.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeOps.SET_MEASURE_POLICY
        RuntimeFunctions.applyToNode(composer, columnPolicy, setPolicy)
        val setLocals = NodeOps.SET_LOCAL_MAP
        RuntimeFunctions.applyToNode(composer, columnLocals, setLocals)
        val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
        // As in the other layouts here, the key hash is written only on insertion or when the
        // remembered value differs.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            NodeOutlines.updateCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        val setModifier = NodeOps.SET_MODIFIER
        RuntimeFunctions.applyToNode(composer, columnModifier, setModifier)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val startArrangement = Arrangements.START
        val rowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(composer, fillWidth)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, rowPolicy, setPolicy)
        RuntimeFunctions.applyToNode(composer, rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            NodeOutlines.updateCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, rowModifier, setModifier)
        val weight = 1.0f
        // The weight must be greater than zero. Below, it is capped at Float.MAX_VALUE before
        // building the element.
        if (!(1.0f > 0.0)) {
            val message = ComposeOutlines.concat("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        val weightModifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
        val textColumnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
        val textColumnHash = composer.compoundKeyHash
        val textColumnLocals = composer.currentLocalMap()
        // The weighted column takes the width left over after the icon buttons are measured, so
        // long names do not push the buttons off the row.
        val textColumnModifier = ModifierMaterializer.materialize(composer, weightModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, textColumnPolicy, setPolicy)
        RuntimeFunctions.applyToNode(composer, textColumnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != textColumnHash) {
            NodeOutlines.updateCompositeKeyHash(textColumnHash, composer, textColumnHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, textColumnModifier, setModifier)
        val titleRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
        val titleRowHash = composer.compoundKeyHash
        val titleRowLocals = composer.currentLocalMap()
        val emptyModifier = EmptyModifier.INSTANCE
        val titleRowModifier = ModifierMaterializer.materialize(composer, emptyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, titleRowPolicy, setPolicy)
        RuntimeFunctions.applyToNode(composer, titleRowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != titleRowHash) {
            NodeOutlines.updateCompositeKeyHash(titleRowHash, composer, titleRowHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, titleRowModifier, setModifier)
        val name = server.displayName
        val typeLocal = TypeScaleLocal.LOCAL
        TextDrawing.text(
            name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            (composer.consume(typeLocal) as TypeScale).titleMedium, composer, 0, 0, 65534,
        )
        composer.startReplaceGroup(917913975)
        // The badge text is shown only for first-party servers and lives in its own replace group,
        // so toggling it does not shift the slots after it.
        if (server.firstParty) {
            val badge = ComposeOutlines.spacerStringResource(
                emptyModifier, 8f, composer, R.string.keyservers_first_party_badge, composer,
            )
            val badgeStyle = (composer.consume(typeLocal) as TypeScale).titleSmall
            TextDrawing.text(
                badge, null, Graphics.color(4287323382L), 0L, FontWeights.SEMI_BOLD, null, 0L, null, 0L, 0, false, 0, 0,
                null, badgeStyle, composer, 196992, 0, 65498,
            )
        }
        composer.endGroup(false)
        composer.endGroup(true)
        val host = server.url.removePrefix("https://")
        val hostStyle = (composer.consume(typeLocal) as TypeScale).bodySmall
        TextDrawing.text(
            host, null, (composer.consume(PaletteLocal.LOCAL) as Palette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, hostStyle, composer, 0, 0, 65530,
        )
        composer.endGroup(true)
        // (flags shr 15) and 0xe moves onMoveUp's bits (65536/131072) into the button's first
        // slot. The button is enabled unless the row is first.
        Dialogs.iconButton(onMoveUp, null, !isFirst, null, DialogSingletons.moveUpIcon, composer, ((flags shr 15) and 0xe) or 0x30000, 26)
        // onMoveDown's bits (524288/1048576) shifted right by 18 land in the same first slot. The
        // button is disabled for the last row.
        Dialogs.iconButton(onMoveDown, null, !isLast, null, DialogSingletons.moveDownIcon, composer, ((flags shr 18) and 0xe) or 0x30000, 26)
        composer.startReplaceGroup(-951739625)
        if (canDelete) {
            Dialogs.iconButton(onDelete, null, false, null, DialogSingletons.deleteIcon, composer, ((flags shr 24) and 0xe) or 0x30000, 30)
        }
        composer.endGroup(false)
        composer.endGroup(true)
        // (flags shr 3) and 0x380 moves onLookupChange's pair (1024/2048) to 128/256, the callback
        // slot of LabeledCheckbox.
        LabeledCheckbox(
            Strings.stringResource(R.string.keyservers_lookup, composer), server.lookupEnabled, onLookupChange, composer,
            (flags shr 3) and 0x380,
        )
        // (flags shr 6) and 0x380 moves onPublishChange's pair (8192/16384) into that same
        // callback slot.
        LabeledCheckbox(
            Strings.stringResource(R.string.keyservers_publish, composer), server.publishEnabled, onPublishChange, composer,
            (flags shr 6) and 0x380,
        )
        // This endGroup(true) closes the outer column. The row and the title row were closed
        // earlier.
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = KeyserverItemRestart(
            server, isFirst, isLast, onLookupChange, onPublishChange, onMoveUp, onMoveDown, canDelete, onDelete, changed,
        )
    }
}

/**
 * Draws a row that holds a weighted label and a checkbox. The row's modifier is built from checked
 * and onCheckedChange, so the whole row, not only the box, carries the toggle.
 */
fun LabeledCheckbox(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(569769837)
    // Each parameter is compared only when the caller left its slot empty (masks 6, 0x30, 0x180),
    // so a caller that already knows the state avoids the comparison.
    var flags = if ((changed and 6) == 0) {
        (if (composer.changed(label)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.changedBoolean(checked)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        flags = flags or (if (composer.changedInstance(onCheckedChange)) 256 else 128)
    }
    // 146 is 0x92: label 2, checked 16 and callback 128, meaning all three are unchanged.
    if ((flags and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val rowModifier = androidx.compose.foundation.layout.a_2.o(
            androidx.compose.foundation.selection.b_2.d(
                androidx.compose.foundation.layout.c_2.a, checked, true, SemanticRole(2), onCheckedChange,
            ),
            8f, 2f, 0.0f, 0.0f, 12,
        )
        val centerVertically = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentLocalMap()
        val modifier = ModifierMaterializer.materialize(composer, rowModifier)
        val factory = NodeOps.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, rowPolicy, NodeOps.SET_MEASURE_POLICY)
        RuntimeFunctions.applyToNode(composer, localMap, NodeOps.SET_LOCAL_MAP)
        val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, modifier, NodeOps.SET_MODIFIER)
        val labelStyle = (composer.consume(TypeScaleLocal.LOCAL) as TypeScale).bodyLarge
        val weight = 1.0f
        if (!(1.0f > 0.0)) {
            val message = ComposeOutlines.concat("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // The weight of 1 makes the label fill the free width, which keeps the checkbox at the
        // row's end. flags and 0xe forwards the label's slot.
        TextDrawing.text(
            label, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true), 0L, 0L, null, null,
            0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, flags and 0xe, 0, 65532,
        )
        // ((flags shr 3) and 0xe) moves checked's bits (16/32) into the checkbox's first slot.
        androidx.compose.material3.a_2.a(
            checked, MinimumInteractiveModifier.a, false, null, composer, ((flags shr 3) and 0xe) or 0x1b0, 120,
        )
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = LabeledCheckboxRestart(label, checked, onCheckedChange, changed)
    }
}

/**
 * Renders one selectable trust level. The row is clipped to 8-unit rounded corners, is clickable,
 * and gets a tinted background when selected. It shows the level icon, the title, a description
 * chosen by the level's ordinal, and a check mark when selected.
 */
fun TrustLevelItem(level: TrustLevel, selected: Boolean, onClick: () -> Unit, composer: GroupComposer, changed: Int) {
    composer.startRestartGroup(424761467)
    val flags = changed or (if (composer.changed(level)) 4 else 2) or (if (composer.changedBoolean(selected)) 32 else 16) or
        (if (composer.changedInstance(onClick)) 256 else 128)
    // 146 (0x92) is the all-unchanged pattern for level, selected and onClick.
    if ((flags and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val clickableModifier = androidx.compose.foundation.a_2.e(
            ClipModifiers.clip(androidx.compose.foundation.layout.c_2.a, CornerShapes.rounded(8f)),
            false, null, onClick, 7,
        )
        composer.startReplaceGroup(134889765)
        // Selected rows use the palette's secondary colour at 30% alpha, and other rows stay
        // transparent.
        val background = if (selected) {
            Colors.withAlpha(0.3f, (composer.consume(PaletteLocal.LOCAL) as Palette).secondary)
        } else {
            Colors.TRANSPARENT
        }
        composer.endGroup(false)
        val backgroundModifier = androidx.compose.foundation.a_2.b(clickableModifier, background, Graphics.RECTANGLE)
        val spacing = 12f
        val paddedModifier = androidx.compose.foundation.layout.a_2.l(backgroundModifier, spacing, 14f)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), centerVertically, composer, 54)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(composer, paddedModifier)
        val factory = NodeOps.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeOps.SET_MEASURE_POLICY
        RuntimeFunctions.applyToNode(composer, rowPolicy, setPolicy)
        val setLocals = NodeOps.SET_LOCAL_MAP
        RuntimeFunctions.applyToNode(composer, rowLocals, setLocals)
        val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            NodeOutlines.updateCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        val setModifier = NodeOps.SET_MODIFIER
        RuntimeFunctions.applyToNode(composer, rowModifier, setModifier)
        TrustVisuals.trustIcon(level, composer, flags and 0xe)
        val weight = 1.0f
        if (!(1.0f > 0.0)) {
            val message = ComposeOutlines.concat("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        val weightModifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentLocalMap()
        val columnModifier = ModifierMaterializer.materialize(composer, weightModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, columnPolicy, setPolicy)
        RuntimeFunctions.applyToNode(composer, columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            NodeOutlines.updateCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, columnModifier, setModifier)
        val title = level.label()
        val typeLocal = TypeScaleLocal.LOCAL
        val titleStyle = (composer.consume(typeLocal) as TypeScale).bodyLarge
        val titleWeight = FontWeights.SEMI_BOLD
        val paletteLocal = PaletteLocal.LOCAL
        TextDrawing.text(
            title, null, (composer.consume(paletteLocal) as Palette).onSurface, 0L, titleWeight, null, 0L, null, 0L, 0,
            false, 0, 0, null, titleStyle, composer, 196608, 0, 65498,
        )
        composer.startReplaceGroup(-1781450959)
        // Ordinals 0 to 4 each load their own description inside a group with its own key. Any
        // other ordinal throws.
        val description = when (level.ordinal) {
            0 -> ComposeOutlines.groupStringResource(composer, -1929204505, R.string.trust_level_unknown_description, composer, false)
            1 -> ComposeOutlines.groupStringResource(composer, -1929201718, R.string.trust_level_unverified_description, composer, false)
            2 -> ComposeOutlines.groupStringResource(composer, -1929198840, R.string.trust_level_verified_description, composer, false)
            3 -> ComposeOutlines.groupStringResource(composer, -1929196024, R.string.trust_level_ultimate_description, composer, false)
            4 -> ComposeOutlines.groupStringResource(composer, -1929193208, R.string.trust_level_dont_use_description, composer, false)
            else -> throw ComposeOutlines.noWhenBranch(-1929205513, composer, false)
        }
        composer.endGroup(false)
        val descriptionStyle = (composer.consume(typeLocal) as TypeScale).bodySmall
        TextDrawing.text(
            description, null, (composer.consume(paletteLocal) as Palette).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530,
        )
        composer.endGroup(true)
        composer.startReplaceGroup(-158121407)
        // The check icon is 20 units, tinted primary, and appears only on the selected row. Its
        // replace group keeps the slots of the other rows stable.
        if (selected) {
            val checkIcon = TrustVisuals.selectedIcon()
            val contentDescription = Strings.stringResource(R.string.trust_sheet_selected_cd, composer)
            val tint = (composer.consume(paletteLocal) as Palette).primary
            IconDrawing.icon(
                checkIcon, contentDescription, androidx.compose.foundation.layout.c_2.m(EmptyModifier.INSTANCE, 20f), tint,
                composer, 384, 0,
            )
        }
        composer.endGroup(false)
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = TrustLevelItemRestart(level, selected, onClick, changed, 5)
    }
}

/**
 * Shows the trust levels in a bottom sheet. TrustLevelList receives the current level and
 * onSelect, and the sheet's dismiss action is onDismiss.
 */
fun TrustLevelDialog(
    currentTrust: TrustLevel,
    onSelect: (TrustLevel) -> Unit,
    onDismiss: () -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(-124067409)
    val flags = changed or (if (composer.changed(currentTrust)) 4 else 2) or (if (composer.changedInstance(onSelect)) 32 else 16) or
        (if (composer.changedInstance(onDismiss)) 256 else 128)
    if ((flags and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // (flags shr 6) and 0xe moves onDismiss's pair (128/256) into the sheet's first slot
        // (2/4).
        BottomSheets.sheet(
            onDismiss, null, BottomSheets.rememberSheetState(null, composer, 6, 2), 0.0f, null, 0L, 0L, 0.0f, 0L, null,
            null, null,
            LambdaFactory.rememberLambda(116187916, TrustLevelList(currentTrust, 10, onSelect), composer),
            composer, (flags shr 6) and 0xe,
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = TrustLevelDialogRestart(currentTrust, onSelect, onDismiss, changed, 10)
    }
}

/**
 * Shows the WKD heading, a description and a lookup checkbox bound to wkdEnabled and onToggle.
 */
fun WkdSection(
    wkdEnabled: Boolean,
    onToggle: (Boolean) -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    composer.startRestartGroup(-498800552)
    // Only wkdEnabled is compared here, so skipping at 18 also needs bit 16 for onToggle from the
    // caller's changed.
    val flags = changed or (if (composer.changedBoolean(wkdEnabled)) 4 else 2)
    if ((flags and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val paddedModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.a, 0.0f, 4f, 1)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentLocalMap()
        val modifier = ModifierMaterializer.materialize(composer, paddedModifier)
        val factory = NodeOps.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeFunctions.applyToNode(composer, columnPolicy, NodeOps.SET_MEASURE_POLICY)
        RuntimeFunctions.applyToNode(composer, localMap, NodeOps.SET_LOCAL_MAP)
        val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        RuntimeFunctions.applyToNode(composer, modifier, NodeOps.SET_MODIFIER)
        val title = Strings.stringResource(R.string.keyservers_wkd_label, composer)
        val typeLocal = TypeScaleLocal.LOCAL
        TextDrawing.text(
            title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            (composer.consume(typeLocal) as TypeScale).titleMedium, composer, 0, 0, 65534,
        )
        val description = Strings.stringResource(R.string.keyservers_wkd_desc, composer)
        val descriptionStyle = (composer.consume(typeLocal) as TypeScale).bodySmall
        TextDrawing.text(
            description, null, (composer.consume(PaletteLocal.LOCAL) as Palette).onSurfaceVariant, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530,
        )
        // (flags shl 3) and 0x3f0 moves wkdEnabled's bits (2/4) to the checkbox's checked slot
        // (16/32) and the caller's onToggle bits (16/32) to its callback slot (128/256).
        LabeledCheckbox(
            Strings.stringResource(R.string.keyservers_lookup, composer), wkdEnabled, onToggle, composer, (flags shl 3) and 0x3f0,
        )
        composer.endGroup(true)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = WkdSectionRestart(wkdEnabled, onToggle, changed, 1)
    }
}

/**
 * Adds one through the shared state, so keys read from it change. At Int.MAX_VALUE the addition
 * wraps to Int.MIN_VALUE.
 */
fun incrementIntState(state: ObservableInt) {
    state.intValue = state.intValue + 1
}

/**
 * Appends the URL to out in a form that depends on the protocol: file and mailto URLs get their
 * own layouts, and every other protocol gets authority, path, query and fragment.
 */
fun appendUrl(url: UrlParts, out: StringBuilder) {
    // The protocol name is written first for every protocol, before any separator.
    out.append(url.protocol.name)
    val protocolName = url.protocol.name
    if (protocolName == "file") {
        val host = url.host
        val path = joinedPath(url)
        out.append("://")
        out.append(host)
        if (!path.startsWith('/')) {
            out.append('/')
        }
        out.append(path)
        return
    }
    // A mailto URL is written as "mailto:" followed by an optional user, an optional ":password",
    // "@" and the host. Path, query and fragment are not written.
    if (protocolName == "mailto") {
        val credentials = StringBuilder()
        val user = url.user
        val password = url.password
        if (user != null) {
            credentials.append(user)
            if (password != null) {
                credentials.append(':')
                credentials.append(password)
            }
            credentials.append("@")
        }
        val userInfo = credentials.toString()
        val host = url.host
        out.append(":")
        out.append(userInfo)
        out.append(host)
        return
    }
    out.append("://")
    out.append(url.authority())
    val path = joinedPath(url)
    val parameters = url.parameters
    val trailingQuery = url.trailingQuery
    // A blank path adds nothing. A non-blank path without a leading "/", such as segments ["a",
    // "b"] joined to "a/b", gets one added.
    if (!path.isBlank() && !path.startsWith("/")) {
        out.append('/')
    }
    out.append(path)
    // "?" is written when there is at least one parameter or when trailingQuery asks for it, so a
    // URL can end in a bare "?".
    if (!(parameters.values as Map<*, *>).isEmpty() || trailingQuery) {
        out.append("?")
    }
    val entries = parameters.entries() as Iterable<Map.Entry<String, List<String>>>
    val pairs = ArrayList<Pair<String, String?>>()
    for (entry in entries) {
        val key = entry.key
        val value = entry.value
        val keyPairs: List<Pair<String, String?>>
        // A key with no values becomes one pair with a null value. For example q=[1, 2] and f=[]
        // give (q,1), (q,2) and (f,null), each formatted by QueryFormatter.PAIR and joined with
        // "&".
        if (value.isEmpty()) {
            keyPairs = listOf(Pair(key, null))
        } else {
            val mapped = ArrayList<Pair<String, String?>>(value.size)
            for (item in value) {
                mapped.add(Pair(key, item))
            }
            keyPairs = mapped
        }
        pairs.addAll(keyPairs)
    }
    pairs.joinTo(out, "&", transform = QueryFormatter.PAIR)
    // The fragment is written with "#" only when it is not empty.
    if (url.fragment.length > 0) {
        out.append('#')
        out.append(url.fragment)
    }
}

/**
 * Returns the localised label for a subkey choice. Each kind and each type loads its string inside
 * a replace group with its own key, so switching the choice at a call site replaces that group
 * instead of reusing its slots.
 */
fun subkeyChoiceLabel(choice: SubkeyChoice, composer: GroupComposer): String {
    composer.startReplaceGroup(-196664366)
    val label: String
    if (choice is ClassicalChoice) {
        composer.startReplaceGroup(-700004897)
        val groupKey: Int
        val resId: Int
        // The nine classical types are chosen by ordinal 0 to 8. Any other ordinal throws.
        when (choice.type.ordinal) {
            0 -> {
                groupKey = -1962241874
                resId = R.string.key_detail_add_subkey_type_rsa_2048_sign
            }
            1 -> {
                groupKey = -1962237615
                resId = R.string.key_detail_add_subkey_type_rsa_2048_encrypt
            }
            2 -> {
                groupKey = -1962233362
                resId = R.string.key_detail_add_subkey_type_rsa_4096_sign
            }
            3 -> {
                groupKey = -1962229103
                resId = R.string.key_detail_add_subkey_type_rsa_4096_encrypt
            }
            4 -> {
                groupKey = -1962224850
                resId = R.string.key_detail_add_subkey_type_rsa_2048_auth
            }
            5 -> {
                groupKey = -1962220690
                resId = R.string.key_detail_add_subkey_type_rsa_4096_auth
            }
            6 -> {
                groupKey = -1962216563
                resId = R.string.key_detail_add_subkey_type_ed25519_sign
            }
            7 -> {
                groupKey = -1962212467
                resId = R.string.key_detail_add_subkey_type_ed25519_auth
            }
            8 -> {
                groupKey = -1962208305
                resId = R.string.key_detail_add_subkey_type_x25519_encrypt
            }
            else -> throw ComposeOutlines.noWhenBranch(-1962243453, composer, false)
        }
        label = ComposeOutlines.groupStringResource(composer, groupKey, resId, composer, false)
        composer.endGroup(false)
    } else if (choice is PqEncryptionChoice) {
        composer.startReplaceGroup(-698799989)
        val suite: CompositeSuite = choice.suite
        val groupKey: Int
        val resId: Int
        // The suite's entry in SubkeyLabelMaps selects ML-KEM-1024 when it is 1 and ML-KEM-768 for
        // every other value.
        when (SubkeyLabelMaps.compositeSuite[suite.ordinal]) {
            1 -> {
                groupKey = -1962202870
                resId = R.string.key_detail_add_subkey_type_mlkem1024
            }
            else -> {
                groupKey = -1962200375
                resId = R.string.key_detail_add_subkey_type_mlkem768
            }
        }
        label = ComposeOutlines.groupStringResource(composer, groupKey, resId, composer, false)
        composer.endGroup(false)
    } else {
        // A choice that is none of the three known kinds throws instead of producing a label.
        if (choice !is PqSigningChoice) {
            throw ComposeOutlines.noWhenBranch(-1962244577, composer, false)
        }
        composer.startReplaceGroup(-698562746)
        val suite: CompositeSignSuite = choice.suite
        val groupKey: Int
        val resId: Int
        // Signing suites follow the same rule: entry 1 gives ML-DSA-87 and every other value gives
        // ML-DSA-65.
        when (SubkeyLabelMaps.compositeSignSuite[suite.ordinal]) {
            1 -> {
                groupKey = -1962194968
                resId = R.string.key_detail_add_subkey_type_mldsa87
            }
            else -> {
                groupKey = -1962192536
                resId = R.string.key_detail_add_subkey_type_mldsa65
            }
        }
        label = ComposeOutlines.groupStringResource(composer, groupKey, resId, composer, false)
        composer.endGroup(false)
    }
    composer.endGroup(false)
    return label
}

/**
 * Adds a composable destination for route to this graph, using the graph provider's
 * ComposableNavigator.
 */
fun GraphBuilder.composable(
    route: String,
    arguments: List<NamedArgument> = emptyList(),
    content: ComposableBlock,
) {
    val navigatorProvider = provider
    val navigator = navigatorProvider.getNavigator(ComposableNavigator::class) as ComposableNavigator
    val destination = ComposableDestinationBuilder(navigator, route, content)
    // The arguments are copied in list order. With a repeated name, the later spec replaces the
    // earlier one and keeps the position of the first entry.
    for (argument in arguments) {
        val name = argument.name
        val spec = argument.argument
        (destination.argumentMap as LinkedHashMap<String, ArgumentSpec>).put(name, spec)
    }
    // The destination is built after all arguments have been copied and only then added, so the
    // built destination includes every argument.
    destinations.add(destination.build())
}

/**
 * Builds "user:password@host:port", where each part appears only when present. With no user there
 * is no "@"; a user without a password gives "user@".
 */
fun UrlParts.authority(): String {
    val builder = StringBuilder()
    val credentials = StringBuilder()
    val user = user
    val password = password
    if (user != null) {
        credentials.append(user)
        if (password != null) {
            credentials.append(':')
            credentials.append(password)
        }
        credentials.append("@")
    }
    val userInfo = credentials.toString()
    builder.append(userInfo)
    builder.append(host)
    val port = port
    // The port is written only when it is non-zero and differs from the protocol's default. For
    // example, port 8080 with default 80 gives "host:8080", while port 80 gives just "host".
    if (port != 0 && port != protocol.defaultPort) {
        builder.append(":")
        builder.append(this.port.toString())
    }
    return builder.toString()
}

/**
 * Builds and caches the "Filled.Draw" icon in drawIconCache. It has four subpaths: a pencil tip,
 * the pencil body from (13.19,7.56) down to (4,21), and two squiggle strokes.
 */
fun drawIcon(): VectorImage {
    val cached = drawIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.Draw", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = PathNodeBuilder(5)
    path.moveTo(18.85f, 10.39f)
    path.lineToRelative(1.06f, -1.06f)
    path.curveToRelative(0.78f, -0.78f, 0.78f, -2.05f, 0.0f, -2.83f)
    path.lineTo(18.5f, 5.09f)
    path.curveToRelative(-0.78f, -0.78f, -2.05f, -0.78f, -2.83f, 0.0f)
    org.bouncycastle.jcajce.provider.digest.a_2.y(path, -1.06f, 1.06f, 18.85f, 10.39f)
    path.moveTo(13.19f, 7.56f)
    path.lineTo(4.0f, 16.76f)
    path.verticalLineTo(21.0f)
    path.horizontalLineToRelative(4.24f)
    org.bouncycastle.jcajce.provider.digest.a_2.y(path, 9.19f, -9.19f, 13.19f, 7.56f)
    path.moveTo(19.0f, 17.5f)
    path.curveToRelative(0.0f, 2.19f, -2.54f, 3.5f, -5.0f, 3.5f)
    path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
    path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
    path.curveToRelative(1.54f, 0.0f, 3.0f, -0.73f, 3.0f, -1.5f)
    path.curveToRelative(0.0f, -0.47f, -0.48f, -0.87f, -1.23f, -1.2f)
    path.lineToRelative(1.48f, -1.48f)
    path.curveTo(18.32f, 15.45f, 19.0f, 16.29f, 19.0f, 17.5f)
    path.close()
    path.moveTo(4.58f, 13.35f)
    path.curveTo(3.61f, 12.79f, 3.0f, 12.06f, 3.0f, 11.0f)
    path.curveToRelative(0.0f, -1.8f, 1.89f, -2.63f, 3.56f, -3.36f)
    path.curveTo(7.59f, 7.18f, 9.0f, 6.56f, 9.0f, 6.0f)
    path.curveToRelative(0.0f, -0.41f, -0.78f, -1.0f, -2.0f, -1.0f)
    path.curveTo(5.74f, 5.0f, 5.2f, 5.61f, 5.17f, 5.64f)
    path.curveTo(4.82f, 6.05f, 4.19f, 6.1f, 3.77f, 5.76f)
    path.curveTo(3.36f, 5.42f, 3.28f, 4.81f, 3.62f, 4.38f)
    path.curveTo(3.73f, 4.24f, 4.76f, 3.0f, 7.0f, 3.0f)
    path.curveToRelative(2.24f, 0.0f, 4.0f, 1.32f, 4.0f, 3.0f)
    path.curveToRelative(0.0f, 1.87f, -1.93f, 2.72f, -3.64f, 3.47f)
    path.curveTo(6.42f, 9.88f, 5.0f, 10.5f, 5.0f, 11.0f)
    path.curveToRelative(0.0f, 0.31f, 0.43f, 0.6f, 1.07f, 0.86f)
    path.lineTo(4.58f, 13.35f)
    path.close()
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    drawIconCache = icon
    return icon
}

/**
 * Joins the path segments back into a string. No segments gives "", a single empty segment gives
 * "/", a single segment is returned as it is, and several are joined with "/". For example, ["",
 * "a", "b"] gives "/a/b".
 */
fun joinedPath(url: UrlParts): String {
    val segments = url.pathSegments
    if (segments.isEmpty()) {
        return ""
    }
    if (segments.size == 1) {
        if (segments.first().length == 0) {
            return "/"
        }
        return segments.first()
    }
    return segments.joinToString("/")
}

/**
 * Builds and caches the "Filled.Folder" icon in folderIconCache. It is one closed outline from
 * (10,4), with a tab that steps down 2 units to the body at y 6.
 */
fun folderIcon(): VectorImage {
    val cached = folderIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.Folder", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = PathNodeBuilder(5)
    path.moveTo(10.0f, 4.0f)
    path.horizontalLineTo(4.0f)
    path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
    path.lineTo(2.0f, 18.0f)
    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
    path.horizontalLineToRelative(16.0f)
    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.verticalLineTo(8.0f)
    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
    path.horizontalLineToRelative(-8.0f)
    path.lineToRelative(-2.0f, -2.0f)
    path.close()
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    folderIconCache = icon
    return icon
}

/**
 * Builds and caches the "Filled.Language" icon in languageIconCache. It is a disc of radius 10
 * around roughly (12,12), with the meridian and latitude band shapes as separate subpaths.
 */
fun languageIcon(): VectorImage {
    val cached = languageIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.Language", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.c(11.99f, 2.0f)
    path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
    path.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
    path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
    path.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
    path.close()
    path.moveTo(18.92f, 8.0f)
    path.horizontalLineToRelative(-2.95f)
    path.curveToRelative(-0.32f, -1.25f, -0.78f, -2.45f, -1.38f, -3.56f)
    path.curveToRelative(1.84f, 0.63f, 3.37f, 1.91f, 4.33f, 3.56f)
    path.close()
    path.moveTo(12.0f, 4.04f)
    path.curveToRelative(0.83f, 1.2f, 1.48f, 2.53f, 1.91f, 3.96f)
    path.horizontalLineToRelative(-3.82f)
    path.curveToRelative(0.43f, -1.43f, 1.08f, -2.76f, 1.91f, -3.96f)
    path.close()
    path.moveTo(4.26f, 14.0f)
    path.curveTo(4.1f, 13.36f, 4.0f, 12.69f, 4.0f, 12.0f)
    path.reflectiveCurveToRelative(0.1f, -1.36f, 0.26f, -2.0f)
    path.horizontalLineToRelative(3.38f)
    path.curveToRelative(-0.08f, 0.66f, -0.14f, 1.32f, -0.14f, 2.0f)
    path.curveToRelative(0.0f, 0.68f, 0.06f, 1.34f, 0.14f, 2.0f)
    path.lineTo(4.26f, 14.0f)
    path.close()
    path.moveTo(5.08f, 16.0f)
    path.horizontalLineToRelative(2.95f)
    path.curveToRelative(0.32f, 1.25f, 0.78f, 2.45f, 1.38f, 3.56f)
    path.curveToRelative(-1.84f, -0.63f, -3.37f, -1.9f, -4.33f, -3.56f)
    org.bouncycastle.jcajce.provider.digest.a_2.s(path, 8.03f, 8.0f, 5.08f, 8.0f)
    path.curveToRelative(0.96f, -1.66f, 2.49f, -2.93f, 4.33f, -3.56f)
    path.curveTo(8.81f, 5.55f, 8.35f, 6.75f, 8.03f, 8.0f)
    path.close()
    path.moveTo(12.0f, 19.96f)
    path.curveToRelative(-0.83f, -1.2f, -1.48f, -2.53f, -1.91f, -3.96f)
    path.horizontalLineToRelative(3.82f)
    path.curveToRelative(-0.43f, 1.43f, -1.08f, 2.76f, -1.91f, 3.96f)
    org.bouncycastle.jcajce.provider.digest.a_2.s(path, 14.34f, 14.0f, 9.66f, 14.0f)
    path.curveToRelative(-0.09f, -0.66f, -0.16f, -1.32f, -0.16f, -2.0f)
    path.curveToRelative(0.0f, -0.68f, 0.07f, -1.35f, 0.16f, -2.0f)
    path.horizontalLineToRelative(4.68f)
    path.curveToRelative(0.09f, 0.65f, 0.16f, 1.32f, 0.16f, 2.0f)
    path.curveToRelative(0.0f, 0.68f, -0.07f, 1.34f, -0.16f, 2.0f)
    path.close()
    path.moveTo(14.59f, 19.56f)
    path.curveToRelative(0.6f, -1.11f, 1.06f, -2.31f, 1.38f, -3.56f)
    path.horizontalLineToRelative(2.95f)
    path.curveToRelative(-0.96f, 1.65f, -2.49f, 2.93f, -4.33f, 3.56f)
    path.close()
    path.moveTo(16.36f, 14.0f)
    path.curveToRelative(0.08f, -0.66f, 0.14f, -1.32f, 0.14f, -2.0f)
    path.curveToRelative(0.0f, -0.68f, -0.06f, -1.34f, -0.14f, -2.0f)
    path.horizontalLineToRelative(3.38f)
    path.curveToRelative(0.16f, 0.64f, 0.26f, 1.31f, 0.26f, 2.0f)
    path.reflectiveCurveToRelative(-0.1f, 1.36f, -0.26f, 2.0f)
    path.horizontalLineToRelative(-3.38f)
    path.close()
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    languageIconCache = icon
    return icon
}

/**
 * Builds and caches the "Filled.Palette" icon in paletteIconCache. It has the palette outline plus
 * four paint wells, each a circle of radius 1.5, centred at (17.5,11.5), (14.5,7.5), (6.5,11.5)
 * and (9.5,7.5).
 */
fun paletteIcon(): VectorImage {
    val cached = paletteIconCache
    if (cached != null) {
        return cached
    }
    val builder = VectorImageBuilder("Filled.Palette", 24.0f, 24.0f, false, 96)
    val fill = SolidFill(Colors.BLACK)
    val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 2.0f)
    path.curveTo(6.49f, 2.0f, 2.0f, 6.49f, 2.0f, 12.0f)
    path.reflectiveCurveToRelative(4.49f, 10.0f, 10.0f, 10.0f)
    path.curveToRelative(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f)
    path.curveToRelative(0.0f, -0.61f, -0.23f, -1.2f, -0.64f, -1.67f)
    path.curveToRelative(-0.08f, -0.1f, -0.13f, -0.21f, -0.13f, -0.33f)
    path.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
    path.horizontalLineTo(16.0f)
    path.curveToRelative(3.31f, 0.0f, 6.0f, -2.69f, 6.0f, -6.0f)
    path.curveTo(22.0f, 6.04f, 17.51f, 2.0f, 12.0f, 2.0f)
    path.close()
    path.moveTo(17.5f, 13.0f)
    path.curveToRelative(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
    path.curveToRelative(0.0f, -0.83f, 0.67f, -1.5f, 1.5f, -1.5f)
    path.reflectiveCurveToRelative(1.5f, 0.67f, 1.5f, 1.5f)
    path.curveTo(19.0f, 12.33f, 18.33f, 13.0f, 17.5f, 13.0f)
    path.close()
    path.moveTo(14.5f, 9.0f)
    path.curveTo(13.67f, 9.0f, 13.0f, 8.33f, 13.0f, 7.5f)
    path.curveTo(13.0f, 6.67f, 13.67f, 6.0f, 14.5f, 6.0f)
    path.reflectiveCurveTo(16.0f, 6.67f, 16.0f, 7.5f)
    path.curveTo(16.0f, 8.33f, 15.33f, 9.0f, 14.5f, 9.0f)
    path.close()
    path.moveTo(5.0f, 11.5f)
    path.curveTo(5.0f, 10.67f, 5.67f, 10.0f, 6.5f, 10.0f)
    path.reflectiveCurveTo(8.0f, 10.67f, 8.0f, 11.5f)
    path.curveTo(8.0f, 12.33f, 7.33f, 13.0f, 6.5f, 13.0f)
    path.reflectiveCurveTo(5.0f, 12.33f, 5.0f, 11.5f)
    path.close()
    path.moveTo(11.0f, 7.5f)
    path.curveTo(11.0f, 8.33f, 10.33f, 9.0f, 9.5f, 9.0f)
    path.reflectiveCurveTo(8.0f, 8.33f, 8.0f, 7.5f)
    path.curveTo(8.0f, 6.67f, 8.67f, 6.0f, 9.5f, 6.0f)
    path.reflectiveCurveTo(11.0f, 6.67f, 11.0f, 7.5f)
    path.close()
    VectorImageBuilder.addPath(builder, path.nodes, 0, fill, 14336)
    val icon = builder.build()
    paletteIconCache = icon
    return icon
}
