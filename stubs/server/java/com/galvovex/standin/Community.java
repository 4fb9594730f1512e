/*
 * Stand-in news backend, taking part: Q&A topics with questions and answers, questions to the
 * government and tip-offs, campaigns with sign-ups, government leaders, red dots, and the e-paper.
 * Part of the stand-in server in stubs/server (see NewsServer).
 */
package com.galvovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.galvovex.standin.Members.set;
import static com.galvovex.standin.NewsServer.*;

/**
 * Answers the community requests that NewsServer hands to handle by name, reading topics,
 * questions, government questions, campaigns, papers and site config from the server's shared item
 * store and adding new questions, answers and tip-offs back into it. On construction it marks each
 * seeded question that has an answer as answered, and turns each campaign's second offsets into
 * absolute times counted from server start. Read marks and campaign sign-ups are held only in this
 * object's fields. An unknown request name gives null.
 */
class Community {
    private final NewsServer s;
    private final Map<String, String> readAt = new ConcurrentHashMap<>();
    private final List<JsonObject> signups = new ArrayList<>();

    Community(NewsServer s) {
        this.s = s;
        long start = System.currentTimeMillis();
        for (JsonObject qn : s.all("question")) {
            if (qn.has("answer")) {
                qn.addProperty("answered", "true");
                qn.addProperty("answerTime", s(qn, "time"));
            }
        }
        for (JsonObject a : s.all("activity")) {
            for (String k : new String[]{"startSignTime", "endSignTime", "startTime", "endTime"}) {
                // The In values are seconds, so startSignTimeIn 3600 becomes start plus 3,600,000
                // ms before time() converts it.
                a.addProperty(k, time(start + a.get(k + "In").getAsLong() * 1000));
            }
        }
    }

    Object handle(String name, Req q) {
        switch (name) {
            case "subjectList": return subjectList(q, subjects(q));
            case "subjectListWithCat": return subjectList(q, filter(subjects(q), "group", q.get("catID")));
            case "mySubject": return subjectList(q, mySubjects(q, false));
            case "mySubjectSubscribe": return subjectList(q, mySubjects(q, true));
            case "questionDetail": return questionDetail(q);
            case "questionList": return questionList(q, false);
            case "questionListHot": return questionList(q, true);
            case "ask": return ask(q);
            case "answer": return answer(q);
            case "myQuestion": return myQuestions(q);
            case "myAnswerList": return myAnswers(q);
            // Read marks are keyed user:type; redDot looks up types 0 and 1.
            case "read": readAt.put(q.user() + ":" + q.get("type"), now()); return "true";
            case "redDot": return redDot(q);
            case "qaList": return arr(page(askgov(q.get("groupId")), q));
            case "myQA": return obj("list", arr(page(filter(askgov(q.get("groupId")), "userID", q.user()), q)));
            case "qaDetail": return qaDetail(q);
            case "qaEvaluation": return evaluate(q);
            case "saveQa": return saveQa(q, q.get("groupId"), "true");
            // When q.get finds no group under either name, the tip-off is filed under the site
            // config's baoliaoGroupId.
            case "tipoff": return saveQa(q, q.get("groupId", "groupID").isEmpty() ? s(s.site.getAsJsonObject("config"), "baoliaoGroupId") : q.get("groupId", "groupID"), "提交成功，感谢您的爆料");
            case "activityDetail": return activityDetail(q);
            case "activityRegist": return register(q);
            case "myActivityList": return myActivities(q);
            case "leaderCats": return obj("cats", leaders("catID", "catName"));
            case "catleaderView": return catleaderView(q);
            case "getPapers": return obj("papers", papers());
            case "getPaperDates": return paperDates(q);
            case "getPaperLayouts": return paperLayouts(q);
            case "getPaperPermission": return obj("userID", q.user(), "papers", paperCards(q.user()));
            default: return null;
        }
    }

    static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (s(o, key).equals(value)) out.add(o);
        return out;
    }

    // ------------------------------------------------------------------ Q&A topics

    private List<JsonObject> questions(String subject) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject qn : s.all("question")) if (subject.isEmpty() || s(qn, "subject").equals(subject)) list.add(qn);
        return Content.newest(list);
    }

    private JsonObject subject(JsonObject t, Req q) {
        JsonObject answerer = s.item(s(t, "answerer"));
        String id = s(t, "id");
        int followers = 0;
        for (java.util.Set<String> mine : s.content.subs.values()) if (mine.contains(id)) followers++;
        return obj("fileId", n(t, "id"), "title", s(t, "title"), "content", s(t, "content"), "pubtime", s(t, "time"),
                "status", t.has("closed") ? 1 : 0, "questionClosed", t.has("closed"), "group", s(t, "group"),
                "questionCounts", String.valueOf(questions(id).size()), "firstImageUrl", s.pic("subject" + id),
                "answerer", s(answerer, "topic"), "answererID", n(answerer, "id"), "answererIcon", s.pic("xy" + s(answerer, "id")),
                "answererPicUrl", s.pic("xy" + s(answerer, "id")), "attentions", followers,
                "isFollow", set(s.content.subs, q.owner()).contains(id));
    }

    List<JsonObject> subjects(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : Content.newest(s.all("subject"))) list.add(subject(t, q));
        return list;
    }

    /** Topics the user asked in, or with followed the topics the user follows. */
    private List<JsonObject> mySubjects(Req q, boolean followed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : subjects(q)) {
            boolean asked = !filter(questions(s(t, "fileId")), "user", q.user()).isEmpty();
            // With followed, only isFollow counts; otherwise a topic is kept only when the user
            // has asked in it and the user is not empty.
            if (followed ? t.get("isFollow").getAsBoolean() : asked && !q.user().isEmpty()) out.add(t);
        }
        return out;
    }

    private JsonObject subjectList(Req q, List<JsonObject> list) {
        return obj("list", arr(page(list, q)), "subIDs", String.join(",", set(s.content.subs, q.owner())));
    }

    /** A question of a topic with its answer, as the answer page reads it. */
    private Object questionDetail(Req q) {
        JsonObject qn = s.item(q.get("fileId"));
        if (qn == null || !"question".equals(s(qn, "kind"))) return obj("code", 404, "msg", "问题不存在");
        JsonObject o = question(qn);
        o.addProperty("content", s(qn, "question"));
        o.addProperty("hasAnswer", qn.has("answer") ? 1 : 0);
        o.addProperty("questionIsInvited", set(s.content.invited, s(qn, "id")).isEmpty() ? 0 : 1);
        o.addProperty("countDiscuss", s.content.comments(s(qn, "id"), false).size());
        return o;
    }

    private JsonObject question(JsonObject qn) {
        JsonObject t = s.item(s(qn, "subject"));
        JsonObject asker = s.members.users.get(s(qn, "user"));
        return obj("fileId", n(qn, "id"), "filedId", n(qn, "id"), "questionId", n(qn, "id"), "subjectID", n(t, "id"), "topic", s(t, "title"),
                "subjectUserID", n(t, "answerer"), "question", s(qn, "question"), "questionContentType", n(qn, "contentType"),
                "questionContentDuration", s(qn, "duration"), "askUser", asker != null ? s(asker, "nickname") : s(qn, "userName"),
                "askUserIcon", asker != null ? s(asker, "head") : s.pic("user" + s(qn, "userName").hashCode()), "created", s(qn, "time"),
                "time", s(qn, "time"), "answer", s(qn, "answer"), "answerContentType", 0, "answerContentDuration", "",
                "answerTime", s(qn, "answerTime"), "answerer", s(s.item(s(t, "answerer")), "topic"),
                "answerStatus", qn.has("answer") ? 1 : 0, "countPraise", n(qn, "praise"));
    }

    private JsonObject questionList(Req q, boolean hot) {
        JsonObject t = s.item(q.get("subjectID"));
        List<JsonObject> answered = filter(questions(q.get("subjectID")), "answered", "true");
        // The sort works on the list that filter built, highest praise first, so the stored
        // question order is left as it was.
        if (hot) answered.sort(Comparator.comparing((JsonObject qn) -> n(qn, "praise")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject qn : page(answered, q)) list.add(question(qn));
        return obj("countAnswer", answered.size(), "list", arr(list), "main", t == null ? null : subject(t, q));
    }

    private String ask(Req q) {
        JsonObject t = s.item(q.get("subjectID"));
        if (t == null || t.has("closed") || q.get("question").trim().isEmpty() || q.user().isEmpty()) return "false";
        s.add("question", obj("subject", s(t, "id"), "user", q.user(), "userName", q.get("userName"), "question", q.get("question").trim(),
                "contentType", q.num("type", 0), "duration", q.get("questionContentDuration"), "time", now()));
        return "true";
    }

    /** The topic's answerer answers a question once; status 0 is success, else message says why. */
    private JsonObject answer(Req q) {
        JsonObject qn = s.item(q.get("questionID"));
        if (qn == null || !"question".equals(s(qn, "kind"))) return obj("status", 1, "message", "问题不存在");
        if (qn.has("answer")) return obj("status", 1, "message", "已经回答过了");
        if (q.get("content").trim().isEmpty()) return obj("status", 1, "message", "回答不能为空");
        qn.addProperty("answer", q.get("content").trim());
        qn.addProperty("answered", "true");
        qn.addProperty("answerTime", now());
        return obj("status", 0, "message", "回答成功", "data", question(qn));
    }

    private JsonObject myQuestions(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject qn : page(filter(questions(""), "user", q.user()), q)) list.add(question(qn));
        return obj("list", arr(list));
    }

    /** Answers given to the user's questions. */
    private JsonObject myAnswers(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject qn : page(filter(filter(questions(""), "user", q.user()), "answered", "true"), q)) list.add(question(qn));
        return obj("code", 200, "data", arr(list));
    }

    /** qa: an answer to the user's questions since type 0 was read; subjectAns: a new answer in a followed topic since type 1 was read. */
    private JsonObject redDot(Req q) {
        boolean qa = false, subjectAns = false;
        // Times are compared as strings, so they need one sortable format; a user with no read
        // mark gets "", which any non-empty answer time is greater than.
        String seenQa = readAt.getOrDefault(q.user() + ":0", ""), seenTopics = readAt.getOrDefault(q.user() + ":1", "");
        java.util.Set<String> followed = set(s.content.subs, q.owner());
        for (JsonObject qn : filter(questions(""), "answered", "true")) {
            if (!q.user().isEmpty() && s(qn, "user").equals(q.user()) && s(qn, "answerTime").compareTo(seenQa) > 0) qa = true;
            if (followed.contains(s(qn, "subject")) && s(qn, "answerTime").compareTo(seenTopics) > 0) subjectAns = true;
        }
        return obj("qa", qa, "subjectAns", subjectAns, "message", s.site.getAsJsonArray("messages").size());
    }

    // ------------------------------------------------------------------ asking the government, tip-offs

    /** The asker's verdict on the answer to a question to the government (1 satisfied, 2 not). */
    private String evaluate(Req q) {
        JsonObject a = s.item(q.get("fileId"));
        if (a == null || !"askgov".equals(s(a, "kind")) || !a.has("answer") || !s(a, "userID").equals(q.user())) return "false";
        a.addProperty("evaluation", q.num("attitude", 0));
        return "true";
    }

    List<JsonObject> askgov(String group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Content.newest(s.all("askgov"))) {
            if (!group.isEmpty() && !s(a, "groupId").equals(group)) continue;
            JsonObject o = a.deepCopy();
            String id = s(a, "id");
            JsonArray pics = new JsonArray();
            for (int i = 0; i < n(a, "pics"); i++) pics.add(s.pic("qa" + id + "_" + i));
            // Stored image URLs, from uploads or posted links, replace the generated picture list.
            if (a.has("images")) pics = a.getAsJsonArray("images");
            o.addProperty("fileId", n(a, "id"));
            o.addProperty("publishtime", s(a, "time"));
            o.addProperty("currentStatus", a.has("answer") ? 5 : 0);
            o.addProperty("aStatus", a.has("answer") ? 5 : 0);
            o.addProperty("regionId", n(a, "regionId"));
            o.addProperty("groupId", n(a, "groupId"));
            o.addProperty("isAnswered", a.has("answer"));
            o.add("pics", pics);
            o.add("imageList", pics);
            o.addProperty("imageUrl", pics.size() > 0 ? pics.get(0).getAsString() : "");
            o.addProperty("countDiscuss", s.content.comments(id, false).size());
            o.addProperty("countPraise", n(a, "praise"));
            o.addProperty("realName", n(a, "isOpen") == 2 ? "匿名" : s(a, "realName"));
            // Masks four digits after the first three: 13812345678 becomes 138****5678.
            o.addProperty("phone", s(a, "phone").replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2"));
            o.addProperty("theContentUrl", s.base + "qaDetail?fileId=" + id);
            o.remove("kind");
            list.add(o);
        }
        return list;
    }

    private Object qaDetail(Req q) {
        Object d = s.content.detail(q.get("fileId"), true);
        JsonObject a = s.item(q.get("fileId"));
        if (!(d instanceof JsonObject) || a == null) return d;
        JsonObject o = (JsonObject) d;
        o.addProperty("answer", s(a, "answer"));
        o.addProperty("department", s(a, "department"));
        o.addProperty("currentStatus", a.has("answer") ? 5 : 0);
        return o;
    }

    /** A question to a department, or a tip-off (its group is the config's tip-off group). */
    private String saveQa(Req q, String group, String done) {
        if (q.get("content").trim().isEmpty()) return "false";
        JsonArray images = new JsonArray();
        for (String url : q.get("imgUrl", "attachments", "pics").split(",")) if (!url.isEmpty()) images.add(url);
        for (int i = 0; i < q.files.size(); i++) images.add(s.store(q.files.get(i), q.fileNames.get(i)));
        String title = q.get("title");
        s.add("askgov", obj("title", title.isEmpty() ? q.get("content").substring(0, Math.min(20, q.get("content").length())) : title,
                "content", q.get("content"), "groupId", group, "groupName", q.get("groupName"), "regionId", q.get("regionId"),
                "department", q.get("department"), "realName", q.get("realName", "userName"), "phone", q.get("phone"),
                "isOpen", q.num("isOpen", 1), "userID", q.user(), "evaluation", 0, "time", now(), "images", images));
        return done;
    }

    // ------------------------------------------------------------------ campaigns

    private int status(JsonObject a) {
        String now = now();
        // Gives 0 before sign-up opens, 1 while it is open, 2 until the campaign ends and 3 after;
        // these are string comparisons with now().
        if (now.compareTo(s(a, "startSignTime")) < 0) return 0;
        if (now.compareTo(s(a, "endSignTime")) < 0) return 1;
        return now.compareTo(s(a, "endTime")) < 0 ? 2 : 3;
    }

    private List<JsonObject> signupsOf(String key, String value) {
        return filter(signups, key, value);
    }

    private JsonObject activity(JsonObject a, String user) {
        String id = s(a, "id");
        String pic = s.pic("a" + id);
        JsonObject mine = user.isEmpty() ? null : first(filter(signupsOf("activity", id), "user", user));
        JsonObject o = obj("fileId", n(a, "id"), "linkID", n(a, "id"), "title", s(a, "title"), "articleType", 13,
                "picBig", pic, "picMiddle", pic, "picSmall", pic, "imageUrl", pic, "tag", s(a, "tag"),
                "contentUrl", s.base + "activityDetail?fileId=" + id, "theContentUrl", s.base + "activityDetail?fileId=" + id,
                "countPraise", n(a, "praise"), "countClick", n(a, "clicks"), "countDiscuss", s.content.comments(id, false).size(),
                "participatorNum", signupsOf("activity", id).size(), "status", status(a), "activityStatus", status(a),
                "statusIndex", status(a), "activityOpt", n(a, "opt"), "linkAttr", 0, "entryType", 1, "vsStarTime", s(a, "startTime"),
                "hasEnter", mine != null ? 1 : 0, "serialOrderNum", s(mine, "code"), "ac_entryStatus", mine != null ? 1 : 0,
                "discussClosed", 0, "verificationType", n(a, "needVerify"), "attachments", pic);
        for (String k : new String[]{"startSignTime", "endSignTime", "startTime", "endTime"}) o.addProperty(k, s(a, k));
        return o;
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    List<JsonObject> activities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Content.newest(s.all("activity"))) list.add(activity(a, ""));
        return list;
    }

    private Object activityDetail(Req q) {
        JsonObject a = s.item(q.get("fileId"));
        if (a == null || !"activity".equals(s(a, "kind"))) return obj("code", 404, "msg", "活动不存在");
        bump(a, "clicks", 1);
        JsonObject o = activity(a, q.get("userId", "userID"));
        JsonObject detail = (JsonObject) s.content.detail(s(a, "id"), false);
        for (Map.Entry<String, JsonElement> e : detail.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        o.addProperty("theNewsID", n(a, "id"));
        o.addProperty("statusEntry", status(a) == 1 ? 1 : 0);
        o.addProperty("signup", status(a) == 1 ? 1 : 0);
        for (String k : new String[]{"organizer", "position", "costType", "cost", "deposit", "targetNum", "needVerify"}) o.add(k, a.has(k) ? a.get(k) : GSON.toJsonTree(""));
        o.addProperty("participationType", 0);
        o.addProperty("entryOrder", 0);
        o.addProperty("limitShop", 0);
        o.addProperty("nameListExist", 0);
        o.add("shops", new JsonArray());
        o.add("signForm", a.get("signForm"));
        o.addProperty("linkattr", 0);
        o.addProperty("linkUrl", "");
        o.addProperty("alipay", "1");
        o.addProperty("wxPay", "1");
        return o;
    }

    /** A sign-up while signing is open, once per user, up to targetNum. */
    private JsonObject register(Req q) {
        JsonObject a = s.item(q.get("fileId", "articleID"));
        if (a == null || !"activity".equals(s(a, "kind"))) return regist(false, "活动不存在", "");
        if (q.user().isEmpty()) return regist(false, "请先登录", "");
        if (status(a) != 1) return regist(false, "不在报名时间内", "");
        if (!filter(signupsOf("activity", s(a, "id")), "user", q.user()).isEmpty()) return regist(false, "您已报名", "");
        if (n(a, "targetNum") > 0 && signupsOf("activity", s(a, "id")).size() >= n(a, "targetNum")) return regist(false, "报名人数已满", "");
        // Each sign-up takes the next value of the server's id counter, so a counter value of 42
        // gives code 100042.
        String code = String.valueOf(100000 + s.ids.incrementAndGet());
        signups.add(obj("activity", s(a, "id"), "user", q.user(), "code", code, "signForm", q.get("signForm"), "time", now()));
        JsonObject r = regist(true, "报名成功", code);
        r.addProperty("needVerify", n(a, "needVerify") == 1);
        return r;
    }

    private JsonObject regist(boolean ok, String message, String code) {
        return obj("success", ok, "message", message, "registCode", code, "needVerify", false,
                "verifyUrl", code.isEmpty() ? "" : s.base + "pic/verify" + code + ".png");
    }

    private JsonObject myActivities(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : signupsOf("user", q.user())) list.add(activity(s.item(s(r, "activity")), q.user()));
        return obj("list", arr(page(list, q)));
    }

    // ------------------------------------------------------------------ leaders

    private JsonArray leaders(String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.site.getAsJsonArray("leaders")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj(keys[0], n(c, "catID"), keys[1], s(c, "catName")));
        }
        return out;
    }

    private JsonObject catleaderView(Req q) {
        return obj("list", arr(page(leaders(q.get("catID")), q)));
    }

    /** The leaders of a category, or of all: name, duty and photo (url); also the items of a government-info (108) column. */
    List<JsonObject> leaders(String cat) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.site.getAsJsonArray("leaders")) {
            JsonObject c = e.getAsJsonObject();
            if (!cat.isEmpty() && !s(c, "catID").equals(cat)) continue;
            int i = 0;
            for (JsonElement l : c.getAsJsonArray("list")) {
                JsonObject p = l.getAsJsonObject();
                list.add(obj("name", s(p, "name"), "duty", s(p, "duty"), "groupID", n(c, "catID"), "columnID", n(c, "catID"),
                        "url", s.pic("leader" + s(c, "catID") + "_" + i++)));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ e-paper

    private JsonArray papers() {
        JsonArray out = new JsonArray();
        for (JsonObject p : s.all("paper")) out.add(obj("id", n(p, "id"), "code", s(p, "code"), "name", s(p, "name")));
        return out;
    }

    /** The papers a seeded member subscribes to, each with the dates its subscription covers. */
    private JsonArray paperCards(String user) {
        JsonObject m = s.item(user);
        JsonArray out = new JsonArray();
        if (m == null || !"member".equals(s(m, "kind"))) return out;
        for (JsonElement e : m.getAsJsonArray("papers")) {
            JsonObject card = e.getAsJsonObject();
            for (JsonObject p : filter(s.all("paper"), "code", s(card, "code"))) {
                out.add(obj("code", s(p, "code"), "name", s(p, "name"), "start", s(card, "start"), "end", s(card, "end")));
            }
        }
        return out;
    }

    private JsonObject paperDates(Req q) {
        JsonObject p = s.item(q.get("id"));
        JsonArray dates = new JsonArray();
        if (p != null && "paper".equals(s(p, "kind"))) for (JsonElement e : p.getAsJsonArray("issues")) dates.add(obj("date", s(e.getAsJsonObject(), "date")));
        return obj("dates", dates);
    }

    /** The pages of one issue (the newest when no date is given), each with its articles' areas. */
    private Object paperLayouts(Req q) {
        JsonObject p = s.item(q.get("id", "nodeId"));
        if (p == null || !"paper".equals(s(p, "kind"))) return obj("code", 404, "msg", "报纸不存在");
        // The first issue is the default; a later issue whose date equals the requested one
        // replaces it.
        JsonObject issue = p.getAsJsonArray("issues").get(0).getAsJsonObject();
        for (JsonElement e : p.getAsJsonArray("issues")) if (s(e.getAsJsonObject(), "date").equals(q.get("date"))) issue = e.getAsJsonObject();
        JsonArray layouts = new JsonArray();
        int page = 0;
        for (JsonElement e : issue.getAsJsonArray("pages")) {
            JsonObject pg = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            int row = 0;
            for (JsonElement id : pg.getAsJsonArray("articles")) {
                JsonObject a = s.content.listItem(s.item(id.getAsString()));
                list.add(obj("fileId", s(a, "fileId"), "title", s(a, "title"), "contentUrl", s.base + "getPaperArticle?id=" + s(a, "fileId"),
                        "shareUrl", s(a, "shareUrl"), "articleType", n(a, "articleType"), "pic0", s(a, "picSmall"),
                        "mapping", "0," + row * 300 + ",600," + (row * 300 + 290)));
                row++;
            }
            layouts.add(obj("id", page, "title", s(pg, "title"), "width", 600, "height", 900,
                    "picUrl", s.pic("paper" + s(p, "id") + "_" + s(issue, "date") + "_" + page++), "list", list));
        }
        return obj("date", s(issue, "date"), "papers", papers(), "layouts", layouts);
    }
}
