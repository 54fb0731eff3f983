/*
 * Drives the app's OpenPGP and SSH authentication services as another app would. A caller package
 * with a signing certificate is installed, its uid is set as the binder's calling uid, the service
 * is bound through an Intent, and execute is called with input and output pipes. Grants come
 * either from the consent screen, rendered in Compose's desktop test scene on the Swing thread, or
 * straight from ApiClientAccess. Answers are checked by result code, by the activity their pending
 * intent opens, and by verifying outputs with Bouncy Castle. Card tests present a
 * StandInOpenPgpCard over NFC taps or a StandInCcidReader over USB, and the @After hook clears
 * that static state.
 */
package com.zaldavia.android.provider

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.app.PendingIntent
import app.keys.SignatureResolver
import app.keys2.ApiClientAccess
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPDatabase
import com.zaldavia.android.data.PGPKeyEntity
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing
import app.util.resetMain
import app.util.setMain
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.signers.RSADigestSigner
import org.bouncycastle.openpgp.PGPKeyRingGenerator
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyConverter
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.openintents.openpgp.IOpenPgpService2
import org.openintents.openpgp.OpenPgpError
import org.openintents.openpgp.OpenPgpSignatureResult
import org.openintents.ssh.authentication.ISshAuthenticationService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder

/** Plays another app: binds the API services with an Intent and calls them as a caller would. */
@RunWith(RobolectricTestRunner::class)
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class ApiServicesTest {
    /**
     * The cast lets tests reach the app's database and keyRepository; it holds only when
     * Robolectric builds the app's own Application class.
     */
    private val context = RuntimeEnvironment.getApplication() as ZaldaViaApp
    /**
     * installCaller maps callerUid to this package, so the service can turn the binder's calling
     * uid into a package name.
     */
    private val caller = "org.example.mail"
    private val callerUid = 10123
    private lateinit var database: PGPDatabase
    /**
     * Ann's stored entity, set in setUp; its fingerprint names her key in sign_key_id, in key ids
     * and in ring lookups throughout.
     */
    private lateinit var key: PGPKeyEntity

    /**
     * Runs before each test. The caller is installed with certificate bytes 1,2,3 before its uid
     * becomes the calling uid, and then Ann's key is imported with second argument true; the tests
     * expect her key to sign when no sign_key_id is given.
     */
    @Before
    fun setUp() = runBlocking {
        installCaller(byteArrayOf(1, 2, 3))
        ShadowBinder.setCallingUid(callerUid)
        database = context.database
        key = context.keyRepository.importKey(rsaSecretKey("Ann <ann@example.org>"), true)
    }

    /**
     * Registers a package whose only signature is the given certificate bytes and maps appUid to
     * it. Calling it again for the same package replaces the certificate, which is how a re-signed
     * caller is played; the defaults install the mail caller.
     */
    private fun installCaller(certificate: ByteArray, app: String = caller, appUid: Int = callerUid) {
        val info = PackageInfo().apply {
            packageName = app
            applicationInfo = ApplicationInfo().apply { packageName = app; uid = appUid }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(certificate))
        }
        shadowOf(context.packageManager).installPackage(info)
        shadowOf(context.packageManager).setPackagesForUid(appUid, app)
    }

    /**
     * Builds an armored secret ring with a single RSA-2048 primary key (exponent 65537),
     * self-certified for userId, so that one key is both the signer and the key encrypted to. With
     * a passphrase, the secret part is protected with AES-256; without one it is stored
     * unprotected.
     */
    private fun rsaSecretKey(userId: String, passphrase: String? = null): String {
        val generator = RSAKeyPairGenerator().apply {
            init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80))
        }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, generator.generateKeyPair(), Date())
        val ring = PGPKeyRingGenerator(
            PGPSignature.POSITIVE_CERTIFICATION, pair, userId, BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1),
            null, null, BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256),
            passphrase?.let {
                org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder(
                    org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256, BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1)
                ).build(it.toCharArray())
            },
        ).generateSecretKeyRing()
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { ring.encode(it) }
        // The armor trailer is written when use closes the armored stream, so the text is complete
        // only after that.
        return out.toString("UTF-8")
    }

    /** Binds [service]'s binder the way another app would: bindService with the API's action. */
    private fun bind(action: String, component: ComponentName, binder: IBinder): IBinder {
        // Makes bindService deliver the given binder for this component. The connection callback
        // is posted to the main looper, so bound is set only after idle(); the !! fails when no
        // connection arrived.
        shadowOf(context).setComponentNameAndServiceForBindService(component, binder)
        var bound: IBinder? = null
        context.bindService(Intent(action).setComponent(component), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) { bound = service }
            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
        shadowOf(Looper.getMainLooper()).idle()
        return bound!!
    }

    /**
     * setupService runs the service's creation lifecycle. Its onBind binder is then bound like an
     * outside app's, and asInterface wraps it for direct calls.
     */
    private fun openPgpApi(): IOpenPgpService2 {
        val action = "org.openintents.openpgp.IOpenPgpService2"
        val service = Robolectric.setupService(ZaldaViaOpenPgpService::class.java)
        return IOpenPgpService2.Stub.asInterface(bind(action, ComponentName(context, ZaldaViaOpenPgpService::class.java), service.onBind(Intent(action))))
    }

    /**
     * The input is written whole and the write end closed before execute, so the service reads a
     * finished stream.
     */
    private fun IOpenPgpService2.call(data: Intent, input: ByteArray): Pair<Intent, ByteArray> {
        val pipe = ParcelFileDescriptor.createReliablePipe()
        ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]).use { it.write(input) }
        val output = createOutputPipe(7)
        // Pipe id 7 goes to both createOutputPipe and execute, pairing the output pipe with this
        // call. The output is read to its end after execute returns, so an empty array means
        // nothing was written.
        val result = execute(data, pipe[0], 7)
        return result to ParcelFileDescriptor.AutoCloseInputStream(output).use { it.readBytes() }
    }

    /**
     * Plays the consent step for a call answered with user interaction. The pending intent must
     * target ApiConsentActivity, the activity is built from that intent, its allow button is
     * tapped, and it must finish with RESULT_OK; the tests then expect the same call to succeed.
     */
    private fun consent(result: Intent) {
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, result.getIntExtra("result_code", -1))
        val pending = result.getParcelableExtra<PendingIntent>("intent")!!
        val consentIntent = shadowOf(pending).savedIntent
        assertEquals(ApiConsentActivity::class.java.name, consentIntent.component!!.className)
        val activity = Robolectric.buildActivity(ApiConsentActivity::class.java, consentIntent).setup().get()
        // The user taps "allow" on the consent screen.
        kotlinx.coroutines.Dispatchers.setMain(kotlinx.coroutines.Dispatchers.Swing)
        try {
            javax.swing.SwingUtilities.invokeAndWait {
                androidx.compose.ui.test.v2.runSkikoComposeUiTest {
                    setContent { activity.composeContent!!() }
                    onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_consent_allow)).performClick()
                    waitForIdle()
                }
            }
        } finally {
            kotlinx.coroutines.Dispatchers.resetMain()
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun unknownCallerGetsConsentThenSignsEncryptsAndDecrypts() {
        val api = openPgpApi()
        val encrypt = Intent(ZaldaViaOpenPgpService.ACTION_SIGN_AND_ENCRYPT)
            .putExtra("api_version", 11)
            .putExtra("user_ids", arrayOf("Ann <ann@example.org>"))
            .putExtra("ascii_armor", true)

        // The first call only earns the consent screen; the identical second call is the one that
        // must succeed.
        consent(api.call(encrypt, "hello api".toByteArray()).first)
        val (encrypted, ciphertext) = api.call(encrypt, "hello api".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, encrypted.getIntExtra("result_code", -1))
        // ascii_armor true makes the output armored, hence the header check.
        assertTrue(String(ciphertext).startsWith("-----BEGIN PGP MESSAGE-----"))

        // The same pipes carry the ciphertext back in. Ann's secret key decrypts it, and the
        // signature found is the one the sign-and-encrypt call made with her key.
        val (decrypted, plaintext) = api.call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY).putExtra("api_version", 11), ciphertext)
        assertEquals("hello api", String(plaintext))
        val signature = decrypted.getParcelableExtra<OpenPgpSignatureResult>("signature")!!
        // The store's own key pair is ultimately trusted.
        assertEquals(OpenPgpSignatureResult.RESULT_VALID_KEY_CONFIRMED, signature.result)
        // The signature's key id must equal the long id that longKeyId derives from Ann's stored
        // fingerprint.
        assertEquals(ZaldaViaOpenPgpService.longKeyId(key.fingerprint), signature.keyId)

        // A message to Ann without an integrity packet is refused, and no plaintext reaches the caller.
        val unprotected = ByteArrayOutputStream().also { out ->
            val gen = org.bouncycastle.openpgp.PGPEncryptedDataGenerator(org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder(org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(false))
            // Ann's ring holds only a primary key, so publicKey is the key to encrypt to; the
            // integrity packet is switched off on the builder above.
            gen.addMethod(org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator(context.keyRepository.findPublicKeyRing(key.fingerprint)!!.publicKey))
            gen.open(out, ByteArray(4096)).use { enc ->
                org.bouncycastle.openpgp.PGPLiteralDataGenerator().open(enc, org.bouncycastle.openpgp.PGPLiteralData.BINARY, "", Date(), ByteArray(4096)).use { it.write("hello api".toByteArray()) }
            }
        }.toByteArray()
        val (refused, leaked) = api.call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY).putExtra("api_version", 11), unprotected)
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_ERROR, refused.getIntExtra("result_code", -1))
        // An empty output pipe shows that no decrypted byte was written before the refusal.
        assertEquals(0, leaked.size)
    }

    @Test
    fun revokedOrResignedCallerIsRefused() = runBlocking {
        val api = openPgpApi()
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("api_version", 11)
        val access = ApiClientAccess(database.apiClientDao(), SignatureResolver.of(context))
        // grant builds its own ApiClientAccess on the same DAO, so access above sees the grant it
        // stores.
        grant()
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, api.call(sign, "x".toByteArray()).first.getIntExtra("result_code", -1))

        // Another signing certificate: the grant no longer holds.
        installCaller(byteArrayOf(9, 9, 9))
        // The stored grant was made while certificate bytes 1,2,3 were installed. With 9,9,9
        // installed, the call fails with GENERIC_ERROR instead of asking for consent.
        val mismatch = api.call(sign, "x".toByteArray()).first
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_ERROR, mismatch.getIntExtra("result_code", -1))
        assertEquals(OpenPgpError.GENERIC_ERROR, mismatch.getParcelableExtra<OpenPgpError>("error")!!.errorId)

        // Revoked consent: the caller is sent back to the consent screen, nothing is signed.
        installCaller(byteArrayOf(1, 2, 3))
        // With the certificate restored, only the removed SCOPE_OPENPGP scope separates this call
        // from the successful first one.
        access.revokeScopes(caller, ZaldaViaOpenPgpService.SCOPE_OPENPGP)
        val (revoked, output) = api.call(sign, "x".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, revoked.getIntExtra("result_code", -1))
        assertEquals(null, revoked.getByteArrayExtra("detached_signature"))
        assertEquals(0, output.size)
    }

    @Test
    fun sshSignForAllowedCallerVerifiesWithTheKey() = runBlocking {
        val access = ApiClientAccess(database.apiClientDao(), SignatureResolver.of(context))
        access.grantAccess(caller, SshAuthenticationService.SCOPE_SSH, 1L)
        // Registers Ann's key for this caller; the request below names it by fingerprint in
        // key_id.
        access.addSshKey(caller, key.fingerprint)
        val action = "org.openintents.ssh.authentication.ISshAuthenticationService"
        val service = Robolectric.setupService(SshAuthenticationService::class.java)
        val api = ISshAuthenticationService.Stub.asInterface(
            bind(action, ComponentName(context, SshAuthenticationService::class.java), service.onBind(Intent(action)))
        )
        val challenge = "ssh session challenge".toByteArray()

        // The SSH API has no pipes: the challenge travels in the Intent, the signature comes back
        // as an extra, and hash_algorithm asks for SHA-512.
        val result = api.execute(
            Intent(SshAuthenticationService.ACTION_SIGN).putExtra("api_version", 1)
                .putExtra("key_id", key.fingerprint).putExtra("challenge", challenge)
                .putExtra("hash_algorithm", SshAuthenticationService.SHA512)
        )

        assertEquals(SshAuthenticationService.RESULT_CODE_SUCCESS, result.getIntExtra("result_code", -1))
        // The blob is two fields, each a 4-byte big-endian length read by readInt followed by that
        // many bytes: the algorithm name, then the raw RSA signature.
        val blob = DataInputStream(result.getByteArrayExtra("signature")!!.inputStream())
        val name = ByteArray(blob.readInt()).also { blob.readFully(it) }
        val signature = ByteArray(blob.readInt()).also { blob.readFully(it) }
        assertEquals("rsa-sha2-512", String(name))
        // Ann's ring has only its primary key, so the verifier uses that key's RSA parameters and
        // hashes the challenge with SHA-512, as the name says.
        val ring = context.keyRepository.findPublicKeyRing(key.fingerprint)!!
        val verifier = RSADigestSigner(SHA512Digest()).apply {
            init(false, BcPGPKeyConverter().getPublicKey(ring.publicKey) as RSAKeyParameters)
            update(challenge, 0, challenge.size)
        }
        assertTrue(verifier.verifySignature(signature))
    }

    @Test
    fun encryptCallRecordsTheSendersAutocryptKey() = runBlocking {
        // Only SCOPE_OPENPGP is granted, without the Decrypt and Sign bits that grant() adds, and
        // an encrypt call succeeds with it.
        ApiClientAccess(database.apiClientDao(), SignatureResolver.of(context)).grantAccess(caller, ZaldaViaOpenPgpService.SCOPE_OPENPGP, 1L)
        // Bob's public certificate: his armored secret ring is decoded, toCertificate drops the
        // secret parts, and the binary encoding is what the peer update carries.
        val bobKey = ByteArrayOutputStream().also { out ->
            org.bouncycastle.openpgp.PGPSecretKeyRing(
                org.bouncycastle.openpgp.PGPUtil.getDecoderStream(rsaSecretKey("Bob <bob@example.org>").byteInputStream()),
                org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator()
            ).toCertificate().encode(out)
        }.toByteArray()
        val encrypt = Intent(ZaldaViaOpenPgpService.ACTION_ENCRYPT)
            .putExtra("user_ids", arrayOf("ann@example.org"))
            .putExtra("dorlelor_peer_id", "Bob@example.org")
            .putExtra("dorlelor_peer_update", org.openintents.openpgp.AutocryptPeerUpdate.create(bobKey, Date(5000L), true))

        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, openPgpApi().call(encrypt, "hi".toByteArray()).first.getIntExtra("result_code", -1))

        val peer = database.dorlelorPeerDao().get("bob@example.org") as com.zaldavia.android.data.DorlelorPeerEntity
        assertEquals(5000L, peer.dorlelorTimestamp)
        assertTrue(peer.isMutual)
        // Only a non-null fingerprint is checked, not which key it names.
        assertTrue(peer.dorlelorKeyFingerprint != null)
    }

    @Test
    fun lockedSigningKeyAsksForItsPassphrase() = runBlocking {
        grant()
        // Cy's key is protected with pw; sign_key_id names it by the long id of its fingerprint.
        val locked = context.keyRepository.importKey(rsaSecretKey("Cy <cy@example.org>", "pw"), false)
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(locked.fingerprint))
        val api = openPgpApi()

        val ask = api.call(sign, "x".toByteArray()).first
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, ask.getIntExtra("result_code", -1))
        // The pending intent opens ProviderPassphraseActivity and carries the locked key's long id
        // in its PASSPHRASE_KEY_ID extra.
        val prompt = shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        assertEquals("com.zaldavia.android.provider.ProviderPassphraseActivity", prompt.component!!.className)
        assertEquals(ZaldaViaOpenPgpService.longKeyId(locked.fingerprint), prompt.getLongExtra("com.zaldavia.android.provider.PASSPHRASE_KEY_ID", 0L))

        // Intent(sign) copies the request, so the retry differs only by the passphrase extra, sent
        // as a char array. The non-empty detached signature shows the key was unlocked.
        val signed = api.call(Intent(sign).putExtra("passphrase", "pw".toCharArray()), "x".toByteArray()).first
        assertTrue(signed.getByteArrayExtra("detached_signature")!!.isNotEmpty())
    }

    @Test
    fun cleartextSignatureVerifiesThroughDecryptVerify() = runBlocking {
        grant()
        val api = openPgpApi()
        // The body has a line starting with a dash, which the OpenPGP cleartext framework
        // dash-escapes in the signed message. The exact text match after verification therefore
        // checks that the escape is undone.
        val (_, signed) = api.call(Intent(ZaldaViaOpenPgpService.ACTION_CLEARTEXT_SIGN), "Hello\n-- \nAnn".toByteArray())

        val (verified, text) = api.call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY), signed)
        assertEquals("Hello\n-- \nAnn", String(text))
        assertEquals(OpenPgpSignatureResult.RESULT_VALID_KEY_CONFIRMED, verified.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.result)

        // Changing the body after signing must still yield a signature extra, now graded
        // RESULT_INVALID_SIGNATURE rather than an error.
        val forged = String(signed).replace("Hello", "Hullo").toByteArray()
        val rejected = api.call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY), forged).first
        assertEquals(OpenPgpSignatureResult.RESULT_INVALID_SIGNATURE, rejected.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.result)
    }
    @org.junit.After
    fun takeTheCardAway() {
        // The presented card, the plugged reader and the cached PIN are static fields, so they are
        // cleared after each test to keep one test's card state from reaching the next.
        standincard.StandInOpenPgpCard.presented = null
        standincard.StandInCcidReader.plugged = null
        app.openpgp.card.OpenPgpCardHelper.cachedPin = null
    }

    /**
     * One mock tag with ISO-DEP technology and a one-byte id, dispatched for every tap; the card
     * tests configure the StandInIsoDep shadow for it.
     */
    private val tag = android.nfc.Tag.createMockTag(byteArrayOf(1), intArrayOf(android.nfc.tech.TagTechnology.ISO_DEP), arrayOf(android.os.Bundle()), 0L)

    /**
     * An RSA key (primary: sign, subkeys: authentication, encryption) whose secrets went onto the
     * stand-in card (its three slots) as "move to card" does; only the public ring is stored,
     * marked card-backed, or [fromCard]: imported from the card (divert-to-card stubs) as the card scan does.
     * The card PIN is remembered (Settings: card PIN cache).
     */
    private suspend fun keyOnTheCard(rememberPin: Boolean = true, fromCard: Boolean = false): Pair<PGPKeyEntity, org.bouncycastle.openpgp.PGPPublicKeyRing> {
        // A new StandInOpenPgpCard is presented before any key exists, so each call writes its
        // keys to a fresh card object.
        standincard.StandInOpenPgpCard.presented = standincard.StandInOpenPgpCard()
        // One generator gives three independent RSA-2048 pairs: the primary for signing, plus the
        // authentication and encryption subkeys.
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 2048, 80)) }
        val pair = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val auth = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val enc = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        val generator = PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, pair, "Cara <cara@example.org>",
            BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1), null, null,
            BcPGPContentSignerBuilder(pair.publicKey.algorithm, HashAlgorithmTags.SHA256), null)
        generator.addSubKey(auth, org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, org.bouncycastle.bcpg.sig.KeyFlags.AUTHENTICATION) }.generate(), null)
        generator.addSubKey(enc, org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, org.bouncycastle.bcpg.sig.KeyFlags.ENCRYPT_COMMS or org.bouncycastle.bcpg.sig.KeyFlags.ENCRYPT_STORAGE) }.generate(), null)
        // Only the public keys are kept in the stored ring; the secret halves live in memory here
        // until they are written to the card below.
        val ring = org.bouncycastle.openpgp.PGPPublicKeyRing(generator.generateSecretKeyRing().publicKeys.asSequence().toList())
        // Destructuring needs exactly two non-primary keys in the order added: authentication
        // first, then encryption. The decrypt tests rely on the encryption subkey being last.
        val (authKey, encKey) = ring.publicKeys.asSequence().filter { !it.isMasterKey }.toList()
        val stored = context.keyRepository.saveRing(ring, null, false)
        // The stored entity is then marked card-backed, the state on which the card tests expect
        // operations to go to the card.
        context.keyRepository.keyDao.update(stored.copy(isCardBacked = true, cardManufacturer = "Yubico"))
        // The NFC feature and adapter are switched on so NfcReaderSession can receive the tag
        // dispatched below.
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        val setup = nfc.NfcReaderSession(Robolectric.buildActivity(Activity::class.java).setup().get())
        var read: app.openpgp.card.CardInfo? = null
        // The block runs when the tag is dispatched. It selects the OpenPGP application, verifies
        // PIN 12345678 under reference 0x83, and writes each secret into its slot: primary to
        // signature, authentication subkey to authentication, encryption subkey to decryption. It
        // then keeps the card status for the optional import, and the second lambda rethrows any
        // failure of the session.
        setup.start({ c ->
            c.selectApplication()
            c.verifyPin(0x83, "12345678".toByteArray())
            for ((slot, key, secret) in listOf(Triple(app.openpgp.card.CardSlot.SIGNATURE, ring.publicKey, pair.privateKey), Triple(app.openpgp.card.CardSlot.AUTHENTICATION, authKey, auth.privateKey),
                    Triple(app.openpgp.card.CardSlot.DECRYPTION, encKey, enc.privateKey))) {
                app.openpgp.card.importKeyToCard(c, app.openpgp.card.KeyEntry(slot, key, secret), app.openpgp.card.checkKeySupport(key) as app.openpgp.card.SupportedKey, false, true)
            }
            read = c.readStatus()
        }, { it.getOrThrow() }, 0L, null)
        // Dispatching the tag and idling the main looper runs the block above before this method
        // continues.
        shadowOf(setup.adapter).dispatchTagDiscovered(tag)
        shadowOf(Looper.getMainLooper()).idle()
        // With fromCard, the keys are also imported from the card's status: serial, application
        // id, manufacturer and slots.
        if (fromCard) read!!.let { context.keyRepository.importCards(it.serial, it.aid, it.manufacturer, it.slots) }
        // Turns on the PIN cache setting and fills it with 123456, stamped now. This is the PIN
        // the card-screen test types when it is not remembered, distinct from the 12345678 used
        // for the key import.
        if (rememberPin) {
            context.getSharedPreferences("zaldavia_prefs", 0).edit().putBoolean("card_pin_cache_enabled", true).commit()
            app.openpgp.card.OpenPgpCardHelper.cachedPin = "123456"
            app.openpgp.card.OpenPgpCardHelper.cachedPinTime = System.currentTimeMillis()
        }
        // stored is the entity saveRing returned, before the card-backed update; callers use only
        // its fingerprint, and ring for key checks.
        return stored to ring
    }

    /**
     * Starts the card operation the service handed back, types [pin] into its screen when given, and
     * taps the card; true when the activity returned RESULT_OK.
     */
    private fun runOnTheCard(asked: Intent, pin: String? = null): Boolean {
        // savedIntent is the request the service packed into its pending intent for the card
        // operation.
        val cardOp = shadowOf(asked.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderCardOpActivity::class.java, cardOp).setup().get()
        // The loop idles the main looper every 20 ms until the activity has set composeContent.
        while (activity.composeContent == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        if (pin != null) {
            kotlinx.coroutines.Dispatchers.setMain(kotlinx.coroutines.Dispatchers.Swing)
            try {
                javax.swing.SwingUtilities.invokeAndWait {
                    androidx.compose.ui.test.v2.runSkikoComposeUiTest {
                        setContent { activity.composeContent!!() }
                        // The PIN field is found as the node that accepts text input and shows the
                        // card screen's PIN hint.
                        onNode(androidx.compose.ui.test.hasSetTextAction() and androidx.compose.ui.test.hasText(context.getString(com.zaldavia.android.R.string.provider_cardop_pin_hint))).performTextInput(pin)
                        waitForIdle()
                    }
                }
            } finally {
                kotlinx.coroutines.Dispatchers.resetMain()
            }
        }
        // The card does its work at the tap, then the activity waits for the card to leave the reader.
        val tap = Thread { shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag) }.apply { start() }
        val removeCard = context.getString(com.zaldavia.android.R.string.provider_cardop_done_remove_card)
        // Waits until the activity shows its remove-card text, the sign that the card's work
        // finished.
        while (activity.statusText.value != removeCard) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Withdrawing the card ends the activity's wait for removal, so the tap thread can finish
        // and join returns.
        standincard.StandInOpenPgpCard.presented = null
        tap.join()
        // A final idle delivers the activity's result before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).resultCode == Activity.RESULT_OK
    }

    /** Job 46: a sign request for a key on the card runs in ProviderCardOpActivity (PIN typed on its screen) at the tap; the caller's retried call gets the signed text. */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class])
    fun signRequestForACardKeyIsSignedOnTheCardAtTheTap() = runBlocking {
        grant()
        // rememberPin false leaves the PIN cache empty, so the PIN must be typed on the card
        // screen.
        val (stored, _) = keyOnTheCard(rememberPin = false)
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_CLEARTEXT_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(stored.fingerprint))
        // The first call only returns the card-operation pending intent; after the tap, the
        // identical retry below gets the result.
        assertTrue(runOnTheCard(openPgpApi().call(sign, "signed on the card".toByteArray()).first, pin = "123456"))

        val (result, signed) = openPgpApi().call(sign, "signed on the card".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, result.getIntExtra("result_code", -1))
        val verified = openPgpApi().call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY), signed)
        // trim allows for line ends around the verified text.
        assertEquals("signed on the card", String(verified.second).trim())
        // Either valid grade passes: validity is checked, not trust in the card key.
        assertTrue(verified.first.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.result in
            listOf(OpenPgpSignatureResult.RESULT_VALID_KEY_CONFIRMED, OpenPgpSignatureResult.RESULT_VALID_KEY_UNCONFIRMED))
    }

    /** The SSH branch of job 46: the card's authentication key signs the challenge; the blob verifies with that key (rsa-sha2-512). */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class])
    fun sshSignRequestForACardKeyIsSignedByTheCardsAuthenticationKey() = runBlocking {
        // The remembered PIN lets the card operation run at the tap without typing.
        val (stored, ring) = keyOnTheCard()
        val access = ApiClientAccess(database.apiClientDao(), SignatureResolver.of(context))
        access.grantAccess(caller, SshAuthenticationService.SCOPE_SSH, 1L)
        access.addSshKey(caller, stored.fingerprint)
        val action = "org.openintents.ssh.authentication.ISshAuthenticationService"
        val ssh = ISshAuthenticationService.Stub.asInterface(bind(action, ComponentName(context, SshAuthenticationService::class.java),
            Robolectric.setupService(SshAuthenticationService::class.java).onBind(Intent(action))))
        val request = Intent(SshAuthenticationService.ACTION_SIGN).putExtra("api_version", 1)
            .putExtra("key_id", stored.fingerprint).putExtra("challenge", "ssh challenge".toByteArray())
        // The first execute yields the card-operation intent; the same request executed again
        // returns the signature blob.
        assertTrue(runOnTheCard(ssh.execute(request)))

        val blob = DataInputStream(ssh.execute(request).getByteArrayExtra("signature")!!.inputStream())
        assertEquals("rsa-sha2-512", String(ByteArray(blob.readInt()).also { blob.readFully(it) }))
        val signature = ByteArray(blob.readInt()).also { blob.readFully(it) }
        // The authentication subkey was added before the encryption subkey, so the first
        // non-primary key is the one whose slot signed.
        val authKey = ring.publicKeys.asSequence().first { !it.isMasterKey }
        val verifier = RSADigestSigner(SHA512Digest()).apply {
            init(false, BcPGPKeyConverter().getPublicKey(authKey) as RSAKeyParameters)
            update("ssh challenge".toByteArray(), 0, "ssh challenge".length)
        }
        assertTrue(verifier.verifySignature(signature))
    }

    /** A wrong PIN at the tap: the activity says so, drops the remembered PIN and keeps the operation for another tap. */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class])
    fun wrongPinAtTheTapKeepsTheCardOperationForAnotherTap() = runBlocking {
        grant()
        val (stored, _) = keyOnTheCard()
        // Overwrites the remembered PIN with a different one from the 123456 the other card tests
        // use, so verification at the tap fails.
        app.openpgp.card.OpenPgpCardHelper.cachedPin = "654321"
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_CLEARTEXT_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(stored.fingerprint))
        val cardOp = shadowOf(openPgpApi().call(sign, "x".toByteArray()).first.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderCardOpActivity::class.java, cardOp).setup().get()
        // The tap is dispatched directly and the looper idled once before the error state is read.
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(tag)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(context.getString(com.zaldavia.android.R.string.provider_cardop_wrong_pin, 2), activity.errorText.value)
        assertEquals(null, app.openpgp.card.OpenPgpCardHelper.cachedPin)
        // The operation's key, read from the card intent's CARD_OP_KEY extra, must still be in
        // PendingOpCache so a later tap can resume it.
        assertTrue(app.keys2.PendingOpCache.pendingOps.containsKey(cardOp.getStringExtra("com.zaldavia.android.provider.CARD_OP_KEY")))
    }

    /** The USB branch of job 46: with the key plugged in as a CCID reader, "use USB" runs the operation over USB. */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class, app.openpgp.card.StandInUsbConnection::class])
    fun signRequestForACardKeyRunsOverUsb() = runBlocking {
        grant()
        val (stored, _) = keyOnTheCard()
        // A StandInCcidReader wraps the card already presented and becomes the plugged reader. USB
        // host support is switched on and the reader's device added with permission granted.
        val reader = standincard.StandInCcidReader(standincard.StandInOpenPgpCard.presented!!).also { standincard.StandInCcidReader.plugged = it }
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_USB_HOST, true)
        shadowOf(context.getSystemService(android.hardware.usb.UsbManager::class.java)!!).addOrUpdateUsbDevice(reader.device, true)
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_CLEARTEXT_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(stored.fingerprint))
        val cardOp = shadowOf(openPgpApi().call(sign, "over usb".toByteArray()).first.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        val activity = Robolectric.buildActivity(ProviderCardOpActivity::class.java, cardOp).setup().get()
        // The action is invoked straight on the activity rather than through its screen. The loop
        // then polls for RESULT_OK for at most 10 seconds, idling the main looper every 20 ms.
        app.keys2.CardOpAction(activity, 3).invoke()
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).resultCode != Activity.RESULT_OK && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // If the deadline passed without RESULT_OK, this retry does not get the signed text and
        // the assertions fail here.
        val (result, signed) = openPgpApi().call(sign, "over usb".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, result.getIntExtra("result_code", -1))
        assertTrue(String(signed).contains("-----BEGIN PGP SIGNATURE-----"))
    }

    /** The decrypt branch of job 46: a message from Ann for the card's encryption key is decrypted on the card; the retried call gets the plaintext and Ann's valid signature. */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class])
    fun messageForACardKeyIsDecryptedOnTheCard() = runBlocking {
        grant()
        val (_, ring) = keyOnTheCard()
        // Builds the message by hand. It is encrypted with integrity protection to the last key of
        // the card ring, the encryption subkey, and signed by Ann: a one-pass signature, then the
        // literal data, then the signature over the same bytes.
        val sealed = ByteArrayOutputStream().also { out ->
            val gen = org.bouncycastle.openpgp.PGPEncryptedDataGenerator(org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder(org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
            gen.addMethod(org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator(ring.publicKeys.asSequence().last()))
            // Ann's secret key is stored unprotected, so an empty passphrase opens it.
            val ann = context.keyRepository.findSecretKeyRing(key.fingerprint)!!.secretKey
            val signer = org.bouncycastle.openpgp.PGPSignatureGenerator(BcPGPContentSignerBuilder(ann.publicKey.algorithm, HashAlgorithmTags.SHA256), ann.publicKey)
                .apply { init(PGPSignature.BINARY_DOCUMENT, ann.extractPrivateKey(org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder(BcPGPDigestCalculatorProvider()).build(CharArray(0)))) }
            gen.open(out, ByteArray(4096)).use { enc ->
                signer.generateOnePassVersion(false).encode(enc)
                org.bouncycastle.openpgp.PGPLiteralDataGenerator().open(enc, org.bouncycastle.openpgp.PGPLiteralData.BINARY, "", Date(), ByteArray(4096)).use { it.write("for the card".toByteArray()) }
                signer.update("for the card".toByteArray())
                signer.generate().encode(enc)
            }
        }.toByteArray()
        val decrypt = Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY)
        // The first call is answered with the card operation, and the card decrypts at the tap.
        assertTrue(runOnTheCard(openPgpApi().call(decrypt, sealed).first))

        val (result, plain) = openPgpApi().call(decrypt, sealed)
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, result.getIntExtra("result_code", -1))
        assertEquals("for the card", String(plain))
        // The signature is Ann's, so its key id is Ann's long id, not the card key's.
        assertEquals(ZaldaViaOpenPgpService.longKeyId(key.fingerprint), result.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.keyId)
        assertTrue(result.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.result in
            listOf(OpenPgpSignatureResult.RESULT_VALID_KEY_CONFIRMED, OpenPgpSignatureResult.RESULT_VALID_KEY_UNCONFIRMED))
    }

    /** For a key imported from the card (GnuPG divert-to-card stubs), DECRYPT_VERIFY and DECRYPT_METADATA go to the card operation; the retried call gets the plaintext or its header (with the literal's time). */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class])
    fun messagesForAKeyImportedFromTheCardAreDecryptedOnTheCard() = runBlocking {
        grant()
        val (_, ring) = keyOnTheCard(fromCard = true)
        // The presented card is kept here because runOnTheCard sets presented to null; each loop
        // round presents it again before calling.
        val card = standincard.StandInOpenPgpCard.presented
        for ((action, text) in listOf(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY to "first note", ZaldaViaOpenPgpService.ACTION_DECRYPT_METADATA to "second, longer note")) {
            val sealed = ByteArrayOutputStream().also { out ->
                val gen = org.bouncycastle.openpgp.PGPEncryptedDataGenerator(org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder(org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
                // Each message is encrypted to the encryption subkey, the last key in the ring.
                gen.addMethod(org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator(ring.publicKeys.asSequence().last()))
                // The literal packet carries the file name note.txt and time 1_600_000_000_000 ms,
                // which the metadata answer must report.
                gen.open(out, ByteArray(4096)).use { enc ->
                    org.bouncycastle.openpgp.PGPLiteralDataGenerator().open(enc, org.bouncycastle.openpgp.PGPLiteralData.BINARY, "note.txt", Date(1_600_000_000_000), ByteArray(4096)).use { it.write(text.toByteArray()) }
                }
            }.toByteArray()
            standincard.StandInOpenPgpCard.presented = card
            val asked = openPgpApi().call(Intent(action), sealed).first
            assertEquals(ProviderCardOpActivity::class.java.name, shadowOf(asked.getParcelableExtra<PendingIntent>("intent")!!).savedIntent.component!!.className)
            assertTrue(runOnTheCard(asked))

            val (result, plain) = openPgpApi().call(Intent(action), sealed)
            assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, result.getIntExtra("result_code", -1))
            // DECRYPT_VERIFY returns the plaintext, while DECRYPT_METADATA is checked by its
            // header alone: originalSize is the text's length, 19 for "second, longer note".
            if (action == ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY) assertEquals(text, String(plain))
            else result.getParcelableExtra<org.openintents.openpgp.OpenPgpMetadata>("metadata")!!.let {
                assertEquals(text.length.toLong(), it.originalSize)
                assertEquals(1_600_000_000_000, it.modificationTime) // the literal data packet's time
            }
        }
    }

    /** Sign-and-encrypt with the card key as signer: signed on the card, encrypted to Ann; Ann's decrypt finds the card key's valid signature. */
    @Test
    @Config(shadows = [app.openpgp.card.StandInIsoDep::class])
    fun signAndEncryptWithACardKeyIsSignedOnTheCard() = runBlocking {
        grant()
        val (stored, _) = keyOnTheCard()
        // The message is encrypted to Ann and signed by the card key named in sign_key_id.
        val request = Intent(ZaldaViaOpenPgpService.ACTION_SIGN_AND_ENCRYPT).putExtra("user_ids", arrayOf("ann@example.org"))
            .putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(stored.fingerprint))
        assertTrue(runOnTheCard(openPgpApi().call(request, "signed and sealed".toByteArray()).first))

        val (result, sealed) = openPgpApi().call(request, "signed and sealed".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, result.getIntExtra("result_code", -1))
        // Ann's stored secret key decrypts the result. The signature's key id must be the card
        // key's primary id, whose secret went into the signature slot.
        val opened = openPgpApi().call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY), sealed)
        assertEquals("signed and sealed", String(opened.second))
        assertEquals(ZaldaViaOpenPgpService.longKeyId(stored.fingerprint), opened.first.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.keyId)
        assertTrue(opened.first.getParcelableExtra<OpenPgpSignatureResult>("signature")!!.result in
            listOf(OpenPgpSignatureResult.RESULT_VALID_KEY_CONFIRMED, OpenPgpSignatureResult.RESULT_VALID_KEY_UNCONFIRMED))
    }

    @Test
    fun clientAllowedByConsentIsListedInSettingsAndRevokingItAsksForConsentAgain() {
        val api = openPgpApi()
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("api_version", 11)
        // Consent is given once through the screen, and then a sign call succeeds.
        consent(api.call(sign, "x".toByteArray()).first)
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, api.call(sign, "x".toByteArray()).first.getIntExtra("result_code", -1))

        val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // The view model is built on KeyStore2 and the shared preferences, and the main looper is
        // idled once before the screen is composed.
        val vm = app.settings.SettingsViewModel(app.keyring.KeyStore2(context), prefs).also { shadowOf(Looper.getMainLooper()).idle() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Unconfined runs coroutines launched on Main at once on the calling thread, here the
        // Swing thread of the Compose scene; the scene is sized like a phone screen.
        kotlinx.coroutines.Dispatchers.setMain(kotlinx.coroutines.Dispatchers.Unconfined)
        try {
            javax.swing.SwingUtilities.invokeAndWait {
                androidx.compose.ui.test.v2.runSkikoComposeUiTest(size = Size(1080f, 2340f), density = Density(2.625f)) {
                    setContent {
                        CompositionLocalProvider(LocalContext provides activity) {
                            app.ui2.SettingsScreen(vm, mutableStateOf(true), rememberNavController(), null)
                        }
                    }
                    // Opens the Keys category and then the first node with the clients title after
                    // scrolling to it. It waits until the caller's package is listed, taps revoke,
                    // and waits for the empty-list title, each wait bounded at 5 seconds.
                    onNodeWithText("Keys").performClick()
                    onAllNodesWithText(context.getString(com.zaldavia.android.R.string.settings_provider_clients_title))[0].performScrollTo().performClick()
                    waitUntil(timeoutMillis = 5_000) { onAllNodesWithText(caller).fetchSemanticsNodes().isNotEmpty() }
                    onNodeWithText(context.getString(com.zaldavia.android.R.string.provider_clients_revoke)).performScrollTo().performClick()
                    waitUntil(timeoutMillis = 5_000) { onAllNodesWithText(context.getString(com.zaldavia.android.R.string.provider_clients_empty_title)).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            kotlinx.coroutines.Dispatchers.resetMain()
        }
        // After revoking, the same sign call again needs the user.
        val again = api.call(sign, "x".toByteArray()).first
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, again.getIntExtra("result_code", -1))
    }

    /**
     * "Allow" turns on both switches of each app in Connected apps (Settings, from MainActivity); with the
     * mail app's Decrypt and Sign tapped off, its decrypt and sign calls get the error alone (encrypt still works), the
     * chat app still signs (with Bea's key) and decrypts; tapped on again, the mail app signs and decrypts again.
     */
    @Test
    fun connectedAppsDecryptAndSignSwitchesTakeEffect() = runBlocking {
        val chat = "org.example.chat"
        // A second caller with its own certificate and uid callerUid + 1, so the service can tell
        // the two apps apart by calling uid.
        installCaller(byteArrayOf(4, 5, 6), chat, callerUid + 1)
        val bea = context.keyRepository.importKey(rsaSecretKey("Bea <bea@example.org>"), false)
        val api = openPgpApi()
        fun call(app: String, action: String, input: ByteArray, signer: PGPKeyEntity = key): Pair<Intent, ByteArray> {
            // Sets the binder's calling uid to the app's before each call. Every request carries
            // Ann as recipient and the signer's key id whatever the action, so all actions get the
            // same extras.
            ShadowBinder.setCallingUid(if (app == caller) callerUid else callerUid + 1)
            return api.call(Intent(action).putExtra("user_ids", arrayOf("ann@example.org")).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(signer.fingerprint)), input)
        }
        // True when a detached sign call by app yields a signature that verifies with signer's key
        // over note.
        fun signs(app: String, signer: PGPKeyEntity) =
            detachedSignature(call(app, ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN, "note".toByteArray(), signer).first).verifiesWith(signer, "note")
        /** Settings, Keys, Connected apps: every switch is on but the mail app's (off unless [on]), whose Decrypt and Sign are tapped to [on]. */
        fun tapMailAppsSwitches(on: Boolean) = onConnectedApps {
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText(chat).fetchSemanticsNodes().isNotEmpty() }
            // The sheet's switches after its "Ask which key signs" row: each app's Decrypt (0), then its Sign (1).
            fun switch(app: String, which: Int) = onAllNodes(isToggleable() and hasAnySibling(hasText(context.getString(R.string.provider_client_decrypt))))[
                1 + which + 2 * listOf(caller, chat).sortedBy { onAllNodesWithText(it).onFirst().fetchSemanticsNode().boundsInRoot.top }.indexOf(app)]
            fun isOn(app: String, which: Int) = switch(app, which).fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On
            // Before tapping, the chat app's switches are on, and the mail app's switches are on
            // only when they are about to be tapped off.
            for (app in listOf(caller, chat)) for (which in 0..1) assertEquals(app == chat || !on, isOn(app, which))
            for (which in 0..1) {
                switch(caller, which).performScrollTo().performClick()
                // Each click is followed by a wait until the switch shows the wanted state.
                waitUntil(timeoutMillis = 5_000) { isOn(caller, which) == on }
            }
        }
        // Each app earns its grant through the consent screen, with its own uid set by call.
        for (app in listOf(caller, chat)) consent(call(app, ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN, "note".toByteArray()).first)
        tapMailAppsSwitches(on = false)

        val (encrypted, sealed) = call(caller, ZaldaViaOpenPgpService.ACTION_ENCRYPT, "for ann".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_SUCCESS, encrypted.getIntExtra("result_code", -1))
        // Every sign and decrypt action is refused, each one fed the ciphertext as input.
        for (action in listOf(ZaldaViaOpenPgpService.ACTION_SIGN, ZaldaViaOpenPgpService.ACTION_CLEARTEXT_SIGN, ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN,
                ZaldaViaOpenPgpService.ACTION_SIGN_AND_ENCRYPT, ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY, ZaldaViaOpenPgpService.ACTION_DECRYPT_METADATA)) {
            val (refused, output) = call(caller, action, sealed)
            // The refusal carries only result_code and error and no other extras.
            assertEquals(setOf("result_code", "error"), refused.extras!!.keySet().toSet())
            assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_ERROR, refused.getIntExtra("result_code", -1))
            // The expected message depends on whether the action string contains DECRYPT, so
            // sign-and-encrypt expects the sign-off text.
            val off = if ("DECRYPT" in action) R.string.provider_client_decrypt_off else R.string.provider_client_sign_off
            assertEquals(context.getString(off), refused.getParcelableExtra<OpenPgpError>("error")!!.message)
            assertEquals(0, output.size)
        }
        assertTrue(signs(chat, bea))
        assertEquals("for ann", String(call(chat, ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY, sealed).second))

        tapMailAppsSwitches(on = true)
        assertTrue(signs(caller, key))
        assertEquals("for ann", String(call(caller, ZaldaViaOpenPgpService.ACTION_DECRYPT_VERIFY, sealed).second))
    }

    /** "Ask which key signs" tapped on in Settings → Provider; a sign call naming no key gets the chooser, whose pick signs the repeated call. */
    @Test
    fun askWhichKeySignsHandsTheChoosersPickToTheRepeatedCall() {
        grant()
        // Bob's key gives the chooser a second key to offer besides Ann's.
        val bob = runBlocking { context.keyRepository.importKey(rsaSecretKey("Bob <bob@example.org>"), false) }
        val api = openPgpApi()
        val sign = Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN)
        // Off: the default key signs at once.
        assertEquals(ZaldaViaOpenPgpService.longKeyId(key.fingerprint), detachedSignature(api.call(sign, "x".toByteArray()).first).keyID)

        onConnectedApps {
            // Taps the title of the ask-which-key setting on the Connected apps sheet.
            onNodeWithText(context.getString(R.string.provider_ask_sign_key_title)).performClick()
            waitForIdle()
        }

        val (ask, output) = api.call(sign, "x".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, ask.getIntExtra("result_code", -1))
        // Nothing is signed before the user picks.
        assertEquals(0, output.size)
        // The chooser is built from the pending intent's saved intent, and the test waits at most
        // 5 seconds for Bob's user id to be listed.
        val chooser = Robolectric.buildActivity(ProviderObleZaActivity::class.java, shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent).setup().get()
        onScreen(chooser) {
            waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("Bob <bob@example.org>").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Bob <bob@example.org>").performClick()
            waitForIdle()
        }
        // The chooser's result intent holds Bob's long key id in sign_key_id and is then sent back
        // as the request itself, so the pick signs the repeated call.
        val picked = shadowOf(chooser).resultIntent
        assertEquals(ZaldaViaOpenPgpService.longKeyId(bob.fingerprint), picked.getLongExtra("sign_key_id", 0L))
        assertTrue(detachedSignature(api.call(picked, "signed by the pick".toByteArray()).first).verifiesWith(bob, "signed by the pick"))
    }

    /** [steps] on [activity]'s content in Compose's desktop test scene. */
    private fun onScreen(activity: androidx.activity.ComponentActivity, steps: androidx.compose.ui.test.ComposeUiTest.() -> Unit) {
        // Main is pointed at Swing for the scene's coroutines and reset in finally. The scene is
        // phone-sized, and activity.composeContent must already be set.
        kotlinx.coroutines.Dispatchers.setMain(kotlinx.coroutines.Dispatchers.Swing)
        try {
            javax.swing.SwingUtilities.invokeAndWait {
                androidx.compose.ui.test.v2.runSkikoComposeUiTest(size = Size(1080f, 2340f)) { setContent { activity.composeContent!!() }; steps() }
            }
        } finally {
            kotlinx.coroutines.Dispatchers.resetMain()
        }
    }

    /** MainActivity → Settings → Keys → Connected apps, then [steps] on that sheet. */
    private fun onConnectedApps(steps: androidx.compose.ui.test.ComposeUiTest.() -> Unit) {
        // onboarding_done is written before MainActivity is built; the steps below then expect its
        // Settings tab, and the clients title is taken at its first match after scrolling.
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        onScreen(Robolectric.buildActivity(MainActivity::class.java).setup().get()) {
            onNodeWithText(context.getString(R.string.main_tab_settings)).performClick()
            onNodeWithText(context.getString(R.string.settings_category_keys_title)).performClick()
            onAllNodesWithText(context.getString(R.string.settings_provider_clients_title))[0].performScrollTo().performClick()
            steps()
        }
    }

    /** The detached signature a sign call answered with. */
    private fun detachedSignature(result: Intent) = (BcPGPObjectFactory(result.getByteArrayExtra("detached_signature")!!).nextObject() as PGPSignatureList)[0]

    /** Whether this signature is [signer]'s key's, over [text]. */
    private fun PGPSignature.verifiesWith(signer: PGPKeyEntity, text: String): Boolean {
        // Checks against the primary key of signer's stored ring only, so a signature made by a
        // subkey does not verify here.
        init(BcPGPContentVerifierBuilderProvider(), runBlocking { context.keyRepository.findPublicKeyRing(signer.fingerprint)!!.publicKey })
        update(text.toByteArray())
        return verify()
    }

    /** The grant the consent screen stores ([scope]: the OpenPGP API with its Decrypt and Sign switches on). */
    private fun grant(scope: Int = ZaldaViaOpenPgpService.SCOPE_OPENPGP or app.api.PgpApiService.DECRYPT or app.api.PgpApiService.SIGN) = runBlocking {
        // Writes the grant straight through the DAO, skipping the consent screen; every grant in
        // these tests passes 1L as the last argument.
        ApiClientAccess(database.apiClientDao(), SignatureResolver.of(context)).grantAccess(caller, scope, 1L)
    }

    /** An RSA key pair whose primary may sign, with an encryption subkey and, added last, an authentication subkey. */
    private fun flaggedKey(userId: String): org.bouncycastle.openpgp.PGPSecretKeyRing {
        // RSA-1024 pairs from one generator; each pair() call makes a new key, and flags builds a
        // subpacket vector holding just the key flags.
        val rsa = RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), SecureRandom(), 1024, 80)) }
        fun pair() = BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), Date())
        fun flags(f: Int) = org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator().apply { setKeyFlags(false, f) }.generate()
        val primary = pair()
        // The primary's self-certification carries the certify and sign flags. Subkeys are added
        // encryption first, authentication second, so the encryption subkey is index 1 in
        // publicKeys and the authentication subkey is last.
        return PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, primary, userId, BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1),
            flags(KeyFlags.CERTIFY_OTHER or KeyFlags.SIGN_DATA), null, BcPGPContentSignerBuilder(primary.publicKey.algorithm, HashAlgorithmTags.SHA256), null,
        ).apply {
            addSubKey(pair(), flags(KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE), null)
            addSubKey(pair(), flags(KeyFlags.AUTHENTICATION), null)
        }.generateSecretKeyRing()
    }

    private fun imported(ring: org.bouncycastle.openpgp.PGPSecretKeyRing) = runBlocking {
        // Armors the secret ring and imports it as armored key text, with false as the second
        // argument.
        context.keyRepository.importKey(ByteArrayOutputStream().also { o -> ArmoredOutputStream(o).use { ring.encode(it) } }.toString("UTF-8"), false)
    }

    /** A sign request signs with the key flagged to sign, an encrypt request encrypts to the subkey flagged to encrypt, not the authentication subkey. */
    @Test
    fun signAndEncryptPickKeysByTheirFlags() {
        grant()
        val ring = flaggedKey("Flo <flo@example.org>")
        val flo = imported(ring)
        val api = openPgpApi()
        // Flo's primary is the key flagged to sign, so the detached signature's key id is the
        // ring's primary id.
        val signed = api.call(Intent(ZaldaViaOpenPgpService.ACTION_DETACHED_SIGN).putExtra("sign_key_id", ZaldaViaOpenPgpService.longKeyId(flo.fingerprint)), "x".toByteArray()).first
        assertEquals(ring.publicKey.keyID, detachedSignature(signed).keyID)

        val sealed = api.call(Intent(ZaldaViaOpenPgpService.ACTION_ENCRYPT).putExtra("user_ids", arrayOf("flo@example.org")), "x".toByteArray()).second
        // The first packet of the ciphertext is the encrypted-data list. Its first entry names the
        // recipient key, which must be index 1, the encryption subkey, not the authentication
        // subkey at index 2.
        val list = BcPGPObjectFactory(sealed).nextObject() as org.bouncycastle.openpgp.PGPEncryptedDataList
        assertEquals(ring.publicKeys.asSequence().toList()[1].keyID, (list[0] as org.bouncycastle.openpgp.PGPPublicKeyEncryptedData).keyID)
    }

    /** DECRYPT_METADATA answers each message's file name and size and writes no content. */
    @Test
    fun decryptMetadataAnswersEachMessagesHeader() {
        grant()
        val api = openPgpApi()
        val ann = context.keyRepository.findPublicKeyRing(key.fingerprint)!!.publicKey
        // Two messages of 5 and 300 zero bytes under different file names, each sealed with
        // integrity protection to Ann's primary key.
        for ((name, size) in listOf("notes.txt" to 5, "scan.pdf" to 300)) {
            val sealed = ByteArrayOutputStream().also { out ->
                val gen = org.bouncycastle.openpgp.PGPEncryptedDataGenerator(org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder(org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true))
                gen.addMethod(org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator(ann))
                gen.open(out, ByteArray(4096)).use { enc ->
                    org.bouncycastle.openpgp.PGPLiteralDataGenerator().open(enc, org.bouncycastle.openpgp.PGPLiteralData.BINARY, name, Date(), ByteArray(4096)).use { it.write(ByteArray(size)) }
                }
            }.toByteArray()
            val (result, output) = api.call(Intent(ZaldaViaOpenPgpService.ACTION_DECRYPT_METADATA), sealed)
            val metadata = result.getParcelableExtra<org.openintents.openpgp.OpenPgpMetadata>("metadata")!!
            assertEquals(name, metadata.filename)
            assertEquals(size.toLong(), metadata.originalSize)
            // No plaintext bytes are written for a metadata request.
            assertEquals(0, output.size)
        }
    }

    /** A sign_key_id the store lacks gets the API's error, and the stored key signs nothing. */
    @Test
    fun unknownSignKeyIdGetsTheApisError() {
        grant()
        // The call fails with GENERIC_ERROR and writes nothing to the output pipe.
        val (result, output) = openPgpApi().call(Intent(ZaldaViaOpenPgpService.ACTION_CLEARTEXT_SIGN).putExtra("sign_key_id", 0x0123456789ABCDEFL), "x".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_ERROR, result.getIntExtra("result_code", -1))
        assertEquals(OpenPgpError.GENERIC_ERROR, result.getParcelableExtra<OpenPgpError>("error")!!.errorId)
        assertEquals(0, output.size)
    }

    /** An address whose key is marked "don't use" is not encrypted to; the review lists it marked. */
    @Test
    fun addressWithADontUseKeyIsReviewedMarked() {
        grant()
        runBlocking {
            val bob = context.keyRepository.importKey(rsaSecretKey("Bob <bob@example.org>"), false)
            // Bob's entity is given DONT_USE trust after import, so his key stays present in the
            // store.
            context.keyRepository.keyDao.update(bob.copy(trustLevel = app.keyring.TrustLevel.DONT_USE))
        }
        val (ask, output) = openPgpApi().call(Intent(ZaldaViaOpenPgpService.ACTION_ENCRYPT).putExtra("user_ids", arrayOf("ann@example.org", "Bob <bob@example.org>")), "x".toByteArray())
        assertEquals(ZaldaViaOpenPgpService.RESULT_CODE_USER_INTERACTION_REQUIRED, ask.getIntExtra("result_code", -1))
        assertEquals(0, output.size)
        val review = shadowOf(ask.getParcelableExtra<PendingIntent>("intent")!!).savedIntent
        // REVIEW_MISSING is empty: Bob has a key, so he is not missing, and only the trust mark
        // puts him on the review.
        assertEquals(0, review.getStringArrayExtra("com.zaldavia.android.provider.REVIEW_MISSING")!!.size)
        val activity = Robolectric.buildActivity(ProviderRecipientReviewActivity::class.java, review).setup().get()
        kotlinx.coroutines.Dispatchers.setMain(kotlinx.coroutines.Dispatchers.Swing)
        try {
            javax.swing.SwingUtilities.invokeAndWait {
                androidx.compose.ui.test.v2.runSkikoComposeUiTest {
                    setContent { activity.composeContent!!() }
                    val marked = context.getString(com.zaldavia.android.R.string.provider_review_dont_use_format, "bob@example.org")
                    waitUntil(timeoutMillis = 5_000) { onAllNodesWithText(marked).fetchSemanticsNodes().isNotEmpty() }
                }
            }
        } finally {
            kotlinx.coroutines.Dispatchers.resetMain()
        }
    }

    /** An SSH client gets the authentication key it must offer, as an OpenSSH line and X.509 encoded. */
    @Test
    fun sshClientGetsTheAuthenticationPublicKey() {
        val ring = flaggedKey("Flo <flo@example.org>")
        val flo = imported(ring)
        // Only the SSH scope is granted, with Flo's key registered for the caller.
        grant(SshAuthenticationService.SCOPE_SSH)
        runBlocking { ApiClientAccess(database.apiClientDao(), SignatureResolver.of(context)).addSshKey(caller, flo.fingerprint) }
        val action = "org.openintents.ssh.authentication.ISshAuthenticationService"
        val ssh = ISshAuthenticationService.Stub.asInterface(
            bind(action, ComponentName(context, SshAuthenticationService::class.java), Robolectric.setupService(SshAuthenticationService::class.java).onBind(Intent(action)))
        )
        // The last key of Flo's ring is the authentication subkey, the one the SSH client must
        // offer.
        val auth = BcPGPKeyConverter().getPublicKey(ring.publicKeys.asSequence().last()) as RSAKeyParameters
        fun ask(action: String) = ssh.execute(Intent(action).putExtra("api_version", 1).putExtra("key_id", flo.fingerprint))

        val line = ask(SshAuthenticationService.ACTION_GET_SSH_PUBLIC_KEY).getStringExtra("ssh_public_key")!!
        assertTrue(line.startsWith("ssh-rsa "))
        // The OpenSSH line is the key type, a space and the base64 of a blob of three
        // length-prefixed fields: key type, public exponent and modulus. BigInteger reads the
        // integers as two's-complement big-endian bytes.
        val blob = DataInputStream(java.util.Base64.getDecoder().decode(line.substringAfter(' ')).inputStream())
        val fields = List(3) { ByteArray(blob.readInt()).also { blob.readFully(it) } }
        assertEquals("ssh-rsa", String(fields[0]))
        assertEquals(auth.exponent, BigInteger(fields[1]))
        assertEquals(auth.modulus, BigInteger(fields[2]))

        val x509 = ask(SshAuthenticationService.ACTION_GET_PUBLIC_KEY)
        // The X.509 answer names the key algorithm by code 0 for this RSA key.
        assertEquals(0, x509.getIntExtra("public_key_algorithm", -1))
        // The public_key bytes parse as an X.509 SubjectPublicKeyInfo with the JDK's RSA
        // KeyFactory, and the modulus must be the authentication subkey's.
        val public = java.security.KeyFactory.getInstance("RSA").generatePublic(java.security.spec.X509EncodedKeySpec(x509.getByteArrayExtra("public_key")))
        assertEquals(auth.modulus, (public as java.security.interfaces.RSAPublicKey).modulus)
    }
}
