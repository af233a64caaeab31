/*
 * Starts a VideoView once its media is prepared and makes that playback loop.
 */
package app.ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.belralin.app.basic.activity.PurchaseActivity;

public final class VideoLoopListener implements MediaPlayer.OnPreparedListener {
   public final VideoView videoView;

   public VideoLoopListener(VideoView videoView) {
      this.videoView = videoView;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      int state = PurchaseActivity.INITIAL_STATE;
      VideoView videoView = this.videoView;
      // The isPlaying check keeps a repeated prepare from restarting a view that is already
      // playing; looping is set only on that first start.
      if (!videoView.isPlaying()) {
         videoView.start();
         player.setLooping(true);
      }
   }
}
