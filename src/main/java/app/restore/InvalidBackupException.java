/*
 * Backup failure for a file that is not a recognized backup; INVALID_BACKUP is one shared instance
 * with a fixed message.
 */
package app.restore;

public final class InvalidBackupException extends BackupException2 {

    public static final InvalidBackupException INVALID_BACKUP = new InvalidBackupException("This file isn't a ZaldaVia backup");

    public InvalidBackupException(String message) {
        super(message);
    }

}
