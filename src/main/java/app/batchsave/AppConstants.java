/*
 * Holds one shared composable lambda wrapping CancelButton.INSTANCE, created once when the class
 * loads.
 */
package app.batchsave;

public abstract class AppConstants {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl DEFAULT_CONFIG = new androidx.compose.runtime.internal.ComposableLambdaImpl(1623920028, false, CancelButton.INSTANCE);
}
