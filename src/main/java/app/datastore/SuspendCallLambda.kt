/*
 * Kind 0 invokes the DataStoreEditor target and returns its result; any other kind returns Unit
 * after the call.
 */
package app.datastore

import kotlin.Unit

class SuspendCallLambda(private val target: Any, private val kind: Int) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? =
        if (kind == 0) (target as DataStoreEditor).invoke()
        else {
            (target as io.ktor.utils.io.jvm.javaio.b_2).a()
            Unit
        }
}
