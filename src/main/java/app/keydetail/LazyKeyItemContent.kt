/*
 * Supplies the content for a lazy list item as a Compose lambda that takes the item scope, the
 * composer and a changed-bit mask. Which constructor was used sets the variant: variant 0 shows
 * the fingerprint section and variant 1 shows the trust section. Each variant remembers an
 * EventCallback wrapping onSelect in the composer. Recompositions therefore reuse one callback
 * until onSelect changes.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.events.EventCallback
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Implements Function3 over Any?, so it can be passed where Compose expects an item content
 * lambda; the three arguments are cast on every call.
 */
class LazyKeyItemContent : Function3<Any?, Any?, Any?, Unit> {
    val variant: Int
    val key: PGPKeyEntity
    val state: KeyDetailUiState
    val onExport: () -> Unit
    val onSelect: Function1<Any?, Any?>
    constructor(
        key: PGPKeyEntity,
        state: KeyDetailUiState,
        onExport: () -> Unit,
        onSelect: Function1<Any?, Any?>,
    ) {
        this.variant = 0
        this.key = key
        this.state = state
        this.onExport = onExport
        this.onSelect = onSelect
    }
    /**
     * Takes the same fields in a different parameter order and fixes variant to 1, selecting the
     * trust section.
     */
    constructor(
        key: PGPKeyEntity,
        onSelect: Function1<Any?, Any?>,
        state: KeyDetailUiState,
        onExport: () -> Unit,
    ) {
        this.variant = 1
        this.key = key
        this.onSelect = onSelect
        this.state = state
        this.onExport = onExport
    }
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        // These casts throw ClassCastException if the caller passes arguments of other types.
        val item = p1 as LazyItemScope
        val composer = p2 as Composer
        val p21 = p3 as Number
        val bits = p21.toInt()
        // The whole group is skipped only when the masked bits equal exactly 16 and the composer
        // allows skipping. For example, bits 16 can skip, while bits 17 or 0 always run the
        // content.
        if ((bits and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (variant) {
                0 -> {
                    val copiedFingerprint = state.copiedFingerprint
                    // Opens a replace group around the remember step only; each start must be
                    // matched by endReplaceGroup before the section is emitted.
                    composer.startReplaceGroup(-392575629)
                    val selectChanged = composer.changed(onSelect)
                    // A fresh EventCallback is built and stored only when onSelect has changed or
                    // the slot is still empty. Otherwise the stored instance is reused, so
                    // FingerprintSection receives the same callback across recompositions.
                    val remembered = composer.rememberedValue()
                    val onCopyFingerprint =
                        (
                            if (selectChanged ||
                                remembered == Composer.Empty
                            ) {
                                EventCallback(8, onSelect).also { composer.updateRememberedValue(it) }
                            } else {
                                remembered
                            }
                        ) as () -> Unit
                    composer.endReplaceGroup()
                    KeyDetailHelpers.FingerprintSection(
                        key,
                        copiedFingerprint,
                        onExport,
                        onCopyFingerprint,
                        composer,
                        0,
                    )
                }
                else -> {
                    composer.startReplaceGroup(-392506673)
                    val selectChanged = composer.changed(onSelect)
                    val remembered = composer.rememberedValue()
                    val onSetPrimary =
                        (
                            if (selectChanged ||
                                remembered == Composer.Empty
                            ) {
                                // Follows the same remember rule as variant 0, but wraps onSelect
                                // with a different code, and the result is passed to TrustSection
                                // as onSetPrimary.
                                EventCallback(9, onSelect).also { composer.updateRememberedValue(it) }
                            } else {
                                remembered
                            }
                        ) as () -> Unit
                    composer.endReplaceGroup()
                    val isKeyPair = key.isKeyPair
                    // onAddUserId is null only for keys that are not card-backed and are either
                    // not a key pair or have a primaryStub. For example, a key pair with no stub
                    // gets onExport, a public-only key gets null, and a card-backed key always
                    // gets onExport.
                    val onAddUserId =
                        if ((isKeyPair.not() || (state.primaryStub != null)) &&
                            key.isCardBacked.not()
                        ) {
                            null
                        } else {
                            onExport
                        }
                    // Primary usage and the key server check are read from the same state snapshot
                    // that this item was built with.
                    val primaryUsage = state.primaryUsage
                    val keyServerCheck = state.keyServerCheck
                    KeyDetailHelpers.TrustSection(
                        key,
                        onSetPrimary,
                        onAddUserId,
                        primaryUsage,
                        keyServerCheck,
                        composer,
                        0,
                    )
                }
            }
        }
    }
}
