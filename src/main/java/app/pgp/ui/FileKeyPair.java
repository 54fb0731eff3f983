/*
 * Pairs a file with a PgpKey in two final fields, both set once by the constructor.
 */
package app.pgp.ui;

import app.pgp.keys.PgpKey;
import java.io.File;

public final class FileKeyPair {
    public final File file;
    public final PgpKey key;

    public FileKeyPair(File file, PgpKey key) {
        this.file = file;
        this.key = key;
    }
}
