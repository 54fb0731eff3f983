/*
 * Maps a PGPSecretKey to one that carries the ring's public key for the same key ID. When no key
 * qualifies, it returns the key unchanged.
 */
package app.keyring;

import java.util.Arrays;

import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;

public final class SecretKeyReplacer implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final PGPPublicKeyRing ring;

   @Override
   public Object invoke(Object value) {
      PGPSecretKey key = (PGPSecretKey) value;
      long keyId;
      PGPPublicKey canonical;
      switch (kind) {
         case 0:
            // only swap in the ring's public key when its fingerprint matches
            keyId = key.getKeyID();
            // Key IDs are shorter than fingerprints, so two different keys can share an ID.
            // Comparing full fingerprints stops a key with a colliding ID from being swapped in.
            canonical = this.ring.getPublicKey(keyId);
            if (canonical != null
               && Arrays.equals(canonical.getFingerprint(), key.getPublicKey().getFingerprint())) {
               key = PGPSecretKey.replacePublicKey(key, canonical);
            }
            break;
         default:
            // This branch swaps in whatever key the ring returns for the ID, without comparing
            // fingerprints.
            keyId = key.getKeyID();
            canonical = this.ring.getPublicKey(keyId);
            if (canonical != null) {
               key = PGPSecretKey.replacePublicKey(key, canonical);
            }
      }

      return key;
   }

   public SecretKeyReplacer(PGPPublicKeyRing ring, int kind) {
      this.kind = kind;
      this.ring = ring;
   }
}
