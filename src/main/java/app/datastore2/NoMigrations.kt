/*
 * Supplies no migrations: returns an empty list whatever context it receives.
 */
package app.datastore2

import android.content.Context

object NoMigrations : (Context) -> List<Any?> {

    override fun invoke(context: Context): List<Any?> = emptyList()
}
