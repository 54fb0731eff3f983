/*
 * Holds one composable lambda, built once at class load from
 * ActionButtonFactory.closeOutlinedButtonSecond with a fixed int and false.
 */
package app.keydetail;

public abstract class KeyIconSpec
{
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl spec;
    
    static {
        final ActionButtonFactory closeOutlinedButtonSecond = ActionButtonFactory.closeOutlinedButtonSecond;
        spec = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1759632902, false, closeOutlinedButtonSecond);
    }
}
