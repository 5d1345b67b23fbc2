// Stand-in for the maker's SDK: video containers the converter can write.
package stark.common.basic.media.video;

public enum VideoFormat {
    MP4("mp4"), AVI("avi"), MKV("mkv"), THREE_GP("3gp"), MOV("mov");

    private final String suffix;

    VideoFormat(String suffix) {
        this.suffix = suffix;
    }

    /** File extension without the dot. */
    public String getSuffix() {
        return suffix;
    }
}
