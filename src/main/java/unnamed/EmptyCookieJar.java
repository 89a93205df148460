package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Returns no cookies for any request and discards every cookie received.
 */
public class EmptyCookieJar implements dqt {
    @Override
    public List<dqs> loadForRequest(drb url) {
        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(drb url, List<dqs> cookies) {

    }
}
