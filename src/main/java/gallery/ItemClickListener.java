/*
 * Callbacks from FolderAdapter and ImageAdapter; ImageAdapter passes its ArrayList of GalleryImage
 * as imageList.
 */
package gallery;

import java.util.ArrayList;

/**
 * Receives the clicks of the folder and image grids.
 */
public interface ItemClickListener {
    void onPicClicked(ItemHolder holder, int position, ArrayList imageList);

    void onFolderClicked(String folderPath, String folderName);
}
