/*
 * Builds password-based secret key encryptors with fixed algorithm and digest settings.
 */
package app.pgp;

import app.obleza.IntProvider;
import app.cards.ui.CardScreens;
import lazy.Lazy3;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;

public abstract class SecretKeyEncryptors {
    /**
     * The iteration count is computed once on first access and reused by every later builder.
     */
    public static final Lazy3 s2kIterations = CardScreens.newLazy(new IntProvider(6));

    public static BcPBESecretKeyEncryptorBuilder createEncryptorBuilder() {
        return new BcPBESecretKeyEncryptorBuilder(9, new BcPGPDigestCalculatorProvider().get(8), ((Number) s2kIterations.getValue()).intValue());
    }
}
