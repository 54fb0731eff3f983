/*
 * Describes a message's encryption as a list of public key IDs plus a password-encryption flag.
 * Equality and hashing both use these two fields.
 */
package app.pgp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageEncryptionInfo {
    public final boolean isPasswordEncrypted;
    public final List<Long> publicKeyIds;

    public MessageEncryptionInfo(List<Long> list, boolean z) {
        this.publicKeyIds = list;
        this.isPasswordEncrypted = z;
    }

    /**
     * Builds a new list that leaves out IDs equal to zero and leaves publicKeyIds unchanged. For
     * [0, 42] it returns [42].
     */
    public final ArrayList filterNonZeroKeyIds() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.publicKeyIds.iterator();
        while (true) {
            if (!it.hasNext()) {
                return arrayList;
            }
            Object next = it.next();
            if (((Number) next).longValue() != 0) {
                arrayList.add(next);
            }
        }
    }

    /**
     * This checks the raw list, so a list holding only zero IDs counts as non-empty and the result
     * is false even when the flag is set.
     */
    public final boolean isPasswordOnly() {
        return this.publicKeyIds.isEmpty() && this.isPasswordEncrypted;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageEncryptionInfo)) {
            return false;
        }
        MessageEncryptionInfo messageEncryptionInfo = (MessageEncryptionInfo) obj;
        return this.publicKeyIds.equals(messageEncryptionInfo.publicKeyIds) && this.isPasswordEncrypted == messageEncryptionInfo.isPasswordEncrypted;
    }

    /**
     * Mixes the same two fields that equals compares, so equal objects always hash alike.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.isPasswordEncrypted) + (this.publicKeyIds.hashCode() * 31);
    }

    public final String toString() {
        return "MessageEncryptionInfo(publicKeyIDs=" + this.publicKeyIds + ", isPasswordEncrypted=" + this.isPasswordEncrypted + ")";
    }
}
