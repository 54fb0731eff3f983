package app.sharetarget;

/**
 * A signing key unlocked for the share target (ShareTargetViewModel.unlockSigningKey): a composite
 * key's unlocked material ({@link CompositeKeyState}) or a classical secret key ring
 * ({@link SecretKeyRingState}).
 */
public abstract sealed class KeyUpdatedResult permits CompositeKeyState, SecretKeyRingState {
}
