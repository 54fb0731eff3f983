/*
 * Immutable holder pairing a File with a MimeSource; it has no behavior of its own.
 */
package app.decrypt2;

import java.io.File;
import mime.MimeSource;

public final class FileEntry {
    public final File file;
    public final MimeSource source;

    public FileEntry(File file, MimeSource mimeSource) {
        this.file = file;
        this.source = mimeSource;
    }
}
