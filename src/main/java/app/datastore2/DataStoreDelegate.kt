/*
 * Lazily builds one store per delegate on the first property read, using double-checked locking
 * over a volatile field. The build takes the application context, runs the migration factory,
 * wraps file storage in a codec and producer, and nests the store in two DelegatingStore layers.
 * Later reads return the cached instance without taking the lock.
 */
package app.datastore2

import android.content.Context
import app.common.DelegatingStore
import app.concurrent.TaskScope
import app.foundation.ContextFileProvider
import app.foundation.MigrationRunner
import app.foundation.WrappedProducer
import app.serialization.PreferencesCodec
import app.storage.FileStorage
import app.store.LocalStore
import app.util.ThemeLabels
import kotlin.reflect.KProperty

class DataStoreDelegate(
    @JvmField val fileName: String,
    @JvmField val produceMigrations: (Context) -> List<*>,
    @JvmField val scope: TaskScope,
) {

    /**
     * Volatile, so a store published inside the lock is visible to threads on the unlocked fast
     * path.
     */
    @Volatile
    @JvmField
    var cachedDataStore: DelegatingStore? = null
    @JvmField
    val lock = Any()

    operator fun getValue(context: Context, property: KProperty<*>): DelegatingStore =
        cachedDataStore ?: synchronized(lock) {
            // Re-checked under the lock, so two threads that both saw null build only one store.
            if (cachedDataStore == null) {
                val applicationContext = context.applicationContext
                val migrations = produceMigrations(applicationContext)
                val fileProvider = ContextFileProvider(applicationContext, 2, this)
                val storage = FileStorage(PreferencesCodec.instance, WrappedProducer(10, fileProvider))
                val handler = ThemeLabels(19)
                val initTasks = listOf(MigrationRunner(migrations, null, 10))
                val store = LocalStore(storage, initTasks, handler, scope)
                cachedDataStore = DelegatingStore(23, DelegatingStore(23, store))
            }
            cachedDataStore!!
        }
}
