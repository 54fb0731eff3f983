/*
 * Holds three shared b_2 values, built once in the static initializer. Two wrap TextButtonContent
 * with indexes 0 and 1, and the third wraps the ShareFilesDialogContent singleton.
 */
package app.screens;

import i2.b_2;

public abstract class TabContents {
    public static final b_2 firstTabContent;
    public static final b_2 secondTabContent;
    public static final b_2 shareFilesDialog;

    static {
        TextButtonContent firstTab = new TextButtonContent(0);
        firstTabContent = new b_2(firstTab, false, -818109758);
        TextButtonContent secondTab = new TextButtonContent(1);
        secondTabContent = new b_2(secondTab, false, 1920801003);
        shareFilesDialog = new b_2(ShareFilesDialogContent.INSTANCE, false, -1063341503);
    }
}
