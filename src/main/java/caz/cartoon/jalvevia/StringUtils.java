/*
 * Static string helpers that join two strings, append two strings to a builder, or start a builder
 * with a name.
 */
package caz.cartoon.jalvevia;

public abstract class StringUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Returns the builder's whole contents, not just a and b.
     */
    public static String appendBoth(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String name) {
        return new StringBuilder().append(name);
    }
}
