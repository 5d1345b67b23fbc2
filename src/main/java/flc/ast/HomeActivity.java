/*
 * Builds the launcher list at start-up: one TextView per string in ENTRIES is inflated into
 * llHome, tagged with its index and given this screen as click listener. A click reads the tag
 * back and picks the target by index range, writes the index shifted to start at zero into the
 * static field that screen reads, then opens it. The last entry first opens the system content
 * picker for a video and opens format conversion only once a file comes back.
 */
package flc.ast;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.UriUtils;

import flc.ast.activity.LikeActivity;
import flc.ast.activity.ListActivity;
import flc.ast.activity.PlayFormatActivity;
import flc.ast.activity.PlayLocalActivity;
import flc.ast.activity.PlayRecordActivity;
import flc.ast.activity.PlayUriActivity;
import flc.ast.activity.RankActivity;
import flc.ast.activity.ReadRecordActivity;
import flc.ast.activity.RecommendActivity;
import flc.ast.activity.SelLevelActivity;
import flc.ast.databinding.ActivityHomeBinding;

import yebei.yuio.qwe.R;

/**
 * The launcher: one entry per screen. Each entry sets the static field its screen reads, then
 * opens it.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * In this order: the three games, the hot / latest / classic lists, rank once per movie type,
     * the screens that read no field, and format conversion, which asks for a video first.
     */
    private static final int[] ENTRIES = {R.string.home_game1, R.string.home_game2, R.string.home_game3,
            R.string.home_hot, R.string.home_latest, R.string.home_classic,
            R.string.movie_type1, R.string.movie_type2, R.string.movie_type3,
            R.string.movie_type4, R.string.movie_type5, R.string.movie_type6,
            R.string.home_like, R.string.home_recommend, R.string.home_local, R.string.home_uri,
            R.string.home_play_record, R.string.home_read_record, R.string.home_format};

    /**
     * Lets the user choose the video that format conversion opens on.
     */
    private final ActivityResultLauncher<String> pickVideo = registerForActivityResult(
            new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    // GetContent hands back null when the user leaves the picker without choosing,
                    // and then nothing opens.
                    if (uri == null) {
                        return;
                    }
                    // The path is set before the screen starts, since that screen reads it from
                    // the static field.
                    PlayFormatActivity.videoPath = UriUtils.uri2File(uri).getAbsolutePath();
                    startActivity(PlayFormatActivity.class);
                }
            });

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        for (int i = 0; i < ENTRIES.length; i++) {
            // Inflated with llHome as parent for its layout parameters but not attached; addView
            // below attaches it.
            TextView entry = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_home, mDataBinding.llHome, false);
            // Indices 6 to 11 carry the rank prefix, so index 8 reads as the rank label, a dot,
            // and movie_type3.
            entry.setText(i >= 6 && i < 12 ? getString(R.string.home_rank) + " · " + getString(ENTRIES[i]) : getString(ENTRIES[i]));
            // The index tag is the only thing onClickCallback uses to tell the entries apart.
            entry.setTag(i);
            entry.setOnClickListener(this);
            mDataBinding.llHome.addView(entry);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        int index = (int) v.getTag();
        // The ranges follow ENTRIES: index 4 sets ListActivity.type to 1, and index 9 sets
        // RankActivity.selPosition to 3.
        if (index < 3) {
            SelLevelActivity.kind = index;
            startActivity(SelLevelActivity.class);
        } else if (index < 6) {
            ListActivity.type = index - 3;
            startActivity(ListActivity.class);
        } else if (index < 12) {
            RankActivity.selPosition = index - 6;
            startActivity(RankActivity.class);
        } else if (index < 18) {
            // Indices 12 to 17 map in order onto these six screens, none of which gets a field set
            // here.
            Class<?>[] screens = {LikeActivity.class, RecommendActivity.class, PlayLocalActivity.class,
                    PlayUriActivity.class, PlayRecordActivity.class, ReadRecordActivity.class};
            startActivity(screens[index - 12]);
        } else {
            pickVideo.launch("video/*");
        }
    }
}
