/*
 * Gathers shared helpers for a key-management app: OpenPGP key strength and secret-key protection
 * checks, byte and buffer helpers, reflective type naming, a perspective grid sampler for scanned
 * images, scheduling of a periodic key refresh, and Jetpack Compose screens and widgets for
 * reading a smart card over NFC, showing trust badges and saving encrypted output. Almost
 * everything lives in the companion object as static functions. The only shared state is a set of
 * nullable image-vector caches, which the icon builders fill on first use and return on later
 * calls. Most composables follow one pattern: open a restart group, fold per-argument change bits
 * into a dirty mask, skip when nothing changed, otherwise emit a layout node and its children, and
 * finally register a restart block that re-invokes them with the same arguments. The card scan
 * screen owns the reader controller, the session and the UI state, and passes them to the body and
 * to the status views defined here.
 */
package app.keyscan.ui

import activity.BackCallback
import activity.BackDispatcher
import activity.BackOwner
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.nfc.NfcAdapter
import android.os.Build
import android.text.InputFilter
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.work.impl.model.WorkSpec
import badges.TrustBadgeRestart
import badges.TrustColors
import barcode.ScanNotFoundException
import openpgp.card.CardInfo
import card.CardSession
import card.CardSlot
import cardscan.CardFoundRestart
import cardscan.CardInfoSection
import cardscan.CardReadEffect
import cardscan.CardScanBody
import cardscan.CardScanContents
import cardscan.CardScanScreenRestart
import cardscan.DisposeCardReader
import cardscan.ErrorStateRestart
import cardscan.IconMessageRestart
import cardscan.ImportButtonContent
import cardscan.NfcReaderEffect
import cardscan.ScanState
import cardscan.SnackbarHostContent
import cancel.CancelByNameTask
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.sync.KeyRefreshWorker
import compose.ComposeEffects
import compose.ComposeSentinel
import app.compose.runtime.Composer
import compose.ComposerValues
import compose.DisposableEffectHandle
import app.compose.runtime.MutableState
import app.compose.runtime.PathBuilder
import compose.ScopeHolder
import contracts.ResultContract
import coroutines.Coroutines
import coroutines.Dispatcher
import coroutines.Scope
import crypto.KeyProtectionException
import db.ReadBuffer
import devices.DeviceCompat
import drawing.Canvases
import effects.EnqueueWork
import effects.ScopeFactory
import encrypt.EncryptResultSheetContent
import encrypt.EncryptSheetRestart
import app.decrypt2.EncryptUiState
import encrypt.IconRestart
import encrypt.SaveState
import encrypt.SaveStatusEffect
import errors.UnexpectedCase
import extras.AttributionCompat
import extras.CheckIcons
import futures.OperationState
import geometry.Rect
import graphics.Colors
import graphics.SolidColor
import grid.BitGrid
import grid.PerspectiveTransform
import icons.BlockIcons
import icons.GppBadHolder
import icons.GppGoodHolder
import icons.MemoryIconHolder
import icons.ShieldIcons
import icons.WarningIcons
import java.io.EOFException
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.TypeReference
import keys.KeyRepository
import lambdas.ComposableLambdas
import layouts.Arrangements
import layouts.Boxes
import layouts.Columns
import layouts.Rows
import layouts.Spacers
import material.BottomSheets
import material.ColorScheme
import material.ColorSchemes
import material.Controls
import material.Icons
import material.ProgressIndicators
import material.Scaffolds
import material.SnackbarHostState
import material.Texts
import material.Typographies
import material.Typography
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.Modifiers
import modifiers.UiModifier
import nodehelpers.KeyHashUpdater
import nodes.NodeHandle
import org.bouncycastle.bcpg.S2K
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import owners.RegistryOwner
import readers.CardReaderController
import readers.EnqueueRunnable
import results.KeyFactory
import results.LauncherHolder
import results.RegisterLauncherEffect
import results.RegistryOwners
import results.ResultLauncher
import richtext.AnnotatedText
import richtext.AnnotationRange
import richtext.LinkAnnotation
import richtext.Ranges
import saveable.Saveables
import saveui.SaveComposables
import saving.SaveLauncherReady
import saving.SaveRequest
import saving.SaveRequests
import screens.IntArgRestart
import screens.LabelRowRestart
import screens.SlotRowRestart
import screens.StateSetter
import semantics.Semantics
import settings.DescriptionSemantics
import settings.OfflineMode
import shared.ComposeShortcuts
import shared.IntRect
import text.TextAlign
import topbars.BackTopBar
import trust.TrustLevel
import uinodes.NodeSetters
import util.CommonHelpers
import vector.ImageVector
import vector.ImageVectorBuilder
import vector.VectorPaths
import widgets.CallbackRestart
import widgets.DrawLambda
import work.BackoffPolicy
import work.Constraints
import work.MixedHelpers
import work.PeriodicRequestBuilder
import work.PeriodicWorkRequest
import work.WorkRequestBuilder
import workimpl.WorkScheduler

/**
 * Base for objects told apart by an integer kind. Only kind 20 changes equality-related behaviour;
 * the abstract members are left to subclasses.
 */
abstract class AppUtils(@JvmField val kind: Int) {

	/**
	 * For kind 20 the hash comes from the simple class name, so two instances of the same subclass
	 * hash alike. Every other kind keeps the identity hash from Any.
	 */
	override fun hashCode(): Int =
		when (kind) {
			20 -> toString().hashCode()
			else -> super.hashCode()
		}

	/**
	 * Kind 20 prints only the simple class name, for example "Foo" instead of "Foo@1b6d3586".
	 * Other kinds use the default text.
	 */
	override fun toString(): String =
		when (kind) {
			20 -> this::class.simpleName!!
			else -> super.toString()
		}

	abstract fun setAllCaps(allCaps: Boolean)

	abstract fun setEnabled(enabled: Boolean)

	abstract fun accepts(node: NodeHandle): Boolean

	abstract fun valueFor(node: NodeHandle): Any?

	abstract fun filters(filters: Array<InputFilter>): Array<InputFilter>

	companion object {
		// Null until openInNewIcon first runs; after that it holds the built vector, and every
		// later call returns it.
		@JvmField
		var openInNewCache: ImageVector? = null

		@JvmField
		var iconCache: ImageVector? = null

		// Null until closeIcon first runs; after that it holds the built close vector.
		@JvmField
		var closeCache: ImageVector? = null

		@JvmField
		var spareIconCache: ImageVector? = null

		// Resolves the classifier of the type reference to its Java class through
		// CommonHelpers.javaClassOf. With the argument list empty, the parameterized and array
		// checks below are not entered, and that class itself is the result.
		@JvmStatic
		fun javaTypeOf(type: TypeReference): Type {
			val javaClass: Class<*> = CommonHelpers.javaClassOf(type.classifier)
			val arguments: List<Any?> = emptyList()
			if (arguments.isNotEmpty()) {
				if (!javaClass.isArray) {
					return parameterizedType(javaClass, arguments)
				}
				if (!javaClass.componentType.isPrimitive) {
					if (arguments.singleOrNull() == null) {
						throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
					}
					throw ClassCastException()
				}
			}
			return javaClass
		}

		// Returns the cached vector when present. Otherwise it builds a 24×24 "open in new" icon,
		// stores it in openInNewCache and returns it, so the path work happens once per process.
		@JvmStatic
		fun openInNewIcon(): ImageVector {
			val cached = openInNewCache
			if (cached != null) {
				return cached
			}
			val builder = ImageVectorBuilder("AutoMirrored.Filled.OpenInNew", 24.0f, 24.0f, true, 96)
			val fillType = VectorPaths.defaultFillType
			val fill = SolidColor(Colors.black)
			val path = PathBuilder(5)
			// The first subpath traces a square frame whose top-right corner is left open, running
			// from (19,19) around to (21,12) and back down to (19,19).
			path.moveTo(19.0f, 19.0f)
			path.horizontalLineTo(5.0f)
			path.verticalLineTo(5.0f)
			path.horizontalLineToRelative(7.0f)
			path.verticalLineTo(3.0f)
			path.horizontalLineTo(5.0f)
			path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
			path.verticalLineToRelative(14.0f)
			path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
			path.horizontalLineToRelative(14.0f)
			path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
			path.verticalLineToRelative(-7.0f)
			path.horizontalLineToRelative(-2.0f)
			path.verticalLineToRelative(7.0f)
			path.close()
			// The second subpath starts at (14,3) and draws the diagonal arrow whose head sits in
			// the gap at the top-right of the frame.
			path.moveTo(14.0f, 3.0f)
			path.verticalLineToRelative(2.0f)
			path.horizontalLineToRelative(3.59f)
			path.lineToRelative(-9.83f, 9.83f)
			path.lineToRelative(1.41f, 1.41f)
			path.lineTo(19.0f, 6.41f)
			path.verticalLineTo(10.0f)
			path.horizontalLineToRelative(2.0f)
			path.verticalLineTo(3.0f)
			path.horizontalLineToRelative(-7.0f)
			path.close()
			ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
			val icon = builder.build()
			openInNewCache = icon
			return icon
		}

		@JvmStatic
		fun hasLinkAnnotation(text: AnnotatedText): Boolean {
			val length = text.text.length
			val annotations = text.annotations
			if (annotations != null) {
				val size = annotations.size
				for (index in 0 until size) {
					val range = annotations[index] as AnnotationRange
					if (range.item is LinkAnnotation && Ranges.intersects(0, length, range.start, range.end)) {
						return true
					}
				}
			}
			return false
		}

		/** RSA keys below 2048 bits, DSA keys and ElGamal keys count as weak. */
		@JvmStatic
		fun isWeakKey(key: PGPPublicKey): Boolean {
			val algorithm = key.getAlgorithm()
			// Algorithms 1, 2 and 3 are judged by bit strength, and weakAlgorithmName labels them
			// "RSA". Algorithms 16, 17 and 20 are weak whatever their size. Any other algorithm id
			// is never weak.
			if (algorithm != 1 && algorithm != 2 && algorithm != 3) {
				if (algorithm != 16 && algorithm != 17 && algorithm != 20) {
					return false
				}
			} else {
				val bitStrength = key.getBitStrength()
				// Only bit strengths from 1 to 2047 count as weak; 0 or a negative value is
				// treated as not weak. Examples: RSA 1024 gives true, RSA 2048 gives false, and
				// RSA reporting 0 gives false.
				if (1 > bitStrength || bitStrength >= 2048) {
					return false
				}
			}
			return true
		}

		@JvmStatic
		fun hasWeakKey(key: PGPPublicKey, subkey: PGPPublicKey?): Boolean =
			isWeakKey(key) || subkey != null && isWeakKey(subkey)

		@JvmStatic
		fun launchChannelJob(
			scope: Scope,
			context: CoroutineContext,
			channel: io.ktor.utils.io.k,
			attachJob: Boolean,
			block: Function2<Any?, Any?, Any?>,
		): io.ktor.utils.io.t_2 {
			val dispatcher = scope.coroutineContext()[Dispatcher.key] as Dispatcher?
			val job = Coroutines.launch(
				scope, context, null, io.ktor.utils.io.v_2(attachJob, channel, block, dispatcher, null), 2
			)
			job.invokeOnCompletion(io.ktor.utils.io.j_2(channel, 2))
			return io.ktor.utils.io.t_2(job, channel)
		}

		@JvmStatic
		fun readFully(source: ReadBuffer, buffer: ByteBuffer, length: Int) {
			val memory = source.memory
			val readPosition = source.readPosition
			if (source.writePosition - readPosition < length) {
				throw EOFException("Not enough bytes to read a buffer content of size $length.")
			}
			val limit = buffer.limit()
			try {
				// Narrowing the limit to position + length caps the copy at length bytes even when
				// the buffer has more room. The finally block restores the caller's limit even if
				// the copy throws. ByteBuffer.limit rejects a limit above capacity with
				// IllegalArgumentException, so the buffer needs at least length bytes of capacity
				// past its position.
				buffer.limit(buffer.position() + length)
				MixedHelpers.copyTo(memory, buffer, readPosition)
			} finally {
				buffer.limit(limit)
			}
			// The bytes are discarded only after a successful copy, so a failed copy leaves them
			// unread in source.
			source.discardExact(length)
		}

		@JvmStatic
		fun rememberLauncher(
			contract: ResultContract,
			onResult: Function1<Any?, Any?>,
			composer: Composer,
		): ResultLauncher {
			composer.startReplaceGroup(-1408504823)
			ComposeEffects.rememberUpdatedState(contract, composer)
			val currentOnResult = ComposeEffects.rememberUpdatedState(onResult, composer)
			// The registry key is a random string kept by rememberSaveable, so it survives
			// recreation and the launcher registers again under the same key.
			val key = Saveables.rememberSaveable(arrayOf<Any>(), null, KeyFactory.randomKey, composer, 3072, 6) as String
			val registryLocal = RegistryOwners.local
			composer.startReplaceGroup(1418020823)
			// Takes the registry owner from the composition local first. Otherwise it walks the
			// ContextWrapper chain from the local Context until one implements RegistryOwner.
			// Reaching a context that is not a wrapper ends the walk with null.
			var owner = composer.consume(RegistryOwners.local) as RegistryOwner?
			if (owner == null) {
				var context: Context? = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
				while (true) {
					if (context is ContextWrapper) {
						if (context !is RegistryOwner) {
							context = context.baseContext
							continue
						}
					} else {
						context = null
					}
					owner = context as RegistryOwner?
					break
				}
			}
			composer.end(false)
			// With no owner found by either route, the launcher cannot register, so this fails
			// with IllegalStateException.
			if (owner == null) {
				throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
			}
			val registry = owner.registry()
			composer.startReplaceGroup(-1672765924)
			// The holder is created only when the slot is empty. The launcher below wraps this
			// same holder, which lets later registrations update the holder without changing the
			// launcher object.
			var holderValue = composer.rememberedValue()
			val empty = ComposerValues.empty
			if (holderValue === empty) {
				holderValue = LauncherHolder()
				composer.updateRememberedValue(holderValue)
			}
			val holder = holderValue as LauncherHolder
			composer.end(false)
			composer.startReplaceGroup(-1672765850)
			var launcherValue = composer.rememberedValue()
			if (launcherValue === empty) {
				launcherValue = ResultLauncher(holder)
				composer.updateRememberedValue(launcherValue)
			}
			val launcher = launcherValue as ResultLauncher
			composer.end(false)
			composer.startReplaceGroup(-1672765582)
			// The registration lambda is rebuilt when the holder, registry, key, contract or
			// updated onResult state reports a change. onResult goes through rememberUpdatedState,
			// so the newest callback is reached without registering again.
			val registerChanged = composer.changed(holder) or composer.changed(registry) or composer.changed(key) or
				composer.changed(contract) or composer.changed(currentOnResult)
			var registerValue = composer.rememberedValue()
			if (registerChanged || registerValue === empty) {
				registerValue = RegisterLauncherEffect(holder, registry, key, contract, currentOnResult, 0)
				composer.updateRememberedValue(registerValue)
			}
			val register = registerValue as Function1<*, *>
			composer.end(false)
			// The disposable effect handle is replaced only when the registry, key or contract
			// changes; a new onResult alone keeps the existing handle.
			val effectChanged = composer.changed(registry) or composer.changed(key) or composer.changed(contract)
			var effectValue = composer.rememberedValue()
			if (effectChanged || effectValue === empty) {
				effectValue = DisposableEffectHandle(register)
				composer.updateRememberedValue(effectValue)
			}
			val effect = effectValue as DisposableEffectHandle
			composer.end(false)
			return launcher
		}

		/** Rejects secret key protection settings that RFC 9580 forbids or that are too costly to unlock. */
		@JvmStatic
		@Throws(KeyProtectionException::class)
		fun checkSecretKeyProtection(ring: PGPSecretKeyRing) {
			// Walks every secret key in the ring and throws on the first one that fails a rule.
			// Keys before it have already passed. An empty ring returns normally.
			val secretKeys: Iterator<PGPSecretKey> = ring.getSecretKeys()
			while (secretKeys.hasNext()) {
				val key = secretKeys.next()
				// The usage octet is masked to 0–255 before being compared with the constants
				// below.
				val usage = key.getS2KUsage() and 0xff
				// Usage 0 means the key material is stored unprotected, so there are no S2K
				// settings to check.
				if (usage == 0) {
					continue
				}
				val s2K: S2K? = key.getS2K()
				// S2K type 101 is accepted without any of the checks below.
				if (s2K != null && s2K.getType() == 101) {
					continue
				}
				// Type 4 is Argon2, per the message, and the only usage allowed with it is 253.
				// This check comes before the cost limits, so an Argon2 key with another usage
				// reports this message even if its parameters are also too high.
				if (s2K != null && s2K.getType() == 4 && usage != 253) {
					throw KeyProtectionException("the key is protected with Argon2 but without AEAD, which RFC 9580 forbids")
				}
				// Each limit is inclusive. Example: memory exponent 21, 3 passes and parallelism 4
				// pass; exponent 23, or 65 passes, throws.
				if (s2K != null && s2K.getType() == 4 &&
					(s2K.getMemorySizeExponent() > 22 || s2K.getPasses() > 64 || s2K.getParallelism() > 64)
				) {
					throw KeyProtectionException("the key's Argon2 passphrase settings exceed what this app allows")
				}
				// For version 6 keys, usage 255 and every usage from 1 to 252 are rejected, which
				// leaves 253 and 254 among the protected values. A type 0 S2K is rejected as well.
				// Keys of other versions skip both rules.
				if (key.getPublicKey().getVersion() == 6) {
					if (usage == 255 || 1 <= usage && usage < 253) {
						throw KeyProtectionException("the v6 key uses a legacy protection format, which RFC 9580 forbids")
					}
					if (s2K != null && s2K.getType() == 0) {
						throw KeyProtectionException("the v6 key is protected with a simple S2K, which RFC 9580 forbids")
					}
				}
			}
		}

		@JvmStatic
		fun toIntRect(rect: Rect): IntRect =
			IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))

		/** Samples the image through the transform; points just outside an edge are nudged back onto it. */
		@JvmStatic
		@Throws(ScanNotFoundException::class)
		fun sampleGrid(image: BitGrid, dimensionX: Int, dimensionY: Int, transform: PerspectiveTransform): BitGrid {
			// A non-positive size in either direction cannot be sampled, so it is reported as not
			// found.
			if (dimensionX <= 0 || dimensionY <= 0) {
				throw ScanNotFoundException.instance()
			}
			val bits = BitGrid(dimensionX, dimensionY)
			// points holds x,y pairs for one row, two floats per module column. It is refilled for
			// every row.
			val max = dimensionX * 2
			val points = FloatArray(max)
			for (y in 0 until dimensionY) {
				val rowCenter = y + 0.5f
				var x = 0
				while (x < max) {
					// Here x is the array index, so x / 2 is the column. Row y column c samples
					// the module centre (c + 0.5, y + 0.5). Example with dimensionX 3: [0.5,
					// y+0.5, 1.5, y+0.5, 2.5, y+0.5].
					points[x] = x / 2 + 0.5f
					points[x + 1] = rowCenter
					x += 2
				}
				val a11 = transform.a11
				val a12 = transform.a12
				val a13 = transform.a13
				val a21 = transform.a21
				val a22 = transform.a22
				val a23 = transform.a23
				val a31 = transform.a31
				val a32 = transform.a32
				val a33 = transform.a33
				val lastIndex = max - 1
				var offset = 0
				while (offset < lastIndex) {
					val pointX = points[offset]
					val pointY = points[offset + 1]
					// Projective mapping in place: x' = (a11·x + a21·y + a31) / d and y' = (a12·x
					// + a22·y + a32) / d, where d = a13·x + a23·y + a33.
					val denominator = a23 * pointY + a13 * pointX + a33
					points[offset] = (a21 * pointY + a11 * pointX + a31) / denominator
					points[offset + 1] = (pointY * a22 + pointX * a12 + a32) / denominator
					offset += 2
				}
				val width = image.width
				val height = image.height
				var nudged = true
				var index = 0
				// Checks points from the left end while they still need a nudge. The loop ends
				// after the first point whose two coordinates both lie inside the image. toInt
				// truncates toward zero, so x = -0.7 becomes 0 and counts as inside, -1.2 becomes
				// -1 and is moved to 0, -2.5 becomes -2 and throws. With width 100, x = 100.3
				// becomes 100 and is moved to 99.
				while (index < lastIndex && nudged) {
					val pointX = points[index].toInt()
					val pointY = points[index + 1].toInt()
					// More than one pixel outside any edge means the transform does not fit the
					// image, so the scan is reported as not found.
					if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
						throw ScanNotFoundException.instance()
					}
					if (pointX == -1) {
						points[index] = 0.0f
						nudged = true
					} else if (pointX != width) {
						nudged = false
					} else {
						points[index] = (width - 1).toFloat()
						nudged = true
					}
					if (pointY == -1) {
						points[index + 1] = 0.0f
					} else {
						if (pointY != height) {
							index += 2
							continue
						}
						points[index + 1] = (height - 1).toFloat()
					}
					nudged = true
					index += 2
				}
				nudged = true
				// Repeats the same check and nudge from the right end toward the left. Points
				// between the two stopping places are not checked here; an out-of-range read among
				// them surfaces as the exception caught below.
				index = max - 2
				while (index >= 0 && nudged) {
					val pointX = points[index].toInt()
					val pointY = points[index + 1].toInt()
					if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
						throw ScanNotFoundException.instance()
					}
					if (pointX == -1) {
						points[index] = 0.0f
						nudged = true
					} else if (pointX != width) {
						nudged = false
					} else {
						points[index] = (width - 1).toFloat()
						nudged = true
					}
					if (pointY == -1) {
						points[index + 1] = 0.0f
					} else {
						if (pointY != height) {
							index -= 2
							continue
						}
						points[index + 1] = (height - 1).toFloat()
					}
					nudged = true
					index -= 2
				}
				var column = 0
				while (column < max) {
					try {
						// The module bit for column / 2 in row y is set when the image pixel at
						// the mapped, truncated position is set.
						if (image.get(points[column].toInt(), points[column + 1].toInt())) {
							bits.set(column / 2, y)
						}
					} catch (e: ArrayIndexOutOfBoundsException) {
						// An index outside the image during sampling is turned into the same
						// not-found result as the edge checks.
						throw ScanNotFoundException.instance()
					}
					column += 2
				}
			}
			return bits
		}

		// These three helpers throw on every call and never return normally. throwIllegalState and
		// failWithState throw the same exception type.
		@JvmStatic
		fun throwIllegalArgument(message: String) {
			throw IllegalArgumentException(message)
		}

		@JvmStatic
		fun throwIllegalState(message: String) {
			throw IllegalStateException(message)
		}

		@JvmStatic
		fun failWithState(message: String) {
			throw IllegalStateException(message)
		}

		@JvmStatic
		fun weakAlgorithmName(key: PGPPublicKey): String? {
			if (!isWeakKey(key)) {
				return null
			}
			val algorithm = key.getAlgorithm()
			if (algorithm != 16) {
				if (algorithm == 17) {
					return "DSA"
				}
				if (algorithm != 20) {
					return "RSA " + key.getBitStrength()
				}
			}
			return "ElGamal"
		}

		@JvmStatic
		fun firstWeakAlgorithmName(key: PGPPublicKey, subkey: PGPPublicKey?): String? {
			var name = weakAlgorithmName(key)
			if (name == null) {
				if (subkey != null) {
					return weakAlgorithmName(subkey)
				}
				name = null
			}
			return name
		}

		@JvmStatic
		fun writerJob(
			scope: Scope,
			coroutineContext: CoroutineContext,
			autoFlush: Boolean,
			block: Function2<Any?, Any?, Any?>,
		): io.ktor.utils.io.t_2 =
			launchChannelJob(scope, coroutineContext, io.ktor.utils.io.k(autoFlush), true, block)

		@JvmStatic
		fun CardFoundContent(
			info: CardInfo,
			busy: Boolean,
			onImport: () -> Unit,
			onFirstOption: () -> Unit,
			onSecondOption: () -> Unit,
			onThirdOption: () -> Unit,
			onFourthOption: () -> Unit,
			onFifthOption: () -> Unit,
			composer: Composer,
			changed: Int,
		) {
			composer.startRestartGroup(76928691)
			// For each folded argument, its group gets the higher bit when the composer reports a
			// change and the lower bit when it does not: 4 or 2 for info, 32 or 16 for busy, and
			// so on up to bit 23 for onFifthOption.
			val dirty = changed or (if (composer.changedInstance(info)) 4 else 2) or
				(if (composer.changedBoolean(busy)) 32 else 16) or
				(if (composer.changedInstance(onImport)) 256 else 128) or
				(if (composer.changedInstance(onFirstOption)) 2048 else 1024) or
				(if (composer.changedInstance(onFourthOption)) 1048576 else 524288) or
				(if (composer.changedInstance(onFifthOption)) 8388608 else 4194304)
			// Skips only when every folded argument reported unchanged, the lowest bit is clear
			// and the composer is able to skip.
			if ((0x480493 and dirty) == 4719762 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val scrolled = MixedHelpers.verticalScroll(c_2.b, MixedHelpers.rememberScrollState(composer))
				val spacing = 16f
				val padded = androidx.compose.foundation.layout.a_2.m(scrolled, 0.0f, spacing, 1)
				val alignment = Alignments.centerHorizontally
				val columnPolicy = Columns.columnPolicy(Arrangements.top, alignment, composer, 48)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val modifier = Modifiers.materialize(composer, padded)
				val factory = NodeSetters.factory
				// A new layout node is created while inserting; otherwise the existing one is
				// reused. The measure policy, composition locals, key hash and modifier are then
				// written to it. The key hash is written only when inserting or when the stored
				// value differs. Every layout node in this file is emitted this way.
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, columnPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				// The memory icon vector is built on first use and stored in MemoryIconHolder, so
				// later compositions reuse it.
				var memoryIcon = MemoryIconHolder.memory
				if (memoryIcon == null) {
					val builder = ImageVectorBuilder("Filled.Memory", 24.0f, 24.0f, false, 96)
					val fillType = VectorPaths.defaultFillType
					val fill = SolidColor(Colors.black)
					val path = PathBuilder(5)
					path.moveTo(15.0f, 9.0f)
					path.lineTo(9.0f, 9.0f)
					path.verticalLineToRelative(6.0f)
					path.horizontalLineToRelative(6.0f)
					path.lineTo(15.0f, 9.0f)
					path.close()
					org.bouncycastle.jcajce.provider.digest.a_2.A(path, 13.0f, 13.0f, -2.0f, -2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(2.0f)
					path.close()
					path.moveTo(21.0f, 11.0f)
					path.lineTo(21.0f, 9.0f)
					path.horizontalLineToRelative(-2.0f)
					path.lineTo(19.0f, 7.0f)
					path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
					path.horizontalLineToRelative(-2.0f)
					path.lineTo(15.0f, 3.0f)
					path.horizontalLineToRelative(-2.0f)
					path.verticalLineToRelative(2.0f)
					path.horizontalLineToRelative(-2.0f)
					path.lineTo(11.0f, 3.0f)
					path.lineTo(9.0f, 3.0f)
					path.verticalLineToRelative(2.0f)
					path.lineTo(7.0f, 5.0f)
					path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
					path.verticalLineToRelative(2.0f)
					path.lineTo(3.0f, 9.0f)
					path.verticalLineToRelative(2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(2.0f)
					path.lineTo(3.0f, 13.0f)
					path.verticalLineToRelative(2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(2.0f)
					path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(-2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(-2.0f)
					path.horizontalLineToRelative(2.0f)
					path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
					path.verticalLineToRelative(-2.0f)
					path.horizontalLineToRelative(2.0f)
					path.verticalLineToRelative(-2.0f)
					path.horizontalLineToRelative(-2.0f)
					path.verticalLineToRelative(-2.0f)
					path.horizontalLineToRelative(2.0f)
					path.close()
					path.moveTo(17.0f, 17.0f)
					path.lineTo(7.0f, 17.0f)
					path.lineTo(7.0f, 7.0f)
					path.horizontalLineToRelative(10.0f)
					path.verticalLineToRelative(10.0f)
					path.close()
					ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
					memoryIcon = builder.build()
					MemoryIconHolder.memory = memoryIcon
				}
				val iconSize = 48f
				val emptyModifier = EmptyModifier.instance
				// The icon is 48 units and tinted with the theme's primary colour.
				Icons.icon(
					memoryIcon, null, c_2.m(emptyModifier, iconSize),
					(composer.consume(ColorSchemes.local) as ColorScheme).primary, composer, 432, 0
				)
				Texts.text(
					ComposeShortcuts.spacedString(emptyModifier, 8f, composer, R.string.card_scan_found_title, composer),
					null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
					(composer.consume(Typographies.local) as Typography).titleLarge, composer, 0, 0, 65534
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, spacing))
				val fillWidth: FillElement = c_2.a
				// The two cards render CardInfoSection with selectors 0 and 1 over the same
				// CardInfo, separated by a 12-unit gap.
				Controls.card(
					fillWidth, null, null, null,
					ComposableLambdas.remember(1927748642, CardInfoSection(info, 0), composer), composer, 24582
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, 12f))
				Controls.card(
					fillWidth, null, null, null,
					ComposableLambdas.remember(360861451, CardInfoSection(info, 1), composer), composer, 24582
				)
				val sectionGap = 24f
				Spacers.spacer(composer, c_2.e(emptyModifier, sectionGap))
				// Import is only offered while idle and when at least one slot holds a key
				val hasKeys = !busy && info.slots.any { it.fingerprint != null }
				val buttonWidth: FillElement = c_2.a
				// dirty shr 6 and 0xe moves onImport's change bits (bits 7–9) down into the slot
				// the button uses for its first argument. The outlined buttons below do the same
				// with shifts of 9, 18 and 21.
				Controls.button(
					onImport, buttonWidth, hasKeys, null, null, null, null, null,
					ComposableLambdas.remember(2037249805, ImportButtonContent(busy, 0), composer), composer,
					dirty shr 6 and 0xe or 0x30000030, 504
				)
				// The outlined buttons depend only on busy, so they stay enabled even when no slot
				// holds a key.
				val idle = !busy
				Controls.outlinedButton(
					onFirstOption, buttonWidth, idle, null, null, null, CardScanContents.firstOptionContent, composer,
					dirty shr 9 and 0xe or 0x30000030, 504
				)
				Controls.outlinedButton(
					onFourthOption, buttonWidth, idle, null, null, null, CardScanContents.fourthOptionContent, composer,
					dirty shr 18 and 0xe or 0x30000030, 504
				)
				Controls.outlinedButton(
					onFifthOption, buttonWidth, idle, null, null, null, CardScanContents.fifthOptionContent, composer,
					dirty shr 21 and 0xe or 0x30000030, 504
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, sectionGap))
				composer.end(true)
			}
			// The restart block captures all eight callbacks, info, busy and the original changed
			// value, so a later restart redraws with identical inputs.
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = CardFoundRestart(
					info, busy, onImport, onFirstOption, onSecondOption, onThirdOption, onFourthOption, onFifthOption, changed
				)
			}
		}

		@JvmStatic
		fun CardScanScreen(
			onBack: () -> Unit,
			onFirstOption: () -> Unit,
			onSecondOption: () -> Unit,
			onThirdOption: () -> Unit,
			onFourthOption: () -> Unit,
			onFifthOption: () -> Unit,
			composer: Composer,
			changed: Int,
		) {
			val policy = ComposeSentinel.structuralPolicy
			composer.startRestartGroup(-1033554885)
			// Six callbacks each contribute a change pair, from 4/2 up to 131072/65536. The
			// 0x12493 mask equals 74898 only when all six reported unchanged and the lowest bit is
			// clear.
			if (((changed or (if (composer.changedInstance(onBack)) 4 else 2) or
					(if (composer.changedInstance(onFirstOption)) 32 else 16) or
					(if (composer.changedInstance(onSecondOption)) 256 else 128) or
					(if (composer.changedInstance(onThirdOption)) 2048 else 1024) or
					(if (composer.changedInstance(onFourthOption)) 16384 else 8192) or
					(if (composer.changedInstance(onFifthOption)) 131072 else 65536)) and 0x12493) == 74898 &&
				composer.isSkipping()
			) {
				composer.skipToGroupEnd()
			} else {
				val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
				// activity is set only when the local Context is itself a MainActivity. A wrapped
				// context yields null, and the NFC flags below are then both false.
				val activity: MainActivity? = if (context is MainActivity) context else null
				composer.startReplaceableGroup(918651534)
				// A plain object remembered once. The same instance is handed to NfcReaderEffect
				// and listed among its change keys.
				var nfcLock = composer.rememberedValue()
				val empty = ComposerValues.empty
				if (nfcLock === empty) {
					nfcLock = Any()
					composer.updateRememberedValue(nfcLock)
				}
				var repositoryValue = org.bouncycastle.jcajce.provider.digest.a_2.f(918652649, composer, false)
				if (repositoryValue === empty) {
					// The key repository is fetched from the container once and kept for the life
					// of this call site.
					val app = ZaldaViaApp.instance
					repositoryValue = CommonHelpers.container().keyRepository()
					composer.updateRememberedValue(repositoryValue)
				}
				val repository = repositoryValue as KeyRepository
				composer.end(false)
				val scopeValue = composer.rememberedValue()
				val coroutineScope = ((if (scopeValue === empty) {
					ScopeFactory.create(ComposeEffects.compositionContext(composer), composer)
				} else {
					scopeValue
				}) as ScopeHolder).scope
				composer.startReplaceableGroup(918664538)
				var refreshValue = composer.rememberedValue()
				if (refreshValue === empty) {
					// refreshCounter is an Int state starting at 0, shared with the controller
					// through StateSetter and with CardReadEffect. A change in its value is one of
					// the keys that forces a new session below.
					refreshValue = ComposeEffects.mutableStateOf(0, policy)
					composer.updateRememberedValue(refreshValue)
				}
				val refreshCounter = refreshValue as MutableState
				var controllerValue = org.bouncycastle.jcajce.provider.digest.a_2.f(918666168, composer, false)
				if (controllerValue === empty) {
					controllerValue = CardReaderController(context, StateSetter(refreshCounter, 14))
					composer.updateRememberedValue(controllerValue)
				}
				val controller = controllerValue as CardReaderController
				composer.end(false)
				composer.startReplaceableGroup(918669131)
				val controllerChanged = composer.changedInstance(controller)
				var disposeValue = composer.rememberedValue()
				// The dispose callback is rebuilt when the controller instance changes.
				// disposableEffect, keyed on the controller, runs it when the controller leaves
				// composition or is replaced.
				if (controllerChanged || disposeValue === empty) {
					disposeValue = DisposeCardReader(controller, 1)
					composer.updateRememberedValue(disposeValue)
				}
				val dispose = disposeValue as Function1<*, *>
				composer.end(false)
				ComposeEffects.disposableEffect(controller, dispose, composer)
				// Available means the device has a default NFC adapter; enabled also requires that
				// adapter to be on. Both are read during composition, so a settings change is seen
				// only when this screen recomposes.
				val nfcAvailable = activity != null && NfcAdapter.getDefaultAdapter(activity) != null
				val nfcEnabled = if (activity != null) {
					val defaultAdapter = NfcAdapter.getDefaultAdapter(activity)
					defaultAdapter != null && defaultAdapter.isEnabled
				} else {
					false
				}
				val refreshCount = (refreshCounter.value as Number).toInt()
				composer.startReplaceableGroup(918675815)
				val sessionChanged = composer.changedInt(refreshCount) or composer.changedBoolean(nfcAvailable) or
					composer.changedBoolean(nfcEnabled)
				var sessionValue = composer.rememberedValue()
				// A new session is created from the controller when the refresh count,
				// availability or enabled flag changes. Otherwise the remembered session is
				// reused.
				if (sessionChanged || sessionValue === empty) {
					sessionValue = controller.session(nfcAvailable, nfcEnabled)
					composer.updateRememberedValue(sessionValue)
				}
				val session = sessionValue as CardSession
				var scanStateValue = org.bouncycastle.jcajce.provider.digest.a_2.f(918679894, composer, false)
				if (scanStateValue === empty) {
					// Scan state starts idle, and importing and confirm start false. These, and
					// the snackbar host state, are remembered once and passed to the body, which
					// reads and updates them.
					scanStateValue = ComposeEffects.mutableStateOf(ScanState.idle, policy)
					composer.updateRememberedValue(scanStateValue)
				}
				val scanState = scanStateValue as MutableState
				var importingValue = org.bouncycastle.jcajce.provider.digest.a_2.f(918682430, composer, false)
				if (importingValue === empty) {
					importingValue = ComposeEffects.mutableStateOf(false, policy)
					composer.updateRememberedValue(importingValue)
				}
				val importingState = importingValue as MutableState
				var confirmValue = org.bouncycastle.jcajce.provider.digest.a_2.f(918684190, composer, false)
				if (confirmValue === empty) {
					confirmValue = ComposeEffects.mutableStateOf(false, policy)
					composer.updateRememberedValue(confirmValue)
				}
				val confirmState = confirmValue as MutableState
				var snackbarValue = org.bouncycastle.jcajce.provider.digest.a_2.f(918686204, composer, false)
				if (snackbarValue === empty) {
					snackbarValue = SnackbarHostState()
					composer.updateRememberedValue(snackbarValue)
				}
				val snackbarHostState = snackbarValue as SnackbarHostState
				composer.end(false)
				val importedMessage = MixedHelpers.stringResource(R.string.card_scan_imported, composer)
				// The launched effect is keyed on session.readResult(), so it restarts whenever
				// that value changes. Its lambda is rebuilt when the session or controller
				// changes.
				val readKey = session.readResult()
				composer.startReplaceableGroup(918757883)
				val readChanged = composer.changed(session) or composer.changedInstance(controller)
				var readEffectValue = composer.rememberedValue()
				if (readChanged || readEffectValue === empty) {
					readEffectValue = CardReadEffect(session, controller, refreshCounter, null, 1)
					composer.updateRememberedValue(readEffectValue)
				}
				val readEffect = readEffectValue as Function2<*, *, *>
				composer.end(false)
				ComposeEffects.launchedEffect(composer, readKey, readEffect)
				// The reader effect is keyed on the activity and session.tagKey(), and runs again
				// when either changes. Its lambda is rebuilt when the session, context,
				// controller, activity or lock changes.
				val tagKey = session.tagKey()
				composer.startReplaceableGroup(918771564)
				val readerChanged = composer.changed(session) or composer.changedInstance(context) or
					composer.changedInstance(controller) or composer.changedInstance(activity) or
					composer.changedInstance(nfcLock)
				var readerEffectValue = composer.rememberedValue()
				if (readerChanged || readerEffectValue === empty) {
					readerEffectValue = NfcReaderEffect(session, activity, context, controller, scanState, nfcLock)
					composer.updateRememberedValue(readerEffectValue)
				}
				val readerEffect = readerEffectValue as Function1<*, *>
				composer.end(false)
				ComposeEffects.disposableEffectOnKeys(activity, tagKey, readerEffect, composer)
				// The top bar carries onBack, the snackbar slot shows snackbarHostState, and the
				// body lambda receives the session, the states, the scope, the repository, the
				// imported message and all option callbacks.
				Scaffolds.scaffold(
					null, ComposableLambdas.remember(-262109953, BackTopBar(onBack, 9), composer), null,
					ComposableLambdas.remember(-1667301631, SnackbarHostContent(snackbarHostState, 0), composer),
					null, 0, 0L, 0L, null,
					ComposableLambdas.remember(
						-1250858806,
						CardScanBody(
							session, scanState, activity, coroutineScope, repository, importedMessage, context,
							onFirstOption, onSecondOption, onThirdOption, onFourthOption, onFifthOption,
							confirmState, importingState, snackbarHostState
						),
						composer
					),
					composer, 805309488, 501
				)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = CardScanScreenRestart(
					onBack, onFirstOption, onSecondOption, onThirdOption, onFourthOption, onFifthOption, changed
				)
			}
		}

		@JvmStatic
		fun IconMessage(icon: ImageVector, message: String, composer: Composer, changed: Int) {
			composer.startRestartGroup(983583180)
			val dirty = changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(message)) 32 else 16)
			// 0x13 covers the icon pair, the message pair and the lowest bit. It equals 18 only
			// when both arguments reported unchanged.
			if ((dirty and 0x13) == 18 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val alignment = Alignments.centerHorizontally
				val columnPolicy = Columns.columnPolicy(Arrangements.top, alignment, composer, 48)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val emptyModifier = EmptyModifier.instance
				val modifier = Modifiers.materialize(composer, emptyModifier)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, columnPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				Icons.icon(
					icon, null, c_2.m(emptyModifier, 64f),
					Colors.withAlpha(0.5f, (composer.consume(ColorSchemes.local) as ColorScheme).onSurfaceVariant),
					composer, dirty and 0xe or 0x1b0, 0
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, 16f))
				// dirty shr 3 and 0xe moves the message's change bits into the text call's
				// first-argument slot.
				Texts.text(
					message, null, 0L, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null,
					(composer.consume(Typographies.local) as Typography).bodyLarge, composer, dirty shr 3 and 0xe, 0, 65022
				)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = IconMessageRestart(icon, message, changed, 1)
			}
		}

		@JvmStatic
		fun EncryptResultSheet(state: EncryptUiState, onDismiss: () -> Unit, composer: Composer, changed: Int) {
			val policy = ComposeSentinel.structuralPolicy
			composer.startRestartGroup(-1997093508)
			val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or
				(if (composer.changedInstance(onDismiss)) 32 else 16)
			// The condition is inverted: the sheet composes unless both arguments reported
			// unchanged and the composer can skip.
			if ((dirty and 0x13) != 18 || !composer.isSkipping()) {
				val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
				val sheetState = BottomSheets.rememberSheetState(null, composer, 6, 2)
				var current: Context = context
				var activity: MainActivity? = null
				// Walks the ContextWrapper chain until it finds a MainActivity, or until a context
				// that is not a wrapper ends the walk with null. Unlike CardScanScreen, this also
				// finds an activity behind wrappers.
				while (true) {
					if (current is MainActivity) {
						activity = current
						break
					}
					if (current !is ContextWrapper) {
						activity = null
						break
					}
					current = current.baseContext
				}
				// Saving is offered only for a completed, uncancelled run that produced a result.
				val canSave = state.completed && state.result != null && !state.cancelled
				val fileName = state.fileName
				// Example: fileName "notes.txt" gives "notes.txt.gpg", and a null fileName gives
				// "file.gpg".
				val outputName = (fileName ?: "file") + ".gpg"
				val outputBytes = state.outputBytes
				val outputFile: File? = state.outputFile
				// The in-memory bytes take priority for the size, then the length of the output
				// file. With neither present the size is 0.
				val outputSize: Long = if (outputBytes != null) {
					outputBytes.size.toLong()
				} else if (outputFile != null) {
					outputFile.length()
				} else {
					0L
				}
				composer.startReplaceableGroup(-312631957)
				var preferencesValue = composer.rememberedValue()
				val empty = ComposerValues.empty
				// The app's shared preferences file is opened once and remembered for this call
				// site.
				if (preferencesValue === empty) {
					preferencesValue = context.getSharedPreferences("zaldavia_prefs", 0)
					composer.updateRememberedValue(preferencesValue)
				}
				val preferences = preferencesValue as SharedPreferences
				var zipValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-312628298, composer, false)
				if (zipValue === empty) {
					// The zip toggle starts from the stored preference, false when unset. It is
					// read only when the state is first created; later recompositions keep the
					// remembered value.
					zipValue = ComposeEffects.mutableStateOf(preferences.getBoolean("wrap_output_in_zip", false), policy)
					composer.updateRememberedValue(zipValue)
				}
				val wrapInZip = zipValue as MutableState
				var saveStatusValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-312620732, composer, false)
				if (saveStatusValue === empty) {
					// The save status starts idle. SaveStatusEffect and the sheet content update
					// it.
					saveStatusValue = ComposeEffects.mutableStateOf(SaveState.idle, policy)
					composer.updateRememberedValue(saveStatusValue)
				}
				val saveStatus = saveStatusValue as MutableState
				composer.end(false)
				val scopeValue = composer.rememberedValue()
				val coroutineScope = ((if (scopeValue === empty) {
					ScopeFactory.create(ComposeEffects.compositionContext(composer), composer)
				} else {
					scopeValue
				}) as ScopeHolder).scope
				composer.startReplaceableGroup(-312607378)
				var savingValue = composer.rememberedValue()
				if (savingValue === empty) {
					savingValue = ComposeEffects.mutableStateOf(false, policy)
					composer.updateRememberedValue(savingValue)
				}
				val saving = savingValue as MutableState
				var requestValue = org.bouncycastle.jcajce.provider.digest.a_2.f(-312598337, composer, false)
				if (requestValue === empty) {
					val pendingRequests: ConcurrentHashMap<*, *> = SaveRequests.pending
					// The save request is created once, for the "encrypt" operation, and kept in a
					// state so the sheet can replace it.
					requestValue = ComposeEffects.mutableStateOf(SaveRequests.forOperation("encrypt"), policy)
					composer.updateRememberedValue(requestValue)
				}
				val request = requestValue as MutableState
				composer.end(false)
				// The launcher state follows the current request value. The sheet treats it as
				// ready only when it is a SaveLauncherReady.
				val launcherState = SaveComposables.rememberSaveLauncher(request.value as SaveRequest, composer)
				val launcherReady = launcherState is SaveLauncherReady
				SaveComposables.registerOperation("encrypt", composer, 6)
				val cancelledMessage = MixedHelpers.stringResource(R.string.save_cancelled, composer)
				composer.startReplaceableGroup(-312587130)
				// The status effect lambda is rebuilt when the launcher state or the cancelled
				// text changes. The launched effect restarts when the launcher state changes, so
				// each new launcher state is processed once.
				val statusChanged = composer.changed(launcherState) or composer.changed(cancelledMessage)
				var statusEffectValue = composer.rememberedValue()
				if (statusChanged || statusEffectValue === empty) {
					statusEffectValue = SaveStatusEffect(launcherState, cancelledMessage, saveStatus, null, 1)
					composer.updateRememberedValue(statusEffectValue)
				}
				val statusEffect = statusEffectValue as Function2<*, *, *>
				composer.end(false)
				ComposeEffects.launchedEffect(composer, launcherState, statusEffect)
				// dirty shr 3 and 0xe passes onDismiss's change bits to the sheet's first
				// argument. The sheet content receives every value derived above.
				BottomSheets.modalBottomSheet(
					onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
					ComposableLambdas.remember(
						-1428394791,
						EncryptResultSheetContent(
							state, preferences, activity, outputName, context, outputSize, outputBytes, outputFile,
							launcherReady, launcherState, coroutineScope, onDismiss, canSave, wrapInZip, saveStatus,
							request, saving
						),
						composer
					),
					composer, dirty shr 3 and 0xe
				)
			} else {
				composer.skipToGroupEnd()
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = EncryptSheetRestart(state, onDismiss, changed, 3)
			}
		}

		@JvmStatic
		fun IconLabel(icon: ImageVector, label: String, color: Long, composer: Composer, changed: Int) {
			composer.startRestartGroup(-939237987)
			val flags = (if (composer.changed(icon)) 4 else 2) or changed or (if (composer.changed(label)) 32 else 16)
			// The colour's change bits are computed only when the caller left bits 7–8 at zero;
			// otherwise the caller's bits are used as they are.
			val dirty = if ((changed and 0x180) == 0) flags or (if (composer.changedLong(color)) 256 else 128) else flags
			if ((dirty and 0x93) == 146 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val alignment = Alignments.centerVertically
				val rowPolicy = Rows.rowPolicy(Arrangements.start, alignment, composer, 48)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val emptyModifier = EmptyModifier.instance
				val modifier = Modifiers.materialize(composer, emptyModifier)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, rowPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				// dirty shl 3 and 0x1c00 moves the colour bits from 7–9 to 10–12, where the icon
				// call expects its tint argument. The icon's own bits stay in 1–3 and are combined
				// with fixed flags.
				Icons.icon(
					icon, null, c_2.m(emptyModifier, 14f), color, composer,
					dirty shl 3 and 0x1c00 or (dirty and 0xe or 0x1b0), 0
				)
				Spacers.spacer(composer, c_2.q(emptyModifier, 4f))
				Texts.text(
					label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
					(composer.consume(Typographies.local) as Typography).bodySmall, composer,
					dirty shr 3 and 0xe or (dirty and 0x380), 0, 65530
				)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = IconRestart(icon, label, color, changed, 1)
			}
		}

		@JvmStatic
		fun ImportedState(onDone: () -> Unit, composer: Composer, changed: Int) {
			composer.startRestartGroup(1614499927)
			val dirty = changed or (if (composer.changedInstance(onDone)) 4 else 2)
			if ((dirty and 3) == 2 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val alignment = Alignments.centerHorizontally
				val columnPolicy = Columns.columnPolicy(Arrangements.top, alignment, composer, 48)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val emptyModifier = EmptyModifier.instance
				val modifier = Modifiers.materialize(composer, emptyModifier)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, columnPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				Icons.icon(
					CheckIcons.checkCircle(), null, c_2.m(emptyModifier, 72f),
					(composer.consume(ColorSchemes.local) as ColorScheme).primary, composer, 432, 0
				)
				val message = ComposeShortcuts.spacedString(emptyModifier, 16f, composer, R.string.card_scan_imported, composer)
				val style = (composer.consume(Typographies.local) as Typography).titleLarge
				Texts.text(
					message, null, 0L, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, style, composer,
					0, 0, 65022
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, 24f))
				Controls.textButton(
					onDone, null, false, null, null, null, null, CardScanContents.doneContent, composer,
					dirty and 0xe or 0x30000000, 510
				)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = CallbackRestart(changed, 5, onDone)
			}
		}

		@JvmStatic
		fun LabelValueRow(label: String, value: String, composer: Composer, changed: Int) {
			composer.startRestartGroup(644632021)
			val dirty = changed or (if (composer.changed(label)) 4 else 2) or (if (composer.changed(value)) 32 else 16)
			if ((dirty and 0x13) == 18 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val padded = androidx.compose.foundation.layout.a_2.m(c_2.a, 0.0f, 2f, 1)
				val rowPolicy = Rows.rowPolicy(Arrangements.spaceBetween, Alignments.top, composer, 6)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val modifier = Modifiers.materialize(composer, padded)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, rowPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				val typographyLocal = Typographies.local
				val labelStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
				Texts.text(
					label, null, (composer.consume(ColorSchemes.local) as ColorScheme).onSurfaceVariant, 0L, null, null,
					0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, dirty and 0xe, 0, 65530
				)
				Texts.text(
					value, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
					(composer.consume(typographyLocal) as Typography).bodyMedium, composer, dirty shr 3 and 0xe, 0, 65534
				)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = LabelRowRestart(label, value, changed, 1)
			}
		}

		@JvmStatic
		fun TrustDot(color: Long, modifier: UiModifier, description: String?, composer: Composer, changed: Int) {
			composer.startRestartGroup(-639967939)
			// Each argument's change bits are computed only when the caller passed none for it
			// (masks 6, 0x30 and 0x180); otherwise the caller's bits are kept.
			var dirty = if ((changed and 6) == 0) {
				(if (composer.changedLong(color)) 4 else 2) or changed
			} else {
				changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composer.changed(description)) 256 else 128)
			}
			if ((dirty and 0x93) == 146 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				composer.startReplaceableGroup(1106752852)
				val empty = ComposerValues.empty
				val describedModifier: UiModifier
				// With a description, the modifier is wrapped in semantics. The semantics block is
				// rebuilt when the description's bits show a change (256). A null description uses
				// the modifier unchanged.
				if (description != null) {
					composer.startReplaceableGroup(1106754707)
					val descriptionChanged = (dirty and 0x380) == 256
					var semanticsValue = composer.rememberedValue()
					if (descriptionChanged || semanticsValue === empty) {
						semanticsValue = DescriptionSemantics(description, 3)
						composer.updateRememberedValue(semanticsValue)
					}
					val semanticsBlock = semanticsValue as Function1<*, *>
					composer.end(false)
					describedModifier = Semantics.modifier(modifier, false, semanticsBlock)
				} else {
					describedModifier = modifier
				}
				composer.end(false)
				composer.startReplaceableGroup(1106760425)
				// The draw lambda is rebuilt only when the colour's bits report a change (4), so
				// an unchanged colour reuses the remembered lambda.
				val colorChanged = (dirty and 0xe) == 4
				var drawValue = composer.rememberedValue()
				if (colorChanged || drawValue === empty) {
					drawValue = DrawLambda(2, color)
					composer.updateRememberedValue(drawValue)
				}
				val draw = drawValue as Function1<*, *>
				composer.end(false)
				Canvases.canvas(0, composer, describedModifier, draw)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = IconRestart(color, modifier, description, changed)
			}
		}

		@JvmStatic
		fun ErrorState(message: String, onRetry: () -> Unit, composer: Composer, changed: Int) {
			composer.startRestartGroup(-690589850)
			val dirty = changed or (if (composer.changed(message)) 4 else 2) or
				(if (composer.changedInstance(onRetry)) 32 else 16)
			if ((dirty and 0x13) == 18 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val alignment = Alignments.centerHorizontally
				val columnPolicy = Columns.columnPolicy(Arrangements.top, alignment, composer, 48)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val emptyModifier = EmptyModifier.instance
				val modifier = Modifiers.materialize(composer, emptyModifier)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, columnPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				Icons.icon(
					WarningIcons.errorIcon(), null, c_2.m(emptyModifier, 64f),
					(composer.consume(ColorSchemes.local) as ColorScheme).error, composer, 432, 0
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, 16f))
				Texts.text(
					message, null, 0L, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null,
					(composer.consume(Typographies.local) as Typography).bodyLarge, composer, dirty and 0xe, 0, 65022
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, 24f))
				Controls.button(
					onRetry, null, false, null, null, null, null, null, CardScanContents.retryContent, composer,
					dirty shr 3 and 0xe or 0x30000000, 510
				)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = ErrorStateRestart(message, onRetry, changed, 5)
			}
		}

		@JvmStatic
		fun ScanPrompt(changed: Int, composer: Composer) {
			composer.startRestartGroup(-601047287)
			if (changed == 0 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val alignment = Alignments.centerHorizontally
				val columnPolicy = Columns.columnPolicy(Arrangements.top, alignment, composer, 48)
				val keyHash = composer.compoundKeyHash
				val locals = composer.currentLocals()
				val emptyModifier = EmptyModifier.instance
				val modifier = Modifiers.materialize(composer, emptyModifier)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, columnPolicy, NodeSetters.setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != keyHash) {
					KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, modifier, NodeSetters.setModifier)
				val icon = CommonHelpers.nfcIcon()
				val iconModifier = c_2.m(emptyModifier, 96f)
				val colorsLocal = ColorSchemes.local
				Icons.icon(icon, null, iconModifier, (composer.consume(colorsLocal) as ColorScheme).primary, composer, 432, 0)
				val gap = 24f
				val title = ComposeShortcuts.spacedString(emptyModifier, gap, composer, R.string.card_scan_prompt_title, composer)
				val typographyLocal = Typographies.local
				val titleStyle = (composer.consume(typographyLocal) as Typography).titleLarge
				Texts.text(
					title, null, 0L, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, titleStyle, composer,
					0, 0, 65022
				)
				val body = ComposeShortcuts.spacedString(emptyModifier, 8f, composer, R.string.card_scan_prompt_body, composer)
				val bodyStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
				Texts.text(
					body, null, (composer.consume(colorsLocal) as ColorScheme).onSurfaceVariant, 0L, null, null, 0L,
					TextAlign(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65018
				)
				Spacers.spacer(composer, c_2.e(emptyModifier, gap))
				ProgressIndicators.circular(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = IntArgRestart(changed, 5)
			}
		}

		@JvmStatic
		fun SectionTitle(title: String, composer: Composer, changed: Int) {
			composer.startRestartGroup(-1800658439)
			val dirty = changed or (if (composer.changed(title)) 4 else 2)
			if ((dirty and 3) == 2 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val style = (composer.consume(Typographies.local) as Typography).titleMedium
				val color = (composer.consume(ColorSchemes.local) as ColorScheme).primary
				Texts.text(
					title, androidx.compose.foundation.layout.a_2.o(EmptyModifier.instance, 0.0f, 0.0f, 0.0f, 8f, 7),
					color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
					dirty and 0xe or 0x30, 0, 65528
				)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = screens.TitleRestartHolder.create(title, changed)
			}
		}

		@JvmStatic
		fun CardSlotRow(slot: CardSlot, composer: Composer, changed: Int) {
			composer.startRestartGroup(568109016)
			if (((changed or (if (composer.changed(slot)) 4 else 2)) and 3) == 2 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				val type = slot.type
				val fingerprint = slot.fingerprint
				// Ordinals 0, 1 and 2 map to the signature, decryption and authentication names.
				// Any other ordinal throws through unexpectedBranch.
				val slotName = when (type.ordinal) {
					0 -> ComposeShortcuts.groupString(
						composer, 132120714, R.string.card_scan_slot_signature, composer, false
					)
					1 -> ComposeShortcuts.groupString(
						composer, 132123307, R.string.card_scan_slot_decryption, composer, false
					)
					2 -> ComposeShortcuts.groupString(
						composer, 132126063, R.string.card_scan_slot_authentication, composer, false
					)
					else -> throw ComposeShortcuts.unexpectedBranch(132119373, composer, false)
				}
				val fillWidth: FillElement = c_2.a
				val columnPolicy = Columns.columnPolicy(Arrangements.top, Alignments.start, composer, 0)
				val columnKeyHash = composer.compoundKeyHash
				val columnLocals = composer.currentLocals()
				val columnModifier = Modifiers.materialize(composer, fillWidth)
				val factory = NodeSetters.factory
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				val setMeasurePolicy = NodeSetters.setMeasurePolicy
				ComposeEffects.setNodeProperty(composer, columnPolicy, setMeasurePolicy)
				val setLocals = NodeSetters.setLocals
				ComposeEffects.setNodeProperty(composer, columnLocals, setLocals)
				val setKeyHash = NodeSetters.setKeyHash
				if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
					KeyHashUpdater.apply(columnKeyHash, composer, columnKeyHash, setKeyHash)
				}
				val setModifier = NodeSetters.setModifier
				ComposeEffects.setNodeProperty(composer, columnModifier, setModifier)
				val rowPolicy = Rows.rowPolicy(Arrangements.spaceBetween, Alignments.top, composer, 6)
				val rowKeyHash = composer.compoundKeyHash
				val rowLocals = composer.currentLocals()
				val rowModifier = Modifiers.materialize(composer, fillWidth)
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				ComposeEffects.setNodeProperty(composer, rowPolicy, setMeasurePolicy)
				ComposeEffects.setNodeProperty(composer, rowLocals, setLocals)
				if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
					KeyHashUpdater.apply(rowKeyHash, composer, rowKeyHash, setKeyHash)
				}
				ComposeEffects.setNodeProperty(composer, rowModifier, setModifier)
				Texts.text(
					slotName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
					Controls.typography(composer).bodyMedium, composer, 0, 0, 65534
				)
				composer.startReplaceableGroup(1351066256)
				// A filled slot shows its description in onSurface. An empty slot shows the empty
				// text in onSurfaceVariant. Replaceable groups around each branch let the composer
				// match slots when a fingerprint appears or disappears.
				val statusText = if (fingerprint != null) {
					slot.description
				} else {
					MixedHelpers.stringResource(R.string.card_scan_slot_empty, composer)
				}
				composer.end(false)
				val statusStyle = Controls.typography(composer).bodyMedium
				val statusColor: Long
				if (fingerprint != null) {
					composer.startReplaceableGroup(1351073184)
					statusColor = Controls.colorScheme(composer).onSurface
					composer.end(false)
				} else {
					composer.startReplaceableGroup(1351075015)
					statusColor = Controls.colorScheme(composer).onSurfaceVariant
					composer.end(false)
				}
				Texts.text(
					statusText, null, statusColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, statusStyle,
					composer, 0, 0, 65530
				)
				composer.end(true)
				composer.startReplaceableGroup(810745843)
				if (fingerprint != null) {
					// Example: fingerprint "abcd1234ef" becomes "ABCD 1234 EF". Locale.ROOT keeps
					// the upper-casing independent of the device language.
					val upperFingerprint = fingerprint.uppercase(Locale.ROOT)
					val groupedFingerprint = upperFingerprint.chunked(4).joinToString(" ")
					val style = Controls.typography(composer).bodySmall
					Texts.text(
						groupedFingerprint, null, Controls.colorScheme(composer).onSurfaceVariant, 0L, null, null, 0L,
						null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530
					)
				}
				composer.end(false)
				composer.startReplaceableGroup(810762870)
				if (fingerprint != null) {
					// createdAt is taken as epoch milliseconds and formatted in DateFormat's
					// MEDIUM style for the default locale. A null value falls back to the
					// unknown-date text, and either result is inserted into the generated
					// template.
					val createdAt: Number? = slot.createdAt
					val formattedDate: String?
					if (createdAt != null) {
						val millis = createdAt.toLong()
						formattedDate = DateFormat.getDateInstance(2, Locale.getDefault()).format(Date(millis))
					} else {
						formattedDate = null
					}
					composer.startReplaceableGroup(810767164)
					val dateText = formattedDate
						?: MixedHelpers.stringResource(R.string.card_scan_slot_generated_unknown, composer)
					composer.end(false)
					val generatedText = MixedHelpers.stringResourceWithArgs(
						R.string.card_scan_slot_generated, arrayOf<Any>(dateText), composer
					)
					val style = Controls.typography(composer).bodySmall
					Texts.text(
						generatedText, null, Controls.colorScheme(composer).onSurfaceVariant, 0L, null, null, 0L, null,
						0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530
					)
				}
				composer.end(false)
				composer.end(true)
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				scope.updateBlock = SlotRowRestart(slot, changed, 5)
			}
		}

		@JvmStatic
		fun TrustBadge(
			trust: TrustLevel,
			modifier: UiModifier,
			size: Float,
			description: String?,
			composer: Composer,
			changed: Int,
			defaults: Int,
		) {
			composer.startRestartGroup(1113089363)
			// The trust bits are computed only when the caller passed none. Bit 8 of defaults
			// means description was not supplied, so 1024 (unchanged) is recorded without checking
			// it.
			var dirty = (if ((changed and 6) == 0) (if (composer.changed(trust)) 4 else 2) or changed else changed) or 0x30
			var label = description
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if ((defaults and 8) == 0 && composer.changed(description)) 2048 else 1024)
			}
			val resolvedModifier: UiModifier
			if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
				composer.skipToGroupEnd()
				resolvedModifier = modifier
			} else {
				// When this is a forced restart with valid defaults, the defaults are skipped.
				// Otherwise, with description omitted, the label falls back to
				// trust.description().
				composer.startDefaults()
				val emptyModifier = EmptyModifier.instance
				if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
					composer.skipToGroupEnd()
					if ((defaults and 8) != 0) {
						dirty = dirty and 0x1c00.inv()
					}
					resolvedModifier = modifier
				} else {
					if ((defaults and 8) != 0) {
						label = trust.description()
						dirty = dirty and 0x1c00.inv()
					}
					resolvedModifier = emptyModifier
				}
				composer.endDefaults()
				// Ordinals 0 to 4 select the bad, maybe, good, neutral and blocked colours in that
				// order. Any other ordinal throws UnexpectedCase.
				val tint: Long = when (trust.ordinal) {
					0 -> TrustColors.badColor
					1 -> TrustColors.maybeColor
					2 -> TrustColors.goodColor
					3 -> TrustColors.neutralColor
					4 -> TrustColors.blockedColor
					else -> throw UnexpectedCase(0)
				}
				composer.startReplaceableGroup(196129443)
				// DONT_USE draws a TrustDot of the given size with the label, closes its own
				// groups, registers restart variant 0 and returns early.
				if (trust == TrustLevel.DONT_USE) {
					TrustDot(tint, c_2.m(resolvedModifier, size), label, composer, dirty shr 3 and 0x380)
					composer.end(false)
					val earlyScope = composer.endRestartGroup()
					if (earlyScope != null) {
						earlyScope.updateBlock = TrustBadgeRestart(trust, resolvedModifier, size, label, changed, defaults, 0)
						return
					}
					return
				}
				composer.end(false)
				// Ordinals 0–2 use shield vectors that are built on first use and cached in their
				// holders. Ordinals 3 and 4 yield null and take the overlay branch below.
				val icon: ImageVector? = when (trust.ordinal) {
					0 -> {
						var badIcon = GppBadHolder.gppBad
						if (badIcon == null) {
							val builder = ImageVectorBuilder("Filled.GppBad", 24.0f, 24.0f, false, 96)
							val fillType = VectorPaths.defaultFillType
							val fill = SolidColor(Colors.black)
							val path = PathBuilder(5)
							path.moveTo(12.0f, 2.0f)
							path.lineTo(4.0f, 5.0f)
							path.verticalLineToRelative(6.09f)
							path.curveToRelative(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f)
							path.curveToRelative(4.59f, -1.15f, 8.0f, -5.86f, 8.0f, -10.91f)
							path.verticalLineTo(5.0f)
							path.lineTo(12.0f, 2.0f)
							path.close()
							path.moveTo(15.5f, 14.09f)
							path.lineToRelative(-1.41f, 1.41f)
							path.lineTo(12.0f, 13.42f)
							path.lineTo(9.91f, 15.5f)
							path.lineTo(8.5f, 14.09f)
							path.lineTo(10.59f, 12.0f)
							path.lineTo(8.5f, 9.91f)
							path.lineTo(9.91f, 8.5f)
							path.lineTo(12.0f, 10.59f)
							path.lineToRelative(2.09f, -2.09f)
							path.lineToRelative(1.41f, 1.41f)
							path.lineTo(13.42f, 12.0f)
							path.lineTo(15.5f, 14.09f)
							path.close()
							ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
							badIcon = builder.build()
							GppBadHolder.gppBad = badIcon
						}
						badIcon
					}
					1 -> {
						var maybeIcon = WarningIcons.gppMaybe
						if (maybeIcon == null) {
							val builder = ImageVectorBuilder("Filled.GppMaybe", 24.0f, 24.0f, false, 96)
							val fillType = VectorPaths.defaultFillType
							val fill = SolidColor(Colors.black)
							val path = PathBuilder(5)
							path.moveTo(12.0f, 2.0f)
							path.lineTo(4.0f, 5.0f)
							path.verticalLineToRelative(6.09f)
							path.curveToRelative(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f)
							path.curveToRelative(4.59f, -1.15f, 8.0f, -5.86f, 8.0f, -10.91f)
							path.verticalLineTo(5.0f)
							path.lineTo(12.0f, 2.0f)
							path.close()
							org.bouncycastle.jcajce.provider.digest.a_2.A(path, 13.0f, 16.0f, -2.0f, -2.0f)
							path.horizontalLineToRelative(2.0f)
							path.verticalLineTo(16.0f)
							path.close()
							path.moveTo(13.0f, 12.0f)
							path.horizontalLineToRelative(-2.0f)
							path.verticalLineTo(7.0f)
							path.horizontalLineToRelative(2.0f)
							path.verticalLineTo(12.0f)
							path.close()
							ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
							maybeIcon = builder.build()
							WarningIcons.gppMaybe = maybeIcon
						}
						maybeIcon
					}
					2 -> {
						var goodIcon = GppGoodHolder.gppGood
						if (goodIcon == null) {
							val builder = ImageVectorBuilder("Filled.GppGood", 24.0f, 24.0f, false, 96)
							val fillType = VectorPaths.defaultFillType
							val fill = SolidColor(Colors.black)
							val path = PathBuilder(5)
							path.moveTo(12.0f, 2.0f)
							path.lineTo(4.0f, 5.0f)
							path.verticalLineToRelative(6.09f)
							path.curveToRelative(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f)
							path.curveToRelative(4.59f, -1.15f, 8.0f, -5.86f, 8.0f, -10.91f)
							path.verticalLineTo(5.0f)
							path.lineTo(12.0f, 2.0f)
							path.close()
							path.moveTo(10.94f, 15.54f)
							path.lineTo(7.4f, 12.0f)
							path.lineToRelative(1.41f, -1.41f)
							path.lineToRelative(2.12f, 2.12f)
							path.lineToRelative(4.24f, -4.24f)
							org.bouncycastle.jcajce.provider.digest.a_2.y(path, 1.41f, 1.41f, 10.94f, 15.54f)
							ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
							goodIcon = builder.build()
							GppGoodHolder.gppGood = goodIcon
						}
						goodIcon
					}
					3, 4 -> null
					else -> throw UnexpectedCase(0)
				}
				if (icon != null) {
					composer.startReplaceableGroup(1785472960)
					Icons.icon(icon, label, c_2.m(resolvedModifier, size), tint, composer, dirty shr 6 and 0x70, 0)
					composer.end(false)
				} else {
					composer.startReplaceableGroup(1785676320)
					// A box of the requested size stacks the tinted shield and a block icon in the
					// overlay colour. The overlay is sized 0.46 × size, and −0.045 × size goes to
					// the layout helper; size 24 gives 11.04 and −1.08.
					val boxModifier = c_2.m(resolvedModifier, size)
					val boxPolicy = Boxes.boxPolicy(Alignments.center, false)
					val keyHash = composer.compoundKeyHash
					val locals = composer.currentLocals()
					val materialized = Modifiers.materialize(composer, boxModifier)
					val factory = NodeSetters.factory
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					ComposeEffects.setNodeProperty(composer, boxPolicy, NodeSetters.setMeasurePolicy)
					ComposeEffects.setNodeProperty(composer, locals, NodeSetters.setLocals)
					val setKeyHash = NodeSetters.setKeyHash
					if (composer.inserting || composer.rememberedValue() != keyHash) {
						KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
					}
					ComposeEffects.setNodeProperty(composer, materialized, NodeSetters.setModifier)
					Icons.icon(ShieldIcons.shield(), label, c_2.m(emptyModifier, size), tint, composer, dirty shr 6 and 0x70, 0)
					val overlayIcon = BlockIcons.block()
					val overlayTint = Colors.overlayColor
					Icons.icon(
						overlayIcon, null,
						androidx.compose.foundation.layout.a_2.i(c_2.m(emptyModifier, 0.46f * size), -(0.045f * size)),
						overlayTint, composer, 3120, 0
					)
					composer.end(true)
					composer.end(false)
				}
			}
			val scope = composer.endRestartGroup()
			if (scope != null) {
				// Restart variant 1 covers the normal path, which has already ended all of its
				// groups here.
				scope.updateBlock = TrustBadgeRestart(trust, resolvedModifier, size, label, changed, defaults, 1)
			}
		}

		@JvmStatic
		fun booleanValue(state: MutableState): Boolean = state.value as Boolean

		@JvmStatic
		fun typeName(type: Type): String {
			if (type is Class<*>) {
				if (type.isArray) {
					val chain = generateSequence<Class<*>>(type) { it.componentType }
					return chain.last().name + "[]".repeat(chain.count() - 1)
				}
				return type.name
			}
			return type.toString()
		}

		@JvmStatic
		fun addBackCallback(dispatcher: BackDispatcher, owner: BackOwner?, onBack: Function1<Any?, Any?>) {
			dispatcher.addCallback(owner, BackCallback(onBack))
		}

		@JvmStatic
		fun snapOffset(fromEnd: Boolean, position: Int, start: Int, end: Int): Int {
			if (start >= end) {
				if (fromEnd) {
					return 0
				}
				return end - start
			}
			// Without fromEnd: position ≥ start gives position − start. Otherwise, position ≥ end
			// − start gives 0, and anything else returns position. Example with start 10 and end
			// 30: 15 gives 5, 25 gives 15 and 5 gives 5.
			if (if (!fromEnd) start <= position else end - start > position) {
				if (!fromEnd) {
					return position - start
				}
			} else {
				// With fromEnd: position < end − start returns position. Otherwise, position <
				// start gives end − start, and anything else gives position − start. Example with
				// start 10 and end 30: 5 gives 5 and 25 gives 15.
				if (if (fromEnd) start > position else end - start <= position) {
					if (!fromEnd) {
						return 0
					}
					return end - start
				}
				if (fromEnd) {
					return position - start
				}
			}
			return position
		}

		/** Schedules the periodic key refresh when enabled, otherwise cancels it. */
		@JvmStatic
		fun scheduleKeyRefresh(context: Context) {
			// Each call either enqueues the periodic refresh request or cancels the named refresh
			// work, never both. Both actions run on the work manager's executors rather than on
			// the caller's thread.
			val workManager = WorkScheduler.getInstance(context.applicationContext)
			val taskExecutor = workManager.taskExecutor
			// Refresh is scheduled only when the user enabled it (off by default) and offline mode
			// is not active. Otherwise any work under "zaldavia_key_refresh" is cancelled.
			if (context.applicationContext.getSharedPreferences("zaldavia_prefs", 0)
					.getBoolean("key_refresh_enabled", false) && !OfflineMode.isActive()
			) {
				// The network constraint value is 3 while the Wi-Fi-only preference is on, which
				// is its default, and 2 when it is off.
				val networkType = if (context.applicationContext.getSharedPreferences("zaldavia_prefs", 0)
						.getBoolean("key_refresh_wifi_only", true)
				) 3 else 2
				val contentUris = LinkedHashSet<Any>().toSet()
				val constraints = Constraints(networkType, false, false, true, false, -1L, -1L, contentUris)
				// The interval is read in days, defaulting to 3. Three days gives unit.toMillis(3)
				// = 259,200,000 ms as the period.
				val interval = context.applicationContext.getSharedPreferences("zaldavia_prefs", 0)
					.getInt("key_refresh_interval_days", 3).toLong()
				val unit = TimeUnit.DAYS
				val builder: WorkRequestBuilder = PeriodicRequestBuilder(KeyRefreshWorker::class.java, 1)
				(builder.workSpec as WorkSpec).setPeriodic(unit.toMillis(interval))
				(builder.workSpec as WorkSpec).constraints = constraints
				val backoffUnit = TimeUnit.HOURS
				// Failed runs back off exponentially, starting from 1 hour = 3,600,000 ms.
				builder.backoffCriteriaSet = true
				val workSpec = builder.workSpec as WorkSpec
				workSpec.backoffPolicy = BackoffPolicy.EXPONENTIAL
				workSpec.setBackoffDelayDuration(backoffUnit.toMillis(1L))
				val request = builder.build() as PeriodicWorkRequest
				val operation = OperationState(12)
				val enqueue = EnqueueWork(request, workManager, operation, 3)
				// Enqueueing goes through the serial executor, so enqueue requests from repeated
				// calls run one after another.
				taskExecutor.serialExecutor.execute(EnqueueRunnable(workManager, operation, enqueue, request, 2))
				return
			}
			// This path runs when the refresh is disabled or offline mode is active, and cancels
			// any work with the refresh name.
			taskExecutor.executeOnTaskThread(CancelByNameTask(workManager, "zaldavia_key_refresh", true))
		}

		@JvmStatic
		fun rangeEquals(aOffset: Int, a: ByteArray, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
			for (index in 0 until byteCount) {
				if (a[index + aOffset] != b[index + bOffset]) {
					return false
				}
			}
			return true
		}

		@JvmStatic
		fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
			// offset or byteCount is negative when either one is, through the sign bit. Comparing
			// size − offset with byteCount avoids overflowing offset + byteCount. Example: size
			// 10, offset 4 and count 6 pass; count 7 throws.
			if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
				throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
			}
		}

		@JvmStatic
		fun parameterizedType(type: Class<*>, arguments: List<*>): ParameterizedTypeInfo {
			val declaringClass = type.declaringClass
			if (declaringClass == null) {
				val converted = ArrayList<Type>(arguments.size)
				val iterator = arguments.iterator()
				if (iterator.hasNext()) {
					iterator.next()!!
					throw ClassCastException()
				}
				return ParameterizedTypeInfo(type, null, converted)
			}
			if (Modifier.isStatic(type.modifiers)) {
				val converted = ArrayList<Type>(arguments.size)
				val iterator = arguments.iterator()
				if (iterator.hasNext()) {
					iterator.next()!!
					throw ClassCastException()
				}
				return ParameterizedTypeInfo(type, declaringClass, converted)
			}
			val length = type.typeParameters.size
			val owner = parameterizedType(declaringClass, arguments.subList(length, arguments.size))
			val ownArguments: Iterable<*> = arguments.subList(0, length)
			val converted = ArrayList<Type>(length)
			val iterator = ownArguments.iterator()
			if (iterator.hasNext()) {
				iterator.next()!!
				throw ClassCastException()
			}
			return ParameterizedTypeInfo(type, owner, converted)
		}

		/** Returns the application context carrying the same device id and attribution tag as [context]. */
		@JvmStatic
		fun appContextMatching(context: Context): Context {
			var applicationContext = context.applicationContext
			val sdk = Build.VERSION.SDK_INT
			// On API 34 and above, a context bound to a different device id than the application
			// context gets a device context for that id.
			if (sdk >= 34) {
				val deviceId = DeviceCompat.deviceId(context)
				if (deviceId != DeviceCompat.deviceId(applicationContext)) {
					applicationContext = DeviceCompat.createDeviceContext(applicationContext, deviceId)
				}
			}
			// On API 30 and above, a differing attribution tag produces a context carrying the
			// caller's tag. When both device id and tag already match, the plain application
			// context is returned.
			if (sdk >= 30) {
				val attributionTag = AttributionCompat.attributionTag(context)
				if (!Objects.equals(attributionTag, AttributionCompat.attributionTag(applicationContext))) {
					return AttributionCompat.withAttributionTag(applicationContext, attributionTag)
				}
			}
			return applicationContext
		}

		@JvmStatic
		fun closeIcon(): ImageVector {
			val cached = closeCache
			if (cached != null) {
				return cached
			}
			val builder = ImageVectorBuilder("Filled.Close", 24.0f, 24.0f, false, 96)
			val fillType = VectorPaths.defaultFillType
			val fill = SolidColor(Colors.black)
			val path: PathBuilder = org.bouncycastle.jcajce.provider.digest.a_2.d(19.0f, 6.41f, 17.59f, 5.0f)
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
			ImageVectorBuilder.addPathDefault(builder, path.nodes, 0, fill, 14336)
			val icon = builder.build()
			closeCache = icon
			return icon
		}
	}
}
