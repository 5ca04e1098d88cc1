/*
 * Checks that, after login, the score screen fills in its score, its evaluation count and the
 * newest evaluations from Backend, and that its more button opens the full list with evaluations
 * and tags. Every view is filled asynchronously, so each check polls with Backend.waitFor.
 * tearDown hands the screens and Backend's data back to Technician.restore.
 */
package com.bribedor.fastpower.fixer.score;

import static com.bribedor.fastpower.fixer.Technician.text;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.bribedor.fastpower.Backend;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.fixer.Technician;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The technician's score with the newest evaluations, and the score list with its tags. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreTest {

    @After
    public void tearDown() {
        Technician.restore();
    }

    /** The texts a list shows once its adapter holds this many rows. */
    private static List<String> shown(View list, int count) {
        // Waits on the adapter's count first; rows only exist once the list is measured and laid
        // out at 1080 by 1920.
        Backend.waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return Technician.texts(list, new ArrayList<>());
    }

    @Test
    public void scoreAndEvaluationsShowAndTheListOpensWithTags() {
        Technician.login("JS1001", "fixer2024pw");
        MyScoreActivity score = Technician.start(MyScoreActivity.class);
        Backend.waitFor(() -> "4.8".equals(text(score, R.id.tv_my_score)));
        // The count in the heading matches the three rows the list then shows.
        Backend.waitFor(() -> "我的评价(3)".equals(text(score, R.id.tv_nums)));
        assertTrue(shown(score.findViewById(R.id.rv_list), 3).contains("师傅很准时，安装很快"));

        score.findViewById(R.id.iv_more).performClick();
        MyScoreListActivity list = Backend.next(MyScoreListActivity.class);
        assertTrue(shown(list.findViewById(R.id.rv_list), 3).contains("讲解很清楚"));
        View tags = list.findViewById(R.id.rv_list_tag);
        // The tag list is waited on by text rather than by count, so the check passes as soon as
        // that tag is shown.
        Backend.waitFor(() -> Technician.texts(tags, new ArrayList<>()).contains("服务热情"));
    }
}
