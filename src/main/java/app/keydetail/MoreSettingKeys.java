package app.keydetail;

import i2.b_2;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class MoreSettingKeys {
    /**
     * Built once when the class initializes and shared by every caller. Each entry keeps its own
     * distinct key.
     */
    public static final b_2 NOTES_EDITOR_PLACEHOLDER = new b_2(KeyringComposables.NotesEditorPlaceholder, false, 1_836_887_796);
    public static final b_2 CANCEL_SECONDARY_BUTTON = new b_2(ActionButtons.cancelSecondaryButton, false, -1_876_799_625);
    public static final b_2 SAVE_BUTTON = new b_2(ActionButtons.saveButton, false, -359_790_279);
}
