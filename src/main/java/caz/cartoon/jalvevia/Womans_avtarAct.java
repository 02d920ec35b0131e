/*
 * Screen for building a woman avatar from layered asset images, where each category tab opens a
 * sticker page and a color strip recolors that category's parts. onCreate turns the parallel
 * tables assetFolders, assetCategories, colorable and defaultColors into one AvatarPart per
 * folder. It loads and paints each part's starting image and groups the parts into per-category
 * lists indexed by tab position. Tapping a swatch runs ColorTask, which repaints the current
 * category's colorable parts off the UI thread and then redraws the composed avatar. The done
 * button stores the composed images in static AvatarUtils fields and, after an interstitial, opens
 * After_avtarCreate, whose result can close this screen as well.
 */
package caz.cartoon.jalvevia;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jalvevia.adapters.ColorAdapter;

import caz.cartoon.jalvevia.Fragment.AvtarStickersFragment;

import com.calnenor.adsdk.ads.AdUtils;
import com.calnenor.adsdk.ads.InterstitialAdManager;
import com.google.android.material.tabs.TabLayout;

import avatar.AvatarUtils;
import model.AvatarPart;
import prefs.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;

public class Womans_avtarAct extends AppCompatActivity implements ColorAdapter.OnColorSelectedListener {
    /**
     * Indexed by tab position, so the order and length of both icon arrays must match
     * categoryNames.
     */
    public int[] unpressedIcons = {
            R.drawable.face_unpress,
            R.drawable.girl_unpress,
            R.drawable.eyebrow_unpress,
            R.drawable.eye_unpress,
            R.drawable.nose_unpress,
            R.drawable.lips_unpress,
            R.drawable.cheek_unpress,
            R.drawable.frackle_unpress,
            R.drawable.glasses_unpress,
            R.drawable.cap_unpress
    };
    public int[] pressedIcons = {
            R.drawable.face_press,
            R.drawable.girl_press,
            R.drawable.eyebrow_press,
            R.drawable.eye_press,
            R.drawable.nose_press,
            R.drawable.lips_press,
            R.drawable.cheek_press,
            R.drawable.frackle_press,
            R.drawable.glasses_press,
            R.drawable.cap_press
    };
    /**
     * Tab and pager order: position i of every per-category list built in onCreate, and of
     * colorAdapters, refers to categoryNames[i].
     */
    public String[] categoryNames = {
            "FACE",
            "HAIR",
            "EYEBROW",
            "EYE",
            "NOSE",
            "LIP",
            "CHEEK",
            "FRECKLE",
            "GLASS",
            "HAT"
    };
    /**
     * Each row is a group of asset folders, and [j][k] names one AvatarPart. assetCategories,
     * colorable and defaultColors must keep exactly this shape, because onCreate reads all four
     * with the same j and k.
     */
    public String[][] assetFolders = {
            {"woman/b_hair1", "woman/b_hair2"},
            {"woman/face"},
            {"woman/cheek"},
            {"woman/freckle"},
            {"woman/eyebrow"},
            {"woman/eye1", "woman/eye2", "woman/eye3"},
            {"woman/nose"},
            {"woman/lip1", "woman/lip2"},
            {"woman/glass"},
            {"woman/f_hair1", "woman/f_hair2"},
            {"woman/hat"}
    };
    public String[][] assetCategories = {//assetFolders, 0 folder's category, 1 folder's category
            {"HAIR", "HAIR"},//0
            {"FACE"},//1
            {"CHEEK"},//2
            {"FRECKLE"},//3
            {"EYEBROW"},//4
            {"EYE", "EYE", "EYE"},//5
            {"NOSE"},//6
            {"LIP", "LIP"},//7
            {"GLASS"},//8
            {"HAIR", "HAIR"},//9
            {"HAT"}//10
    };
    public boolean[][] colorable = {// whether the part of each asset folder can be recolored
       {true, false},
       {true},
       {false},
       {false},
       {true},
       {true, false, false},
       {false},
       {true, false},
       {false},
       {true, false},
       {false}
    };
    /**
     * Hex strings passed to Color.parseColor. A tapped adapter position indexes straight into the
     * palette, so the entries are positional.
     */
    public String[] skinColors = {"#fef3ed", "#ffeee4", "#ffe5d2", "#f9d9ca", "#f3cebc", "#ffd9d0", "#ffcebd", "#f7cbb2",
            "#f0bea3", "#eea68e", "#d8967e", "#d8967c", "#efbb94", "#deab8e", "#b8866d", "#8e614a",
            "#6c4025", "#5f3819", "#513220", "#44261b", "#b6543b", "#e2b2a6", "#e4b4a8", "#8c5b54",
            "#ce321b", "#f0c842", "#21963d", "#21ae9d", "#ce321b", "#f0c842", "#21963d", "#21ae9d",
            "#fac8d3", "#161616"};

    public String[] eyebrowColors = {"#371f13", "#fbe3b3", "#f9d790", "#f3c361", "#d69e4b", "#c7852f", "#b8926e", "#966b4b",
            "#7b5030", "#59351b", "#e19065", "#ca6634", "#b84822", "#923523", "#692518", "#1b1b1d",
            "#59595b", "#989898", "#c6c4c7", "#f7f7f7", "#c33332", "#e85164", "#a33d91", "#efc3da",
            "#a3a494", "#478bca", "#5e57a4", "#19a4b7", "#0f6734", "#a3a494", "#478bca", "#5e57a4",
            "#19a4b7", "#0f6734", "#88be42"};

    public String[] eyeColors = {"#000000", "#8e8e8e", "#5d3b1f", "#896742", "#b09f83", "#631d1d", "#733921", "#975636",
            "#1b5a2f", "#5e896b", "#2f746f", "#81a9a8", "#32748c", "#65919a", "#3a6391", "#5a84ac",
            "#769cc3", "#a3c2d7", "#3a6391", "#5a84ac", "#769cc3", "#a3c2d7", "#643664", "#9083a1"};

    public String[] hairColors = {"#1b1b1d", "#fbe3b3", "#f9d790", "#f3c361", "#d69e4b", "#c7852f", "#b8926e", "#966b4b",
            "#7b5030", "#59351b", "#371f13", "#e19065", "#ca6634", "#b84822", "#923523", "#692518",
            "#59595b", "#989898", "#c6c4c7", "#f7f7f7", "#c33332", "#e85164", "#a33d91", "#efc3da",
            "#a3a494", "#478bca", "#5e57a4", "#19a4b7", "#0f6734", "#88be42"};

    public String[] lipColors = {"#f6b4b8", "#e9a091", "#f48476", "#f05e69", "#ff8448", "#ec5d35", "#d93359", "#e0202f",
            "#c16975", "#b70e21", "#881a25", "#8e0225", "#c07570", "#803f39", "#a0a5a9", "#451427",
            "#ffda89", "#e4a555", "#34aa76", "#f01d7c", "#b11d67", "#73286b", "#3d3dad"};

    public String[][][] defaultColors = {// palette of each asset folder, null where it has none
            {//HAIR
                    hairColors,//woman/b_hair1
                    null,//woman/b_hair2
            },
            {//FACE
                    skinColors,//woman/face
            },
            {
                    null,//woman/cheek
            },
            {
                    null,//woman/freckle
            },
            {
                    eyebrowColors,//woman/eyebrow
            },
            {//EYE
                    eyeColors,//woman/eye1
                    null,//woman/eye2
                    null//woman/eye3
            },
            {
                    null,//woman/nose
            },
            {//LIP
                    lipColors,//woman/lip1
                    null,//woman/lip2
            },
            {
                    null,//woman/glass
            },
            {//HAIR
                    hairColors,//woman/f_hair1
                    null,//woman/f_hair2
            },
            {
                    null,//woman/hat
            }
    };
    public GlobalClass globalClass;
    public ImageView avatarView;
    public RecyclerView colorRecycler;
    public ViewPager viewPager;
    public StickerPagerAdapter pagerAdapter;

    /**
     * Per category, one Boolean per matching folder, copied from colorable. ColorTask and
     * onPageSelected read these flags.
     */
    public ArrayList visibleFlags = new ArrayList();
    /**
     * Per category, the file names that getAssets().list returned for each matching folder, in the
     * same order as visibleFlags.
     */
    public ArrayList assetLists = new ArrayList();
    /**
     * Per category, the palette or null for each matching folder. Only entry 0 is used for
     * adapters and for ColorTask colors.
     */
    public ArrayList colorLists = new ArrayList();
    public ArrayList assetNames = new ArrayList();

    /**
     * Same shape as assetFolders, and the whole grid is handed to composeAvatar, composeHead and
     * composeBody.
     */
    public AvatarPart[][] avatarParts;
    /**
     * Per category, references to the same AvatarPart objects held in avatarParts, so a part
     * repainted through these lists is what the composer sees.
     */
    public ArrayList partLists = new ArrayList();

    /**
     * One entry per category, null when the category's first folder has no palette. With the
     * current tables FACE, HAIR, EYEBROW, EYE and LIP get adapters.
     */
    public ArrayList<ColorAdapter> colorAdapters;

    /**
     * Used to start After_avtarCreate and checked again in onActivityResult.
     */
    public int requestCode = 300;
    /**
     * Pager position of the current category, which ColorTask takes when it is created.
     */
    public int selectedCategory = 0;

    /**
     * AsyncTask.execute runs tasks one at a time on its default serial executor, so quick taps are
     * applied in tap order.
     */
    @Override
    public void onColorClick(int pos) {
        new ColorTask().execute(pos);
    }

    /**
     * Paints in doInBackground and redraws in onPostExecute, which AsyncTask runs on the UI thread
     * after the painting finishes.
     */
    public class ColorTask extends AsyncTask<Integer, Void, Void> {
        // The category is taken when the color is tapped, so a later swipe does not change it.
        final int category = selectedCategory;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Integer... positions) {
            // Walks the category's parts in the same order as its flags, so index i names the same
            // folder in both lists. Parts whose flag is false are left alone. For HAIR with
            // position 5, b_hair1 and f_hair1 get hairColors[5], while b_hair2 and f_hair2 keep
            // their look.
            for (int i = 0; i < ((ArrayList<AvatarPart>) partLists.get(category)).size(); i++) {
                if (((ArrayList<Boolean>) visibleFlags.get(category)).get(i)) {
                    AvatarPart avatarPart = ((ArrayList<AvatarPart>) partLists.get(category)).get(i);
                    // The color always comes from the category's first palette, even when several
                    // parts are repainted. For HAIR, b_hair1 and f_hair1 both take a hairColors
                    // entry.
                    AvatarUtils.paintPart(avatarPart,
                            Color.parseColor(((ArrayList<String[]>) colorLists.get(category)).get(0)[positions[0]]));
                    ((ArrayList<AvatarPart>) partLists.get(category)).set(i, avatarPart);
                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Recomposes the full grid, so the newly painted parts appear together with all the
            // untouched layers.
            avatarView.setImageBitmap(AvatarUtils.composeAvatar(avatarParts));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_avatar_act);
        this.globalClass = GlobalClass.getInstance2();
        this.avatarView = findViewById(R.id.iv_avatar);
        // Creates one empty AvatarPart per folder. The loadPart and paintPart calls below receive
        // these same objects, and the per-category lists store references to them.
        avatarParts = new AvatarPart[assetFolders.length][];
        for (int i2 = 0; i2 < assetFolders.length; i2++) {
            AvatarPart[] avatarPartContainer
                    = new AvatarPart[assetFolders[i2].length];
            for (int i3 = 0; i3 < assetFolders[i2].length; i3++) {
                avatarPartContainer[i3] = new AvatarPart(null);
            }
            avatarParts[i2] = avatarPartContainer;
        }
        // For each category, collects every folder tagged with its name, in assetFolders row
        // order. For HAIR this gives b_hair1, b_hair2, f_hair1 and f_hair2, with flags true,
        // false, true, false and palettes hairColors, null, hairColors, null.
        for (int i = 0; i < categoryNames.length; i++) {

            ArrayList partList = new ArrayList();
            ArrayList partVisibles = new ArrayList();
            ArrayList assetList = new ArrayList();
            ArrayList colorList = new ArrayList();
            ArrayList assetName = new ArrayList();
            // Every category name must match at least one folder, because later code calls get(0)
            // on each category's color list. All ten names currently do.
            for (int j = 0; j < assetCategories.length; j++) {
                for (int k = 0; k < assetCategories[j].length; k++) {
                    if (categoryNames[i].equals(assetCategories[j][k])) {
                        String string;
                        // The flag and the palette are added together, so visibleFlags and
                        // colorLists stay index-aligned with partList.
                        if (colorable[j][k]) {
                            partVisibles.add(true);
                            colorList.add(defaultColors[j][k]);
                        } else {
                            partVisibles.add(false);
                            colorList.add(null);
                        }
                        try {
                            assetList.add(getAssets().list(assetFolders[j][k]));
                            assetName.add(assetFolders[j][k]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // hair layers start with their second asset, all others with the first
                        if (j == 0 || j == 9) {
                            // Index 1 needs at least two files in the folder, counted in the order
                            // getAssets().list returned them. The other branch needs at least one.
                            string = ((String[]) assetList.get(assetList.size() - 1))[1];
                            AvatarPart avatarPart = avatarParts[j][k];
                            String str = assetFolders[j][k];
                            Log.e("mkmk", "onCreate4: " + str);
                            Log.e("mkmk", "onCreate4: " + string);
                            AvatarUtils.loadPart(avatarPart, this, str, string);
                            partList.add(avatarPart);
                        } else {
                            string = ((String[]) assetList.get(assetList.size() - 1))[0];
                            AvatarPart avatarPart2 = avatarParts[j][k];
                            String str2 = assetFolders[j][k];
                            Log.e("mkmk", "onCreate4: " + str2);
                            Log.e("mkmk", "onCreate4: " + string);
                            AvatarUtils.loadPart(avatarPart2, this, str2, string);
                            partList.add(avatarPart2);
                        }
                    }
                }
            }
            // Each list is appended once per category, so the outer lists line up with tab
            // positions.
            this.visibleFlags.add(partVisibles);
            this.assetLists.add(assetList);
            this.colorLists.add(colorList);
            this.assetNames.add(assetName);
            this.partLists.add(partList);
        }
        // Paints every part whose folder has a palette, row by row over the full grid. Parts with
        // a null palette keep their loaded colors.
        for (int i4 = 0; i4 < this.avatarParts.length; i4++) {
            for (int i5 = 0; i5 < this.avatarParts[i4].length; i5++) {
                String[] colors = defaultColors[i4][i5];// basic color
                if (colors != null) {
                    // the face starts with its third skin tone
                    AvatarUtils.paintPart(this.avatarParts[i4][i5], Color.parseColor(i4 == 1 ? colors[2] : colors[0]));
                }
            }
        }
        this.avatarView.setImageBitmap(AvatarUtils.composeAvatar(this.avatarParts));
        // Attach color adapter
        this.colorRecycler = findViewById(R.id.rv_color);
        this.colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.colorAdapters = new ArrayList();
        // Only the first folder of each category decides whether it gets an adapter. The tables
        // keep that folder colorable whenever any folder of the category is, so a category with a
        // true flag always has a non-null adapter.
        for (int j = 0; j < this.colorLists.size(); j++) {
            if (((ArrayList) this.colorLists.get(j)).get(0) == null) {
                this.colorAdapters.add(null);
            } else {
                this.colorAdapters.add(new ColorAdapter(this, ((String[]) ((ArrayList) this.colorLists.get(j)).get(0))));
            }
        }
        // The pager does not report its starting page through onPageSelected, so page 0 (FACE) has
        // its strip attached by hand here.
        this.colorRecycler.setAdapter(this.colorAdapters.get(0));
        this.colorAdapters.get(0).setSelectedIndex(2);
        this.pagerAdapter = new StickerPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.viewPager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set first, so a ColorTask created after this swipe paints the new category.
                selectedCategory = position;
                // On the first true flag, the strip shows that category's adapter scrolled to its
                // selected swatch. If no flag is true, the last iteration hides the strip, and
                // INVISIBLE keeps its layout space. For example, NOSE with flags [false] hides it
                // at i = 0, while EYE with [true, false, false] shows it at i = 0.
                for (int i = 0; i < ((ArrayList) visibleFlags.get(position)).size(); i++) {
                    if (((Boolean) ((ArrayList) visibleFlags.get(position)).get(i)).booleanValue()) {
                        colorRecycler.setVisibility(View.VISIBLE);
                        colorRecycler.setAdapter(colorAdapters.get(position));
                        colorRecycler.scrollToPosition(colorAdapters.get(position).getSelectedIndex());
                        return;
                    } else if (i == ((ArrayList) visibleFlags.get(position)).size() - 1) {
                        colorRecycler.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Binding to the pager makes a tab tap change the page, which runs onPageSelected above.
        tabLayout.setupWithViewPager(this.viewPager);
        // Replaces the titles from getPageTitle with icons only. The tab count equals
        // categoryNames.length, which both icon arrays must cover.
        for (int j2 = 0; j2 < tabLayout.getTabCount(); j2++) {
            tabLayout.getTabAt(j2).setIcon(this.unpressedIcons[j2]);
            tabLayout.getTabAt(j2).setText("");
        }
        // Tab 0 starts pressed to match the page that is shown first.
        tabLayout.getTabAt(0).setIcon(this.pressedIcons[0]);
        // Makes the indicator span the tab's content rather than its full width. It is set again
        // on each selection.
        tabLayout.getTabAt(0).parent.setTabIndicatorFullWidth(false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(unpressedIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(pressedIcons[tab.getPosition()]);
                tab.parent.setTabIndicatorFullWidth(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // A banner is requested on every resume, before super.onResume runs.
        new AdUtils().loadBanner(this, findViewById(R.id.adSpaceBackground),
                findViewById(R.id.adFrameTiny), "womens_avatar_banner");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is the value After_avtarCreate was
        // started with. Its return re-enables the done button hidden in onClick.
        if (requestCode == this.requestCode) {
            findViewById(R.id.iv_done).setVisibility(View.VISIBLE);
        }
        // Passes the same result up and closes, so a chain of avatar screens can finish together.
        if (resultCode == AvatarUtils.resultCode) {
            setResult(AvatarUtils.resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intentZero = new Intent(this, AfterSplash_activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The interstitial is shown only when the stored flag is exactly "yes". A missing flag
        // takes the default, which is not "yes", so the screen finishes at once.
        if(AppPrefs.getInstance().getString("BackAdsOnOff", "").equals("yes")){
            new AdUtils().showInterstitial("true", Womans_avtarAct.this, true, new InterstitialAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                return;
            case R.id.iv_done:
                // Hidden until onActivityResult sees requestCode again, so a second tap cannot
                // start another copy of the next screen.
                findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);
                // The composed images are stored in static AvatarUtils fields before
                // After_avtarCreate starts. skinColor is the skin tone currently selected on
                // the face adapter.
                AvatarUtils.firstAvatar = AvatarUtils.composeAvatar(this.avatarParts);
                AvatarUtils.secondAvatar = AvatarUtils.composeHead(this.avatarParts);
                AvatarUtils.bodyImage = AvatarUtils.composeBody(this.avatarParts);
                AvatarUtils.skinColor = this.colorAdapters.get(0).colors[this.colorAdapters.get(0).getSelectedIndex()];
                // After_avtarCreate starts only once the interstitial reports it was closed, so
                // the static fields set above are already in place.
                new AdUtils().showInterstitial("fix", Womans_avtarAct.this, false, new InterstitialAdManager.OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        startActivityForResult(new Intent(Womans_avtarAct.this, After_avtarCreate.class), requestCode);

                    }
                });

                return;
            default:
                return;
        }
    }

    /**
     * One sticker page per category, in categoryNames order.
     */
    public class StickerPagerAdapter extends FragmentPagerAdapter {
        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets this activity through setContext and its tab position as
            // section_number.
            AvtarStickersFragment avtarStickersFragment = new AvtarStickersFragment();
            avtarStickersFragment.setContext(Womans_avtarAct.this);
            Bundle args = new Bundle();
            args.putInt("section_number", position);
            avtarStickersFragment.setArguments(args);
            return avtarStickersFragment;
        }

        @Override
        public int getCount() {

            return categoryNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryNames[position];
        }
    }
}
