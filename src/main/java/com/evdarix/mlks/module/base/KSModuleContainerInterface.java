/*
 * Lets callers ask a container module which child screen it shows now; null means none.
 */
package com.evdarix.mlks.module.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A module that shows one of several child screens, and names the one it shows.
 */
public interface KSModuleContainerInterface {

    @Nullable
    Fragment getCurrentFragment();
}
