package app.lock;

/**
 * Parameters for hashing the PIN. Parallelism (4) and output length (32) are fixed.
 */
public final class HashParams {
    /** Version 1 parameters: 64 MiB memory, 3 iterations. */
    public static final HashParams MINIMAL = new HashParams(1, 65536, 3);

    /** Version 2 parameters: 32 MiB memory, 2 iterations. */
    public static final HashParams STANDARD = new HashParams(2, 32768, 2);

    /**
     * Parameters currently in use; same as [STANDARD].
     */
    public static final HashParams PREFERRED = STANDARD;

    /** Format version of this parameter set. */
    public final int version;
    /** Memory cost in KiB. */
    public final int memoryKiB;
    /** Iteration count. */
    public final int iterations;

    /**
     * No range check; values are stored exactly as given.
     */
    public HashParams(int version, int memoryKiB, int iterations) {
        this.version = version;
        this.memoryKiB = memoryKiB;
        this.iterations = iterations;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Parallelism and output length are fixed for every instance, so only these three fields
        // can differ.
        if (!(other instanceof HashParams)) return false;
        HashParams that = (HashParams) other;
        return version == that.version
                && memoryKiB == that.memoryKiB
                && iterations == that.iterations;
    }

    @Override
    public final int hashCode() {
        // The fixed values 4 and 32 are folded in last. For STANDARD: 31*2+32768=32830,
        // 31*32830+2=1017732, 31*1017732+4=31549696, 31*31549696+32=978040608.
        return 31 * (31 * (31 * (31 * Integer.hashCode(version) + memoryKiB) + iterations) + 4) + 32;
    }

    @Override
    public final String toString() {
        // The fixed parallelism and output length are printed too, though they are not fields.
        return "PinHashParams(version=" + version + ", memoryKiB=" + memoryKiB + ", iterations="
                + iterations + ", parallelism=" + 4 + ", outputLength=" + 32 + ")";
    }
}
