/*
 * Covers the video screens: the local list built from the public Movies folder once media
 * permissions are granted, playing a typed link, the player's play and pause toggle, format
 * conversion, and the play-records screen with its clear dialog. Every play appends a RecordBean
 * to RecordStore, which gives null until the first play, and most tests check that list after each
 * step. Each test starts with Ui.reset; tap flushes the main looper after a click so posted work
 * has run. Conversion needs a real clip, which video makes with an ffmpeg process.
 */
package flc.ast.activity;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.os.Environment.DIRECTORY_MOVIES;
import static android.os.Environment.getExternalStoragePublicDirectory;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static flc.ast.Ui.idle;
import static flc.ast.Ui.res;
import static flc.ast.Ui.start;
import static flc.ast.Ui.text;
import static flc.ast.Ui.toast;
import static flc.ast.Ui.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsTransActivity;

import flc.ast.Ui;
import flc.ast.bean.RecordBean;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import store.RecordStore;
import yebei.yuio.qwe.R;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void up() {
        Ui.reset();
    }

    private static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Idling after the click lets the handlers the click posts run before the caller asserts.
     */
    private static void tap(Activity a, int id) {
        v(a, id).performClick();
        idle();
    }

    private static String next(Activity a) {
        // Consumes the next started intent and returns its target class name; with no intent this
        // throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static List<RecordBean> records() {
        return RecordStore.getPlayRecords();
    }

    // 2 KB file in the public Movies folder, 61 s long to the media reader
    private static File movie() throws Exception {
        File d = getExternalStoragePublicDirectory(DIRECTORY_MOVIES), f = new File(d, "a.mp4");
        d.mkdirs();
        // 2048 zero bytes show as "2.000KB".
        Files.write(f.toPath(), new byte[2048]);
        // The shadow media reader reports 61000 ms, shown as "01:01".
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), METADATA_KEY_DURATION, "61000");
        return f;
    }

    private static RecyclerView localList(PlayLocalActivity a) throws Exception {
        RecyclerView l = v(a, R.id.rvPlayLocalList);
        // The list is made visible only once the scan finishes, so this polls for it.
        waitFor(() -> l.getVisibility() == VISIBLE);
        return l;
    }

    private static PlayLocalActivity granted() {
        // Granting both media permissions first means the screen can scan straight away, with no
        // request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        return start(PlayLocalActivity.class);
    }

    private static File video() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s.mp4");
        // Writes a 1-second 64x48 test pattern at 5 fps into the app's files folder; this needs
        // ffmpeg on the PATH, and waitFor blocks until it exits.
        new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5", f.getPath())
                .inheritIO().start().waitFor();
        // 1000 ms of metadata shows as " / 00:01" in the total-time label.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), METADATA_KEY_DURATION, "1000");
        return f;
    }

    private static PlayFormatActivity convert(String path, int format, int toast) throws Exception {
        // Static, read at creation, so it is set before start.
        PlayFormatActivity.videoPath = path;
        PlayFormatActivity a = start(PlayFormatActivity.class);
        // Opening the screen alone appends a record with the source path.
        assertEquals(path, records().get(records().size() - 1).getPath());
        // 0 means no format is tapped and the screen keeps its default, which gives mp4.
        if (format != 0) {
            tap(a, format);
            // The gs_1 background marks the chosen format.
            assertEquals(R.drawable.gs_1, shadowOf(v(a, format).getBackground()).getCreatedFromResId());
        }
        tap(a, R.id.tvPlayFormatComp);
        // Conversion runs in the background; this waits until the latest toast is the expected
        // one, save_to_album on success or conv_def on failure.
        waitFor(() -> a.getString(toast).equals(toast()));
        return a;
    }

    @Test
    public void localVideoListedTapStoresRecordAndPlays() throws Exception {
        File f = movie();
        PlayLocalActivity a = granted();
        View row = Ui.row(localList(a), 0);
        assertEquals(GONE, v(a, R.id.ivPlayLocalNoData).getVisibility());
        assertEquals("a.mp4", text(row, R.id.tvPlayLocalItemName));
        assertEquals("01:01", text(row, R.id.tvPlayLocalItemDuration));
        // The date is the file's last-modified time as yyyy/MM/dd.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(f.lastModified()), text(row, R.id.tvPlayLocalItemDate));
        assertEquals("2.000KB", text(row, R.id.tvPlayLocalItemSize));
        // Cleared so the check below proves the tap set it.
        PlayActivity.videoUri = "";
        row.performClick();
        row.performClick();
        assertEquals(PlayActivity.class.getName(), next(a));
        // The player receives the file path, not a content uri.
        assertEquals(f.getPath(), PlayActivity.videoUri);
        // a second play appends
        assertEquals(2, records().size());
        RecordBean r = records().get(1);
        // A record stores the display name, the formatted length and the path.
        assertEquals("a.mp4 01:01 " + f.getPath(), r.getName() + " " + r.getLength() + " " + r.getPath());
    }

    @Test
    public void localDeniedKeepsListHidden() throws Exception {
        movie();
        // Without grants the screen asks for permissions through UtilsTransActivity, started on
        // the application context.
        PlayLocalActivity a = start(PlayLocalActivity.class);
        Activity ask = Robolectric.buildActivity(UtilsTransActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        PermissionsRequest q = shadowOf(ask).getLastRequestedPermission();
        // −1 is PERMISSION_DENIED for each requested permission.
        ask.onRequestPermissionsResult(q.requestCode, q.requestedPermissions, new int[] {-1, -1});
        idle();
        // Denial hides both the list and the no-data image.
        assertEquals(GONE, v(a, R.id.rvPlayLocalList).getVisibility());
        assertEquals(GONE, v(a, R.id.ivPlayLocalNoData).getVisibility());
    }

    @Test
    public void linkEmptyOnlyToastsElseStoresAndPlays() {
        PlayActivity.videoUri = "";
        PlayUriActivity a = start(PlayUriActivity.class);
        // An empty link only shows a toast: no record is added and nothing starts.
        tap(a, R.id.tvPlayUri);
        assertEquals(a.getString(R.string.please_input_play_uri), toast());
        assertNull(records());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) v(a, R.id.etPlayUri)).setText("http://h/v.mp4");
        tap(a, R.id.tvPlayUri);
        assertEquals(PlayActivity.class.getName(), next(a));
        // The typed link is passed unchanged to the player and stored as the record's path.
        assertEquals("http://h/v.mp4", PlayActivity.videoUri);
        assertEquals("http://h/v.mp4", records().get(0).getPath());
    }

    @Test
    public void playerPlaysUriAndToggles() {
        PlayActivity.videoUri = "http://h/p.mp4";
        PlayActivity a = start(PlayActivity.class);
        VideoView vv = v(a, R.id.videoView);
        ImageView b = v(a, R.id.ivPlayStart);
        assertEquals("http://h/p.mp4", shadowOf(vv).getVideoPath());
        assertTrue(vv.isPlaying());
        // icon_zt shows while playing and icon_bf while paused; each tap switches both the state
        // and the icon.
        assertEquals(R.drawable.icon_zt, res(b.getDrawable()));
        tap(a, R.id.ivPlayStart);
        assertFalse(vv.isPlaying());
        assertEquals(R.drawable.icon_bf, res(b.getDrawable()));
        tap(a, R.id.ivPlayStart);
        assertTrue(vv.isPlaying());
        assertEquals(R.drawable.icon_zt, res(b.getDrawable()));
    }

    @Test
    public void formatConvertsToAviCopiesAndRecords() throws Exception {
        PlayFormatActivity a = convert(video().getPath(), R.id.tvFormatAvi, R.string.save_to_album);
        assertEquals(" / 00:01", text(a.getWindow().getDecorView(), R.id.tvPlayFormatTotalTime));
        // The progress dialog is the latest dialog and is closed once saving ends.
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(d.isShowing());
        // Its message is save_video_ing followed by a percentage, e.g. "…42%".
        assertTrue(shadowOf(d).getMessage().toString().matches(a.getString(R.string.save_video_ing) + "\\d+%"));
        // Index 0 is the source record from opening the screen, and index 1 is the converted
        // output.
        File out = new File(records().get(1).getPath());
        assertTrue(out.getName().endsWith(".avi") && out.isFile());
        // The output is also copied into the public Movies folder under the same name.
        assertTrue(new File(getExternalStoragePublicDirectory(DIRECTORY_MOVIES), out.getName()).isFile());
    }

    @Test
    public void formatNonePicksMp4AndBadSourceToastsConvDef() throws Exception {
        convert(video().getPath(), 0, R.string.save_to_album);
        assertTrue(records().get(1).getPath().endsWith(".mp4"));
        File bad = new File(RuntimeEnvironment.getApplication().getFilesDir(), "x.mp4");
        Files.write(bad.toPath(), "text".getBytes());
        // A text file is not a video, so conversion fails with conv_def.
        convert(bad.getPath(), 0, R.string.conv_def);
        // 2 records from the first run (source, output) plus 1 for opening the bad file gives 3,
        // so a failed run adds no output record.
        assertEquals(3, records().size());
    }

    @Test
    public void playRecordsShownThenClearedAfterAsking() throws Exception {
        movie();
        PlayLocalActivity l = granted();
        Ui.row(localList(l), 0).performClick();
        PlayUriActivity u = start(PlayUriActivity.class);
        ((EditText) v(u, R.id.etPlayUri)).setText("http://h/v.mp4");
        tap(u, R.id.tvPlayUri);
        PlayRecordActivity a = start(PlayRecordActivity.class);
        RecyclerView list = v(a, R.id.rvPlayRecordList);
        // Rows follow storage order: the local file first, then the link.
        View r0 = Ui.row(list, 0), r1 = Ui.row(list, 1);
        assertEquals("a.mp4", text(r0, R.id.tvPlayRecordItemName));
        assertEquals("01:01", text(r0, R.id.tvPlayRecordItemDuration));
        // Record dates include hours and minutes, unlike the local list's date.
        assertTrue(text(r0, R.id.tvPlayRecordItemDate).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        // A link row is named with the uri string as prefix.
        assertTrue(text(r1, R.id.tvPlayRecordItemName).startsWith(a.getString(R.string.uri)));
        assertEquals(records().get(1).getDate(), text(r1, R.id.tvPlayRecordItemDate));
        tap(a, R.id.ivPlayRecordClear);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Showing the dialog deletes nothing; the two records stay until confirm.
        assertEquals(2, records().size());
        d.findViewById(R.id.tvDialogDeleteRight).performClick();
        idle();
        assertTrue(records().isEmpty());
        assertEquals(VISIBLE, v(a, R.id.ivPlayRecordNoData).getVisibility());
        // After clearing, the no-data image replaces the list.
        assertEquals(GONE, list.getVisibility());
    }
}
