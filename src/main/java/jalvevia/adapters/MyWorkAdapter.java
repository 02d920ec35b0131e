/*
 * Lists the images saved in the app's folder under the public Pictures directory, newest first,
 * with thumbnail, name and size. Tapping a row opens Share_creation for that file after an
 * interstitial closes. The share button's click and long click go to the hosting activity through
 * MyWorkActionListener, and delete asks the activity, which must be a Creation_act, to show its
 * delete dialog.
 */
package jalvevia.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import caz.cartoon.jalvevia.Creation_act;
import caz.cartoon.jalvevia.R;
import caz.cartoon.jalvevia.Share_creation;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;

public class MyWorkAdapter extends RecyclerView.Adapter {

    /**
     * Orders files by last-modified time, newest first.
     */
    public Comparator comparator = NewestFirstComparator.INSTANCE;
    public Activity activity;
    public String folderPath;
    public MyWorkActionListener listener;
    /**
     * Stays null when the folder did not exist or setup failed; getItemCount then reports 0.
     */
    public File[] files;


    /**
     * The activity must implement MyWorkActionListener. A failed cast or any other exception here
     * is printed and swallowed, leaving the fields after it unset.
     */
    public MyWorkAdapter(Activity _context) {

        try{
            activity = _context;

            folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + activity.getResources().getString(R.string.app_name_dir);
            listener = (MyWorkActionListener) activity;

            if(new File(folderPath).exists()) {
                files = (new File(folderPath)).listFiles();
                Arrays.sort(files, comparator);
            } else {
                 // A missing folder is created, but files is left null, so the list starts empty.
                 new File(folderPath).mkdirs();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Formats a byte count with two decimals in binary units: under 1024*1024 bytes as Kb, then
     * Mb, then Gb, and an empty string from 1024 Gb up. Example: 1536 bytes gives 1536/1024 =
     * "1.50 Kb", and 0 gives "0.00 Kb".
     */
    public static String formatSize(long size) {
        String suffix = null;
        float sZ = (float)size;


        NumberFormat nf = new DecimalFormat("0.00");

        if (sZ < 1024*1024){
            suffix =nf.format(sZ/1024f)+ " Kb";
            return suffix;
        }
        if (sZ < 1024 * 1024 * 1024) {
            suffix = nf.format(sZ/(1024f * 1024f))+" Mb";
            return suffix;
        }
        // The L suffix makes the product a long, because 1024 to the fourth power would overflow
        // an int.
        if (sZ < 1024 * 1024 * 1024 * 1024L) {
            suffix =nf.format(sZ/(1024f * 1024f * 1024f) )+" Gb";
            return suffix;
        }
        return "";
    }

    /**
     * Returns -1 when f1 is newer, so sorting puts the latest file first; e.g. times 200 and 100
     * give -1, and the file at 200 leads.
     */
    public static int compareNewestFirst(File f1, File f2) {
        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyWorkViewHolder viewHolder = (MyWorkViewHolder) holder;
        bindView(viewHolder, position);
    }

    public File[] getFiles(){
        return files;
    }

    public void bindView(MyWorkViewHolder holder, int position){
        Glide.with(activity).load(files[position]).into(holder.thumbnail);
        // Holders are not returned to the pool, so they are not reused for other positions.
        holder.setIsRecyclable(false);

        File file = files[position];
        holder.nameText.setText(file.getName());
        holder.nameText.setSelected(true);
        holder.sizeText.setText(formatSize(file.length()));

        // pos is captured by the listeners below and indexes files as it stood at bind time.
        final int pos = position;
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(MyWorkAdapter.this, v, pos);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Share_creation.class);
                intent.putExtra("afilepath",""+files[pos]);
                // The Share_creation screen starts only from the ad-closed callback, with the
                // file's path as the "afilepath" extra.
                new AdUtils().showInterstitial("true",activity,false,new InterstitialAdManager.OnAdClosedListener() {

                    @Override
                    public void onAdClosed() {
                        activity.startActivity(intent);
                    }
                });
            }
        });
        holder.shareButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(MyWorkAdapter.this, v, pos);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });



        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Creation_act) activity).showDeleteDialog(pos);
            }
        });
    }

    @Override
    public MyWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_my_work,parent,false);
        MyWorkViewHolder holder = new MyWorkViewHolder(view);
        return  holder;
    }

    @Override
    public int getItemCount() {

        // Covers the null files left by a missing folder or a failed setup.
        if(files!=null && files.length != 0){
            return files.length;
        } else {
            return 0;
        }
    }

    public class MyWorkViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public ImageView deleteButton;
        public TextView nameText;
        public TextView sizeText;
        public ImageView shareButton;

        public MyWorkViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_image);
            deleteButton = itemView.findViewById(R.id.delete);
            nameText = itemView.findViewById(R.id.tvName);
            // The size text goes into the view with id tvPath.
            sizeText = itemView.findViewById(R.id.tvPath);
            shareButton = itemView.findViewById(R.id.share);
        }
    }

    public interface MyWorkActionListener{
        void onItemClick(MyWorkAdapter adapter, View view, int position);
        void onItemLongClick(MyWorkAdapter adapter, View view, int position);
    }
}
