// Stand-in for the maker's SDK: holds the video converter.
package stark.common.basic.media.video;

public class VideoEditor {
    public static VideoConverter converter = new VideoConverter();
}
