// Stand-in for OkGo's com.lzy.okgo.db.CacheManager. This stand-in keeps no response cache
// (the app configures cache time -1 and no cache mode), so there is never anything to clear.
package com.lzy.okgo.db;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Clears the (always empty) cache; true = the cache is empty afterwards. */
    public boolean clear() {
        return true;
    }
}
