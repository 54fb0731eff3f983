/*
 * Provides button content for the key detail screen as a two-argument callback, with kind choosing
 * the layout. Kind 0 passes one click callback and singleActionLabel to w1.m4_2.n. Any other kind
 * opens a layout node, passes three callbacks with the first, second and third labels, and then
 * calls args.p(true). Each callback is a SaveAction on the same state with its own code: 1 for the
 * single button, and 11, 12 and 13 for the three.
 */
package app.pgp.ui

/**
 * state is the only captured value. Every SaveAction built here wraps it, and args.h(state)
 * decides whether those callbacks are rebuilt.
 */
class KeyDetailSections(val state: CryptoViewModel, val kind: Int) : Function2<a2.p_2, Int, Unit> {

    override fun invoke(args: a2.p_2, args2: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of args2 equal 2 and args.B() is true, the branch only
                // calls args.O() and emits no button.
                if ((args2 and 3) == 2 && args.B()) {
                    args.O()
                } else {
                    // A new SaveAction(state, 1) is built and handed to args.e0 only when
                    // args.h(state) is true or args.K() returns the a2.l_2.a marker. Otherwise the
                    // object from args.K() is used as the click callback.
                    args.U(675552449)
                    val stateChanged = args.h(state)
                    var onClick = args.K()
                    if (stateChanged || onClick === a2.l_2.a) {
                        onClick = SaveAction(state, 1)
                        args.e0(onClick)
                    }
                    args.p(false)
                    w1.m4_2.n(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.singleActionLabel,
                        args,
                        805306368,
                        510
                    )
                }
            }
            else -> {
                // Same skip test as kind 0.
                if ((args2 and 3) == 2 && args.B()) {
                    args.O()
                } else {
                    // Layout node that holds the three buttons below.
                    val horizontalAlignment = m2.b_2.p
                    val measurePolicy = f1.t_2.a(f1.j_2.c, horizontalAlignment, args, 48)
                    val keyHash = args.P
                    val locals = args.m()
                    val modifier = m2.a_2.c(args, m2.n_2.a)
                    val factory = k3.j_2.b
                    args.Y()
                    // args.O chooses between args.l(factory) and args.h0() when the node is
                    // entered.
                    if (args.O) {
                        args.l(factory)
                    } else {
                        args.h0()
                    }
                    a2.d_2.W(args, k3.j_2.f, measurePolicy)
                    a2.d_2.W(args, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    // The key hash is passed on only when args.O is set or args.K() differs from
                    // it.
                    if (args.O || args.K() != keyHash) {
                        x1.i0_2.n(keyHash, args, keyHash, setKeyHash)
                    }
                    a2.d_2.W(args, k3.j_2.d, modifier)

                    // Each of the three buttons repeats the kind 0 pattern under its own key
                    // passed to args.U. Each pattern ends with args.p(false), so each button keeps
                    // a separate stored callback.
                    args.U(-1274317599)
                    val firstChanged = args.h(state)
                    var firstClick = args.K()
                    val empty = a2.l_2.a
                    if (firstChanged || firstClick === empty) {
                        firstClick = SaveAction(state, 11)
                        args.e0(firstClick)
                    }
                    args.p(false)
                    w1.m4_2.n(
                        firstClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.firstActionLabel,
                        args,
                        805306368,
                        510
                    )

                    args.U(-1274311358)
                    val secondChanged = args.h(state)
                    var secondClick = args.K()
                    if (secondChanged || secondClick === empty) {
                        secondClick = SaveAction(state, 12)
                        args.e0(secondClick)
                    }
                    args.p(false)
                    w1.m4_2.n(
                        secondClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.secondActionLabel,
                        args,
                        805306368,
                        510
                    )

                    args.U(-1274305039)
                    val thirdChanged = args.h(state)
                    var thirdClick = args.K()
                    if (thirdChanged || thirdClick === empty) {
                        thirdClick = SaveAction(state, 13)
                        args.e0(thirdClick)
                    }
                    args.p(false)
                    w1.m4_2.n(
                        thirdClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposableSingletons.thirdActionLabel,
                        args,
                        805306368,
                        510
                    )
                    // Called once after the third button, paired with args.Y() before the node was
                    // entered.
                    args.p(true)
                }
            }
        }
    }
}
