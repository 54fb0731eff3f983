/*
 * Creates twenty-two shared i2.b_2 instances once, when the class is first initialized, and
 * exposes them as public static final fields. Every instance pairs a constant from KeySlot,
 * RefreshJob, KeyComparator or FailureOutcome with false and a fixed int key. The field name
 * repeats the key's digits without its sign: lambda$909298937 holds 909298937, and
 * lambda$367209721 holds -367209721. LambdaConstants covers KeySlot A to D in the same way, and
 * this class covers E and F.
 */
package app.keydetail;

public abstract class SharedLambdas {
    public static final i2.b_2 lambda$367209721;
    public static final i2.b_2 lambda$909298937;
    public static final i2.b_2 lambda$1792763298;
    public static final i2.b_2 lambda$247609783;
    public static final i2.b_2 lambda$1284726360;
    public static final i2.b_2 lambda$1301165183;
    public static final i2.b_2 lambda$838752983;
    public static final i2.b_2 lambda$1509354418;
    public static final i2.b_2 lambda$1364977160;
    public static final i2.b_2 lambda$1121440297;
    public static final i2.b_2 lambda$877903434;
    public static final i2.b_2 lambda$383117477;
    public static final i2.b_2 lambda$1888350268;
    public static final i2.b_2 lambda$135149283;
    public static final i2.b_2 lambda$150712197;
    public static final i2.b_2 lambda$1227750773;
    public static final i2.b_2 lambda$858092042;
    public static final i2.b_2 lambda$1351032439;
    public static final i2.b_2 lambda$2123137569;
    public static final i2.b_2 lambda$956712011;
    public static final i2.b_2 lambda$2118022776;
    public static final i2.b_2 lambda$1834067963;

    static {
        final KeySlot e = KeySlot.E;
        final boolean b = false;
        lambda$367209721 = new i2.b_2(e, b, -367209721);
        // RefreshJob supplies five entries, c, d, e, f and b, spread through the block.
        final RefreshJob c = RefreshJob.c;
        lambda$909298937 = new i2.b_2(c, b, 909298937);
        // KeyComparator supplies six entries: d, e, f and g in the middle, then b and c at the
        // end.
        final KeyComparator d = KeyComparator.d;
        lambda$1792763298 = new i2.b_2(d, b, -1792763298);
        final KeyComparator e2 = KeyComparator.e;
        lambda$247609783 = new i2.b_2(e2, b, -247609783);
        final KeyComparator f = KeyComparator.f;
        lambda$1284726360 = new i2.b_2(f, b, -1284726360);
        final RefreshJob d2 = RefreshJob.d;
        lambda$1301165183 = new i2.b_2(d2, b, -1301165183);
        final RefreshJob e3 = RefreshJob.e;
        lambda$838752983 = new i2.b_2(e3, b, -838752983);
        final RefreshJob f2 = RefreshJob.f;
        lambda$1509354418 = new i2.b_2(f2, b, -1509354418);
        final KeyComparator g = KeyComparator.g;
        lambda$1364977160 = new i2.b_2(g, b, -1364977160);
        // FailureOutcome supplies nine entries, x, y, z and A to F; four of them, z, B, C and E,
        // carry positive keys.
        final FailureOutcome x = FailureOutcome.x;
        lambda$1121440297 = new i2.b_2(x, b, -1121440297);
        final FailureOutcome y = FailureOutcome.y;
        lambda$877903434 = new i2.b_2(y, b, -877903434);
        final FailureOutcome z = FailureOutcome.z;
        lambda$383117477 = new i2.b_2(z, b, 383117477);
        final FailureOutcome a = FailureOutcome.A;
        lambda$1888350268 = new i2.b_2(a, b, -1888350268);
        final FailureOutcome b2 = FailureOutcome.B;
        lambda$135149283 = new i2.b_2(b2, b, 135149283);
        final KeySlot f3 = KeySlot.F;
        lambda$150712197 = new i2.b_2(f3, b, -150712197);
        final FailureOutcome c2 = FailureOutcome.C;
        lambda$1227750773 = new i2.b_2(c2, b, 1227750773);
        final FailureOutcome d3 = FailureOutcome.D;
        lambda$858092042 = new i2.b_2(d3, b, -858092042);
        final FailureOutcome e4 = FailureOutcome.E;
        lambda$1351032439 = new i2.b_2(e4, b, 1351032439);
        // The statements run in this order on first use of the class, and that order follows
        // neither the field declarations nor the constants' letters.
        final RefreshJob b3 = RefreshJob.b;
        lambda$2123137569 = new i2.b_2(b3, b, -2123137569);
        final FailureOutcome f4 = FailureOutcome.F;
        lambda$956712011 = new i2.b_2(f4, b, -956712011);
        final KeyComparator b4 = KeyComparator.b;
        lambda$2118022776 = new i2.b_2(b4, b, -2118022776);
        final KeyComparator c3 = KeyComparator.c;
        lambda$1834067963 = new i2.b_2(c3, b, 1834067963);
    }
}
