/*
 * Tracking service that additionally accepts individual tracking events as untyped objects.
 */
package com.evdarix.lib.mlkc.dependencies.managers.tracking;

import org.jetbrains.annotations.NotNull;

public interface ITrackingService extends ITrackingManager.Service {

    void onTrackEvent(@NotNull Object trackingEvent);

}
