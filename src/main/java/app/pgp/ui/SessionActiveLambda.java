package app.pgp.ui;

import kotlin.jvm.functions.Function0;

/**
 * Every variant returns the same test: true only when job is non-null and job.c() returns false. A
 * null job gives false.
 */
public final class SessionActiveLambda implements Function0 {
    public final int variant;
    public final rb.b1_2 job;

    public SessionActiveLambda(rb.b1_2 job, int variant) {
        this.variant = variant;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                rb.b1_2 job = this.job;
                return job != null && !job.c();
            }
            case 1: {
                rb.b1_2 job = this.job;
                return job != null && !job.c();
            }
            case 2: {
                rb.b1_2 job = this.job;
                return job != null && !job.c();
            }
            default: {
                rb.b1_2 job = this.job;
                return job != null && !job.c();
            }
        }
    }
}
