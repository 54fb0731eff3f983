/*
 * Lookup table sized to the count of DataFormat constants. Only index 1 maps to branch 1; every
 * other index stays 0.
 */
package app.pgp.ui;

/**
 * Maps DataFormat ordinals to switch branch numbers.
 */
public abstract class EncodingSwitchMap {
    public static final int[] $SwitchMap$app$pgp$ui$DataFormat;

    static {
        int[] map = new int[DataFormat.values().length];
        try {
            DataFormat text = DataFormat.TEXT;
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$pgp$ui$DataFormat = map;
    }
}
