package app.db;

import java.io.Closeable;

/**
 * Gives access to a database.
 */
public interface OpenHelper extends Closeable {

    /**
     * Returns a writable database.
     */
    SqlDatabase getWritableDatabase();

    /**
     * Returns a readable database.
     */
    SqlDatabase getReadableDatabase();

    /**
     * Returns the database name.
     */
    String getDatabaseName();

    /**
     * Enables or disables write-ahead logging.
     */
    void setWriteAheadLoggingEnabled(boolean enabled);
}
