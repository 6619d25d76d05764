/*
 * Main screen with a collapsing toolbar, a four-tab bottom navigation bar and a RecyclerView.
 * Selecting a tab drives everything else. The tab loads a list from the database helper into the
 * recycler, swaps the header image, sets the toolbar title and replays a fade animation.
 * bottomSetting must add the items before the listener is set and before setCurrentItem(0),
 * because tab positions 0 to 3 exist only after it runs. The selected tab index is saved and
 * restored across recreation. The options menu opens the About and Quest screens.
 */
package melnelia.android.pterf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import melnelia.android.pterf.database.PteAdapter;
import melnelia.android.pterf.database.PteAdapterFavorite;
import melnelia.android.pterf.database.PteDBHelper;

public class MainActivityPro extends AppCompatActivity {

    /**
     * Header image, replaced on every tab switch and then faded by animToolbar.
     */
    private ImageView imageToolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AHBottomNavigation mBottomNav;
    private RecyclerView mRecycler;
    /**
     * Replaced by a new helper on each list load, so only the most recent one is kept.
     */
    private PteDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pro);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // The action bar title is hidden because titleTool shows the title on the collapsing
        // toolbar instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This is the root screen, so there is no up arrow, only the home icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mRecycler = findViewById(R.id.recycler_view);
        mBottomNav = findViewById(R.id.bottom_navigation);
        bottomSetting();
        imageToolbar = findViewById(R.id.image_toolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);

        mBottomNav.setTranslucentNavigationEnabled(true);
        mBottomNav.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Each content tab maps to a type id one higher than its position: position 0
                // loads type 1, position 1 loads type 2, position 2 loads type 3. Position 3 loads
                // favorites with type 1. Any other position matches no case but is still accepted.
                switch (position) {
                    case 0:
                        populateRecycleView(1);
                        imageToolbar.setImageDrawable(getBottomDrawable(R.drawable.ic_logo_pte_one));
                        titleTool(0);
                        animToolbar();
                        break;
                    case 1:
                        populateRecycleView(2);
                        imageToolbar.setImageDrawable(getBottomDrawable(R.drawable.ic_logo_isi_one));
                        titleTool(1);
                        animToolbar();
                        break;
                    case 2:
                        populateRecycleView(3);
                        imageToolbar.setImageDrawable(getBottomDrawable(R.drawable.ic_logo_idp_one));
                        titleTool(2);
                        animToolbar();
                        break;
                    case 3:
                        populateRecycleViewFavorite(1);
                        imageToolbar.setImageDrawable(getBottomDrawable(R.drawable.ic_logo_fav_one));
                        titleTool(3);
                        animToolbar();
                        break;
                }
                return true;
            }
        });
        mBottomNav.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
            @Override
            public void onPositionChange(int y) { }
        });
        // The listener is already registered, so selecting the first tab here takes the same path
        // as a user tap and fills the initial list.
        mBottomNav.setCurrentItem(0);
    }

    /**
     * The boxed id is unboxed for ContextCompat, so a null id would throw NullPointerException.
     */
    private Drawable getBottomDrawable(Integer id) {
        return ContextCompat.getDrawable(this, id);
    }

    /**
     * Cases follow the tab order set in bottomSetting. Any other position leaves the current title
     * unchanged.
     */
    public void titleTool(int position) {
        switch (position) {
            case 0:
                collapsingToolbar.setTitle("ПТЭ");
                break;
            case 1:
                collapsingToolbar.setTitle("ИСИ");
                break;
            case 2:
                collapsingToolbar.setTitle("ИДП");
                break;
            case 3:
                collapsingToolbar.setTitle("Избранное");
                break;
        }
    }

    /**
     * A new AnimationSet is built on each call. setFillAfter keeps the image at the animation's
     * end state instead of snapping back when it finishes.
     */
    public void animToolbar() {
        Animation fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fade_out);
        animation.setFillAfter(true);
        imageToolbar.startAnimation(animation);
    }

    /**
     * The order of the addItem calls fixes the positions 0 to 3 that onTabSelected and titleTool
     * switch on. Reordering items means changing both switches.
     */
    public void bottomSetting() {
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.name_pte, R.drawable.ic_logo_pte, R.color.colorGray);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.name_isi, R.drawable.ic_logo_isi, R.color.colorGray);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.name_idp, R.drawable.ic_logo_idp, R.color.colorGray);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.name_fav, R.drawable.ic_folder, R.color.colorGray);

        mBottomNav.addItem(item1);
        mBottomNav.addItem(item2);
        mBottomNav.addItem(item3);
        mBottomNav.addItem(item4);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.comfortaa);
        mBottomNav.setTitleTypeface(typeface);
        mBottomNav.setAccentColor(getResources().getColor(R.color.colorPrimary));
        mBottomNav.setInactiveColor(getResources().getColor(R.color.colorGray));
        // Titles show only on the active tab, and setColored(false) keeps the bar uncolored, so
        // the accent and inactive colors mark the selection.
        mBottomNav.setTitleState(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE);
        mBottomNav.setColored(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab index under the same key that onRestoreInstanceState reads back.
        outState.putInt("SelectedItemId", mBottomNav.getCurrentItem());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, which falls back to the first tab. Restore runs
        // after onCreate has already selected tab 0, so this call reloads the saved tab's list and
        // header.
        int id = savedInstanceState.getInt("SelectedItemId");
        mBottomNav.setCurrentItem(id);
    }

    public void populateRecycleView(int typeID) {
        dbHelper = new PteDBHelper(this, this);
        // The list is read once, when the adapter is built. Showing fresh data takes another call
        // here.
        PteAdapter pteAdapter = new PteAdapter(dbHelper.mPteList(typeID), this, mRecycler);
        mRecycler.setAdapter(pteAdapter);
    }

    public void populateRecycleViewFavorite(int typeID) {
        dbHelper = new PteDBHelper(this, this);
        // Same as populateRecycleView, but reads the favorites list and uses the favorites
        // adapter.
        PteAdapterFavorite pteAdapterFavorite = new PteAdapterFavorite(dbHelper.mPteListFavorite(typeID), this, mRecycler);
        mRecycler.setAdapter(pteAdapterFavorite);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the About and Quest items are handled here. Every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, About.class));
            return true;
        }
        if (item.getItemId() == R.id.quest) {
            startActivity(new Intent(this, Quest.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
