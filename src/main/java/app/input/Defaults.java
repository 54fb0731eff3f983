/*
 * Re-exports BatchItem.DEFAULT under another class in the same package.
 */
package app.input;

public abstract class Defaults {
    public static final BatchItem DEFAULT = BatchItem.DEFAULT;
}
