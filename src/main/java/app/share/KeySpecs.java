/*
 * Holds thirteen shared CachedAction instances, one per button content, all built once when the
 * class is initialized. Each pairs its content with false and a fixed integer key, and no two keys
 * are equal. Callers can refer to these constants instead of constructing new CachedAction
 * objects.
 */
package app.share;

import actions.CachedAction;

public abstract class KeySpecs {
    /**
     * Only this constant takes its content from ButtonVariant. The other twelve take theirs from
     * ActionButtonContent.
     */
    public static final CachedAction primarySpec = new CachedAction(ButtonVariant.content, false, 1108020754);
    public static final CachedAction secondarySpec = new CachedAction(ActionButtonContent.saveButton, false, -1962696114);
    public static final CachedAction tertiarySpec = new CachedAction(ActionButtonContent.encryptFileShareOutlinedButton, false, 197569164);
    public static final CachedAction quaternarySpec = new CachedAction(ActionButtonContent.doneTextButton, false, -792748575);
    public static final CachedAction quinarySpec = new CachedAction(ActionButtonContent.saveButtonVariant, false, 255959414);
    public static final CachedAction senarySpec = new CachedAction(ActionButtonContent.decryptFileShareOutlinedButton, false, -1878742604);
    public static final CachedAction septenarySpec = new CachedAction(ActionButtonContent.doneTextButtonVariant, false, 1425906953);
    public static final CachedAction octonarySpec = new CachedAction(ActionButtonContent.copyOutlinedButton, false, -1441378219);
    public static final CachedAction nonarySpec = new CachedAction(ActionButtonContent.saveOutlinedButton, false, 2094342590);
    public static final CachedAction denarySpec = new CachedAction(ActionButtonContent.shareOutlinedButton, false, 1420275805);
    public static final CachedAction undecimalSpec = new CachedAction(ActionButtonContent.doneButton, false, -565067013);
    public static final CachedAction duodecimalSpec = new CachedAction(ActionButtonContent.backOutlinedButtonFifth, false, -600583707);
    public static final CachedAction tredecimalSpec = new CachedAction(ActionButtonContent.doneButtonVariant, false, 1250255715);
}
