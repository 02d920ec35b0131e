/*
 * Plain holder for one image's display name, file path and size, filled through its setters; every
 * field stays null until it is set, and the size is kept as text.
 */
package gallery;

/**
 * One image of the media store: its display name, file path and size.
 */
public class GalleryImage {
    private String name;
    private String path;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
