/*
 * Provides INSTANCE, the single shared object of this KeyParam subclass.
 */
package app.decrypt2;

public final class SingletonOne extends KeyParam {
    public static final SingletonOne INSTANCE = new SingletonOne();
}
