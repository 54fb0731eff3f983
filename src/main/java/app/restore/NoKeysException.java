/*
 * Backup failure for having no keys to back up; NO_KEYS is a shared instance.
 */
package app.restore;

public final class NoKeysException extends BackupException2 {

    public static final NoKeysException NO_KEYS = new NoKeysException("There are no keys to back up");

    public NoKeysException(String message) {
        super(message);
    }

}
