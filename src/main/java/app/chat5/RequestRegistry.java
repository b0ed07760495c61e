package app.chat5;

import java.util.Hashtable;

/**
 * Effect data requests by effect id. The first lookup of an id sends the request (111) and
 * keeps the request, so it is asked for once.
 */
public class RequestRegistry {
    private static final Hashtable requests = new Hashtable();

    public static ChatRequest find(int id) {
        Integer key = new Integer(id);
        ChatRequest request = (ChatRequest) requests.get(key);
        if (request == null) {
            request = ArcSegment.createEntry(id);
            // Kept after the first lookup, so createEntry runs once per id. Hashtable refuses a
            // null value, so a null entry would throw here.
            requests.put(key, request);
        }
        return request;
    }
}
