/*
 * Suspend function object that, for id 0, loads every key from the app's key store and returns an
 * empty list on any failure; for any other id it casts the receiver and returns the result of a
 * chain of calls on it.
 */
package app.pgp.ui

import app.ui.util.AppHelpers

class LoadKeysCoroutine(private val id: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? {
        return when (id) {
            // Any failure while loading yields an empty list
            0 -> runCatching { AppHelpers.getInstance().keyStore.value.getAllKeys() }.getOrElse { emptyList() }
            else -> t1.j_2.B((receiver as da.c_2).c()).e()
        }
    }
}
