package com.zaldavia.android.crypto.pqc

/** Reads the composite (ML-DSA) signature packets that come inline with a streamed message. */
object CompositeInlineStreamReader {
    /** The inline composite signature packets read off a message ([signatureBytes], binary). */
    class Result(val signatureBytes: ByteArray)
}
