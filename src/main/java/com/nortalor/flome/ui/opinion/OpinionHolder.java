/*
 * Holds a single eagerly created instance; the private constructor blocks outside construction.
 */
package com.nortalor.flome.ui.opinion;

public final class OpinionHolder extends NonInstantiable {

    public static final OpinionHolder INSTANCE = new OpinionHolder();

    private OpinionHolder() {
        super();
    }
}
