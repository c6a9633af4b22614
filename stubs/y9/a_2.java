// Stand-in for an ad SDK's OMID debug flag, an obfuscated internal that only DatabaseStore.kt's dead helpers reach:
// members called only, no behaviour beyond what the call needs.
package y9;

public class a_2 {
    public static boolean a;
}
