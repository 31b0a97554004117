/*
 * Robolectric tests of VideoPlayActivity. They cover the live and archive stream paths, the date
 * and time dialogs, the ruler (MyScaleView) with its seek bar, zooming, PTZ arrows, landscape
 * bars, events and a camera that fails to load. open waits for the list's stored settings, taps a
 * camera row and then lets started wait for a player path and run the main looper for 1100 ms.
 * marks draws the ruler onto a recording canvas and collects the rectangle colours, while thumb
 * turns ruler and seek bar into a minute of the day. Expected archive times are formatted in the
 * JVM default zone, which each test sets and restoreZone puts back.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.TimeUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.VideoPlayActivity;
import com.tellania.mobile.tellania.ui.widget.MyScaleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a camera live or in its archive. The device is in the account's time zone (Moscow), as
 * the seed's times are.
 */
public class VideoPlayTest extends AppTestCase {
    /**
     * Live path of Front door. Its archive paths are asserted to use the same stream key under
     * /archive/.
     */
    private static final String LIVE = "rtmp://localhost/live/A1b2C3d4E5f6G7h8";
    /**
     * TimeZone.setDefault is JVM-wide, so the zone from before each test is kept here and restored
     * after it.
     */
    private TimeZone zone;

    @Before
    public void moscow() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Opens the camera from the camera list, once the list has stored the account's settings. */
    static VideoPlayActivity open(BaseFragmentActivity list, String camera) {
        waitFor(() -> !AuthUtils.getArchiveEnabled().isEmpty());
        tapRow(list, camera);
        return started(startNext(VideoPlayActivity.class));
    }

    private static VideoPlayActivity started(VideoPlayActivity video) {
        // The path stays null until the player is given a stream, so waiting on it marks the start
        // of playback before the looper is run on.
        waitFor(() -> path(video) != null);
        // prepared, then the ruler is fitted a second later
        idle(1100);
        return video;
    }

    private static void idle(long millis) {
        // idleFor moves Robolectric's main-looper clock on by millis and runs every task that
        // falls due, so delayed UI work happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    static String path(VideoPlayActivity video) {
        return ((PLVideoView) video.findViewById(R.id.videoView)).getVideoPath();
    }

    private static String shown(VideoPlayActivity video, int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    private static boolean visible(VideoPlayActivity video, int id) {
        return video.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks the day in the date dialog, then the time in the time dialog it opens. */
    private static void pick(VideoPlayActivity video, Calendar day, int hour, int minute) {
        pickDate(video, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        pickTime(video, hour, minute, 0);
    }

    private static void waitForArchive(VideoPlayActivity video, String start, String stop) {
        // Archive paths end in ?start=yyyyMMddHHmm&stop=yyyyMMddHHmm. The extra 1100 ms lets the
        // ruler be fitted afterwards, as in started.
        waitFor(() -> path(video).endsWith("?start=" + start + "&stop=" + stop));
        idle(1100);
    }

    private static Calendar yesterday() {
        Calendar day = Calendar.getInstance();
        // add rolls over months and years: run on 1 March it gives the last day of February.
        day.add(Calendar.DAY_OF_MONTH, -1);
        return day;
    }

    private static String format(String pattern, Calendar day) {
        // SimpleDateFormat formats in the default zone, so the expected day follows whatever zone
        // the test has set.
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    /** The colours of the ruler's filled minutes as it draws itself. */
    private static Set<Integer> marks(VideoPlayActivity video) {
        MyScaleView ruler = video.findViewById(R.id.my_scale);
        // The bitmap only gives the canvas the ruler's laid-out size. ShadowLegacyCanvas records
        // each drawRect with its Paint, and the colours are read from that history.
        Canvas canvas = new Canvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888));
        ruler.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        Set<Integer> colours = new HashSet<>();
        // Colours go into a set, so the result says only whether any rectangle used a colour, not
        // how many.
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            colours.add(drawn.getDrawnRect(i).paint.getColor());
        }
        return colours;
    }

    private static int colour(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /** The minute of the day the seek bar's thumb stands on. */
    private static int thumb(VideoPlayActivity video) {
        // Ruler start minute plus progress, e.g. a ruler starting at minute 120 (02:00) with
        // progress 60 gives 180, 03:00. The tests read one step as one minute.
        return ((MyScaleView) video.findViewById(R.id.my_scale)).getMinute() + ((SeekBar) video.findViewById(R.id.MySeekBar)).getProgress();
    }

    private static void drop(VideoPlayActivity video, int progress) {
        SeekBar seekBar = video.findViewById(R.id.MySeekBar);
        seekBar.setProgress(progress);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called directly, as
        // when the user lets go of the thumb.
        video.onStopTrackingTouch(seekBar);
    }

    @Test
    public void playsTheCameraLiveThenItsArchiveAtAPickedMoment() {
        // Here the device is three hours behind the account's zone, in which the archive is asked.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        Toolbar toolbar = video.findViewById(R.id.include);
        assertEquals("Front door", toolbar.getTitle());
        assertEquals(R.drawable.online_cam, shadowOf(toolbar.getLogo()).getCreatedFromResId());
        assertEquals(LIVE, path(video));
        assertTrue(shown(video, R.id.selectedDate).startsWith("Online   "));
        assertTrue(visible(video, R.id.layoutPTZ));
        assertFalse(visible(video, R.id.linHeaderProgress));
        assertFalse(visible(video, R.id.archiveNotFound));

        video.findViewById(R.id.set_date).performClick();
        Calendar day = yesterday();
        pick(video, day, 14, 55);
        String start = format("yyyyMMdd", day);
        // 14:55 on the UTC device is 17:55 in the account's zone (UTC+3), so the archive runs from
        // 1755 to 1805, ten minutes on.
        waitForArchive(video, start + "1755", start + "1805");
        assertTrue(path(video).startsWith("rtmp://localhost/archive/A1b2C3d4E5f6G7h8?"));
        // The shown date keeps the device's own time, 14:55, not the account zone's.
        assertEquals("Archive   " + format("dd.MM.yyyy", yesterday()) + " 14:55", shown(video, R.id.selectedDate));
        assertFalse(visible(video, R.id.layoutPTZ));

        video.findViewById(R.id.set_time).performClick();
        // Only the time changes, so the day stays: 03:10 UTC is asked as 0610 to 0620.
        pickTime(video, 3, 10, 0);
        waitForArchive(video, start + "0610", start + "0620");
    }

    @Test
    public void theRulerMarksMotionAndStatusMinutesAndZooms() {
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        video.findViewById(R.id.set_date).performClick();
        pick(video, yesterday(), 3, 0);
        // Here the device is in the account's zone (set before each test), so 03:00 is asked as
        // 0300 unchanged.
        waitForArchive(video, format("yyyyMMdd", yesterday()) + "0300", format("yyyyMMdd", yesterday()) + "0310");
        SeekBar seekBar = video.findViewById(R.id.MySeekBar);
        // The whole-day maximum is kept to compare the zoomed-in bar and the zoomed-out one with
        // it.
        int wholeDay = seekBar.getMax();
        // The day's motion (10:00-10:05) falls on a mark of the whole-day ruler.
        waitFor(() -> marks(video).contains(colour(R.color.green_800)));
        assertFalse(marks(video).contains(colour(R.color.red)));
        // Zooming in shrinks the bar's range, and in both directions the thumb must stay on minute
        // 180, 03:00.
        video.findViewById(R.id.time_decrement).performClick();
        assertTrue(seekBar.getMax() < wholeDay);
        assertEquals(180, thumb(video));
        // Zoomed in about 03:00: the camera was offline 03:00-03:20.
        assertTrue(marks(video).contains(colour(R.color.red)));
        video.findViewById(R.id.time_increment).performClick();
        assertEquals(wholeDay, seekBar.getMax());
        assertEquals(180, thumb(video));
    }

    @Test
    public void aPastDayOfLastYearIsFilledToItsEnd() {
        // The device's clock reads about noon; the ruler shows the evening of 31 December last year.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset brings the local hour to about 12: UTC hour 7 gives "GMT+5", hour 20 gives
        // "GMT-8". The range runs from GMT+12 (hour 0) to GMT-11 (hour 23).
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        Calendar day = Calendar.getInstance();
        // set(year, month, day) keeps the current time of day and only moves the date to 31
        // December of the year before.
        day.set(day.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
        video.findViewById(R.id.set_date).performClick();
        pick(video, day, 23, 0);
        waitFor(() -> path(video).contains("/archive/"));
        idle(1100);
        video.findViewById(R.id.time_decrement).performClick();
        waitFor(() -> marks(video).contains(colour(R.color.green_400)));
    }

    @Test
    public void aFullSeekBarMovesTheRulerOnAndIntoTheNextDay() {
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        MyScaleView ruler = video.findViewById(R.id.my_scale);
        SeekBar seekBar = video.findViewById(R.id.MySeekBar);
        video.findViewById(R.id.set_date).performClick();
        pick(video, yesterday(), 14, 55);
        waitFor(() -> path(video).contains("/archive/"));
        idle(1100);
        video.findViewById(R.id.time_decrement).performClick();
        // Played past the bar's end, the ruler moves on and the thumb stays on the playing minute.
        int start = ruler.getMinute();
        int end = start + seekBar.getMax();
        // One minute of looper time per bar step plays the whole bar, e.g. a maximum of 60 idles
        // 3,600,000 ms.
        idle(seekBar.getMax() * 60000L);
        waitFor(() -> ruler.getMinute() != start);
        // The delta of 1 allows the thumb to be one minute either side of the old bar's end.
        assertEquals(end, thumb(video), 1);
        // The expected label is built from yesterday's date and the thumb's minute through
        // TimeUtils, so it tracks wherever the ruler moved.
        assertEquals("Archive   " + TimeUtils.dateToString(TimeUtils.getDateOfMinute(yesterday().getTime(), thumb(video))),
                shown(video, R.id.selectedDate));

        // Played past midnight, the ruler starts the next day.
        video.findViewById(R.id.set_date).performClick();
        pick(video, yesterday(), 23, 0);
        waitFor(() -> path(video).contains("?start=" + format("yyyyMMdd", yesterday()) + "2300"));
        idle(1100);
        int lastStart = ruler.getMinute();
        idle(seekBar.getMax() * 60000L);
        waitFor(() -> ruler.getMinute() != lastStart);
        // assertEquals(1, minute, 1) accepts minutes 0 to 2 of the new day, whose date must be
        // today at 00:00.
        assertEquals(1, ruler.getMinute(), 1);
        assertEquals("Archive   " + format("dd.MM.yyyy", Calendar.getInstance()) + " 00:00", shown(video, R.id.selectedDate));
    }

    @Test
    public void droppingTheSeekBarPlaysThePastAndRefusesTheFuture() {
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        SeekBar seekBar = video.findViewById(R.id.MySeekBar);
        // Live playback puts the thumb on the current minute of the day, within one minute.
        int now = TimeUtils.getMinuteOfDate(new Date());
        assertEquals(now, thumb(video), 1);
        int live = seekBar.getProgress();
        // Dropping the thumb at the bar's end asks for the future. The progress must return to its
        // live value and the live path must stay.
        drop(video, seekBar.getMax());
        assertEquals(live, seekBar.getProgress());
        assertEquals(LIVE, path(video));
        // After the refusal the ruler still stands on today: zooming fits it about the live time.
        video.findViewById(R.id.time_decrement).performClick();
        assertEquals(now, thumb(video), 1);
        video.findViewById(R.id.time_increment).performClick();

        drop(video, 0);
        waitFor(() -> path(video).contains("/archive/"));
        assertTrue(shown(video, R.id.selectedDate).startsWith("Archive   "));
        // The toolbar's online_play item brings the player back from the archive to the live
        // stream.
        clickMenu(video, R.id.include, R.id.online_play);
        waitFor(() -> LIVE.equals(path(video)));
        assertTrue(shown(video, R.id.selectedDate).startsWith("Online   "));
    }

    @Test
    public void theArrowsTurnAPtzCamera() {
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        // In portrait the bars stay where they are.
        View toolbar = video.findViewById(R.id.include);
        // 4000 ms passes the bars' three-second hiding time. Yet in portrait the toolbar stays in
        // place, even after a double tap.
        idle(4000);
        doubleTap(video.findViewById(R.id.frameGraphics));
        assertEquals(0, toolbar.getTranslationY(), 0);
        int[] arrows = {R.id.btn_arrow_back, R.id.btn_arrow_upward, R.id.btn_arrow_downward, R.id.btn_arrow_forward};
        String[] commands = {"LEFT", "UP", "DOWN", "RIGHT"};
        for (int i = 0; i < arrows.length; i++) {
            View arrow = video.findViewById(arrows[i]);
            String command = commands[i];
            // obtain(downTime, eventTime, action, x, y, metaState). A press must send the arrow's
            // command and the release must send STOP, each checked on the server before the next
            // arrow.
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            waitFor(() -> command.equals(server.getLastPtz(1)));
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            waitFor(() -> "STOP".equals(server.getLastPtz(1)));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheMenuPicksTheMomentAndADoubleTapTogglesTheBars() {
        VideoPlayActivity video = open(signIn("user@example.com", "secret1"), "Front door");
        Toolbar toolbar = video.findViewById(R.id.include);
        View bottom = video.findViewById(R.id.dragView);
        View frame = video.findViewById(R.id.frameGraphics);
        // The bars hide themselves three seconds after the video starts.
        idle(4000);
        // Hidden bars are moved off screen by their own height: the toolbar up and the bottom
        // panel down.
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0);
        assertEquals(bottom.getHeight(), bottom.getTranslationY(), 0);
        doubleTap(frame);
        assertEquals(0, toolbar.getTranslationY(), 0);
        assertEquals(0, bottom.getTranslationY(), 0);
        doubleTap(frame);
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0);

        assertTrue(toolbar.getMenu().findItem(R.id.set_date).isVisible());
        // In landscape the toolbar menu offers the date but not the settings item.
        assertFalse(toolbar.getMenu().findItem(R.id.set_settings).isVisible());
        clickMenu(video, R.id.include, R.id.set_date);
        pick(video, yesterday(), 14, 55);
        String day = format("yyyyMMdd", yesterday());
        // The device is in the account's zone here, so 14:55 is asked as 1455.
        waitForArchive(video, day + "1455", day + "1505");
        clickMenu(video, R.id.include, R.id.set_time);
        pickTime(video, 9, 0, 0);
        waitForArchive(video, day + "0900", day + "0910");
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each lasting 10 ms, fall inside the platform's 300 ms double-tap
        // timeout. The second of idling lets the bars move.
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        idle(1000);
    }

    @Test
    public void withoutArchiveOrPtzTheCameraStaysLive() {
        // friend's account has the archive switched off; Garage is shared with friend.
        BaseFragmentActivity list = signIn("friend@example.com", "secret2");
        ((AppCompatSpinner) list.findViewById(R.id.spinner)).setSelection(1);
        // The row list changes after the spinner selection, so the test waits for Garage before
        // opening it.
        waitFor(() -> rows(list).contains("Garage"));
        VideoPlayActivity video = open(list, "Garage");
        // For this camera the logo is offline_cam, the no-archive notice shows and the PTZ arrows
        // are hidden.
        assertEquals(R.drawable.offline_cam, shadowOf(((Toolbar) video.findViewById(R.id.include)).getLogo()).getCreatedFromResId());
        assertTrue(visible(video, R.id.archiveNotFound));
        assertFalse(visible(video, R.id.layoutPTZ));
        video.findViewById(R.id.set_date).performClick();
        pick(video, yesterday(), 14, 55);
        // No archive is asked for: the picked moment gives way to live at once.
        assertTrue(shown(video, R.id.selectedDate).startsWith("Online   " + format("dd.MM.yyyy", Calendar.getInstance())));
        // Garage has its own stream key, distinct from Front door's.
        assertEquals("rtmp://localhost/live/Q9w8E7r6T5y4U3i2", path(video));
    }

    /** The date of the events list's first row. */
    private static String date(BaseFragmentActivity list) {
        RecyclerView events = list.findViewById(R.id.recycler_view);
        // An empty string while the list has no children lets the caller wait until the first row
        // is bound.
        return events.getChildCount() == 0 ? "" : ((TextView) events.getChildAt(0).findViewById(R.id.item_date)).getText().toString();
    }

    @Test
    public void anEventPlaysItsArchive() {
        BaseFragmentActivity list = signIn("user@example.com", "secret1");
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.my_events, 0);
        waitFor(() -> date(list).length() > 0);
        String when = date(list);
        // The first event row is opened, and the label must show Archive with that event's date.
        VideoPlayActivity video = open(list, rows(list).get(0));
        assertTrue(path(video).contains("/archive/"));
        assertEquals("Archive   " + when, shown(video, R.id.selectedDate));
    }

    @Test
    public void aCameraThatCannotBeLoadedShowsTheError() {
        BaseFragmentActivity list = signIn("user@example.com", "secret1");
        tapRow(list, "Front door");
        // The intent from the tap is replayed into a new activity after the stored camera id is
        // changed, so it must load with an id this user does not own.
        Intent intent = nextStartedActivity();
        // The demo's camera: not one of this user's.
        AuthUtils.setCameraId("5");
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // On a load error only the error layout shows: the progress header and the video frame are
        // hidden.
        waitFor(() -> visible(video, R.id.layoutPlayError));
        assertFalse(visible(video, R.id.linHeaderProgress));
        assertFalse(visible(video, R.id.frameGraphics));
    }
}
