package app.scanner;

import app.armor.ArmorAccumulator;
import app.bytes.ByteCodec;
import torrenia.ParseCache;

public final class ParseState {
    public final boolean                 strict;
    public final ArmorAccumulator bitBuffer;
    public final ParseCache       segments;
    public int                           position;
    public int                           segmentCount;

    /**
     * Built once and shared by all states. The pattern is anchored at the start: "ZALDAVIA", digits,
     * then ':'.
     */
    public static final ByteCodec zaldaviaPattern;

    static {
        zaldaviaPattern = new ByteCodec("^PGPONY[0-9]+:");
    }

    /**
     * Each state owns its own buffers. position and segmentCount start at 0.
     */
    public ParseState(final boolean strict) {
        super();
        this.strict = strict;
        this.bitBuffer = new ArmorAccumulator(1);
        this.segments = new ParseCache(2);
    }
}
