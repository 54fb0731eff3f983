/*
 * Holds an algorithm number and a session key given at construction, plus two lists that start
 * empty for later code to fill. The fields are final, but the lists themselves stay mutable.
 */
package app.pgp;

import java.util.ArrayList;
import java.util.List;

public final class MessageBuffers {
    public final int algorithm;
    public final List encryptedSessions;
    public final byte[] sessionKey;
    public final List signatures;

    public MessageBuffers(int i, byte[] bArr) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        this.algorithm = i;
        this.sessionKey = bArr;
        this.encryptedSessions = arrayList;
        this.signatures = arrayList2;
    }
}
