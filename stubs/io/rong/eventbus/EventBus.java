// Stand-in for the RongCloud IM kit 2.x (io.rong.eventbus): the kit's own event bus, apart from the app's.
// The kit posts its changes on it (RongIM) and its views listen there; it hands on to an own instance of
// greenrobot's EventBus, so subscribers use org.greenrobot.eventbus.Subscribe.
package io.rong.eventbus;

public class EventBus {
    private static EventBus defaultBus = new EventBus();
    private final org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.builder()
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static synchronized EventBus getDefault() {
        return defaultBus;
    }

    /** A new bus for a newly started IM (RongIM.init): the subscribers of the earlier one no longer hear. */
    public static synchronized void restart() {
        defaultBus = new EventBus();
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
