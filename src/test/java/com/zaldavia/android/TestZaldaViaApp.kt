package com.zaldavia.android

import app.flow.ContactLookup
import app.keyring.DorlelorStore
import app.keyring.KeyStore2
import app.keyserver.KeyServerRepository
import kotlinx.coroutines.cancel

/**
 * The application Robolectric builds for each test (found by its name, "Test" + ZaldaViaApp).
 * On a device every start is a fresh process; here one JVM runs test after test, so the
 * process-wide singletons ZaldaViaApp reuses (key store, contacts, armor settings, keyservers) and the last
 * app's coroutines are dropped first, as a new process would find them.
 */
class TestZaldaViaApp : ZaldaViaApp() {
    override fun onCreate() {
        runCatching { instance.scope.cancel() }
        KeyStore2.instance = null
        ContactLookup.instance = null
        DorlelorStore.instance = null
        KeyServerRepository.instance = null
        super.onCreate()
    }
}
