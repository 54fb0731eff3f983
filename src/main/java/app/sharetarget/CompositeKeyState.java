/*
 * Carries composite key info and a byte array as one KeyUpdatedResult variant, both fixed at
 * construction.
 */
package app.sharetarget;

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;

public final class CompositeKeyState extends KeyUpdatedResult {
    public final byte[] bytes;
    public final CompositeKeyFacade.Info info;
    public CompositeKeyState(CompositeKeyFacade.Info info, byte[] bArr) {
        this.info = info;
        this.bytes = bArr;
    }
}
