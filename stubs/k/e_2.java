// Stand-in for RxHttpPlugins (rxhttp, not served): the reply cache used when the network fails.
package k;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import k.f.b.b;

public final class e_2 {
    static File cacheDir;
    static b cacheMode = b.ONLY_NETWORK;
    public static List<String> excludeKeys = Arrays.asList();

    public static void h(File dir, long maxSize, b mode) {
        cacheDir = dir;
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludeKeys = Arrays.asList(keys);
    }

    /** The cache file for a request, or null when replies are not cached. */
    public static File cacheFile(String key) {
        if (cacheDir == null || cacheMode != b.REQUEST_NETWORK_FAILED_READ_CACHE) {
            return null;
        }
        cacheDir.mkdirs();
        return new File(cacheDir, Integer.toHexString(key.hashCode()));
    }
}
