// Stand-in for AdMob's ad request builder (AdRequest.Builder).
package b1;

public final class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }
}
