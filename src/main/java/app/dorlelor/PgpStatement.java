/*
 * Supplies the SQL text for shared Room statements, chosen by kind. Kind 0 hard-deletes a binned
 * key by id. Kind 1 sets lastBackedUpAt by fingerprint. Any other kind deletes signing_defaults
 * rows for a fingerprint.
 */
package app.dorlelor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PgpStatement extends SharedSQLiteStatement {
    // selects the SQL returned by createQuery
    public final int kind;

    public PgpStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The deletedAt IS NOT NULL guard means a live key is never removed by this
                // statement.
                return "DELETE FROM pgp_keys WHERE id = ? AND deletedAt IS NOT NULL";
            case 1:
                return "UPDATE pgp_keys SET lastBackedUpAt = ? WHERE fingerprint = ?";
            default:
                // Any kind other than 0 or 1, such as 2 or -1, falls through to this delete.
                return "DELETE FROM signing_defaults WHERE fingerprint = ?";
        }
    }
}
