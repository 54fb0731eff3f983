/*
 * Builds, once at class load, an int table sized to the number of SettingsCategory constants.
 * Positions 0 to 5 hold the case numbers 1 to 6, so a switch can use a table value as its case
 * label.
 */
package app.settings;

// Switch-case indices used when switching over SettingsCategory constants.
public abstract class SettingsCategoryMap {
    public static final int[] $SwitchMap$app$settings$SettingsCategory;

    static {
        // Any position past index 5 keeps Java's default of 0.
        int[] mapping = new int[SettingsCategory.values().length];
        try {
            SettingsCategory category = SettingsCategory.SECURITY;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.SECURITY;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.SECURITY;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.SECURITY;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.SECURITY;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsCategory category = SettingsCategory.SECURITY;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$settings$SettingsCategory = mapping;
    }
}
