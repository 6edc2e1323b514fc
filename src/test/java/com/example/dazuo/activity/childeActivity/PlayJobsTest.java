/*
 * Covers the play-and-learn part reached from the home tile: the question list with
 * pull-to-refresh paging, a question's replies, sending replies and questions, and the paged quiz
 * list with a three-question quiz and its result screen. Helpers log in and open the screens, and
 * they unwrap the header-wrapped list adapters. Rows are built fresh from the adapters, so reads
 * do not depend on what is laid out. Scrolling is faked with touch drags whose MOVE events step
 * through the distance. Server data sits in server.qa: three questions and two quizzes to begin
 * with, and tests add more before opening a screen.
 */
package com.example.dazuo.activity.childeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.ServerTestBase;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.activity.MainJobsTest;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentPlay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Job 17: play and learn, from FragmentPlay: the Q&A community (read, answer, ask) and the prize quiz. */
public class PlayJobsTest extends ServerTestBase {

	private static String text(View row, int id) {
		// Reads a TextView's text by id inside any view, whether a list row or a window's decor
		// view.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Logs in as 李同学 and opens 边玩边学 from the home tile. */
	private ActivityMain play() {
		ActivityMain main = logIn("13800000001", "123456");
		// The clear below drops activities started before this point, so a later awaitStarted sees
		// only the ones the test itself starts.
		main.findViewById(R.id.home_bianX_textView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).clearNextStartedActivities();
		return main;
	}

	private ActivityRact community() {
		play().findViewById(R.id.study_contact_textView).performClick();
		ActivityRact ract = open(ActivityRact.class, awaitStarted(ActivityRact.class));
		// The first page holds at most ten questions: with the three on the server it waits for 3,
		// and with nine more added it waits for 10 of 12.
		await(() -> rows(ract) == Math.min(10, server.qa.faqs.size()));
		return ract;
	}

	private static ListView questions(ActivityRact ract) {
		return ((PullToRefreshListView) ract.findViewById(R.id.interact_listView)).getRefreshableView();
	}

	/** The rows of the adapter behind a list's header and footer rows. */
	private static BaseAdapter adapter(ListView list) {
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for its header and
		// footer rows; the unwrapped adapter counts only data rows, and it is null until a first
		// page arrives.
		return list.getAdapter() == null ? null : (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int rows(ActivityRact ract) {
		BaseAdapter adapter = adapter(questions(ract));
		return adapter == null ? 0 : adapter.getCount();
	}

	private static View row(ListView list, int position) {
		// Passes a null convertView, so a new row view is built each time even for positions that
		// are not on screen.
		return adapter(list).getView(position, null, list);
	}

	/** Drags a finger over the view from y to y + dy in small steps, as a pull to refresh or to load more. */
	private static void drag(View view, int y, int dy) {
		// All events share one timestamp; the list reads the distance moved, and the main-looper
		// idle afterwards runs whatever the release posted.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int step = 1; step <= 40; step++) {
			// Integer arithmetic spreads the distance over 40 moves: for dy = -1500, step 1 gives
			// -37 and step 40 gives exactly -1500.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y + dy * step / 40, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to its end, then pulls up there. */
	private static void loadMore(View view) {
		// The first long drag upward scrolls to the last row, and the second pull from 300 to 0 at
		// that end triggers loading the next page.
		drag(view, 350, -1500);
		drag(view, 300, -300);
	}

	private void addQuestions(int count) {
		for (int i = 1; i <= count; i++) {
			Map<String, Object> faq = new LinkedHashMap<String, Object>();
			// Ids run q1 to qN with owner uid "2"; each question gets a later createTime than the
			// one before for counts up to nine, so the last one added lists first.
			faq.put("id", "q" + i);
			faq.put("uid", "2");
			faq.put("title", "问题" + i);
			faq.put("content", "");
			faq.put("createTime", "2016-04-0" + i);
			faq.put("replies", new ArrayList<Map<String, Object>>());
			server.qa.faqs.add(faq);
		}
	}

	/** Job 17: the play screen shows the type-1 banner; two tiles open their screens, the games are to come. */
	@Test
	public void playShowsBannerAndOpensItsTiles() {
		ActivityMain main = play();
		ViewPager banner = (ViewPager) main.findViewById(R.id.learnhome_viewPager);
		// Two banner pages are expected for the play screen, in contrast to the home banner's type
		// filter.
		await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		main.findViewById(R.id.study_contact_textView).performClick();
		awaitStarted(ActivityRact.class);
		main.findViewById(R.id.study_present_textView).performClick();
		awaitStarted(ActivitySorrow.class);
		main.findViewById(R.id.study_onlinegame_textView).performClick();
		assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
	}

	/** Job 17: the banner that comes after the main screen has closed finds the play screen gone, and nothing breaks. */
	@Test
	public void aBannerThatComesAfterTheScreenClosedIsLeft() {
		ActivityMain first = logIn("13800000001", "123456");
		// A second main screen is built from the same intent, and awaitWorkers lets its startup
		// calls finish, so only the calls started inside the lock are pending.
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, first.getIntent()).setup();
		awaitWorkers();
		// The stand-in server answers no call while the test holds it, so the banner is on its way at the close.
		synchronized (server) {
			main.get().findViewById(R.id.home_bianX_textView).performClick();
			assertTrue(MainJobsTest.shown(main.get()) instanceof FragmentPlay);
			main.pause().stop().destroy();
		}
		// After the lock is released, the pending banner reaches a destroyed screen; the test
		// passes if that work ends without an exception.
		awaitWorkers();
	}

	/** Job 17: the community lists the newest ten questions, loads the next page, and a question shows its replies. */
	@Test
	public void communityPagesAndOpensAQuestionWithItsReplies() {
		// Nine added plus the three on the server make 12 questions: 10 on the first page and 2 on
		// the next.
		addQuestions(9);
		ActivityRact ract = community();
		ListView list = questions(ract);
		assertEquals("问题9", text(row(list, 0), R.id.ract_question));
		View ptr = ract.findViewById(R.id.interact_listView);
		loadMore(ptr);
		// After one page-up the list holds all 12 rows, and row 11 is the oldest question, which
		// has two replies.
		await(() -> rows(ract) == 12);
		assertEquals("销售新人怎样快速熟悉产品？", text(row(list, 11), R.id.ract_question));
		assertEquals("2", text(row(list, 11), R.id.ract_answer));
		loadMore(ptr);
		awaitToast("没有更多数据了");

		// Position 12 counts the list's header row, so it opens adapter row 11, the question with
		// two replies.
		list.performItemClick(null, 12, 0);
		ActivityMyAnswer answer = open(ActivityMyAnswer.class, awaitStarted(ActivityMyAnswer.class));
		ListView replies = (ListView) answer.findViewById(R.id.myanswer_listView);
		await(() -> adapter(replies) != null);
		assertEquals("销售新人怎样快速熟悉产品？", text(answer.getWindow().getDecorView(), R.id.question_title));
		assertEquals("问题详情: 刚入职一个月，产品线很多，记不住。", text(answer.getWindow().getDecorView(), R.id.question_content));
		assertEquals(2, adapter(replies).getCount());
		assertEquals("李同学", text(row(replies, 0), R.id.answer_user));
		assertEquals("先记住卖得最好的三款，其余的慢慢补。", text(row(replies, 1), R.id.answer_content));
	}

	/** Job 17: a reply shows under the question at once, and the list's reply count follows on refresh. */
	@Test
	public void replyShowsUnderTheQuestionAndItsCountFollows() {
		ActivityRact ract = community();
		ListView list = questions(ract);
		assertEquals("团队晨会开多久合适？", text(row(list, 0), R.id.ract_question));
		assertEquals("0", text(row(list, 0), R.id.ract_answer));
		// Position 1 means adapter row 0 once the header row is counted, which is the newest
		// question with no replies.
		list.performItemClick(null, 1, 0);
		ActivityMyAnswer answer = open(ActivityMyAnswer.class, awaitStarted(ActivityMyAnswer.class));
		ListView replies = (ListView) answer.findViewById(R.id.myanswer_listView);
		await(() -> adapter(replies) != null);
		assertEquals(0, adapter(replies).getCount());
		type(answer, R.id.writeanswer, "十五分钟足够");
		tap(answer.findViewById(R.id.sendAnswer));
		awaitToast("提交成功");
		await(() -> adapter(replies).getCount() == 1);
		assertEquals("李同学", text(row(replies, 0), R.id.answer_user));
		assertEquals("十五分钟足够", text(row(replies, 0), R.id.answer_content));
		// A sent reply shows at once, and the input box is cleared afterwards.
		assertEquals("", ((TextView) answer.findViewById(R.id.writeanswer)).getText().toString());

		// A pull down from y 100 refreshes the list, which brings the new reply count of "1" to
		// the question's row.
		drag(ract.findViewById(R.id.interact_listView), 100, 300);
		await(() -> text(row(list, 0), R.id.ract_answer).equals("1"));
	}

	/** Offline the community says so; a pull down then ends, and a pull up with no page loaded ends too. */
	@Test
	public void offlineCommunityEndsItsPulls() {
		// With the default network marked inactive, the screen skips its load and shows the
		// network toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		ActivityRact ract = open(ActivityRact.class, new Intent(app, ActivityRact.class));
		awaitToast("请检查网络");
		PullToRefreshListView ptr = (PullToRefreshListView) ract.findViewById(R.id.interact_listView);
		// Advances the main looper's clock by 50 ms before the pull starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		drag(ptr, 100, 300);
		// The pull down shows the network toast again, which makes two toasts, and the refresh
		// must then have ended.
		await(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(ptr.isRefreshing());
		loadMore(ptr);
		await(() -> !ptr.isRefreshing());
		// The pull up also ends with nothing loaded, so the list stays empty.
		assertEquals(0, rows(ract));
	}

	/** Job 17: "ask" opens the question form; a sent question returns to the community, which lists it first. */
	@Test
	public void askedQuestionIsListedFirst() {
		ActivityRact ract = community();
		tap(ract.findViewById(R.id.askQuestion));
		Intent form = awaitStarted(ActivityMyQuestion.class);
		ActivityMyQuestion ask = open(ActivityMyQuestion.class, form);
		type(ask, R.id.writeQuestion, "电话邀约怎么开场？");
		type(ask, R.id.describeQuestion, "总是被挂断");
		tap(ask.findViewById(R.id.sendQuestion));
		await(ask::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
		// The two activities were opened separately, so the form's result is handed to the
		// community screen by hand, which starts its reload.
		shadowOf(ract).receiveResult(form, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
		// Three questions plus the new one make four rows; the new question is newest and so comes
		// first.
		await(() -> rows(ract) == 4);
		assertEquals("电话邀约怎么开场？", text(row(questions(ract), 0), R.id.ract_question));
		// The new question is the fourth on the server and is stored with uid "1", not the "2"
		// that addQuestions uses.
		assertEquals("1", server.qa.faqs.get(3).get("uid"));
	}

	/** An empty title is stopped on the phone; a blank one is refused by the server (status 0, "提交失败"). */
	@Test
	public void emptyQuestionIsRefused() {
		play();
		ActivityMyQuestion ask = open(ActivityMyQuestion.class, new Intent(app, ActivityMyQuestion.class));
		tap(ask.findViewById(R.id.sendQuestion));
		// An empty title is caught before any request, so the toast is already there without
		// waiting.
		assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
		type(ask, R.id.writeQuestion, "   ");
		// Blank spaces pass the phone's check, but the server refuses them and the question count
		// stays at three.
		tap(ask.findViewById(R.id.sendQuestion));
		awaitToast("提交失败");
		assertEquals(3, server.qa.faqs.size());
	}

	/** Job 17: the quiz list shows ten quizzes, then loads the next page after them, numbered on. */
	@Test
	public void quizListLoadsItsNextPage() {
		// Ids 3 to 12 follow the two quizzes on the server, making 12: ten on the first page and
		// two after them.
		for (int i = 3; i <= 12; i++) {
			Map<String, Object> quiz = new LinkedHashMap<String, Object>();
			quiz.put("id", String.valueOf(i));
			quiz.put("title", "测验" + i);
			quiz.put("score", "10");
			quiz.put("questions", new ArrayList<Map<String, Object>>());
			server.qa.quizzes.add(quiz);
		}
		ActivitySorrow sorrow = open(ActivitySorrow.class, new Intent(app, ActivitySorrow.class));
		ListView quizzes = (ListView) sorrow.findViewById(R.id.activity_s_s_listview);
		await(() -> adapter(quizzes) != null && adapter(quizzes).getCount() == 10);
		((HeaderViewListAdapter) quizzes.getAdapter()).getView(quizzes.getCount() - 1, null, quizzes).performClick();
		// The click went to the list's last row, the footer, which loads the next page; row 11 is
		// quiz 12 and is numbered "12" by its position.
		await(() -> adapter(quizzes).getCount() == 12);
		assertEquals("销售基础知识", text(row(quizzes, 0), R.id.srrow_item_titleview));
		assertEquals("测验12", text(row(quizzes, 11), R.id.srrow_item_titleview));
		assertEquals("12", text(row(quizzes, 11), R.id.srrow_item_num));
	}

	/** Job 17: a quiz shows one question per screen, saves each pick, then lists right and wrong with the right answers. */
	@Test
	public void quizSavesEachPickAndShowsTheResults() {
		play().findViewById(R.id.study_present_textView).performClick();
		ActivitySorrow sorrow = open(ActivitySorrow.class, awaitStarted(ActivitySorrow.class));
		ListView quizzes = (ListView) sorrow.findViewById(R.id.activity_s_s_listview);
		await(() -> adapter(quizzes) != null);
		assertEquals(2, adapter(quizzes).getCount());
		View first = row(quizzes, 0);
		assertEquals("销售基础知识", text(first, R.id.srrow_item_titleview));
		// Each row has its own start button, and this one starts the first quiz.
		first.findViewById(R.id.sorrwo_item_btn).performClick();

		String[] picks = { "马上介绍产品", "先倾听再回应", "定期回访" };
		for (int n = 1; n <= 3; n++) {
			ActivityExam exam = open(ActivityExam.class, awaitStarted(ActivityExam.class));
			RadioGroup group = (RadioGroup) exam.findViewById(R.id.radioGroup1);
			await(() -> group.getChildCount() > 0);
			// Each question opens its own exam screen; the third one is titled as the last instead
			// of by its number.
			assertEquals(n == 3 ? "最后一题" : "第" + n + "题", ((TextView) exam.findViewById(R.id.title_textView)).getText());
			exam.findViewById(R.id.answer_next).performClick();
			// Next with nothing chosen only shows a toast and stays on the question.
			assertEquals("选择答案", ShadowToast.getTextOfLatestToast());
			for (int i = 0; i < group.getChildCount(); i++) {
				RadioButton option = (RadioButton) group.getChildAt(i);
				if (option.getText().toString().equals(picks[n - 1])) {
					// The options are matched by their text, so the order the server gives them in
					// doesn't matter.
					option.performClick();
				}
			}
			exam.findViewById(R.id.answer_next).performClick();
			// Each saved pick finishes this screen and starts the next question, or the result
			// screen after the third.
			await(exam::isFinishing);
		}
		ActivityExam_Result result = open(ActivityExam_Result.class, awaitStarted(ActivityExam_Result.class));
		ListView rows = (ListView) result.findViewById(R.id.list_result);
		assertEquals(3, rows.getAdapter().getCount());
		View wrong = rows.getAdapter().getView(0, null, rows);
		assertEquals("1", text(wrong, R.id.text_timu));
		// The wrong row shows the question's right answer, not the option that was picked.
		assertEquals("建立信任、了解需求", text(wrong, R.id.text_title));
		assertEquals("错误", text(wrong, R.id.text_result));
		assertEquals("正确", text(rows.getAdapter().getView(1, null, rows), R.id.text_result));
		assertEquals("正确", text(rows.getAdapter().getView(2, null, rows), R.id.text_result));
		// One answer is saved per question, recording the chosen option's id and whether it was
		// right.
		assertEquals(3, server.qa.answers.size());
		assertEquals("101", server.qa.answers.get(0).get("oid"));
		assertEquals(false, server.qa.answers.get(0).get("right"));
		assertEquals("107", server.qa.answers.get(2).get("oid"));
	}
}
