package app.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.volley.Request;

/**
 * Shape this code reads: the cache dispatcher's hand-off to the network: requests not served from
 * the cache go into queue.
 */
public class ImageQueue {
    public final BlockingQueue<Request<?>> queue = new LinkedBlockingQueue<>();
}
