/*
 * Tracks one user ID with its certification and revocation lists. It answers whether every
 * certification has weakHash set and whether any revocation covers a given time. Equality and
 * hashing cover all three fields.
 */
package app.pgp;

import java.util.ArrayList;
import java.util.Iterator;

public final class UserIdState {
    public final ArrayList certifications;
    public final ArrayList revocations;
    public final String userId;

    public UserIdState(String str, ArrayList arrayList, ArrayList arrayList2) {
        this.userId = str;
        this.certifications = arrayList;
        this.revocations = arrayList2;
    }

    /**
     * Returns false for an empty list. Otherwise it returns true only when no certification has
     * weakHash false, and the loop stops at the first false one.
     */
    public final boolean allCertificationsFlagged() {
        ArrayList list = this.certifications;
        if (!list.isEmpty()) {
            if (list.isEmpty()) {
                return true;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (!((Certification) it.next()).weakHash) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // A revocation is active from its creation time until its optional end time.
    public final boolean hasActiveRevocation(long j) {
        ArrayList list = this.revocations;
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Revocation revocation = (Revocation) it.next();
                // The start is inclusive and the end exclusive. For a revocation created at 1000
                // and expiring at 2000, times 1000 and 1999 count as active but 2000 does not. A
                // null end never lapses.
                if (revocation.createdMs <= j) {
                    Long expiresMs = revocation.expiresMs;
                    if (expiresMs == null || j < expiresMs.longValue()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UserIdState)) {
                return false;
            }
            UserIdState userIdState = (UserIdState) obj;
            if (!this.userId.equals(userIdState.userId) || !this.certifications.equals(userIdState.certifications) || !this.revocations.equals(userIdState.revocations)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Mixes the fields as ((userId * 31) + certifications) * 31 + revocations, the same three
        // fields equals compares.
        return this.revocations.hashCode() + ((this.certifications.hashCode() + (this.userId.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "UserIdState(userId=" + this.userId + ", certifications=" + this.certifications + ", revocations=" + this.revocations + ")";
    }
}
