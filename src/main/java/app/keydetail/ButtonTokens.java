package app.keydetail;

/**
 * Second set of copy, save, share and done outlined buttons, built from the "Second" factory
 * entries and created once at class load.
 */
public abstract class ButtonTokens {
    public static final i2.b_2 copyOutlinedButton;

    public static final i2.b_2 saveOutlinedButton;

    public static final i2.b_2 shareOutlinedButton;

    public static final i2.b_2 doneOutlinedButton;

    static {
        copyOutlinedButton = new i2.b_2(ActionButtonFactory.copyOutlinedButtonSecond, false, -1444539881);
        saveOutlinedButton = new i2.b_2(ActionButtonFactory.saveOutlinedButtonSecond, false, -1520845184);
        shareOutlinedButton = new i2.b_2(ActionButtonFactory.shareOutlinedButtonSecond, false, -1596683745);
        doneOutlinedButton = new i2.b_2(ActionButtonFactory.doneOutlinedButtonSecond, false, -1672522306);
    }
}
