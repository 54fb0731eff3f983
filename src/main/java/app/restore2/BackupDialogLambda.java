/*
 * One two-argument callback class serving five row composables, picked by kind. Each constructor
 * sets kind according to its parameter types and stores a title plus three Object slots. invoke
 * casts those slots back to the types that kind's constructor stored and calls the matching
 * renderer, with the first argument as composer. A slot holds different types for different kinds,
 * so any new kind needs its constructor and its cast kept in step.
 */
package app.restore2;

import app.applock.AppLockScreenKt;

import app.backup.BackupUtils;

import app.keydetail.KeyDetailHelpers;

import app.pairing2.KeyringScreensKt;

import app.pgp.KeyAlgorithm;

import java.util.List;

import kotlin.Unit;

import t2.u_2;

public final class BackupDialogLambda implements tb.e_2 {
    // Selects which composable this lambda renders
    public final int kind;
    /**
     * Holds an i2.b_2, tb.a_2, u_2, List or z2.f_2 for kinds 0 to 4 respectively.
     */
    public final Object extra;
    public final String title;
    /**
     * A String for every kind except 3, where it holds a KeyAlgorithm.
     */
    public final Object subtitle;
    /**
     * A tb.a_2 for kinds 0, 1 and 4, a z2.f_2 for kind 2 and a tb.c_2 for kind 3.
     */
    public final Object callback;
    /**
     * Kinds 0, 1, 3 and 4 pass this value to a2.d_2.a0 with its lowest bit forced on, so 6 becomes
     * 7. Kind 2 instead passes it unchanged as a trailing argument.
     */
    public final int changed;

    public BackupDialogLambda(i2.b_2 extra, String title, String subtitle, tb.a_2 callback, int changed) {
        this.kind = 0;
        this.extra = extra;
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the constructors set kind, each to a value from 0 to 4, so the default branch
        // serves kind 4.
        switch (this.kind) {
            case 0: {
                i2.b_2 extra = (i2.b_2) this.extra;
                String subtitle = (String) this.subtitle;
                tb.a_2 callback = (tb.a_2) this.callback;
                // The second argument must be an Integer, or the cast just below throws.
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = a2.d_2.a0(this.changed | 1);
                BackupUtils.showSettingsItem(extra, this.title, subtitle, callback, composer, changedFlags);
                break;
            }
            case 1: {
                String subtitle = (String) this.subtitle;
                tb.a_2 callback = (tb.a_2) this.callback;
                tb.a_2 extra = (tb.a_2) this.extra;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = a2.d_2.a0(this.changed | 1);
                KeyDetailHelpers.DualActionRow(this.title, subtitle, callback, extra, composer, changedFlags);
                break;
            }
            case 2: {
                String subtitle = (String) this.subtitle;
                u_2 extra = (u_2) this.extra;
                z2.f_2 callback = (z2.f_2) this.callback;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).intValue();
                // a2.d_2.a0 gets a bare 1 here, and the stored changed value goes separately as
                // IconInfoRow's last argument.
                int changedFlags = a2.d_2.a0(1);
                KeyDetailHelpers.IconInfoRow(this.title, subtitle, extra, callback, composer, changedFlags, this.changed);
                break;
            }
            case 3: {
                List extra = (List) this.extra;
                KeyAlgorithm subtitle = (KeyAlgorithm) this.subtitle;
                tb.c_2 callback = (tb.c_2) this.callback;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = a2.d_2.a0(this.changed | 1);
                KeyringScreensKt.OptionPicker(this.title, extra, subtitle, callback, composer, changedFlags);
                break;
            }
            default: {
                String subtitle = (String) this.subtitle;
                z2.f_2 extra = (z2.f_2) this.extra;
                tb.a_2 callback = (tb.a_2) this.callback;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).intValue();
                int changedFlags = a2.d_2.a0(this.changed | 1);
                AppLockScreenKt.LockOptionRow(this.title, subtitle, extra, callback, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 2 constructor, for KeyDetailHelpers.IconInfoRow.
     */
    public BackupDialogLambda(String title, String subtitle, u_2 extra, z2.f_2 callback, int i, int changed) {
        this.kind = 2;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Kind 1 constructor: of its two tb.a_2 values, the second goes into extra.
     */
    public BackupDialogLambda(String title, String subtitle, tb.a_2 callback, tb.a_2 extra, int changed) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.extra = extra;
        this.changed = changed;
    }

    public BackupDialogLambda(String title, String subtitle, z2.f_2 extra, tb.a_2 callback, int changed) {
        this.kind = 4;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Kind 3 constructor; here extra holds the option List and subtitle holds a KeyAlgorithm.
     */
    public BackupDialogLambda(String title, List extra, KeyAlgorithm subtitle, tb.c_2 callback, int changed) {
        this.kind = 3;
        this.title = title;
        this.extra = extra;
        this.subtitle = subtitle;
        this.callback = callback;
        this.changed = changed;
    }
}
