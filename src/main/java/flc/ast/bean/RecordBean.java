package flc.ast.bean;

/**
 * One play record: the video's name, its duration and size as shown, the date it was played and
 * its path or link.
 */
public class RecordBean {
    private String name;
    private String length;
    private String size;
    private String date;
    private String path;

    public RecordBean(String name, String length, String size, String date, String path) {
        this.name = name;
        this.length = length;
        this.size = size;
        this.date = date;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getLength() {
        return length;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}
