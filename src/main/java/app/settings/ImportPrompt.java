/*
 * Immutable holder for one wrongPassphrase flag, compared by value: two prompts are equal exactly
 * when their flags match, and hashCode hashes the same flag, so equal prompts hash alike.
 */
package app.settings;

public final class ImportPrompt {
    public final boolean wrongPassphrase;

    public ImportPrompt(boolean wrongPassphrase) {
        this.wrongPassphrase = wrongPassphrase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportPrompt)) {
            return false;
        }
        return this.wrongPassphrase == ((ImportPrompt) obj).wrongPassphrase;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.wrongPassphrase);
    }

    @Override
    public final String toString() {
        return "ImportPrompt(wrongPassphrase=" + this.wrongPassphrase + ")";
    }
}
