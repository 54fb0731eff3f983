package app.card

import android.content.Context
import androidx.compose.runtime.MutableState
import app.card.ui.runCardAction
import app.errors.CardErrorMessages
import app.keyring3.KeyringManager
import app.openpgp.card.CardInfo
import app.openpgp.card.CardPublicKey
import app.openpgp.card.CardSlot
import app.openpgp.card.OpenPgpCard
import com.zaldavia.android.MainActivity
import java.math.BigInteger
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.bcpg.ECDHPublicBCPGKey
import org.bouncycastle.bcpg.ECDSAPublicBCPGKey
import org.bouncycastle.bcpg.EdDSAPublicBCPGKey
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyPacket
import org.bouncycastle.bcpg.PublicSubkeyPacket
import org.bouncycastle.bcpg.RSAPublicBCPGKey
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.util.encoders.Hex
import torrenia.ParseCache

// The card keygen body's states and its generate step (app/publish/PublishSheetContent.kt
// PaddedBody), which the first commit names but lacks.

/** Where the card keygen screen is: [Form], [AwaitingCard], [Saving], [Generated] or [Failed]. */
sealed class CardKeygenState

/** The form: name, e-mail, PINs and the no-backup acknowledgement (the screen's first state). */
object Form : CardKeygenState()

/** Waiting for the card to be tapped (or plugged in); the keys are made once it is there. */
object AwaitingCard : CardKeygenState()

/** The card made the keys; the certificate is being stored. */
object Saving : CardKeygenState()

/** The key with [fingerprint] was made on the card and stored as a card-backed key. */
data class Generated(val fingerprint: String) : CardKeygenState()

/** Generating failed: [title] over [message], with a retry. */
data class Failed(val title: String, val message: String) : CardKeygenState()

/**
 * Generates a key on the card the activity's reader meets next for [cardConnection]: with the
 * admin PIN the card makes its signature, decryption and authentication keys (fingerprints and
 * times written back to the card), the card certifies the user ID "[name] <[email]>" and binds the
 * subkeys with the user [pin], and the certificate is stored as a card-backed key in [keyring].
 * [keygenState] follows the steps; a failure shows [failureTitle] over the card's message (or
 * [failureMessage] when the reader cannot start or the card says nothing).
 */
fun startCardKeygen(
    keygenState: MutableState<CardKeygenState>,
    activity: MainActivity,
    cardConnection: Any,
    failureMessage: String,
    name: MutableState<String>,
    email: MutableState<String>,
    pin: MutableState<String>,
    adminPin: MutableState<String>,
    scope: CoroutineScope,
    keyring: KeyringManager,
    context: Context,
    failureTitle: String,
) {
    keygenState.value = AwaitingCard
    val userId = if (email.value.isBlank()) name.value.trim() else "${name.value.trim()} <${email.value.trim()}>"
    val userPin = pin.value.toByteArray(Charsets.UTF_8)
    val admin = adminPin.value.toByteArray(Charsets.UTF_8)
    val started = activity.runCardAction(
        action = { card -> generateOnCard(card, userId, userPin, admin) },
        cardControlToken = cardConnection,
        uiCallback = { result ->
            result.exceptionOrNull()?.let {
                keygenState.value = Failed(failureTitle, CardErrorMessages.localize(context, it.message) ?: failureMessage)
            }
            result.getOrNull()?.let { made ->
                val (ring, info) = made as Pair<*, *>
                keygenState.value = Saving
                scope.launch {
                    keygenState.value = runCatching {
                        keyring.saveRing(ring as PGPPublicKeyRing, null, false)
                        info as CardInfo
                        keyring.importCards(info.serial, info.aid, info.manufacturer, info.slots)
                        Generated(Hex.toHexString(ring.publicKey.fingerprint).uppercase(Locale.ROOT))
                    }.getOrElse { Failed(failureTitle, it.message ?: failureMessage) }
                }
            }
        },
    )
    if (!started) keygenState.value = Failed(failureTitle, failureMessage)
}

/** The keys made on [card] as a certificate the card signed, and the card's data after it. */
private fun generateOnCard(card: OpenPgpCard, userId: String, pin: ByteArray, adminPin: ByteArray): Pair<PGPPublicKeyRing, CardInfo> {
    card.selectApplication()
    card.verifyPin(0x83, adminPin)
    // OpenPGP key times are whole seconds.
    val time = Date(System.currentTimeMillis() / 1000 * 1000)
    val keys = CardSlot.values().associateWith { slot ->
        val key = publicKeyOf(card.generateKey(slot), card.getAlgorithmAttributes(slot), time, slot != CardSlot.SIGNATURE)
        card.setFingerprint(slot, key.fingerprint)
        card.setCreationTime(slot, time.time / 1000)
        key
    }
    val primary = keys.getValue(CardSlot.SIGNATURE)
    val signer = PGPSignatureGenerator(ParseCache(primary, card, pin), primary)
    // The card holds the secret key; the generator gets a stub private key with its ID.
    val stub = PGPPrivateKey(primary.keyID, primary.publicKeyPacket, null)
    fun sign(type: Int, flags: Int, make: PGPSignatureGenerator.() -> PGPSignature): PGPSignature {
        signer.init(type, stub)
        signer.setHashedSubpackets(PGPSignatureSubpacketGenerator().apply {
            setSignatureCreationTime(false, time)
            setKeyFlags(false, flags)
            setIssuerFingerprint(false, primary)
        }.generate())
        return signer.make()
    }
    val certified = PGPPublicKey.addCertification(primary, userId,
        sign(PGPSignature.POSITIVE_CERTIFICATION, KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA) { generateCertification(userId, primary) })
    val dec = keys.getValue(CardSlot.DECRYPTION)
    val auth = keys.getValue(CardSlot.AUTHENTICATION)
    val boundDec = PGPPublicKey.addCertification(dec,
        sign(PGPSignature.SUBKEY_BINDING, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE) { generateCertification(primary, dec) })
    val boundAuth = PGPPublicKey.addCertification(auth,
        sign(PGPSignature.SUBKEY_BINDING, KeyFlags.AUTHENTICATION) { generateCertification(primary, auth) })
    return PGPPublicKeyRing(listOf(certified, boundDec, boundAuth)) to card.readStatus()
}

/** [cardKey] as an OpenPGP v4 key of [time], its algorithm read from the slot's [attributes]. */
private fun publicKeyOf(cardKey: CardPublicKey, attributes: ByteArray?, time: Date, subkey: Boolean): PGPPublicKey {
    val algorithm = attributes?.firstOrNull()?.toInt() ?: 0x01
    // EC attributes are the algorithm ID, the curve OID's contents and an optional import format.
    val oid by lazy { ASN1ObjectIdentifier.fromContents(attributes!!.copyOfRange(1, attributes.size - (if (attributes.last().toInt() == -1) 1 else 0))) }
    val point = cardKey.ecPoint
    val curve25519 = point != null && point.size == 32
    val native = if (curve25519) byteArrayOf(0x40) + point!! else point
    val (tag, bcpgKey) = when {
        algorithm == 0x01 -> PublicKeyAlgorithmTags.RSA_GENERAL to
            RSAPublicBCPGKey(BigInteger(1, cardKey.modulus), BigInteger(1, cardKey.exponent))
        algorithm == 0x12 -> PublicKeyAlgorithmTags.ECDH to
            ECDHPublicBCPGKey(oid, BigInteger(1, native), HashAlgorithmTags.SHA256, SymmetricKeyAlgorithmTags.AES_128)
        algorithm == 0x16 -> PublicKeyAlgorithmTags.EDDSA_LEGACY to EdDSAPublicBCPGKey(oid, BigInteger(1, native))
        else -> PublicKeyAlgorithmTags.ECDSA to ECDSAPublicBCPGKey(oid, BigInteger(1, native))
    }
    val packet = if (subkey) PublicSubkeyPacket(4, tag, time, bcpgKey) else PublicKeyPacket(4, tag, time, bcpgKey)
    return PGPPublicKey(packet, BcKeyFingerprintCalculator())
}
