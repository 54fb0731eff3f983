package app.keydetail;

/**
 * Each field is built once at class load with a fixed key. Reading KeySlot, RefreshJob,
 * KeyComparator and FailureOutcome members here also initializes those classes.
 */
public abstract class SharedLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$367209721;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$909298937;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1792763298;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$247609783;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1284726360;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1301165183;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$838752983;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1509354418;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1364977160;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1121440297;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$877903434;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$383117477;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1888350268;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$135149283;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$150712197;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1227750773;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$858092042;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1351032439;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$2123137569;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$956712011;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$2118022776;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda$1834067963;

    static {
        final KeySlot e = KeySlot.E;
        // The one flag value, false, is shared by every field, so changing it here changes all of
        // them.
        final boolean b = false;
        // Keys are not always the negated number in the field name: 909298937, 383117477,
        // 135149283, 1227750773, 1351032439 and 1834067963 stay positive. Take each key from its
        // initializer, not from its name.
        lambda$367209721 = new androidx.compose.runtime.internal.ComposableLambdaImpl(e, b, -367209721);
        final RefreshJob c = RefreshJob.c;
        lambda$909298937 = new androidx.compose.runtime.internal.ComposableLambdaImpl(c, b, 909298937);
        final KeyComparator d = KeyComparator.d;
        lambda$1792763298 = new androidx.compose.runtime.internal.ComposableLambdaImpl(d, b, -1792763298);
        final KeyComparator e2 = KeyComparator.e;
        lambda$247609783 = new androidx.compose.runtime.internal.ComposableLambdaImpl(e2, b, -247609783);
        final KeyComparator f = KeyComparator.f;
        lambda$1284726360 = new androidx.compose.runtime.internal.ComposableLambdaImpl(f, b, -1284726360);
        final RefreshJob d2 = RefreshJob.d;
        lambda$1301165183 = new androidx.compose.runtime.internal.ComposableLambdaImpl(d2, b, -1301165183);
        final RefreshJob e3 = RefreshJob.e;
        lambda$838752983 = new androidx.compose.runtime.internal.ComposableLambdaImpl(e3, b, -838752983);
        final RefreshJob f2 = RefreshJob.f;
        lambda$1509354418 = new androidx.compose.runtime.internal.ComposableLambdaImpl(f2, b, -1509354418);
        final KeyComparator g = KeyComparator.g;
        lambda$1364977160 = new androidx.compose.runtime.internal.ComposableLambdaImpl(g, b, -1364977160);
        final FailureOutcome x = FailureOutcome.x;
        lambda$1121440297 = new androidx.compose.runtime.internal.ComposableLambdaImpl(x, b, -1121440297);
        final FailureOutcome y = FailureOutcome.y;
        lambda$877903434 = new androidx.compose.runtime.internal.ComposableLambdaImpl(y, b, -877903434);
        final FailureOutcome z = FailureOutcome.z;
        lambda$383117477 = new androidx.compose.runtime.internal.ComposableLambdaImpl(z, b, 383117477);
        final FailureOutcome a = FailureOutcome.A;
        lambda$1888350268 = new androidx.compose.runtime.internal.ComposableLambdaImpl(a, b, -1888350268);
        final FailureOutcome b2 = FailureOutcome.B;
        lambda$135149283 = new androidx.compose.runtime.internal.ComposableLambdaImpl(b2, b, 135149283);
        final KeySlot f3 = KeySlot.F;
        lambda$150712197 = new androidx.compose.runtime.internal.ComposableLambdaImpl(f3, b, -150712197);
        final FailureOutcome c2 = FailureOutcome.C;
        lambda$1227750773 = new androidx.compose.runtime.internal.ComposableLambdaImpl(c2, b, 1227750773);
        final FailureOutcome d3 = FailureOutcome.D;
        lambda$858092042 = new androidx.compose.runtime.internal.ComposableLambdaImpl(d3, b, -858092042);
        final FailureOutcome e4 = FailureOutcome.E;
        lambda$1351032439 = new androidx.compose.runtime.internal.ComposableLambdaImpl(e4, b, 1351032439);
        final RefreshJob b3 = RefreshJob.b;
        lambda$2123137569 = new androidx.compose.runtime.internal.ComposableLambdaImpl(b3, b, -2123137569);
        final FailureOutcome f4 = FailureOutcome.F;
        lambda$956712011 = new androidx.compose.runtime.internal.ComposableLambdaImpl(f4, b, -956712011);
        final KeyComparator b4 = KeyComparator.b;
        lambda$2118022776 = new androidx.compose.runtime.internal.ComposableLambdaImpl(b4, b, -2118022776);
        final KeyComparator c3 = KeyComparator.c;
        lambda$1834067963 = new androidx.compose.runtime.internal.ComposableLambdaImpl(c3, b, 1834067963);
    }
}
