/*
 * Stateless predicate shared through instance: it returns Boolean true only for
 * PGPPublicKeyEncryptedData objects, and false for anything else, null included.
 */
package app.pass.store;

import functional.Function1;

import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;

public final class PgpEncryptedDataPredicate implements Function1 {
   public static final PgpEncryptedDataPredicate instance = new PgpEncryptedDataPredicate();

   public final Object invoke(Object value) {
      return value instanceof PGPPublicKeyEncryptedData;
   }
}
