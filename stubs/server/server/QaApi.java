package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's Q&A and quiz paths (Qa/*, Answers/*), seeded from data/qa.json. Questions
 * hold their replies; quizzes hold their questions, each with options of which one is right. The
 * answers users give are kept in {@link #answers}.
 */
public class QaApi {

	private final StubServer server;
	/** Questions {id, uid, title, content, createTime, replies: [{id, uid, content, createTime}]}, oldest first. */
	public final List<Map<String, Object>> faqs;
	/** Quizzes {id, title, score, questions: [{title, options: [{oid, title, right}]}]}. */
	public final List<Map<String, Object>> quizzes;
	/** One per user and question, the last pick kept: {uid, quiz, question (0-based), oid, right}. */
	public final List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
	private int nextId = 1000;

	QaApi(StubServer server) throws IOException {
		this.server = server;
		Map<String, List<Map<String, Object>>> seed = server.load("qa.json",
				new TypeToken<Map<String, List<Map<String, Object>>>>() {});
		faqs = seed.get("faqs");
		quizzes = seed.get("quizzes");
		server.route("Qa/getFaqList", this::faqList);
		server.route("Qa/getFaqInfo", this::faqInfo);
		server.route("Qa/doReplyFaq", this::reply);
		server.route("Qa/doSaveFaq", this::ask);
		server.route("Answers/getAnswerList", this::quizList);
		server.route("Answers/getAnswerOptions", this::quizQuestions);
		server.route("Answers/doSaveAnswer", this::saveAnswer);
	}

	/** A refusal: the error code, and data.status 0, which the screens read as "提交失败". */
	private static Map<String, Object> refuse(int code, String desc) {
		Map<String, Object> answer = StubServer.error(code, desc);
		answer.put("data", StubServer.status(0));
		return answer;
	}

	private static Object field(Map<String, Object> row, String name) {
		return row.get(name) == null ? "" : row.get(name);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Map<String, Object> row, String name) {
		return (List<Map<String, Object>>) row.get(name);
	}

	/** bb_Message_Ract_Inter: {page, limit}, newest question first, each with its reply count. */
	private Object faqList(StubServer.Request request) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = faqs.size() - 1; i >= 0; i--) {
			Map<String, Object> faq = faqs.get(i);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String name : new String[] { "id", "uid", "title", "createTime" }) {
				row.put(name, field(faq, name));
			}
			row.put("replyTotal", String.valueOf(list(faq, "replies").size()));
			rows.add(row);
		}
		return StubServer.ok(StubServer.page(rows, request));
	}

	/** bb_Message_MyAnswer_Inter: {id}: the question and all its replies, each with its author's name and head. 1001 unknown id. */
	private Object faqInfo(StubServer.Request request) {
		Map<String, Object> faq = StubServer.find(faqs, "id", request.param("id"));
		if (faq == null) {
			return StubServer.error(1001, "问题不存在");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		for (String name : new String[] { "id", "title", "content", "createTime" }) {
			info.put(name, field(faq, name));
		}
		info.put("page", 1);
		info.put("pagenum", 1);
		List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> reply : list(faq, "replies")) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			Map<String, Object> user = server.user.byUid(reply.get("uid"));
			row.put("id", reply.get("id"));
			row.put("userName", user == null ? "" : user.get("userName"));
			row.put("headUrl", user == null ? null : user.get("headUrl"));
			row.put("content", reply.get("content"));
			row.put("createTime", reply.get("createTime"));
			replies.add(row);
		}
		info.put("replyList", replies);
		return StubServer.ok(StubServer.status(1, "info", info));
	}

	/** {id, content}: the caller's reply. 1003 not logged in, 1001 no content, 1002 unknown question. */
	private Object reply(StubServer.Request request) {
		if (request.session.user == null) {
			return refuse(1003, "请先登录");
		}
		if (StubServer.blank(request.param("content"))) {
			return refuse(1001, "回答内容不能为空");
		}
		Map<String, Object> faq = StubServer.find(faqs, "id", request.param("id"));
		if (faq == null) {
			return refuse(1002, "问题不存在");
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("id", String.valueOf(nextId++));
		reply.put("uid", request.session.user.get("uid"));
		reply.put("content", request.param("content"));
		reply.put("createTime", StubServer.now());
		list(faq, "replies").add(reply);
		return StubServer.ok(StubServer.status(1));
	}

	/** {title, content}: the caller's new question; content may be empty. 1003 not logged in, 1001 no title. */
	private Object ask(StubServer.Request request) {
		if (request.session.user == null) {
			return refuse(1003, "请先登录");
		}
		if (StubServer.blank(request.param("title"))) {
			return refuse(1001, "问题不能为空");
		}
		Map<String, Object> faq = new LinkedHashMap<String, Object>();
		faq.put("id", String.valueOf(nextId++));
		faq.put("uid", request.session.user.get("uid"));
		faq.put("title", request.param("title"));
		faq.put("content", request.param("content") == null ? "" : request.param("content"));
		faq.put("createTime", StubServer.now());
		faq.put("replies", new ArrayList<Map<String, Object>>());
		faqs.add(faq);
		return StubServer.ok(StubServer.status(1));
	}

	/** y_Activity_Sorrow: {page, limit}: the quizzes, each {id, title, score}. */
	private Object quizList(StubServer.Request request) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> quiz : quizzes) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String name : new String[] { "id", "title", "score" }) {
				row.put(name, field(quiz, name));
			}
			rows.add(row);
		}
		return StubServer.ok(StubServer.page(rows, request));
	}

	/** y_Activity_exam: {id}: the quiz's questions with their options {title, oid, right}. 1001 unknown quiz. */
	private Object quizQuestions(StubServer.Request request) {
		Map<String, Object> quiz = StubServer.find(quizzes, "id", request.param("id"));
		if (quiz == null) {
			return StubServer.error(1001, "题目不存在");
		}
		return StubServer.ok(StubServer.status(1, "list", quiz.get("questions")));
	}

	/**
	 * y_AnswerOptions: {oid}: records the caller's pick for the option's question, replacing an
	 * earlier one. 1003 not logged in, 1001 unknown option.
	 */
	private Object saveAnswer(StubServer.Request request) {
		if (request.session.user == null) {
			return refuse(1003, "请先登录");
		}
		String oid = request.param("oid");
		for (Map<String, Object> quiz : quizzes) {
			List<Map<String, Object>> questions = list(quiz, "questions");
			for (int q = 0; q < questions.size(); q++) {
				for (Map<String, Object> option : list(questions.get(q), "options")) {
					if (option.get("oid").equals(oid)) {
						Object uid = request.session.user.get("uid");
						for (int i = answers.size() - 1; i >= 0; i--) {
							Map<String, Object> old = answers.get(i);
							if (old.get("uid").equals(uid) && old.get("quiz").equals(quiz.get("id"))
									&& old.get("question").equals(q)) {
								answers.remove(i);
							}
						}
						Map<String, Object> answer = new LinkedHashMap<String, Object>();
						answer.put("uid", uid);
						answer.put("quiz", quiz.get("id"));
						answer.put("question", q);
						answer.put("oid", oid);
						answer.put("right", option.get("right"));
						answers.add(answer);
						return StubServer.ok(StubServer.status(1));
					}
				}
			}
		}
		return refuse(1001, "选项不存在");
	}
}
