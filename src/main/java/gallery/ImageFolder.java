/*
 * Plain record of one image folder whose text fields are null until set; imageCount starts at 0
 * and changes only through incrementImageCount, one step per call, with no setter or reset.
 */
package gallery;

/**
 * A folder of the media store's images: its path, name, cover image and how many images it holds.
 */
public class ImageFolder {
    private String path;
    private String folderName;
    private String coverPath;
    private int imageCount;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void incrementImageCount() {
        imageCount++;
    }
}
