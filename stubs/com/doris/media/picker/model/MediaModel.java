// Stand-in for the media picker library's item model (com.doris.media.picker, not served): one
// picture, video or audio file found on the device. Items are equal when their paths are equal.
package com.doris.media.picker.model;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

public class MediaModel implements Serializable {
    private final String path;
    private final String name;
    private final int type;
    private final int width;
    private final int height;
    private final long duration;
    private final long size;
    private final long lastModifed;

    /** type: 1 picture, 2 video, 3 audio; duration in ms. */
    public MediaModel(String path, int type, int width, int height, long duration) {
        File file = new File(path);
        this.path = path;
        this.name = file.getName();
        this.type = type;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.size = file.length();
        this.lastModifed = file.lastModified();
    }

    public String getPath() { return path; }
    public String getName() { return name; }
    public int getType() { return type; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getLastModifed() { return lastModifed; }

    /** "mm:ss". */
    public String getDurationTransform() {
        long seconds = duration / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "812B", "12.5K", "3.2M". */
    public String getSizeTransform() {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.ROOT, "%.1fK", size / 1024f);
        return String.format(Locale.ROOT, "%.1fM", size / 1024f / 1024f);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaModel && ((MediaModel) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
