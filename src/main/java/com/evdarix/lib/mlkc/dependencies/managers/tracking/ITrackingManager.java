/*
 * Declares a registry of tracking services, together with the application and activity lifecycle
 * callbacks, consent changes and push events the manager receives. The Service sub-interface
 * carries the same lifecycle and consent callbacks, so a manager can pass each one on to every
 * registered service. Push handling and single-event handling sit in the IPushService and
 * ITrackingService extensions.
 */
package com.evdarix.lib.mlkc.dependencies.managers.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evdarix.lib.mlkc.model.consents.ConsentsType;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ITrackingManager {

    void addService(@NotNull Service service);

    void removeService(@NotNull Service service);

    @NotNull
    List<Service> getServices();

    void init(@NotNull Application application);

    void onConsentsChanged(@NotNull ConsentsType consentsType, boolean newStatus);

    /**
     * Only the manager's onCreate receives the tracking-event Observable; Service.onCreate takes
     * just the activity, and ITrackingService exposes onTrackEvent for single events.
     */
    void onCreate(@NotNull Activity activity, @NotNull Observable<Object> trackingEventObservable);

    void onStart(@NotNull Activity activity);

    void onNewIntent(@NotNull Activity activity, @NotNull Intent intent);

    void onResume(@NotNull Activity activity);

    void onPause(@NotNull Activity activity);

    void onStop(@NotNull Activity activity);

    void onDestroy(@NotNull Activity activity);

    boolean onMessageReceived(@NotNull Object message);

    void onNewToken(@NotNull String token);

    interface Service {

        void init(@NotNull Application application);

        void onConsentsChanged(@NotNull ConsentsType consentsType, boolean newStatus);

        void onCreate(@NotNull Activity activity);

        void onStart(@NotNull Activity activity);

        void onNewIntent(@NotNull Activity activity, @NotNull Intent intent);

        void onResume(@NotNull Activity activity);

        void onPause(@NotNull Activity activity);

        void onStop(@NotNull Activity activity);

        void onDestroy(@NotNull Activity activity);

    }
}
