package openpgp.card;

import kotlin.jvm.functions.Function1;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;

public final class EncryptedDataFilter implements Function1 {
    public static final EncryptedDataFilter INSTANCE = new EncryptedDataFilter();

    @Override
    public final Object invoke(Object item) {
        // Returns a boxed Boolean; null input gives false.
        return item instanceof PGPPublicKeyEncryptedData;
    }
}
