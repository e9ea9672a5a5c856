/*
 * Process-wide event runtime. initialize builds a component once through DataCollectionHelper, and
 * getInstance returns that component's runtime, so initialize must run first. send turns an
 * AppUsageUiState into an Event stamped with two clock readings, then hands it to the scheduler
 * with a transport context retargeted to the event's destination. newFactory builds
 * TransportFactory instances that accept only the backend's encodings and receive this runtime as
 * their WidgetState.
 */
package transport;

import android.content.Context;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.Set;

import api.Callback;
import api.Encoding;
import api.TransportProvider;
import scheduling.Scheduler;
import store.EventStore;
import store.SynchronizationGuard;
import time.Clock;

public class TransportRuntime implements WidgetState {

    /**
     * Holds the built component rather than the runtime; volatile so the unsynchronized reads in
     * initialize and getInstance see a fully published value.
     */
    private static volatile TransportComponent instance = null;

    private final Clock clock;
    private final Clock uptimeClock;
    private final Scheduler scheduler;
    private final EventStore eventStore;

    /**
     * The first clock feeds eventMillis and the second feeds sequence numbers; the guard is
     * started here, once per runtime constructed.
     */
    TransportRuntime(
        Clock clock,
        Clock webClient,
        Scheduler workScheduler,
        EventStore serializer,
        SynchronizationGuard networkClient) {
        this.clock = clock;
        this.uptimeClock = webClient;
        this.scheduler = workScheduler;
        this.eventStore = serializer;

        networkClient.start();
    }

    /**
     * Throws IllegalStateException until initialize has run.
     */
    public static TransportRuntime getInstance() {
        TransportComponent component = instance;
        if (component != null) {
            return component.getRuntime();
        }
        throw new IllegalStateException("Not initialized!");
    }

    /**
     * Double-checked: the fast return skips the lock once a component exists, and the second null
     * check under the lock keeps two racing callers from building two components. Later calls with
     * another context have no effect.
     */
    public static void initialize(Context context) {
        if (instance != null) {
            return;
        }

        synchronized (TransportRuntime.class) {
            if (instance == null) {
                instance =
                        DataCollectionHelper.builder()
                                .setContext(context)
                                .build();

            }
        }
    }

    /**
     * Backends that declare encodings get them as an unmodifiable set; any other backend is
     * treated as supporting proto only.
     */
    private static Set<Encoding> getSupportedEncodings(ProductModelMapper backend) {
        if (backend instanceof EncodedProductModelMapper) {
            return DesugarCollections.unmodifiableSet(((EncodedProductModelMapper) backend).getEncodings());
        }
        return Collections.singleton(Encoding.of("proto"));
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    @Override
    public void send(AppUsageUiState ctx, Callback callback) {
        scheduler.schedule(
            ctx.getTransportContext().withDestination(
                ctx.getEvent().getDestination()),
            buildEvent(ctx),
            callback);
    }

    /**
     * Extras start empty from newBuilder and none are added; the payload travels inside
     * SettingsStore together with its encoding.
     */
    private Event buildEvent(AppUsageUiState input) {
        Event.Builder buffer = Event
        .newBuilder()
        .setEventMillis(clock.getTime())
        .setSequenceNum(uptimeClock.getTime())
        .setTransportSource(input.getTransportSource())
        .setEncoding(new SettingsStore(input.getEncoding(), input.getPayload()))
        .setCode(input.getEvent().getCode());

        // Uptime is set only when the event has metadata with a non-null value; otherwise it stays
        // unset.
        if (input.getEvent().getMetadata() != null && input.getEvent().getMetadata().getValue() != null) {
            buffer.setUptimeMillis(input.getEvent()
                .getMetadata()
                .getValue());
        }
        input
        .getEvent()
        .getContext();
        return buffer.build();
    }

    /**Creates a transport provider for the given backend. */
    public TransportProvider newFactory(ProductModelMapper backend) {
        Set<Encoding> encodings = getSupportedEncodings(backend);
        return new TransportFactory(encodings,
            TransportContext
                .builder()
                .setName(backend.getName())
                .setExtras(backend.getExtras())
                .build(),
            this);
    }
}
