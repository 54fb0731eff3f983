/*
 * Two-argument callback shared by two composables. Kind 0 comes from the constructor taking two
 * tb.a_2 values and a byte array, and it calls BackupUtils.showBackupDialog. Kind 1 comes from the
 * List, String and tb.f_2 constructor, and it calls PairingScreens.ItemList. invoke casts the
 * three Object slots back to the types stored for that kind, with the first argument as composer.
 */
package app.restore2;

import app.backup.BackupUtils;

import app.pairing2.PairingScreens;

import java.util.List;

import kotlin.Unit;

public final class KeyBytesLambda implements tb.e_2 {

    // Selects which composable this lambda renders
    public final int kind;

    /**
     * Holds a tb.a_2 in kind 0 and a List in kind 1.
     */
    public final Object listRegistry;

    /**
     * Holds a tb.a_2 in kind 0 and a String in kind 1.
     */
    public final Object cache;

    /**
     * Holds the byte array in kind 0 and a tb.f_2 in kind 1.
     */
    public final Object cachedBytes;

    /**
     * Passed through a2.d_2.a0 with its lowest bit set, so 2 becomes 3, while $changed is passed
     * on unchanged.
     */
    public final int mutationCount;

    public final int $changed;

    public KeyBytesLambda(tb.a_2 listRegistry, byte[] cachedBytes, tb.a_2 cache, int mutationCount, int $changed) {
        this.kind = 0;
        this.listRegistry = listRegistry;
        this.cachedBytes = cachedBytes;
        this.cache = cache;
        this.mutationCount = mutationCount;
        this.$changed = $changed;
    }

    public KeyBytesLambda(List listRegistry, String cache, tb.f_2 cachedBytes, int mutationCount, int $changed) {
        this.kind = 1;
        this.listRegistry = listRegistry;
        this.cache = cache;
        this.cachedBytes = cachedBytes;
        this.mutationCount = mutationCount;
        this.$changed = $changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                tb.a_2 listRegistry = (tb.a_2) this.listRegistry;
                byte[] cachedBytes = (byte[]) this.cachedBytes;
                tb.a_2 cache = (tb.a_2) this.cache;
                a2.p_2 composer = (a2.p_2) p1;
                ((Integer) p2).intValue();
                BackupUtils.showBackupDialog(listRegistry, cachedBytes, cache, composer, a2.d_2.a0(mutationCount | 1), $changed);
                break;
            }
            // Default branch, so kind 1 and any other value call PairingScreens.ItemList; the
            // second argument must be an Integer for the cast.
            default: {
                List listRegistry = (List) this.listRegistry;
                String cache = (String) this.cache;
                tb.f_2 cachedBytes = (tb.f_2) this.cachedBytes;
                a2.p_2 composer = (a2.p_2) p1;
                ((Integer) p2).intValue();
                PairingScreens.ItemList(listRegistry, cache, cachedBytes, composer, a2.d_2.a0(mutationCount | 1), $changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
