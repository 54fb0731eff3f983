/*
 * Holds three CachedAction instances that are built once at class load. Each wraps a content
 * object with a false flag and a fixed integer key, so callers share the same instances.
 */
package app.ui2;

import app.compose.lambda.CachedAction;

/** Shared composable lambda instances. */
public abstract class ButtonStyles {
    public static final CachedAction primaryStyle = new CachedAction(ComposableContent.primary, false, -818109758);
    public static final CachedAction secondaryStyle = new CachedAction(ComposableContent.secondary, false, 1920801003);
    /** Shows the share-files choice title. */
    public static final CachedAction tertiaryStyle = new CachedAction(ShareChoiceSheet.INSTANCE, false, -1063341503);
}
