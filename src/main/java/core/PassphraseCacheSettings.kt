package core

import app.cards.ui.ComposeScreens

/** The passphrase cache setting the prompts show: seconds, -1 kept until cleared, -2 until locked. */
object PassphraseCacheSettings {
    fun timeout(): Int = ComposeScreens.sessionCacheDuration
}
