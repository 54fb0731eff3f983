/*
 * Mutable state for one decryption. The packet list, output sink and packet filter are fixed at
 * construction, and the two lists start empty. Every other public field starts at its Java default
 * (null, false or 0) until other code fills it in.
 */
package app.pgp;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPPublicKey;

import functional.Function1;

public final class DecryptionContext {
    public final List packets;
    public final ByteSink output;
    public final Function1 packetFilter;
    public final ArrayList pendingData;
    public final ArrayList unverifiedSignatures;
    public boolean integrityProtected;
    public String comment;
    public long dataLength;
    public PGPOnePassSignature onePassSignature;
    public SignatureHeader signatureCheck;
    public byte[] sessionKey;
    public PGPPublicKey signingKey;
    public SignatureContentVerifier literalHandler;
    public String userData;
    public String fileName;
    public String digestName;
    public Long expiration;
    public boolean compressed;
    public Long maxLength;
    public String hashName;

    public DecryptionContext(List list, ByteSink byteSink, Function1 function1) {
        this.packets = list;
        this.output = byteSink;
        this.packetFilter = function1;
        // Each context builds its own lists, so two contexts never share pending data or
        // unverified signatures.
        ArrayList arrayList = new ArrayList();
        this.pendingData = arrayList;
        ArrayList arrayList2 = new ArrayList();
        this.unverifiedSignatures = arrayList2;
    }
}
