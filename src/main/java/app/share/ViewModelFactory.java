package app.share;

import app.keys3.KeyManager;

public final class ViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final KeyManager service;

    public ViewModelFactory(KeyManager service) {
        this.service = service;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(kotlin.reflect.KClass modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return new ShareTargetViewModel(this.service);
    }
}
