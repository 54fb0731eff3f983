/*
 * Fills, at class load, a table with one slot per SettingsSection constant, where ordinals 0 to 5
 * hold 1 to 6. It then publishes the table in the static field that switch code indexes by
 * ordinal.
 */
package app.applock;

// Ordinal lookup table for switches over SettingsSection.
public abstract class SettingsSectionSwitchMap {
    public static final int[] $SwitchMap$app$applock$SettingsSection;

    static {
        // Requires at least six constants. With fewer, an index is out of range and the
        // ArrayIndexOutOfBoundsException is not caught by these blocks.
        int[] mapping = new int[SettingsSection.values().length];
        // Each slot is set inside its own try that swallows NoSuchFieldError, so one failure
        // leaves that slot at 0 and filling continues.
        try {
            SettingsSection section = SettingsSection.SECURITY;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        // A switch reads mapping[ordinal]. Ordinal 2, for instance, yields case 3.
        $SwitchMap$app$applock$SettingsSection = mapping;
    }
}
