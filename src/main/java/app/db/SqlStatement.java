package app.db;

/**
 * A SQL statement that can be executed.
 */
public interface SqlStatement extends SqlBinder {
    /**
     * Execute this statement.
     */
    void execute();

    /**
     * Execute this statement, returning the number of updated / deleted rows.
     */
    int executeUpdateDelete();

    /**
     * Execute this statement as an insert.
     */
    long executeInsert();

    /**
     * Execute this statement as a query returning a single number.
     */
    long simpleQueryForLong();

    /**
     * Execute this statement as a query returning a single string.
     */
    String simpleQueryForString();
}
