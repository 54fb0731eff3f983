/*
 * Maps a ConstraintController to the simple name of its runtime class.
 */
package app.work

import app.result.ConstraintController

internal object SimpleNameMapper : (ConstraintController) -> String? {
    override fun invoke(it: ConstraintController): String? = it.javaClass.getSimpleName()
}
