package app.viewmodel;

import androidx.lifecycle.b1_2;

import n5.b0_2;

import w0.l0_2;

public class PoolViewModel extends b1_2 {
    public static final b0_2 emptyFactory = new b0_2(1);
    public final l0_2 entries = new l0_2(0);

    @Override
    public final void d() {
        l0_2 entries = this.entries;
        if (entries.f() > 0) {
            // A stored entry can never have the expected type, so the cast always fails
            entries.g(0).getClass();
            throw new ClassCastException();
        }
        // Slots below d are nulled so the array stops holding the old references before the count
        // drops to 0.
        for (int i = 0; i < entries.d; i++) {
            entries.c[i] = null;
        }
        entries.d = 0;
        entries.a = false;
    }
}
