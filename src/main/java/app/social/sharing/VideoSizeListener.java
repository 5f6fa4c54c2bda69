/*
 * Records a MediaPlayer's reported video width and height and reshapes a TextureView to that
 * aspect through VideoPreview.applyVideoAspect.
 */
package app.social.sharing;

import android.media.MediaPlayer;
import android.view.TextureView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int[] videoSize;
    public final TextureView textureView;

    public VideoSizeListener(int[] videoSize, TextureView textureView) {
        this.videoSize = videoSize;
        this.textureView = textureView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The array reference is kept, so its creator sees these writes. It needs at least two
        // slots: width at 0 and height at 1.
        videoSize[0] = width;
        videoSize[1] = height;
        VideoPreview.applyVideoAspect(textureView, width, height);
    }
}
