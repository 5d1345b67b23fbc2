/*
 * Plays the path or link in the static videoUri, which the caller sets before start, in the
 * layout's VideoView, and starts at once. The play button shows icon_zt while playing and icon_bf
 * while paused or finished. A tap asks the view whether it is playing and toggles between pause
 * and play.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.view.View;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPlayBinding;

import yebei.yuio.qwe.R;

/**
 * Plays the local path or link in videoUri, with a play/pause control.
 */
public class PlayActivity extends BaseAc<ActivityPlayBinding> {

    /**
     * Set before this screen starts.
     */
    public static String videoUri = "";

    @Override
    public int onCreate() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDataBinding.videoView.setVideoPath(videoUri);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the video ends the button shows icon_bf, so the next tap starts playback
                // again.
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf);
            }
        });
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPlayStart) {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf);
                mDataBinding.videoView.pause();
            } else {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                mDataBinding.videoView.start();
            }
        }
    }
}
