// Stand-in for the ijkplayer example's LiveDnsManager: the list of live URLs whose hosts are to be resolved ahead.
package tv.danmaku.ijk.media.example.widget.media;

import java.util.ArrayList;
import java.util.List;

public class LiveDnsManager {
    private static final LiveDnsManager instance = new LiveDnsManager();
    private final List<String> liveUrls = new ArrayList<>();

    public static LiveDnsManager getInstance() {
        return instance;
    }

    public synchronized void addLiveUrl(String url) {
        if (url != null && !liveUrls.contains(url)) liveUrls.add(url);
    }
}
