/*
 * Wraps ViewParent.getParent as a one-argument callable; INSTANCE is the single shared instance.
 */
package ui.view

import android.view.ViewParent

/** Function reference to [ViewParent.getParent]. */
class GetParentReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.h_2(arity, owner, name, signature, flags), hb.c_2<Any?, Any?> {
    /**
     * An argument that is not a ViewParent, or null, makes the cast throw.
     */
    override fun invoke(view: Any?): Any? = (view as ViewParent).parent

    companion object {
        /**
         * Built with arity 1, the ViewParent owner and getParent's JVM signature, matching the
         * one-argument invoke.
         */
        @JvmField
        val INSTANCE = GetParentReference(1, ViewParent::class.java, "getParent", "getParent()Landroid/view/ViewParent;", 0)
    }
}
