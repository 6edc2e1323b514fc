/*
 * Drives the news tab of the main screen and checks what it shows against the server data the test
 * holds. openNews logs in and switches to the tab, list finds a page's own list, titles reads the
 * rows back as article titles, and served predicts those titles from server.news.articles.
 * pullDown replays a refresh drag. Because served reads server data each time it is called, a test
 * that changes that data must call served after the change.
 */
package com.example.dazuo.framwork.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.MainJobsTest;
import com.example.dazuo.activity.childeActivity.ActivityRead;
import com.example.dazuo.message.ll_Message_inter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job 10: the news tab's three lists with their banners, and reading an article. */
public class NewsJobsTest extends ServerTestBase {

	/**
	 * The cast to FragmentInter fails if the news radio click did not make the news fragment the
	 * one MainJobsTest.shown reports.
	 */
	private FragmentInter openNews() {
		ActivityMain main = logIn("13800000001", "123456");
		main.findViewById(R.id.main_rdioNews).performClick();
		return (FragmentInter) MainJobsTest.shown(main);
	}

	/**
	 * Every news page uses the same list id, so the lookup must go through that page's own view;
	 * getView() is null until the page has been created.
	 */
	private static ListView list(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.include_xListView);
	}

	/** The titles a list shows; its adapter takes list positions, after the pull header and the banner. */
	private static List<String> titles(ListView list) {
		// The list's adapter wraps the real one in a HeaderViewListAdapter, and the loop counts
		// only the wrapped adapter's rows.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> titles = new ArrayList<String>();
		for (int row = 0; row < rows.getCount(); row++) {
			// Items are read at row + 2 because the wrapped adapter takes list positions, with the
			// pull header at 0 and the banner at 1. For three articles the loop reads items 2, 3
			// and 4.
			titles.add(((ll_Message_inter.Data.ListData) rows.getItem(row + 2)).title);
		}
		return titles;
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pullDown(ListView list) {
		// All events share one down time and are spaced 20 ms apart: DOWN at y=10, moves to 30,
		// 100, 300 and 500, then UP at 100 ms at y=500. That is a 490-pixel drag from the top,
		// which the refresh test relies on.
		long now = SystemClock.uptimeMillis();
		int[] ys = { 10, 30, 100, 300, 500 };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, 10, ys[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 500, 0));
	}

	/** The stand-in server's titles of a category, newest first. */
	private List<String> served(String catid) {
		// Copies the list, so that removeIf and sort leave server.news.articles untouched.
		List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>(server.news.articles);
		articles.removeIf(article -> !catid.equals(article.get("catid")));
		// Compares createTime as strings in descending order. This orders by time because every
		// value has the same "yyyy-MM-dd HH:mm" shape, so "2016-04-01 08:00" sorts ahead of any
		// earlier date.
		articles.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
		List<String> titles = new ArrayList<String>();
		articles.forEach(article -> titles.add((String) article.get("title")));
		return titles;
	}

	@Test
	public void threePagesEachWithItsListAndBannerChosenByTheRadioButtons() {
		FragmentInter news = openNews();
		ViewPager pager = (ViewPager) news.getView().findViewById(R.id.f_news_viewPager);
		// The pages are read from the fragment's private fragments field, in the same order as the
		// radio buttons.
		Fragment[] pages = ReflectionHelpers.getField(news, "fragments");
		int[] radios = { R.id.f_news_reMen_button, R.id.f_news_kaiKe_button, R.id.f_news_daZuo_button };
		// Page i must list the articles whose catid is i + 1. Its banner must have as many slides
		// as there are server.courses.ads entries of type bannerTypes[i]; for example, page 0 uses
		// catid "1" and type "5".
		String[] bannerTypes = { "5", "8", "9" };
		for (int i = 0; i < 3; i++) {
			news.getView().findViewById(radios[i]).performClick();
			MainJobsTest.shown((ActivityMain) news.getActivity());
			assertEquals(i, pager.getCurrentItem());
			// The seek bar's private position field is read by reflection and must follow the
			// pager's current item.
			assertEquals(i, (int) ReflectionHelpers.getField(news.getView().findViewById(R.id.fragment_news_seekBor), "position"));
			ListView list = list(pages[i]);
			ViewPager banner = (ViewPager) pages[i].getView().findViewById(R.id.fragment_news_viewPager);
			// Both adapters are set only after the page's requests answer, so asserting before
			// this wait would see null.
			await(() -> list.getAdapter() != null && banner.getAdapter() != null);
			assertEquals(served(String.valueOf(i + 1)), titles(list));
			String type = bannerTypes[i];
			assertEquals(server.courses.ads.stream().filter(ad -> type.equals(String.valueOf(ad.get("type")))).count(),
					banner.getAdapter().getCount());
		}
	}

	@Test
	public void aPullRefreshesTheListAndARowOpensItsArticle() {
		FragmentInter news = openNews();
		Fragment hot = ((Fragment[]) ReflectionHelpers.getField(news, "fragments"))[0];
		ListView list = list(hot);
		await(() -> list.getAdapter() != null);

		// Copies the first article, so the new one keeps the other fields, including catid. Its
		// later createTime puts it first in the newest-first hot list, which grows to four rows
		// after the pull.
		Map<String, Object> article = new LinkedHashMap<String, Object>(server.news.articles.get(0));
		article.put("id", "99");
		article.put("title", "刚刚发布的资讯");
		article.put("createTime", "2016-04-01 08:00");
		server.news.articles.add(article);
		pullDown(list);
		await(() -> titles(list).size() == 4);
		assertEquals("刚刚发布的资讯", titles(list).get(0));

		// List position 3 is the second article, after the header (0), the banner (1) and the
		// first article (2). After the pull it is served("1").get(1), the article that was newest
		// before.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityRead.class.getName(), read.getComponent().getClassName());
		assertEquals(served("1").get(1), ((ll_Message_inter.Data.ListData) read.getSerializableExtra("data")).title);
		// The read screen is built from the captured intent, because Robolectric only records
		// started activities and does not launch them.
		ActivityRead screen = Robolectric.buildActivity(ActivityRead.class, read).setup().get();
		TextView title = (TextView) screen.findViewById(R.id.activity_readTitle);
		await(() -> title.getText().length() > 0);
		Map<String, Object> shown = server.news.articles.stream()
				.filter(a -> served("1").get(1).equals(a.get("title"))).findFirst().get();
		assertEquals(shown.get("title"), title.getText().toString());
		// The body is checked through the WebView shadow's last loadDataWithBaseURL call, compared
		// with the server article's content.
		assertEquals(shown.get("content"),
				shadowOf((WebView) screen.findViewById(R.id.activity_readMessage)).getLastLoadDataWithBaseURL().data);

		// An article removed after the list showed it: the screen says the request failed.
		server.news.articles.remove(article);
		// Position 2 is now the article just removed from the server. The row still shows it, so
		// the read screen's request for it fails.
		list.performItemClick(list.getChildAt(2), 2, 2);
		follow(ActivityRead.class);
		awaitToast("网络中断了，请稍后再试");
	}

	@Test
	public void offlineTheListTellsOfTheNetworkAndTheFailedRequest() {
		ActivityMain main = logIn("13800000001", "123456");
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default network is switched off before the tab is opened, so the tab's first load
		// runs offline.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		main.findViewById(R.id.main_rdioNews).performClick();
		MainJobsTest.shown(main);
		// The test waits for the request-error toast, then only checks that the network toast was
		// also shown, so the order of the two toasts does not matter.
		await(() -> ShadowToast.showedToast("接口请求错误"));
		assertTrue(ShadowToast.showedToast("网咯错误"));
	}
}
