// Stand-in for kotlinx.coroutines' CoroutineExceptionHandlerKt, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package mg;

public class b0_2 {
    public static void a(kotlin.coroutines.CoroutineContext context, Throwable error) {
    }
}
