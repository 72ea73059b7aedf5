/*
 * Opens HomePage on its information tab against the stub server and drives the community fragment.
 * That fragment keeps one InformationSampleListFragment page per channel and a row of channel
 * tabs, with tab i matching page i. One test checks that a stale saved channel index falls back to
 * page 0, that a channel tab lists only its own news, and that a row opens the article with the
 * news id and the channel. The other drops a channel in ChannelActivity and checks that the home's
 * tabs lose it after the home is paused and resumed.
 */
package com.rallarix.mymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.fragmeng.InformationSampleListFragment;
import com.rallarix.mymall.stub.server.ShopServerFixture;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The community tab ("社区"): a page of news for each followed channel, and the channel editor. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

	@BeforeClass
	public static void startServer() throws IOException {
		ShopServerFixture.server();
	}

	@After
	public void reset() {
		// oldTestPeger is static in MyBaseActivity, so it is emptied after each test and the next
		// test starts with no entries.
		MyBaseActivity.oldTestPeger.clear();
	}

	private static ActivityController<HomePage> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class).putExtra("HomePage", "information");
		ActivityController<HomePage> home = Robolectric.buildActivity(HomePage.class, intent).setup();
		// Waits until page 0 exists and holds news, since the pages and their lists fill in the
		// background.
		BackgroundWork.until(() -> page(home.get(), 0) != null && page(home.get(), 0).listQuery.size() > 0);
		return home;
	}

	private static InformationFragment community(HomePage home) {
		// When HomePage is opened on the information tab, the community fragment is the first
		// fragment its manager holds.
		return (InformationFragment) home.getSupportFragmentManager().getFragments().get(0);
	}

	private static InformationSampleListFragment page(HomePage home, int position) {
		return community(home).pages.get(position);
	}

	private static ViewGroup tabs(HomePage home) {
		// The tab views sit in the first child of information_tabs, and child i of that row is the
		// tab for page i.
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.information_tabs)).getChildAt(0);
	}

	@Test
	public void aChannelTabListsItsOwnNewsAndARowOpensTheArticle() {
		// a saved channel past the end of the list falls back to 全部
		RuntimeEnvironment.getApplication().getSharedPreferences("channelPostion", Context.MODE_PRIVATE).edit()
				.putInt("channelPostion", 9).commit();
		HomePage home = open().get();
		// The saved index 9 lies past the end of the channel list, so the pager starts on item 0.
		assertEquals(0, community(home).pager.getCurrentItem());
		int all = page(home, 0).listQuery.size();
		int channel = 1;
		// Finds the 家电 tab by its text, starting from index 1, rather than assuming its position;
		// the same index then picks its page.
		while (!"家电".equals(((TextView) tabs(home).getChildAt(channel)).getText().toString())) {
			channel++;
		}
		tabs(home).getChildAt(channel).performClick();
		InformationSampleListFragment appliances = page(home, channel);
		BackgroundWork.until(() -> appliances.listQuery.size() > 0);
		assertTrue(appliances.listQuery.size() >= 2);
		for (Map<String, String> news : appliances.listQuery) {
			assertEquals("家电", news.get("oneLevel"));
		}
		// Page 0 holds more news than 家电 alone, which shows that page 0 is not limited to one
		// channel.
		assertTrue(all > appliances.listQuery.size());

		((ListView) appliances.getView().findViewById(R.id.lv_brands)).performItemClick(null, 1, 1);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(InformationInfoActivity.class.getName(), article.getComponent().getClassName());
		// Row 1 is the second news item: its newsId travels as informationId and the channel name
		// as oneLevelWord.
		assertEquals(appliances.listQuery.get(1).get("newsId"), article.getStringExtra("informationId"));
		assertEquals("家电", article.getStringExtra("oneLevelWord"));
	}

	@Test
	public void aChannelTheEditorDropsLeavesTheTabs() {
		ActivityController<HomePage> home = open();
		int shown = community(home.get()).channels.size();
		home.get().findViewById(R.id.information_channel).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
		// The editor fills myChannels and its grid in the background, and both must match the
		// home's channel count before any tap.
		BackgroundWork.until(() -> editor.myChannels.size() == shown && editor.dragGrid.getChildCount() == shown);
		String dropped = editor.myChannels.get(2).getName();

		// With edit mode on, only one of the two taps removes a channel: the one at index 2, which
		// moves to the head of otherChannels. The tap at index 0 leaves the count unchanged.
		editor.editButton.performClick();
		tap(editor.dragGrid, 0);
		tap(editor.dragGrid, 2);
		assertEquals(shown - 1, editor.myChannels.size());
		assertEquals(dropped, editor.otherChannels.get(0).getName());
		editor.onBackPressed();

		// The home picks up the changed channels when it resumes, so it is paused and resumed
		// rather than rebuilt.
		home.pause().resume();
		assertEquals(shown - 1, community(home.get()).channels.size());
		for (int i = 0; i < tabs(home.get()).getChildCount(); i++) {
			assertFalse(dropped.equals(((TextView) tabs(home.get()).getChildAt(i)).getText().toString()));
		}
	}

	private static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Idles the main looper for 400 ms so that work the tap posts with a delay runs before the
		// next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}
}
