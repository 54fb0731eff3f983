/*
 * Builds an int lookup table once, during class initialization, and publishes it through a single
 * static field.
 */
package app.applock;

/** Switch table for {@link MethodKind} constants. */
public abstract class MethodMapping {
    /**
     * Slots 0 to 8 hold 1 to 9, so slot n holds n + 1; any slot past index 8 keeps its default 0.
     */
    public static final int[] $SwitchMap$app$applock$MethodKind;

    static {
        // Sizing from values() ties the table length to the number of MethodKind constants present
        // at run time.
        int[] is = new int[MethodKind.values().length];
        // Each write has its own guard, so a NoSuchFieldError while resolving MethodKind.METHOD
        // leaves only that slot at 0 and the later slots are still filled.
        try {
            MethodKind value = MethodKind.METHOD;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            MethodKind value = MethodKind.METHOD;
            is[8] = 9;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot has been written.
        $SwitchMap$app$applock$MethodKind = is;
    }
}
