/*
 * Final Progress value holding the written byte count; two instances are equal exactly when their
 * counts match, and the hash is that count folded by Long.hashCode.
 */
package app.batchsave;

/** Finished state with the number of bytes written. */
public final class DoneWritten extends Progress {
    public final long written;

    public DoneWritten(long written) {
        this.written = written;
    }

    public String toString() {
        return "Done(written=" + this.written + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Long.hashCode(this.written);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Identity short-circuits to true; otherwise any object that is not a DoneWritten, null
        // included, is unequal.
        if (this != obj) {
            return (obj instanceof DoneWritten) && this.written == ((DoneWritten) obj).written;
        }
        return true;
    }
}
