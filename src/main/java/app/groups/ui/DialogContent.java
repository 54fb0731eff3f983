/*
 * Packs the arguments for one of six row or dialog helpers into one object whose invoke later
 * forwards them, with the composer from p1, chosen by kind. Each constructor puts its values into
 * the four Object fields and either fixes the kind or takes it from the caller; invoke casts the
 * fields back to the types that kind expects. The pairing of constructor and kind is the contract:
 * a field stored as one type but read under a kind expecting another throws ClassCastException.
 */
package app.groups.ui;

import java.util.List;

import app.cards.ui.ComposeScreens;
import app.cards.ui.ResultUtils;

import app.keyring2.RecipientGroup;

import app.pgp.KeyAlgorithm;

import app.ui.util.AppHelpers;

import app.keydetail.KeyDetailUtils;

import app.settings.LoadingIndicator;

import kotlin.Unit;

import t2.u_2;
import z2.f_2;

public final class DialogContent implements hb.e_2 {
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;
    public final int changedFlags;

    /**
     * Sets kind 0 for a group row; the last int is ignored.
     */
    public DialogContent(RecipientGroup first, int changedFlags, hb.a_2 second, hb.a_2 third, hb.a_2 fourth, int unused) {
        this.kind = 0;
        this.first = first;
        this.changedFlags = changedFlags;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The only constructor that takes kind from the caller; invoke reads first, third and fourth
     * the way kinds 3 and 4 expect, with first read as a String for 3 and as an i2.b_2 for 4.
     */
    public DialogContent(Object first, String third, Object fourth, hb.a_2 second, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 5 matches no case, so invoke runs the default branch.
     */
    public DialogContent(String first, String fourth, hb.a_2 second, hb.a_2 third, int changedFlags) {
        this.kind = 5;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 1; the fifth int is ignored.
     */
    public DialogContent(String first, String second, u_2 third, f_2 fourth, int unused, int changedFlags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    public DialogContent(String first, List second, KeyAlgorithm third, hb.c_2 fourth, int changedFlags) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        a2.p_2 c = (a2.p_2)p1;
        switch (this.kind) {
            case 0: {
                ((Integer)p2).intValue();
                // Kinds 0 and 1 pass a0(1) and give changedFlags to the helper as a separate
                // argument instead of folding it in.
                int flags = a2.d_2.a0(1);
                AppHelpers.groupRow(((RecipientGroup)this.first), this.changedFlags, ((hb.a_2)this.second), ((hb.a_2)this.third), ((hb.a_2)this.fourth), c, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)p2).intValue();
                int flags = a2.d_2.a0(1);
                KeyDetailUtils.LabelValueIconRow(((String)this.first), ((String)this.second), ((u_2)this.third), ((f_2)this.fourth), c, flags, this.changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer)p2).intValue();
                // From kind 2 on, changedFlags is ORed with 1 before a0: for example 6 becomes 7
                // and 1 stays 1.
                int flags = a2.d_2.a0(this.changedFlags | 1);
                AppHelpers.algorithmGroup(((String)this.first), ((List)this.second), ((KeyAlgorithm)this.third), ((hb.c_2)this.fourth), c, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer)p2).intValue();
                int flags = a2.d_2.a0(this.changedFlags | 1);
                LoadingIndicator.showStatus(((String)this.first), ((String)this.third), ((f_2)this.fourth), ((hb.a_2)this.second), c, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer)p2).intValue();
                int flags = a2.d_2.a0(this.changedFlags | 1);
                ComposeScreens.showSection(((i2.b_2)this.first), ((String)this.third), ((String)this.fourth), ((hb.a_2)this.second), c, flags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer)p2).intValue();
                int flags = a2.d_2.a0(this.changedFlags | 1);
                ResultUtils.showResult(((String)this.first), ((String)this.fourth), ((hb.a_2)this.second), ((hb.a_2)this.third), c, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
