/*
 * Crop ratio choices; index matches the ratio button position that RatioClickListener maps to a
 * mode.
 */
package app.telranex.listeners;

public enum AspectRatio {
    WH_FREE(0),
    WH_9_16(1),
    WH_3_4(2),
    WH_1_1(3),
    WH_4_3(4),
    WH_16_9(5),
    ;

    public final int index;

    AspectRatio(int index) {
        this.index = index;
    }


}
