package app.db;

/**
 * SQL text with arguments that can be bound to a statement.
 */
public interface SqlProgram {
    String getSql();

    int getArgCount();

    /**
     * Binds this program's arguments onto the given statement.
     */
    void bindTo(SqlBinder statement);
}
