package app.viewmodel;

import androidx.lifecycle.ViewModel;

import n5.b0_2;

import androidx.collection.SparseArrayCompat;

public class PoolViewModel extends ViewModel {
    public static final b0_2 emptyFactory = new b0_2(1);
    public final SparseArrayCompat entries = new SparseArrayCompat(0);

    @Override
    public final void onCleared() {
        SparseArrayCompat entries = this.entries;
        if (entries.size() > 0) {
            // A stored entry can never have the expected type, so the cast always fails
            entries.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Slots below d are nulled so the array stops holding the old references before the count
        // drops to 0.
        for (int i = 0; i < entries.size; i++) {
            entries.values[i] = null;
        }
        entries.size = 0;
        entries.garbage = false;
    }
}
