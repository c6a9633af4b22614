// Stand-in for kotlinx.coroutines' SharedFlowImpl, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package pg;

public class o0_2<T> {
    public o0_2(int replay, int bufferCapacity, og.a_2 onBufferOverflow) {
    }
}
