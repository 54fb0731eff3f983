package app.pgp;

/**
 * Shared handle to ChoiceFilters.INSTANCE for implementing classes.
 */
public interface PgpDefaults {
    public static final ChoiceFilters defaults = ChoiceFilters.INSTANCE;
}
