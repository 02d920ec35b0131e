/*
 * Builds a four-column grid of the sticker files in one avatar section's asset folder, then on
 * each click loads that variant into every part of the section and redraws the host's preview. The
 * section comes from the "section_number" argument and the host from setContext.
 * AvatarUtils.gender selects the man/ or woman/ folder prefix and which host activity's lists are
 * read and written. Clicks go through AvatarAdapter to onAvatarClick, which starts a
 * StickerLoadTask. The task updates the parts off the UI thread and then repaints the preview on
 * it.
 */
package caz.cartoon.jalvevia.Fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jalvevia.adapters.AvatarAdapter;
import caz.cartoon.jalvevia.Mens_avtarAct;
import caz.cartoon.jalvevia.R;
import caz.cartoon.jalvevia.StringUtils;
import caz.cartoon.jalvevia.Womans_avtarAct;
import model.AvatarPart;
import avatar.AvatarUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the sticker assets of one avatar section in a grid. A click re-applies the chosen variant
 * to every part of that section and redraws the preview. AvatarUtils.gender decides
 * whether the host is treated as Mens_avtarAct or Womans_avtarAct.
 */
public class AvtarStickersFragment extends Fragment implements AvatarAdapter.OnAvatarSelectedListener {

    public AssetManager assetManager;

    /**
     * Asset subfolder of this section, for example "man/t_hair". It is handed to the adapter
     * together with assetFiles.
     */
    public String assetFolder;
    public Context context;

    /**
     * File names listed under assetFolder; stays null if the listing throws.
     */
    public String[] assetFiles;

    public AvatarAdapter adapter;

    /**
     * Index into the host's per-section tables (tab titles, part lists, asset arrays), read from
     * the fragment arguments.
     */
    public int sectionNumber;

    /**
     * Loads the picked variant on a background thread and updates the preview in onPostExecute on
     * the UI thread.
     */
    public class StickerLoadTask extends AsyncTask<Integer, Object, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /* Applies the selected variant index to every part of the current section. */
        @Override
        public Void doInBackground(Integer... numArr) {
            int i = 0;
            int i2 = 0;
            // Both branches use the same loop shape but index different lists of the host
            // activity, so the cast must match the gender or a ClassCastException follows.
            if (AvatarUtils.gender == AvatarUtils.MALE) {
                while (i < ((ArrayList) ((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).partBitmaps.get(AvtarStickersFragment.this.sectionNumber)).size()) {
                    AvatarPart avatarPart = (AvatarPart) ((ArrayList) ((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).partBitmaps.get(AvtarStickersFragment.this.sectionNumber)).get(i);
                    // Variant index numArr[0] selects one entry from this part's own String[] of
                    // asset names. For example, click 2 loads element [2] for each part, so every
                    // array in the section needs more than numArr[0] entries.
                    AvatarUtils.loadPart(avatarPart, AvtarStickersFragment.this.getActivity(), (String) ((ArrayList) ((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).partPaths.get(AvtarStickersFragment.this.sectionNumber)).get(i), ((String[]) ((ArrayList) ((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).partAssets.get(AvtarStickersFragment.this.sectionNumber)).get(i))[numArr[0].intValue()]);
                    ((ArrayList) ((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).partBitmaps.get(AvtarStickersFragment.this.sectionNumber)).set(i, avatarPart);
                    i++;
                }
                // Returning here keeps the male branch from falling into the female loop below.
                return null;
            }
            // Female path: partLists holds the parts, assetNames the paths and assetLists the name
            // arrays, each indexed by section and then by part.
            while (i2 < ((ArrayList) ((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).partLists.get(AvtarStickersFragment.this.sectionNumber)).size()) {
                AvatarPart avatarPart2 = (AvatarPart) ((ArrayList) ((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).partLists.get(AvtarStickersFragment.this.sectionNumber)).get(i2);
                AvatarUtils.loadPart(avatarPart2, AvtarStickersFragment.this.getActivity(), (String) ((ArrayList) ((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).assetNames.get(AvtarStickersFragment.this.sectionNumber)).get(i2), ((String[]) ((ArrayList) ((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).assetLists.get(AvtarStickersFragment.this.sectionNumber)).get(i2))[numArr[0].intValue()]);
                ((ArrayList) ((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).partLists.get(AvtarStickersFragment.this.sectionNumber)).set(i2, avatarPart2);
                i2++;
            }
            return null;
        }

        /**
         * Rebuilds the whole avatar from the host's layer list, so parts of other sections show
         * their current state too.
         */
        public void updatePreview(Void voidR) {
            super.onPostExecute(voidR);
            if (AvatarUtils.gender == AvatarUtils.MALE) {
                ((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).avatarView.setImageBitmap(AvatarUtils.composeAvatar(((Mens_avtarAct) AvtarStickersFragment.this.getActivity()).partLayers));
            } else {
                ((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).avatarView.setImageBitmap(AvatarUtils.composeAvatar(((Womans_avtarAct) AvtarStickersFragment.this.getActivity()).avatarParts));
            }
        }

        @Override
        public void onPostExecute(Void voidR) {
            updatePreview(voidR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_avatar, viewGroup, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        // Requires arguments carrying "section_number"; getArguments() returning null would fail
        // here.
        this.sectionNumber = getArguments().getInt("section_number");
        // setContext must run before the view is created, or this dereference fails.
        this.assetManager = this.context.getAssets();
        if (AvatarUtils.gender == AvatarUtils.MALE) {
            // Lower-cased tab title appended to the prefix, e.g. title "Hair" gives "man/t_hair".
            this.assetFolder = StringUtils.newBuilder("man/t_").append(((Mens_avtarAct) this.context).tabTitles[this.sectionNumber].toLowerCase()).toString();
        } else {
            this.assetFolder = StringUtils.newBuilder("woman/t_").append(((Womans_avtarAct) this.context).categoryNames[this.sectionNumber].toLowerCase()).toString();
        }
        try {
            // On IOException the stack trace is printed and assetFiles keeps its prior value.
            this.assetFiles = this.assetManager.list(this.assetFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        this.adapter = new AvatarAdapter(getActivity(), this.assetFolder, this.assetFiles, this);
        recyclerView.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public void onAvatarClick(int i) {
        // The clicked grid position becomes the variant index used in doInBackground.
        new StickerLoadTask().execute(Integer.valueOf(i));
    }

    /**
     * Stores the host activity; onCreateView casts it to Mens_avtarAct or Womans_avtarAct.
     */
    public void setContext(Context context2) {
        this.context = context2;
    }
}
