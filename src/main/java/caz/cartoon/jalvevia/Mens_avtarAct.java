/*
 * Builds a men's avatar editor: onCreate loads a default asset into one AvatarPart per layer of
 * partAssetPathsInit, applies default palette colors, and shows the composed image in avatarView.
 * Each tab title gathers every layer whose partNames entry equals it, and keeps that tab's enabled
 * flags, asset listings, palettes, folder paths and part objects as parallel lists in
 * selectedStates, partAssets, colorLists, partPaths and partBitmaps at the tab's index. The parts
 * in partBitmaps are the same objects held in partLayers, so AvatarColorTask recolors a tab's
 * enabled layers and recomposes the avatar from partLayers. The done button stores the composed
 * images and skin color in static fields of AvatarUtils, then starts After_avtarCreate for a
 * result after an interstitial. A result of AvatarUtils.resultCode is passed back and this screen
 * finishes.
 */
package caz.cartoon.jalvevia;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import caz.cartoon.jalvevia.Fragment.AvtarStickersFragment;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import com.google.android.material.tabs.TabLayout;

import jalvevia.adapters.ColorAdapter;
import avatar.AvatarUtils;
import model.AvatarPart;
import prefs.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class Mens_avtarAct extends AppCompatActivity implements ColorAdapter.OnColorSelectedListener {

    /**
     * Indexed [row][slot] like partAssetPathsInit; each slot holds the part object that every
     * other structure here shares.
     */
    public AvatarPart[][] partLayers;
    /**
     * Assigned partLayers itself in onCreate, so both fields name one array.
     */
    public AvatarPart[][] displayedLayers;
    /**
     * The five lists below are indexed by tab position, and each element is a list with one entry
     * per layer matched to that tab, in matching order.
     */
    public ArrayList selectedStates;
    public ArrayList partAssets;
    public ArrayList colorLists;
    public ArrayList partPaths;
    public ArrayList partBitmaps;

    public RecyclerView colorRecycler;
    public ImageView avatarView;
    public AvatarPagerAdapter pagerAdapter;

    /**
     * tabTitles, unpressedIcons and pressedIcons must have the same length, since tab positions
     * index all three and the pager count comes from tabTitles.
     */
    public String[] tabTitles;
    public int[] unpressedIcons;
    public int[] pressedIcons;

    public ArrayList colorAdapters;

    public String selectedPartPath;
    public String selectedAssetName;

    /**
     * Request code for After_avtarCreate; onActivityResult shows the done button again only when
     * this code comes back.
     */
    public int requestCode = 300;
    public AvatarPart currentPart;
    public AvatarPart currentBitmapPart;
    public String currentColor;

    public Object pendingTask;

    public ViewPager viewPager;

    /**
     * Read as colorOptions[j][k] alongside partEnabled[j][k] and partAssetPathsInit[j][k], so all
     * three must have the same row and slot shape.
     */
    public String[][][] colorOptions;
    public String[] hairColors;
    public String[] skinColors;
    public String[] eyeColors;
    public String[] eyebrowColors;

    /**
     * A name may repeat across rows: HAIR appears in rows 0 and 10, so one tab collects layers
     * from both.
     */
    public String[][] partNames;
    public boolean[][] partEnabled;

    public String[][] partAssetPathsInit;

    /**
     * Stays 0 until a page is selected, matching the first tab; read by each AvatarColorTask when
     * it is created.
     */
    public int currentTab;
    public GlobalClass globalClass;

    @Override
    public void onColorClick(int i) {
        // i is a position in the current tab's palette; a new task is started for every tap.
        new AvatarColorTask().execute(i);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The done button was hidden when tapped and stays hidden until the screen started with
        // this code returns.
        if (i == requestCode) {
            findViewById(R.id.iv_done).setVisibility(View.VISIBLE);
        }
        // The result code is checked on its own, so a matching result from any request also closes
        // this screen.
        if (i2 == AvatarUtils.resultCode) {
            setResult(AvatarUtils.resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(Mens_avtarAct.this, AfterSplash_activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing preference reads as the empty string, so the ad is shown only when the value
        // is exactly "yes"; either way the activity finishes, after the ad closes in the ad
        // branch.
        if (AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")) {

            new AdUtils().showInterstitial("true",Mens_avtarAct.this,true, new InterstitialAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });

        }else{
            finish();
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                return;
            case R.id.iv_done:
                // Hidden before the ad so the done button cannot be tapped again until
                // onActivityResult shows it.
                findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);
                AvatarUtils.firstAvatar = AvatarUtils.composeAvatar(partLayers);
                AvatarUtils.secondAvatar = AvatarUtils.composeHead(partLayers);
                AvatarUtils.bodyImage = AvatarUtils.composeBody(partLayers);
                // Adapter 0 belongs to the FACE tab and holds skinColors, so this stores the skin
                // hex string the user last selected there.
                AvatarUtils.skinColor = ((ColorAdapter) colorAdapters.get(0)).colors[((ColorAdapter) colorAdapters.get(0)).getSelectedIndex()];
                new AdUtils().showInterstitial("fix",Mens_avtarAct.this,false, new InterstitialAdManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        // Started only after the interstitial closes, so the static avatar images
                        // above are already set when the next screen opens.
                        startActivityForResult(new Intent(Mens_avtarAct.this, After_avtarCreate.class), requestCode);
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.create_avatar_act);

        globalClass = GlobalClass.getInstance2();

        // Row by row, partNames, partEnabled and colorOptions must match partAssetPathsInit,
        // because the same j and k index all of them.
        partNames = new String[][]{
                {"HAIR", "HAIR"},
                {"FACE"},
                {"CHEEK"},
                {"FRECKLE"},
                {"EYEBROW"},
                {"EYE","EYE","EYE"},
                {"NOSE"},
                {"LIP"},
                {"BEARD", "BEARD"},
                {"GLASS"},
                {"HAIR", "HAIR"},
                {"HAT"}
        };

        // Only enabled layers get a palette entry in their tab and are recolored by
        // AvatarColorTask.
        partEnabled = new boolean[][]{
                {true, false},
                {true},
                {false},
                {false},
                {true},
                {true,false,false},
                {false},
                {false},
                {true, false},
                {false},
                {true, false},
                {false}
        };

        tabTitles = new String[]{"FACE", "HAIR", "EYEBROW", "EYE", "NOSE", "LIP", "CHEEK", "FRECKLE", "BEARD", "GLASS", "HAT"};
        unpressedIcons = new int[]{R.drawable.face_unpress, R.drawable.hairstyle_unpress, R.drawable.eyebrow_unpress, R.drawable.eye_unpress, R.drawable.nose_unpress, R.drawable.lips_unpress, R.drawable.cheek_unpress, R.drawable.frackle_unpress, R.drawable.beard_unpress, R.drawable.glasses_unpress, R.drawable.cap_unpress};
        pressedIcons = new int[]{R.drawable.face_press, R.drawable.hairstyle_press, R.drawable.eyebrow_press, R.drawable.eye_press, R.drawable.nose_press, R.drawable.lips_press, R.drawable.cheek_press, R.drawable.frackle_press, R.drawable.beard_press, R.drawable.glasses_press, R.drawable.cap_press};

        hairColors = new String[]{"#1b1b1d", "#fbe3b3", "#f9d790", "#f3c361", "#d69e4b", "#c7852f", "#b8926e", "#966b4b", "#7b5030", "#59351b", "#371f13", "#e19065", "#ca6634", "#b84822", "#923523", "#692518", "#59595b", "#989898", "#c6c4c7", "#f7f7f7", "#c33332", "#e85164", "#a33d91", "#efc3da", "#a3a494", "#478bca", "#5e57a4", "#19a4b7", "#0f6734", "#88be42"};
        skinColors = new String[]{"#fef3ed", "#ffeee4", "#ffe5d2", "#f9d9ca", "#f3cebc", "#ffd9d0", "#ffcebd", "#f7cbb2", "#f0bea3", "#eea68e", "#d8967e", "#d8967c", "#efbb94", "#deab8e", "#b8866d", "#8e614a", "#6c4025", "#5f3819", "#513220", "#44261b", "#b6543b", "#e2b2a6", "#e4b4a8", "#8c5b54", "#ce321b", "#f0c842", "#21963d", "#21ae9d", "#ce321b", "#f0c842", "#21963d", "#21ae9d", "#fac8d3", "#161616"};
        eyeColors = new String[]{"#000000", "#8e8e8e", "#5d3b1f", "#896742", "#b09f83", "#631d1d", "#733921", "#975636", "#1b5a2f", "#5e896b", "#2f746f", "#81a9a8", "#32748c", "#65919a", "#3a6391", "#5a84ac", "#769cc3", "#a3c2d7", "#3a6391", "#5a84ac", "#769cc3", "#a3c2d7", "#643664", "#9083a1"};
        eyebrowColors = new String[]{"#371f13", "#fbe3b3", "#f9d790", "#f3c361", "#d69e4b", "#c7852f", "#b8926e", "#966b4b", "#7b5030", "#59351b", "#e19065", "#ca6634", "#b84822", "#923523", "#692518", "#1b1b1d", "#59595b", "#989898", "#c6c4c7", "#f7f7f7", "#c33332", "#e85164", "#a33d91", "#efc3da", "#a3a494", "#478bca", "#5e57a4", "#19a4b7", "#0f6734", "#a3a494", "#478bca", "#5e57a4", "#19a4b7", "#0f6734", "#88be42"};

        // One color palette per part layer; null where the layer is not tintable
        colorOptions = new String[][][]{
                {hairColors, null},
                {skinColors},
                {null},
                {null},
                {eyebrowColors},
                {eyeColors, null, null},
                {null},
                {null},
                {hairColors, null},
                {null},
                {hairColors, null},
                {null}
        };

        selectedStates = new ArrayList();
        partAssets = new ArrayList();
        colorLists = new ArrayList();
        partPaths = new ArrayList();
        partBitmaps = new ArrayList();

        avatarView = findViewById(R.id.iv_avatar);

        partAssetPathsInit = new String[][]{{"man/b_hair1", "man/b_hair2"}, {"man/face"}, {"man/cheek"}, {"man/freckle"}, {"man/eyebrow"}, {"man/eye1","man/eye2","man/eye3"}, {"man/nose"}, {"man/lip"}, {"man/beard1", "man/beard2"}, {"man/glass"}, {"man/f_hair1", "man/f_hair2"}, {"man/hat"}};

        // One row per asset group; the row lengths come from the folder lists, for example 3 slots
        // for the eye row.
        partLayers = new AvatarPart[partAssetPathsInit.length][];

        for (int i = 0; i < partAssetPathsInit.length; i++) {
            AvatarPart[] temp = new AvatarPart[partAssetPathsInit[i].length];
            for (int j = 0; j < partAssetPathsInit[i].length; j++) {
                // Each slot needs an object now, because the tab loop below passes these same
                // objects to loadPart and keeps them in partBitmaps. Tinting them therefore
                // changes what composeAvatar draws from partLayers.
                temp[j] = new AvatarPart(null);
            }
            partLayers[i] = temp;
            pendingTask = null;
        }

        // Tabs are built in tabTitles order, so the lists added at the end of each pass land at
        // the index the pager uses for that tab.
        for (int i = 0; i < tabTitles.length; i++) {
            ArrayList tabParts = new ArrayList();
            ArrayList tabEnabled = new ArrayList();
            ArrayList tabAssets = new ArrayList();
            ArrayList tabColors = new ArrayList();
            ArrayList tabPaths = new ArrayList();

            // Every slot of every row is scanned, so a tab gets its layers in row order; HAIR
            // collects [0][0], [0][1], [10][0], [10][1] with enabled flags true, false, true,
            // false.
            for (int j = 0; j < partNames.length; j++) {
                for (int k = 0; k < partNames[j].length; k++) {
                    if (tabTitles[i].equals(partNames[j][k])) {
                        if (partEnabled[j][k]) {
                            tabEnabled.add(true);
                            // The palette is stored only for enabled layers, so a tab's entry 0 is
                            // null when its first layer is disabled.
                            tabColors.add(colorOptions[j][k]);
                        } else {
                            tabEnabled.add(false);
                            tabColors.add((Object) null);
                        }

                        try {
                            // Each layer's asset folder is listed in the same pass that adds its
                            // part to tabParts, so the i-th entries of a tab's lists describe
                            // the same layer.
                            tabAssets.add(getAssets().list(partAssetPathsInit[j][k]));
                            tabPaths.add(partAssetPathsInit[j][k]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Back hair and glasses start with their second asset, all other parts with the first
                        if (j == 0 || j == 9){

                            currentBitmapPart = partLayers[j][k];
                            selectedPartPath = partAssetPathsInit[j][k];
                            // The listing just added at the end of tabAssets belongs to this
                            // layer's folder. Rows 0 and 9 need at least two files in that folder
                            // and every other row at least one, or the index throws.
                            selectedAssetName = ((String[]) tabAssets.get(tabAssets.size() - 1))[1];
                        }else{

                            currentBitmapPart = partLayers[j][k];
                            selectedPartPath = partAssetPathsInit[j][k];
                            selectedAssetName = ((String[]) tabAssets.get(tabAssets.size() - 1))[0];
                        }

                        // loadPart gets the shared part object together with the folder and the
                        // chosen file name, so the layer has an asset before any color is applied.
                        AvatarUtils.loadPart(currentBitmapPart, this, selectedPartPath, selectedAssetName);

                        // The same object stays in partLayers, which is why tinting it through
                        // partBitmaps later shows up in composeAvatar.
                        tabParts.add(currentBitmapPart);
                    }
                }
            }

            selectedStates.add(tabEnabled);
            partAssets.add(tabAssets);
            colorLists.add(tabColors);
            partPaths.add(tabPaths);
            partBitmaps.add(tabParts);
        }

        // Apply the default color of each tintable layer; the face uses its third palette entry
        for (int j = 0; j < partLayers.length; j++) {
            for (int k = 0; k < partLayers[j].length; k++) {
                if (colorOptions[j][k] != null) {
                    if (j == 1) {
                        currentPart = partLayers[j][k];
                        currentColor = colorOptions[j][k][2];
                    } else {
                        currentPart = partLayers[j][k];
                        currentColor = colorOptions[j][k][0];
                    }
                    AvatarUtils.paintPart(currentPart, Color.parseColor(currentColor));
                }
            }
        }

        displayedLayers = partLayers;

        // Composed only after every layer has been loaded and tinted, so the first image already
        // shows the defaults.
        avatarView.setImageBitmap(AvatarUtils.composeAvatar(partLayers));

        colorRecycler = findViewById(R.id.rv_color);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        colorAdapters = new ArrayList();

        // One adapter per tab, built from the palette in entry 0 of that tab; tabs such as NOSE or
        // HAT get null because their only layer has no palette.
        for (int i = 0; i < colorLists.size(); i++) {
            if (((ArrayList) colorLists.get(i)).get(0) == null) {
                colorAdapters.add((Object) null);
            } else {
                colorAdapters.add(new ColorAdapter(this, (String[]) ((ArrayList) colorLists.get(i)).get(0)));
            }
        }

        // Tab 0 is FACE, whose adapter holds skinColors.
        colorRecycler.setAdapter((ColorAdapter) colorAdapters.get(0));

        ((ColorAdapter) colorAdapters.get(0)).setSelectedIndex(2);

        pagerAdapter = new AvatarPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Show the color bar only if the selected tab has a tintable layer
                for (int i = 0; i < ((ArrayList) selectedStates.get(position)).size(); i++) {
                    if (((Boolean) ((ArrayList) selectedStates.get(position)).get(i)).booleanValue()) {
                        colorRecycler.setVisibility(View.VISIBLE);
                        colorRecycler.setAdapter((ColorAdapter) colorAdapters.get(position));
                        // Scrolls to the color last picked on this tab, since each tab keeps its
                        // own adapter and selection.
                        colorRecycler.scrollToPosition(((ColorAdapter) colorAdapters.get(position)).getSelectedIndex());
                        return;
                    }
                    if (i == ((ArrayList) selectedStates.get(position)).size() - 1) {
                        colorRecycler.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per pager page from getPageTitle, so the tabs exist
        // before the icon loop below.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(unpressedIcons[i]);
            // Titles are cleared so each tab shows only its icon.
            tabLayout.getTabAt(i).setText("");
        }

        // The first tab starts selected without a selection event, so its pressed icon is set here
        // by hand.
        tabLayout.getTabAt(0).setIcon(pressedIcons[0]);

        tabLayout.getTabAt(0).parent.setTabIndicatorFullWidth(false);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tab.getPosition() indexes the icon arrays, so they need one entry per tab title.
                tab.setIcon(pressedIcons[tab.getPosition()]);
                tab.parent.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(unpressedIcons[tab.getPosition()]);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        AdUtils utils = new AdUtils();
        // The banner is requested on every resume with this screen's placement name, before the
        // superclass call.
        utils.loadBanner(Mens_avtarAct.this,findViewById(R.id.adSpaceBackground),findViewById(R.id.adFrameTiny),"mens_avatar_banner");
        super.onResume();
    }

    /**
     * Runs paintPart off the main thread and recomposes the avatar on the main thread in
     * onPostExecute.
     */
    public class AvatarColorTask extends AsyncTask<Integer, Void, Void> {
        // The tab is taken when the color is tapped, so a later swipe does not change it.
        final int tab = currentTab;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... numArr) {
            // Every enabled layer of the tab is painted from the palette in entry 0 of that tab;
            // on HAIR with tap index 3, partLayers[0][0] and partLayers[10][0] both get
            // hairColors[3].
            int i = numArr[0].intValue();
            for (int i2 = 0; i2 < ((ArrayList) partBitmaps.get(tab)).size(); i2++) {
                if (((Boolean) ((ArrayList) selectedStates.get(tab)).get(i2)).booleanValue()) {
                    AvatarPart avatarPart = (AvatarPart) ((ArrayList) partBitmaps.get(tab)).get(i2);
                    AvatarUtils.paintPart(avatarPart, Color.parseColor(((String[]) ((ArrayList) colorLists.get(tab)).get(0))[i]));
                    ((ArrayList) partBitmaps.get(tab)).set(i2, avatarPart);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Built from partLayers rather than the tab lists, which works because both hold the
            // same part objects.
            avatarView.setImageBitmap(AvatarUtils.composeAvatar(partLayers));
        }
    }

    public class AvatarPagerAdapter extends FragmentPagerAdapter {
        public AvatarPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // A fresh fragment per page, told its tab position through "section_number" and given
            // this activity through setContext.
            AvtarStickersFragment avtarStickersFragment = new AvtarStickersFragment();
            avtarStickersFragment.setContext(Mens_avtarAct.this);
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", i);
            avtarStickersFragment.setArguments(bundle);
            return avtarStickersFragment;
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, so the icon arrays and the per-tab lists must have
            // an entry for each title.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return tabTitles[i];
        }
    }
}
