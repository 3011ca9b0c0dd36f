package com.wellato.logger.network;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Payloads whose sending failed, kept in order until a later send succeeds. */
public class LogQueue {

    private static final LogQueue instance = new LogQueue();
    private final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();

    public static LogQueue getInstance() {
        return instance;
    }

    public void enqueue(String payload) {
        queue.add(payload);
    }

    public String poll() {
        return queue.poll();
    }
}
