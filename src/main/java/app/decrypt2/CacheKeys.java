/*
 * Holds six shared CachedAction constants, one for each ExchangeSection value from FIRST to SIXTH,
 * each built with a false flag and its own fixed integer.
 */
package app.decrypt2;

import lambdas.CachedAction;

public abstract class CacheKeys {
    /**
     * The six integers are all distinct, one per section.
     */
    public static final CachedAction firstSection = new CachedAction(ExchangeSection.FIRST, false, 1695800707);
    public static final CachedAction secondSection = new CachedAction(ExchangeSection.SECOND, false, 1804779841);
    public static final CachedAction thirdSection = new CachedAction(ExchangeSection.THIRD, false, 347498057);
    public static final CachedAction fourthSection = new CachedAction(ExchangeSection.FOURTH, false, 1472576818);
    public static final CachedAction fifthSection = new CachedAction(ExchangeSection.FIFTH, false, 1229483685);
    public static final CachedAction sixthSection = new CachedAction(ExchangeSection.SIXTH, false, 765631374);
}
