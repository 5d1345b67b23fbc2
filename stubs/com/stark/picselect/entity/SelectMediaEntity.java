// Stand-in for the maker's media picker SDK: one media file.
package com.stark.picselect.entity;

public class SelectMediaEntity {
    private final String path, mediaName;
    private final long duration, size;

    public SelectMediaEntity(String path, String mediaName, long duration, long size) {
        this.path = path;
        this.mediaName = mediaName;
        this.duration = duration;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getMediaName() {
        return mediaName;
    }

    /** In ms. */
    public long getDuration() {
        return duration;
    }

    /** In bytes. */
    public long getSize() {
        return size;
    }
}
