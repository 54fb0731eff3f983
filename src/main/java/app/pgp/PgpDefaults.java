/*
 * Static helpers that forward to ChoiceFilters, plus a constant holding its shared instance.
 */
package app.pgp;

public interface PgpDefaults {
    public static final ChoiceFilters defaults = ChoiceFilters.INSTANCE;

    static PacketVersion from(KeyAlgorithm algorithm) {
        return ChoiceFilters.from(algorithm);
    }

    static boolean isCompatible(PacketVersion version, CipherSuite choice) {
        return ChoiceFilters.isCompatible(version, choice);
    }
}
