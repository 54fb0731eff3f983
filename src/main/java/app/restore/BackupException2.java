/*
 * Abstract checked base exception shared by this package's backup failure types.
 */
package app.restore;

public abstract class BackupException2 extends Exception {

    public BackupException2(String message) {
        super(message);
    }

}
