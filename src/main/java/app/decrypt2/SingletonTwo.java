/*
 * Provides INSTANCE, the single shared object of this KeyParam subclass.
 */
package app.decrypt2;

public final class SingletonTwo extends KeyParam {
    public static final SingletonTwo INSTANCE = new SingletonTwo();
}
