/*
 * Tests editing keys that carry a composite ML-KEM subkey, found by algorithm id 35. Setting that
 * subkey's expiry must add a binding signature that verifies against the primary key. A key with a
 * valid binding is not flagged for regeneration. A v4 key accepts the 768 suite but not the 1024
 * one. Base keys come from CertGenReference, all with passphrase "pw".
 */
package com.zaldavia.android.crypto.pqc

import app.pgp.CertGenReference
import java.util.Date
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CompositeKeyEditTest {
    private val gen = CertGenReference()

    @Test
    fun aNewSubkeyExpiryIsBoundByAValidSelfSignatureAndTheKeyNeedsNoRegeneration() {
        val (v6, _) = gen.generateV6("Alice <alice@example.org>", "pw", Date(), null)
        val ring = CompositeKeyGen.addCompositeSubkey(v6, CompositeSuite.IETF_768, "pw")
        // single fails unless exactly one subkey has algId 35, the one addCompositeSubkey just
        // added.
        val mlkem = CompositeKeyFacade.listSubkeys(ring.encoded).single { it.algId == 35 }

        // 86_400 seconds is one day; an OpenPGP key expiry counts seconds from the key's creation
        // time.
        val edited = CompositePrimaryKeyGen.setExpiry(
            ring.encoded, CompositePrimaryKeyGen.ExpiryTarget.Subkey(mlkem.fingerprintHex), 86_400L, "pw".toCharArray(),
        )
        val after = CompositeKeyFacade.listSubkeys(edited.secretRing!!.encoded).single { it.algId == 35 }
        assertEquals(86_400L, after.expirationSeconds)
        val primary = edited.publicRing.publicKey
        val subkey = edited.publicRing.publicKeys.asSequence().single { it.algorithm == 35 }
        // last() takes the newest binding signature, the one setExpiry wrote, not the original
        // binding.
        val binding = subkey.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).asSequence().last()
        binding.init(BcPGPContentVerifierBuilderProvider(), primary)
        assertTrue(binding.verifyCertification(primary, subkey))

        // The edited public key, armored, is not flagged, while a nearly empty armored block is.
        assertFalse(CompositeLibrePGPKeyMaterial.keyNeedsRegeneration(gen.armor(edited.publicRing)))
        assertTrue(CompositeLibrePGPKeyMaterial.keyNeedsRegeneration("-----BEGIN PGP PUBLIC KEY BLOCK-----\n\nAAAA\n-----END PGP PUBLIC KEY BLOCK-----\n"))
    }

    @Test
    fun aV4KeyTakesOnlyTheMlKem768Subkey() {
        val v4 = gen.eccGenerator("Bob <bob@example.org>", "pw", Date(), null, null).generateSecretKeyRing()
        val ring = CompositeKeyGen.addCompositeSubkey(v4, CompositeSuite.IETF_768, "pw")
        val subkey = ring.publicKeys.asSequence().single { it.algorithm == 35 }
        assertEquals(4, subkey.version)
        val binding = subkey.getSignaturesOfType(PGPSignature.SUBKEY_BINDING).next()
        binding.init(BcPGPContentVerifierBuilderProvider(), ring.publicKey)
        assertTrue(binding.verifyCertification(ring.publicKey, subkey))
        // The same v4 ring is refused the IETF_1024 suite with CryptoWrapperException.
        assertThrows(app.pgp.CryptoWrapperException::class.java) { CompositeKeyGen.addCompositeSubkey(v4, CompositeSuite.IETF_1024, "pw") }
    }
}
