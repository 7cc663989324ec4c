/*
 * Tests the gym detail screen opened from the main screen's gym entry. The screen loads its
 * details, its 2 carousel pictures and its headings from the server, then opens a coach list and a
 * review list, and firstRow lays each list out to read its first row. A second test opens gym id
 * 99 and expects the server's message as a toast with the address left empty.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GymDetilActivityTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View firstRow(RecyclerView list) {
        // A RecyclerView only creates row views after measure and layout. This pass at an exact
        // 480 × 1600 px lets position 0 have a view holder, which is otherwise null and breaks the
        // next line.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void gymShowsItsDetailsCoachesAndReviews() throws Exception {
        logIn("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.findViewById(R.id.mine_entries), "健身房").performClick();
        final GymDetilActivity gym = Robolectric.buildActivity(GymDetilActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The details arrive asynchronously, and a non-empty address shows they have been
                // applied.
                return text(gym.getWindow().getDecorView(), R.id.text_address).length() > 0;
            }
        });
        assertEquals("上海市普陀区真北路1号", text(gym.getWindow().getDecorView(), R.id.text_address));
        assertEquals("021-62000000", text(gym.getWindow().getDecorView(), R.id.text_phone));
        // The coach count in this heading matches the 2 rows checked in the coach list.
        assertEquals("教练人数（2）", text(gym.getWindow().getDecorView(), R.id.number));
        // The review count matches the 3 rows of the review list.
        assertEquals("会员点评（3）", text(gym.getWindow().getDecorView(), R.id.iv4));
        assertEquals("小美", text(gym.getWindow().getDecorView(), R.id.name3));
        ViewPager carousel = (ViewPager) gym.findViewById(R.id.slideshow_vp);
        assertEquals(2, carousel.getAdapter().getCount());

        gym.findViewById(R.id.person_namber).performClick();
        CoachListActivity coaches = Robolectric.buildActivity(CoachListActivity.class, shadowOf(gym).getNextStartedActivity()).setup().get();
        RecyclerView coachList = (RecyclerView) coaches.findViewById(R.id.mp4_list_lv);
        assertEquals(2, coachList.getAdapter().getItemCount());
        View coach = firstRow(coachList);
        // The row fills the list's width.
        assertEquals(coachList.getWidth(), coach.getWidth());
        assertEquals("王教练", text(coach, R.id.name));
        assertEquals("200元/课时", text(coach, R.id.price));

        gym.findViewById(R.id.comments).performClick();
        Intent reviews = shadowOf(gym).getNextStartedActivity();
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, reviews).setup().get();
        RecyclerView commentList = (RecyclerView) comments.findViewById(R.id.comments_rv);
        assertEquals(3, commentList.getAdapter().getItemCount());
        View review = firstRow(commentList);
        assertEquals(commentList.getWidth(), review.getWidth());
        assertEquals("器械很新", text(review, R.id.comment));
    }

    @Test
    public void unknownGymShowsTheServerMessage() throws Exception {
        final GymDetilActivity gym = Robolectric.buildActivity(GymDetilActivity.class,
                new Intent().putExtra("id", "99")).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "健身房不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the error the address field stays empty.
        assertEquals("", text(gym.getWindow().getDecorView(), R.id.text_address));
    }
}
