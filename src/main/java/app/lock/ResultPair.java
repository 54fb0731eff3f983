package app.lock;

/** A lockout state together with the lock configuration. */
public final class ResultPair {
    public final LockoutState limit;
    public final AppLockConfig action;

    /**
     * Neither argument is checked; either field may be null.
     */
    public ResultPair(LockoutState limit, AppLockConfig action) {
        this.limit = limit;
        this.action = action;
    }
}
