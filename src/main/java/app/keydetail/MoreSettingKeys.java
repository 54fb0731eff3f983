package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/** Lambda wrappers, each created once with its fixed key. */
public abstract class MoreSettingKeys {
    /**
     * Built once when the class initializes and shared by every caller. Each entry keeps its own
     * distinct key.
     */
    public static final ComposableLambdaImpl NOTES_EDITOR_PLACEHOLDER = new ComposableLambdaImpl(1_836_887_796, false, KeyringComposables.NotesEditorPlaceholder);
    public static final ComposableLambdaImpl CANCEL_SECONDARY_BUTTON = new ComposableLambdaImpl(-1_876_799_625, false, ActionButtons.cancelSecondaryButton);
    public static final ComposableLambdaImpl SAVE_BUTTON = new ComposableLambdaImpl(-359_790_279, false, ActionButtons.saveButton);
}
