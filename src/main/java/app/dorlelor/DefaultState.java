/*
 * Provides one shared KeyParam instance that adds no fields or behaviour.
 */
package app.dorlelor;

public final class DefaultState extends KeyParam {

    public static final DefaultState INSTANCE = new DefaultState();
}
