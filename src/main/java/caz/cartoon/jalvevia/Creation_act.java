/*
 * Lists the images saved in the app's folder under the public Pictures directory, lets the user
 * share one, and can delete one. Tapping a row takes the file array from the adapter and sends the
 * file at that position through a share chooser, using a FileProvider URI. The delete sheet lists
 * the folder again, sorts it newest first with fileOrder, and deletes the file at the given index.
 * It then rescans that path and rebuilds the list through refreshList. A "create" button, which
 * opens SelectCategory_Act, appears only while the folder has no files. Back may show an
 * interstitial ad before finishing.
 */
package caz.cartoon.jalvevia;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import jalvevia.adapters.MyWorkAdapter;
import prefs.AppPrefs;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class Creation_act extends AppCompatActivity implements MyWorkAdapter.MyWorkActionListener{

    public RecyclerView myWorkList;
    public MyWorkAdapter adapter;

    public boolean sharing = false;
    public static boolean isShared;
    /**
     * Comparator used by the delete handler, so that a list position is read as an index into a
     * newest-first ordering of the folder.
     */
    public final Comparator<File> fileOrder = Creation_act::compareByLastModified;

    public File[] selectedFiles;
    public BottomSheetDialog bottomSheet;

    // Newest files first.
    public static int compareByLastModified(File o1, File o2) {
        // Compares the timestamps directly rather than casting a long difference to int, so the
        // sign stays right for far-apart times; e.g. o1 at 2000 and o2 at 1000 gives -1, putting
        // o1 first.
        return o1.lastModified() > o2.lastModified() ? -1 : (o1.lastModified() < o2.lastModified() ? 1 : 0);
    }

    /**
     * Asks the media scanner to re-index one path, so the system media index catches up after a
     * delete; the completion callback is empty, so the caller does not wait for the scan.
     */
    public void scanMedia(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path2, Uri uri2) {
            }
        });
    }

    /**
     * Builds a new bottom sheet on each call and keeps it in the bottomSheet field, which both
     * button handlers dismiss through.
     */
    public void showDeleteDialog(final int position) {
        this.bottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.delete_dialog, this.bottomSheet.findViewById(R.id.bottomSheetContainer));
        final AppCompatTextView btncancel = bottomSheetView.findViewById(R.id.btncancel);
        AppCompatTextView btndelete = bottomSheetView.findViewById(R.id.btndelete);
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               Creation_act.this. bottomSheet.dismiss();
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The folder is listed again at click time, not taken from the adapter, and sorted
                // with fileOrder, so position counts from the newest file.
                File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name_dir)).listFiles();
                Arrays.sort(files, fileOrder);
                File file = files[position];
                // The file is deleted and rescanned only if it still exists; the list is refreshed
                // either way.
                if (file.exists()) {
                    file.delete();
                    scanMedia(String.valueOf(file));
                }
                refreshList();
                bottomSheet.dismiss();
            }
        });
        this.bottomSheet.setContentView(bottomSheetView);
        this.bottomSheet.show();
    }

    public void clickBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The default is "", so a missing preference, or any value other than exactly "yes",
        // finishes at once with no ad.
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {
            // finish is deferred to the ad-closed callback, so the activity stays open while the
            // interstitial is showing.
            new AdUtils().showInterstitial("true", Creation_act.this, true, new InterstitialAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.creation_act);
        this.myWorkList = findViewById(R.id.rv_my_work);


        this.myWorkList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.adapter = new MyWorkAdapter(this);
        this.myWorkList.setAdapter(this.adapter);

        // Same empty-folder test as refreshList: when the folder is empty, the create button is
        // wired to open category selection; otherwise it is hidden.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name_dir));
        if (file.listFiles().length == 0) {
            findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startActivity(new Intent(Creation_act.this, SelectCategory_Act.class));
                }
            });
        } else {
            findViewById(R.id.create).setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AdUtils ad = new AdUtils();
        // Runs on every resume, so the banner for placement "my_creation_banner" is requested
        // again each time the screen returns to the front.
        ad.loadBanner(this, findViewById(R.id.adSpaceBackground), findViewById(R.id.adFrameTiny), "my_creation_banner");

    }

    /**
     * Replaces the adapter with a fresh instance rather than notifying the old one. It also sets
     * the create button back to VISIBLE, because onCreate may have hidden it while files were
     * present.
     */
    public final void refreshList() {
        MyWorkAdapter myWorkAdapter = new MyWorkAdapter(this);
        this.adapter = myWorkAdapter;
        this.myWorkList.setAdapter(myWorkAdapter);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name_dir));
        if (file.listFiles().length == 0) {
            findViewById(R.id.create).setVisibility(View.VISIBLE);
            findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startActivity(new Intent(Creation_act.this, SelectCategory_Act.class));
                }
            });
            return;
        }
        findViewById(R.id.create).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(MyWorkAdapter parent, final View v, final int position) {
        // Takes the adapter's own file array, so position indexes exactly what the adapter holds.
        this.selectedFiles = parent.getFiles();

        if (!this.sharing) {
            Toast.makeText(this, "Sharing, Please Wait!!.....", Toast.LENGTH_LONG).show();

            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/jpeg");

            // Share text gives the app name and a store link built from this package name.
            intent.putExtra("android.intent.extra.TEXT", "I love " + getApplicationContext().getString(R.string.app_name) + " App. Try it \n https://play.google.com/store/apps/details?id=" + getPackageName());
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", "title");

            contentValues.put("mime_type", "image/jpeg");
            // getUriForFile needs a provider declared with authority "<package>.provider" whose
            // paths cover this file; otherwise it throws IllegalArgumentException.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", this.selectedFiles[position]));

            startActivity(Intent.createChooser(intent, "Share Image"));

        }

    }


    @Override
    public void onItemLongClick(MyWorkAdapter myWorkAdapter, View view, int position) {

    }


}
