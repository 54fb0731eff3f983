/*
 * Static initialiser that fills switch lookup tables mapping enum ordinals to case numbers
 * starting at 1. It fills three slots for SettingsOption, three for PreferenceKind and six for
 * SettingsSection, and sizes each array by that enum's values().length.
 */
package app.settings;

import preferences.PreferenceKind;

public abstract class SettingsWhenMappings {
    public static final int[] $SwitchMap$app$settings$SettingsOption;

    static {
        // Each enum must have at least as many values as slots filled here. Otherwise a store at a
        // literal index throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches
        // do not cover.
        int[] options = new int[SettingsOption.values().length];
        try {
            options[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            options[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            options[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] kinds = new int[PreferenceKind.values().length];
        try {
            kinds[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] sections = new int[SettingsSection.values().length];
        try {
            sections[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sections[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sections[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sections[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sections[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sections[5] = 6;
        } catch (NoSuchFieldError e) {}
        // The published table maps, for example, SettingsOption ordinal 2 to case 3.
        $SwitchMap$app$settings$SettingsOption = options;
    }
}
