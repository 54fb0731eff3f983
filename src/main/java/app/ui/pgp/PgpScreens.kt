/*
 * Collects the app's PGP screen pieces and helpers as static members of one companion object. The
 * Compose functions build the key generation sheet, which moves from form to progress to a done
 * view as KeyGenViewModel state changes, the share target steps for choosing recipients, a signer
 * and a signing passphrase, and a trust level picker. Non-UI helpers check raw or armored key data
 * for usable secret key packets, derive a composite public key from a 64-octet seed, and stream
 * text through a CharsetDecoder or CharsetEncoder over chunked packet buffers. Three vector icons
 * are built on first request and kept in companion fields that every later caller shares. The rest
 * are small reflection, serialization, geometry, resource, executor and WorkManager helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.pgp

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.isVisible
import androidx.compose.ui.res.resources
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.work.Logger
import androidx.work.impl.Api21Impl
import androidx.work.impl.DATABASE_EXTRA_FILES
import androidx.work.impl.TAG as WORK_DATABASE_TAG
import autofill.passwordAutofill
import chunk.Chunk
import chunk.Chunks
import codec.CharsetCodec
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.GnuCompositeSecret
import com.zaldavia.android.data.PGPKeyEntity
import common.KeyPickerSheet
import companion.CompanionCardContent
import companion.CompanionConfirmButton
import compat.ContextApi34
import composite.CompositeKeyPair
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.copyTo
import input.SharedFile
import app.keydetail.KeyGenViewModel
import keyui.KeyRowContent
import keyui.SignerRowContent
import lazy.LazyMeasuredItem
import onboarding.GenerateStep
import org.bouncycastle.bcpg.ArmoredInputStream
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters
import packet.PacketBuilder
import packet.PacketInput
import app.pgp.KeyAlgorithm
import packets.PacketParser
import secret.SecretProtection
import share.ArmorChips
import app.sharetarget.ShareTargetUiState
import support.AlgorithmSelector
import support.ContextApi30
import support.sliceBuffer
import trust.TrustLevel
import trust.TrustLevelIcon
import work.WorkThreadFactory
import java.io.ByteArrayInputStream
import java.io.File
import java.lang.reflect.Modifier as ReflectModifier
import java.lang.reflect.Type
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.TypeReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.SerialDescriptorForNullable

/**
 * Abstract holder whose companion carries all the static helpers; a subclass only has the two
 * authentication hooks below to override.
 */
abstract class PgpScreens {

    /**
     * Both authentication hooks have empty bodies, so a subclass that overrides neither ignores
     * every error and success passed to it.
     */
    open fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

    open fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {}

    companion object {
        /**
         * Cache for arrowBack(): null until its first call, then the same ImageVector for every
         * later call.
         */
        @JvmStatic
        var arrowBackIcon: ImageVector? = null

        /**
         * Cache for arrowDropDown(), filled the same way on first use.
         */
        @JvmStatic
        var arrowDropDownIcon: ImageVector? = null

        /**
         * Cache for check(), which TrustLevelOption uses to mark the selected row.
         */
        @JvmStatic
        var checkIcon: ImageVector? = null

        @JvmStatic
        fun arrowDropDown(): ImageVector {
            // Later calls skip the builder entirely and return the stored vector.
            arrowDropDownIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.ArrowDropDown",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // The path starts at (7, 10), a relative step of (5, 5) reaches (12, 15), a
                    // relative step of (5, -5) reaches (17, 10), and close() joins back to the
                    // start, giving a downward triangle.
                    moveTo(7.0f, 10.0f)
                    lineToRelative(5.0f, 5.0f)
                    lineToRelative(5.0f, -5.0f)
                    close()
                }
            }.build()
            // Stored before returning so the next call takes the early return above.
            arrowDropDownIcon = icon
            return icon
        }

        /**
         * Unwraps nullable wrappers recursively: a nullable descriptor around a ContextDescriptor
         * yields that descriptor's kClass, and any other descriptor kind yields null.
         */
        @JvmStatic
        fun capturedKClass(descriptor: SerialDescriptor): KClass<*>? = when (descriptor) {
            is ContextDescriptor -> descriptor.kClass
            is SerialDescriptorForNullable -> capturedKClass(descriptor.original)
            else -> null
        }

        @JvmStatic
        fun check(): ImageVector {
            // Same caching scheme as arrowDropDown, backed by checkIcon.
            checkIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.Check",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // Traces the check mark: from (9, 16.17) to (4.83, 12), a relative step to
                    // (3.41, 13.41), down to the tip at (9, 19), up to (21, 7), then a relative
                    // step to (19.59, 5.59) before closing.
                    moveTo(9.0f, 16.17f)
                    lineTo(4.83f, 12.0f)
                    lineToRelative(-1.42f, 1.41f)
                    lineTo(9.0f, 19.0f)
                    lineTo(21.0f, 7.0f)
                    lineToRelative(-1.41f, -1.41f)
                    close()
                }
            }.build()
            // Cached so TrustLevelOption reuses one instance on every recomposition.
            checkIcon = icon
            return icon
        }

        /**
         * Works only for KClass instances backed by ClassBasedDeclarationContainer; any other
         * implementation makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun javaClassOf(kClass: KClass<*>): Class<*> = (kClass as ClassBasedDeclarationContainer).jClass

        /**
         * Like javaClassOf, but a primitive Java class is swapped for its boxed wrapper: a KClass
         * whose jClass is int returns java.lang.Integer. Non-primitive classes, arrays of
         * primitives included, come back unchanged.
         */
        @JvmStatic
        fun javaObjectTypeOf(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            // Matched by the primitive's Java name; all nine primitive kinds, void included, have
            // a branch, so the final return serves non-primitive classes.
            if (jClass.isPrimitive) {
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return jClass
        }

        /**
         * Resolves the reference's classifier to its Java class through javaClassOf; a classifier
         * that is not a KClass makes the cast throw.
         */
        @JvmStatic
        fun computeJavaType(type: TypeReference): Type {
            val jClass = javaClassOf(type.classifier as KClass<*>)
            val arguments: List<KTypeProjection> = emptyList()
            if (arguments.isNotEmpty()) {
                if (!jClass.isArray) {
                    return createPossiblyInnerType(jClass, arguments)
                }
                if (!jClass.componentType.isPrimitive) {
                    if (arguments.singleOrNull() == null) {
                        throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
                    }
                    throw ClassCastException()
                }
            }
            return jClass
        }

        /**
         * Returns the serializer unchanged when its descriptor already reports nullable, so
         * wrappers never stack; otherwise wraps it in NullableSerializer. The cast only changes
         * the static type.
         */
        @JvmStatic
        fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> {
            @Suppress("UNCHECKED_CAST")
            if (serializer.descriptor.isNullable) return serializer as KSerializer<T?>
            return NullableSerializer(serializer)
        }

        /** Five-bit segment of [index] starting at [shift]. */
        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x1f

        /**
         * Returns true when the (possibly armored) key data holds at least one secret key or subkey packet
         * with usable secret material, protected or not. GNU stubs and unreadable packets count as unusable.
         */
        @JvmStatic
        fun hasSecretKeyMaterial(raw: ByteArray): Boolean {
            // Holds the bytes to parse; replaced by the dearmored bytes for armored input, or by
            // null when dearmoring throws.
            var data: ByteArray? = raw
            // Only the first 64 bytes are decoded to look for the armor header, after trimming
            // surrounding whitespace; shorter input is copied whole. Input that does not start
            // that way is parsed as binary.
            val head = raw.copyOf(min(raw.size, 64))
            if (String(head, Charsets.UTF_8).trim().startsWith("-----BEGIN PGP")) {
                data = runCatching {
                    ArmoredInputStream(ByteArrayInputStream(raw)).use { it.readBytes() }
                }.getOrNull()
            }
            // An armored input that failed to decode returns false before any packet parsing.
            if (data == null) return false
            val packets = PacketParser.parse(data)
            // Set once a protected or unprotected secret packet is seen; stubs leave it unchanged.
            var found = false
            for (packet in packets) {
                val tag = packet.tag
                // 5 = secret key, 7 = secret subkey
                if (tag != 5 && tag != 7) continue
                val body = packet.body
                val status = if (tag == 5 || tag == 7) {
                    // Any exception while reading offsets, such as an index past the end of a
                    // truncated body, becomes null through getOrNull and so makes the method
                    // return false.
                    runCatching {
                        // A null public part, or one that fills the whole body, means there is no
                        // secret section, and the status becomes null.
                        val publicPart = PacketParser.publicKeyPart(tag, body)
                        if (publicPart != null && publicPart.size < body.size) {
                            // The version is the first body octet, and the usage octet sits right
                            // after the public key fields.
                            val version = body[0].toInt() and 0xff
                            val usage = body[publicPart.size].toInt() and 0xff
                            // Usage 0 means the secret material follows in the clear; usages 1 to
                            // 252 fall to the last branch and count as protected.
                            if (usage == 0) {
                                SecretProtection.UNPROTECTED
                            } else if (usage == 253 || usage == 254 || usage == 255) {
                                // Position of the S2K specifier type after the usage octet
                                val s2kTypeIndex = if (version == 4) {
                                    // Worked offsets with P = publicPart.size: version 4 reads P +
                                    // 2 for usage 254 or 255 and P + 3 for 253; version 6 reads P
                                    // + 4 for 254 or 255 and P + 5 for 253; any other version
                                    // skips the increment, so it reads P + 3 or P + 4.
                                    if (usage == 253) publicPart.size + 3 else publicPart.size + 2
                                } else {
                                    var index = if (usage == 253) publicPart.size + 4 else publicPart.size + 3
                                    if (version == 6) index++
                                    index
                                }
                                // 101 marks the GNU private S2K extension
                                if ((body[s2kTypeIndex].toInt() and 0xff) != 101) {
                                    // Any S2K type other than the GNU extension counts as
                                    // passphrase protected without further checks.
                                    SecretProtection.PROTECTED
                                } else if (GnuCompositeSecret.isGnuBody(body)) {
                                    if (GnuCompositeSecret.isProtectedBody(body)) {
                                        SecretProtection.PROTECTED
                                    } else {
                                        SecretProtection.UNPROTECTED
                                    }
                                } else {
                                    SecretProtection.STUB
                                }
                            } else {
                                SecretProtection.PROTECTED
                            }
                        } else {
                            null
                        }
                    }.getOrNull()
                } else {
                    null
                }
                // A single unreadable secret packet makes the whole result false, even when other
                // packets are usable. Stubs are skipped. Data with no tag 5 or 7 packets at all also
                // returns false.
                when (status) {
                    null -> return false
                    SecretProtection.PROTECTED, SecretProtection.UNPROTECTED -> found = true
                    SecretProtection.STUB -> {}
                }
            }
            // False when no protected or unprotected secret packet was found, including input made
            // only of stubs or public packets.
            return found
        }

        /** Moves the WorkManager database and its extra files into the no-backup directory. */
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            // Nothing moves unless the main database file exists in the default database location;
            // extra files alone stay where they are.
            val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
            if (defaultDatabasePath.exists()) {
                val databasePath = context.getDatabasePath("androidx.work.workdb")
                val noBackupPath = File(Api21Impl.getNoBackupFilesDir(context), "androidx.work.workdb")
                // Each entry of DATABASE_EXTRA_FILES is appended as a suffix to both paths, and
                // the main database pair is added last, so the map holds one pair per suffix plus
                // one.
                val paths = DATABASE_EXTRA_FILES.associate {
                    File(databasePath.path + it) to File(noBackupPath.path + it)
                } + (databasePath to noBackupPath)
                for ((source, destination) in paths) {
                    // Missing sources are skipped, so a partial set of files moves without error.
                    if (source.exists()) {
                        if (destination.exists()) {
                            // An existing destination only produces a warning; the rename is still
                            // attempted over it.
                            Logger.get().warning(WORK_DATABASE_TAG, "Over-writing contents of $destination")
                        }
                        source.renameTo(destination)
                    }
                }
            }
        }

        /**
         * Reads one half of the packed 64-bit size: the low 32 bits for Vertical and the high 32
         * bits otherwise. For a size of (100L shl 32) or 40L, Vertical gives 40 and Horizontal
         * gives 100.
         */
        @JvmStatic
        fun mainAxisSize(item: LazyMeasuredItem, orientation: Orientation): Int =
            (if (orientation == Orientation.Vertical) item.size and 0xffffffffL else item.size shr 32).toInt()

        /**
         * Picks the quantity form of the plural resource for count, then formats it with
         * formatArgs; count is not inserted into the text unless it is also one of formatArgs.
         */
        @JvmStatic
        @Composable
        fun pluralStringResource(id: Int, count: Int, vararg formatArgs: Any): String =
            resources().getQuantityString(id, count, *formatArgs)

        @JvmStatic
        @Composable
        fun rememberSaveableStateHolder(): SaveableStateHolderImpl {
            // The Saver restores the holder's saved state when the composition is recreated.
            val holder = rememberSaveable(saver = SaveableStateHolderImpl.Saver) { SaveableStateHolderImpl() }
            // Assigned on every recomposition rather than once, so a changed
            // LocalSaveableStateRegistry reaches the remembered holder.
            holder.parentSaveableStateRegistry = LocalSaveableStateRegistry.current
            return holder
        }

        /**
         * Each edge is rounded on its own, halves up: Rect(0.4, 1.5, 10.6, 2.49) becomes
         * IntRect(0, 2, 11, 2), which can leave a rectangle of zero height.
         */
        @JvmStatic
        fun roundToIntRect(rect: Rect): IntRect = IntRect(
            rect.left.roundToInt(),
            rect.top.roundToInt(),
            rect.right.roundToInt(),
            rect.bottom.roundToInt(),
        )

        /**
         * Reads through the composable resources() accessor and returns the string without any
         * formatting.
         */
        @JvmStatic
        @Composable
        fun stringResource(id: Int): String = resources().getString(id)

        /**
         * Formats the resource string with formatArgs in the same way as String.format.
         */
        @JvmStatic
        @Composable
        fun stringResource(id: Int, vararg formatArgs: Any): String = resources().getString(id, *formatArgs)

        /**
         * Strips control characters and leading colons, then limits the label to 80 characters
         * without splitting a surrogate pair. Returns null when disabled or when nothing is left.
         */
        @JvmStatic
        fun sanitizeLabel(raw: String, enabled: Boolean): String? {
            if (enabled) {
                // Builds a copy without any ISO control characters, which also drops tabs along
                // with carriage returns and newlines.
                val builder = StringBuilder()
                for (i in 0 until raw.length) {
                    val ch = raw[i]
                    if (ch != '\r' && ch != '\n' && !Character.isISOControl(ch)) {
                        builder.append(ch)
                    }
                }
                var stripped = builder.toString().trim()
                // Strips one colon plus surrounding whitespace per pass: "\n:: Hello" becomes "::
                // Hello" after filtering, then ": Hello", then "Hello".
                while (stripped.startsWith(":")) {
                    stripped = stripped.removePrefix(":").trim()
                }
                var label = stripped.trimStart()
                // Length counts UTF-16 units: a 100-unit label is cut to 80, and when unit 80 is
                // the high half of a surrogate pair, that lone half is dropped, leaving 79 before
                // trailing spaces are trimmed.
                if (label.length > 80) {
                    val cut = label.substring(0, 80)
                    label = (if (cut.isNotEmpty() && Character.isHighSurrogate(cut.last())) cut.dropLast(1) else cut)
                        .trimEnd()
                }
                // Input made only of control characters, colons and spaces ends up empty here and
                // returns null, the same as when enabled is false.
                if (label.isNotEmpty()) {
                    return label
                }
            }
            return null
        }

        /**
         * Walks the semantics tree below fromNode, reporting each visible, enabled, non-empty node
         * that scrolls by offset and has a vertical range with a positive maximum. A reported
         * node's subtree is searched by a recursive call with depth plus one, so nested scrollers
         * get larger depths.
         */
        @JvmStatic
        fun visitScrollCaptureCandidates(
            fromNode: SemanticsNode,
            depth: Int,
            onCandidate: (ScrollCaptureCandidate) -> Unit,
        ) {
            // Explicit stack: all children are pushed and the last is popped first, so siblings
            // are visited in reverse order of getChildren.
            val nodes = mutableVectorOf<SemanticsNode>()
            nodes.addAll(fromNode.getChildren(false, false))
            while (nodes.isNotEmpty()) {
                val node = nodes.removeAt(nodes.lastIndex)
                val config = node.unmergedConfig
                // A skipped node's children are never pushed, so nothing under an invisible or
                // disabled node is reported.
                if (!node.isVisible || config.contains(SemanticsProperties.Disabled)) continue
                // A visible, enabled node without a coordinator throws instead of being skipped.
                val coordinator = node.findCoordinatorToGetBounds()
                    ?: throw IllegalStateException("Expected semantics node to have a coordinator.")
                val bounds = roundToIntRect(coordinator.boundsInWindow())
                // Zero or negative width or height after rounding, like the IntRect(0, 2, 11, 2)
                // from roundToIntRect, excludes the node and its whole subtree.
                if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) continue
                val scrollByOffset = config.getOrNull(SemanticsActions.ScrollByOffset)
                val verticalRange = config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                // A maxValue of 0 leaves nothing to scroll vertically, so such a node is not
                // reported and its children are searched at the same depth.
                if (scrollByOffset != null && verticalRange != null && verticalRange.maxValue() > 0f) {
                    val candidateDepth = depth + 1
                    onCandidate(ScrollCaptureCandidate(node, candidateDepth, bounds, coordinator))
                    // The candidate's children are not pushed onto this stack, so they are reached
                    // only through this recursive call.
                    visitScrollCaptureCandidates(node, candidateDepth, onCandidate)
                } else {
                    nodes.addAll(node.getChildren(false, false))
                }
            }
        }

        /**
         * Stateless form: every value comes from the caller and every edit goes back through its
         * callback, so GenerateKeySheet owns all the state shown here.
         */
        @JvmStatic
        @Composable
        fun OnboardingGenerateForm(
            name: String,
            onNameChange: (String) -> Unit,
            email: String,
            onEmailChange: (String) -> Unit,
            algorithm: KeyAlgorithm,
            onAlgorithmChange: (KeyAlgorithm) -> Unit,
            passphrase: String,
            onPassphraseChange: (String) -> Unit,
            confirmPassphrase: String,
            onConfirmPassphraseChange: (String) -> Unit,
            error: String?,
            onCancel: () -> Unit,
            onGenerate: () -> Unit,
            isGenerating: Boolean,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Key,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color(0xFFF59E0B),
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = stringResource(R.string.onboarding_generate_title),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            Text(
                text = stringResource(R.string.onboarding_generate_subtitle),
                modifier = Modifier.padding(bottom = 20.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            OutlinedTextField(
                value = name,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.onboarding_generate_name_label)) },
                placeholder = { Text(stringResource(R.string.onboarding_generate_name_placeholder)) },
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = email,
                onValueChange = onEmailChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.onboarding_generate_email_label)) },
                placeholder = { Text(stringResource(R.string.onboarding_generate_email_placeholder)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            Spacer(Modifier.height(16.dp))
            AlgorithmSelector(algorithm, onAlgorithmChange)
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.onboarding_generate_passphrase_section_label),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                text = stringResource(R.string.onboarding_generate_passphrase_explainer),
                modifier = Modifier.padding(top = 2.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            OutlinedTextField(
                value = passphrase,
                onValueChange = onPassphraseChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.onboarding_generate_passphrase_label)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            // The confirmation field appears only after a passphrase is typed; the sheet's
            // generate handler accepts an empty passphrase without comparing the two.
            if (passphrase.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = confirmPassphrase,
                    onValueChange = onConfirmPassphraseChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.onboarding_generate_passphrase_confirm_label)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                )
            }
            // Shows whatever error string the caller passes, in a tinted box below the fields.
            if (error != null) {
                Spacer(Modifier.height(16.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f),
                ) {
                    Text(
                        text = error,
                        modifier = Modifier.padding(12.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f).height(48.dp),
                ) {
                    Text(stringResource(R.string.onboarding_generate_cancel))
                }
                // Disabled while isGenerating is true so repeated taps cannot start another
                // generation; Cancel stays enabled.
                Button(
                    onClick = onGenerate,
                    modifier = Modifier.weight(1f).height(48.dp),
                    enabled = !isGenerating,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6)),
                ) {
                    Text(stringResource(R.string.onboarding_generate_action))
                }
            }
        }

        /**
         * Circle showing the key's initials; the fill color differs between entries where
         * isKeyPair is true and those where it is false.
         */
        @JvmStatic
        @Composable
        fun KeyAvatar(key: PGPKeyEntity, modifier: Modifier = Modifier) {
            Box(
                modifier = modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(Color(if (key.isKeyPair) 0xFF8B5CF6 else 0xFF6366F1)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = key.initials,
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        /**
         * Progress view with no cancel action; GenerateKeySheet also ignores dismiss requests
         * while it is shown.
         */
        @JvmStatic
        @Composable
        fun GeneratingKeyProgress() {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(48.dp), color = Color(0xFF8B5CF6))
                Spacer(Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.onboarding_generate_in_progress_title),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.onboarding_generate_in_progress_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        /**
         * Drives key generation through three steps held in local state: FORM collects the inputs,
         * GENERATING shows progress after the view model is asked to generate, and DONE appears
         * once the view model reports generated == true.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun GenerateKeySheet(viewModel: KeyGenViewModel, onSuccess: () -> Unit, onDismiss: () -> Unit) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val uiState = viewModel.uiState.collectAsState()
            // Field values use remember, not rememberSaveable, so they reset when the sheet leaves
            // composition.
            val name = remember { mutableStateOf("") }
            val email = remember { mutableStateOf("") }
            val algorithm = remember { mutableStateOf(KeyAlgorithm.ED25519_CV25519) }
            val passphrase = remember { mutableStateOf("") }
            val confirmPassphrase = remember { mutableStateOf("") }
            val step = remember { mutableStateOf(GenerateStep.FORM) }
            // Keyed on generated and error, so it reruns only when one of them changes: generated
            // == true moves to DONE, and a non-null error sends the user back to FORM, where that
            // error is shown. Generated wins when both are set.
            LaunchedEffect(uiState.value.generated, uiState.value.error) {
                when {
                    uiState.value.generated == true -> step.value = GenerateStep.DONE
                    uiState.value.error != null -> step.value = GenerateStep.FORM
                }
            }
            // Dismiss requests are ignored during GENERATING; in the other steps they call
            // onDismiss.
            ModalBottomSheet(
                onDismissRequest = { if (step.value != GenerateStep.GENERATING) onDismiss() },
                sheetState = sheetState,
            ) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp)) {
                    when (step.value) {
                        GenerateStep.FORM -> OnboardingGenerateForm(
                            name = name.value,
                            onNameChange = { name.value = it },
                            email = email.value,
                            onEmailChange = { email.value = it },
                            algorithm = algorithm.value,
                            onAlgorithmChange = { algorithm.value = it },
                            passphrase = passphrase.value,
                            onPassphraseChange = { passphrase.value = it },
                            confirmPassphrase = confirmPassphrase.value,
                            onConfirmPassphraseChange = { confirmPassphrase.value = it },
                            error = uiState.value.error,
                            onCancel = onDismiss,
                            onGenerate = {
                                if (passphrase.value.isEmpty() || passphrase.value == confirmPassphrase.value) {
                                    // Reached when no passphrase was typed or both fields match; a
                                    // mismatch does nothing and sets no error.
                                    step.value = GenerateStep.GENERATING
                                    // The step switches before the call so the progress view and
                                    // the dismiss guard are already in effect while generation
                                    // runs.
                                    viewModel.generate(name.value, email.value, algorithm.value, passphrase.value)
                                }
                            },
                            isGenerating = step.value == GenerateStep.GENERATING,
                        )
                        GenerateStep.GENERATING -> GeneratingKeyProgress()
                        // onSuccess is called only from the done step's button, not as soon as
                        // generation finishes.
                        GenerateStep.DONE -> KeyGeneratedStep(onDone = onSuccess)
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun CompanionAppDialog(onDismiss: () -> Unit) {
            val context = LocalContext.current
            // Checked once per composition: the companion package counts as installed when it has
            // a launch intent, and a lookup that throws counts as not installed.
            val companionInstalled = remember {
                runCatching {
                    context.packageManager.getLaunchIntentForPackage("com.example.companion")
                }.getOrNull() != null
            }
            // The confirm button receives the installed flag and chooses its own action from it;
            // the dismiss button only calls onDismiss.
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = { CompanionConfirmButton(context, onDismiss, companionInstalled) },
                dismissButton = {
                    TextButton(onClick = onDismiss) {
                        Text(stringResource(R.string.companion_dialog_dismiss))
                    }
                },
                title = { Text(stringResource(R.string.companion_dialog_title)) },
                text = { Text(stringResource(R.string.companion_dialog_text)) },
            )
        }

        /**
         * Runs the same installation check as CompanionAppDialog and shows the result in a card;
         * compact and onDismiss go straight to CompanionCardContent.
         */
        @JvmStatic
        @Composable
        fun CompanionAppCard(
            modifier: Modifier = Modifier,
            compact: Boolean = false,
            onDismiss: (() -> Unit)? = null,
        ) {
            val context = LocalContext.current
            val companionInstalled = remember {
                runCatching {
                    context.packageManager.getLaunchIntentForPackage("com.example.companion")
                }.getOrNull() != null
            }
            Card(
                modifier = modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
            ) {
                CompanionCardContent(compact, context, onDismiss, companionInstalled)
            }
        }

        /**
         * The second offset becomes the right and bottom edges without reordering, so a
         * bottomRight above or left of topLeft gives a rectangle of negative size.
         */
        @JvmStatic
        fun rectFromCorners(topLeft: Offset, bottomRight: Offset): Rect =
            Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)

        /**
         * Offset (10, 20) with Size(30, 40) gives Rect(10, 20, 40, 60).
         */
        @JvmStatic
        fun rectFromOffsetSize(offset: Offset, size: Size): Rect =
            Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)

        /**
         * Lists recipients as toggles, optionally lets the user add a signer for shared files, and
         * enables Encrypt once at least one fingerprint is selected.
         */
        @JvmStatic
        @Composable
        fun EncryptRecipientsStep(
            state: ShareTargetUiState,
            onToggleRecipient: (String) -> Unit,
            onConfirm: () -> Unit,
            onBack: () -> Unit,
            onSelectSigner: (PGPKeyEntity?) -> Unit,
            onSignPassphraseChange: (String) -> Unit,
        ) {
            val selected = state.selectedFingerprints
            val recipients = state.recipients
            // With no recipients only a message and a Back button appear, and the early return
            // skips everything else.
            if (recipients.isEmpty()) {
                Text(
                    text = stringResource(R.string.share_target_encrypt_recipients_empty),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.share_target_back))
                }
                return
            }
            // Selection is matched by fingerprint string, so entries sharing a fingerprint toggle
            // together.
            for (entity in recipients) {
                RecipientRow(
                    entity = entity,
                    selected = selected.contains(entity.fingerprint),
                    onClick = { onToggleRecipient(entity.fingerprint) },
                )
            }
            val sharedFile = state.content as? SharedFile
            // Signing is offered only for shared-file content without a detached signature and
            // only when signers exist; the selector here allows choosing no signer.
            if (sharedFile != null && sharedFile.detachedSignature == null && state.signers.isNotEmpty()) {
                SignerSelector(state, true, onSelectSigner)
                // The passphrase field appears only after a signer is chosen.
                if (state.selectedSigner != null) {
                    SignPassphraseField(state.signPassphrase, onSignPassphraseChange)
                }
            }
            state.error?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.share_target_back))
                }
                // Encrypt depends only on the recipient selection; a chosen signer with an empty
                // passphrase does not disable it.
                Button(onClick = onConfirm, modifier = Modifier.weight(1f), enabled = selected.isNotEmpty()) {
                    Text(stringResource(R.string.share_target_encrypt_action))
                }
            }
        }

        /**
         * The whole row is clickable; selection shows as a background change here, while
         * KeyRowContent draws the row's content.
         */
        @JvmStatic
        @Composable
        fun RecipientRow(entity: PGPKeyEntity, selected: Boolean, onClick: () -> Unit) {
            val background = if (selected) {
                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
            } else {
                MaterialTheme.colorScheme.surfaceContainerHighest
            }
            Surface(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                shape = RoundedCornerShape(12.dp),
                color = background,
            ) {
                KeyRowContent(entity, selected)
            }
        }

        /**
         * Shows the current signer in a tappable row that opens a KeyPickerSheet; with allowNone
         * the sheet also offers a choice that passes null to onSelectSigner.
         */
        @JvmStatic
        @Composable
        fun SignerSelector(state: ShareTargetUiState, allowNone: Boolean, onSelectSigner: (PGPKeyEntity?) -> Unit) {
            // Local open flag, cleared after a key is picked, after the none choice and on
            // dismiss.
            var expanded by remember { mutableStateOf(false) }
            val signer = state.selectedSigner
            // The row is not clickable while the signer list is empty, so the picker never opens
            // with no keys.
            Surface(
                modifier = Modifier.fillMaxWidth().clickable(enabled = state.signers.isNotEmpty()) { expanded = true },
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.surfaceContainerHighest,
            ) {
                SignerRowContent(signer, allowNone)
            }
            if (expanded) {
                KeyPickerSheet(
                    keys = state.signers,
                    selectedKey = signer,
                    onSelect = { key ->
                        onSelectSigner(key)
                        expanded = false
                    },
                    onDismiss = { expanded = false },
                    title = state.signerTitle,
                    allowNone = allowNone,
                    noneSelected = allowNone && signer == null,
                    onSelectNone = if (allowNone) {
                        {
                            // Built only when allowNone is true; otherwise onSelectNone is null.
                            onSelectSigner(null)
                            expanded = false
                        }
                    } else {
                        null
                    },
                )
            }
        }

        /**
         * Autofilled values go through the same onValueChange as typed ones, so the caller sees
         * one path for both.
         */
        @JvmStatic
        @Composable
        fun SignPassphraseField(value: String, onValueChange: (String) -> Unit) {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().passwordAutofill { onValueChange(it) },
                label = { Text(stringResource(R.string.share_target_sign_passphrase_label)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
        }

        /**
         * Signing-only step: the selector gets allowNone false, and Sign stays disabled until a
         * signer is chosen. Unlike in EncryptRecipientsStep, the passphrase field is always shown.
         */
        @OptIn(ExperimentalLayoutApi::class)
        @JvmStatic
        @Composable
        fun SignOptionsStep(
            state: ShareTargetUiState,
            onSelectSigner: (PGPKeyEntity?) -> Unit,
            onSetArmor: (Boolean) -> Unit,
            onSignPassphraseChange: (String) -> Unit,
            onSign: () -> Unit,
            onBack: () -> Unit,
        ) {
            SignerSelector(state, false, onSelectSigner)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ArmorChips(state, onSetArmor)
            }
            SignPassphraseField(state.signPassphrase, onSignPassphraseChange)
            state.error?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.share_target_back))
                }
                Button(onClick = onSign, modifier = Modifier.weight(1f), enabled = state.selectedSigner != null) {
                    Text(stringResource(R.string.share_target_sign_action))
                }
            }
        }

        /**
         * Done view of GenerateKeySheet; its only action is the button that calls onDone.
         */
        @JvmStatic
        @Composable
        fun KeyGeneratedStep(onDone: () -> Unit) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF22C55E).copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(56.dp),
                        tint = Color(0xFF22C55E),
                    )
                }
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.onboarding_generate_done_title),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.onboarding_generate_done_subtitle),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(28.dp))
                Button(
                    onClick = onDone,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6)),
                ) {
                    Text(stringResource(R.string.onboarding_generate_done_action))
                }
            }
        }

        /**
         * One selectable row per trust level; the description comes from an exhaustive when, so a
         * new TrustLevel entry needs its own string here to compile. The check icon from check()
         * marks the selected row.
         */
        @JvmStatic
        @Composable
        fun TrustLevelOption(trust: TrustLevel, selected: Boolean, onClick: () -> Unit) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onClick)
                    .background(
                        if (selected) MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f) else Color.Transparent,
                    )
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TrustLevelIcon(trust)
                Column(Modifier.weight(1f)) {
                    Text(
                        text = trust.displayName,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    val description = when (trust) {
                        TrustLevel.UNKNOWN -> stringResource(R.string.trust_level_unknown_description)
                        TrustLevel.UNVERIFIED -> stringResource(R.string.trust_level_unverified_description)
                        TrustLevel.VERIFIED -> stringResource(R.string.trust_level_verified_description)
                        TrustLevel.ULTIMATE -> stringResource(R.string.trust_level_ultimate_description)
                        TrustLevel.DONT_USE -> stringResource(R.string.trust_level_dont_use_description)
                    }
                    Text(
                        text = description,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (selected) {
                    Icon(
                        imageVector = check(),
                        contentDescription = stringResource(R.string.trust_sheet_selected_cd),
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }

        /**
         * Lists every TrustLevel in declaration order and marks the one equal to currentTrust.
         * Selecting only calls onSelect; the sheet closes only when the caller stops composing it,
         * for example after onDismiss.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic
        @Composable
        fun TrustLevelSheet(currentTrust: TrustLevel, onSelect: (TrustLevel) -> Unit, onDismiss: () -> Unit) {
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            ) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    for (level in TrustLevel.entries) {
                        TrustLevelOption(level, level == currentTrust, onClick = { onSelect(level) })
                    }
                }
            }
        }

        /**
         * Pool size is one less than the processor count, kept between 2 and 4: 8 processors give
         * 4, 4 give 3, and 1 or 2 give 2.
         */
        @JvmStatic
        fun createDefaultExecutor(isTaskExecutor: Boolean): ExecutorService {
            val factory = WorkThreadFactory(isTaskExecutor)
            return Executors.newFixedThreadPool(
                max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory,
            )
        }

        /**
         * Array classes are printed in source form: for int[][] the sequence is int[][], int[],
         * int, so the result is "int" followed by two "[]". Other Class objects use getName and
         * other types use toString.
         */
        @JvmStatic
        fun typeToString(type: Type): String {
            if (type is Class<*>) {
                if (type.isArray) {
                    // generateSequence stops when componentType returns null at the first
                    // non-array class; the sequence is walked twice, once by last and once by
                    // count.
                    val unwrap = generateSequence<Class<*>>(type) { it.componentType }
                    return unwrap.last().name + "[]".repeat(unwrap.count() - 1)
                }
                return type.name
            }
            return type.toString()
        }

        /**
         * Copies at most limit bytes, closes destination once copyTo returns, and returns the
         * number of bytes copied.
         */
        @JvmStatic
        suspend fun copyAndClose(source: ByteReadChannel, destination: ByteWriteChannel, limit: Long): Long {
            val copied = source.copyTo(destination, limit)
            destination.close()
            return copied
        }

        /**
         * Builds a ParameterizedTypeImpl whose owner follows the declaring class: top-level
         * classes get no owner, static nested classes get the raw owner class, and inner classes
         * get an owner type built recursively.
         */
        @JvmStatic
        fun createPossiblyInnerType(jClass: Class<*>, arguments: List<KTypeProjection>): ParameterizedTypeImpl {
            val ownerClass = jClass.declaringClass
            if (ownerClass == null) {
                val typeArguments = ArrayList<Type>(arguments.size)
                // Type arguments are not supported here.
                if (arguments.isNotEmpty()) throw ClassCastException()
                return ParameterizedTypeImpl(jClass, null, typeArguments)
            }
            if (ReflectModifier.isStatic(jClass.modifiers)) {
                val typeArguments = ArrayList<Type>(arguments.size)
                if (arguments.isNotEmpty()) throw ClassCastException()
                return ParameterizedTypeImpl(jClass, ownerClass, typeArguments)
            }
            // For an inner class the first count arguments are its own and the rest go to the
            // owner call; any non-empty slice then throws ClassCastException in the call that
            // receives it.
            val count = jClass.typeParameters.size
            val ownerType = createPossiblyInnerType(ownerClass, arguments.subList(count, arguments.size))
            val ownArguments = arguments.subList(0, count)
            val typeArguments = ArrayList<Type>(ownArguments.size)
            if (ownArguments.isNotEmpty()) throw ClassCastException()
            return ParameterizedTypeImpl(jClass, ownerType, typeArguments)
        }

        /**
         * Decodes every remaining byte of input into one String chunk by chunk, keeping a
         * multi-byte sequence split across chunks until enough bytes are joined. Malformed or
         * unmappable input throws through CharsetCodec, and decoding stops once Int.MAX_VALUE
         * characters are produced.
         */
        @JvmStatic
        fun decodeToString(decoder: CharsetDecoder, input: PacketInput): String {
            // Capacity guess of one char per remaining byte, capped at Int.MAX_VALUE.
            val builder = StringBuilder(
                min(Int.MAX_VALUE.toLong(), input.headEndExclusive - input.headPosition + input.tailRemaining).toInt(),
            )
            val buffer = CharBuffer.allocate(8192)
            var copied = 0
            // Null means the input has no bytes; only the flush loop then runs.
            val first = Chunks.prepareReadFirstHead(input, 1)
            if (first != null) {
                var chunk: Chunk = first
                // size is the minimum number of bytes the current head must hold before decoding;
                // it grows only when a chunk ends inside a multi-byte sequence.
                var size = 1
                var nextSize = 1
                var total = 0
                var release = false
                while (true) {
                    var remaining: Int
                    try {
                        remaining = chunk.writePosition - chunk.readPosition
                        if (remaining >= size) {
                            val left = Int.MAX_VALUE - total
                            // Once Int.MAX_VALUE chars are produced, size becomes 0, which ends
                            // the loop after the next head is chosen.
                            if (left == 0) {
                                size = 0
                            } else {
                                val bytes = sliceBuffer(chunk.memory, chunk.readPosition, remaining)
                                buffer.clear()
                                // The output buffer is shortened so one decode pass cannot
                                // overshoot the Int.MAX_VALUE char budget.
                                if (left < 8192) {
                                    buffer.limit(left)
                                }
                                // endOfInput is false so the decoder may leave an incomplete
                                // trailing sequence unread instead of reporting it malformed.
                                val result = decoder.decode(bytes, buffer, false)
                                buffer.flip()
                                total += buffer.remaining()
                                builder.append(buffer)
                                if (result.isMalformed || result.isUnmappable) {
                                    CharsetCodec.throwExceptionWrapped(result)
                                }
                                // In UTF-8, if a chunk ends with the first of the two bytes of
                                // "é", the decoder returns underflow with that byte unread,
                                // nextSize becomes 2, and the next head must offer at least 2
                                // bytes so the pair decodes together. A pass without that case
                                // drops it back to 1.
                                nextSize = if (result.isUnderflow && bytes.hasRemaining()) nextSize + 1 else 1
                                if (bytes.limit() != remaining) {
                                    throw IllegalStateException("Buffer's limit change is not allowed")
                                }
                                // Only bytes the decoder consumed, bytes.position(), are
                                // discarded, so an unread partial sequence stays in the chunk for
                                // the next pass.
                                chunk.discardExact(bytes.position())
                                size = nextSize
                            }
                            remaining = chunk.writePosition - chunk.readPosition
                        }
                    } catch (e: Throwable) {
                        // The head is completed before the exception propagates, so a failed
                        // decode does not leave the chunk held by this method.
                        Chunks.completeReadHead(input, chunk)
                        throw e
                    }
                    // An emptied chunk moves to the following head; a chunk still holding at least
                    // size bytes with 8 or more between limit and capacity is reused; otherwise
                    // the current head is completed and a new first head is requested with size as
                    // its minimum.
                    val next = if (remaining == 0) {
                        Chunks.prepareReadNextHead(input, chunk)
                    } else if (remaining >= size && chunk.capacity - chunk.limit >= 8) {
                        chunk
                    } else {
                        Chunks.completeReadHead(input, chunk)
                        Chunks.prepareReadFirstHead(input, size)
                    }
                    // A null head ends decoding; a non-null head with size 0 means the char budget
                    // ran out, and that head is completed before leaving.
                    if (next != null) {
                        if (size > 0) {
                            chunk = next
                            continue
                        }
                        release = true
                        chunk = next
                    }
                    if (release) {
                        Chunks.completeReadHead(input, chunk)
                    }
                    // The flush loop continues from this count, so both phases share the same
                    // Int.MAX_VALUE budget.
                    copied = total
                    break
                }
            }
            // Flush whatever the decoder still holds.
            while (true) {
                buffer.clear()
                val left = Int.MAX_VALUE - copied
                if (left == 0) break
                if (left < 8192) {
                    buffer.limit(left)
                }
                // Errors reported at end of input throw the same way as in the main loop; overflow
                // means the 8192-char buffer filled and another pass is needed.
                val result = decoder.decode(CharsetCodec.EMPTY_BYTE_BUFFER, buffer, true)
                buffer.flip()
                copied += buffer.remaining()
                builder.append(buffer)
                if (result.isUnmappable || result.isMalformed) {
                    CharsetCodec.throwExceptionWrapped(result)
                }
                if (!result.isOverflow) break
            }
            return builder.toString()
        }

        /**
         * Encodes input from fromIndex up to toIndex into a new packet; on any failure the builder
         * is closed before the exception propagates, so no partly built packet is returned.
         */
        @JvmStatic
        fun encodeToPacket(encoder: CharsetEncoder, input: CharSequence, fromIndex: Int, toIndex: Int): PacketInput {
            val builder = PacketBuilder()
            try {
                encodeToImpl(encoder, builder, input, fromIndex, toIndex)
                return builder.build()
            } catch (e: Throwable) {
                builder.close()
                throw e
            }
        }

        /**
         * Writes in two phases, first the characters and then the encoder's end-of-input bytes;
         * each phase ends with afterHeadWrite in a finally block, even on failure.
         */
        @JvmStatic
        fun encodeToImpl(
            encoder: CharsetEncoder,
            destination: PacketBuilder,
            input: CharSequence,
            fromIndex: Int,
            toIndex: Int,
        ) {
            var start = fromIndex
            // An empty or reversed range writes nothing, and the encoder's completion phase is
            // skipped as well.
            if (start >= toIndex) {
                return
            }
            var chunk = Chunks.prepareWriteHead(destination, 1, null)
            try {
                while (true) {
                    // encodeImpl reports how many characters it placed into the current head; a
                    // negative count fails check with IllegalStateException.
                    val consumed = CharsetCodec.encodeImpl(encoder, input, start, toIndex, chunk)
                    check(consumed >= 0)
                    start += consumed
                    // With 10 chars left and 5 encoded, the next head is requested with size 1; a
                    // pass that encoded none requests size 8; reaching toIndex gives 0 and ends
                    // the loop.
                    val size = when {
                        start >= toIndex -> 0
                        consumed == 0 -> 8
                        else -> 1
                    }
                    if (size <= 0) break
                    chunk = Chunks.prepareWriteHead(destination, size, chunk)
                }
            } finally {
                destination.afterHeadWrite()
            }
            var tail = Chunks.prepareWriteHead(destination, 1, null)
            var size = 1
            try {
                while (true) {
                    // encodeComplete returns true once the encoder's final bytes are written; each
                    // failed attempt raises the requested size by one, to 2, then 3, and so on.
                    size = if (CharsetCodec.encodeComplete(encoder, tail)) 0 else size + 1
                    if (size <= 0) {
                        return
                    }
                    tail = Chunks.prepareWriteHead(destination, size, tail)
                }
            } finally {
                destination.afterHeadWrite()
            }
        }

        /** Derives the ML-DSA-44 + Ed25519 composite public key from the 64-octet private seed. */
        @JvmStatic
        fun compositeKeyFromSeed(privateOctets: ByteArray): CompositeKeyPair {
            // Seed layout: octets 0 to 31 seed ML-DSA-44 and octets 32 to 63 seed Ed25519.
            require(privateOctets.size == 64) { "Expected 64 private octets, got ${privateOctets.size}" }
            // The returned pair keeps this copy, so later changes to privateOctets by the caller
            // do not reach it.
            val seed = privateOctets.copyOf(privateOctets.size)
            require(seed.size == 64) { "Expected 64 seed octets, got ${seed.size}" }
            val mldsaSeed = seed.copyOfRange(0, 32)
            val ed25519Seed = seed.copyOfRange(32, 64)
            val publicKey: ByteArray
            try {
                val mldsaKey = MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_44, mldsaSeed)
                val ed25519Key = Ed25519PrivateKeyParameters(ed25519Seed)
                val mldsaPublic = mldsaKey.publicKey
                // ML-DSA-44 public keys are 1312 octets; with the 32-octet Ed25519 key appended
                // the composite is 1344 octets, ML-DSA part first.
                check(mldsaPublic.size == 1312) { "ML-DSA-44 public key is ${mldsaPublic.size} octets" }
                publicKey = mldsaPublic + ed25519Key.generatePublicKey().encoded
            } finally {
                // Only the two split halves are zeroed; the full seed copy stays intact because
                // the pair returns it.
                mldsaSeed.fill(0)
                ed25519Seed.fill(0)
            }
            return CompositeKeyPair(seed, publicKey)
        }

        /** Application context carrying the device id and attribution tag of [context]. */
        @JvmStatic
        fun applicationContextOf(context: Context): Context {
            // Starts from the application context and only swaps in a derived one when the given
            // context differs in device id on API 34 and up, or in attribution tag on API 30 and
            // up.
            var applicationContext = context.applicationContext
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 34) {
                val deviceId = ContextApi34.deviceId(context)
                // The device context is derived first, so an attribution context built on it
                // afterwards keeps that device id too.
                if (deviceId != ContextApi34.deviceId(applicationContext)) {
                    applicationContext = ContextApi34.createDeviceContext(applicationContext, deviceId)
                }
            }
            if (sdk >= 30) {
                val attributionTag = ContextApi30.attributionTag(context)
                // Objects.equals treats two null tags as equal, so contexts without a tag keep the
                // application context chosen so far.
                if (!Objects.equals(attributionTag, ContextApi30.attributionTag(applicationContext))) {
                    return ContextApi30.createAttributionContext(applicationContext, attributionTag)
                }
            }
            return applicationContext
        }

        /**
         * Built like the other cached icons but with autoMirror true, so Compose flips it
         * horizontally in right-to-left layouts.
         */
        @JvmStatic
        fun arrowBack(): ImageVector {
            arrowBackIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "AutoMirrored.Filled.ArrowBack",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = true,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // The upper shaft edge runs from x 20 to 7.83 at y 11, the head reaches its
                    // point at (4, 12) through the relative step (-8, 8), and the lower edge
                    // returns along y 13 to x 20.
                    moveTo(20.0f, 11.0f)
                    horizontalLineTo(7.83f)
                    lineToRelative(5.59f, -5.59f)
                    lineTo(12.0f, 4.0f)
                    lineToRelative(-8.0f, 8.0f)
                    lineToRelative(8.0f, 8.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(7.83f, 13.0f)
                    horizontalLineTo(20.0f)
                    verticalLineToRelative(-2.0f)
                    close()
                }
            }.build()
            // Cached in arrowBackIcon so later calls return this same instance.
            arrowBackIcon = icon
            return icon
        }
    }
}
