package app.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import contacts.ContactSource
import app.contacts.ContactsViewModel
import app.decrypt2.DecryptViewModel
import app.exchange.ExchangeViewModel
import app.guard.KeyServerClient
import app.keydetail.KeyGenViewModel
import app.keyring.KeyStore2
import app.settings.SettingsViewModel
import com.zaldavia.android.ZaldaViaApp
import kotlin.reflect.KClass

/**
 * Builds the main screen's view models over the app's repositories (ZaldaViaApp): the keyring,
 * encrypt/decrypt, exchange, settings and contacts view models (MainContent's keyserver view model
 * is the contacts one: app/keyring/ui/KeyserverViewModel.kt is its shorter copy).
 */
class AppViewModelFactory(
    private val prefs: SharedPreferences,
    private val keyStore: KeyStore2,
    private val contacts: ContactSource,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val repository = ZaldaViaApp.instance.keyRepository
        val vm: ViewModel = when (modelClass) {
            KeyGenViewModel::class -> KeyGenViewModel(repository)
            DecryptViewModel::class -> DecryptViewModel(repository)
            ExchangeViewModel::class -> ExchangeViewModel(repository, KeyServerClient)
            SettingsViewModel::class -> SettingsViewModel(keyStore, prefs)
            ContactsViewModel::class -> ContactsViewModel(prefs, contacts, repository)
            else -> throw IllegalArgumentException("Unknown view model $modelClass")
        }
        return vm as T
    }
}
