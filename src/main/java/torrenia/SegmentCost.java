/*
 * Builds a linked chain of segment choices, each node storing the total bit cost of itself plus
 * everything before it. Each cost is the previous node's bitLength, plus a header when the mode or
 * charset changes, plus payload bits picked by the mode's ordinal. Byte payloads are measured by
 * encoding the slice of the context text with the chosen charset.
 */
package torrenia;

import app.adapter.SegmentContext;
import app.codec.EncodingTable;
import app.segment.SegmentMode;
import app.segment.VersionSpec;

public final class SegmentCost {
    public final SegmentMode mode;
    public final int        start;
    public final int        charsetIndex;
    public final int        length;
    public final SegmentCost previous;
    public final int        bitLength;

    public SegmentCost(
        final SegmentContext context,
        final SegmentMode    mode,
        final int            start,
        final int            charsetIndex,
        final int            length,
        final SegmentCost    previous,
        final VersionSpec    version
    ) {
        final int      previousBits;
        final int      needsEci;
        final int      headerBits;
        final String   text;
        final EncodingTable encodingTable;
        int            dataBits;
        this.mode = mode;
        this.start = start;
        // Only BYTE segments choose a charset. Any other mode following a segment inherits the
        // previous charset, so charset changes arise only at BYTE segments.
        this.charsetIndex = (mode != SegmentMode.BYTE && previous != null) ? previous.charsetIndex : charsetIndex;
        this.length = length;
        this.previous = previous;
        if (previous != null) {
            previousBits = previous.bitLength;
        } else {
            previousBits = 0;
        }
        // An ECI marker is needed when a first BYTE segment uses a charset other than index 0, or
        // when the charset differs from the previous node's charset.
        if ((mode == SegmentMode.BYTE && previous == null && this.charsetIndex != 0) || (previous != null && this.charsetIndex != previous.charsetIndex)) {
            needsEci = 1;
        } else {
            needsEci = 0;
        }
        // A new segment header is only paid for when the mode or charset changes
        if ((previous == null) || (mode != previous.mode) || (needsEci != 0)) {
            // Consecutive nodes with the same mode and no charset switch merge into one segment
            // and pay no header. Otherwise the header costs the version's character-count width
            // plus 4 bits.
            headerBits = mode.getCharacterCountBits(version) + 4;
        } else {
            headerBits = 0;
        }
        // Payload bits, chosen by the mode's ordinal
        switch (mode.ordinal()) {
            // The payload is priced per group: a group of 1, 2 or 3 or more characters costs 4, 7
            // or 10 bits.
            case 1: {
                if (length == 1) {
                    dataBits = 4;
                } else if (length == 2) {
                    dataBits = 7;
                } else {
                    dataBits = 10;
                }
                break;
            }
            // A single character costs 6 bits, and any longer group costs 11.
            case 2: {
                if (length == 1) {
                    dataBits = 6;
                } else {
                    dataBits = 11;
                }
                break;
            }
            // The slice [start, start+length) of the context text is encoded with the chosen
            // charset, at 8 bits per resulting byte.
            case 4: {
                text = (String) context.text;
                encodingTable = (EncodingTable) context.encodingTable;
                int startIndex = start;

                byte[] encoded = text.substring(startIndex, length + startIndex).getBytes(encodingTable.encoders[charsetIndex].charset());
                dataBits = encoded.length * 8;
                if (needsEci != 0) {
                    // The charset switch adds 12 more bits to this segment's cost.
                    dataBits += 12;
                }
                break;
            }
            // A fixed 13 bits per node, whatever its length. Unlisted ordinals cost no payload
            // bits.
            case 6: {
                dataBits = 13;
                break;
            }
            default: {
                dataBits = 0;
            }
        }
        // The running total accumulates along the chain. For example, previous=20, header 8+4=12
        // and payload 10 give 42.
        this.bitLength = previousBits + headerBits + dataBits;
    }
}
