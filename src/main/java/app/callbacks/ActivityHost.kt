package app.callbacks

/**
 * The provider activities' base: androidx.activity's ComponentActivity (LifecycleCallbackObserver
 * in this package is a decompiled piece of its internals).
 */
typealias ActivityHost = androidx.activity.ComponentActivity
