/*
 * Enables, disables or removes a key server in the repository by its id, then hands the counter to
 * KeyUiHelpers.incrementCounter once the suspending repository call returns.
 */
package app.applock

import androidx.compose.runtime.MutableIntState
import app.keyserver.KeyServer
import app.keyserver.KeyServerRepository
import app.pairing2.KeyUiHelpers

suspend fun enableKeyServer(repo: KeyServerRepository, server: KeyServer, counter: MutableIntState) {
    // The flag passed to moveServer is true here and false in disableKeyServer.
    repo.moveServer(server.id, true)
    KeyUiHelpers.incrementCounter(counter)
}

suspend fun disableKeyServer(repo: KeyServerRepository, server: KeyServer, counter: MutableIntState) {
    repo.moveServer(server.id, false)
    KeyUiHelpers.incrementCounter(counter)
}

suspend fun removeKeyServer(repo: KeyServerRepository, server: KeyServer, counter: MutableIntState) {
    repo.removeServer(server.id)
    KeyUiHelpers.incrementCounter(counter)
}
