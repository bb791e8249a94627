/*
 * Empty interfaces that give every view, presenter and navigator a common supertype; they declare
 * no methods.
 */
package com.evdarix.mlks.module.abstracts;

/**
 * Roots of the MVP contracts: each module's contract extends these.
 */
public interface BaseContract {

    interface View {
    }

    interface Presenter {
    }

    interface Navigation {
    }
}
