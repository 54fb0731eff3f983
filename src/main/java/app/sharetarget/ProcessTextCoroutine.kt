/*
 * Suspends while the view model's keyRepository loads keys, returning loadKeys' result.
 */
package app.sharetarget

internal suspend fun processTextCoroutine(viewModel: DecryptViewModel) = viewModel.keyRepository.loadKeys()
