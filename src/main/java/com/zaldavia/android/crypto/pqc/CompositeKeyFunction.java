/*
 * Adapts the stored suite list into a one-argument function: each call casts its argument to
 * Integer and resolves it through CompositeKeyFacade.lookup against that list.
 */
package com.zaldavia.android.crypto.pqc;

import functional.Function1;

import java.util.List;

public final class CompositeKeyFunction implements Function1 {
    public final List suites;

    public CompositeKeyFunction(List suites) {
        this.suites = suites;
    }

    @Override
    public final Object invoke(Object value) {
        return CompositeKeyFacade.lookup((Integer) value, this.suites);
    }
}
