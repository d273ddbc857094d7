/*
 * Gives the edit screen's slider panel named access to its controls: each of the five settings
 * pairs one ImageButton with one SeekBar under a matching prefix, all held in final fields set
 * once by the constructor.
 */
package panels;

import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The edit screen's slider panel: one reset button and one bar each for blur alpha (firstLevel),
 * screen alpha (secondLevel), saturation (scale), temperature (firstOffset) and tint (secondOffset).
 */
public final class ControlsBinding {
    public final LinearLayoutCompat panel;
    public final ImageButton firstLevelButton;
    public final ImageButton secondLevelButton;
    public final ImageButton scaleButton;
    public final ImageButton firstOffsetButton;
    public final ImageButton secondOffsetButton;
    public final SeekBar firstLevelBar;
    public final SeekBar secondLevelBar;
    public final SeekBar scaleBar;
    public final SeekBar firstOffsetBar;
    public final SeekBar secondOffsetBar;

    /**
     * Takes the five buttons, then the five bars, each group in the order firstLevel, secondLevel,
     * scale, firstOffset, secondOffset; arguments of one type can be swapped without a compile
     * error, so callers must keep this order or a button ends up paired with the wrong bar.
     */
    public ControlsBinding(LinearLayoutCompat panel, ImageButton firstLevelButton, ImageButton secondLevelButton,
            ImageButton scaleButton, ImageButton firstOffsetButton, ImageButton secondOffsetButton,
            SeekBar firstLevelBar, SeekBar secondLevelBar, SeekBar scaleBar, SeekBar firstOffsetBar,
            SeekBar secondOffsetBar) {
        this.panel = panel;
        this.firstLevelButton = firstLevelButton;
        this.secondLevelButton = secondLevelButton;
        this.scaleButton = scaleButton;
        this.firstOffsetButton = firstOffsetButton;
        this.secondOffsetButton = secondOffsetButton;
        this.firstLevelBar = firstLevelBar;
        this.secondLevelBar = secondLevelBar;
        this.scaleBar = scaleBar;
        this.firstOffsetBar = firstOffsetBar;
        this.secondOffsetBar = secondOffsetBar;
    }
}
