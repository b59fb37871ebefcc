// Stand-in for the analytics server, which can't be reached here: it receives each session (the
// event's app id and the views reported in it), keeps it in memory and logs it.
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsServer {
    public static final List<String> sessions = new ArrayList<>();

    public static void receive(String appId, List<String> views) {
        String session = appId + " " + views;
        sessions.add(session);
        Log.i("AnalyticsServer", session);
    }
}
