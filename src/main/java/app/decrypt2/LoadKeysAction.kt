/*
 * Resolves the signing key for an encrypt request through the model. Mode 1 first checks that
 * signing applies, while other modes pass the key through unchecked.
 */
package app.decrypt2

/** Resolves the signing key of the encrypt request; mode 1 yields null when signing is off or the key is card-backed. */
class LoadKeysAction private constructor(
    private val mode: Int,
    private val request: EncryptUiState,
    private val model: EncDecViewModel,
) {
    constructor(model: EncDecViewModel, request: EncryptUiState, mode: Int) : this(mode, request, model)

    /**
     * The two-argument constructor always uses mode 1, the checked path.
     */
    constructor(request: EncryptUiState, model: EncDecViewModel) : this(1, request, model)

    suspend operator fun invoke(): Any? {
        return when (mode) {
            1 -> {
                val privateKey = request.signingKey
                val recipients = request.selectedRecipients
                // Mode 1 returns null without calling the model when signing is off, no key is
                // set, or the key is card-backed.
                if (!request.signMessage || privateKey == null || privateKey.isCardBacked()) {
                    null
                } else {
                    model.resolveSigningKey(privateKey, recipients, fromState = false)
                }
            }

            else -> {
                val privateKey = request.signingKey
                val recipients = request.selectedRecipients
                // Other modes call the model even when signMessage is false or signingKey is null.
                model.resolveSigningKey(privateKey, recipients, fromState = false)
            }
        }
    }
}
