package app.volley;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Shape this code reads: the response cache; only its entry type is used.
 */
public interface Cache {
    /** A cached response: its body and its headers (as a map and, when known, as a list). */
    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        public List<Header> allResponseHeaders;
    }
}
