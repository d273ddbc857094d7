package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdator.android.plslibrary.PLsAdaptiveBannerLayout;
import com.ixdator.android.telranex.EditImageView;

import panels.ControlsBinding;

/**
 * The edit screen's views, bound from layout activity_edit. EditActivity creates it empty and sets
 * each field once every view has been found.
 */
public final class EditActivityBinding {
    public PLsAdaptiveBannerLayout bannerLayout;
    public Button compareButton;
    public EditImageView imageView;
    public ProgressBar progressBar;
    public Button saveButton;
    public TextView hintText;
    public Button backButton;
    public ControlsBinding controls;
    // The bottom inset view under the buttons, sized to the navigation bar.
    public View panel;

    // EditActivity passes 0; there is only one variant of this binding.
    public EditActivityBinding(int variant) {
    }
}
