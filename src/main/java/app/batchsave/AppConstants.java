package app.batchsave;

public abstract class AppConstants {
    /**
     * This is built once when the class loads and shared by every reader of DEFAULT_CONFIG.
     */
    public static final i2.b_2 DEFAULT_CONFIG = new i2.b_2(CancelButton.INSTANCE, false, 1623920028);
}
