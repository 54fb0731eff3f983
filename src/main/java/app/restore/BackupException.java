/*
 * Final checked exception that only forwards its message to BackupException2.
 */
package app.restore;

public final class BackupException extends BackupException2 {

    public BackupException(String message) {
        super(message);
    }

}
