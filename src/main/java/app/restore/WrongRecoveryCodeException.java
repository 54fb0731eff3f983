/*
 * Backup failure for a recovery code that did not unlock the backup; WRONG_RECOVERY_CODE is a
 * shared instance.
 */
package app.restore;

public final class WrongRecoveryCodeException extends BackupException2 {

    public static final WrongRecoveryCodeException WRONG_RECOVERY_CODE = new WrongRecoveryCodeException("That recovery code didn't unlock the backup");

    public WrongRecoveryCodeException(String message) {
        super(message);
    }

}
