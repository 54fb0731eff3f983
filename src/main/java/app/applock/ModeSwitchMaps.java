/*
 * Builds int lookup tables at class load that map enum ordinals to 1-based case numbers: slot k
 * holds k + 1. A switch then indexes the table by ordinal. The table stored in the static field
 * has one slot per SettingsSection constant, with ordinals 0 to 5 filled.
 */
package app.applock;

import app.common.KindCompanion;
import app.options.OptionKind;

// Ordinal lookup tables for switches over Mode, OptionKind and SettingsSection.
public abstract class ModeSwitchMaps {
    /**
     * Read as table[ordinal]. A slot still at 0 matches no case number, so such a switch takes its
     * default branch.
     */
    public static final int[] $SwitchMap$app$applock$Mode;

    static {
        // Each table starts at all zeros, and only the explicitly assigned slots get case numbers.
        int[] modeMapping = new int[Mode.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError leaves that one slot at 0 and
        // the remaining slots are still filled. An out-of-range index is not caught.
        try {
            modeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            modeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ModeCompanion companion = Mode.Companion;
            modeMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] kindMapping = new int[OptionKind.values().length];
        try {
            kindMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = OptionKind.Companion;
            kindMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KindCompanion companion = OptionKind.Companion;
            kindMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Needs at least six SettingsSection constants. Ordinal 3, for example, ends up holding 4.
        int[] sectionMapping = new int[SettingsSection.values().length];
        try {
            sectionMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            sectionMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            sectionMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            sectionMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            sectionMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsSection section = SettingsSection.SECURITY;
            sectionMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$applock$Mode = sectionMapping;
    }
}
