/*
 * Robolectric tests for SectionAdapter. Each test builds sections of strings over the item_music
 * layout, adds them to an adapter, and puts a RecyclerView into a real activity. It then idles the
 * main looper so a layout pass binds the rows, and reads rows back by adapter position. The
 * qualifier h1600dp gives the screen enough height for every row to be laid out;
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The song list rests on SectionAdapter: sections after the first, and rows of the loading, failed and empty states. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SectionAdapterTest {
    /**
     * Each tap records the item followed by the index passed to onItemClicked, as in "d1".
     */
    private final List<String> clicked = new ArrayList<>();

    private SectionAdapter.ListSection<String, Object> section(int state, String... items) {
        SectionAdapter.ListSection<String, Object> section =
                new SectionAdapter.ListSection<String, Object>(R.layout.item_music, Arrays.asList(items)) {
                    @Override
                    protected void bindItem(Object binding, String item, int position) {
                    }

                    @Override
                    protected void onItemClicked(View view, Object binding, String item, int position) {
                        clicked.add(item + position);
                    }
                };
        // The state is set directly on the field, which decides whether the section shows its
        // items or one status row.
        section.state = state;
        // Only taps on btnPlay reach onItemClicked, so the test clicks that button rather than the
        // row.
        section.withClickableIds(R.id.btnPlay);
        return section;
    }

    private static RecyclerView show(SectionAdapter.Section... sections) {
        SectionAdapter adapter = new SectionAdapter();
        for (SectionAdapter.Section section : sections) {
            adapter.addSection(section);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the looper lets the pending layout pass happen; without it the list has no view
        // holders yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap in the second section reports that section's own item and index. */
    @Test
    public void tapInLaterSectionReportsItsOwnItem() {
        int loaded = SectionAdapter.Section.STATE_LOADED;
        // The rows are positions 0 "a", 1 "b", 2 "c" and 3 "d". Position 3 is index 1 in the
        // second section, so the expected record is "d1" rather than "d3".
        RecyclerView list = show(section(loaded, "a", "b"), section(loaded, "c", "d"));
        row(list, 3).findViewById(R.id.btnPlay).performClick();
        assertEquals(List.of("d1"), clicked);
    }

    /** Failed, empty and loading sections each show their row; a changed empty row gets a holder of its own. */
    @Test
    public void failedEmptyAndLoadingSectionsShowTheirRows() {
        // The positions are 0 for "a", then 1, 2 and 3 for the status rows of the failed, empty
        // and loading sections, one row each.
        RecyclerView list = show(section(SectionAdapter.Section.STATE_LOADED, "a"),
                section(SectionAdapter.Section.STATE_FAILED), section(SectionAdapter.Section.STATE_EMPTY),
                section(SectionAdapter.Section.STATE_LOADING));
        assertEquals("Failed", ((TextView) row(list, 1)).getText().toString());
        assertEquals("Empty", ((TextView) row(list, 2)).getText().toString());
        assertTrue(row(list, 3) instanceof LinearLayout);

        // This rebinds only the empty section's row, then runs the looper again so the new layout
        // pass can happen before the text is checked.
        list.getAdapter().notifyItemChanged(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Empty", ((TextView) row(list, 2)).getText().toString());
    }
}
