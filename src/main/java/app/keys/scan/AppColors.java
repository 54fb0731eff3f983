package app.keys.scan;

import t2.k0_2;

/* ARGB colour values. */
public abstract class AppColors {
    /**
     * Each value is computed once, when the class is initialised.
     */
    public static final long color1 = k0_2.Color(4288455599L);
    public static final long color2 = k0_2.Color(4294286859L);
    public static final long color3 = k0_2.Color(4280468830L);
    public static final long color4 = k0_2.Color(4284704497L);
    public static final long color5 = k0_2.Color(4293870660L);
}
