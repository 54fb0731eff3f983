/*
 * Predicate that returns Boolean true exactly when its argument is a PGPPublicKeyEncryptedData,
 * and false otherwise, including for null.
 */
package openpgp.card;

import functions.UnaryFunction;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;

public final class EncryptedDataFilter implements UnaryFunction {
    public static final EncryptedDataFilter INSTANCE = new EncryptedDataFilter();

    @Override
    public final Object invoke(Object item) {
        return item instanceof PGPPublicKeyEncryptedData;
    }
}
