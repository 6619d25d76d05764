/*
 * Exercises the main screen end to end under Robolectric: the three book tabs and the favourites
 * tab, the tab kept across recreation, the bookmark toggle and its stored flag, and rows opening
 * chapters in DetyailActivity. Helpers force a real layout of the list so rows can be read and
 * clicked by position. Bookmark flags are read back straight from the pte table through a separate
 * PteDBHelper. The tests rely on the seeded data, where no chapter starts bookmarked.
 */
package melnelia.android.pterf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melnelia.android.pterf.database.PteDBHelper;

/** Browse, keep the tab, bookmark, favourites and reading a chapter, through the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityProTest {

    private ActivityController<MainActivityPro> controller;
    private MainActivityPro activity;

    @Before
    public void setUp() {
        // Kept as a controller so a test can recreate the activity and then fetch the new
        // instance.
        controller = Robolectric.buildActivity(MainActivityPro.class).setup();
        activity = controller.get();
    }

    private RecyclerView list() {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // Without an exact measure and layout, Robolectric lays out no rows. The 4000-pixel height
        // fits every row at once, so child index equals adapter position and no row is left off
        // screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        // Ends the removal animation, which keeps a removed row among the children meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return recycler;
    }

    /**
     * Reads row titles in child order, which after list() is the order the adapter shows them.
     */
    private List<String> names() {
        RecyclerView recycler = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.rTxtV)).getText().toString());
        }
        return names;
    }

    /**
     * The position is a child index. It matches the adapter position only because list() lays out
     * all rows with no scrolling.
     */
    private View row(int position) {
        return list().getChildAt(position);
    }

    /**
     * setCurrentItem acts as a tap on the bottom navigation, so the activity's tab handling swaps
     * the list, title and header image.
     */
    private void selectTab(int position) {
        ((AHBottomNavigation) activity.findViewById(R.id.bottom_navigation)).setCurrentItem(position);
    }

    private String title() {
        return ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString();
    }

    /**
     * getDrawable returns a new Drawable on each call, so the check compares constant states,
     * which drawables from the same resource share.
     */
    private void assertShows(int drawable, ImageView view) {
        Drawable expected = activity.getDrawable(drawable);
        assertEquals(expected.getConstantState(), view.getDrawable().getConstantState());
    }

    /**
     * Opens its own helper on the activity's database and returns the favorite column for one
     * chapter key, or null when it holds NULL. Try-with-resources closes the cursor and helper on
     * each call. Keys follow the row: in the first tab, row 1 is "pte2" and row 2 is "pte3".
     */
    private Integer favoriteInDatabase(String chapter) {
        try (PteDBHelper helper = new PteDBHelper(activity, activity);
             Cursor c = helper.getReadableDatabase().rawQuery("SELECT favorite FROM pte WHERE chapter = ?", new String[]{chapter})) {
            c.moveToFirst();
            return c.isNull(0) ? null : c.getInt(0);
        }
    }

    @Test
    public void tabsListTheirBookFromTheSeedWithTitleAndHeader() {
        assertEquals(Arrays.asList("Глава 1. Общие положения", "Глава 2. Сооружения и устройства",
                "Глава 3. Подвижной состав"), names());
        assertEquals("ПТЭ", title());
        assertShows(R.drawable.ic_logo_pte_one, activity.findViewById(R.id.image_toolbar));

        selectTab(1);
        assertEquals(Arrays.asList("Глава 1. Общие положения", "Глава 2. Светофоры"), names());
        assertEquals("ИСИ", title());
        assertShows(R.drawable.ic_logo_isi_one, activity.findViewById(R.id.image_toolbar));
        // Switching tabs also starts an animation on the header image.
        assertNotNull(activity.findViewById(R.id.image_toolbar).getAnimation());

        selectTab(2);
        assertEquals(Arrays.asList("Глава 1. Общие положения", "Глава 2. Движение поездов"), names());
        assertEquals("ИДП", title());
    }

    @Test
    public void selectedTabSurvivesRecreate() {
        selectTab(2);
        // recreate destroys this instance. The field is reassigned because every helper reads
        // views through it.
        controller.recreate();
        activity = controller.get();

        assertEquals(2, ((AHBottomNavigation) activity.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertEquals("ИДП", title());
        assertEquals(Arrays.asList("Глава 1. Общие положения", "Глава 2. Движение поездов"), names());
    }

    @Test
    public void bookmarkTogglesTheFlagAndItsIcon() {
        row(1).findViewById(R.id.rImageFavorite).performClick();
        // Bookmarking writes 1, and unbookmarking below writes 0 rather than NULL.
        assertEquals(Integer.valueOf(1), favoriteInDatabase("pte2"));
        assertShows(R.drawable.ic_baseline_bookmark_24px, row(1).findViewById(R.id.rImageFavorite));

        row(1).findViewById(R.id.rImageFavorite).performClick();
        assertEquals(Integer.valueOf(0), favoriteInDatabase("pte2"));
        assertShows(R.drawable.ic_bookmark_24px, row(1).findViewById(R.id.rImageFavorite));
    }

    @Test
    public void favouritesListBookmarkedRowsByBookAndUnbookmarkRemovesThem() {
        selectTab(3);
        assertEquals("Избранное", title());
        assertEquals(0, names().size());

        selectTab(2);
        // Tab 2 row 1 is "idp2" and tab 0 row 2 is "pte3". Although they are marked in that order,
        // "pte3" is listed first, so favourites are grouped in book order, not in marking order.
        row(1).findViewById(R.id.rImageFavorite).performClick();
        selectTab(0);
        row(2).findViewById(R.id.rImageFavorite).performClick();
        selectTab(3);

        assertEquals(Arrays.asList("Глава 3. Подвижной состав", "Глава 2. Движение поездов"), names());
        // Favourite rows show their book's logo in imageViewFav, and their bookmark icon shows as
        // set.
        assertShows(R.drawable.ic_logo_pte_one, row(0).findViewById(R.id.imageViewFav));
        assertShows(R.drawable.ic_logo_idp_one, row(1).findViewById(R.id.imageViewFav));
        assertShows(R.drawable.ic_baseline_bookmark_24px, row(1).findViewById(R.id.rImageFavorite));

        // Unbookmarking in favourites clears the flag and drops the row at once.
        row(0).findViewById(R.id.rImageFavorite).performClick();
        assertEquals(Arrays.asList("Глава 2. Движение поездов"), names());
        assertEquals(Integer.valueOf(0), favoriteInDatabase("pte3"));

        row(0).findViewById(R.id.rImageFavorite).performClick();
        assertEquals(0, names().size());
        assertEquals(Integer.valueOf(0), favoriteInDatabase("idp2"));
    }

    /**
     * Checks the intent a row click starts, then launches DetyailActivity with that same intent
     * and reads the URL its WebView loaded. Opening the asset proves the page file exists, since
     * open throws when it is missing.
     */
    private void assertRowOpensItsPage(View row, String chapter) throws Exception {
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetyailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(chapter, intent.getStringExtra("chapterWeb"));

        DetyailActivity detail = Robolectric.buildActivity(DetyailActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/" + chapter + ".html",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        detail.getAssets().open(chapter + ".html").close();
    }

    @Test
    public void rowsOfBothListsOpenTheirChapter() throws Exception {
        assertRowOpensItsPage(row(0), "pte1");

        selectTab(1);
        // Tab 1 row 1 is "isi2". Once bookmarked it is the only favourite, so favourites row 0
        // must open that page.
        row(1).findViewById(R.id.rImageFavorite).performClick();
        selectTab(3);
        assertRowOpensItsPage(row(0), "isi2");
    }

    @Test
    public void menuOpensAboutAndQuestions() {
        // clickMenuItem passes the item to the activity's options-menu handling, as a real menu
        // tap would.
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.quest);
        assertEquals(Quest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
