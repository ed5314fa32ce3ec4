// Stand-in for Firebase (not served by any registry): a small offline stand-in with only the members this app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records topic subscriptions; nothing is sent over the network.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<String>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        if (topic == null) {
            throw new IllegalArgumentException("topic is null");
        }
        synchronized (topics) {
            topics.add(topic);
        }
    }

    /** Stand-in only (for tests): the topics subscribed so far, in order. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new LinkedHashSet<String>(topics));
        }
    }
}
