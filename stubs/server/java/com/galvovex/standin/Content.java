/*
 * Stand-in news backend, reading side: config, columns, article lists and details, lives,
 * comments, praise and counts, uploads, search and the self-media (XY) accounts with their
 * subscriptions and ranks. Part of the stand-in server in stubs/server (see NewsServer).
 */
package com.galvovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.galvovex.standin.Members.set;
import static com.galvovex.standin.NewsServer.*;

class Content {
    private final NewsServer s;
    final Map<String, Set<String>> subs = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> praised = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> closed = new ConcurrentHashMap<>();
    final Map<String, Set<String>> invited = new ConcurrentHashMap<>();
    private final Map<String, Integer> searches = new ConcurrentHashMap<>();
    private final List<JsonObject> complaints = new java.util.concurrent.CopyOnWriteArrayList<>();

    Content(NewsServer s) {
        this.s = s;
    }

    Object handle(String name, Req q) {
        switch (name) {
            case "getConfig": return config();
            case "getColumns": return columns(q.get("parentColumnId"), q);
            case "getColumn": return column(find(q.num("columnId", -1)));
            case "getSubcribeCols": return columns(q.get("colID"), q);
            case "getArticles": return articles(q);
            case "recommendList":
            case "historyRecList": return recommend(q);
            case "moduleView": return moduleView(q);
            case "liveComing": return liveComing();
            case "liveView": return liveView(q);
            case "liveSendPresent": return s.members.users.containsKey(q.get("memberId"))
                    ? obj("code", 200, "msg", "赠送成功") : obj("code", 500, "msg", "请先登录");
            case "getArticleContent":
            case "getPaperArticle": return detail(q.get("articleId", "id"), true);
            case "discussCount": return String.valueOf(comments(q.get("id"), false).size());
            case "counts": return counts(q.get("id"));
            case "event": return event(q);
            case "discussView": return commentPage(comments(q.get("id"), true), q);
            case "discussViewFlat": return commentPage(comments(q.get("id"), false), q);
            case "discussHot": return commentPage(hot(comments(q.get("id"), true)), q);
            case "discussReply": return commentPage(replies(q.get("id")), q);
            case "discuss": return discuss(q);
            case "myDiscuss": return myDiscuss(q, false);
            case "myDiscussReply": return myDiscuss(q, true);
            case "upload": return upload(q);
            case "getCats": return s.site.getAsJsonObject("cats").has(q.get("code")) ? s.site.getAsJsonObject("cats").get(q.get("code")) : new JsonArray();
            case "getCatXys": return obj("version", 0, "xys", arr(page(xys(q.get("id"), q), q)));
            case "topicSub": return String.valueOf(set(subs, q.owner()).add(q.get("id")));
            case "topicSubCancel": return String.valueOf(set(subs, q.owner()).remove(q.get("id")));
            case "subcribeXY": return subscribedXys(q);
            case "getSubcribeXys": return obj("list", arr(matching(mine(q), q.get("key"))));
            case "attentionXyArticles": return attention(q);
            case "closeXyArticle": return String.valueOf(set(closed, q.owner()).add(q.get("articleId")));
            case "authorArticles": return obj("list", arr(page(items(newest(Community.filter(s.all("article"), "author", q.get("authorID")))), q)));
            case "report": return String.valueOf(!q.get("reason").isEmpty() && complaints.add(obj("target", q.get("rootID"),
                    "type", q.get("type"), "sourceType", q.get("sourceType"), "reason", q.get("reason"), "user", q.user(), "time", now())));
            case "getXyInfo": return xy(s.item(q.get("id")), q);
            case "xyRank": return resp(true, "", arr(rank(xys("", q), q.num("type", 0))));
            case "xyArticleRank": return xyArticleRank();
            case "searchXyRank": return resp(true, "", arr(matching(rank(xys("", q), 0), q.get("key"))));
            case "getStatusXys": return resp(true, "", arr(matching(xys("", q), q.get("key"))));
            case "canBeInvited": return canBeInvited(q);
            case "inviteAnswer": return resp(set(invited, q.get("questionID")).add(q.get("inviteObjId")), "", null);
            case "recommendXys": return recommendXys(q);
            case "hitXyBulletin": return hit(q);
            case "searchAll": return search(q);
            case "hotWords": return hotWords();
            case "hotColumns": return hotColumns();
            case "subcribeViewV51": return discoveryColumns(q);
            case "MobileApp": return update(q);
            case "weather": return s.site.get("weather");
            default: return null;
        }
    }

    // ------------------------------------------------------------------ config and columns

    private JsonObject config() {
        JsonObject c = s.site.getAsJsonObject("config").deepCopy();
        String b = s.base, page = b + "article/";
        Object[] urls = {"ssoUrl", b + "sso", "rootUrl", b, "amucUrl", b + "amuc/", "weatherUrl", b + "weather",
                "template", b + "template.zip", "templateURL", b.replaceFirst("/$", ""), "activityUrl", page,
                "articleShare", page, "specialShare", page, "liveShare", page, "activityShare", page, "subjectShare", page,
                "qaShare", page, "picShare", page, "videoShare", page, "backgroundLogo", s.pic("background"),
                "appLogo", s.pic("logo"), "picUrlBig", s.pic("cover"), "picUrlMiddle", s.pic("cover"), "picSmall", s.pic("cover"),
                "pageUrl", b + "other/aboutus.html", "termsUrl", b + "other/protocol.html"};
        for (int i = 0; i < urls.length; i += 2) c.addProperty((String) urls[i], (String) urls[i + 1]);
        c.getAsJsonObject("siteConfig").add("xyInfluence", obj("hitFileUrl", b + "hitXyBulletin"));
        for (JsonElement f : c.getAsJsonObject("siteConfig").getAsJsonObject("font").getAsJsonArray("list")) f.getAsJsonObject().addProperty("url", b + "fonts/" + s(f.getAsJsonObject(), "fileName"));
        return c;
    }

    JsonObject find(int id) {
        for (JsonObject c : s.columns) if (n(c, "id") == id) return c;
        return null;
    }

    private JsonObject columns(String parent, Req q) {
        List<JsonObject> list = new ArrayList<>();
        String key = q.get("key");
        for (JsonObject c : s.columns) {
            if (s(c, "parent").equals(parent.isEmpty() ? "0" : parent) && s(c, "name").contains(key)) list.add(column(c));
        }
        return obj("version", n(s.site, "columnsVersion"), "columns", arr(list), "topColumns", new JsonArray());
    }

    JsonObject column(JsonObject c) {
        if (c == null) return null;
        String id = s(c, "id");
        return obj("columnId", n(c, "id"), "columnName", s(c, "name"), "columnType", s(c, "type"), "columnStyle", s(c, "style"),
                "phoneIcon", s.pic("column" + id), "padIcon", s.pic("column" + id), "topPic", s.pic("columnTop" + id),
                "linkUrl", s.address(s(c, "link")), "fullNodeName", s(c, "name"),
                "CityCode", s(c, "city"), "columnLevel", c.has("level") ? n(c, "level") : s(c, "parent").equals("0") ? 1 : 2, "columnVersion", 0, "topCount", 0,
                "keyword", s(c, "name"), "columnValue", "", "description", s(c, "name"), "orderId", s.columns.indexOf(c),
                "isForbidden", c.has("isForbidden") && c.get("isForbidden").getAsBoolean(), "showcolumn", false,
                "rssCount", subscribers(id), "artCount", inColumn(n(c, "id")).size(), "appShow", 1, "appFixed", 0);
    }

    // ------------------------------------------------------------------ articles

    /** Articles of a column, newest first. */
    List<JsonObject> inColumn(int column) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : s.all("article")) {
            for (JsonElement c : a.getAsJsonArray("col")) if (c.getAsInt() == column) list.add(a);
        }
        return newest(list);
    }

    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject a) -> s(a, "time")).reversed());
        return list;
    }

    /** A list item, flat (the app reads items as string maps); TV channels and lives also carry their config. */
    JsonObject listItem(JsonObject a) {
        String id = s(a, "id");
        int type = n(a, "type");
        String colId = a.has("col") ? a.getAsJsonArray("col").get(0).getAsString() : "";
        JsonObject col = find(colId.isEmpty() ? -1 : Integer.parseInt(colId));
        JsonObject xy = s.item(s(a, "xy"));
        String pic = a.has("pics") && n(a, "pics") == 0 ? "" : s.pic("a" + id);
        String page = s.base + "article/" + id + ".html";
        String link = s.address(s(a, "link"));
        boolean linked = type == 4 || type == 8;
        boolean three = n(a, "pics") >= 3;
        JsonArray pics = new JsonArray();
        if (!pic.isEmpty()) for (int i = 0; i < (three ? 3 : 1); i++) pics.add(three ? s.pic("a" + id + "_" + i) : pic);
        JsonObject o = obj("fileId", n(a, "id"), "linkID", a.has("linkID") ? n(a, "linkID") : n(a, "id"), "title", s(a, "title"),
                "articleType", type, "contentUrl", linked ? link : s.base + "getArticleContent?articleId=" + id + "&colID=" + colId,
                "url", linked ? link : page, "shareUrl", page,
                "picSmall", pic, "picMiddle", pic, "picBig", pic, "imageUrl", pic, "imageUrl4List", pic,
                "bigPic", a.has("carousel") ? "1" : "0", "picType", three ? "2" : "0",
                "picCount", a.has("images") ? a.getAsJsonArray("images").size() : 0, "pic_list_title", pics,
                "publishtime", s(a, "time"), "source", s(a, "src"), "colName", col == null ? "" : s(col, "name"), "colID", colId,
                "countPraise", n(a, "praise"), "countClick", n(a, "clicks"), "countDiscuss", comments(id, false).size(),
                "countShare", n(a, "shares"), "attAbstract", s(a, "abs"), "tag", s(a, "tag"), "mark", "", "markLocked", "0",
                "isTop", String.valueOf(a.has("carousel")), "videoUrl", type == 2 ? s.base + "media/" + id + ".mp4" : "",
                "duration", type == 2 ? 150 : 0, "liveType", 0, "liveStatus", liveStatus(a), "startTime", s(a, "time"),
                "linkType", type == 4 ? "1" : "", "multimediaLink", "", "extproperty", "", "version", "0",
                "keywords", s(a, "keywords"), "cname", col == null ? "" : s(col, "name"), "quality", "0", "appPlaybackUrl", "",
                "xyAccountID", n(xy, "id"), "xyAccount", s(xy, "topic"), "xyAccountIcon", xy == null ? "" : s.pic("xy" + s(xy, "id")),
                "xyDescription", s(xy, "description"));
        if (pics.size() >= 3) {
            for (int i = 0; i < 3; i++) o.add("pic" + i, pics.get(i));
        }
        if (a.has("tv")) o.addProperty("linkName", s(a, "tv"));
        if (a.has("tv") || type == 6) o.add("config", obj("appBannerUrl", pic, "videos", arr(Collections.singletonList(videoLine(a)))));
        return o;
    }

    private JsonObject videoLine(JsonObject a) {
        String stream = s.base + "media/" + s(a, "id") + ".m3u8";
        return obj("lineName", "标清", "appLiveUrl", stream, "type", 0, "currentStatus", liveStatus(a),
                "appPlaybackUrl", liveStatus(a) == 2 ? stream : "", "streamId", s(a, "id"));
    }

    /** 0 before the start, 1 during the two hours after it, 2 when over. */
    private static int liveStatus(JsonObject a) {
        if (n(a, "type") != 6) return 0;
        String now = now(), end = time(parse(s(a, "time")) + 2 * 3600 * 1000L);
        return now.compareTo(s(a, "time")) < 0 ? 0 : now.compareTo(end) < 0 ? 1 : 2;
    }

    private static long parse(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The NewsDetailResponse of an item; reading it counts a click. */
    Object detail(String id, boolean read) {
        JsonObject a = s.item(id);
        if (a == null) return obj("code", 404, "msg", "文章不存在");
        if (read) bump(a, "clicks", 1);
        JsonObject o = listItem(a);
        o.addProperty("filedId", n(a, "id"));
        o.addProperty("content", s(a, "content"));
        o.addProperty("subtitle", s(a, "subtitle"));
        o.addProperty("columnID", n(o, "colID"));
        o.addProperty("editor", s(a, "editor"));
        o.addProperty("liability", s(a, "editor"));
        o.addProperty("rssType", a.has("xy") ? 1 : 0);
        o.addProperty("discussClosed", 0);
        List<JsonObject> images = new ArrayList<>();
        if (a.has("images")) {
            int i = 0;
            for (JsonElement e : a.getAsJsonArray("images")) images.add(obj("imageUrl", s.pic("a" + id + "_" + i++), "summary", e.getAsString()));
        }
        o.add("images", arr(Collections.singletonList(obj("imagearray", arr(images)))));
        List<JsonObject> related = new ArrayList<>();
        if (a.has("related")) {
            for (JsonElement e : a.getAsJsonArray("related")) {
                JsonObject r = listItem(s.item(e.getAsString()));
                related.add(obj("articleType", n(r, "articleType"), "relUrl", s(r, "contentUrl"), "contentUrl", s(r, "contentUrl"),
                        "title", s(r, "title"), "relId", n(r, "fileId"), "linkID", n(r, "linkID"), "fileId", n(r, "fileId"),
                        "picB", s(r, "picBig"), "picM", s(r, "picMiddle"), "picS", s(r, "picSmall"), "publishtime", s(r, "publishtime")));
            }
        }
        o.add("related", arr(related));
        o.add("audios", new JsonArray());
        JsonObject author = s.item(s(a, "author"));
        if (author != null) o.add("author", obj("id", n(author, "id"), "name", s(author, "name"),
                "duty", s(author, "duty"), "description", s(author, "description"), "url", s.pic("author" + s(author, "id"))));
        return o;
    }

    private List<JsonObject> items(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) out.add(listItem(a));
        return out;
    }

    private JsonObject articles(Req q) {
        int column = q.num("columnId", -1);
        if (q.get("atype").equals("13")) return obj("list", arr(page(s.community.activities(), q)));
        if (s(find(column), "style").equals("108")) return obj("list", arr(page(s.community.leaders(""), q)));
        List<JsonObject> all = q.get("typeScreen").equals("3") ? byXy(q.get("columnId")) : inColumn(column);
        List<JsonObject> carousel = new ArrayList<>(), list = new ArrayList<>();
        for (JsonObject a : all) (a.has("carousel") ? carousel : list).add(listItem(a));
        List<JsonObject> shown = page(list, q);
        boolean first = q.num("page", 0) == 0 && q.num("start", 0) == 0;
        JsonObject c = find(column);
        JsonObject out = obj("list", arr(shown), "carousel", arr(first ? carousel : new ArrayList<JsonObject>()),
                "hasMore", page(list, next(q)).size() > 0, "adv", c != null && c.has("adv") && first ? ads(c) : new JsonArray());
        if (first && c != null && c.has("modules")) out.add("modules", c.get("modules"));
        return out;
    }

    /** A column's ads (type 1 among the slides, 2 in the list, at adOrder), each a list row that opens its link (contentUrl). */
    private JsonArray ads(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("adv")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            String link = s.address(s(ad, "url")), pic = s.pic("adv" + s(ad, "advID"));
            for (String k : new String[]{"url", "contentUrl", "shareUrl"}) ad.addProperty(k, link);
            for (String k : new String[]{"imgUrl", "picUrl", "picSmall", "picMiddle", "picBig"}) ad.addProperty(k, pic);
            ad.addProperty("fileId", s(ad, "advID"));
            ad.addProperty("publishtime", s(ad, "time"));
            out.add(ad);
        }
        return out;
    }

    /** The same request one page further on. */
    private static Req next(Req q) {
        Req n = new Req();
        n.p.putAll(q.p);
        int count = q.num("count", 20) <= 0 ? 20 : q.num("count", 20);
        if (q.has("page")) n.p.put("page", String.valueOf(q.num("page", 0) + 1));
        else n.p.put("start", String.valueOf(q.num("start", 0) + count));
        return n;
    }

    /** Most read first, over every column; the rank is computed from the click counts. */
    private JsonObject recommend(Req q) {
        List<JsonObject> all = s.all("article");
        all.sort(Comparator.comparing((JsonObject a) -> n(a, "clicks")).reversed());
        List<JsonObject> list = items(all);
        return obj("list", arr(page(list, q)), "carousel", new JsonArray(), "hasMore", page(list, next(q)).size() > 0, "adv", new JsonArray());
    }

    private JsonObject moduleView(Req q) {
        for (JsonObject c : s.columns) {
            if (!c.has("modules")) continue;
            for (JsonElement e : c.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject();
                if (!s(m, "moduleID").equals(q.get("id"))) continue;
                int type = n(m, "type"), count = Math.max(1, n(m, "count"));
                int target = n(m.getAsJsonObject("targetColumn"), "id");
                List<? extends JsonElement> list;
                if (type == 1 || type == 5) list = xys("", q);
                else if (type == 2) list = s.community.subjects(q);
                else if (type == 3) list = s.community.askgov("");
                else if (type == 4) list = s.community.activities();
                else if (type == 6) list = items(byXy(""));
                else list = items(inColumn(target));
                return obj("list", arr(list.subList(0, Math.min(count, list.size()))), "type", type,
                        "subIDs", String.join(",", set(subs, q.owner())));
            }
        }
        return null;
    }

    private JsonObject liveComing() {
        List<JsonObject> list = new ArrayList<>();
        String now = now();
        for (JsonObject a : s.all("article")) {
            if (n(a, "type") == 6 && s(a, "time").compareTo(now) > 0) {
                list.add(obj("fileId", n(a, "id"), "title", s(a, "title"), "startTime", s(a, "time"), "type", 6));
            }
        }
        return obj("list", arr(list));
    }

    /** A live: its main entry and its reports (the seed's "reports", newest first). */
    private Object liveView(Req q) {
        JsonObject a = s.item(q.get("id"));
        if (a == null) return obj("code", 404, "msg", "直播不存在");
        JsonObject item = listItem(a);
        JsonObject main = obj("fileId", n(a, "id"), "title", s(a, "title"), "type", 0, "status", liveStatus(a),
                "publishtime", s(a, "time"), "startTime", s(a, "time"), "user", s(a, "src"), "userDescription", s(a, "abs"),
                "content", s(a, "content"), "audioUrl", "", "audioDuration", "", "countPraise", n(a, "praise"), "discussClosed", 0,
                "attachments", arr(Collections.singletonList(obj("type", 0, "url", s(item, "picBig"), "picUrl", s(item, "picBig")))),
                "config", obj("appBannerUrl", s(item, "picBig"), "liveAnnouncement", "", "videos", arr(Collections.singletonList(videoLine(a)))));
        List<JsonObject> reports = new ArrayList<>();
        int i = 0;
        if (a.has("reports")) {
            for (JsonElement e : a.getAsJsonArray("reports")) {
                JsonObject r = e.getAsJsonObject();
                String id = s(a, "id") + "0" + i++;
                reports.add(0, obj("fileId", id, "type", 0, "status", liveStatus(a), "publishtime", s(a, "time"), "user", s(r, "user"),
                        "userDescription", s(r, "place"), "content", s(r, "content"), "audioUrl", "", "audioDuration", "",
                        "attachments", arr(Collections.singletonList(obj("type", 0, "url", s.pic("live" + id), "picUrl", s.pic("live" + id))))));
            }
        }
        return obj("main", main, "list", arr(page(reports, q)));
    }

    // ------------------------------------------------------------------ counts, praise, comments

    private JsonObject counts(String id) {
        JsonObject a = s.item(id);
        return obj("countClick", n(a, "clicks"), "countPraise", n(a, "praise"), "countDiscuss", comments(id, false).size(), "countShare", n(a, "shares"));
    }

    /** eventType 1 praises (once per user or device), 2 shares, anything else counts a read. */
    private String event(Req q) {
        JsonObject a = s.item(q.get("id"));
        if (a == null) return "false";
        String type = q.get("eventType", "evnentType");
        if (type.equals("1")) {
            if (!set(praised, q.owner() + q.get("userOtherID")).add(q.get("id"))) return "false";
            bump(a, "praise", 1);
        } else {
            bump(a, type.equals("2") ? "shares" : "clicks", 1);
        }
        return "true";
    }

    /** Comments on an item, newest first: all of them, or only those that answer no other comment. */
    List<JsonObject> comments(String target, boolean topOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.all("comment")) {
            if (s(c, "target").equals(target) && (!topOnly || n(c, "parent") == 0)) list.add(c);
        }
        return newest(list);
    }

    private List<JsonObject> replies(String parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.all("comment")) if (s(c, "parent").equals(parent)) list.add(c);
        return newest(list);
    }

    private static List<JsonObject> hot(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject c) -> n(c, "praise")).reversed());
        return list;
    }

    JsonObject comment(JsonObject c) {
        JsonObject target = s.item(s(c, "target"));
        JsonObject parent = s.item(s(c, "parent"));
        JsonObject user = s.members.users.get(s(c, "user"));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject r : replies(s(c, "id"))) if (top.size() < 2) top.add(shallow(r));
        JsonObject o = shallow(c);
        o.addProperty("userIcon", user != null ? s(user, "head") : s.pic("user" + s(c, "userName").hashCode()));
        o.addProperty("topic", s(target, "title"));
        o.add("info", obj("parentUser", s(parent, "userName"), "parentContent", s(parent, "content"), "parentTime", s(parent, "time"),
                "articleType", n(target, "type"), "articleUrl", s.base + "article/" + s(target, "id") + ".html",
                "articleUrlPad", s.base + "article/" + s(target, "id") + ".html", "parentAtts", new JsonArray()));
        o.add("topDiscuss", obj("list", arr(top), "topCount", top.size()));
        return o;
    }

    private JsonObject shallow(JsonObject c) {
        return obj("id", n(c, "id"), "content", s(c, "content"), "userName", s(c, "userName"), "userID", n(c, "user"),
                "userIcon", s.pic("user" + s(c, "user")), "imgUrl", c.has("imgUrl") ? c.get("imgUrl") : new JsonArray(),
                "videoUrl", c.has("videoUrl") ? c.get("videoUrl") : new JsonArray(), "created", s(c, "time"),
                "countPraise", n(c, "praise"), "countDiscuss", replies(s(c, "id")).size(), "longitude", 114.06, "latitude", 22.55,
                "location", s(c, "location"), "articleID", n(c, "target"), "parentID", n(c, "parent"),
                "sourceType", n(c, "sourceType"), "isWonderful", 0, "attachments", new JsonArray());
    }

    private JsonObject commentPage(List<JsonObject> all, Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : page(all, q)) list.add(comment(c));
        return obj("list", arr(list), "totalCount", all.size(), "hasMore", page(all, next(q)).size() > 0);
    }

    /** A comment or, with parentID, a reply (it then belongs to the parent's item); shown at once (auditType 0). */
    private String discuss(Req q) {
        String text = q.get("content").trim();
        JsonObject parent = q.num("parentID", 0) > 0 ? s.item(q.get("parentID")) : null;
        String target = parent != null ? s(parent, "target") : q.get("rootID", "id");
        if (text.isEmpty() || s.item(target) == null) return "false";
        JsonObject user = s.members.users.get(q.user());
        JsonArray images = new JsonArray();
        for (String url : q.get("imgUrl").split(",")) if (!url.isEmpty()) images.add(url);
        s.add("comment", obj("target", target, "parent", parent == null ? 0 : n(parent, "id"), "user", q.user(),
                "userName", user != null ? s(user, "nickname") : q.get("userName").isEmpty() ? "网友" : q.get("userName"),
                "content", text, "time", now(), "location", q.get("location"), "sourceType", q.num("sourceType", 0), "imgUrl", images));
        return "true";
    }

    /** The user's comments, or with replies the comments that answer them. */
    private JsonObject myDiscuss(Req q, boolean replies) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.all("comment")) {
            JsonObject parent = s.item(s(c, "parent"));
            boolean mine = replies ? parent != null && s(parent, "user").equals(q.user()) : s(c, "user").equals(q.user());
            if (!q.user().isEmpty() && mine) list.add(c);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(newest(list), q)) {
            JsonObject target = s.item(s(c, "target"));
            JsonObject o = comment(c);
            o.addProperty("articleType", n(target, "type"));
            out.add(o);
        }
        return obj("list", arr(out));
    }

    private JsonObject upload(Req q) {
        List<JsonObject> files = new ArrayList<>();
        for (int i = 0; i < q.files.size(); i++) files.add(obj("url", s.store(q.files.get(i), q.fileNames.get(i))));
        return obj("success", !files.isEmpty(), "fileList", arr(files));
    }

    // ------------------------------------------------------------------ self-media accounts (XY)

    private List<JsonObject> byXy(String xy) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : s.all("article")) if (xy.isEmpty() ? a.has("xy") : s(a, "xy").equals(xy)) list.add(a);
        return newest(list);
    }

    private int subscribers(String id) {
        int n = 0;
        for (Set<String> mine : subs.values()) if (mine.contains(id)) n++;
        return n;
    }

    /** Influence: reads of the account's articles, ten per subscriber, and one per bulletin hit. */
    private int influence(JsonObject x) {
        int reads = 0;
        for (JsonObject a : byXy(s(x, "id"))) reads += n(a, "clicks");
        return reads + 10 * subscribers(s(x, "id")) + n(x, "hits");
    }

    JsonObject xy(JsonObject x, Req q) {
        if (x == null) return null;
        String id = s(x, "id");
        return obj("xyID", n(x, "id"), "id", n(x, "id"), "topic", s(x, "topic"), "description", s(x, "description"),
                "icon", s.pic("xy" + id), "wxIcon", s.pic("xy" + id), "banner", s.pic("xyBanner" + id), "tag", s(x, "tag"),
                "rssCount", subscribers(id), "articleCount", byXy(id).size(), "influence", influence(x),
                "isFollow", set(subs, q.owner()).contains(id) ? 1 : 0, "canHit", set(praised, "hit" + q.owner()).contains(id) ? 0 : 1,
                "isInvited", set(invited, q.get("questionID")).contains(id) ? 1 : 0, "rank", 0);
    }

    private List<JsonObject> xys(String cat, Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : s.all("xy")) if (cat.isEmpty() || s(x, "cat").equals(cat)) list.add(xy(x, q));
        return list;
    }

    private List<JsonObject> mine(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : xys("", q)) if (n(x, "isFollow") == 1) list.add(x);
        return list;
    }

    private static List<JsonObject> matching(List<JsonObject> list, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list) if ((s(x, "topic") + s(x, "description") + s(x, "tag")).contains(key)) out.add(x);
        return out;
    }

    /** type 0 ranks by influence, any other type by subscribers. */
    private static List<JsonObject> rank(List<JsonObject> list, int type) {
        list.sort(Comparator.comparing((JsonObject x) -> n(x, type == 0 ? "influence" : "rssCount")).reversed());
        for (int i = 0; i < list.size(); i++) list.get(i).addProperty("rank", i + 1);
        return list;
    }

    private JsonObject subscribedXys(Req q) {
        int count = q.num("count", 2);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : mine(q)) {
            List<JsonObject> latest = items(byXy(s(x, "xyID")));
            list.add(obj("xyaccount", x, "list", arr(latest.subList(0, Math.min(count, latest.size())))));
        }
        JsonObject c = find(q.num("colID", -1));
        return obj("list", arr(list), "modules", c != null && c.has("modules") ? c.get("modules") : new JsonArray());
    }

    private JsonObject attention(Req q) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> mine = set(subs, q.owner()), hidden = set(closed, q.owner());
        for (JsonObject a : byXy("")) {
            if (mine.contains(s(a, "xy")) && !hidden.contains(s(a, "id"))) {
                JsonObject o = listItem(a);
                o.addProperty("content", s(a, "content"));
                list.add(o);
            }
        }
        return obj("list", arr(page(list, q)));
    }

    private JsonObject xyArticleRank() {
        List<JsonObject> all = byXy("");
        all.sort(Comparator.comparing((JsonObject a) -> n(a, "clicks")).reversed());
        return resp(true, "", arr(items(all)));
    }

    private JsonObject canBeInvited(Req q) {
        return resp(true, "", arr(matching(xys("", q), q.get("key"))));
    }

    private JsonObject recommendXys(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : rank(xys("", q), 0)) if (n(x, "isFollow") == 0) list.add(x);
        return resp(true, "", arr(list));
    }

    /** One bulletin hit per user or device and account. */
    private JsonObject hit(Req q) {
        JsonObject x = s.item(q.get("id"));
        if (x == null || !"xy".equals(s(x, "kind"))) return resp(false, "账号不存在", null);
        if (!set(praised, "hit" + q.owner()).add(q.get("id"))) return resp(false, "已经打过榜了", null);
        bump(x, "hits", 1);
        return resp(true, "", xy(x, q));
    }

    // ------------------------------------------------------------------ search

    /** Searches titles, abstracts and contents; columnId other than 0 keeps to that column. */
    private JsonArray search(Req q) {
        String key = q.get("key").trim();
        if (key.isEmpty()) return new JsonArray();
        searches.merge(key, 1, Integer::sum);
        int column = q.num("columnId", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : column > 0 ? inColumn(column) : newest(s.all("article"))) {
            if ((s(a, "title") + s(a, "abs") + s(a, "content")).toLowerCase().contains(key.toLowerCase())) hits.add(listItem(a));
        }
        return arr(page(hits, q));
    }

    /** The most searched words first, then the site's own. */
    private JsonObject hotWords() {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.comparing((String w) -> searches.get(w)).reversed());
        for (JsonElement w : s.site.getAsJsonArray("hotWords")) if (!words.contains(w.getAsString())) words.add(w.getAsString());
        return obj("words", String.join(",", words.subList(0, Math.min(10, words.size()))));
    }

    /** Columns with the most articles. */
    private JsonObject hotColumns() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.columns) if (!inColumn(n(c, "id")).isEmpty()) list.add(column(c));
        list.sort(Comparator.comparing((JsonObject c) -> n(c, "artCount")).reversed());
        return resp(true, "", arr(list.subList(0, Math.min(6, list.size()))));
    }

    /** The columns of a discovery column, which a reader subscribes to, each with its newest articles: a bare array of {column, list}. */
    private JsonArray discoveryColumns(Req q) {
        List<JsonObject> list = new ArrayList<>();
        int count = q.num("count", 2);
        for (JsonObject c : s.columns) {
            if (!s(c, "parent").equals(q.get("columnId"))) continue;
            List<JsonObject> latest = items(inColumn(n(c, "id")));
            list.add(obj("column", column(c), "list", arr(latest.subList(0, Math.min(count, latest.size())))));
        }
        return arr(list);
    }

    /** "Yes" when the app's version is older than the one in site.json. */
    private JsonObject update(Req q) {
        JsonObject u = s.site.getAsJsonObject("update").deepCopy();
        String[] have = q.get("versionCode").split("\\."), latest = s(u, "new_version").split("\\.");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(have.length, latest.length); i++) {
            cmp = Integer.compare(i < have.length ? Integer.parseInt("0" + have[i].replaceAll("\\D", "")) : 0,
                    i < latest.length ? Integer.parseInt(latest[i]) : 0);
        }
        u.addProperty("update", cmp < 0 ? "Yes" : "No");
        return u;
    }
}
