// Stand-in for AndroidEventBus (org.simple.eventbus.EventBus). The app only registers and
// unregisters; it posts no events and has no subscriber methods, so there is nothing to deliver.
package org.simple.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
    }

    public void unregister(Object subscriber) {
    }
}
