// Stand-in for Firebase Cloud Messaging: this device's topic subscriptions and a generated token; no push server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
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
        if (topic == null || !TOPIC.matcher(topic).matches()) return invalid(topic);
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) return invalid(topic);
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        return Tasks.forResult(token);
    }

    private static Task<Void> invalid(String topic) {
        return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
    }
}
