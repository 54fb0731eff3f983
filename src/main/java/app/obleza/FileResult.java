/*
 * CacheKey variant holding one java.io.File exactly as passed in.
 */
package app.obleza;

import java.io.File;

public final class FileResult extends CacheKey {
    public final File file;

    public FileResult(File file) {
        this.file = file;
    }
}
