// Stand-in for the obfuscated consent SDK check a.a.a.a.c.c(): whether denying analytics must be
// confirmed in a dialog. The answer is the stored flag below, false unless a run sets it.
package a.a.a.a;

public final class c {
    public static boolean confirmDenial = false;

    public static boolean c() {
        return confirmDenial;
    }
}
