/*
 * Precomputes a lookup from InputMode ordinals to case labels, so a switch over InputMode can
 * branch on plain integers. The table is built once, when the class is initialized.
 */
package app.pgp.ui;

public abstract class EnumSwitchMap {
    // Maps InputMode ordinals to the case labels of switches over InputMode.
    public static final int[] $SwitchMap$app$pgp$ui$InputMode;

    static {
        // Slots 0 to 5 receive the labels 1 to 6 in order; a slot that is never assigned keeps 0,
        // which matches no case label.
        int[] mapping = new int[InputMode.values().length];
        // A NoSuchFieldError in any block leaves that slot unset instead of failing class
        // initialization.
        try {
            InputMode mode = InputMode.TEXT;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            InputMode mode = InputMode.TEXT;
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            InputMode mode = InputMode.TEXT;
            mapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            InputMode mode = InputMode.TEXT;
            mapping[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            InputMode mode = InputMode.TEXT;
            mapping[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            InputMode mode = InputMode.TEXT;
            mapping[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$pgp$ui$InputMode = mapping;
    }
}
