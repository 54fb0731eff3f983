/*
 * Creates four shared i2.b_2 instances once, at class initialization. Each wraps one of KeySlot A
 * to D together with false and a fixed negative key whose digits repeat the field name.
 */
package app.keydetail;

public abstract class LambdaConstants {
    public static final i2.b_2 lambda$1444539881;
    public static final i2.b_2 lambda$1520845184;
    public static final i2.b_2 lambda$1596683745;
    public static final i2.b_2 lambda$1672522306;

    static {
        final KeySlot a = KeySlot.A;
        final boolean b = false;
        lambda$1444539881 = new i2.b_2(a, b, -1444539881);
        final KeySlot b2 = KeySlot.B;
        lambda$1520845184 = new i2.b_2(b2, b, -1520845184);
        final KeySlot c = KeySlot.C;
        lambda$1596683745 = new i2.b_2(c, b, -1596683745);
        final KeySlot d = KeySlot.D;
        lambda$1672522306 = new i2.b_2(d, b, -1672522306);
    }
}
