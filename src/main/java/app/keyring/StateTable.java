package app.keyring;

/** Fixed table of {@link StateEntry} values. */
public abstract class StateTable {
    /**
     * The second argument is always the first plus one, and the third is the first plus three
     * modulo 13. For example, entryJ (10, 11, 0) comes from 13 wrapping to 0. Entries are not
     * declared in order of the first argument.
     */
    public static final StateEntry entryA = new StateEntry(1, 2, 4);
    public static final StateEntry entryB = new StateEntry(2, 3, 5);
    public static final StateEntry entryC = new StateEntry(3, 4, 6);
    public static final StateEntry entryD = new StateEntry(4, 5, 7);
    public static final StateEntry entryE = new StateEntry(5, 6, 8);
    public static final StateEntry entryF = new StateEntry(6, 7, 9);
    public static final StateEntry entryG = new StateEntry(7, 8, 10);
    public static final StateEntry entryH = new StateEntry(8, 9, 11);
    public static final StateEntry entryI = new StateEntry(11, 12, 1);
    public static final StateEntry entryJ = new StateEntry(10, 11, 0);
    public static final StateEntry entryK = new StateEntry(9, 10, 12);
    public static final StateEntry entryL = new StateEntry(12, 13, 2);
    public static final StateEntry entryM = new StateEntry(13, 14, 3);
}
