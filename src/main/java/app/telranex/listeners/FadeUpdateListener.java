package app.telranex.listeners;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdator.android.telranex.CropActivity;
import com.ixdator.android.telranex.ShareActivity;

/**
 * Sets a view's alpha to the animated value: mode 0 the crop screen's failure header, mode 1 the
 * crop view, mode 2 the crop error view, mode 3 the share preview image. The host must be the
 * matching activity.
 */
public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppCompatActivity host;
    public final int mode;

    public FadeUpdateListener(AppCompatActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        switch (mode) {
            case 0:
                ((CropActivity) host).binding.headerView.setAlpha(value);
                break;
            case 1:
                ((CropActivity) host).binding.cropView.setAlpha(value);
                break;
            case 2:
                ((CropActivity) host).binding.contentView.setAlpha(value);
                break;
            case 3:
                ShareActivity shareActivity = (ShareActivity) host;
                ((ImageView) shareActivity.binding.imageView).setAlpha(value);
                break;
        }
    }
}
