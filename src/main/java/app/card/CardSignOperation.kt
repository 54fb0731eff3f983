package app.card

import android.content.Context
import app.openpgp.card.CardException2
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.OpenPgpCardHelper
import app.openpgp.card.PgpCrypto
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.runBlocking

/**
 * Runs on an open card session. Index 0 looks up the key ring for the card's signature or
 * decryption key and hands it to [PgpCrypto.decrypt]; any other index signs [text] with the
 * card's signature key.
 */
class CardSignOperation(val context: Context, val data: ByteArray, val text: String, val index: Int) :
    (OpenPgpCard) -> Any? {
    override fun invoke(card: OpenPgpCard): Any? =
        when (index) {
            0 -> {
                val openPgpApplicationData = card.run {
                    selectApplication()
                    readApplicationData()
                }
                // Falls back to the decryption fingerprint only when the card holds no signature
                // fingerprint; with neither, the operation aborts.
                val keyFpr = openPgpApplicationData.run { sigFingerprint ?: decFingerprint }
                    ?: throw CardException2(
                        context.getString(R.string.card_decrypt_no_keys),
                        null,
                    )
                // The fingerprint must find a stored key (by its primary key, a card slot or a
                // subkey), whose ring is then loaded; otherwise the user is told to pair first.
                val keyRing = ZaldaViaApp.getAppHelpers()
                    .keyRepository
                    .run { runBlocking { findKeyByFingerprint(keyFpr) }?.let { findPublicKeyRing(it.fingerprint) } }
                    ?: throw CardException2(
                        context.getString(
                            R.string.card_sign_pair_first,
                        ),
                        null,
                    )
                PgpCrypto.decrypt(card, keyRing, data, text, null)
            }

            else -> {
                // Signing requires the signature slot, so a card holding only a decryption key
                // fails here.
                val signFpr = card.run {
                    selectApplication()
                    readApplicationData()
                }.sigFingerprint
                    ?: throw CardException2(
                        context.getString(
                            R.string.card_sign_no_sig_key,
                        ),
                        null,
                    )
                val helpers = ZaldaViaApp.getAppHelpers()
                    .keyRepository
                // runBlocking blocks the calling thread until the lookup returns, because invoke
                // must hand back its result directly.
                val entity: PGPKeyEntity? = runBlocking {
                    helpers.findKeyByFingerprint(signFpr)
                }
                // Tries the stored entity's fingerprint first, then the card's fingerprint itself;
                // if both miss, the user is asked to import.
                val keyRing = if (entity
                    != null
                ) {
                    helpers.getPublicKeyRing(entity.fingerprint)
                } else {
                    null
                } ?: helpers.getPublicKeyRing(signFpr)
                ?: throw CardException2(
                    context.getString(
                        R.string.card_sign_pair_first_import,
                    ),
                    null,
                )
                OpenPgpCardHelper.signClearText(
                    card,
                    OpenPgpCardHelper.findPublicKey(keyRing, signFpr),
                    data,
                    text,
                )
            }
        }
}
