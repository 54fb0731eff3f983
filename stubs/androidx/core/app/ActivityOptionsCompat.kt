package androidx.core.app

/** Stand-in for androidx.core.app.ActivityOptionsCompat: the options a launcher may start an activity with. */
open class ActivityOptionsCompat protected constructor()
