/*
 * Holds one shared ByteCodec built from a pattern for a run of 40 or 64 lowercase hex digits.
 */
package app.screens;

import app.text.ByteCodec;

public abstract class HashPatterns {
    public static final ByteCodec hexHashPattern = new ByteCodec("[0-9a-f]{40}|[0-9a-f]{64}");
}
