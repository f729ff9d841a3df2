// Stand-in for Firebase Cloud Messaging: this device's topic subscriptions and a generated token; no push server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Test hook: no subscriptions, a new token. */
    public static void reset() {
        instance.topics.clear();
        instance.token = null;
    }

    /** Test hook: the topics this device is subscribed to. */
    public Set<String> getTopics() {
        return new LinkedHashSet<>(topics);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        // A random 64-hex-digit token kept until reset(), where Firebase issues the token from its
        // servers.
        if (token == null) token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        return Tasks.forResult(token);
    }
}
