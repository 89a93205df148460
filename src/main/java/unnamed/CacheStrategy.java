/*
 * Names the cache strategies a request can ask for. Each constant overrides toString with a
 * lowercase string, and that string, not name(), is what a request header carries. For example,
 * CACHE_ELSE_NETWORK is sent as cache_else_network.
 */
package unnamed;

public enum CacheStrategy {

    FORCE_NETWORK {
        @Override
        public String toString() {
            return "force_network";
        }
    },
    FORCE_CACHE {
        @Override
        public String toString() {
            return "force_cache";
        }
    },
    CACHE_ELSE_NETWORK {
        @Override
        public String toString() {
            return "cache_else_network";
        }
    },
    NETWORK_ELSE_CACHE {
        @Override
        public String toString() {
            return "network_else_cache";
        }
    },
    DEFAULT {
        @Override
        public String toString() {
            return "default";
        }
    };

    @Override
    public String toString() {
        return super.toString();
    }
}
