/*
 * Gathers standalone helpers and Compose screens used across the app. The USB path runs
 * `findCcidDevices` to list readers with a smart-card interface, then `openCcidSession`, which
 * claims that interface, parses the class descriptor with `readCcidDescriptor`, picks the bulk
 * endpoints and powers the card on, closing the connection if any step fails. The Compose part
 * builds the sign-as sheet from `SignerKeyRow`, `NoneSignerOption`, `SubkeyOption` and the subkey
 * section, plus the revocation, export, PIN and passphrase screens, which report user actions back
 * through callbacks. Other pieces are HKDF, bounded channel copying, packed-float bit tests,
 * saveable-state helpers and scratch-file paths under the cache directory. Module-level variables
 * hold icon caches that later calls reuse.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package lc

import app.util.DatabaseHandle
import app.util.DatabaseHandleHolder
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo
import androidx.activity.BackEventCompat
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.ui.runtime.Idle
import app.ui.runtime.ScreenModel
import app.bridge.PinKeyCardContent
import app.keyring.RevocationReason
import app.pgp.ui.KeyCardContent
import app.pgp.ui.SelectedKeyCardContent
import app.pgp.ui.SignAsSheetBody
import app.pgp.ui.SignAsSheetContent
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import app.core.callbacks.BackGestureCallback
import e3.CcidReader
import app.ui.util.CameraLogger
import app.pgp.ui2.autofillPassword
import app.pgp.ui2.noneIcon
import app.keydetail.ExportKeySheetContent
import app.keydetail.RevokeKeySheetContent
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.utils.io.ByteBufferChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.core.internal.ChunkBuffer
import j2.SaveableValueHolder
import j7.CryptoEngines
import j7.UsbBulkTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import app.sharetarget.DecryptScreenContent
import app.sharetarget.DecryptUiState
import app.ui.pgp.selectedIcon
import app.usb.UsbSmartCardSession
import app.cards.ui.rememberFullSheetState
import app.pgp.SigningSubkey
import app.openpgp.card.CcidCommand
import app.openpgp.card.CcidDescriptor
import app.openpgp.card.CcidDescriptorException
import app.openpgp.card.ExchangeLevel
import app.openpgp.card.UsbReaderException
import app.openpgp.card.readLeUInt32
import java.io.File
import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs

var sharedState: SharedState? = null
var initialized: Boolean = false

@Volatile
var brandText: String = "Example App - example-app.example"

@Volatile
var brandTextSecondary: String = "Example App - example-app.example"

var cachedIcon: ImageVector? = null
/**
 * Filled on the first call to checkCircleIcon and returned unchanged on every later call.
 */
var checkCircleCache: ImageVector? = null

/** HKDF extract-and-expand using the given MAC algorithm; an empty salt is replaced by a zero key of one MAC length. */
@Throws(GeneralSecurityException::class)
fun hkdf(algorithm: String, ikm: ByteArray, salt: ByteArray, length: Int, info: ByteArray): ByteArray {
    // The same Mac object is used twice: first keyed with the salt to extract the pseudorandom
    // key, then re-keyed with that key to expand it.
    val mac = CryptoEngines.MAC.policy.getInstance(algorithm) as Mac
    // A single counter byte can number at most 255 blocks. With a 32-byte MAC, any length above
    // 8160 fails here before any MAC work is done.
    if (length > mac.macLength * 255) throw GeneralSecurityException("size too large")
    if (salt.isEmpty()) mac.init(SecretKeySpec(ByteArray(mac.macLength), algorithm)) else mac.init(SecretKeySpec(salt, algorithm))
    val prk = mac.doFinal(ikm)
    val okm = ByteArray(length)
    mac.init(SecretKeySpec(prk, algorithm))
    // Block T(0) is empty, so the first round MACs only info and counter 1, and each later round
    // chains the previous block in front of them.
    var block = ByteArray(0)
    var written = 0
    var counter = 1
    while (true) {
        // counter.toByte() is the one-byte block index. The length check above keeps it at 255 or
        // below, so it never wraps.
        mac.update(block); mac.update(info); mac.update(counter.toByte()); block = mac.doFinal()
        // The loop stops at the block that reaches or passes the requested length, and that block
        // is copied only in part. With a 32-byte MAC and length 80, two full blocks fill 64 bytes
        // and the third supplies the last 16. With length 0, one block is computed and nothing is
        // copied.
        if (block.size + written >= length) break
        System.arraycopy(block, 0, okm, written, block.size); written += block.size; counter++
    }
    System.arraycopy(block, 0, okm, written, length - written)
    return okm
}

suspend fun copyChannel(source: ByteReadChannel, destination: ByteWriteChannel, limit: Long): Long {
    // Copying a channel into itself is refused outright through IllegalArgumentException.
    require(source !== destination)
    if (limit == 0L) return 0L
    // When both ends are ByteBufferChannel, the direct copy skips the intermediate pooled buffer.
    // Any other pairing goes through copyChannelBuffered.
    if (source is ByteBufferChannel && destination is ByteBufferChannel) {
        return destination.copyDirect(source, limit)
    }
    return copyChannelBuffered(source, destination, limit)
}

/** Copies through a pooled buffer; on failure the destination is closed with the cause. */
suspend fun copyChannelBuffered(source: ByteReadChannel, destination: ByteWriteChannel, limit: Long): Long {
    val buffer = ChunkBuffer.Pool.borrow()
    // A destination without autoFlush holds written bytes until it is flushed, so this loop has to
    // flush it.
    val flushEachChunk = !destination.autoFlush
    try {
        var copied = 0L
        while (true) {
            val remaining = limit - copied
            if (remaining == 0L) break
            // Each read is capped at whatever is left of the limit. With a 4096-byte buffer and a
            // limit of 10000, the reads are capped at 4096, 4096 and then 1808.
            buffer.resetForWrite(minOf(buffer.capacity.toLong(), remaining).toInt())
            val read = source.readAvailable(buffer)
            // -1 means the source is closed and empty. The count returned can then be below the
            // limit.
            if (read == -1) break
            destination.writeFully(buffer)
            copied += read
            // A flush happens only when the source has nothing more buffered, so a burst of ready
            // data is written in one batch rather than being flushed chunk by chunk.
            if (flushEachChunk && source.availableForRead == 0) destination.flush()
        }
        return copied
    } catch (cause: Throwable) {
        // The cause is passed on to the destination so that its readers see the same failure. The
        // exception is then rethrown to the caller.
        destination.close(cause)
        throw cause
    } finally {
        // The buffer goes back to the pool on every exit path, including the early return and a
        // thrown failure.
        buffer.release(ChunkBuffer.Pool)
    }
}

fun decodeParameters(encoded: ParametersBuilder): Parameters {
    val builder = ParametersBuilder()
    for (name in encoded.names()) {
        // A name with no values list still gets appended, with an empty list of values.
        val values = encoded.getAll(name) ?: emptyList()
        // Names are decoded with the default handling of '+', while values are decoded with '+'
        // turned into a space, as form-encoded query values expect.
        builder.appendAll(name.decodeURLQueryComponent(), values.map { it.decodeURLQueryComponent(plusIsSpace = true) })
    }
    return builder.build()
}

suspend fun editPreferences(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
    store.updateData { it.toMutablePreferences().apply { transform(this) } }

/**
 * A device qualifies if any one of its interfaces has the smart-card class, even when it also
 * exposes other interfaces.
 */
fun findCcidDevices(manager: UsbManager): ArrayList<UsbDevice> = ArrayList(manager.deviceList.values.filter { device ->
    (0 until device.interfaceCount).any { device.getInterface(it).interfaceClass == 11 }  // USB class 0x0B = smart card
})

/**
 * Builds the error text shown when a value cannot go into the saveable-state Bundle.
 */
fun saveableStateMessage(value: Any): String = "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

fun checkCircleIcon(): ImageVector {
    // Returns the cached vector so that the path is built only once.
    checkCircleCache?.let { return it }
    return ImageVector.Builder(
        name = "Filled.CheckCircle",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 2f)
            curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
            reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
            reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
            reflectiveCurveTo(17.52f, 2f, 12f, 2f)
            close()
            moveTo(10f, 17f)
            lineToRelative(-5f, -5f)
            lineToRelative(1.41f, -1.41f)
            lineTo(10f, 14.17f)
            lineToRelative(7.59f, -7.59f)
            lineTo(19f, 8f)
            lineToRelative(-9f, 9f)
            close()
        }
    }.build().also { checkCircleCache = it }
}

/** Last element reached from [start] towards [end] in steps of [step]. */
fun roundToStep(start: Int, end: Int, step: Int): Int {
    // Works out the last value of start, start+step, … that does not pass end. The result is end
    // minus how far end is from that progression, computed with non-negative modulo.
    return if (step > 0) {
        if (start >= end) {
            end
        } else {
            // Worked example with start 1, end 10, step 4: 10 % 4 = 2 and 1 % 4 = 1, so (2 - 1) %
            // 4 = 1 and the result is 10 - 1 = 9, the last of 1, 5, 9.
            val tmp = end % step
            val tmp2 = if (tmp < 0) tmp + step else tmp
            val tmp3 = start % step
            val tmp4 = (tmp2 - if (tmp3 < 0) tmp3 + step else tmp3) % step
            end - if (tmp4 < 0) tmp4 + step else tmp4
        }
    } else if (step < 0) {
        if (start <= end) {
            end
        } else {
            // A negative step is mirrored. With start 10, end 1, step -4, the step becomes 4: 10 %
            // 4 = 2 and 1 % 4 = 1, so (2 - 1) % 4 = 1 and the result is 1 + 1 = 2, the last of 10,
            // 6, 2.
            val tmp = -step
            val tmp2 = start % tmp
            val tmp3 = if (tmp2 < 0) tmp2 + tmp else tmp2
            val tmp4 = end % tmp
            val tmp5 = (tmp3 - if (tmp4 < 0) tmp4 + tmp else tmp4) % tmp
            end + if (tmp5 < 0) tmp5 + tmp else tmp5
        }
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

fun getRelativeImageRotation(destRotationDegrees: Int, sourceRotationDegrees: Int, isOppositeFacing: Boolean): Int {
    // For an opposite-facing source the destination rotation is subtracted, otherwise it is added,
    // and both results are normalised to 0..359. Opposite-facing with source 90 and destination
    // 270 gives (90 - 270 + 360) % 360 = 180. Same-facing with the same values gives 360 % 360 =
    // 0.
    val result = if (isOppositeFacing) {
        (sourceRotationDegrees - destRotationDegrees + 360) % 360
    } else {
        (sourceRotationDegrees + destRotationDegrees) % 360
    }
    // The logging branch only reads values. It has no effect on the returned result.
    if (CameraLogger.isLevelEnabled(2, "CameraOrientationUtil")) {
        @Suppress("UNUSED_VARIABLE")
        val message = "getRelativeImageRotation: destRotationDegrees=$destRotationDegrees, sourceRotationDegrees=$sourceRotationDegrees, isOppositeFacing=$isOppositeFacing, result=$result"
        CameraLogger.isLevelEnabled(3, "CameraOrientationUtil")
    }
    return result
}

fun wrapDatabase(refHolder: DatabaseHandleHolder, database: SQLiteDatabase): DatabaseHandle {
    val existing = refHolder.handle
    // The existing handle is reused only when it wraps an equal database. Otherwise a new handle
    // replaces it in the holder, so the holder always ends up pointing at the handle that is
    // returned.
    if (existing != null && existing.database == database) return existing
    return DatabaseHandle(database).also { refHolder.handle = it }
}

fun isBitSet(value: Int): Boolean = (value and 0x00008000) != 0

/** True when neither packed 32-bit float has an all-ones exponent. */
fun isFinitePair(bits: Long): Boolean {
    // Both 32-bit exponent fields are masked out and XORed with an all-ones exponent, which leaves
    // a half at zero exactly when its exponent was all ones (infinity or NaN).
    val exponents = (bits and 0x7f800000_7f800000L) xor 0x7f800000_7f800000L
    // This is a zero-lane test. The top bit of a 32-bit half survives the mask only when that half
    // was zero. For example, packFloats(1f, Float.POSITIVE_INFINITY) zeroes the low half, so the
    // result is false.
    return (exponents.inv() and (exponents - 0x1_0000_0001L) and -0x7fffffff_80000000L) == 0L
}

/**
 * The sign bit of each half is cleared and the rest is compared with 0x7fc00000 in both halves,
 * which is the raw bit pattern of Float.NaN. The result is true unless both halves hold that NaN
 * pattern, whatever their signs.
 */
fun isSpecifiedBits(bits: Long): Boolean = (bits and 0x7fffffff_7fffffffL) != 0x7fc00000_7fc00000L

/**
 * Exact negation of isSpecifiedBits: true only when both halves, with sign bits ignored, equal
 * Float.NaN's raw bits.
 */
fun isUnspecifiedBits(bits: Long) = (bits and 0x7fffffff_7fffffffL) == 0x7fc00000_7fc00000L

/**
 * Three values are accepted on every API level, one only from API 30 up, and one on every level
 * except 28 and 29. Zero is accepted, and every other value is rejected.
 */
fun isSupportedDeviceFlag(flags: Int) = when (flags) {
    15, 255, 33023 -> true
    32768 -> Build.VERSION.SDK_INT >= 30
    32783 -> Build.VERSION.SDK_INT !in 28..29
    else -> flags == 0
}

@Composable
fun revocationReasonName(reason: RevocationReason): String = when (reason.ordinal) {
    0 -> stringResource(R.string.revocation_reason_no_reason_name)
    1 -> stringResource(R.string.revocation_reason_superseded_name)
    2 -> stringResource(R.string.revocation_reason_compromised_name)
    3 -> stringResource(R.string.revocation_reason_retired_name)
    4 -> stringResource(R.string.revocation_reason_user_id_invalid_name)
    else -> throw NoWhenBranchMatchedException()
}

/** Claims the smart-card interface of [device], checks its CCID descriptor and powers on the card. */
fun openCcidSession(manager: UsbManager, device: UsbDevice): UsbSmartCardSession {
    // Only the first smart-card interface is used. Because the device is checked before the
    // connection is opened, a device with no such interface fails without opening one.
    val ccidInterface = (0 until device.interfaceCount).map { device.getInterface(it) }.firstOrNull { it.interfaceClass == 11 }
        ?: throw UsbReaderException((device.productName ?: "This device") + " does not expose a smart-card interface")
    // openDevice returns null when the app has no permission for the device. The user has to be
    // granted access before this call can succeed.
    val connection = manager.openDevice(device)
        ?: throw UsbReaderException("Example App does not have permission to use this USB device yet")
    // From this point the connection belongs to this function until it hands it to the returned
    // session. Every failure below releases and closes it.
    try {
        // With force set to true, Android detaches any kernel driver bound to the interface. A
        // false result means another client holds it.
        if (!connection.claimInterface(ccidInterface, true)) {
            throw UsbReaderException("Another app is using this security key. Close it and try again.")
        }
        val descriptor = readCcidDescriptor(connection)
        val level = descriptor.exchangeLevel()
        // Readers at any exchange level other than the two APDU levels are rejected before any
        // endpoints are looked up.
        if (level != ExchangeLevel.SHORT_AND_EXTENDED_APDU && level != ExchangeLevel.SHORT_APDU) {
            throw UsbReaderException(
                "This reader works at " + descriptor.exchangeLevel() +
                    " level, and Example App only supports readers that accept whole APDUs. Use NFC with this key instead."
            )
        }
        var bulkIn: UsbEndpoint? = null
        var bulkOut: UsbEndpoint? = null
        for (i in 0 until ccidInterface.endpointCount) {
            val endpoint = ccidInterface.getEndpoint(i)
            if (endpoint.type == 2) {  // bulk transfer
                // Android gives inbound endpoints direction 128 and outbound endpoints direction
                // 0. The first bulk endpoint found in each direction is kept.
                if (endpoint.direction == 128 && bulkIn == null) bulkIn = endpoint
                if (endpoint.direction == 0 && bulkOut == null) bulkOut = endpoint
            }
        }
        if (bulkIn == null || bulkOut == null) {
            throw UsbReaderException("This reader is missing the bulk endpoints CCID requires")
        }
        // The descriptor's maximum is forced into 512..65536. A descriptor reporting 271 gives
        // 512, and one reporting 100000 gives 65536.
        val maxMessageLength = descriptor.maxMessageLength.coerceIn(512L, 65536L).toInt()
        val reader = CcidReader(UsbBulkTransport(connection, bulkOut, bulkIn, maxMessageLength), descriptor)
        // The sequence number is advanced within one byte before the command is sent, so it wraps
        // from 255 back to 0.
        reader.sequence = (reader.sequence + 1) and 0xff
        // This is the power-on exchange the function doc names. Any failure in it still reaches
        // the cleanup below.
        reader.transceive(CcidCommand(98, reader.sequence, 112), 20000)
        return UsbSmartCardSession(connection, ccidInterface, reader)
    } catch (e: Throwable) {
        // Each cleanup step runs inside runCatching so that a failure while releasing or closing
        // cannot hide the original exception, which is rethrown.
        runCatching { connection.releaseInterface(ccidInterface) }
        runCatching { connection.close() }
        throw e
    }
}

/** Opens the companion app if it is installed, otherwise its web page. */
fun openCompanionApp(context: Context) {
    // Both the lookup and the launch are wrapped in runCatching. A missing app, a missing browser
    // or any other failure is silently ignored.
    val launch = runCatching { context.packageManager.getLaunchIntentForPackage("com.passpony.android") }.getOrNull()
    if (launch != null) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example the
        // application context.
        runCatching { context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    } else {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://companion-app.example")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}

fun createPreferencesStore(name: String) =
    preferencesDataStore(name = name, scope = CoroutineScope(Dispatchers.IO + SupervisorJob()))

/** Finds the 54-byte CCID class descriptor (type 0x21) in the device's raw USB descriptors. */
@Throws(UsbReaderException::class, CcidDescriptorException::class)
fun readCcidDescriptor(connection: UsbDeviceConnection): CcidDescriptor {
    val raw = connection.rawDescriptors
        ?: throw UsbReaderException("Could not read this device's USB descriptors")
    // Each USB descriptor starts with its length byte and then its type byte. The walk jumps from
    // one descriptor to the next by that length.
    var offset = 0
    while (true) {
        val next = offset + 1
        if (next < raw.size) {
            val length = raw[offset].toInt() and 0xff
            if (length != 0) {
                // The loop stops at the first type-33 descriptor that is at least 54 bytes long
                // and fits inside the buffer. A shorter or truncated match is skipped. For a
                // 9-byte configuration descriptor followed by a 9-byte interface descriptor and
                // then the class descriptor, offset stops at 18.
                if ((raw[next].toInt() and 0xff) == 33 && length >= 54 && offset + 54 <= raw.size) break
                offset += length
                continue
            }
        }
        // Reaching the end of the buffer or a zero-length descriptor, which would otherwise loop
        // forever, marks the search as failed.
        offset = -1
        break
    }
    if (offset < 0) {
        throw CcidDescriptorException("This device claims to be a smart-card reader but publishes no CCID class descriptor", null)
    }
    if (offset < 0 || raw.size - offset < 54) {
        throw CcidDescriptorException("CCID class descriptor needs 54 bytes, found " + (raw.size - offset), null)
    }
    val descriptorType = raw[offset + 1].toInt() and 0xff
    if (descriptorType != 33) {
        throw CcidDescriptorException(String.format("Not a CCID class descriptor: bDescriptorType 0x%02X", descriptorType), null)
    }
    // Fields are read at fixed offsets from the descriptor start: the slot index at byte 4, the
    // features at 40 and the maximum message length at 44, both as little-endian unsigned 32-bit
    // values.
    val maxSlotIndex = raw[offset + 4].toInt() and 0xff
    val features = readLeUInt32(offset + 40, raw)
    val maxMessageLength = readLeUInt32(offset + 44, raw)
    return CcidDescriptor(features, maxSlotIndex, maxMessageLength)
}

@Composable
fun <T> rememberSaveableState(vararg inputs: Any?, stateSaver: Saver<T, out Any>, init: () -> MutableState<T>): MutableState<T> {
    @Suppress("UNCHECKED_CAST")
    val saver = stateSaver as Saver<T, Any>
    return rememberSaveableValue(
        *inputs,
        saver = Saver<MutableState<T>, Any>(
            save = { state -> with(saver) { save(state.value) } },
            restore = {
                @Suppress("UNCHECKED_CAST")
                mutableStateOf(saver.restore(it) as T)
            }
        ),
        init = init
    )
}

@Composable
fun <T : Any> rememberSaveableValue(vararg inputs: Any?, saver: Saver<T, out Any> = autoSaver(), init: () -> T): T {
    // The key is the composite key hash in base 36, so it depends on this call's position in the
    // composition.
    val key = currentCompositeKeyHash.toString(36)
    @Suppress("UNCHECKED_CAST")
    val anySaver = saver as Saver<T, Any>
    val registry = LocalSaveableStateRegistry.current
    val holder = remember {
        // A restored value is consumed only when the holder is first created, and init runs only
        // if nothing was restored.
        val restored = registry?.consumeRestored(key)?.let { anySaver.restore(it) }
        SaveableValueHolder(anySaver, registry, key, restored ?: init(), inputs)
    }
    // When the inputs differ from the ones last stored, the held value is dropped and init runs
    // again. The holder catches up with the new inputs only after composition succeeds.
    val value = (if (inputs.contentEquals(holder.inputs)) holder.value else null) ?: init()
    // The registry entry is updated in SideEffect, so a composition that is abandoned never
    // changes what gets saved.
    SideEffect { holder.update(anySaver, registry, key, value, inputs) }
    return value
}

fun logSlf4jWarning(message: String) {
    System.err.println("SLF4J: $message")
}

@Composable
@ReadOnlyComposable
fun currentResources(): Resources {
    // The configuration is read only so that callers recompose when it changes, for example on
    // locale or orientation, and pick up the matching resources.
    LocalConfiguration.current
    return LocalContext.current.resources
}

/**
 * At zero degrees no graphics layer is added, which avoids an extra layer for the common case.
 */
fun Modifier.rotateBy(degrees: Float): Modifier = if (degrees == 0f) this else graphicsLayer(rotationZ = degrees)

@Composable
fun DefaultKeyBadge() {
    // RoundedCornerShape(50) is a 50 percent corner radius, which gives the badge pill-shaped
    // ends.
    Surface(shape = RoundedCornerShape(50), color = Color(0xFF8B5CF6), content = SignAsSheetContent.badgeLabel)
}

/**
 * Math.round rounds halves upward: 1.5 becomes 2 and -1.5 becomes -1.
 */
fun roundOffset(offset: Offset): IntOffset = IntOffset(Math.round(offset.x), Math.round(offset.y))

@Composable
fun SetDefaultKeyButton(entity: PGPKeyEntity, isDefault: Boolean, onSetDefault: (PGPKeyEntity) -> Unit) {
    // The key that is already the default shows a static confirmation, not a button, so it cannot
    // be set as default a second time.
    if (isDefault) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(checkCircleIcon(), null, Modifier.size(18.dp), tint = Color(0xFF22C55E))
            Text(
                stringResource(R.string.sign_as_sheet_is_default),
                color = Color(0xFF22C55E),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    } else {
        TextButton(onClick = { onSetDefault(entity) }, content = SignAsSheetContent.setDefaultLabel)
    }
}

/** Exposes list position and selection of a selectable-group child to accessibility services. */
fun setCollectionItemInfo(info: AccessibilityNodeInfoCompat, node: SemanticsNode) {
    // A node that already has its own CollectionItemInfo uses it directly rather than the
    // derived one.
    val ownItemInfo = node.config.getOrNull(SemanticsProperties.CollectionItemInfo)
    // Selection falls back to false when the node has no Selected property.
    if (ownItemInfo != null) {
        info.unwrap().setCollectionItemInfo(
            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                ownItemInfo.rowIndex, ownItemInfo.rowSpan, ownItemInfo.columnIndex, ownItemInfo.columnSpan,
                false, node.config.getOrElse(SemanticsProperties.Selected) { false }
            )
        )
        return
    }
    // The remaining path handles children of a selectable group. It returns without setting
    // anything unless the node has a parent marked SelectableGroup, no negative collection counts
    // and its own Selected property.
    val parent = node.parent ?: return
    if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) return
    val collectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
    if (collectionInfo != null && (collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0)) return
    if (!node.config.contains(SemanticsProperties.Selected)) return
    val selectableChildren = ArrayList<SemanticsNode>()
    val children = parent.children
    var index = 0
    // The index is the number of selectable siblings placed before this node by placeOrder, not by
    // list position. For three vertical radio rows where this node is placed third, the index is
    // 2, giving row 2 and column 0.
    for (i in children.indices) {
        val child = children[i]
        if (child.config.contains(SemanticsProperties.Selected)) {
            selectableChildren.add(child)
            if (child.layoutNode.placeOrder < node.layoutNode.placeOrder) index++
        }
    }
    if (selectableChildren.isEmpty()) return
    // The direction is taken from where the selectable siblings lie on screen. Each item spans one
    // row and one column.
    val horizontal = isLaidOutHorizontally(selectableChildren)
    val rowIndex = if (horizontal) 0 else index
    val columnIndex = if (horizontal) index else 0
    val selected = node.config.getOrElse(SemanticsProperties.Selected) { false }
    info.unwrap().setCollectionItemInfo(
        AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, 1, columnIndex, 1, false, selected)
    )
}

@Composable
fun NoSigningKeysMessage() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.sign_as_sheet_empty),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(4.dp))
        Text(
            stringResource(R.string.sign_as_sheet_empty_hint),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

fun surfaceRotationToDegrees(surfaceRotation: Int) = when (surfaceRotation) {
    // Maps the platform rotation constants to degrees. Any other value throws.
    android.view.Surface.ROTATION_0 -> 0
    android.view.Surface.ROTATION_90 -> 90
    android.view.Surface.ROTATION_180 -> 180
    android.view.Surface.ROTATION_270 -> 270
    else -> throw IllegalArgumentException("Unsupported surface rotation: $surfaceRotation")
}

@Composable
fun ExportPublicKeySheet(
    keyOwnerLabel: String,
    keyEmail: String,
    shortFingerprint: String,
    keyCount: Int,
    onCopy: () -> Unit,
    onSaveFile: () -> Unit,
    onShare: () -> Unit,
    onDismiss: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        ExportKeySheetContent(onCopy, onSaveFile, onShare, onDismiss, keyOwnerLabel, keyEmail, shortFingerprint, keyCount)
    }
}

/**
 * b is masked to 32 bits so that a negative b does not fill the upper half with sign bits.
 * packInts(1, -1) gives 0x00000001_FFFFFFFF.
 */
fun packInts(a: Int, b: Int) = (a.toLong() shl 32) or (b.toLong() and 0xFF_FF_FF_FF)

@Composable
fun NoneSignerOption(onClick: () -> Unit, selected: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            Icon(noneIcon(), null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Spacer(Modifier.width(12.dp))
        Text(
            stringResource(R.string.encrypt_sign_none_option),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
        // The check icon is drawn only for the selected option, and it carries the content
        // description that announces the selection.
        if (selected) {
            Icon(
                selectedIcon(),
                stringResource(R.string.sign_as_sheet_selected_cd),
                Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * val1's raw bits go in the upper half and val2's in the lower half. These are the packed values
 * that isFinitePair, isSpecifiedBits and isUnspecifiedBits read.
 */
fun packFloats(val1: Float, val2: Float) = (val1.toRawBits().toLong() shl 32) or (val2.toRawBits().toLong() and 0xFF_FF_FF_FF)

/** Registers a back callback with the dispatcher for as long as this is composed. */
@Composable
fun BackGestureHandler(enabled: Boolean, onBack: suspend (Flow<BackEventCompat>) -> Unit) {
    // rememberUpdatedState always holds the newest lambda, so a callback built once can still call
    // the current handler.
    val currentOnBack = rememberUpdatedState(onBack)
    val scope = rememberCoroutineScope()
    // The callback object is created once per composition entry. Later changes only update its
    // fields, so it does not have to be registered again.
    val callback = remember {
        BackGestureCallback(enabled).apply {
            this.scope = scope
            this.onBack = currentOnBack.value
        }
    }
    val latestOnBack = currentOnBack.value
    // When the lambda or the scope changes, the new values are copied onto the existing callback.
    remember(latestOnBack, scope) {
        callback.onBack = currentOnBack.value
        callback.scope = scope
    }
    // The enabled flag is applied from an effect whenever it changes.
    LaunchedEffect(enabled) { callback.isEnabled = enabled }
    // Throws if no dispatcher owner is provided through the composition local.
    val dispatcherOwner = LocalOnBackPressedDispatcherOwner.current
        ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    val dispatcher = dispatcherOwner.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // Registering with the lifecycle owner ties the callback to that lifecycle. It is removed when
    // this leaves the composition or when the dispatcher, owner or callback changes, and in that
    // case it is added again.
    DisposableEffect(dispatcher, lifecycleOwner, callback) {
        dispatcher.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }
}

@Composable
fun RevocationReasonOption(reason: RevocationReason, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .background(if (selected) MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f) else Color.Transparent)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            if (selected) Icons.Filled.RadioButtonChecked else Icons.Filled.RadioButtonUnchecked,
            null,
            Modifier.size(20.dp).padding(top = 2.dp),
            tint = if (selected) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                revocationReasonName(reason),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
            // Uses the same ordinal mapping as revocationReasonName, so both must be updated
            // together.
            val description = when (reason.ordinal) {
                0 -> stringResource(R.string.revocation_reason_no_reason_description)
                1 -> stringResource(R.string.revocation_reason_superseded_description)
                2 -> stringResource(R.string.revocation_reason_compromised_description)
                3 -> stringResource(R.string.revocation_reason_retired_description)
                4 -> stringResource(R.string.revocation_reason_user_id_invalid_description)
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
fun RevokeKeySheet(
    keyOwnerLabel: String,
    isRevoking: Boolean,
    errorMessage: String?,
    onRevoke: (RevocationReason, String, String) -> Unit,
    onDismiss: () -> Unit,
    requiresPassphrase: Boolean = false
) {
    val sheetState = rememberFullSheetState()
    // These states live here and are passed to RevokeKeySheetContent as MutableState, which lets
    // the content read and write them directly. They start at NO_REASON, with empty text and no
    // confirmation.
    val reason = remember { mutableStateOf(RevocationReason.NO_REASON) }
    val description = remember { mutableStateOf("") }
    val passphrase = remember { mutableStateOf("") }
    val confirmed = remember { mutableStateOf(false) }
    // While a revocation is running, dismiss requests from a swipe or an outside tap are ignored.
    ModalBottomSheet(onDismissRequest = { if (!isRevoking) onDismiss() }, sheetState = sheetState) {
        RevokeKeySheetContent(
            keyOwnerLabel, requiresPassphrase, isRevoking, errorMessage,
            reason, description, passphrase, confirmed, onDismiss, onRevoke
        )
    }
}

@Composable
fun PinEntry(state: DecryptUiState, onPinChange: (String) -> Unit, onDecrypt: () -> Unit, onBack: () -> Unit) {
    val pin = state.pin
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHighest
    ) {
        PinKeyCardContent(state)
    }
    Text(
        stringResource(R.string.share_target_card_note),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
    OutlinedTextField(
        value = pin,
        onValueChange = onPinChange,
        modifier = Modifier.fillMaxWidth(),
        label = DecryptScreenContent.pinLabel,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true
    )
    // Nothing is shown when there is no error message.
    state.errorMessage?.let {
        Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f), content = DecryptScreenContent.pinBackLabel)
        Button(
            onClick = onDecrypt,
            modifier = Modifier.weight(1f),
            enabled = pin.length > 0,
            content = DecryptScreenContent.pinDecryptLabel
        )
    }
}

@Composable
fun ObleZa(state: DecryptUiState, onSelectKey: (PGPKeyEntity) -> Unit, onBack: () -> Unit) {
    for (entity in state.keys) {
        // A key counts as selected when its fingerprint matches, so a different instance of the
        // same key is still highlighted.
        val selected = state.selectedKey?.fingerprint == entity.fingerprint
        SelectableKeyCard(entity, onClick = { onSelectKey(entity) }, selected = selected)
    }
    OutlinedButton(onClick = onBack, modifier = Modifier.fillMaxWidth(), content = DecryptScreenContent.backButtonLabel)
}

@Composable
fun SelectableKeyCard(entity: PGPKeyEntity, onClick: () -> Unit, selected: Boolean) {
    // The selected card gets a half-transparent primary container colour, and the others get the
    // plain surface colour.
    val color = if (selected) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
    } else {
        MaterialTheme.colorScheme.surfaceContainerHighest
    }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = color
    ) {
        KeyCardContent(entity)
    }
}

@Composable
fun PassphraseEntry(state: DecryptUiState, onPassphraseChange: (String) -> Unit, onDecrypt: () -> Unit, onBack: () -> Unit) {
    val selectedKey = state.selectedKey
    // The key card appears only after a key has been chosen, while the passphrase field is always
    // shown.
    if (selectedKey != null) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHighest
        ) {
            SelectedKeyCardContent(selectedKey)
        }
    }
    OutlinedTextField(
        value = state.passphrase,
        onValueChange = onPassphraseChange,
        modifier = autofillPassword(Modifier.fillMaxWidth(), onFill = { onPassphraseChange(it) }),
        label = DecryptScreenContent.passphraseLabel,
        placeholder = DecryptScreenContent.passphrasePlaceholder,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true
    )
    state.errorMessage?.let {
        Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f), content = DecryptScreenContent.passphraseBackLabel)
        Button(
            onClick = onDecrypt,
            modifier = Modifier.weight(1f),
            enabled = selectedKey != null,
            content = DecryptScreenContent.decryptLabel
        )
    }
}

@Composable
fun SignAsSheet(
    keyPairs: List<PGPKeyEntity>,
    selectedKey: PGPKeyEntity?,
    onSelect: (PGPKeyEntity) -> Unit,
    onDismiss: () -> Unit,
    defaultFingerprint: String?,
    onSetDefault: ((PGPKeyEntity) -> Unit)? = null,
    subkeys: List<SigningSubkey> = emptyList(),
    selectedSubkeyId: Long? = null,
    onSelectSubkey: ((Long?) -> Unit)? = null,
    showNoneOption: Boolean = false,
    noneSelected: Boolean = false,
    onSelectNone: (() -> Unit)? = null
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // Passes all selection state and callbacks straight to the sheet body. The optional
        // callbacks stay null unless the caller supplies them.
        SignAsSheetBody(
            keyPairs, showNoneOption, onSelectNone, noneSelected, selectedKey, defaultFingerprint,
            onSelect, onSetDefault, subkeys, onSelectSubkey, selectedSubkeyId
        )
    }
}

@Composable
fun SignerKeyList(keyPairs: List<PGPKeyEntity>, selectedKey: PGPKeyEntity?, defaultFingerprint: String?, onSelect: (PGPKeyEntity) -> Unit) {
    // The list is capped at 480 dp tall and scrolls beyond that. Selection and default status are
    // matched by fingerprint.
    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
        items(keyPairs) { key ->
            SignerKeyRow(
                key,
                selected = key.fingerprint == selectedKey?.fingerprint,
                isDefault = key.fingerprint == defaultFingerprint,
                onClick = { onSelect(key) }
            )
        }
    }
}

@Composable
fun SignerKeyRow(entity: PGPKeyEntity, selected: Boolean, isDefault: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(Color(0xFF8B5CF6)),
            contentAlignment = Alignment.Center
        ) {
            // The avatar shows the entity's initials on a fixed purple circle.
            Text(entity.initials, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to the e-mail address, then to a placeholder, when the name is blank.
                var userName = entity.userName
                if (userName.isBlank()) {
                    userName = entity.userEmail
                    if (userName.isBlank()) {
                        userName = stringResource(R.string.sign_as_sheet_no_name)
                    }
                }
                Text(
                    userName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
                if (isDefault) {
                    DefaultKeyBadge()
                }
            }
            // The e-mail line appears only when both name and e-mail are present. Otherwise the
            // title above already shows the e-mail or the placeholder.
            if (!entity.userName.isBlank() && !entity.userEmail.isBlank()) {
                Text(
                    entity.userEmail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                entity.shortFingerprint,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall.copy(fontFamily = FontFamily.Monospace)
            )
        }
        if (selected) {
            Icon(
                selectedIcon(),
                stringResource(R.string.sign_as_sheet_selected_cd),
                Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

@Composable
fun SubkeySection(subkeys: List<SigningSubkey>, selectedSubkeyId: Long?, onSelectSubkey: (Long?) -> Unit) {
    Text(
        stringResource(R.string.sign_as_subkey_title),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall
    )
    Spacer(Modifier.height(2.dp))
    Text(
        stringResource(R.string.sign_as_subkey_explainer),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    Spacer(Modifier.height(8.dp))
    val automaticLabel = stringResource(R.string.sign_as_subkey_automatic)
    val first = subkeys.firstOrNull()
    // The automatic option's detail describes the first subkey in the list. With no subkeys it has
    // no detail line.
    val automaticDetail = if (first == null) {
        null
    } else {
        stringResource(R.string.sign_as_subkey_automatic_detail, first.description, first.fingerprint)
    }
    // A null id stands for automatic choice, so automatic is selected exactly when no subkey id is
    // set.
    SubkeyOption(automaticLabel, automaticDetail, selectedSubkeyId == null, onClick = { onSelectSubkey(null) })
    for (subkey in subkeys) {
        val label = if (subkey.isPrimary) {
            stringResource(R.string.sign_as_subkey_primary_label, subkey.description)
        } else {
            stringResource(R.string.sign_as_subkey_subkey_label, subkey.description)
        }
        // Explicit subkeys are matched by keyId, and a null selection never matches any of them.
        val selected = selectedSubkeyId != null && selectedSubkeyId == subkey.keyId
        SubkeyOption(label, subkey.fingerprint, selected, onClick = { onSelectSubkey(subkey.keyId) })
    }
}

@Composable
fun SubkeyOption(label: String, detail: String?, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(label, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            // The monospace detail line is left out when detail is null.
            if (detail != null) {
                Text(
                    detail,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall.copy(fontFamily = FontFamily.Monospace)
                )
            }
        }
        if (selected) {
            Icon(
                selectedIcon(),
                stringResource(R.string.sign_as_sheet_selected_cd),
                Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/** Prepares a scratch file at cacheDir/scratch/<bucket>/<unique>/<leaf of displayName>, clearing the bucket first. */
fun createScratchFile(app: ZaldaViaApp, displayName: String, bucket: String): File {
    // Clearing the bucket first means each bucket holds only the latest scratch file, and earlier
    // files in the same bucket are deleted.
    clearScratch(app, bucket)
    // Only the text after the last '/' and then after the last '\' is kept. "a/b\c.txt" becomes
    // "c.txt", and a blank leaf becomes "output".
    val leaf = displayName.substringAfterLast('/', displayName)
    val safeLeaf = leaf.substringAfterLast('\\', leaf)
    val safeName = if (safeLeaf.isBlank()) "output" else safeLeaf
    val scratchDir = File(app.cacheDir, "scratch").apply { mkdirs() }
    val bucketDir = File(scratchDir, bucket).apply { mkdirs() }
    // The nanoTime directory gives each call its own folder, so the file name can be repeated
    // across calls.
    val dir = File(bucketDir, System.nanoTime().toString()).apply { mkdirs() }
    return File(dir, safeName)
}

/**
 * Prepares a scratch file at cacheDir/scratch/batch/<unique>/<displayName> for one item of a
 * many-file export. Each call gets its own directory; only the leaf of [displayName] is kept.
 */
fun createBatchFile(context: Context, displayName: String): File {
    val leaf = displayName.substringAfterLast('/', displayName)
    val safeName = leaf.substringAfterLast('\\', leaf).ifBlank { "output" }
    while (true) {
        // Unlike createScratchFile, nothing is cleared here, so earlier batch files stay until
        // something else removes them.
        val batchDir = File(context.cacheDir, "scratch").apply { mkdirs() }.let { File(it, "batch").apply { mkdirs() } }
        val dir = File(batchDir, System.nanoTime().toString())
        // If a directory with that nanoTime name already exists, the loop tries a fresh timestamp
        // so that an earlier batch file is never reused.
        if (dir.exists()) continue
        dir.mkdirs()
        return File(dir, safeName)
    }
}

/** True when the summed distances between consecutive nodes are larger horizontally than vertically. */
fun isLaidOutHorizontally(nodes: ArrayList<SemanticsNode>): Boolean {
    // With fewer than two nodes there are no distances to compare, and horizontal is assumed.
    if (nodes.size < 2) return true
    val deltas = nodes.zipWithNext { previous, next ->
        val previousCenter = previous.boundsInRoot.center
        val nextCenter = next.boundsInRoot.center
        Offset(abs(previousCenter.x - nextCenter.x), abs(previousCenter.y - nextCenter.y))
    }
    // Example: centres at (0,0), (100,5) and (200,0) give total x 200 and total y 10, so the
    // layout counts as horizontal. A tie counts as vertical.
    val total = deltas.reduce { sum, delta -> sum + delta }
    return total.y < total.x
}

/** Deletes everything in the export cache directory. */
fun clearExportCache(context: Context) {
    // The exports directory itself is kept and only its contents are removed. Errors and a missing
    // directory are ignored.
    runCatching { File(context.cacheDir, "exports").listFiles()?.forEach { it.deleteRecursively() } }
}

fun clearScratch(app: ZaldaViaApp, bucket: String) {
    runCatching {
        val dir = File(File(app.cacheDir, "scratch"), bucket)
        // The bucket directory and everything under it are removed. Failures are swallowed by
        // runCatching.
        if (dir.exists()) dir.deleteRecursively()
    }
}

fun resetToIdle(model: ScreenModel) {
    // Replaces the model's current state with Idle.
    model.state.value = Idle
}

@Composable
fun InteractionSource.collectPressedState(): MutableState<Boolean> {
    val isPressed = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        // Every outstanding press is tracked, so the source counts as pressed until each press is
        // released or cancelled. With two overlapping presses it stays pressed until both have
        // ended.
        val presses = mutableListOf<PressInteraction.Press>()
        interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> presses.add(interaction)
                is PressInteraction.Release -> presses.remove(interaction.press)
                is PressInteraction.Cancel -> presses.remove(interaction.press)
            }
            // The state is updated after every interaction, and interactions other than press
            // events leave the list unchanged.
            isPressed.value = presses.isNotEmpty()
        }
    }
    return isPressed
}
