/*
 * Builds screen content and card and camera callbacks as lambdas returned by factory functions.
 * StateLambda returns a LazyListScope block that shows scan progress, then either a header when
 * cancelling is possible or the local and contact key sections. moveKeysToCard returns a
 * card-session function that runs its steps in a fixed order: validate the moves, check the slots,
 * verify both PINs, write every key, verify each one, and read the fingerprints back. onKeysMoved
 * takes the Result of a move, wipes both PIN arrays and hands the outcome to the view model.
 * qrAnalyzer returns a per-frame decoder that can limit itself to a mapped scan area, and it
 * retries the whole frame with throttling timestamps kept on the decoder.
 */
package app.keyring.ui

import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import androidx.camera.view.transform.CoordinateTransform
import androidx.camera.view.transform.ImageProxyTransformFactory
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.keydetail.KeyDetailViewModel
import app.openpgp.card.CardCurve
import app.openpgp.card.CardKeyRules
import app.openpgp.card.CardKeySupport
import app.openpgp.card.CardOperationException
import app.openpgp.card.KeyEntry
import app.openpgp.card.KeyIncompatibleException
import app.openpgp.card.MoveResult
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.SlotOccupiedException
import app.openpgp.card.SupportedKey
import app.openpgp.card.UnsupportedKey
import app.openpgp.card.WrongAdminPinException
import app.openpgp.card.WrongPinException
import app.qrscan.PreviewMapping
import app.qrscan.mapRegionToImage
import app.scanner.DecodeMode
import app.scanner.PixelCrop
import app.scanner.QrDecoder
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import org.bouncycastle.openpgp.PGPPublicKeyRing

fun StateLambda(
    state: ContactScanState,
    canCancel: Boolean,
    localKeys: ArrayList<KeyRecord>,
    contactKeys: ArrayList<KeyRecord>,
    favorites: KeyGroup,
): LazyListScope.() -> Unit = {
    if (state.isScanning || state.isImporting) {
        // The progress row is added on top of whichever branch below runs, so it can appear
        // together with the header or with the key lists.
        item { ScanProgressContent(state, favorites) }
    }
    if (canCancel) {
        item {
            // When cancelling is possible, only the header follows, and both key lists are left
            // out.
            HeaderLambda(state)
        }
    } else {
        if (localKeys.isNotEmpty()) {
            item {
                Text(
                    stringResource(R.string.keyring_your_keys),
                    style = MaterialTheme.typography.titleSmall,
                    color =
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier =
                        Modifier.padding(
                            horizontal = 12.dp,
                            vertical = 8.dp,
                        ),
                )
            }
            // Keys come from item ids and share one lazy list with the contact items below, so an
            // id present in both lists would clash. Compose rejects duplicate keys.
            items(localKeys, key = { it.id }) { key ->
                LocalKeyItem(key)
            }
        }

        // Each section, including its title, is left out completely when its list is empty, and
        // each section is decided on its own.
        if (contactKeys.isNotEmpty()) {
            item {
                Text(
                    stringResource(R.string.keyring_contacts),
                    style = MaterialTheme.typography.titleSmall,
                    color =
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier =
                        Modifier.padding(
                            horizontal = 12.dp,
                            vertical = 8.dp,
                        ),
                )
            }
            items(contactKeys, key = { it.id }) { key ->
                KeyListItemContent(key, state, favorites)
            }
        }
    }
}

/** Writes the chosen keys to the security key and checks them afterwards. */
fun moveKeysToCard(
    adminPin: ByteArray,
    pin: ByteArray,
    certificate: PGPPublicKeyRing,
    moves: List<KeyEntry>,
    overwrite: Boolean,
): (OpenPgpCard) -> MoveResult = { session ->
    if (moves.isEmpty()) {
        // All argument checks happen before the card is touched.
        throw IllegalArgumentException("nothing to move")
    }
    if (moves.map { it.slot }.toSet().size != moves.size) {
        // For example, two moves to the same slot give a set of size 1 against a list of size 2,
        // so the call throws.
        throw IllegalArgumentException("one key per slot")
    }
    val specs =
        moves.associateWith { move ->
            CardKeyRules.supportFor(move.key) as? SupportedKey
                ?: throw CardOperationException(
                    "This security key cannot hold one of the chosen keys. Choose another key or slot.",
                    null,
                )
        }
    session.select()
    val data = session.readApplicationData()
    val attributesChangeable = data.algorithmAttributesChangeable
    if (!overwrite && moves.isNotEmpty()) {
        // Without overwrite, a slot may be empty or may already hold the same fingerprint. Only a
        // different fingerprint throws, and the hex comparison ignores case.
        for (move in moves) {
            val current =
                when (move.slot.ordinal) {
                    0 -> data.signatureFingerprint
                    1 -> data.decryptionFingerprint
                    2 -> data.authenticationFingerprint
                    else -> throw NoWhenBranchMatchedException()
                }
            if (current != null) {
                if (!current.equals(CardKeySupport.hex(move.key.fingerprint), ignoreCase = true)) {
                    throw SlotOccupiedException("A chosen slot on this security key already holds another key", null)
                }
            }
        }
    }
    for (move in moves) {
        // A failed attribute read becomes null, and checkSlot gets that null instead of the move
        // being aborted here.
        val attributes = runCatching { session.readKeyAttributes(move.slot) }.getOrNull()
        val check = CardKeySupport.checkSlot(move, specs.getValue(move), attributes, attributesChangeable)
        if (check !is UnsupportedKey) {
            continue
        }
        // For example, a slot id of 1 produces a message starting with "slot 01: ".
        throw KeyIncompatibleException("slot %02X".format(move.slot.id) + ": " + check.reason, null)
    }
    // User PIN first, then the admin PIN; a wrong admin PIN is reported as such.
    session.verifyPin(130, pin)
    try {
        // A wrong user PIN for 130 is not caught above and propagates unchanged. Only a failure
        // for 131 is rewrapped with its retries left.
        session.verifyPin(131, adminPin)
    } catch (e: WrongPinException) {
        throw WrongAdminPinException(e.retriesLeft)
    }
    for (move in moves) {
        // Every write finishes before any verification starts. The first pass passes false, and
        // the retry below passes true.
        CardKeySupport.write(session, move, specs.getValue(move), false, attributesChangeable)
    }
    for (move in moves) {
        // Each move is checked with the user PIN against the given certificate.
        if (!CardKeySupport.verify(session, move, pin, certificate)) {
            val spec = specs.getValue(move)
            // Curve25519 keys get one more write attempt before giving up.
            if (spec.curve == CardCurve.CV25519) {
                try {
                    // The admin PIN is verified again before the retry write.
                    session.verifyPin(131, adminPin)
                } catch (e: WrongPinException) {
                    throw WrongAdminPinException(e.retriesLeft)
                }
                CardKeySupport.write(session, move, spec, true, attributesChangeable)
                if (CardKeySupport.verify(session, move, pin, certificate)) {
                    continue
                }
            }
            // This is reached by a failed check on a non-CV25519 key, or when the single CV25519
            // retry also fails.
            throw CardOperationException(
                "The security key did not pass the check after the keys were written, so nothing on this phone was changed. Do not rely on the keys on the security key.",
                null,
            )
        }
    }
    val written = session.readApplicationData()
    for (move in moves) {
        // This final read-back compares each slot's stored fingerprint with the key's hex. A null
        // stored value fails the comparison. On success, the result lists the fingerprints in move
        // order.
        val expected = CardKeySupport.hex(move.key.fingerprint)
        val actual =
            when (move.slot.ordinal) {
                0 -> written.signatureFingerprint
                1 -> written.decryptionFingerprint
                2 -> written.authenticationFingerprint
                else -> throw NoWhenBranchMatchedException()
            }
        if (!expected.equals(actual, ignoreCase = true)) {
            throw CardOperationException(
                "The security key did not pass the check after the keys were written, so nothing on this phone was changed. Do not rely on the keys on the security key.",
                null,
            )
        }
    }
    val cardInfo = session.readCardInfo()
    MoveResult(cardInfo, moves.map { CardKeySupport.hex(it.key.fingerprint) })
}

/** Clears the PINs and hands the outcome of a move to the view model. */
fun onKeysMoved(
    activity: MainActivity,
    pin: ByteArray,
    adminPin: ByteArray,
    viewModel: KeyDetailViewModel,
    deleteLocal: Boolean,
): (Result<MoveResult>) -> Unit = { result ->
    activity.setPendingCardAction(null)
    pin.fill(0)
    adminPin.fill(0)
    val state = viewModel.uiState
    val entity = state.value.key
    if (entity != null) {
        // The pending action has already been cleared and both PINs zeroed, whatever the outcome.
        // If no key is loaded, the result is dropped.
        val error = result.exceptionOrNull()
        if (error == null) {
            val moved = result.getOrThrow()
            // Finishing runs as a coroutine in viewModelScope, so this callback returns before the
            // work completes.
            viewModel.viewModelScope.launch {
                viewModel.finishMoveToCard(entity, moved, deleteLocal)
            }
        } else {
            // Only the error message and the request are replaced, and all other UI state is kept.
            state.value =
                state.value.copy(
                    cardMoveError = KeyDetailViewModel.errorMessage(error),
                    cardMoveRequest = null,
                )
        }
    }
}

/** Decodes a QR code from a camera frame, limited to the preview's scan area when asked. */
fun qrAnalyzer(
    useScanArea: Boolean,
    previewMapping: AtomicReference<PreviewMapping?>,
    transformFactory: ImageProxyTransformFactory,
    matrix: Matrix,
    values: FloatArray,
    decoder: QrDecoder,
): (ImageProxy) -> String? = analyze@{ image ->
    val cropRect = image.cropRect
    // The image's crop rect serves both as the bounds for validating the region and as the
    // fallback crop.
    val fullFrame = PixelCrop(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom)
    // A mapping is used only when useScanArea is set. A null mapping means the whole frame is
    // decoded.
    val mapping = if (useScanArea) previewMapping.get() else null
    var region: PixelCrop? =
        if (mapping != null) {
            // This composes the preview output transform with the image's transform into the
            // shared matrix and values buffers. Those buffers are overwritten on every call.
            try {
                val transform =
                    CoordinateTransform(mapping.outputTransform, transformFactory.getOutputTransform(image))
                transform.transform(matrix)
                matrix.getValues(values)
                mapRegionToImage(mapping.scanArea, values, fullFrame)
            } catch (e: RuntimeException) {
                // Any runtime failure while mapping falls back to the whole frame.
                null
            }
        } else {
            null
        }
    // A frame with no planes yields no result.
    val plane = image.planes.firstOrNull() ?: return@analyze null
    val buffer = plane.buffer
    val width = image.width
    val height = image.height
    val rowStride = plane.rowStride
    val pixelStride = plane.pixelStride
    val rotationDegrees = image.imageInfo.rotationDegrees
    // A region that leaves the frame or is empty falls back to the whole frame.
    val crop: PixelCrop
    // For example, a region with right 700 inside a frame with right 640, or one with zero width,
    // is discarded.
    if (region != null) {
        if (region.left < fullFrame.left || region.top < fullFrame.top || region.right > fullFrame.right ||
            region.bottom > fullFrame.bottom || region.width() <= 0 || region.height() <= 0
        ) {
            region = null
        }
        crop = region ?: fullFrame
    } else {
        crop = fullFrame
    }
    val frame =
        decoder.luminanceSource.extract(buffer, width, height, rowStride, pixelStride, crop, rotationDegrees)
            ?: return@analyze null
    // The mode follows the crop: FULL_FRAME when the crop equals the frame, REGION otherwise.
    val result = decoder.decode(frame, if (crop == fullFrame) DecodeMode.FULL_FRAME else DecodeMode.REGION, false)
    val now = decoder.clock()
    // Now and then the whole frame is tried again the hard way.
    if (now - decoder.lastResultAt >= 500000000L && now - decoder.lastHardAttemptAt >= 500000000L) {
        // The time is stamped before the attempt, so a failed hard attempt is throttled as well.
        decoder.lastHardAttemptAt = now
        var hardRotation = 0
        // If rotation is 0 and nothing was found, the hard pass uses 90 (HARD_QUARTER_TURN). A
        // cropped frame uses its own rotation (HARD_FULL_FRAME). Otherwise the hard pass uses 0,
        // for example HARD_UNROTATED for a 90-degree full frame.
        if (result == null && rotationDegrees == 0) {
            hardRotation = 90
        } else if (crop != fullFrame) {
            hardRotation = rotationDegrees
        }
        val hardFrame =
            decoder.luminanceSource.extract(buffer, width, height, rowStride, pixelStride, fullFrame, hardRotation)
        if (hardFrame != null) {
            val hardResult =
                decoder.decode(
                    hardFrame,
                    if (hardRotation == rotationDegrees) {
                        DecodeMode.HARD_FULL_FRAME
                    } else if (hardRotation == 0) {
                        DecodeMode.HARD_UNROTATED
                    } else {
                        DecodeMode.HARD_QUARTER_TURN
                    },
                    true,
                )
            if (hardResult != null) {
                // A hard result replaces the first pass's result.
                return@analyze hardResult
            }
        }
    }
    // Otherwise the first pass's result is returned, which may be null.
    result
}
