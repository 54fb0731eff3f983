/*
 * Holds final values for a timeout in milliseconds, an enabled flag and a no-argument callback;
 * only the first two have getters.
 */
package app.keydetail;

public final class TimeoutState {
    /**
     * Boxed Long, so it may be null.
     */
    public final Long timeoutMillis;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onTimeout;

    public TimeoutState(Long timeoutMillis, boolean enabled, kotlin.jvm.functions.Function0 onTimeout) {
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
        this.onTimeout = onTimeout;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Long getTimeoutMillis() {
        return timeoutMillis;
    }
}
