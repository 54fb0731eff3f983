package app.ui2;

import app.compose.runtime.o1_2;

import com.zaldavia.android.R;

import t2.r0_2;

/**
 * Single shared tab. Equality ignores every field, so any two KeyringTab objects are equal.
 */
public final class KeyringTab extends MainTab {
    public static final KeyringTab INSTANCE;

    static {
        // This icon is the unselected one. The outlined icon built below becomes selectedIcon.
        z2.f_2 icon = t1.k.C();
        z2.f_2 outlinedIcon = t1.j_2.i;
        // Build the outlined key icon on first use and cache it
        if (outlinedIcon == null) {
            z2.e_2 builder = new z2.e_2("Outlined.VpnKey", 24.0F, 24.0F, false, 96);
            int fillType = z2.g0_2.a;
            r0_2 fill = new r0_2(t2.u_2.b);
            o1_2 path = new o1_2(5);
            // Every coordinate below stays within 0..24, the size given to the builder.
            path.k(22.0F, 19.0F);
            path.h(-6.0F);
            path.q(-4.0F);
            path.h(-2.68F);
            path.e(-1.14F, 2.42F, -3.6F, 4.0F, -6.32F, 4.0F);
            path.e(-3.86F, 0.0F, -7.0F, -3.14F, -7.0F, -7.0F);
            path.m(3.14F, -7.0F, 7.0F, -7.0F);
            path.e(2.72F, 0.0F, 5.17F, 1.58F, 6.32F, 4.0F);
            path.i(24.0F, 9.0F);
            path.q(6.0F);
            path.h(-2.0F);
            path.q(4.0F);
            path.b();
            path.k(18.0F, 17.0F);
            path.h(2.0F);
            path.q(-4.0F);
            path.h(2.0F);
            path.q(-2.0F);
            path.i(11.94F, 11.0F);
            path.j(-0.23F, -0.67F);
            path.d(11.01F, 8.34F, 9.11F, 7.0F, 7.0F, 7.0F);
            path.e(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F);
            path.m(2.24F, 5.0F, 5.0F, 5.0F);
            path.e(2.11F, 0.0F, 4.01F, -1.34F, 4.71F, -3.33F);
            path.j(0.23F, -0.67F);
            path.i(18.0F, 13.0F);
            path.q(4.0F);
            path.b();
            path.k(7.0F, 15.0F);
            path.e(-1.65F, 0.0F, -3.0F, -1.35F, -3.0F, -3.0F);
            path.m(1.35F, -3.0F, 3.0F, -3.0F);
            path.m(3.0F, 1.35F, 3.0F, 3.0F);
            path.m(-1.35F, 3.0F, -3.0F, 3.0F);
            path.b();
            path.k(7.0F, 11.0F);
            path.e(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
            path.m(0.45F, 1.0F, 1.0F, 1.0F);
            path.m(1.0F, -0.45F, 1.0F, -1.0F);
            path.m(-0.45F, -1.0F, -1.0F, -1.0F);
            path.b();
            z2.e_2.a(builder, path.a, 0, fill, 14336);
            outlinedIcon = builder.b();
            // Written back so later readers of t1.j_2.i get this icon instead of building another.
            t1.j_2.i = outlinedIcon;
        }
        INSTANCE = new KeyringTab("keyring", R.string.main_tab_keyring, icon, outlinedIcon);
    }

    /**
     * True for any KeyringTab, including one made through the public constructor with other
     * values.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyringTab)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is constant, so it agrees with equals for every KeyringTab.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return 1893930316;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Keyring";
    }

    public KeyringTab(String route, int titleRes, z2.f_2 icon, z2.f_2 selectedIcon) {
        super(route, titleRes, icon, selectedIcon);
    }
}
