/*
 * Checked exception wrapping a GroupValidationError, whose constant name becomes the message.
 */
package app.keyring2;

public final class GroupOperationException extends Exception {
    public final GroupValidationError reason;

    public GroupOperationException(GroupValidationError reason) {
        super(reason.name());
        this.reason = reason;
    }
}
