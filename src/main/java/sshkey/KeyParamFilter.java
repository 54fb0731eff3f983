/*
 * AppUtils subclass that holds a Bouncy Castle AsymmetricKeyParameter and passes 24 to the
 * superclass.
 */
package sshkey;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import app.keyscan.ui.AppUtils;

public final class KeyParamFilter extends AppUtils {
    public final AsymmetricKeyParameter keyParameter;

    public KeyParamFilter(AsymmetricKeyParameter keyParameter) {
        super(24);
        this.keyParameter = keyParameter;
    }
}
