// Stand-in for the Kuaishou ad SDK's class loader (the real SDK is not available here): its one
// instance, Loader.a_2.TJ, makes SDK objects by class.
package com.kwad.sdk.api.loader;

public class Loader {
    public static class a_2 {
        public static final Loader TJ = new Loader();
    }

    public <T> T newInstance(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
