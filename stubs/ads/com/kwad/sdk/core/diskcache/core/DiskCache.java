// Stand-in for the Kuaishou ad SDK's disk cache (the real SDK is not available here).
package com.kwad.sdk.core.diskcache.core;

import java.io.File;

/** Files downloaded earlier, one per URL, named by the URL's hash. */
public class DiskCache {
    public File directory = new File(System.getProperty("java.io.tmpdir"), "ksad-cache");

    public File getFile(String url) {
        File file = new File(directory, Integer.toHexString(url.hashCode()));
        return file.exists() ? file : null;
    }

    public static class Holder {
        public static final DiskCache INSTANCE = new DiskCache();
    }
}
