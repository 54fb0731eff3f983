/*
 * Immutable UI state that holds a single retry flag. Equality, hashing and toString depend only on
 * retry, so two instances with the same flag are interchangeable. For example, new
 * PassphraseNeeded(true) prints as PassphraseNeeded(retry=true).
 */
package app.passentry;

public final class PassphraseNeeded extends PassUiState {
    public final boolean retry;

    public PassphraseNeeded(boolean retry) {
        this.retry = retry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PassphraseNeeded)) {
            return false;
        }
        return this.retry == ((PassphraseNeeded) obj).retry;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.retry);
    }

    @Override
    public final String toString() {
        return "PassphraseNeeded(retry=" + this.retry + ')';
    }

}
