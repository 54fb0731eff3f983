@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.shared

import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.text.removePrefix
import app.batchsave.a0_2
import androidx.compose.runtime.SnapshotMutationPolicy
import app.batchsave.r_2
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.Composable
import androidx.work.WorkInfo
import app.compose.bridge.ComposeCalls
import androidx.work.OutOfQuotaPolicy
import kotlin.text.checkRadix
import j2.h_2
import j2.i_2
import j2.k
import j2.m_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import androidx.compose.ui.Modifier
import app.card.ui.PinEntry
import app.card.ui.v0_2
import app.pgp.KeyLineInfo
import app.decrypt2.p3_2
import app.decrypt2.r3_2
import app.decrypt2.w5_2
import androidx.compose.ui.text.resolveDefaults
import app.compose.graphics.SolidColorBrush
import androidx.compose.ui.text.TextStyle
import app.keyring.TrustLevel
import androidx.work.NetworkType
import app.compose.bridge.Icon
import app.compose.bridge.ChoiceCalls
import androidx.compose.material3.ColorScheme
import app.compose.bridge.Text
import app.compose.bridge.Button
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme
import app.compose.bridge.CircularProgressIndicator
import app.compose.bridge.Checkbox
import app.compose.bridge.Scaffold
import app.compose.vector.VectorBuilder
import androidx.compose.ui.graphics.vector.ImageVector
import app.compose.vector.Defaults

abstract class PgpHelpers {
    /**
     * A value is valid only when validate returns 0.
     */
    open fun isValid(bArr: ByteArray, i10: Int, i11: Int): Boolean {
        return validate(bArr, i10, i11) == 0
    }

    abstract fun encode(offset: Int, length: Int, output: ByteArray, text: String): Int

    abstract fun validate(bArr: ByteArray, i10: Int, i11: Int): Int

    abstract fun setNext(node: r6.g_2, next: r6.g_2?)

    abstract fun setThread(node: r6.g_2, thread: Thread?)

    abstract fun compareAndSetListeners(owner: r6.h_2, expect: r6.c_2?, update: r6.c_2?): Boolean

    abstract fun compareAndSetValue(owner: r6.h_2, obj: Any?, obj2: Any?): Boolean

    abstract fun compareAndSetWaiters(owner: r6.h_2, expect: r6.g_2?, update: r6.g_2?): Boolean

    abstract fun decode(bArr: ByteArray, i10: Int, i11: Int): String

    companion object {
        @JvmField
        var current: c_2? = null

        @JvmField
        var enabled: Boolean = false

        @JvmField
        var labelIconCache: ImageVector? = null

        @JvmField
        var blockIconCache: ImageVector? = null

        @JvmField
        var clearIconCache: ImageVector? = null

        @JvmField
        var contactlessIconCache: ImageVector? = null

        @JvmStatic
        fun checkPositionIndex(i2: Int, i3: Int) {
            // Size itself is allowed, so for size 3 the valid indices are 0..3.
            if (i2 < 0 || i2 > i3) {
                throw IndexOutOfBoundsException("index: " + i2 + ", size: " + i3)
            }
        }

        @JvmStatic
        fun checkElementIndex(i2: Int, i3: Int) {
            // Size is excluded, so for size 3 the valid indices are 0..2, and size 0 rejects every
            // index.
            if (i2 < 0 || i2 >= i3) {
                throw IndexOutOfBoundsException("index: " + i2 + ", size: " + i3)
            }
        }

        @JvmStatic
        fun checkRangeIndices(i2: Int, i3: Int, i4: Int) {
            // Bounds are checked before order, so a range that is both out of bounds and reversed
            // reports IndexOutOfBoundsException.
            if (i2 < 0 || i3 > i4) {
                throw IndexOutOfBoundsException(
                    a1.j_2.n(
                        i2,
                        i3,
                        "fromIndex: ",
                        ", toIndex: ",
                        ", size: ",
                    ).append(i4).toString()
                )
            }
            if (i2 > i3) {
                throw IllegalArgumentException("fromIndex: " + i2 + " > toIndex: " + i3)
            }
        }

        /**
         * Writes the trigger count followed by each trigger's URI and descendants flag.
         */
        @JvmStatic
        fun serializeTriggers(triggers: Set<androidx.work.Constraints.ContentUriTrigger>): ByteArray {
            // An empty set is stored as a zero-length array with no count header.
            // deserializeUriSet relies on this and returns an empty set for empty input, so both
            // sides must change together.
            if (triggers.isEmpty()) {
                return ByteArray(0)
            }
            var bytesArray = ByteArray(0)
            val baos = ByteArrayOutputStream()
            baos.use {
                // toByteArray runs after ObjectOutputStream is closed, because closing flushes its
                // internal buffer. Reading the bytes earlier would lose trailing data.
                ObjectOutputStream(baos).use { s ->
                    s.writeInt(triggers.size)
                    for (trigger in triggers) {
                        // writeUTF allows at most 65535 encoded bytes. A longer URI string throws
                        // UTFDataFormatException, which this method does not catch.
                        s.writeUTF(trigger.uri.toString())
                        s.writeBoolean(trigger.isTriggeredForDescendants)
                    }
                }
                bytesArray = baos.toByteArray()
            }
            return bytesArray
        }

        /**
         * Reads triggers in the format written by [serializeTriggers].
         */
        @JvmStatic
        fun deserializeUriSet(bytesArray: ByteArray): LinkedHashSet<androidx.work.Constraints.ContentUriTrigger> {
            val uris = LinkedHashSet<androidx.work.Constraints.ContentUriTrigger>()
            if (bytesArray.isEmpty()) {
                // Empty is an accepted value for this array. Return an empty set, and not error out.
                return uris
            }
            val bais = ByteArrayInputStream(bytesArray)
            bais.use {
                // A truncated or corrupt array is not an error here. The stack trace is printed,
                // and the set holds whatever triggers were read before the failure.
                try {
                    ObjectInputStream(bais).use { s ->
                        val uriCount = s.readInt()
                        for (i2 in 0 until uriCount) {
                            val uri = Uri.parse(s.readUTF())
                            val isTriggerOnDescendants = s.readBoolean()
                            uris.add(androidx.work.Constraints.ContentUriTrigger(uri, isTriggerOnDescendants))
                        }
                    }
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
            return uris
        }

        /**
         * Returns the encoder as a JSON encoder, or fails if it belongs to another format.
         */
        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): kotlinx.serialization.json.JsonEncoder = encoder as? kotlinx.serialization.json.JsonEncoder ?: error(
            "This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${encoder::class}"
        )

        /**
         * Returns the decoder as a JSON decoder, or fails if it belongs to another format.
         */
        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): kotlinx.serialization.json.JsonDecoder =
            decoder as? kotlinx.serialization.json.JsonDecoder ?: error(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
            )

        @JvmStatic
        fun buildClassSerialDescriptor(
            serialName: String,
            vararg typeParameters: SerialDescriptor,
            builderAction: kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.() -> Unit
        ): kotlinx.serialization.descriptors.SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder(serialName)
            builderAction.invoke(sdBuilder)
            return kotlinx.serialization.descriptors.SerialDescriptorImpl(
                serialName,
                kotlinx.serialization.descriptors.StructureKind.CLASS,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: kotlinx.serialization.descriptors.SerialKind,
            vararg typeParameters: SerialDescriptor,
            builderAction: kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.() -> Unit
        ): kotlinx.serialization.descriptors.SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // StructureKind.CLASS is rejected here and must go through buildClassSerialDescriptor.
            require(kind != kotlinx.serialization.descriptors.StructureKind.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder(serialName)
            builderAction.invoke(sdBuilder)
            return kotlinx.serialization.descriptors.SerialDescriptorImpl(
                serialName,
                kind,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun createSerialDescriptor(
            serialName: String,
            kind: kotlinx.serialization.descriptors.SerialKind,
            vararg typeParameters: SerialDescriptor,
        ): kotlinx.serialization.descriptors.SerialDescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // StructureKind.CLASS is rejected here and must go through buildClassSerialDescriptor.
            require(kind != kotlinx.serialization.descriptors.StructureKind.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder(serialName)
            return kotlinx.serialization.descriptors.SerialDescriptorImpl(
                serialName,
                kind,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun checkSerialName(serialName: String): kotlinx.serialization.internal.r_2 {
            val kind = oc.e_2.n
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            @Suppress("UNCHECKED_CAST")
            val type = (kotlinx.serialization.internal.s_2.a as Map<KClass<*>, *>).keys.firstOrNull { type ->
                val name = type.a()!!
                val builtinName = kotlinx.serialization.internal.s_2.a(name)
                serialName.equals("kotlin.$builtinName", ignoreCase = true) ||
                        serialName.equals(builtinName, ignoreCase = true)
            }
            require(type == null) {
                """
                The name of serial descriptor should uniquely identify associated serializer.
                For serial name $serialName there already exist ${kotlinx.serialization.internal.s_2.a(kotlinx.serialization.internal.s_2.a(type!!.a()!!))}Serializer.
                Please refer to SerialDescriptor documentation for additional information.
            """.trimIndent()
            }
            return kotlinx.serialization.internal.r_2(serialName, kind)
        }

        @JvmStatic
        fun getJavaClass(kc: KClass<*>): Class<*> {
            // A primitive KClass gives the primitive class here, for example int for Int. The cast
            // throws for KClass objects of any other implementation.
            return (kc as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun getBoxedJavaClass(kc: KClass<*>): Class<*> {
            val result = (kc as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
            // Primitive classes are swapped for their wrapper types, so Int gives
            // java.lang.Integer, and non-primitive classes are returned unchanged.
            if (!result.isPrimitive) return result
            return when (result.name) {
                "boolean" -> java.lang.Boolean::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> java.lang.Void::class.java
                else -> result
            }
        }

        @JvmStatic
        fun createKeyId(fp: String?, keyId: Long?): KeyLineInfo? {
            // A key id of 0 counts as absent. %016X zero-pads to 16 digits, and a negative id
            // prints as its 64-bit two's complement: 0x1F gives "000000000000001F" and -1 gives
            // "FFFFFFFFFFFFFFFF".
            if (keyId == null || keyId == 0L) return null
            val hexId = String.format(Locale.ROOT, "%016X", keyId)
            val fpNorm = normalizeFingerprint(fp)
            val fpOut =
                if (fpNorm != null && fpNorm != hexId) fpNorm else null
            return KeyLineInfo(hexId, fpOut)
        }

        /**
         * Takes a fingerprint, falling back to a 16-digit hex key id, and pairs it with a
         * second fingerprint when that one differs.
         */
        @JvmStatic
        fun parseKeyId(fingerprint: String?, keyIdHex: String?, otherFingerprint: String?): KeyLineInfo? {
            var keyId = normalizeFingerprint(fingerprint)
            // The fingerprint wins over keyIdHex. The hex id is used only when the fingerprint
            // fails to normalize.
            if (keyId == null) {
                keyId = if (keyIdHex != null) {
                    val candidate = keyIdHex.removePrefix("0x").removePrefix("0X").uppercase(Locale.ROOT)
                    // Only exactly 16 upper-case hex digits are accepted. Anything else, including
                    // an empty string, makes the whole result null.
                    if (candidate.length == 16 && candidate.all { it in '0'..'9' || it in 'A'..'F' }) {
                        candidate
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (keyId == null) {
                    return null
                }
            }
            val extra = normalizeFingerprint(otherFingerprint)
            // otherFingerprint is compared with the chosen id after normalization, so an equal
            // value is dropped.
            val fpOut = if (extra != null && extra != keyId) extra else null
            return KeyLineInfo(keyId, fpOut)
        }

        /**
         * Strips whitespace, upper-cases the hex digits and shortens a 40- or 64-digit
         * fingerprint to 16 digits; anything else gives null.
         */
        @JvmStatic
        fun normalizeFingerprint(fp: String?): String? {
            if (fp == null) return null
            val stripped = buildString {
                for (c in fp) {
                    if (!c.isWhitespace()) append(c)
                }
            }.uppercase(Locale.ROOT)
            // A string that is empty after stripping passes this check but has length 0, so it
            // still gives null below.
            if (!stripped.all { it in '0'..'9' || it in 'A'..'F' }) return null
            return when (stripped.length) {
                // Only lengths 40 and 64 are accepted. For example, a 32-digit value gives null.
                40 -> stripped.takeLast(16)
                64 -> stripped.take(16)
                else -> null
            }
        }

        @JvmStatic
        fun groupKeyCounts(identity: w5_2): Map<String, Int> {
            val counts = mutableMapOf<String, Ref.IntRef>()
            for (key in identity.b) {
                // When identity.a is 0, keys are grouped by a lower-cased form of userName, so
                // names differing only in case share a count. Otherwise they are grouped by
                // identityKey.
                val k = when (identity.a) {
                    0 -> key.userName.trim().toString().lowercase(Locale.ROOT)
                    else -> key.identityKey
                }
                counts.getOrPut(k) { Ref.IntRef() }.element++
            }
            // The mutable counters are unwrapped into plain Int values for the returned map.
            return counts.mapValues { it.value.element }
        }

        /**
         * Reuses the previous or last created measurer when all inputs match, else creates
         * and remembers a new one.
         */
        @JvmStatic
        fun obtainTextMeasurer(
            previous: androidx.compose.foundation.text.modifiers.MinLinesConstrainer?,
            layoutDirection: androidx.compose.ui.unit.LayoutDirection,
            style: TextStyle,
            density: androidx.compose.ui.unit.Density,
            fontResolver: androidx.compose.ui.text.font.FontFamily.Resolver
        ): androidx.compose.foundation.text.modifiers.MinLinesConstrainer {
            // The layout direction and font resolver must be the same instances, style must be
            // equal, and density must match by its b() value.
            if (previous != null && layoutDirection === previous.layoutDirection && style == previous.inputTextStyle &&
                density.density == previous.density.density && fontResolver === previous.fontFamilyResolver
            ) {
                return previous
            }
            // This is one shared last-created measurer across all callers. Every miss below
            // replaces it.
            val last = androidx.compose.foundation.text.modifiers.MinLinesConstrainer.last
            if (last != null && layoutDirection === last.layoutDirection && style == last.inputTextStyle &&
                density.density == last.density.density && fontResolver === last.fontFamilyResolver
            ) {
                return last
            }
            val resolvedStyle = resolveDefaults(style, layoutDirection)
            val densityValue = density.density
            val fontScale = density.fontScale
            val newDensity = androidx.compose.ui.unit.Density(densityValue, fontScale)
            val created = androidx.compose.foundation.text.modifiers.MinLinesConstrainer(layoutDirection, resolvedStyle, newDensity, fontResolver)
            androidx.compose.foundation.text.modifiers.MinLinesConstrainer.last = created
            return created
        }

        @JvmStatic
        fun blockIcon(): ImageVector {
            // The vector is built on the first call and the same instance is returned from then
            // on.
            val cached = blockIconCache
            if (cached != null) {
                return cached
            }
            val builder = VectorBuilder("Filled.Block", 24.0f, 24.0f, false, 96)
            val defaultFillType = Defaults.defaultTint
            val fill = SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(12.0f, 2.0f)
            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
            path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
            path.close()
            path.moveTo(4.0f, 12.0f)
            path.curveToRelative(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
            path.curveToRelative(1.85f, 0.0f, 3.55f, 0.63f, 4.9f, 1.69f)
            path.lineTo(5.69f, 16.9f)
            path.curveTo(4.63f, 15.55f, 4.0f, 13.85f, 4.0f, 12.0f)
            path.close()
            path.moveTo(12.0f, 20.0f)
            path.curveToRelative(-1.85f, 0.0f, -3.55f, -0.63f, -4.9f, -1.69f)
            path.lineTo(18.31f, 7.1f)
            path.curveTo(19.37f, 8.45f, 20.0f, 10.15f, 20.0f, 12.0f)
            path.curveToRelative(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
            path.close()
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            blockIconCache = icon
            return icon
        }

        @JvmStatic
        fun clearIcon(): ImageVector {
            // The vector is built on the first call and the same instance is returned from then
            // on.
            val cached = clearIconCache
            if (cached != null) {
                return cached
            }
            val builder = VectorBuilder("Filled.Clear", 24.0f, 24.0f, false, 96)
            val defaultFillType = Defaults.defaultTint
            val fill = SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(19.0f, 6.41f).lineTo(17.59f, 5.0f)
            path.lineTo(12.0f, 10.59f)
            path.lineTo(6.41f, 5.0f)
            path.lineTo(5.0f, 6.41f)
            path.lineTo(10.59f, 12.0f)
            path.lineTo(5.0f, 17.59f)
            path.lineTo(6.41f, 19.0f)
            path.lineTo(12.0f, 13.41f)
            path.lineTo(17.59f, 19.0f)
            path.lineTo(19.0f, 17.59f)
            path.lineTo(13.41f, 12.0f)
            path.close()
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            clearIconCache = icon
            return icon
        }

        @JvmStatic
        fun contactlessIcon(): ImageVector {
            // The vector is built on the first call and the same instance is returned from then
            // on.
            val cached = contactlessIconCache
            if (cached != null) {
                return cached
            }
            val builder = VectorBuilder("Filled.Contactless", 24.0f, 24.0f, false, 96)
            val defaultFillType = Defaults.defaultTint
            val fill = SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(12.0f, 2.0f)
            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.curveToRelative(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
            path.curveTo(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
            path.close().moveTo(8.46f, 14.45f).lineTo(7.1f, 13.83f)
            path.curveToRelative(0.28f, -0.61f, 0.41f, -1.24f, 0.4f, -1.86f)
            path.curveToRelative(-0.01f, -0.63f, -0.14f, -1.24f, -0.4f, -1.8f)
            path.lineToRelative(1.36f, -0.63f)
            path.curveToRelative(0.35f, 0.75f, 0.53f, 1.56f, 0.54f, 2.4f)
            path.curveTo(9.01f, 12.8f, 8.83f, 13.64f, 8.46f, 14.45f)
            path.close()
            path.moveTo(11.53f, 16.01f)
            path.lineToRelative(-1.3f, -0.74f)
            path.curveToRelative(0.52f, -0.92f, 0.78f, -1.98f, 0.78f, -3.15f)
            path.curveToRelative(0.0f, -1.19f, -0.27f, -2.33f, -0.8f, -3.4f)
            path.lineToRelative(1.34f, -0.67f)
            path.curveToRelative(0.64f, 1.28f, 0.96f, 2.65f, 0.96f, 4.07f)
            path.curveTo(12.51f, 13.55f, 12.18f, 14.86f, 11.53f, 16.01f)
            path.close()
            path.moveTo(14.67f, 17.33f)
            path.lineToRelative(-1.35f, -0.66f)
            path.curveToRelative(0.78f, -1.6f, 1.18f, -3.18f, 1.18f, -4.69f)
            path.curveToRelative(0.0f, -1.51f, -0.4f, -3.07f, -1.18f, -4.64f)
            path.lineToRelative(1.34f, -0.67f)
            path.curveTo(15.56f, 8.45f, 16.0f, 10.23f, 16.0f, 11.98f)
            path.curveTo(16.0f, 13.72f, 15.56f, 15.52f, 14.67f, 17.33f)
            path.close()
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            contactlessIconCache = icon
            return icon
        }

        @JvmStatic
        fun labelIcon(): ImageVector {
            // The vector is built on the first call and the same instance is returned from then
            // on.
            val cached = labelIconCache
            if (cached != null) {
                return cached
            }
            val builder = VectorBuilder("AutoMirrored.Filled.Label", 24.0f, 24.0f, true, 96)
            val defaultFillType = Defaults.defaultTint
            val fill = SolidColorBrush(app.compose.graphics.Colors.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(17.63f, 5.84f)
            path.curveTo(17.27f, 5.33f, 16.67f, 5.0f, 16.0f, 5.0f)
            path.lineTo(5.0f, 5.01f)
            path.curveTo(3.9f, 5.01f, 3.0f, 5.9f, 3.0f, 7.0f)
            path.verticalLineToRelative(10.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 1.99f, 2.0f, 1.99f)
            path.lineTo(16.0f, 19.0f)
            path.curveToRelative(0.67f, 0.0f, 1.27f, -0.33f, 1.63f, -0.84f)
            path.lineTo(22.0f, 12.0f)
            path.lineToRelative(-4.37f, -6.16f)
            path.close()
            VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
            val icon = builder.build()
            labelIconCache = icon
            return icon
        }

        @JvmStatic
        fun app(): ZaldaViaApp = ZaldaViaApp.instance

        @JvmStatic
        fun relativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean
        ): Int {
            // Inputs are expected in 0..359. For the opposite-facing case, +360 keeps the
            // difference non-negative: source 90 with dest 270 gives (90 - 270 + 360) % 360 = 180.
            // For the same-facing case, 90 + 270 gives 0.
            val result = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
            // The log message is built only when the tag is enabled at the first level checked.
            if (c3.c_2.L(2, "CameraOrientationUtil")) {
                a1.j_2.n(
                    destRotationDegrees,
                    sourceRotationDegrees,
                    "getRelativeImageRotation: destRotationDegrees=",
                    ", sourceRotationDegrees=",
                    ", isOppositeFacing=",
                ).append(isOppositeFacing).append(", result=").append(result)
                c3.c_2.L(3, "CameraOrientationUtil")
            }
            return result
        }

        @JvmStatic
        fun getOrCreateDatabaseWrapper(refHolder: androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder, database: SQLiteDatabase): androidx.sqlite.db.framework.FrameworkSQLiteDatabase {
            val existing = refHolder.db
            // The wrapper is reused only while it wraps the same database. Otherwise a new one
            // replaces it in refHolder.
            if (existing != null && existing.delegate == database) {
                return existing
            }
            val created = androidx.sqlite.db.framework.FrameworkSQLiteDatabase(database)
            refHolder.db = created
            return created
        }

        @JvmStatic
        fun intToBackoffPolicy(value: Int): androidx.work.BackoffPolicy = when (value) {
            // These numbers must stay in step with the values that are converted back to ints
            // elsewhere.
            0 -> androidx.work.BackoffPolicy.EXPONENTIAL
            1 -> androidx.work.BackoffPolicy.LINEAR
            else -> throw IllegalArgumentException("Could not convert " + value + " to BackoffPolicy")
        }

        @JvmStatic
        fun intToNetworkType(value: Int): Int = when (value) {
            // Stored values 0..4 map to 1..5.
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> {
                // Value 5 maps to 6 only on API 30 and later. On older releases, or for any other
                // value, the call throws.
                if (Build.VERSION.SDK_INT < 30 || value != 5) {
                    throw IllegalArgumentException("Could not convert " + value + " to NetworkType")
                }
                6
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy = when (value) {
            0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
            else -> throw IllegalArgumentException("Could not convert " + value + " to OutOfQuotaPolicy")
        }

        @JvmStatic
        fun intToState(value: Int): WorkInfo.State = when (value) {
            0 -> WorkInfo.State.ENQUEUED
            1 -> WorkInfo.State.RUNNING
            2 -> WorkInfo.State.SUCCEEDED
            3 -> WorkInfo.State.FAILED
            4 -> WorkInfo.State.BLOCKED
            5 -> WorkInfo.State.CANCELLED
            else -> throw IllegalArgumentException("Could not convert " + value + " to State")
        }

        @JvmStatic
        fun networkTypeToInt(networkType: Int): Int {
            return when (networkType - 1) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> {
                    // This is the inverse of intToNetworkType: 6 goes back to 5 only on API 30 and
                    // later.
                    if (Build.VERSION.SDK_INT < 30 || networkType != 6) {
                        throw IllegalArgumentException("Could not convert " + NetworkType.values()[networkType - 1] + " to int")
                    }
                    5
                }
            }
        }

        @JvmStatic
        fun stateToInt(state: WorkInfo.State): Int = when (state) {
            WorkInfo.State.ENQUEUED -> 0
            WorkInfo.State.RUNNING -> 1
            WorkInfo.State.SUCCEEDED -> 2
            WorkInfo.State.FAILED -> 3
            WorkInfo.State.BLOCKED -> 4
            WorkInfo.State.CANCELLED -> 5
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun readFully(source: eb.b_2, destination: ByteArray, offset: Int, length: Int) {
            val memory = source.a
            val readPosition = source.b
            // The check runs before anything is copied, so a short source throws EOFException and
            // leaves destination and the source untouched.
            if (source.c - readPosition < length) {
                throw EOFException("Not enough bytes to read a byte array of size $length.")
            }
            // arraycopy uses the backing array directly, offset by arrayOffset. Read-only or
            // array-less buffers go through duplicate(), so the original buffer's own position
            // does not move.
            if (memory.hasArray() && !memory.isReadOnly) {
                System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
            } else {
                memory.duplicate().get(destination, offset, length)
            }
            // The source advances only after a complete copy.
            source.c(length)
        }

        @JvmStatic
        fun rememberViewState(composer: Composer): ca.g_2 {
            composer.startReplaceGroup(-620741706)
            val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
            composer.startReplaceGroup(-1671771865)
            val invalid = composer.changed(view)
            var cached = composer.rememberedValue()
            // A new holder is created whenever the view changes, and otherwise the cached one is
            // reused.
            if (invalid || cached === Composer.Empty) {
                cached = ca.g_2(view)
                composer.updateRememberedValue(cached)
            }
            val result = cached as ca.g_2
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            return result
        }

        @JvmStatic
        fun rememberStateHolder(composer: Composer): h_2 {
            composer.startReplaceGroup(-796080049)
            val holder = vb.a_2.Q(arrayOf<Any>(), h_2.d, i_2.b, composer, 3072, 4) as h_2
            holder.c = composer.consume(m_2.a) as k
            composer.endReplaceGroup()
            return holder
        }

        @JvmStatic
        fun ChangePinScreen(onBack: () -> Unit, onFinished: () -> Unit, composer: Composer, changed: Int) {
            val policy = structuralEqualityPolicy<Any?>()
            composer.startRestartGroup(1243069461)
            if (((changed or (if (composer.changedInstance(onBack)) 4 else 2) or (if (composer.changedInstance(onFinished)) 32 else 16)) and 0x13) == 18 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                // Only a context that is itself MainActivity is used, and wrapped contexts give
                // null. DecryptResultSheet, by contrast, walks the wrapper chain.
                val activity: MainActivity? = if (context is MainActivity) context else null
                composer.startReplaceGroup(-1274930160)
                var token = composer.rememberedValue()
                val empty = Composer.Empty
                // The token is created once and kept across recompositions. Its identity is one of
                // the keys for the effect below.
                if (token === empty) {
                    token = Any()
                    composer.updateRememberedValue(token)
                }
                composer.endReplaceGroup()
                val pinState = if (activity != null) activity.getReaderState() else app.openpgp.card.CardLinkAvailability.UNAVAILABLE
                composer.startReplaceGroup(-1274917923)
                var currentPinSlot = composer.rememberedValue()
                if (currentPinSlot === empty) {
                    currentPinSlot = mutableStateOf("", policy)
                    composer.updateRememberedValue(currentPinSlot)
                }
                val currentPin = currentPinSlot as MutableState<Any?>
                var newPinSlot = run { composer.endReplaceGroup(); composer.startReplaceGroup(-1274916323); composer.rememberedValue() }
                if (newPinSlot === empty) {
                    newPinSlot = mutableStateOf("", policy)
                    composer.updateRememberedValue(newPinSlot)
                }
                val newPin = newPinSlot as MutableState<Any?>
                var confirmPinSlot = run { composer.endReplaceGroup(); composer.startReplaceGroup(-1274914691); composer.rememberedValue() }
                if (confirmPinSlot === empty) {
                    confirmPinSlot = mutableStateOf("", policy)
                    composer.updateRememberedValue(confirmPinSlot)
                }
                val confirmPin = confirmPinSlot as MutableState<Any?>
                var stepSlot = run { composer.endReplaceGroup(); composer.startReplaceGroup(-1274913134); composer.rememberedValue() }
                if (stepSlot === empty) {
                    stepSlot = mutableStateOf(PinEntry, policy)
                    composer.updateRememberedValue(stepSlot)
                }
                val step = stepSlot as MutableState<Any?>
                composer.endReplaceGroup()
                // tooShort is flagged only once something has been typed, for 1 to 5 characters.
                val tooShort = (newPin.value as String).length > 0 && (newPin.value as String).length < 6
                val mismatch = (confirmPin.value as String).length > 0 &&
                        (confirmPin.value as String) != (newPin.value as String)
                // Submitting needs a non-empty current PIN, a new PIN of 6 to 127 characters, and
                // a confirmation equal to the new PIN. A 128-character PIN is not flagged as too
                // short but still cannot be submitted.
                val canSubmit = if ((currentPin.value as String).length > 0) {
                    val length = (newPin.value as String).length
                    6 <= length && length < 128 && (confirmPin.value as String) == (newPin.value as String)
                } else {
                    false
                }
                composer.startReplaceGroup(-1274875747)
                val invalid = composer.changedInstance(activity) or composer.changedInstance(token)
                var effectSlot = composer.rememberedValue()
                // The effect is rebuilt whenever the activity or the token changes.
                if (invalid || effectSlot === empty) {
                    effectSlot = app.card.ui.ActivityEffectFactory(activity, token, 3)
                    composer.updateRememberedValue(effectSlot)
                }
                val effect = effectSlot as (Any?) -> Any?
                composer.endReplaceGroup()
                app.compose.bridge.MaterialCalls.DisposableEffect(Unit, effect, composer)
                Scaffold(
                    null, ComposeCalls.rememberComposableLambda(-569246759, l9.g_2(onBack, 7), composer), null, null, null, 0, 0L, 0L, null,
                    ComposeCalls.rememberComposableLambda(
                        1016595684,
                        m9.e0_2(
                            activity, pinState, step, onFinished, tooShort, mismatch, canSubmit, token, context,
                            currentPin, newPin, confirmPin
                        ),
                        composer
                    ),
                    composer, 805306416, 509
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ChangePinScreen(onBack, onFinished, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun rememberPreferences(composer: Composer): n9.h0_2 {
            composer.startReplaceGroup(-1808973442)
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            composer.startReplaceGroup(523806670)
            val invalid = composer.changed(context)
            var cached = composer.rememberedValue()
            if (invalid || cached === Composer.Empty) {
                // Mode 0 is Context.MODE_PRIVATE. The preferences wrapper is rebuilt only when the
                // context changes.
                val sharedPreferences = context.getSharedPreferences("zaldavia_prefs", 0)
                cached = n9.h0_2(sharedPreferences)
                composer.updateRememberedValue(cached)
            }
            val preferences = cached as n9.h0_2
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            return preferences
        }

        @JvmStatic
        fun StatusMessage(icon: ImageVector, message: String, inProgress: Boolean, composer: Composer, changed: Int, defaults: Int) {
            var showProgress = inProgress
            composer.startRestartGroup(980302407)
            var dirty = (if (composer.changed(icon)) 4 else 2) or changed or (if (composer.changed(message)) 32 else 16)
            val progressDefault = defaults and 4
            if (progressDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(showProgress)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (progressDefault != 0) {
                    // When bit 4 of defaults is set, inProgress is ignored and no progress is
                    // shown.
                    showProgress = false
                }
                val alignment = androidx.compose.ui.Alignment.CenterHorizontally
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val baseModifier = Modifier
                val modifier = ComposeCalls.materializeModifier(composer, baseModifier)
                val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                // The icon is larger (96 against 64) while progress is shown.
                val iconModifier = app.compose.bridge.size(baseModifier, if (showProgress) 96f else 64f)
                val tint: Long
                if (showProgress) {
                    composer.startReplaceGroup(95384189)
                    tint = ComposeCalls.colorScheme(composer).primary.value.toLong()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(95386376)
                    tint = app.compose.bridge.withAlpha(0.5f, ComposeCalls.colorScheme(composer).onSurfaceVariant).value.toLong()
                    composer.endReplaceGroup()
                }
                Icon(icon, null, iconModifier, tint, composer, (dirty and 0xe) or 0x30, 0)
                ComposeCalls.Spacer(composer, app.compose.bridge.height(baseModifier, 20f))
                Text(
                    message, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null,
                    ComposeCalls.typography(composer).bodyLarge, composer, (dirty shr 3) and 0xe, 0, 65022
                )
                composer.startReplaceGroup(95391877)
                if (showProgress) {
                    ComposeCalls.Spacer(composer, app.compose.bridge.height(baseModifier, 24f))
                    CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> StatusMessage(icon, message, showProgress, c, androidx.compose.runtime.updateChangedFlags(changed or 1), defaults) }
            }
        }

        @JvmStatic
        fun reportToStderr(message: String) {
            // Messages are written to stderr with an "SLF4J: " prefix.
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        fun PinChangeSuccess(onDone: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(-2145392918)
            val dirty = changed or (if (composer.changedInstance(onDone)) 4 else 2)
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val alignment = androidx.compose.ui.Alignment.CenterHorizontally
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val baseModifier = Modifier
                val modifier = ComposeCalls.materializeModifier(composer, baseModifier)
                val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                Icon(
                    androidx.compose.material.icons.Icons.Filled.CheckCircle, null, app.compose.bridge.size(baseModifier, 72f),
                    ComposeCalls.colorScheme(composer).primary.value.toLong(), composer, 432, 0
                )
                val text = run { ComposeCalls.Spacer(composer, app.compose.bridge.height(baseModifier, 16f)); ComposeCalls.stringResource(R.string.card_pin_change_success, composer) }
                val style = ComposeCalls.typography(composer).titleMedium
                Text(text, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65022)
                ComposeCalls.Spacer(composer, app.compose.bridge.height(baseModifier, 24f))
                Button(onDone, null, false, null, null, null, null, null, v0_2.i, composer, (dirty and 0xe) or 0x30000000, 510)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> PinChangeSuccess(onDone, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun roundToIntOffset(offset: Long): Long {
            val x = Math.round(androidx.compose.ui.geometry.Offset(offset).x)
            // This uses the same layout as packInts, with each float coordinate rounded to the
            // nearest Int first.
            return (Math.round(androidx.compose.ui.geometry.Offset(offset).y).toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        @JvmStatic
        fun SectionHeader(text: String, composer: Composer, changed: Int) {
            composer.startRestartGroup(1708672778)
            val dirty = changed or (if (composer.changed(text)) 4 else 2)
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val style = ComposeCalls.typography(composer).bodyMedium
                val color = ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                Text(
                    text, app.compose.bridge.padding(Modifier, 0.0f, 8f, 1), color, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, style, composer, (dirty and 0xe) or 0x30, 0, 65528
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> SectionHeader(text, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun ErrorContent(message: String, onAction: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(1549570962)
            val dirty = changed or (if (composer.changed(message)) 4 else 2)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val alignment = androidx.compose.ui.Alignment.CenterHorizontally
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val baseModifier = Modifier
                val modifier = ComposeCalls.materializeModifier(composer, baseModifier)
                val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                Icon(
                    t1.d_2.p0(), null, app.compose.bridge.size(baseModifier, 64f),
                    ComposeCalls.colorScheme(composer).error.value.toLong(), composer, 432, 0
                )
                ComposeCalls.Spacer(composer, app.compose.bridge.height(baseModifier, 16f))
                Text(
                    message, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null,
                    ComposeCalls.typography(composer).bodyLarge, composer, dirty and 0xe, 0, 65022
                )
                ComposeCalls.Spacer(composer, app.compose.bridge.height(baseModifier, 24f))
                Button(onAction, null, false, null, null, null, null, null, v0_2.j, composer, 805306374, 510)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ErrorContent(message, onAction, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun DecryptResultSheet(state: q9.b0_2, onDismiss: () -> Unit, composer: Composer, changed: Int) {
            val policy = structuralEqualityPolicy<Any?>()
            composer.startRestartGroup(-895606876)
            val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changedInstance(onDismiss)) 32 else 16)
            if ((dirty and 0x13) != 18 || !composer.skipping) {
                val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                val sheetState = ChoiceCalls.rememberModalBottomSheetState({ true }, composer, 6, 2)
                // Walks the wrapper chain to find the hosting activity.
                var current: Context = context
                var activity: MainActivity? = null
                while (true) {
                    if (current is MainActivity) {
                        activity = current
                        break
                    }
                    // The walk stops at the first context that is not a ContextWrapper, leaving
                    // activity null when no MainActivity is found.
                    if (current !is ContextWrapper) {
                        break
                    }
                    current = current.baseContext
                }
                val bytes = state.I
                val file = state.J
                val name = state.M
                composer.startReplaceGroup(1436392738)
                val fileName = name ?: ComposeCalls.stringResource(R.string.result_file_decrypt_default_filename, composer)
                composer.endReplaceGroup()
                // Bytes take priority over the file when both are present; with neither, the size
                // is 0.
                val size = if (bytes != null) bytes.size.toLong() else if (file != null) file.length() else 0L
                composer.startReplaceGroup(1436412582)
                val invalid = composer.changed(bytes) or composer.changed(file)
                var preview = composer.rememberedValue()
                val empty = Composer.Empty
                if (invalid || preview === empty) {
                    preview = if (bytes != null) {
                        // Bytes give a preview only when decoding and re-encoding with the same
                        // charset reproduces them exactly. A failed decode or an empty string
                        // gives null.
                        val decoded = runCatching { String(bytes, Charsets.UTF_8) }.getOrNull()
                        if (decoded != null && decoded.length > 0) {
                            val encoded = decoded.toByteArray(Charsets.UTF_8)
                            if (Arrays.equals(encoded, bytes)) decoded else null
                        } else {
                            null
                        }
                    } else if (file != null) {
                        runCatching {
                            // The preview reads at most 65536 bytes with a single read call. A
                            // read that returns 0 or less gives no preview, as does an empty file.
                            val limit = Math.min(file.length(), 65536L).toInt()
                            if (limit <= 0) {
                                null
                            } else {
                                val buffer = ByteArray(limit)
                                // use closes the stream even when read throws, and the surrounding
                                // runCatching turns any failure into a null preview rather than an
                                // error.
                                var read = FileInputStream(file).use { it.read(buffer) }
                                if (read > 0) {
                                    // Drops a UTF-8 sequence cut off at the end of the buffer.
                                    var dropped = 0
                                    // Bytes of the form 10xxxxxx are UTF-8 continuation bytes. Up
                                    // to four of them are dropped from the end, and then a
                                    // trailing lead byte (high bit set) is dropped as well. For
                                    // example, a buffer ending in E2 82 loses the 82 in the loop
                                    // and the E2 through end = read - 1.
                                    while (read > 0 && dropped < 4 && (buffer[read - 1].toInt() and 0xc0) == 128) {
                                        read--
                                        dropped++
                                    }
                                    // Plain ASCII bytes have the high bit clear, so a buffer that
                                    // ends in one keeps all its bytes.
                                    val end = if (read > 0 && (buffer[read - 1].toInt() and 0x80) != 0) read - 1 else read
                                    val text = String(buffer, 0, end, Charsets.UTF_8)
                                    if (!text.contains('\ufffd')) text else null
                                } else {
                                    null
                                }
                            }
                        }.getOrNull()
                    } else {
                        null
                    }
                    composer.updateRememberedValue(preview)
                }
                var decodedText = preview as String?
                composer.endReplaceGroup()
                // Previews of 5000 characters or more are not passed on as shortText; decodedText
                // still carries them.
                val shortText = if (decodedText != null && decodedText.length < 5000) decodedText else null
                // For file results the full text is read again, but only for files of 1 to 1048576
                // bytes. A 1048577-byte file gives null. For byte results decodedText stays the
                // cached preview.
                if (bytes == null) {
                    decodedText = if (file != null) {
                        val length = file.length()
                        if (1L <= length && length < 1048577L) {
                            runCatching { file.readText(Charsets.UTF_8) }.getOrNull()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                composer.startReplaceGroup(1436438410)
                var modeSlot = composer.rememberedValue()
                if (modeSlot === empty) {
                    modeSlot = mutableStateOf(q9.z_2.a, policy)
                    composer.updateRememberedValue(modeSlot)
                }
                val modeState = modeSlot as MutableState<Any?>
                composer.endReplaceGroup()
                val scopeSlot = composer.rememberedValue()
                val coroutineScope =
                    ((if (scopeSlot === empty) androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(androidx.compose.runtime.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext, composer)).also { composer.updateRememberedValue(it) } else scopeSlot) as androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller).coroutineScope
                composer.startReplaceGroup(1436446886)
                var firstFlagSlot = composer.rememberedValue()
                if (firstFlagSlot === empty) {
                    firstFlagSlot = mutableStateOf(false, policy)
                    composer.updateRememberedValue(firstFlagSlot)
                }
                val firstFlag = firstFlagSlot as MutableState<Any?>
                var secondFlagSlot = run { composer.endReplaceGroup(); composer.startReplaceGroup(1436448582); composer.rememberedValue() }
                if (secondFlagSlot === empty) {
                    secondFlagSlot = mutableStateOf(false, policy)
                    composer.updateRememberedValue(secondFlagSlot)
                }
                val secondFlag = secondFlagSlot as MutableState<Any?>
                var saveSlot = run { composer.endReplaceGroup(); composer.startReplaceGroup(1436457559); composer.rememberedValue() }
                if (saveSlot === empty) {
                    saveSlot = mutableStateOf(a0_2.g("decrypt"), policy)
                    composer.updateRememberedValue(saveSlot)
                }
                val saveState = saveSlot as MutableState<Any?>
                composer.endReplaceGroup()
                val saveResult = a.a_2.x0(saveState.value as r_2, composer)
                val saving = saveResult is ca.p_2
                a.a_2.y("decrypt", composer, 6)
                val cancelledMessage = ComposeCalls.stringResource(R.string.save_cancelled, composer)
                composer.startReplaceGroup(1436468820)
                val resultChanged = composer.changed(saveResult) or composer.changed(cancelledMessage)
                var effectSlot = composer.rememberedValue()
                if (resultChanged || effectSlot === empty) {
                    effectSlot = p3_2(saveResult, cancelledMessage, modeState, null, 0)
                    composer.updateRememberedValue(effectSlot)
                }
                val effect = effectSlot as (Any?, Any?) -> Any?
                composer.endReplaceGroup()
                ComposeCalls.LaunchedEffect(saveResult, effect, composer)
                ChoiceCalls.ModalBottomSheet(
                    onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    ComposeCalls.rememberComposableLambda(
                        -326908159,
                        r3_2(
                            state, shortText, activity, fileName, file, context, bytes, saving, saveResult,
                            coroutineScope, decodedText, onDismiss, size, modeState, saveState, firstFlag, secondFlag
                        ),
                        composer
                    ),
                    composer, (dirty shr 3) and 0xe
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> DecryptResultSheet(state, onDismiss, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun packInts(x: Int, y: Int): Long {
            // x fills the high 32 bits and y the low 32. The mask stops a negative y from
            // sign-extending over x: x = 1, y = -1 gives 0x00000001FFFFFFFF.
            return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int = when (rotation) {
            // This maps surface rotation constants 0..3 to degrees in 90-degree steps. Any other
            // value throws.
            0 -> 0
            1 -> 90
            2 -> 180
            3 -> 270
            else -> throw IllegalArgumentException("Unsupported surface rotation: " + rotation)
        }

        /**
         * Parses an unsigned decimal number; returns null for bad input or overflow.
         */
        @JvmStatic
        fun parseUInt(text: String): UInt? {
            checkRadix(10)
            val length = text.length
            if (length == 0) {
                return null
            }
            var result = 0
            val first = text[0]
            var index: Int
            // A leading character below '0' is accepted only as '+' with at least one digit after
            // it. So "+7" gives 7, while "-7" and "+" give null.
            if (first < '0') {
                index = 1
                if (length == 1 || first != '+') {
                    return null
                }
            } else {
                index = 0
            }
            var limit = 119304647
            while (index < length) {
                // Character.digit also accepts non-ASCII Unicode decimal digits, and those are
                // parsed as their digit values.
                val digit = Character.digit(text[index].code, 10)
                if (digit < 0) {
                    return null
                }
                // The first limit is a preliminary bound. Once result passes it, the exact bound
                // takes over, and a result past that is rejected, because multiplying by 10 would
                // overflow.
                if (Integer.compareUnsigned(result, limit) > 0) {
                    if (limit != 119304647) {
                        return null
                    }
                    // Unsigned division of -1 gives the largest 32-bit value divided by 10, that
                    // is 429496729.
                    limit = Integer.divideUnsigned(-1, 10)
                    if (Integer.compareUnsigned(result, limit) > 0) {
                        return null
                    }
                }
                val shifted = result * 10
                result = digit + shifted
                // The multiply cannot wrap once the bound check passes, but adding the digit still
                // can. A wrapped sum compares below shifted, so 429496729 * 10 + 6 wraps and
                // "4294967296" returns null, while "4294967295" parses.
                if (Integer.compareUnsigned(result, shifted) < 0) {
                    return null
                }
                index++
            }
            return result.toUInt()
        }

        /**
         * Parses an unsigned decimal number; returns null for bad input or overflow.
         */
        @JvmStatic
        fun parseULong(text: String): ULong? {
            checkRadix(10)
            val length = text.length
            if (length == 0) {
                return null
            }
            var index = 0
            val first = text[0]
            if (first < '0') {
                index = 1
                if (length == 1 || first != '+') {
                    return null
                }
            }
            val radix = 10L
            var result = 0L
            var limit = 512409557603043100L
            while (index < length) {
                val digit = Character.digit(text[index].code, 10)
                if (digit < 0) {
                    return null
                }
                if (java.lang.Long.compareUnsigned(result, limit) > 0) {
                    if (limit != 512409557603043100L) {
                        return null
                    }
                    // This is the unsigned 64-bit maximum divided by 10, that is
                    // 1844674407370955161. The largest accepted input is "18446744073709551615".
                    limit = java.lang.Long.divideUnsigned(-1L, radix)
                    if (java.lang.Long.compareUnsigned(result, limit) > 0) {
                        return null
                    }
                }
                val shifted = result * radix
                // The digit is 0..9 here, so the mask leaves it unchanged.
                result = (digit.toLong() and 0xffffffffL) + shifted
                // As with parseUInt, adding the last digit can wrap past the maximum. A sum that
                // compares below shifted means overflow.
                if (java.lang.Long.compareUnsigned(result, shifted) < 0) {
                    return null
                }
                index++
            }
            return result.toULong()
        }

        @JvmStatic
        fun KeySelectionRow(
            entity: PGPKeyEntity,
            selected: Boolean,
            includedBy: String?,
            onToggle: (Boolean) -> Unit,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-1238708967)
            val dirty = changed or (if (composer.changed(entity)) 4 else 2) or (if (composer.changed(selected)) 32 else 16) or
                    (if (composer.changed(includedBy)) 256 else 128) or (if (composer.changedInstance(onToggle)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val rowModifier = app.compose.bridge.padding(
                    app.compose.bridge.toggleable(
                        app.compose.bridge.fillMaxWidth(),
                        selected, includedBy == null, androidx.compose.ui.semantics.Role.Checkbox, onToggle
                    ),
                    0.0f, 4f, 1
                )
                val alignment = androidx.compose.ui.Alignment.CenterVertically
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val rowKeyHash = composer.compoundKeyHash
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized = ComposeCalls.materializeModifier(composer, rowModifier)
                val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setCompositeKeyHash)
                }
                val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
                ComposeCalls.set(composer, rowMaterialized, setModifier)
                Checkbox(selected, null, null, includedBy == null, null, composer, ((dirty shr 3) and 0xe) or 0x30, 52)
                val baseModifier = Modifier
                ComposeCalls.Spacer(composer, app.compose.bridge.width(baseModifier, 12f))
                val weight = 1.0f
                if (!(1.0f > 0.0)) {
                    val message = "invalid weight " + 1.0f + "; must be greater than zero"
                    throw IllegalArgumentException(message.toString())
                }
                val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = ComposeCalls.materializeModifier(composer, element)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                ComposeCalls.set(composer, columnLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, columnMaterialized, setModifier)
                var userName = entity.userName
                // The display name falls back from userName to userEmail and then to userID.
                if (userName.isBlank()) {
                    userName = entity.userEmail
                    if (userName.isBlank()) {
                        userName = entity.userID
                    }
                }
                val typography = MaterialTheme
                Text(
                    userName, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    ComposeCalls.typography(composer).bodyLarge, composer, 0, 3120, 55294
                )
                // The email and the short fingerprint are joined with a middle dot only when the
                // email is non-empty.
                val subtitle = if (entity.userEmail.length > 0) {
                    entity.userEmail + " \u00b7 " + entity.shortFingerprint
                } else {
                    entity.shortFingerprint
                }
                val subtitleStyle = ComposeCalls.typography(composer).bodySmall
                val colors = MaterialTheme
                Text(
                    subtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    subtitleStyle, composer, 0, 3120, 55290
                )
                composer.startReplaceGroup(124452401)
                // The "included by" note appears only when includedBy is given.
                if (includedBy != null) {
                    val note = ComposeCalls.stringResource(R.string.provider_review_included_format, arrayOf<Any>(includedBy), composer)
                    val noteStyle = ComposeCalls.typography(composer).labelSmall
                    Text(
                        note, null, ComposeCalls.colorScheme(composer).primary.value.toLong(), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        noteStyle, composer, 0, 3120, 55290
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(124465051)
                if (entity.isExpired) {
                    val badge = ComposeCalls.stringResource(R.string.key_card_expired_badge, composer)
                    val badgeStyle = ComposeCalls.typography(composer).labelSmall
                    Text(
                        badge, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        badgeStyle, composer, 0, 0, 65530
                    )
                }
                composer.endReplaceGroup()
                composer.endNode()
                ComposeCalls.Spacer(composer, app.compose.bridge.width(baseModifier, 8f))
                app.keyscan.ui.AppUtils.TrustBadge(entity.trustLevel, null, 18f, null, composer, 384, 10)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> KeySelectionRow(entity, selected, includedBy, onToggle, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun ReviewItem(text: String, warning: Boolean, composer: Composer, changed: Int) {
            composer.startRestartGroup(247225373)
            val dirty = changed or (if (composer.changed(text)) 4 else 2)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val rowModifier = app.compose.bridge.padding(app.compose.bridge.fillMaxWidth(), 0.0f, 4f, 1)
                val alignment = androidx.compose.ui.Alignment.CenterVertically
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = ComposeCalls.materializeModifier(composer, rowModifier)
                val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, rowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                val baseModifier = Modifier
                if (warning) {
                    composer.startReplaceGroup(-2108053735)
                    app.keyscan.ui.AppUtils.TrustBadge(TrustLevel.DONT_USE, null, 20f, null, composer, 3462, 2)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2107949017)
                    val icon = t1.f_2.z()
                    val tint = ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                    Icon(icon, null, app.compose.bridge.size(baseModifier, 20f), tint, composer, 432, 0)
                    composer.endReplaceGroup()
                }
                ComposeCalls.Spacer(composer, app.compose.bridge.width(baseModifier, 12f))
                Text(
                    text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    ComposeCalls.typography(composer).bodyMedium, composer, dirty and 0xe, 0, 65534
                )
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ReviewItem(text, warning, c, androidx.compose.runtime.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Waits for a main-pass pointer event of the matching type whose changes are all
         * pressed and unconsumed, and returns its first change.
         */
        @JvmStatic
        suspend fun awaitPressChange(scope: androidx.compose.ui.input.pointer.AwaitPointerEventScope): androidx.compose.ui.input.pointer.PointerInputChange {
            // The loop keeps awaiting main-pass events until one qualifies. An event that fails
            // any check is skipped and the next one is awaited.
            while (true) {
                val event = scope.awaitPointerEvent(androidx.compose.ui.input.pointer.PointerEventPass.Main) as androidx.compose.ui.input.pointer.PointerEvent
                if ((event.c and 0x42) != 0) {
                    val changes = event.a as List<*>
                    var allPressed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index] as androidx.compose.ui.input.pointer.PointerInputChange
                        if (change.b() || change.h || !change.d) {
                            allPressed = false
                            break
                        }
                    }
                    // The first change is returned only when every change in the event passed the
                    // checks.
                    if (allPressed) {
                        return changes[0] as androidx.compose.ui.input.pointer.PointerInputChange
                    }
                }
            }
        }

        @JvmStatic
        fun createDefaultExecutor(isTaskExecutor: Boolean): ExecutorService {
            val factory = object : java.util.concurrent.ThreadFactory { private val threadCount = java.util.concurrent.atomic.AtomicInteger(0); override fun newThread(runnable: Runnable) = Thread(runnable, (if (isTaskExecutor) "WM.task-" else "androidx.work-") + threadCount.incrementAndGet()) }
            // The pool size is processors - 1 clamped to 2..4. So 1 or 2 CPUs give 2 threads, 4
            // CPUs give 3, and 8 or more give 4.
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }

        /**
         * Copies from [source] into [destination] up to [limit] bytes, then closes
         * [destination] and returns the copied count.
         */
        @JvmStatic
        suspend fun copyAndClose(source: io.ktor.utils.io.k, destination: io.ktor.utils.io.m_2, limit: Long): Long {
            val copied = (vb.a_2.A(source, destination, limit) as Number).toLong()
            // destination is closed only when the copy returns normally. An exception from the
            // copy leaves it open.
            destination.a(null)
            return copied
        }
    }
}
