package app.keyring;

/** Fixed table of {@link StateEntry} values. */
public abstract class StateTable {
    /**
     * The second argument is always the first plus one, and the third is the first plus three
     * modulo 13. For example, MIGRATION_10_11 (10, 11, 0) comes from 13 wrapping to 0. Entries are not
     * declared in order of the first argument.
     */
    public static final StateEntry MIGRATION_1_2 = new StateEntry(1, 2, 4);
    public static final StateEntry MIGRATION_2_3 = new StateEntry(2, 3, 5);
    public static final StateEntry MIGRATION_3_4 = new StateEntry(3, 4, 6);
    public static final StateEntry MIGRATION_4_5 = new StateEntry(4, 5, 7);
    public static final StateEntry MIGRATION_5_6 = new StateEntry(5, 6, 8);
    public static final StateEntry MIGRATION_6_7 = new StateEntry(6, 7, 9);
    public static final StateEntry MIGRATION_7_8 = new StateEntry(7, 8, 10);
    public static final StateEntry MIGRATION_8_9 = new StateEntry(8, 9, 11);
    public static final StateEntry MIGRATION_11_12 = new StateEntry(11, 12, 1);
    public static final StateEntry MIGRATION_10_11 = new StateEntry(10, 11, 0);
    public static final StateEntry MIGRATION_9_10 = new StateEntry(9, 10, 12);
    public static final StateEntry MIGRATION_12_13 = new StateEntry(12, 13, 2);
    public static final StateEntry MIGRATION_13_14 = new StateEntry(13, 14, 3);
}
