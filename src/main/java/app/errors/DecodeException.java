package app.errors;

import java.nio.charset.MalformedInputException;

public final class DecodeException extends MalformedInputException {

    public final String message;

    public DecodeException(String message) {
        // No input length is known; the custom message replaces the default one.
        super(0);
        this.message = message;
    }

    /**
     * Overridden because the superclass message would otherwise report only the zero input length.
     */
    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
