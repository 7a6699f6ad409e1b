// Stand-in for a helper library's event (g.a.a.c.a, not served): posted on EventBus after the
// camera took a photo; it carries nothing.
package g.a.a.c;

public class a {
}
