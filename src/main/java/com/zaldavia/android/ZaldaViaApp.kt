/*
 * The Application class builds the process-wide database, key store and repositories when the
 * process starts, and publishes itself through the companion instance so other code can reach
 * them. A panic-wipe marker file is handled first. The `:remote_api` process then clears its hold
 * files, registers two receivers and returns early. The main process goes on to delete scratch
 * files, create notification channels, start background coroutines on the shared IO scope and
 * resolve the UI language. Every lateinit field must be read only after onCreate has assigned it.
 */
package com.zaldavia.android

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.room.Room
import app.dorlelor.camera.ObjectHolder
import com.zaldavia.android.data.PGPDatabase
import com.zaldavia.android.provider.PassphraseHoldService
import compat.ReceiverCompat
import contacts.ContactSource
import app.guard.ComposeDefaults
import app.obleza.ExpiringCache
import hold.KeyDetailsStrings
import storage.DatabaseOpenFactory
import keyids.CachedKeyIds
import keyindex.KeyIdIndex
import app.keyring.DorlelorStore
import app.keyring.KeyServerCheckStore
import app.keyring2.RecipientGroupRepository
import app.keyring.KeyStore2
import app.keyring.StateTable
import app.keyring3.KeyRepository
import language.LocaleSettings
import language.PreferenceEntry
import notifications.Notifications
import pairing.BatchItem
import passphrase.cache.PassphraseCache
import app.prefs.SharedPrefsProvider
import app.obleza.ScreenState
import app.settings.DefaultStateHolder
import signing.SignRequestRouter
import app.screens.PeriodicSyncCoroutine
import app.screens.SharingTabs
import app.sshkeys.SshKeyStore
import app.network.OfflineMode
import app.update.UpdateChecker
import java.io.File
import java.security.Security
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The lateinit fields below are assigned in onCreate, and reading any of them earlier throws
 * UninitializedPropertyAccessException.
 */
open class ZaldaViaApp : Application() {

    lateinit var database: PGPDatabase

    lateinit var secureKeyStore: KeyStore2

    lateinit var keyRepository: KeyRepository

    lateinit var dorlelorRepository: ObjectHolder

    lateinit var preferencesStore: ContactSource

    /**
     * Tasks submitted here run on one thread, one at a time, in the order they were submitted.
     */
    val executor = Executors.newSingleThreadExecutor()

    /**
     * The default synchronized lazy builds SshKeyStore on the first read of component and gives
     * every later caller that same object.
     */
    private val componentLazy = lazy {
        SshKeyStore(this)
    }
    /**
     * Callers read groupRepository.value, and that read calls database, so it must come after
     * onCreate has built the database.
     */
    val groupRepository = lazy {
        RecipientGroupRepository(database.recipientGroupDao())
    }
    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling its siblings, such as the
     * long-running sync loops started below.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val component: SshKeyStore get() = componentLazy.value

    /**
     * Returns true when running in the `:remote_api` process.
     */
    val isRemoteApiProcess: Boolean
        get() {
            // This getter runs again on every access. On API 28+ it asks the platform for the
            // process name. Older versions read /proc/self/cmdline, whose first NUL-terminated
            // field is the name, and an empty or unreadable file yields null, which compares as
            // false.
            val pn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getProcessName()
            } else {
                try {
                    File("/proc/self/cmdline").readText(Charsets.UTF_8).substringBefore('\u0000').trim()
                        .takeIf { it.isNotEmpty() }
                } catch (e: Exception) {
                    null
                }
            }
            return pn == "$packageName:remote_api"
        }

    override fun onCreate() {
        super.onCreate()
        SharedPrefsProvider.app = DatabaseOpenFactory(applicationContext)

        // Replace the registered BC provider with the bundled Bouncy Castle
        Security.removeProvider("BC")
        // insertProviderAt does nothing while a provider named BC is still installed, so removing
        // it first lets the bundled one take position 1, the first choice for lookups.
        Security.insertProviderAt(org.bouncycastle.jce.provider.BouncyCastleProvider(), 1)

        // No destructive fallback is configured, so every schema step up to version 14 needs a
        // migration here. Multi-instance invalidation lets observers in each process see writes
        // made by the other process to the same file.
        database = Room.databaseBuilder(
            applicationContext,
            PGPDatabase::class.java,
            "zaldavia.db"
        )
            .addMigrations(
                StateTable.MIGRATION_1_2, StateTable.MIGRATION_2_3, StateTable.MIGRATION_3_4, StateTable.MIGRATION_4_5,
                StateTable.MIGRATION_5_6, StateTable.MIGRATION_6_7, StateTable.MIGRATION_7_8, StateTable.MIGRATION_8_9,
                StateTable.MIGRATION_9_10, StateTable.MIGRATION_10_11, StateTable.MIGRATION_11_12,
                StateTable.MIGRATION_12_13, StateTable.MIGRATION_13_14
            )
            .enableMultiInstanceInvalidation()
            .build()

        // Double-checked locking on the KeyStore2 companion reuses any instance already created in
        // this process, so only one is ever built.
        secureKeyStore = KeyStore2.instance ?: synchronized(KeyStore2) {
            KeyStore2.instance ?: KeyStore2(applicationContext.applicationContext).also { KeyStore2.instance = it }
        }
        // The lambda gives PassphraseCache this application each time it asks for a context.
        PassphraseCache.contextProvider = { this }
        keyRepository = KeyRepository(
            dao = database.keyDao(),
            keyStore = secureKeyStore,
            fallbackKeyDao = database.fallbackKeyDao(),
            signingDefaultsDao = database.signingDefaultsDao(),
            recipientGroupDao = database.recipientGroupDao()
        )
        dorlelorRepository = ObjectHolder(
            database.dorlelorPeerDao(),
            cachedKeyLookup = CachedKeyIds(KeyIdIndex, keyRepository)
        )
        preferencesStore = ContactSource.instance ?: synchronized(ContactSource) {
            ContactSource.instance ?: ContactSource(applicationContext.applicationContext).also { ContactSource.instance = it }
        }
        // instance is set before the wipe handling and the remaining setup, so code they call can
        // already use ZaldaViaApp.instance.
        instance = this

        // Handle a pending panic wipe: the :remote_api process only clears in-memory
        // state, the main process prunes data, resets app locales and removes the marker.
        run {
            val app = applicationContext
            val marker = File(app.applicationContext.filesDir, "wipe_pending")
            // The remote process clears only in-memory state and leaves the marker in place, so
            // the main process still prunes settings on its next start. Each step runs inside
            // runCatching, so one failure does not skip the others.
            if (marker.exists()) {
                if (isRemoteApiProcess) {
                    val context = app.applicationContext
                    runCatching { ExpiringCache.clear() }
                    runCatching { PassphraseCache.clearAll() }
                    runCatching {
                        SignRequestRouter.pendingRequest = null
                        SignRequestRouter.pendingSince = 0L
                    }
                    runCatching { PassphraseHoldService.stop(context) }
                } else {
                    // runBlocking makes onCreate wait until pruning finishes. If pruning throws,
                    // the exception leaves onCreate before marker.delete runs, so the marker stays
                    // for the next start.
                    runBlocking(Dispatchers.IO) {
                        PanicWipe.pruneSettings(app)
                    }
                    runCatching {
                        // An empty application locale list means the app follows the system, so it
                        // is reset only when it is not already empty.
                        if (!AppCompatDelegate.getApplicationLocales().isEmpty) {
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
                        }
                    }
                    runCatching {
                        marker.delete()
                    }
                }
            }
        }

        // Returning here means none of the main-process setup below runs in `:remote_api`.
        if (isRemoteApiProcess) {
            // Clear held passphrase files for a fresh process
            runCatching {
                val cacheRoot = File(cacheDir, "provider_hold")
                // listFiles returns null when the directory is missing, and the safe call then
                // skips the loop.
                cacheRoot.listFiles()?.forEach { it.delete() }
            }
            ReceiverCompat.register(this, KeyDetailsStrings(0), IntentFilter("com.zaldavia.android.provider.action.CLEAR_PASSPHRASE_CACHE"))
            ReceiverCompat.register(this, KeyDetailsStrings(1), IntentFilter(Intent.ACTION_SCREEN_OFF))
            return
        }

        // Clear scratch files from the cache dir on startup
        runCatching {
            // deleteRecursively removes the scratch directory itself as well as its contents.
            File(applicationContext.cacheDir, "scratch").takeIf { it.exists() }?.deleteRecursively()
        }

        ScreenState.start(applicationContext)

        // Start auto-sync coroutine
        val dorlelorStore = KeyServerCheckStore.getInstance(this)
        scope.launch { dorlelorStore.loadArmorSettings() }

        // Create notification channel for key expiration
        createExpirationNotificationChannel()

        // Create notification channel for updates
        val updateChannel = NotificationChannel(
            "zaldavia_updates",
            applicationContext.getString(R.string.update_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = applicationContext.getString(R.string.update_channel_description)
        }
        // Creating a channel whose id already exists only updates its name and description, so
        // repeating this on every start is harmless.
        applicationContext.getSystemService(NotificationManager::class.java)?.createNotificationChannel(updateChannel)

        // Register screen-off receiver
        ReceiverCompat.register(this, KeyDetailsStrings(1), IntentFilter(Intent.ACTION_SCREEN_OFF))

        scope.launch {
            PeriodicSyncCoroutine(0, this@ZaldaViaApp).run()
        }

        scope.launch {
            PeriodicSyncCoroutine(1, this@ZaldaViaApp).run()
        }

        Notifications.init(applicationContext)

        // Initialize global hidden tabs state
        val prefs = applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // When hidden_tabs has never been saved, parseSharingTabs receives null.
        DefaultStateHolder.state.value = SharingTabs.parseSharingTabs(prefs.getString("hidden_tabs", null))

        // Initialize global compose settings
        ComposeDefaults.composeSettings.value = ComposeDefaults.load()

        // Apply the language from the app locales, or match the device locale, falling back to English
        val langPrefs = applicationContext.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        run {
            val appLocales = AppCompatDelegate.getApplicationLocales()
            // The first application locale with a tag wins, and an empty list gives null, which
            // leads to the device-locale branch.
            val rawLang = (0 until appLocales.size()).asSequence()
                .mapNotNull { appLocales[it]?.toLanguageTag() }
                .firstOrNull()
            if (rawLang == null) {
                // No app locale set: match device locale to a known language, fall back to English
                val deviceLocales = applicationContext.resources.configuration.locales
                var matched: PreferenceEntry? = null
                // Device locales are tried in the user's order. If the first is not recognised but
                // the second is, the second is used, and when none match the language is EN.
                for (i in 0 until deviceLocales.size()) {
                    val loc = deviceLocales[i]
                    val lang = PreferenceEntry.parseLocale(loc.toLanguageTag())
                    if (lang != null) {
                        matched = lang
                        break
                    }
                }
                LocaleSettings.language.value = (matched ?: PreferenceEntry.EN).code
            } else {
                // An application locale that parseLocale does not recognise falls back to EN.
                val langSetting = PreferenceEntry.parseLocale(rawLang) ?: PreferenceEntry.EN
                LocaleSettings.language.value = langSetting.code
            }
        }

        // Start key expiration reminders if enabled
        if (langPrefs.getBoolean("key_expiration_reminders", false)) {
            scope.launch {
                PeriodicSyncCoroutine(2, this@ZaldaViaApp).run()
            }
        }

        // The onboarding's update switch: online, and not installed by a store that updates the app,
        // a start looks for a newer release and tells of it on the update channel.
        if (langPrefs.getBoolean("update_check_enabled", false) && !OfflineMode.isEnabled() &&
            UpdateChecker.isUpdateCheckAvailable(this)
        ) {
            // The update check starts only when all three conditions hold: the preference is on,
            // offline mode is off, and UpdateChecker reports that a check is available.
            scope.launch { UpdateChecker.notifyIfNewer(this@ZaldaViaApp) }
        }

        scope.launch {
            PreferenceWatcher(this@ZaldaViaApp, langPrefs).start()
        }

        try {
            // Any exception from initialisation is swallowed, so the app still finishes starting.
            BatchItem.initialize(applicationContext)
        } catch (_: Exception) {
        }
    }

    private fun createExpirationNotificationChannel() {
        val name = applicationContext.getString(R.string.key_expiration_channel_name)
        val descriptionText = applicationContext.getString(R.string.key_expiration_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // The same channel id, zaldavia_key_expiration, is needed wherever expiration
        // notifications are posted.
        val channel = NotificationChannel("zaldavia_key_expiration", name, importance).apply {
            description = descriptionText
            enableLights(true)
            enableVibration(true)
        }
        val notificationManager: NotificationManager? =
            applicationContext.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Each accessor returns the same object that onCreate assigned to instance, and reading any of
     * them before onCreate throws.
     */
    companion object {
        lateinit var instance: ZaldaViaApp

        /** The application as a Context (callers read ZaldaViaApp.appContext). */
        val appContext: Context get() = instance
        /** The app's shared services (its key repository, ...): the running application. */
        @JvmStatic
        fun getAppHelpers(): ZaldaViaApp = instance

        /** The application (Java-style callers read ZaldaViaApp.getInstance()). */
        @JvmName("instanceOf") fun getInstance(): ZaldaViaApp = instance
    }
}
