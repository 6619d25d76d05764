/*
 * Checks that the questions screen lists the head_quest headings in resource order, that tapping
 * one opens DetyailActivity on its page, and that Up then finishes the screen.
 */
package melnelia.android.pterf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Questions: the headings of head_quest, each opening its page "qN". */
@RunWith(RobolectricTestRunner.class)
public class QuestTest {

    @Test
    public void listsHeadingsAndOpensTheTappedOne() throws Exception {
        Quest quest = Robolectric.buildActivity(Quest.class).setup().get();
        ListView list = quest.findViewById(R.id.listQuest);
        String[] headings = quest.getResources().getStringArray(R.array.head_quest);

        assertEquals(headings.length, list.getAdapter().getCount());
        assertEquals(headings[2], list.getAdapter().getItem(2));

        // Position maps straight to the page name with no offset: item 2 opens "q2", unlike
        // chapter rows, where row 1 opens chapter 2. Opening the asset below proves q2.html
        // exists.
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(quest).getNextStartedActivity();
        assertEquals(DetyailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("q2", intent.getStringExtra("chapterWeb"));
        quest.getAssets().open("q2.html").close();

        shadowOf(quest).clickMenuItem(android.R.id.home);
        assertTrue(quest.isFinishing());
    }
}
