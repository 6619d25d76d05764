/*
 * Lists question headings from a string array resource with text filtering turned on. Tapping a
 * heading opens DetyailActivity with the extra "chapterWeb" set to "q" plus the item's position,
 * so the third heading sends "q2". The detail screen's key therefore depends on the order of the
 * array.
 */
package melnelia.android.pterf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class Quest extends AppCompatActivity {

    ListView quest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest);

        quest = findViewById(R.id.listQuest);

        String[] strHead = getResources().getStringArray(R.array.head_quest);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_quest, strHead);
        quest.setAdapter(adapter);
        quest.setTextFilterEnabled(true);
        quest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(Quest.this, DetyailActivity.class);
                // The key uses the adapter position, so reordering or inserting headings shifts
                // which entry each row opens.
                intent.putExtra("chapterWeb", "q" + position);
                Quest.this.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this list and returns to the launching screen.
        finish();
        return true;
    }
}
