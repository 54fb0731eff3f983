/*
 * Supplies the SQL text that a Room SharedSQLiteStatement compiles, one fixed statement per kind,
 * so each DAO can keep one reusable statement for each operation. Kinds 0–16 act on the api
 * client, peer, fallback key, pgp key, signing default and recipient group tables, and kinds 17–28
 * on SystemIdInfo, WorkProgress and workspec. Any kind beyond 28 falls back to deleting a workspec
 * row by id. Parameters are numbered by the order of their ? marks: in kind 1, scopes is 1,
 * sshKeyFingerprint is 2 and packageName is 3, the order TaskCallable's kind 0 binds them.
 */
package app.keyring;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StatementQueries extends SharedSQLiteStatement {
    public final int kind;
    public StatementQueries(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }
    @Override
    public final String createQuery() {
        // Kind is final, so a given instance always produces the same SQL each time Room compiles
        // it.
        switch (kind) {
            case 0: return "DELETE FROM allowed_api_clients WHERE packageName = ?";
            case 1: return "UPDATE allowed_api_clients SET scopes = ?, sshKeyFingerprint = ? WHERE packageName = ?";
            case 2: return "DELETE FROM dorlelor_peers WHERE identifier = ?";
            case 3: return "DELETE FROM dorlelor_peers";
            case 4: return "DELETE FROM fallback_keys WHERE primaryFingerprint = ?";
            case 5: return "DELETE FROM fallback_keys WHERE primaryFingerprint = ? OR fallbackFingerprint = ?";
            case 6: return "DELETE FROM pgp_keys WHERE id = ?";
            // The count is raised inside one SQL statement instead of being read and written back
            // from Java.
            case 7: return "UPDATE pgp_keys SET decryptUseCount = decryptUseCount + 1 WHERE fingerprint = ?";
            case 8: return "UPDATE pgp_keys SET deletedAt = ?, isDefault = 0 WHERE id = ?";
            case 9: return "UPDATE pgp_keys SET deletedAt = NULL WHERE id = ?";
            // Only rows already marked deleted are removed, so a live key with the same id stays.
            case 10: return "DELETE FROM pgp_keys WHERE id = ? AND deletedAt IS NOT NULL";
            case 11: return "UPDATE pgp_keys SET lastBackedUpAt = ? WHERE fingerprint = ?";
            case 12: return "DELETE FROM signing_defaults WHERE fingerprint = ?";
            case 13: return "DELETE FROM recipient_group_members WHERE groupId = ? AND fingerprint = ?";
            case 14: return "DELETE FROM recipient_group_members WHERE groupId = ?";
            case 15: return "DELETE FROM recipient_groups WHERE id = ?";
            case 16: return "DELETE FROM recipient_group_members WHERE fingerprint = ?";
            case 17: return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 18: return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 19: return "DELETE from WorkProgress where work_spec_id=?";
            case 20: return "DELETE FROM WorkProgress";
            case 21: return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 22: return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            // The override is set to Long.MAX_VALUE only when the stored generation equals the
            // bound one; a row whose generation has moved on is left unchanged.
            case 23: return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            case 24: return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 25: return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            // A workspec row in one of these states is deleted only if no dependency row lists it
            // as the prerequisite of a work spec whose state is outside that set.
            case 26: return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 27: return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 28: return "UPDATE workspec SET stop_reason=? WHERE id=?";
            default: return "DELETE FROM workspec WHERE id=?";
        }
    }
}
