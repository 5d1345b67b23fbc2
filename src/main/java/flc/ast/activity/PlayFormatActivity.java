/*
 * Plays the video at the static videoPath in a VideoView, with a play/pause button and a
 * current-time label refreshed every 500 ms by a Runnable posted on a Handler. Five buttons select
 * a target container format, and the convert button passes it to VideoEditor.converter. During
 * conversion a dialog shows the progress. On success the output is copied to public storage and
 * added to the play records. initData reads the duration, starts playback and records the source
 * video. setPlayer creates the Handler that startTime and stopTime use.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityPlayFormatBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.basic.media.video.VideoConvertListener;
import stark.common.basic.media.video.VideoEditor;
import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;

import yebei.yuio.qwe.R;

public class PlayFormatActivity extends BaseAc<ActivityPlayFormatBinding> {

    /**
     * Path of the video to play and convert; it is static and is read in initData.
     */
    public static String videoPath = "";
    /**
     * Duration from MediaUtil.getDuration; it is formatted as mm:ss for the total-time label.
     */
    private long videoLength;
    private Handler mHandler;
    /**
     * Key of the selected format. It stays empty until a format button is tapped, and in that case
     * getFormat returns MP4.
     */
    private String selFormat = "";

    @Override
    public int onCreate() {
        return R.layout.activity_play_format;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayFormatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.tvPlayFormatComp.setOnClickListener(this);
        mDataBinding.tvFormatMov.setOnClickListener(this);
        mDataBinding.tvFormatAvi.setOnClickListener(this);
        mDataBinding.tvFormatMkv.setOnClickListener(this);
        mDataBinding.tvFormat3gp.setOnClickListener(this);
        mDataBinding.tvFormatMp4.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending time-update task so it stops reposting itself while the screen is
        // stopped.
        stopTime();
    }

    /**
     * Progress updates call showDialog again with the new text, for example the saving label, then
     * 42, then the percent unit. Success and failure both dismiss the dialog first. On success the
     * output is copied to the public album and a play record is added for the output path.
     */
    private void setFormat(VideoFormat format) {
        VideoEditor.converter.convert(videoPath, format, new VideoConvertListener() {
            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.save_video_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onSuccess(String outPutPath) {
                dismissDialog();
                FileP2pUtil.copyPrivateVideoToPublic(mContext, outPutPath);
                ToastUtils.showShort(getString(R.string.save_to_album));
                saveRecord(outPutPath);
            }

            @Override
            public void onFail(String errMsg) {
                dismissDialog();
                ToastUtils.showShort(R.string.conv_def);
            }
        });
    }

    /**
     * Gives all five format buttons the unselected background; the click handler then highlights
     * the chosen one.
     */
    private void clearSelection() {
        mDataBinding.tvFormatMp4.setBackgroundResource(R.drawable.gs_2);
        mDataBinding.tvFormatMkv.setBackgroundResource(R.drawable.gs_2);
        mDataBinding.tvFormat3gp.setBackgroundResource(R.drawable.gs_2);
        mDataBinding.tvFormatAvi.setBackgroundResource(R.drawable.gs_2);
        mDataBinding.tvFormatMov.setBackgroundResource(R.drawable.gs_2);

    }


    /**
     * Maps selFormat to a VideoFormat. A key that matches nothing, including the initial empty
     * string, keeps the MP4 default.
     */
    private VideoFormat getFormat() {
        VideoFormat format = VideoFormat.MP4;
        if (selFormat.equals("mp4")) {
            format = VideoFormat.MP4;
        } else if (selFormat.equals("avi")) {
            format = VideoFormat.AVI;
        } else if (selFormat.equals("mkv")) {
            format = VideoFormat.MKV;
        } else if (selFormat.equals("3gp")) {
            format = VideoFormat.THREE_GP;
        } else if (selFormat.equals("mov")) {
            format = VideoFormat.MOV;
        }
        return format;
    }

    /**
     * Builds one record: file name, duration as mm:ss, size from FileUtils.getSize, and the
     * current time formatted as year/month/day hour:minute. It is appended to the stored play
     * records, or saved as the first record when none exist.
     */
    private void saveRecord(String path) {
        List<RecordBean> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        list.add(new RecordBean(FileUtils.getFileName(path), TimeUtil.getMmss(MediaUtil.getDuration(path)), FileUtils.getSize(path), TimeUtils.getNowString(format), path));
        List<RecordBean> oldList = RecordStore.getPlayRecords();
        if (oldList == null || oldList.size() <= 0) {
            RecordStore.savePlayRecords(list);
        } else {
            oldList.addAll(list);
            RecordStore.savePlayRecords(oldList);
        }
    }

    private void setPlayer() {
        // Created here, so startTime and stopTime only work after setPlayer has run.
        mHandler = new Handler();
        mDataBinding.tvPlayFormatCurrentTime.setText("00:00");
        mDataBinding.tvPlayFormatTotalTime.setText(" / " + TimeUtil.getMmss(videoLength));
        mDataBinding.videoView.setVideoPath(videoPath);
        // Seeking to 1 ms shows a frame instead of a blank view before playback starts.
        mDataBinding.videoView.seekTo(1);
        // When playback ends, the label and the play icon are reset, the view seeks back to the
        // first frame and time updates stop.
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvPlayFormatCurrentTime.setText("00:00");
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf);
                mDataBinding.videoView.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.videoView.seekTo(1);
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void initData() {
        // Read before setPlayer, which writes videoLength into the total-time label.
        videoLength = MediaUtil.getDuration(videoPath);
        setPlayer();
        // The source video is added to the play records each time this screen loads its data.
        saveRecord(videoPath);
    }

    /**
     * Writes the current position as mm:ss and reposts itself after 500 ms until stopTime removes
     * it.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvPlayFormatCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvPlayFormatComp:
                // Converts using the format chosen last, or MP4 if none was chosen.
                setFormat(getFormat());
                break;
            case R.id.ivPlayStart:
                // The icon shows the action the next tap performs: the pause icon while playing,
                // the play icon while paused.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf);
                    mDataBinding.videoView.pause();
                } else {
                    mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
            case R.id.tvFormatMp4:
                clearSelection();
                mDataBinding.tvFormatMp4.setBackgroundResource(R.drawable.gs_1);
                selFormat = "mp4";
                break;
            case R.id.tvFormatMkv:
                clearSelection();
                mDataBinding.tvFormatMkv.setBackgroundResource(R.drawable.gs_1);
                selFormat = "mkv";
                break;
            case R.id.tvFormat3gp:
                clearSelection();
                mDataBinding.tvFormat3gp.setBackgroundResource(R.drawable.gs_1);
                selFormat = "3gp";
                break;
            case R.id.tvFormatAvi:
                clearSelection();
                mDataBinding.tvFormatAvi.setBackgroundResource(R.drawable.gs_1);
                selFormat = "avi";
                break;
            case R.id.tvFormatMov:
                clearSelection();
                mDataBinding.tvFormatMov.setBackgroundResource(R.drawable.gs_1);
                selFormat = "mov";
                break;
        }
    }
}
