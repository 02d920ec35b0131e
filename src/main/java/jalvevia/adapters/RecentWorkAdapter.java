/*
 * Shows thumbnails of the files in the app's folder under the public Pictures directory, newest
 * first, and passes a tap on a card to the context, which must implement RecentItemClickListener.
 * It does not create the folder, and it shows a short toast when it reports no items.
 */
package jalvevia.adapters;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import caz.cartoon.jalvevia.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class RecentWorkAdapter extends RecyclerView.Adapter {

    public Comparator comparator = RecentFirstComparator.INSTANCE;
    public Context context;
    public String folderPath;
    public RecentItemClickListener listener;
    public File[] files;


    public RecentWorkAdapter(Context _context) {

        try{
            context = _context;

            folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + context.getResources().getString(R.string.app_name_dir);
            listener = (RecentItemClickListener) context;

                // listFiles returns null for a missing folder, so reading length throws; the catch
                // below prints the exception, and files stays null.
                files = (new File(folderPath)).listFiles();
                // Sorting is skipped for an empty folder; when there are entries, the newest file
                // lands at index 0.
                if(files.length!=0){
                    Arrays.sort(files, comparator);
                }
        } catch (Exception e){
            try{
                e.printStackTrace();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same ordering as the comparator: e.g. times 200 and 100 give -1, so the file at 200 sorts
     * first. Equal times give 0 and keep their order, since Arrays.sort on objects is stable.
     */
    public static int compareNewestFirst(final File f1, final File f2) {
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
        RecentWorkViewHolder viewHolder = (RecentWorkViewHolder) holder;
        bindView(viewHolder, position);
    }

    public File[] getFiles(){
        return files;
    }

    public void bindView(RecentWorkViewHolder holder, final int position){
        Glide.with(context).load(files[position]).into(holder.thumbnail);
        // Holders are not returned to the pool, so rows are not reused for other positions.
        holder.setIsRecyclable(false);
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the adapter, so it can read getFiles()[position] to get
                // the tapped file.
                listener.onItemClick(RecentWorkAdapter.this, v, position);
            }
        });
    }

    @Override
    public RecentWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recent_work,parent,false);
        RecentWorkViewHolder holder = new RecentWorkViewHolder(view);
        return  holder;
    }

    @Override
    public int getItemCount() {
        if(files != null && files.length != 0){
            return files.length;
        } else {
            // The toast appears on each call that finds files null or empty.
            Toast.makeText(context, " No Saved Files! ", Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    public class RecentWorkViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public CardView parentLayout;

        public RecentWorkViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parentLayout);
            thumbnail = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface RecentItemClickListener{
        void onItemClick(RecentWorkAdapter workAdapter, View view, int position);
    }
}
