// Stand-in for the obfuscated HTTP helper's request status (the real library is not available here); the app
// reads nothing of it.
package c.b.b;

public class d_2 {
}
