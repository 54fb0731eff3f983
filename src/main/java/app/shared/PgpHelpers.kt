/*
 * Gathers unrelated helpers: an abstract base whose one concrete method, isValid, defers to the
 * subclass's validate, and a companion of static functions and mutable process-wide fields. The
 * companion covers index checks, a byte round trip for trigger sets, serial descriptor builders,
 * hex key id and fingerprint normalization, integer converters for policy, network type and state
 * values, decimal parsers, coordinate packing, cached vector icons and several composable screens.
 * Each icon function fills its own cache field on first call, and obtainTextMeasurer shares its
 * last result through q1.b_2.h. Bytes from serializeTriggers are meant to be read back by
 * deserializeUriSet. The composables share one pattern: fold dirty flags, then either call
 * composer.O() or emit content, then store an object built from the same arguments in the d field
 * of the scope from composer.t().
 */
package app.shared

import app.compose.runtime.c1_2
import app.compose.runtime.p_2
import app.compose.runtime.w0_2
import app.share.l0_2
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import util.collections.l_2
import app.batchsave.a0_2
import app.batchsave.f0_2
import app.batchsave.r_2
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import f1.m1_2
import app.keys2.i2_2
import app.keys2.j2_2
import app.keys2.u1
import g6.b0_2
import g6.d0_2
import g6.y_2
import app.ui.e0_2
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
import kotlin.jvm.internal.u_2
import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import m2.n_2
import app.card.ui.r1_2
import app.card.ui.v0_2
import app.pgp.g1_2
import app.decrypt2.p3_2
import app.decrypt2.r3_2
import app.decrypt2.w5_2
import app.pairing2.g_2
import t2.r0_2
import t3.h0_2
import app.dorlelor.f1_2
import app.compat.s_2
import w1.a4_2
import w1.c5_2
import w1.e1_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.o6_2
import w1.q0_2
import w1.z6_2
import z2.e_2
import z2.f_2
import z2.g0_2

/**
 * Subclasses implement the eight abstract members; the companion below holds state and functions
 * that need no subclass instance.
 */
abstract class PgpHelpers {
    /**
     * True only when validate returns 0 for the same three arguments; any non-zero result,
     * whatever it means in the subclass, gives false.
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

        /**
         * Each of the four icon cache fields starts null and is filled by its matching icon
         * function on that function's first call; later calls return the stored object.
         */
        @JvmField
        var labelIconCache: f_2? = null

        @JvmField
        var blockIconCache: f_2? = null

        @JvmField
        var clearIconCache: f_2? = null

        @JvmField
        var contactlessIconCache: f_2? = null

        /**
         * Accepts 0 through size inclusive, so an index equal to the size passes: with size 3,
         * index 3 passes while 4 or -1 throws IndexOutOfBoundsException, with both numbers in the
         * message.
         */
        @JvmStatic
        fun checkPositionIndex(i2: Int, i3: Int) {
            if (i2 < 0 || i2 > i3) {
                throw IndexOutOfBoundsException(f4.a_2.g(i2, i3, "index: ", ", size: "))
            }
        }

        /**
         * Unlike checkPositionIndex, the upper bound is exclusive: with size 3 only 0, 1 and 2
         * pass, and a size of 0 rejects every index.
         */
        @JvmStatic
        fun checkElementIndex(i2: Int, i3: Int) {
            if (i2 < 0 || i2 >= i3) {
                throw IndexOutOfBoundsException(f4.a_2.g(i2, i3, "index: ", ", size: "))
            }
        }

        /**
         * Bounds are checked before order. With fromIndex -1 and toIndex 0,
         * IndexOutOfBoundsException is thrown. With fromIndex 4, toIndex 2 and size 5, the bounds
         * test passes and IllegalArgumentException follows. fromIndex equal to toIndex is an
         * allowed empty range.
         */
        @JvmStatic
        fun checkRangeIndices(i2: Int, i3: Int, i4: Int) {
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
                throw IllegalArgumentException(f4.a_2.g(i2, i3, "fromIndex: ", " > toIndex: "))
            }
        }

        /**
         * Writes the trigger count followed by each trigger's URI and descendants flag.
         */
        @JvmStatic
        fun serializeTriggers(triggers: Set<g6.e_2>): ByteArray {
            // An empty set gives a zero-length array rather than a stream holding a count of zero.
            // deserializeUriSet recognises exactly that empty array and returns an empty set, so
            // the round trip holds for empty input too.
            if (triggers.isEmpty()) {
                return ByteArray(0)
            }
            var bytesArray = ByteArray(0)
            val baos = ByteArrayOutputStream()
            baos.use {
                // Fields go in a fixed order: an Int count, then for each trigger the string form
                // of trigger.a via writeUTF and the flag trigger.b. deserializeUriSet reads them
                // back in the same order, so any change here must be mirrored there. writeUTF
                // throws UTFDataFormatException for a string longer than 65535 encoded bytes.
                ObjectOutputStream(baos).use { s ->
                    s.writeInt(triggers.size)
                    for (trigger in triggers) {
                        s.writeUTF(trigger.a.toString())
                        s.writeBoolean(trigger.b)
                    }
                }
                // The bytes are taken only after the inner use block has closed the
                // ObjectOutputStream, which flushes its buffered block data; reading them inside
                // that block could miss the tail of the stream.
                bytesArray = baos.toByteArray()
            }
            return bytesArray
        }

        /**
         * Reads triggers in the format written by [serializeTriggers].
         */
        @JvmStatic
        fun deserializeUriSet(bytesArray: ByteArray): LinkedHashSet<g6.e_2> {
            // A LinkedHashSet keeps the triggers in the order they were written.
            val uris = LinkedHashSet<g6.e_2>()
            if (bytesArray.isEmpty()) {
                // Empty is an accepted value for this array. Return an empty set, and not error out.
                return uris
            }
            val bais = ByteArrayInputStream(bytesArray)
            bais.use {
                try {
                    // The entry count comes from the stream itself and is not bounded. A count
                    // larger than the entries actually present makes a later read throw
                    // EOFException, which is an IOException and lands in the catch below.
                    ObjectInputStream(bais).use { s ->
                        val uriCount = s.readInt()
                        for (i2 in 0 until uriCount) {
                            val uri = Uri.parse(s.readUTF())
                            val isTriggerOnDescendants = s.readBoolean()
                            // The constructor takes the descendants flag first and the Uri second,
                            // the reverse of the order in which they are read.
                            uris.add(g6.e_2(isTriggerOnDescendants, uri))
                        }
                    }
                } catch (exception: IOException) {
                    // Any IOException, including a bad stream header or truncated data, is only
                    // printed. Entries added before the failure stay in the returned set, so
                    // corrupt input can yield a partial set rather than an error.
                    exception.printStackTrace()
                }
            }
            return uris
        }

        /**
         * Returns the encoder as a JSON encoder, or fails if it belongs to another format.
         */
        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): qc.b_2 = encoder as? qc.b_2 ?: error(
            "This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${encoder::class}"
        )

        /**
         * Returns the decoder as a JSON decoder, or fails if it belongs to another format.
         */
        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): kotlinx.serialization.json.f_2 =
            decoder as? kotlinx.serialization.json.f_2 ?: error(
                "This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${decoder::class}"
            )

        /**
         * Fails with the blank-name message when l_2.x0 reports true for the name, then lets
         * builderAction fill a fresh oc.a_2. The kind is always oc.i_2.f. The element count is
         * read from sdBuilder.c only after builderAction has run, so every element added there is
         * counted. The vararg type parameters pass through hb.k.C1.
         */
        @JvmStatic
        fun buildClassSerialDescriptor(
            serialName: String,
            vararg typeParameters: SerialDescriptor,
            builderAction: tb.c_2
        ): oc.g_2 {
            require(!l_2.x0(serialName)) { "Blank serial names are prohibited" }
            val sdBuilder = oc.a_2(serialName)
            builderAction.invoke(sdBuilder)
            return oc.g_2(
                serialName,
                oc.i_2.f,
                sdBuilder.c.size,
                hb.k.C1(typeParameters),
                sdBuilder
            )
        }

        /**
         * Same steps as buildClassSerialDescriptor with a caller-chosen kind, except that oc.i_2.f
         * is refused with IllegalArgumentException pointing at buildClassSerialDescriptor. Both
         * require checks run before builderAction, so a refused name or kind never reaches the
         * builder.
         */
        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: zb.r_2,
            vararg typeParameters: SerialDescriptor,
            builderAction: tb.c_2
        ): oc.g_2 {
            require(!l_2.x0(serialName)) { "Blank serial names are prohibited" }
            require(kind != oc.i_2.f) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = oc.a_2(serialName)
            builderAction.invoke(sdBuilder)
            return oc.g_2(
                serialName,
                kind,
                sdBuilder.c.size,
                hb.k.C1(typeParameters),
                sdBuilder
            )
        }

        /**
         * Like buildSerialDescriptor but runs no builder action, so the element count is whatever
         * sdBuilder.c holds on a freshly made oc.a_2.
         */
        @JvmStatic
        fun createSerialDescriptor(
            serialName: String,
            kind: zb.r_2,
            vararg typeParameters: SerialDescriptor,
        ): oc.g_2 {
            require(!l_2.x0(serialName)) { "Blank serial names are prohibited" }
            require(kind != oc.i_2.f) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = oc.a_2(serialName)
            return oc.g_2(
                serialName,
                kind,
                sdBuilder.c.size,
                hb.k.C1(typeParameters),
                sdBuilder
            )
        }

        /**
         * Refuses a name that collides with one derived from the keys of
         * kotlinx.serialization.internal.s_2.a, and otherwise returns an r_2 of kind oc.e_2.n.
         */
        @JvmStatic
        fun checkSerialName(serialName: String): kotlinx.serialization.internal.r_2 {
            val kind = oc.e_2.n
            require(!l_2.x0(serialName)) { "Blank serial names are prohibited" }
            // For each map key, the name from type.a() is mapped through s_2.a. serialName
            // conflicts if it equals that result, or "kotlin." followed by it, ignoring case: if a
            // key yields "Foo", then both "kotlin.foo" and "FOO" are refused. firstOrNull stops at
            // the first match, and type.a()!! throws if a key has no name.
            @Suppress("UNCHECKED_CAST")
            val type = (kotlinx.serialization.internal.s_2.a as Map<KClass<*>, *>).keys.firstOrNull { type ->
                val name = type.a()!!
                val builtinName = kotlinx.serialization.internal.s_2.a(name)
                serialName.equals("kotlin.$builtinName", ignoreCase = true) ||
                        serialName.equals(builtinName, ignoreCase = true)
            }
            // The message lambda is evaluated only when type is non-null, so the type!! inside it
            // cannot throw.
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
            // Casts to kotlin.jvm.internal.c_2, so any other KClass implementation throws
            // ClassCastException before c() is reached.
            return (kc as kotlin.jvm.internal.c_2).c()
        }

        @JvmStatic
        fun getBoxedJavaClass(kc: KClass<*>): Class<*> {
            val result = (kc as kotlin.jvm.internal.c_2).c()
            // Non-primitive classes return unchanged. Primitives are swapped for their wrapper by
            // name, so a class named "int" gives Integer and "void" gives Void. The else branch
            // returns any other primitive name unchanged.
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
        fun createKeyId(fp: String?, keyId: Long?): g1_2? {
            // Both null and 0 mean there is no key id and give null, whatever fp holds.
            if (keyId == null || keyId == 0L) return null
            // %016X pads to 16 upper-case hex digits. Formatter prints a negative Long as
            // unsigned, so -1 gives sixteen F characters and 26 gives 000000000000001A.
            val hexId = String.format(Locale.ROOT, "%016X", keyId)
            val fpNorm = normalizeFingerprint(fp)
            // The normalized fingerprint is kept as the second value only when it exists and
            // differs from the hex id; otherwise the second value is null.
            val fpOut =
                if (fpNorm != null && fpNorm != hexId) fpNorm else null
            return g1_2(hexId, fpOut)
        }

        /**
         * Takes a fingerprint, falling back to a 16-digit hex key id, and pairs it with a
         * second fingerprint when that one differs.
         */
        @JvmStatic
        fun parseKeyId(fingerprint: String?, keyIdHex: String?, otherFingerprint: String?): g1_2? {
            // fingerprint wins whenever it normalizes. keyIdHex is consulted only when
            // normalizeFingerprint gives null, which also happens for a bare 16-digit id passed as
            // fingerprint, since only 40 or 64 digits pass there.
            var keyId = normalizeFingerprint(fingerprint)
            if (keyId == null) {
                keyId = if (keyIdHex != null) {
                    // The candidate goes through l_2.E0 with "0x" and then with "0X", and is then
                    // upper-cased. Only exactly 16 characters from 0-9 and A-F are accepted, so
                    // lower-case hex passes because the check runs after upper-casing, while 15 or
                    // 17 characters make the whole call return null.
                    val candidate = l_2.E0(l_2.E0(keyIdHex, "0x"), "0X").uppercase(Locale.ROOT)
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
            // otherFingerprint is normalized the same way and attached only when it differs from
            // the chosen id; an identical or unparseable one leaves the second value null.
            val extra = normalizeFingerprint(otherFingerprint)
            val fpOut = if (extra != null && extra != keyId) extra else null
            return g1_2(keyId, fpOut)
        }

        /**
         * Strips whitespace, upper-cases the hex digits and shortens a 40- or 64-digit
         * fingerprint to 16 digits; anything else gives null.
         */
        @JvmStatic
        fun normalizeFingerprint(fp: String?): String? {
            if (fp == null) return null
            // Characters for which e0_2.U returns true are dropped before upper-casing, so the hex
            // and length tests below see only what is left.
            val stripped = buildString {
                for (c in fp) {
                    if (!e0_2.U(c)) append(c)
                }
            }.uppercase(Locale.ROOT)
            // The hex test runs after upper-casing, so lower-case input is accepted; any other
            // leftover character gives null.
            if (!stripped.all { it in '0'..'9' || it in 'A'..'F' }) return null
            // Only lengths 40 and 64 give a result, through l_2.Q0 and l_2.P0 respectively. An
            // empty string, a 16-digit key id or any other length gives null.
            return when (stripped.length) {
                40 -> l_2.Q0(16, stripped)
                64 -> l_2.P0(16, stripped)
                else -> null
            }
        }

        @JvmStatic
        fun groupKeyCounts(identity: w5_2): Map<String, Int> {
            // Counts the keys of identity.b under a grouping key chosen by identity.a. For 0 it is
            // the userName passed through l_2.R0 and lower-cased; for any other value it is
            // identityKey. With mode 0, two keys whose names differ only in case count as 2 under
            // one entry. An empty list gives an empty map.
            val counts = mutableMapOf<String, u_2>()
            for (key in identity.b) {
                val k = when (identity.a) {
                    0 -> l_2.R0(key.userName).toString().lowercase(Locale.ROOT)
                    else -> key.identityKey
                }
                // getOrPut creates a fresh u_2 counter on a grouping key's first appearance, and
                // its a field is incremented on every hit. mapValues then copies the plain counts
                // out in first-seen order.
                counts.getOrPut(k) { u_2() }.a++
            }
            return counts.mapValues { it.value.a }
        }

        /**
         * Reuses the previous or last created measurer when all inputs match, else creates
         * and remembers a new one.
         */
        @JvmStatic
        fun obtainTextMeasurer(
            previous: q1.b_2?,
            layoutDirection: f4.l_2,
            style: h0_2,
            density: f4.c_2,
            fontResolver: y3.d_2
        ): q1.b_2 {
            // The previous instance is reused only when all four inputs match it. The layout
            // direction and the font resolver must be the same objects (identity, not equality),
            // the style must be equal, and density.b() must equal the stored density's a value.
            if (previous != null && layoutDirection === previous.a && style == previous.b &&
                density.b() == previous.c.a && fontResolver === previous.d
            ) {
                return previous
            }
            // q1.b_2.h holds whichever instance any caller created last, so a second call site
            // with the same inputs gets that one instead of creating another.
            val last = q1.b_2.h
            if (last != null && layoutDirection === last.a && style == last.b &&
                density.b() == last.c.a && fontResolver === last.d
            ) {
                return last
            }
            // A new instance stores the style after g_2.K with the layout direction, and a density
            // rebuilt from density.b() and density.P() rather than the passed object.
            val resolvedStyle = g_2.K(style, layoutDirection)
            val densityValue = density.b()
            val fontScale = density.P()
            val newDensity = f4.d_2(densityValue, fontScale)
            val created = q1.b_2(layoutDirection, resolvedStyle, newDensity, fontResolver)
            // Every creation replaces the shared instance, so only the most recent one is
            // remembered.
            q1.b_2.h = created
            return created
        }

        @JvmStatic
        fun blockIcon(): f_2 {
            // The path below is built only when blockIconCache is null. After the first call the
            // same object is returned, so the path calls run once while the field stays set.
            val cached = blockIconCache
            if (cached != null) {
                return cached
            }
            val builder = e_2("Filled.Block", 24.0f, 24.0f, false, 96)
            val defaultFillType = g0_2.a
            val fill = r0_2(t2.u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 2.0f)
            path.d(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.m(4.48f, 10.0f, 10.0f, 10.0f)
            path.m(10.0f, -4.48f, 10.0f, -10.0f)
            path.l(17.52f, 2.0f, 12.0f, 2.0f)
            path.b()
            path.k(4.0f, 12.0f)
            path.e(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
            path.e(1.85f, 0.0f, 3.55f, 0.63f, 4.9f, 1.69f)
            path.i(5.69f, 16.9f)
            path.d(4.63f, 15.55f, 4.0f, 13.85f, 4.0f, 12.0f)
            path.b()
            path.k(12.0f, 20.0f)
            path.e(-1.85f, 0.0f, -3.55f, -0.63f, -4.9f, -1.69f)
            path.i(18.31f, 7.1f)
            path.d(19.37f, 8.45f, 20.0f, 10.15f, 20.0f, 12.0f)
            path.e(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f)
            path.b()
            e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            blockIconCache = icon
            return icon
        }

        @JvmStatic
        fun clearIcon(): f_2 {
            // Same caching as blockIcon, using clearIconCache and the name "Filled.Clear".
            val cached = clearIconCache
            if (cached != null) {
                return cached
            }
            val builder = e_2("Filled.Clear", 24.0f, 24.0f, false, 96)
            val defaultFillType = g0_2.a
            val fill = r0_2(t2.u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.d(19.0f, 6.41f, 17.59f, 5.0f)
            path.i(12.0f, 10.59f)
            path.i(6.41f, 5.0f)
            path.i(5.0f, 6.41f)
            path.i(10.59f, 12.0f)
            path.i(5.0f, 17.59f)
            path.i(6.41f, 19.0f)
            path.i(12.0f, 13.41f)
            path.i(17.59f, 19.0f)
            path.i(19.0f, 17.59f)
            path.i(13.41f, 12.0f)
            path.b()
            e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            clearIconCache = icon
            return icon
        }

        @JvmStatic
        fun contactlessIcon(): f_2 {
            // Same caching as blockIcon, using contactlessIconCache. The path here is made of four
            // closed parts, each ended by path.b().
            val cached = contactlessIconCache
            if (cached != null) {
                return cached
            }
            val builder = e_2("Filled.Contactless", 24.0f, 24.0f, false, 96)
            val defaultFillType = g0_2.a
            val fill = r0_2(t2.u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 2.0f)
            path.d(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.e(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
            path.m(10.0f, -4.48f, 10.0f, -10.0f)
            path.d(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
            org.bouncycastle.jcajce.provider.digest.a_2.s(path, 8.46f, 14.45f, 7.1f, 13.83f)
            path.e(0.28f, -0.61f, 0.41f, -1.24f, 0.4f, -1.86f)
            path.e(-0.01f, -0.63f, -0.14f, -1.24f, -0.4f, -1.8f)
            path.j(1.36f, -0.63f)
            path.e(0.35f, 0.75f, 0.53f, 1.56f, 0.54f, 2.4f)
            path.d(9.01f, 12.8f, 8.83f, 13.64f, 8.46f, 14.45f)
            path.b()
            path.k(11.53f, 16.01f)
            path.j(-1.3f, -0.74f)
            path.e(0.52f, -0.92f, 0.78f, -1.98f, 0.78f, -3.15f)
            path.e(0.0f, -1.19f, -0.27f, -2.33f, -0.8f, -3.4f)
            path.j(1.34f, -0.67f)
            path.e(0.64f, 1.28f, 0.96f, 2.65f, 0.96f, 4.07f)
            path.d(12.51f, 13.55f, 12.18f, 14.86f, 11.53f, 16.01f)
            path.b()
            path.k(14.67f, 17.33f)
            path.j(-1.35f, -0.66f)
            path.e(0.78f, -1.6f, 1.18f, -3.18f, 1.18f, -4.69f)
            path.e(0.0f, -1.51f, -0.4f, -3.07f, -1.18f, -4.64f)
            path.j(1.34f, -0.67f)
            path.d(15.56f, 8.45f, 16.0f, 10.23f, 16.0f, 11.98f)
            path.d(16.0f, 13.72f, 15.56f, 15.52f, 14.67f, 17.33f)
            path.b()
            e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
            contactlessIconCache = icon
            return icon
        }

        @JvmStatic
        fun labelIcon(): f_2 {
            // Same caching as blockIcon, using labelIconCache.
            val cached = labelIconCache
            if (cached != null) {
                return cached
            }
            // Unlike the other three icons, this builder gets true as its fourth argument.
            val builder = e_2("AutoMirrored.Filled.Label", 24.0f, 24.0f, true, 96)
            val defaultFillType = g0_2.a
            val fill = r0_2(t2.u_2.b)
            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(17.63f, 5.84f)
            path.d(17.27f, 5.33f, 16.67f, 5.0f, 16.0f, 5.0f)
            path.i(5.0f, 5.01f)
            path.d(3.9f, 5.01f, 3.0f, 5.9f, 3.0f, 7.0f)
            path.q(10.0f)
            path.e(0.0f, 1.1f, 0.9f, 1.99f, 2.0f, 1.99f)
            path.i(16.0f, 19.0f)
            path.e(0.67f, 0.0f, 1.27f, -0.33f, 1.63f, -0.84f)
            path.i(22.0f, 12.0f)
            path.j(-4.37f, -6.16f)
            path.b()
            e_2.a(builder, path.a, 0, fill, 14336)
            val icon = builder.b()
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
            // The opposite-facing form adds 360 before the modulo, so it stays non-negative for
            // inputs in 0..359: source 90 and dest 270 give (90 - 270 + 360) % 360 = 180. The
            // same-facing form sums, so 90 + 270 = 360 gives 0. Inputs outside 0..359 can still
            // make the first form negative, because Kotlin's % keeps the dividend's sign.
            val result = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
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
        fun getOrCreateDatabaseWrapper(refHolder: a6.e_2, database: SQLiteDatabase): a6.d_2 {
            // Returns the cached wrapper only when its a field equals the given database. Any
            // other database replaces the cached one, so alternating between two databases creates
            // a new wrapper each time.
            val existing = refHolder.a
            if (existing != null && existing.a == database) {
                return existing
            }
            val created = a6.d_2(database)
            refHolder.a = created
            return created
        }

        /**
         * 0 and 1 map to EXPONENTIAL and LINEAR; every other value throws IllegalArgumentException
         * with the value in the message.
         */
        @JvmStatic
        fun intToBackoffPolicy(value: Int): g6.a_2 = when (value) {
            0 -> g6.a_2.EXPONENTIAL
            1 -> g6.a_2.LINEAR
            else -> throw IllegalArgumentException(s_2.c("Could not convert ", value, " to BackoffPolicy"))
        }

        /**
         * Stored values 0 to 4 map to 1 to 5. Stored 5 maps to 6 only on API level 30 or later; on
         * older devices 5 throws like any other unknown value.
         */
        @JvmStatic
        fun intToNetworkType(value: Int): Int = when (value) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> {
                if (Build.VERSION.SDK_INT < 30 || value != 5) {
                    throw IllegalArgumentException(s_2.c("Could not convert ", value, " to NetworkType"))
                }
                6
            }
        }

        /**
         * 0 and 1 are the only accepted values; anything else throws IllegalArgumentException.
         */
        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): y_2 = when (value) {
            0 -> y_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            1 -> y_2.DROP_WORK_REQUEST
            else -> throw IllegalArgumentException(s_2.c("Could not convert ", value, " to OutOfQuotaPolicy"))
        }

        /**
         * Inverse of stateToInt: each of the six states round-trips, so 3 gives FAILED and FAILED
         * gives 3.
         */
        @JvmStatic
        fun intToState(value: Int): b0_2 = when (value) {
            0 -> b0_2.ENQUEUED
            1 -> b0_2.RUNNING
            2 -> b0_2.SUCCEEDED
            3 -> b0_2.FAILED
            4 -> b0_2.BLOCKED
            5 -> b0_2.CANCELLED
            else -> throw IllegalArgumentException(s_2.c("Could not convert ", value, " to State"))
        }

        /**
         * The argument first goes through s_2.i, and a result of 0 to 4 is returned unchanged. Any
         * other result is accepted only on API 30 or later and only when the original argument is
         * 6, which gives 5. On such devices intToNetworkType(5) and networkTypeToInt(6) mirror
         * each other.
         */
        @JvmStatic
        fun networkTypeToInt(networkType: Int): Int {
            return when (s_2.i(networkType)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> {
                    if (Build.VERSION.SDK_INT < 30 || networkType != 6) {
                        throw IllegalArgumentException("Could not convert " + f4.a_2.z(networkType) + " to int")
                    }
                    5
                }
            }
        }

        /**
         * The when is an expression over all six states, so adding a state to b0_2 stops this from
         * compiling until the new state is mapped.
         */
        @JvmStatic
        fun stateToInt(state: b0_2): Int = when (state) {
            b0_2.ENQUEUED -> 0
            b0_2.RUNNING -> 1
            b0_2.SUCCEEDED -> 2
            b0_2.FAILED -> 3
            b0_2.BLOCKED -> 4
            b0_2.CANCELLED -> 5
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun readFully(source: eb.b_2, destination: ByteArray, offset: Int, length: Int) {
            // The copy needs source.c minus source.b to be at least length. Otherwise EOFException
            // is thrown before any byte is copied.
            val memory = source.a
            val readPosition = source.b
            if (source.c - readPosition < length) {
                throw EOFException("Not enough bytes to read a byte array of size $length.")
            }
            // The array fast path adds arrayOffset because index 0 of a sliced or wrapped buffer
            // need not be index 0 of its backing array. Read-only buffers take the other branch,
            // because array() throws ReadOnlyBufferException on them.
            if (memory.hasArray() && !memory.isReadOnly) {
                System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
            } else {
                // duplicate() has its own position, so setting it to readPosition and reading
                // leaves the position of memory itself untouched.
                memory.duplicate().apply { position(readPosition) }.get(destination, offset, length)
            }
            // source.c(length) runs only after a successful copy; the EOFException path leaves
            // source unchanged.
            source.c(length)
        }

        /**
         * Reads a View through composer.k(AndroidCompositionLocals_androidKt.f) and keeps one
         * ca.g_2 in a composer slot. It is rebuilt only when composer.f(view) returns true or the
         * slot still holds the marker a2.l_2.a.
         */
        @JvmStatic
        fun rememberViewState(composer: p_2): ca.g_2 {
            composer.U(-620741706)
            val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
            composer.U(-1671771865)
            val invalid = composer.f(view)
            var cached = composer.K()
            if (invalid || cached === a2.l_2.a) {
                cached = ca.g_2(view)
                composer.e0(cached)
            }
            val result = cached as ca.g_2
            // Each composer.U above has one composer.p(false) here; keep the two counts equal when
            // editing.
            composer.p(false)
            composer.p(false)
            return result
        }

        @JvmStatic
        fun rememberStateHolder(composer: p_2): h_2 {
            composer.U(-796080049)
            val holder = vb.a_2.Q(arrayOf<Any>(), h_2.d, i_2.b, composer, 3072, 4) as h_2
            // holder.c is reassigned from composer.k(m_2.a) on every call, not only when vb.a_2.Q
            // first creates the holder, so it always reflects the latest value read there.
            holder.c = composer.k(m_2.a) as k
            composer.p(false)
            return holder
        }

        /**
         * Holds the current, new and confirmation PIN strings in composer slots, derives the
         * validation flags from them on every pass, and passes everything to the content built by
         * m9.e0_2. The activity is found only when the context itself is a MainActivity, unlike
         * DecryptResultSheet, which walks ContextWrapper bases; otherwise pinState falls back to
         * o8.s_2.f.
         */
        @JvmStatic
        fun ChangePinScreen(onBack: tb.a_2, onFinished: tb.a_2, composer: p_2, changed: Int) {
            val policy = w0_2.f
            composer.W(1243069461)
            // dirty folds changed together with per-argument bits from composer.h. When the masked
            // value equals 18 and composer.B() is true, only composer.O() runs and no content is
            // emitted.
            if (((changed or (if (composer.h(onBack)) 4 else 2) or (if (composer.h(onFinished)) 32 else 16)) and 0x13) == 18 &&
                composer.B()
            ) {
                composer.O()
            } else {
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val activity: MainActivity? = if (context is MainActivity) context else null
                composer.U(-1274930160)
                var token = composer.K()
                val empty = a2.l_2.a
                if (token === empty) {
                    // A plain Any() is stored once, so the same object comes back on every later
                    // pass. It goes to both the effect and the content, and a change in it, as
                    // reported by composer.h(token), is one trigger for rebuilding the effect.
                    token = Any()
                    composer.e0(token)
                }
                composer.p(false)
                val pinState = if (activity != null) activity.x() else o8.s_2.f
                composer.U(-1274917923)
                var currentPinSlot = composer.K()
                if (currentPinSlot === empty) {
                    // The three PIN slots start as empty strings and the step slot starts at
                    // r1_2.a. Each is created only while its slot holds the empty marker, so typed
                    // values survive later passes.
                    currentPinSlot = a2.d_2.N("", policy)
                    composer.e0(currentPinSlot)
                }
                val currentPin = currentPinSlot as c1_2
                var newPinSlot = org.bouncycastle.jcajce.provider.digest.a_2.f(-1274916323, composer, false)
                if (newPinSlot === empty) {
                    newPinSlot = a2.d_2.N("", policy)
                    composer.e0(newPinSlot)
                }
                val newPin = newPinSlot as c1_2
                var confirmPinSlot = org.bouncycastle.jcajce.provider.digest.a_2.f(-1274914691, composer, false)
                if (confirmPinSlot === empty) {
                    confirmPinSlot = a2.d_2.N("", policy)
                    composer.e0(confirmPinSlot)
                }
                val confirmPin = confirmPinSlot as c1_2
                var stepSlot = org.bouncycastle.jcajce.provider.digest.a_2.f(-1274913134, composer, false)
                if (stepSlot === empty) {
                    stepSlot = a2.d_2.N(r1_2.a, policy)
                    composer.e0(stepSlot)
                }
                val step = stepSlot as c1_2
                composer.p(false)
                // tooShort is true only for 1 to 5 characters, so an empty field shows no error:
                // "12345" is too short, while "" and "123456" are not.
                val tooShort = (newPin.value as String).length > 0 && (newPin.value as String).length < 6
                // mismatch also stays false while the confirmation is empty; a confirmation of
                // "1234567" against a new PIN of "123456" sets it.
                val mismatch = (confirmPin.value as String).length > 0 &&
                        (confirmPin.value as String) != (newPin.value as String)
                // canSubmit needs three things: a non-empty current PIN, a new PIN of 6 to 127
                // characters, and a confirmation equal to it. Current "0000" with new and confirm
                // both "123456" gives true. A 128-character new PIN gives false even when
                // confirmed.
                val canSubmit = if ((currentPin.value as String).length > 0) {
                    val length = (newPin.value as String).length
                    6 <= length && length < 128 && (confirmPin.value as String) == (newPin.value as String)
                } else {
                    false
                }
                composer.U(-1274875747)
                val invalid = composer.h(activity) or composer.h(token)
                var effectSlot = composer.K()
                // The m9.b_2 effect object is rebuilt when composer.h reports a change in activity
                // or token, and is then handed to a2.d_2.d together with Unit.
                if (invalid || effectSlot === empty) {
                    effectSlot = m9.b_2(activity, token, 3)
                    composer.e0(effectSlot)
                }
                val effect = effectSlot as tb.c_2
                composer.p(false)
                a2.d_2.d(Unit, effect, composer)
                z6_2.a(
                    null, i2.g_2.b(-569246759, l9.g_2(onBack, 7), composer), null, null, null, 0, 0L, 0L, null,
                    i2.g_2.b(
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
            // After the body, the scope from composer.t(), when present, receives in its d field
            // an l9.d_2 built from the same three arguments.
            val scope = composer.t()
            if (scope != null) {
                scope.d = l9.d_2(onBack, onFinished, changed, 3)
            }
        }

        /**
         * Opens the "zaldavia_prefs" file in mode 0, which is Context.MODE_PRIVATE, and wraps it
         * in n9.h0_2. The wrapper is rebuilt only when composer.f(context) reports a change or the
         * slot is still empty. Changing the name here points at a different preferences file.
         */
        @JvmStatic
        fun rememberPreferences(composer: p_2): n9.h0_2 {
            composer.U(-1808973442)
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            composer.U(523806670)
            val invalid = composer.f(context)
            var cached = composer.K()
            if (invalid || cached === a2.l_2.a) {
                val sharedPreferences = context.getSharedPreferences("zaldavia_prefs", 0)
                cached = n9.h0_2(sharedPreferences)
                composer.e0(cached)
            }
            val preferences = cached as n9.h0_2
            composer.p(false)
            composer.p(false)
            return preferences
        }

        /**
         * Emits a column with the icon, a 20f spacer, the message and, when showProgress holds, a
         * 24f spacer and an o6_2.a element. The icon modifier gets 96f with progress and 64f
         * without.
         */
        @JvmStatic
        fun StatusMessage(icon: f_2, message: String, inProgress: Boolean, composer: p_2, changed: Int, defaults: Int) {
            var showProgress = inProgress
            composer.W(980302407)
            var dirty = (if (composer.f(icon)) 4 else 2) or changed or (if (composer.f(message)) 32 else 16)
            // When bit 4 of defaults is set, dirty gets 0x180 without consulting composer.g, and
            // showProgress is forced to false before use, whatever inProgress was.
            val progressDefault = defaults and 4
            if (progressDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(showProgress)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
            } else {
                if (progressDefault != 0) {
                    showProgress = false
                }
                val alignment = m2.b_2.n
                val measurePolicy = f1.u_2.a(f1.j_2.c, alignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val baseModifier = n_2.a
                val modifier = m2.a_2.c(composer, baseModifier)
                val constructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                val iconModifier = androidx.compose.foundation.layout.c_2.m(baseModifier, if (showProgress) 96f else 64f)
                val tint: Long
                // With progress, the tint is the a color of the e1_2 read through w1.g1_2.a.
                // Without it, the tint comes from t2.u_2.b applied with 0.5f to that object's s
                // color.
                if (showProgress) {
                    composer.U(95384189)
                    tint = (composer.k(w1.g1_2.a) as e1_2).a
                    composer.p(false)
                } else {
                    composer.U(95386376)
                    tint = t2.u_2.b(0.5f, (composer.k(w1.g1_2.a) as e1_2).s)
                    composer.p(false)
                }
                a4_2.b(icon, null, iconModifier, tint, composer, (dirty and 0xe) or 0x30, 0)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 20f))
                h9_2.b(
                    message, null, 0L, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null,
                    (composer.k(n9_2.a) as m9_2).j, composer, (dirty shr 3) and 0xe, 0, 65022
                )
                composer.U(95391877)
                // The composer.U and p(false) calls around this block run whether or not the
                // progress part is emitted.
                if (showProgress) {
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 24f))
                    o6_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                // The scope object captures showProgress after the default has been applied, not
                // the raw inProgress.
                scope.d = m9.g_2(icon, message, showProgress, changed, defaults, 1)
            }
        }

        /**
         * Prefixes the message with "SLF4J: " and writes it straight to standard error.
         */
        @JvmStatic
        fun reportToStderr(message: String) {
            System.err.println("SLF4J: $message")
        }

        /**
         * Emits a column holding the f0.e_2.z() icon at 72f in the theme's a color, the
         * card_pin_change_success string, a 24f spacer and a k4_2.b button that calls onDone. Only
         * onDone contributes bits to dirty.
         */
        @JvmStatic
        fun PinChangeSuccess(onDone: tb.a_2, composer: p_2, changed: Int) {
            composer.W(-2145392918)
            val dirty = changed or (if (composer.h(onDone)) 4 else 2)
            if ((dirty and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                val alignment = m2.b_2.n
                val measurePolicy = f1.u_2.a(f1.j_2.c, alignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val baseModifier = n_2.a
                val modifier = m2.a_2.c(composer, baseModifier)
                val constructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                a4_2.b(
                    f0.e_2.z(), null, androidx.compose.foundation.layout.c_2.m(baseModifier, 72f),
                    (composer.k(w1.g1_2.a) as e1_2).a, composer, 432, 0
                )
                val text = f4.a_2.w(baseModifier, 16f, composer, R.string.card_pin_change_success, composer)
                val style = (composer.k(n9_2.a) as m9_2).h
                h9_2.b(text, null, 0L, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65022)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 24f))
                k4_2.b(onDone, null, false, null, null, null, null, null, v0_2.i, composer, (dirty and 0xe) or 0x30000000, 510)
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = u1(changed, 4, onDone)
            }
        }

        /**
         * Rounds the two floats read from the packed offset with Math.round, then puts the first
         * in the high 32 bits and the second in the low 32. Math.round rounds halves up, so 1.6f
         * and -1.5f become 2 and -1, giving 0x00000002FFFFFFFF. The mask keeps the negative low
         * half from filling the high bits.
         */
        @JvmStatic
        fun roundToIntOffset(offset: Long): Long {
            val x = Math.round(s2.c_2.d(offset))
            return (Math.round(s2.c_2.e(offset)).toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        /**
         * Draws the text with style k and color s, read through the composer, inside an a_2.m
         * modifier whose second argument is 8f.
         */
        @JvmStatic
        fun SectionHeader(text: String, composer: p_2, changed: Int) {
            composer.W(1708672778)
            val dirty = changed or (if (composer.f(text)) 4 else 2)
            if ((dirty and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                val style = (composer.k(n9_2.a) as m9_2).k
                val color = (composer.k(w1.g1_2.a) as e1_2).s
                h9_2.b(
                    text, androidx.compose.foundation.layout.a_2.m(n_2.a, 0.0f, 8f, 1), color, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, style, composer, (dirty and 0xe) or 0x30, 0, 65528
                )
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = f0_2(text, changed, 1)
            }
        }

        /**
         * Uses the same column layout as PinChangeSuccess. It holds the t1.d_2.p0() icon at 64f
         * tinted with color w, a 16f spacer, the message, a 24f spacer and a k4_2.b button that
         * calls onAction.
         */
        @JvmStatic
        fun ErrorContent(message: String, onAction: tb.a_2, composer: p_2, changed: Int) {
            composer.W(1549570962)
            val dirty = changed or (if (composer.f(message)) 4 else 2)
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.O()
            } else {
                val alignment = m2.b_2.n
                val measurePolicy = f1.u_2.a(f1.j_2.c, alignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val baseModifier = n_2.a
                val modifier = m2.a_2.c(composer, baseModifier)
                val constructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                a4_2.b(
                    t1.d_2.p0(), null, androidx.compose.foundation.layout.c_2.m(baseModifier, 64f),
                    (composer.k(w1.g1_2.a) as e1_2).w, composer, 432, 0
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 16f))
                h9_2.b(
                    message, null, 0L, 0L, null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null,
                    (composer.k(n9_2.a) as m9_2).j, composer, dirty and 0xe, 0, 65022
                )
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 24f))
                k4_2.b(onAction, null, false, null, null, null, null, null, v0_2.j, composer, 805306374, 510)
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = m9.f_2(message, onAction, changed, 4)
            }
        }

        /**
         * Shows a sheet for content held either as bytes (state.I) or as a file (state.J), with a
         * text preview when the content decodes cleanly. The body runs when the dirty test does
         * not match or composer.B() is false, the inverted form of the test used by the other
         * composables.
         */
        @JvmStatic
        fun DecryptResultSheet(state: q9.b0_2, onDismiss: tb.a_2, composer: p_2, changed: Int) {
            val policy = w0_2.f
            composer.W(-895606876)
            val dirty = changed or (if (composer.h(state)) 4 else 2) or (if (composer.h(onDismiss)) 32 else 16)
            if ((dirty and 0x13) != 18 || !composer.B()) {
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                val sheetState = c5_2.f(null, composer, 6, 2)
                // Walks the wrapper chain to find the hosting activity.
                var current: Context = context
                var activity: MainActivity? = null
                // The loop ends on the first MainActivity, or on the first context that is not a
                // ContextWrapper, so activity stays null when no MainActivity is in the chain.
                while (true) {
                    if (current is MainActivity) {
                        activity = current
                        break
                    }
                    if (current !is ContextWrapper) {
                        break
                    }
                    current = current.baseContext
                }
                val bytes = state.I
                val file = state.J
                val name = state.M
                composer.U(1436392738)
                // A null state.M falls back to the result_file_decrypt_default_filename string.
                val fileName = name ?: d0_2.e0(R.string.result_file_decrypt_default_filename, composer)
                composer.p(false)
                // Bytes take precedence over the file for the size; with neither, the size is 0.
                val size = if (bytes != null) bytes.size.toLong() else if (file != null) file.length() else 0L
                composer.U(1436412582)
                val invalid = composer.f(bytes) or composer.f(file)
                var preview = composer.K()
                val empty = a2.l_2.a
                // The preview is recomputed only when composer.f reports a change in bytes or
                // file, so the decoding and file read below do not repeat on every pass.
                if (invalid || preview === empty) {
                    preview = if (bytes != null) {
                        // In-memory bytes are decoded with bc.a_2.a and then re-encoded. The text
                        // is kept only if the same bytes come back, so any sequence the charset
                        // cannot represent exactly gives null. An empty array also gives null,
                        // because its decoded text is empty.
                        val decoded = runCatching { String(bytes, bc.a_2.a) }.getOrNull()
                        if (decoded != null && decoded.length > 0) {
                            val encoded = decoded.toByteArray(bc.a_2.a)
                            if (Arrays.equals(encoded, bytes)) decoded else null
                        } else {
                            null
                        }
                    } else if (file != null) {
                        runCatching {
                            // At most 65536 bytes are read, in a single read call that may return
                            // fewer. An empty file gives null before any stream is opened.
                            val limit = Math.min(file.length(), 65536L).toInt()
                            if (limit <= 0) {
                                null
                            } else {
                                val buffer = ByteArray(limit)
                                var read = FileInputStream(file).use { it.read(buffer) }
                                if (read > 0) {
                                    // Drops a UTF-8 sequence cut off at the end of the buffer.
                                    var dropped = 0
                                    // Bytes of the form 10xxxxxx are UTF-8 continuation bytes. Up
                                    // to four of them are dropped from the end, and then a
                                    // trailing lead byte (high bit set) is dropped as well unless
                                    // its sequence is complete, in which case all are kept. For
                                    // example, a buffer ending in E2 82 loses the 82 in the loop
                                    // and the E2 through end = read - 1.
                                    while (read > 0 && dropped < 4 && (buffer[read - 1].toInt() and 0xc0) == 128) {
                                        read--
                                        dropped++
                                    }
                                    val lead = if (read > 0) buffer[read - 1].toInt() and 0xff else 0
                                    val need = if (lead >= 0xf0) 4 else if (lead >= 0xe0) 3 else if (lead >= 0xc0) 2 else 1
                                    // For a buffer ending in E2 82 AC, the loop drops AC and 82,
                                    // so dropped is 2. Lead E2 needs 3 bytes, dropped + 1 equals
                                    // 3, and end goes back to the full length. A final ASCII byte
                                    // skips the loop, and its clear high bit keeps end at read.
                                    val end = if (read > 0 && (lead and 0x80) != 0) {
                                        if (lead >= 0xc0 && dropped + 1 == need) read + dropped else read - 1
                                    } else read
                                    val text = String(buffer, 0, end, bc.a_2.a)
                                    // The text is kept only when l_2.o0 with the replacement
                                    // character U+FFFD returns false. Otherwise, and on any
                                    // exception caught by runCatching, the preview is null.
                                    if (!l_2.o0(text, '\ufffd')) text else null
                                } else {
                                    null
                                }
                            }
                        }.getOrNull()
                    } else {
                        null
                    }
                    composer.e0(preview)
                }
                var decodedText = preview as String?
                composer.p(false)
                // shortText is the preview only when the preview has fewer than 5000 characters.
                val shortText = if (decodedText != null && decodedText.length < 5000) decodedText else null
                // With in-memory bytes, decodedText stays the preview. Otherwise it is replaced by
                // a full read of the file through rb.h_2.Z. That read is tried only for sizes from
                // 1 to 1048576 bytes and gives null on failure.
                if (bytes == null) {
                    decodedText = if (file != null) {
                        val length = file.length()
                        if (1L <= length && length < 1048577L) {
                            runCatching { rb.h_2.Z(file, bc.a_2.a) }.getOrNull()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                composer.U(1436438410)
                var modeSlot = composer.K()
                if (modeSlot === empty) {
                    // The mode slot starts at q9.z_2.a, the two Boolean slots start false and the
                    // save slot starts at a0_2.g("decrypt"). Each is created only while its slot
                    // holds the empty marker.
                    modeSlot = a2.d_2.N(q9.z_2.a, policy)
                    composer.e0(modeSlot)
                }
                val modeState = modeSlot as c1_2
                composer.p(false)
                // The coroutine scope is created through a1.j_2.c only while its slot is empty;
                // later passes reuse the a value of the stored a2.z_2.
                val scopeSlot = composer.K()
                val coroutineScope =
                    ((if (scopeSlot === empty) a1.j_2.c(a2.d_2.z(composer), composer) else scopeSlot) as a2.z_2).a
                composer.U(1436446886)
                var firstFlagSlot = composer.K()
                if (firstFlagSlot === empty) {
                    firstFlagSlot = a2.d_2.N(false, policy)
                    composer.e0(firstFlagSlot)
                }
                val firstFlag = firstFlagSlot as c1_2
                var secondFlagSlot = org.bouncycastle.jcajce.provider.digest.a_2.f(1436448582, composer, false)
                if (secondFlagSlot === empty) {
                    secondFlagSlot = a2.d_2.N(false, policy)
                    composer.e0(secondFlagSlot)
                }
                val secondFlag = secondFlagSlot as c1_2
                var saveSlot = org.bouncycastle.jcajce.provider.digest.a_2.f(1436457559, composer, false)
                if (saveSlot === empty) {
                    saveSlot = a2.d_2.N(a0_2.g("decrypt"), policy)
                    composer.e0(saveSlot)
                }
                val saveState = saveSlot as c1_2
                composer.p(false)
                val saveResult = a.a_2.x0(saveState.value as r_2, composer)
                // saving is true exactly while saveResult is a ca.p_2.
                val saving = saveResult is ca.p_2
                a.a_2.y("decrypt", composer, 6)
                val cancelledMessage = d0_2.e0(R.string.save_cancelled, composer)
                composer.U(1436468820)
                val resultChanged = composer.f(saveResult) or composer.f(cancelledMessage)
                var effectSlot = composer.K()
                // The p3_2 effect is rebuilt when composer.f reports a change in saveResult or in
                // the cancelled message, and a2.d_2.f receives saveResult alongside it.
                if (resultChanged || effectSlot === empty) {
                    effectSlot = p3_2(saveResult, cancelledMessage, modeState, null, 0)
                    composer.e0(effectSlot)
                }
                val effect = effectSlot as tb.e_2
                composer.p(false)
                a2.d_2.f(composer, saveResult, effect)
                // The sheet content r3_2 receives every value computed above, and for modeState,
                // saveState and the two flags it gets the state holders themselves rather than
                // their current values.
                c5_2.a(
                    onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    i2.g_2.b(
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
                composer.O()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = l0_2(state, onDismiss, changed, 4)
            }
        }

        /**
         * The mask on y stops sign extension: packInts(1, -1) gives 0x00000001FFFFFFFF, whereas
         * without the mask -1 would set all 64 bits and erase x.
         */
        @JvmStatic
        fun packInts(x: Int, y: Int): Long {
            return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        /**
         * Surface rotation codes 0 to 3 map to quarter turns, so 1 gives 90 and 3 gives 270;
         * anything else throws IllegalArgumentException.
         */
        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int = when (rotation) {
            0 -> 0
            1 -> 90
            2 -> 180
            3 -> 270
            else -> throw IllegalArgumentException(f4.a_2.l("Unsupported surface rotation: ", rotation))
        }

        /**
         * Parses an unsigned decimal number; returns null for bad input or overflow.
         */
        @JvmStatic
        fun parseUInt(text: String): gb.p_2? {
            e0_2.B(10)
            val length = text.length
            if (length == 0) {
                return null
            }
            var result = 0
            val first = text[0]
            var index: Int
            // A leading character below '0' is allowed only when it is '+' and more characters
            // follow: "+7" gives 7, while "+", "-7" and " 7" give null. Every other character goes
            // to Character.digit, which returns -1 for a non-digit, so "12a" gives null. Non-ASCII
            // decimal digits are accepted as well.
            if (first < '0') {
                index = 1
                if (length == 1 || first != '+') {
                    return null
                }
            } else {
                index = 0
            }
            // Overflow is caught in two steps. Before multiplying, if result exceeds limit, limit
            // is raised once to the unsigned maximum divided by 10 and checked again, and a second
            // overshoot returns null. After the digit is added, a result below shifted in unsigned
            // order means the sum wrapped.
            var limit = 119304647
            while (index < length) {
                val digit = Character.digit(text[index].code, 10)
                if (digit < 0) {
                    return null
                }
                if (Integer.compareUnsigned(result, limit) > 0) {
                    if (limit != 119304647) {
                        return null
                    }
                    limit = Integer.divideUnsigned(-1, 10)
                    if (Integer.compareUnsigned(result, limit) > 0) {
                        return null
                    }
                }
                // Tracing "4294967296": before the last digit, result is 429496729, which is above
                // the starting limit, so limit becomes 429496729 and the check passes. shifted is
                // 4294967290, and adding 6 wraps to 0, which is below shifted, so the result is
                // null. "4294967295" ends with all 32 bits set and is returned.
                val shifted = result * 10
                result = digit + shifted
                if (Integer.compareUnsigned(result, shifted) < 0) {
                    return null
                }
                index++
            }
            return gb.p_2(result)
        }

        /**
         * Parses an unsigned decimal number; returns null for bad input or overflow.
         */
        @JvmStatic
        fun parseULong(text: String): gb.r_2? {
            // Follows the same sign, digit and overflow rules as parseUInt over 64 bits:
            // "18446744073709551615" sets every bit and is returned, while "18446744073709551616"
            // wraps on its last digit and gives null.
            e0_2.B(10)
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
                    limit = java.lang.Long.divideUnsigned(-1L, radix)
                    if (java.lang.Long.compareUnsigned(result, limit) > 0) {
                        return null
                    }
                }
                val shifted = result * radix
                // The digit is widened through a 32-bit mask; since Character.digit has already
                // returned a value from 0 to 9 here, this adds the plain digit.
                result = (digit.toLong() and 0xffffffffL) + shifted
                if (java.lang.Long.compareUnsigned(result, shifted) < 0) {
                    return null
                }
                index++
            }
            return gb.r_2(result)
        }

        /**
         * Builds a selectable row holding a q0_2.a element, a weighted column of text lines and an
         * indicator for entity.trustLevel. Both the row's selection modifier and q0_2.a receive
         * selected and includedBy == null.
         */
        @JvmStatic
        fun KeySelectionRow(
            entity: PGPKeyEntity,
            selected: Boolean,
            includedBy: String?,
            onToggle: tb.c_2,
            composer: p_2,
            changed: Int
        ) {
            composer.W(-1238708967)
            val dirty = changed or (if (composer.f(entity)) 4 else 2) or (if (composer.g(selected)) 32 else 16) or
                    (if (composer.f(includedBy)) 256 else 128) or (if (composer.h(onToggle)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.B()) {
                composer.O()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.selection.b_2.d(
                        androidx.compose.foundation.layout.c_2.a,
                        selected, includedBy == null, r3.h_2(1), onToggle
                    ),
                    0.0f, 4f, 1
                )
                val alignment = m2.b_2.k
                val rowPolicy = m1_2.b(f1.j_2.a, alignment, composer, 48)
                val rowKeyHash = composer.P
                val rowLocalMap = composer.m()
                val rowMaterialized = m2.a_2.c(composer, rowModifier)
                val constructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                val setMeasurePolicy = k3.j_2.f
                a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                val setLocalMap = k3.j_2.e
                a2.d_2.W(composer, rowLocalMap, setLocalMap)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != rowKeyHash) {
                    y0.c_2.h(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                }
                val setModifier = k3.j_2.d
                a2.d_2.W(composer, rowMaterialized, setModifier)
                q0_2.a(selected, null, null, includedBy == null, null, composer, ((dirty shr 3) and 0xe) or 0x30, 52)
                val baseModifier = n_2.a
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(baseModifier, 12f))
                val weight = 1.0f
                if (!(1.0f > 0.0)) {
                    val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // LayoutWeightElement with weight 1 and true lets the column take the row width
                // left after q0_2.a, the 12f and 8f spacers and the trust indicator.
                val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                val columnKeyHash = composer.P
                val columnLocalMap = composer.m()
                val columnMaterialized = m2.a_2.c(composer, element)
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                a2.d_2.W(composer, columnLocalMap, setLocalMap)
                if (composer.O || composer.K() != columnKeyHash) {
                    y0.c_2.h(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, columnMaterialized, setModifier)
                var userName = entity.userName
                // The title falls back from userName to userEmail to userID, moving on whenever
                // l_2.x0 reports true for the current one.
                if (l_2.x0(userName)) {
                    userName = entity.userEmail
                    if (l_2.x0(userName)) {
                        userName = entity.userID
                    }
                }
                val typography = n9_2.a
                h9_2.b(
                    userName, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    (composer.k(typography) as m9_2).j, composer, 0, 3120, 55294
                )
                // The subtitle is "email · shortFingerprint" when userEmail is non-empty, and the
                // short fingerprint alone otherwise. This test checks the length, not l_2.x0 as
                // the title does.
                val subtitle = if (entity.userEmail.length > 0) {
                    a1.j_2.i(entity.userEmail, " \u00b7 ", entity.shortFingerprint)
                } else {
                    entity.shortFingerprint
                }
                val subtitleStyle = (composer.k(typography) as m9_2).l
                val colors = w1.g1_2.a
                h9_2.b(
                    subtitle, null, (composer.k(colors) as e1_2).s, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                    subtitleStyle, composer, 0, 3120, 55290
                )
                composer.U(124452401)
                // The note uses provider_review_included_format with includedBy as its only
                // argument, in color a. The expired badge below uses key_card_expired_badge in
                // color w. Each sits inside its own composer.U and p(false) pair, which runs even
                // when the line is not emitted.
                if (includedBy != null) {
                    val note = d0_2.f0(R.string.provider_review_included_format, arrayOf<Any>(includedBy), composer)
                    val noteStyle = (composer.k(typography) as m9_2).o
                    h9_2.b(
                        note, null, (composer.k(colors) as e1_2).a, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        noteStyle, composer, 0, 3120, 55290
                    )
                }
                composer.p(false)
                composer.U(124465051)
                if (entity.isExpired) {
                    val badge = d0_2.e0(R.string.key_card_expired_badge, composer)
                    val badgeStyle = (composer.k(typography) as m9_2).o
                    h9_2.b(
                        badge, null, (composer.k(colors) as e1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        badgeStyle, composer, 0, 0, 65530
                    )
                }
                composer.p(false)
                composer.p(true)
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(baseModifier, 8f))
                zb.r_2.m(entity.trustLevel, null, 18f, null, composer, 384, 10)
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = i2_2(entity, selected, includedBy, onToggle, changed, 0)
            }
        }

        /**
         * A row whose leading element depends on warning. When warning is true it is zb.r_2.m with
         * f1_2.DONT_USE at 20f. Otherwise it is the t1.f_2.z() icon at 20f tinted with color s. A
         * 12f spacer and the text follow.
         */
        @JvmStatic
        fun ReviewItem(text: String, warning: Boolean, composer: p_2, changed: Int) {
            composer.W(247225373)
            val dirty = changed or (if (composer.f(text)) 4 else 2)
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.O()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.a, 0.0f, 4f, 1)
                val alignment = m2.b_2.k
                val rowPolicy = m1_2.b(f1.j_2.a, alignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val modifier = m2.a_2.c(composer, rowModifier)
                val constructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, rowPolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, modifier, k3.j_2.d)
                val baseModifier = n_2.a
                if (warning) {
                    composer.U(-2108053735)
                    zb.r_2.m(f1_2.DONT_USE, null, 20f, null, composer, 3462, 2)
                    composer.p(false)
                } else {
                    composer.U(-2107949017)
                    val icon = t1.f_2.z()
                    val tint = (composer.k(w1.g1_2.a) as e1_2).s
                    a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(baseModifier, 20f), tint, composer, 432, 0)
                    composer.p(false)
                }
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(baseModifier, 12f))
                h9_2.b(
                    text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(n9_2.a) as m9_2).k, composer, dirty and 0xe, 0, 65534
                )
                composer.p(true)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = j2_2(text, warning, changed, 0)
            }
        }

        /**
         * Waits for a main-pass pointer event of the matching type whose changes are all
         * pressed and unconsumed, and returns its first change.
         */
        @JvmStatic
        suspend fun awaitPressChange(scope: e3.g0_2): e3.s_2 {
            // Loops with no bound, suspending in scope.a(e3.i_2.Main) for each event. An event
            // counts only when its c field shares a bit with 0x42. It is then returned only if no
            // change has b() true or h set and every change has d set. Events failing either test
            // are dropped, and the loop waits again.
            while (true) {
                val event = scope.a(e3.i_2.Main) as e3.h_2
                if ((event.c and 0x42) != 0) {
                    val changes = event.a as List<*>
                    var allPressed = true
                    for (index in 0 until changes.size) {
                        val change = changes[index] as e3.s_2
                        if (change.b() || change.h || !change.d) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        return changes[0] as e3.s_2
                    }
                }
            }
        }

        /**
         * The pool size is max(2, min(processors - 1, 4)), so it is always 2 to 4: 1 or 2
         * processors give 2, 4 processors give 3, and 8 give 4. Threads come from a g6.d_2 built
         * with isTaskExecutor.
         */
        @JvmStatic
        fun createDefaultExecutor(isTaskExecutor: Boolean): ExecutorService {
            val factory = g6.d_2(isTaskExecutor)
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
            // destination.a(null) is reached only when vb.a_2.A returns normally; if the copy
            // throws, the exception propagates and this call is skipped.
            val copied = (vb.a_2.A(source, destination, limit) as Number).toLong()
            destination.a(null)
            return copied
        }
    }
}
