// Stand-in for the com.android.pc.ioc EventBus: one instance that keeps its subscribers; nothing
// is ever posted to them.
package com.android.pc.ioc.event;

import java.util.ArrayList;
import java.util.List;

public class EventBus {

	private static final EventBus defaultInstance = new EventBus();

	private final List<Object> subscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return defaultInstance;
	}

	public void register(Object subscriber) {
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}
}
