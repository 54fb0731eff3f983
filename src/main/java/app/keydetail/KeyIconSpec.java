package app.keydetail;

public abstract class KeyIconSpec
{
    public static final i2.b_2 spec;
    
    static {
        final ActionButtonFactory closeOutlinedButtonSecond = ActionButtonFactory.closeOutlinedButtonSecond;
        // Built once when the class loads; every user shares this instance.
        spec = new i2.b_2(closeOutlinedButtonSecond, false, -1759632902);
    }
}
