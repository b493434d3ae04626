// Stand-in for the obfuscated HTTP helper's answer callback (the real library is not available here).
package c.h.a;

import c.b.b.d_2;

public class c_2<T> {

    // Called on the main thread with the parsed answer (null on failure)
    public void callback(String url, T obj, d_2 status) {
    }
}
