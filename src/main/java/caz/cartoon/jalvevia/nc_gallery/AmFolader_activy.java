/*
 * Lists the device's image folders from MediaStore and opens one of them. onCreate builds the list
 * once through loadFolders, which groups image rows by a folder path cut from each file's path. It
 * then shows either the empty view or a single-column list whose adapter calls back
 * onFolderClicked. A folder click passes its path and name as the extras "folderPath" and
 * "folderName" to AmImageList_activy after an interstitial. A local broadcast with action
 * "meuFiltro" finishes the screen; the receiver is registered in onCreate and removed in
 * onDestroy.
 */
package caz.cartoon.jalvevia.nc_gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import caz.cartoon.jalvevia.GlobalClass;
import caz.cartoon.jalvevia.R;

import com.calnenor.adsdk.ads.AdUtils;

import prefs.AppPrefs;
import gallery.FolderAdapter;
import gallery.ImageFolder;
import gallery.ItemClickListener;
import gallery.ItemHolder;

import java.util.ArrayList;

public class AmFolader_activy extends AppCompatActivity implements ItemClickListener {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public GlobalClass globalClass;
public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        finish();
    }
};

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_folders);
        emptyView = findViewById(R.id.empty);
        globalClass = GlobalClass.getInstance2();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AmFolader_activy.this.onBackClick(view);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.folderRecycler);
        this.recyclerView = recyclerView;
        recyclerView.hasFixedSize();
        // Folders load synchronously on the main thread during onCreate; with no image rows no
        // adapter is set and only the empty view becomes visible.
        ArrayList<ImageFolder> folders = loadFolders();
        if (folders.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            // The activity serves as both the context and the click listener, so folder taps reach
            // onFolderClicked below.
            FolderAdapter folderAdapter = new FolderAdapter(folders, this, this);
            // One vertical span, so folders form a single column.
            StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            this.recyclerView.setLayoutManager(sgm);
            this.recyclerView.setAdapter(folderAdapter);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("meuFiltro"));
    }

    @Override
    public void onPicClicked(ItemHolder holder, int position, ArrayList imageFolders) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen comes back
        // to the front.
        new AdUtils().loadBanner(this, findViewById(R.id.adSpaceBackground), findViewById(R.id.adFrameTiny),"albumlist_banner");

    }

    /**
     * Returns one ImageFolder per distinct folder path, in the order each folder first appears in
     * the cursor, or an empty list when the query gives null or no rows; every later image of a
     * folder overwrites its cover path, so the cover is that folder's last image in cursor order.
     */
    public final ArrayList<ImageFolder> loadFolders() {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<ImageFolder> folders = new ArrayList<>();
        Uri allimagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "_display_name", "bucket_display_name", "bucket_id"};
        Cursor cursor = getContentResolver().query(allimagesuri, projection, null, null, null);
        if (cursor == null) {
            return folders;
        }
        try {
            // A failure here is only logged; getCount below decides whether any rows are read.
            cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int i = 0;
        if (cursor.getCount() > 0) {
            do {
                ImageFolder folder = new ImageFolder();
                String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                String column = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                String datapath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String folderpaths;
                try {
                    // For _data "/storage/emulated/0/DCIM/Camera/a.jpg" and bucket "Camera" this
                    // gives "/storage/emulated/0/DCIM/Camera/"; lastIndexOf picks the deepest
                    // match, and no match gives -1, which makes substring throw.
                    folderpaths = datapath.substring(0, datapath.lastIndexOf(column + "/")) + column + "/";
                } catch (Exception e) {
                    Log.e("TAG", "getPicturePaths: " + i + "-->" + e);
                    // Images whose path does not contain their bucket name are grouped together
                    folderpaths = "Internal storage";
                }
                // paths holds the same strings as the folders' paths, so contains tells whether
                // this folder already has an entry, and the loop below finds that entry by equal
                // path.
                if (!paths.contains(folderpaths)) {
                    paths.add(folderpaths);
                    folder.setPath(folderpaths);
                    folder.setFolderName(column);
                    folder.setCoverPath(datapath);
                    folder.incrementImageCount();
                    folders.add(folder);
                } else {
                    for (int p = 0; p < folders.size(); p++) {
                        if (folders.get(p).getPath().equals(folderpaths)) {
                            folders.get(p).setCoverPath(datapath);
                            folders.get(p).incrementImageCount();
                        }
                    }
                }
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        for (int i2 = 0; i2 < folders.size(); i2++) {
            Log.d("picture folders", folders.get(i2).getFolderName() + " and path = " + folders.get(i2).getPath() + " " + folders.get(i2).getImageCount());
        }
        return folders;
    }

    @Override
    public void onDestroy() {

        // Unregisters before super.onDestroy, matching the registration done in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();

    }

    public final void closeActivity() {
        finish();
    }

    @Override

    public void onBackPressed() {
        // A missing preference reads as an empty string, so the interstitial only appears when the
        // value is exactly "yes"; in that branch finishing waits until the ad code calls
        // closeActivity.
        if(AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")){
            new AdUtils().showInterstitial("true", this,true,this::closeActivity);
        }
        else{
            finish();
        }

    }

    public Intent AlbumImage;

    @Override

    public void onFolderClicked( String folderpath, String folder_list) {
            // Kept in a field that the lambda below reads when the ad code runs it, so the next
            // screen starts only from that callback.
            AlbumImage = new Intent(this, AmImageList_activy.class);
            AlbumImage.putExtra("folderPath", folderpath);
            AlbumImage.putExtra("folderName", folder_list);

            new AdUtils().showInterstitial("true", AmFolader_activy.this, false, () -> startActivity(AlbumImage));

    }
}
