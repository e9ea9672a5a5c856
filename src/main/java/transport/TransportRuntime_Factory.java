/*
 * Dependency-injection factory for TransportRuntime that keeps one provider per constructor
 * argument. On each get, it asks every provider for a value in declaration order and builds a new
 * runtime, whose constructor calls start on the guard it receives. create only wraps providers,
 * while newInstance builds directly from ready values.
 */
package transport;

import di.Factory;
import inject.Provider;
import scheduling.Scheduler;
import store.EventStore;
import store.SynchronizationGuard;
import time.Clock;

public final class TransportRuntime_Factory implements Factory<TransportRuntime> {
    private final Provider<Clock> clock;
    private final Provider<Clock> uptimeClock;
    private final Provider<Scheduler> scheduler;
    private final Provider<EventStore> eventStore;
    private final Provider<SynchronizationGuard> guard;

    public TransportRuntime_Factory(
        Provider<Clock> clock,
        Provider<Clock> uptimeClock,
        Provider<Scheduler> scheduler,
        Provider<EventStore> eventStore,
        Provider<SynchronizationGuard> guard
    ) {
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    public static TransportRuntime_Factory create(
        Provider<Clock> clock,
        Provider<Clock> uptimeClock,
        Provider<Scheduler> scheduler,
        Provider<EventStore> eventStore,
        Provider<SynchronizationGuard> guard
    ) {
        return new TransportRuntime_Factory(clock, uptimeClock, scheduler, eventStore, guard);
    }

    public static TransportRuntime newInstance(Clock clock, Clock uptimeClock, Scheduler scheduler, EventStore eventStore, SynchronizationGuard guard) {
        return new TransportRuntime(clock, uptimeClock, scheduler, eventStore, guard);
    }

    @Override
    public TransportRuntime get() {
        Clock clock = this.clock.get();
        Clock uptimeClock = this.uptimeClock.get();
        Scheduler scheduler = this.scheduler.get();
        EventStore eventStore = this.eventStore.get();
        SynchronizationGuard guard = this.guard.get();
        return newInstance(clock, uptimeClock, scheduler, eventStore, guard);
    }
}
