/*
 * Tracking service that also takes incoming push messages, reporting a boolean for each, and new
 * push tokens.
 */
package com.evdarix.lib.mlkc.dependencies.managers.tracking;

import org.jetbrains.annotations.NotNull;

public interface IPushService extends ITrackingManager.Service {

    boolean onMessageReceived(@NotNull Object message);

    void onNewToken(@NotNull String token);
}
