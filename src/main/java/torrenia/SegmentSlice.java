/*
 * Describes one planned segment as a mode, a start, a length and a charset index into a shared
 * ParseCache whose context holds the source text and the encoding table. byteLength gives the
 * encoded size that a BYTE segment occupies. toString renders a readable label: the charset name
 * for ECI segments, or the covered text otherwise.
 */
package torrenia;

import app.adapter.SegmentContext;
import app.codec.EncodingTable;
import app.segment.SegmentMode;

public final class SegmentSlice {
    public final ParseCache data;
    public final SegmentMode mode;
    public final int         start;
    public final int         charsetIndex;
    public final int         length;

    public SegmentSlice(final ParseCache data, final SegmentMode mode, final int start, final int charsetIndex, final int length) {
        super();
        this.data = data;
        this.mode = mode;
        this.start = start;
        this.charsetIndex = charsetIndex;
        this.length = length;
    }

    public final int byteLength() {
        if (this.mode == SegmentMode.BYTE) {
            final String s = (String) ((SegmentContext) data.context).text;
            final int len = this.length;
            final int begin = this.start;
            // Counts bytes after encoding with the segment's charset, so a character that encodes
            // to two bytes adds 2 rather than 1.
            return s.substring(begin, len + begin).getBytes(((EncodingTable) ((SegmentContext) data.context).encodingTable).encoders[this.charsetIndex].charset()).length;
        }
        // Outside BYTE mode the result is simply the character count.
        return this.length;
    }

    @Override
    public final String toString() {
        ParseCache byteModeSegmentBuilder = this.data;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.mode);
        stringBuilder.append('(');

        if (this.mode == SegmentMode.ECI) {
            // An ECI segment carries no text of its own, so its label is the charset's display
            // name.
            stringBuilder.append(((EncodingTable) ((SegmentContext) byteModeSegmentBuilder.context).encodingTable).encoders[this.charsetIndex].charset().displayName());
        } else {
            String part;
            part = ((String) ((SegmentContext) byteModeSegmentBuilder.context).text).substring(this.start, this.start + this.length);

            // Non-printable characters are shown as dots
            StringBuilder fileContents = new StringBuilder();
            for (int i = 0; i < part.length(); i++) {
                // Only printable ASCII, codes 32 to 126, is kept as is. For example, "A\nB" is
                // shown as "A.B".
                if (part.charAt(i) >= 32 && part.charAt(i) <= 126) {
                    fileContents.append(part.charAt(i));
                } else {
                    fileContents.append('.');
                }
            }
            stringBuilder.append(fileContents.toString());
        }

        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
