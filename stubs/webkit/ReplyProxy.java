// Stand-in for AndroidX WebKit (renamed, Unity only) internals: members called only.
package webkit;

public class ReplyProxy {
}
