package app.screens;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TabContents {
    public static final ComposableLambdaImpl firstTabContent;
    public static final ComposableLambdaImpl secondTabContent;
    public static final ComposableLambdaImpl shareFilesDialog;

    static {
        TextButtonContent firstTab = TextButtonContent.CancelButton;
        firstTabContent = new ComposableLambdaImpl(-818109758, false, firstTab);
        TextButtonContent secondTab = TextButtonContent.EncryptButton;
        secondTabContent = new ComposableLambdaImpl(1920801003, false, secondTab);
        shareFilesDialog = new ComposableLambdaImpl(-1063341503, false, ShareFilesDialogContent.INSTANCE);
    }
}
