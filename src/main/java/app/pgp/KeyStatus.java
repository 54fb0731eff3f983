/*
 * Immutable record of a key's version, creation time, signature list and primary key with its
 * optional expiration. The list is stored as given.
 */
package app.pgp;

import java.util.List;

public final class KeyStatus {
    public final long creationTime;
    public final ExpiringKey primaryKey;
    public final List signatures;
    public final int version;

    public KeyStatus(int i, long j, List list, ExpiringKey expiringKey) {
        this.version = i;
        this.creationTime = j;
        this.signatures = list;
        this.primaryKey = expiringKey;
    }
}
