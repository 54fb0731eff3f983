/*
 * ViewModelProvider factory that builds a view model around the captured KeyRepository: variant 0
 * yields ComposeViewModel, and any other variant yields ShareTargetViewModel. The requested class
 * and creation extras are ignored, so the factory's variant must match the class being asked for.
 */
package app.sharetarget;

import app.keyring3.KeyRepository;

public final class ShareViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
	public final int variant;
	public final KeyRepository dependencies;

	public ShareViewModelFactory(KeyRepository keyRepository, int i) {
		this.variant = i;
		this.dependencies = keyRepository;
	}

	@Override
	public final androidx.lifecycle.ViewModel create(kotlin.reflect.KClass cls, androidx.lifecycle.viewmodel.CreationExtras extras) {
		switch (this.variant) {
			case 0: {
				final KeyRepository dependencies = this.dependencies;
				return new ComposeViewModel(dependencies);
			}
			default: {
				final KeyRepository dependencies2 = this.dependencies;
				return new ShareTargetViewModel(dependencies2);
			}
		}
	}
}
