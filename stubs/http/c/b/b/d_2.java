// Stand-in for the obfuscated HTTP helper's request status (the real library is not available here).
package c.b.b;

public class d_2 {
    // HTTP status code of the answer, -1 when the request failed
    public final int code;

    public d_2(int code) {
        this.code = code;
    }
}
