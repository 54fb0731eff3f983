package app.db;

/** Factory for creating the database helper. */
public interface DatabaseFactory {
    /**
     * Create a database helper for the given [config].
     */
    OpenHelper create(DatabaseConfig config);
}
