/*
 * Predicate that reports whether the given Job has stopped being active. switch1 picks a branch,
 * but all four compute the same value.
 */
package app.decrypt2;

import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;

public final class NotCancelledPredicate implements Function0 {
    public final Job job;
    public final int switch1;

    public NotCancelledPredicate(Job job, int i) {
        this.switch1 = i;
        this.job = job;
    }

    @Override
    public final Object invoke() {
        switch (this.switch1) {
            case 0: {
                Job job = this.job;
                // A null Job gives false, so work without a Job is never reported as stopped; an
                // active Job also gives false.
                return job != null && !job.isActive();
            }
            case 1: {
                Job job = this.job;
                return job != null && !job.isActive();
            }
            case 2: {
                Job job = this.job;
                return job != null && !job.isActive();
            }
            default: {
                Job job = this.job;
                return job != null && !job.isActive();
            }
        }
    }
}
