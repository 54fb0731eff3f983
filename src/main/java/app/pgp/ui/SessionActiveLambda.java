package app.pgp.ui;

import kotlin.jvm.functions.Function0;

/**
 * Every variant returns the same test: true only when job is non-null and job.isActive() returns false. A
 * null job gives false.
 */
public final class SessionActiveLambda implements Function0 {
    public final int variant;
    public final kotlinx.coroutines.Job job;

    public SessionActiveLambda(kotlinx.coroutines.Job job, int variant) {
        this.variant = variant;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                kotlinx.coroutines.Job job = this.job;
                return job != null && !job.isActive();
            }
            case 1: {
                kotlinx.coroutines.Job job = this.job;
                return job != null && !job.isActive();
            }
            case 2: {
                kotlinx.coroutines.Job job = this.job;
                return job != null && !job.isActive();
            }
            default: {
                kotlinx.coroutines.Job job = this.job;
                return job != null && !job.isActive();
            }
        }
    }
}
