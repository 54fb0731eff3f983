/*
 * Performs a card decryption or a card signature on a card that is already open. Both paths check
 * the OpenPGP applet, read a fingerprint from the card info and resolve a public key ring through
 * the app's key manager. If no fingerprint or no ring is found, a `CardException` with a localized
 * message is thrown instead of a result. Kind 0 returns the decryption result; any other kind
 * returns the signature.
 */
package app.card.ui

import android.content.Context
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import openpgp.card.CardException
import openpgp.card.OpenPgpCard
import openpgp.card.OpenPgpCardUtil
import openpgp.card.PgpCrypto
import app.shared.PgpHelpers

/**
 * Card-backed operation against an already-open [OpenPgpCard]:
 * - kind0: decrypt [data] using the public key ring paired with the card.
 * - any other kind: sign [data] with the card's signature key.
 */
class CardSigningAction(
    private val context: Context,
    private val data: ByteArray,
    private val alias: String?,
    private val kind: Int,
) : Function1<OpenPgpCard, Any?> {
    /**
     * The result comes from `PgpCrypto.decrypt` or `OpenPgpCardUtil.sign`, depending on `kind`;
     * the return type is untyped because of `Function1`.
     */
    override fun invoke(p1: OpenPgpCard): Any? {
        val card = p1
        when (kind) {
            0 -> {
                card.requireOpenPgpApplet()
                val info = card.readCardInfo()
                // Decryption prefers the primary fingerprint and falls back to the decryption
                // fingerprint; the exception is thrown only if both are null.
                val fp =
                    info.primaryFingerprint
                        ?: info.decryptionFingerprint
                        ?: throw CardException(
                            context.getString(R.string.card_decrypt_no_keys),
                            null,
                        )
                val app = ZaldaViaApp.instance
                val ring =
                    PgpHelpers
                        .getInstance()
                        .keyManager
                        .lookupPublicKeyRing(fp)
                        ?: throw CardException(
                            context.getString(R.string.card_sign_pair_first),
                            null,
                        )
                // Decryption uses the card for the private key operation and the paired ring for
                // the public key material.
                return PgpCrypto.decrypt(card, ring, data, alias, null)
            }
            else -> {
                card.requireOpenPgpApplet()
                // Signing accepts only the primary fingerprint and has no fallback.
                val fp =
                    card
                        .readCardInfo()
                        .primaryFingerprint ?: throw CardException(
                        context.getString(R.string.card_sign_no_sig_key),
                        null,
                    )
                val app = ZaldaViaApp.instance
                val db =
                    PgpHelpers
                        .getInstance()
                        .keyManager
                // `runBlocking` blocks the calling thread until `FileNameBuilder` finishes, and
                // its result is treated as a nullable `PGPKeyEntity`. If that result is null, or
                // its ring is missing, the ring is looked up by the card fingerprint instead.
                val cached =
                    runBlocking(
                        EmptyCoroutineContext,
                        FileNameBuilder(db, fp, null, 0),
                    ) as PGPKeyEntity?
                val keyRing = cached?.let { db.getPublicKeyRing(it.fingerprint) } ?: db.getPublicKeyRing(fp)
                    ?: throw CardException(context.getString(R.string.card_sign_pair_first_import), null)
                // The signing key is chosen inside the resolved ring by the card fingerprint.
                return OpenPgpCardUtil.sign(
                    card,
                    OpenPgpCardUtil.findSigningKey(keyRing, fp),
                    data,
                    alias,
                )
            }
        }
    }
}
