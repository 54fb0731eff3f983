/*
 * Value type holding a single data index as one kind of MatchResult; its equality, hash and text
 * form all derive from that index.
 */
package app.pgp.ui;

public final class PairedIndex extends MatchResult {
    public final int dataIndex;

    public PairedIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PairedIndex)) {
            return false;
        }
        PairedIndex other = (PairedIndex) o;
        // Equality depends only on the index, so two PairedIndex(3) instances are equal and hash
        // alike.
        return dataIndex == other.dataIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(dataIndex);
    }

    @Override
    public final String toString() {
        return v.s_2.c("Paired(dataIndex=", dataIndex, ")");
    }
}
