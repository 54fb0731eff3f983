/*
 * Pairs a ParseOptions with a separate long limit, both fixed at construction.
 */
package app.pgp;

public final class OptionsAndLimit {
    public final long limit;
    public final ParseOptions options;

    public OptionsAndLimit(ParseOptions parseOptions, long j) {
        this.options = parseOptions;
        this.limit = j;
    }
}
