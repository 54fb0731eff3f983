/*
 * A lifecycle observer whose behavior is chosen by the onEvent code fixed at construction. Code 0
 * acts at ON_CREATE. It removes itself and reads the class names saved under the Restarter key. It
 * instantiates each one through its no-argument constructor. It then attaches saved-state handles
 * to the stored view models and schedules another run on the next recreation. Code 1 gives a
 * BaseActivity a view model store, either the one from its last non-configuration instance or a
 * new one, and then unregisters.
 */
package savedstate

import activity.compat.BaseActivity
import activity.NonConfigurationHolder
import androidx.lifecycle.LegacySavedStateHandleController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import ui.ExchangeSection

class SavedStateObserver(
    val owner: SavedStateRegistryOwner,
    val onEvent: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (onEvent) {
            // Recreate the components saved for restoring
            0 -> {
                // This mode must first be notified with ON_CREATE; any other event throws
                // AssertionError.
                if (event != Lifecycle.Event.ON_CREATE) {
                    throw AssertionError("Next event must be ON_CREATE")
                }
                // The observer removes itself before doing any work, so the restore runs at most
                // once per registration, even if a later step throws.
                source.lifecycle.removeObserver(this)
                val bundle = owner.savedStateRegistry
                    .getRestoredState("androidx.savedstate.Restarter")
                // A null bundle means nothing was saved under the Restarter key, so no class is
                // recreated.
                if (bundle != null) {
                    val classesToRestore = bundle.getStringArrayList("classes_to_restore")
                        ?: throw IllegalStateException(
                            "Bundle with restored state for the component " +
                                "\"androidx.savedstate.Restarter\" must contain list of strings " +
                                "by the key \"classes_to_restore\""
                        )
                    for (className in classesToRestore) {
                        // Each class is loaded without initialization by this class's loader, and
                        // asSubclass requires it to extend AutoRecreated; only a missing class is
                        // rethrown here as RuntimeException.
                        val clazz = try {
                            Class.forName(
                                className,
                                false,
                                SavedStateObserver::class.java.classLoader
                            ).asSubclass(AutoRecreated::class.java)
                        } catch (e: ClassNotFoundException) {
                            throw RuntimeException(
                                "Class $className wasn't found",
                                e
                            )
                        }
                        val constructor = try {
                            clazz.getDeclaredConstructor()
                        } catch (e: NoSuchMethodException) {
                            throw IllegalStateException(
                                "Class ${clazz.simpleName} must have " +
                                    "default constructor in order to be automatically " +
                                    "recreated",
                                e
                            )
                        }
                        // Setting the constructor accessible lets a non-public no-argument
                        // constructor be invoked.
                        constructor.isAccessible = true
                        try {
                            // Only the construction matters here; the new instance is not kept,
                            // and any failure is wrapped in a RuntimeException naming the class.
                            constructor.newInstance()
                        } catch (e: Exception) {
                            throw RuntimeException(
                                "Failed to instantiate " +
                                    className,
                                e
                            )
                        }
                        val viewModelStoreOwner = owner
                        // The owner must also be a ViewModelStoreOwner, or check throws
                        // IllegalStateException with this message.
                        check(viewModelStoreOwner is ViewModelStoreOwner) {
                            "Internal error: OnRecreation should be registered only on " +
                                "components that implement ViewModelStoreOwner"
                        }
                        val store = viewModelStoreOwner.viewModelStore
                        val registry = owner.savedStateRegistry
                        // Each stored view model gets its saved-state handle attached to the
                        // current registry and lifecycle; store[key]!! expects each key returned
                        // by keys() to be present.
                        for (key in store.keys()) {
                            LegacySavedStateHandleController.attachHandleIfNeeded(
                                store[key]!!,
                                registry,
                                owner.lifecycle
                            )
                        }
                        // Another run is scheduled for the next recreation only when the store
                        // holds at least one view model.
                        if (store.keys().isNotEmpty()) {
                            registry.runOnNextRecreation()
                        }
                    }
                }
            }
            // Take over the view model store kept across configuration changes
            1 -> {
                val componentActivity = owner as BaseActivity
                // An existing store is kept. Otherwise the store carried in the last
                // non-configuration instance is used, and a new empty ViewModelStore is created
                // only when neither exists.
                if (componentActivity.viewModelStore == null) {
                    val nc = componentActivity
                        .lastNonConfigurationInstance as NonConfigurationHolder?
                    if (nc != null) {
                        componentActivity.viewModelStore = nc.viewModelStore
                    }
                    if (componentActivity.viewModelStore == null) {
                        componentActivity.viewModelStore = ViewModelStore()
                    }
                }
                // The observer is removed through the activity's lifecycleRegistry, so this branch
                // runs only on the first event it receives.
                componentActivity.lifecycleRegistry.removeObserver(this)
            }
            else -> if (event == Lifecycle.Event.ON_STOP) {
                owner as ExchangeSection
            }
        }
    }
}
