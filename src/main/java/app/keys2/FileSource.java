/*
 * File-backed kind of DecryptedFileInfo that holds the File reference it is given.
 */
package app.keys2;

import java.io.File;

public final class FileSource extends DecryptedFileInfo {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }
}
