// Stand-in for AdMob's ad request (AdRequest), built from its builder.
package b1;

public final class g {
    public final f_2 builder;

    public g(f_2 builder) {
        this.builder = builder;
    }
}
