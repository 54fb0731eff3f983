/*
 * Provides INSTANCE, the single shared object of this KeyParam subclass.
 */
package app.decrypt2;

public final class SingletonThree extends KeyParam {
    public static final SingletonThree INSTANCE = new SingletonThree();
}
