/*
 * Two shared static Object slots, cache and cert, both null until assigned.
 */
package unnamed;

public class CertStore {
    public static Object cache;
    public static Object cert;
    public CertStore() {}
}
