/*
 * Stand-in news backend, member side: accounts on the SSO paths (config ssoUrl + "/api"), SMS
 * codes, portraits, favourites, followed authors, orders and payment answers (orders stay unpaid),
 * and the telemetry paths. Part of the stand-in server in stubs/server (see NewsServer).
 */
package com.galvovex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.galvovex.standin.NewsServer.*;

/**
 * Answers member requests from in-memory maps, so accounts, favourites, follows and orders last
 * only as long as the process. sendCode sends no SMS: it only stores a random six-digit code for
 * checkCode to compare. prePay builds its payment fields and sign locally, as an MD5 of the order
 * number and a random nonce, and no call reaches a payment provider. Because nothing here ever
 * marks an order paid, payment queries, vouchers and refunds always answer that the order is
 * unpaid or missing.
 */
class Members {
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private final NewsServer s;
    private final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Codes waiting to be checked, and the last code sent to each phone (kept for tests). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, String> sent = new ConcurrentHashMap<>();
    private final Map<String, Long> verified = new ConcurrentHashMap<>();
    final Map<String, Set<String>> favs = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    /** The seed's members sign in with their phone and password (kept as the MD5 the app sends). */
    Members(NewsServer s) {
        this.s = s;
        for (JsonObject m : s.all("member")) {
            JsonObject u = create(s(m, "phone"), s(m, "nickname"), "", s(m, "id"));
            u.addProperty("password", md5(s(m, "password")));
            u.addProperty("score", s(m, "score"));
        }
    }

    Object handle(String name, Req q) {
        switch (name) {
            case "register": return register(q);
            case "login": return login(q);
            case "loginByPhone": return loginByPhone(q);
            case "oauthLogin": return oauthLogin(q);
            case "updatePassword": return updatePassword(q);
            case "forgetPassword": return forgetPassword(q);
            case "modify": return modify(q);
            case "changePhone": return changePhone(q);
            case "bind": return bind(q);
            case "unbind": return unbind(q);
            case "bindFromOther": return bindFromOther(q);
            case "openAccounts": return openAccounts(q);
            case "logout": return logout(q);
            case "sendCode": return sendCode(q);
            case "checkAliyunCode": return checkCode(q);
            case "uploadPortrait": return uploadPortrait(q);
            case "xy": return users.containsKey(q.user()) ? s(users.get(q.user()), "score") : "会员信息不存在";
            case "fav": return fav(q, true);
            case "favCancel": return fav(q, false);
            case "hasFav": return String.valueOf(set(favs, q.user()).contains(q.get("articleID")));
            case "myFav": return myFav(q);
            case "authorInfo": return author(q);
            case "isAttention": return obj("success", String.valueOf(set(follows, q.owner()).contains(q.get("authorID", "id"))));
            case "myAuthor": return follow(q, true);
            case "myAuthorCancel": return follow(q, false);
            case "myAuthorView": return myAuthors(q);
            case "newReward": return newOrder(q, false);
            case "newPaidActivity": return newOrder(q, true);
            case "prePay": return prePay(q);
            case "alipayAppSyncNotify":
            case "wxpayOrderQuery":
            case "getActivityVoucher": return unpaid(q);
            case "myReward": return myOrders(q, false);
            case "myActivityOrders": return myOrders(q, true);
            case "orderDetail": return orderDetail(q);
            case "applyForRefund": return refund(q);
            case "message": return obj("list", arr(page(elements(s.site.getAsJsonArray("messages")), q)));
            case "getColsId": return colsId();
            case "event1":
            case "appinit":
            case "appclose":
            case "warnmail": return obj("code", 0, "msg", "ok");
            default: return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private static JsonObject fail(String why) {
        return obj("code", 0, "status", 200, "error", why, "msg", why, "timestamp", System.currentTimeMillis());
    }

    /** The Account reply: code 1 and the member in value (password and bindings left out). */
    private JsonObject account(JsonObject u) {
        JsonObject value = u.deepCopy();
        value.remove("password");
        value.remove("oauth");
        return obj("code", 1, "status", 200, "msg", "", "value", value, "timestamp", System.currentTimeMillis());
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (!phone.isEmpty() && phone.equals(s(u, "phone"))) return u;
        return null;
    }

    private JsonObject create(String phone, String nickname, String head) {
        return create(phone, nickname, head, String.valueOf(s.ids.incrementAndGet()));
    }

    private JsonObject create(String phone, String nickname, String head, String uid) {
        JsonObject u = obj("uid", uid, "userid", uid, "username", phone.isEmpty() ? "u" + uid : phone,
                "nickname", nickname.isEmpty() ? "用户" + uid : nickname, "phone", phone, "email", "",
                "head", head.isEmpty() ? s.pic("head" + uid) : head, "token", token(), "isOpen", 0,
                "birthday", "", "sex", "0", "score", "0", "oauth", new JsonObject());
        users.put(uid, u);
        return u;
    }

    private String token() {
        return new BigInteger(64, random).toString(16);
    }

    private JsonObject register(Req q) {
        String phone = q.get("phone");
        if (phone.isEmpty() || q.get("password").isEmpty()) return fail("手机号和密码不能为空");
        if (byPhone(phone) != null) return fail("该手机号已注册");
        JsonObject u = create(phone, "", "");
        u.addProperty("password", q.get("password"));
        return account(u);
    }

    private JsonObject login(Req q) {
        JsonObject u = byPhone(q.get("phone"));
        if (u == null) return fail("用户不存在");
        if (!s(u, "password").equals(q.get("password"))) return fail("密码错误");
        u.addProperty("token", token());
        u.addProperty("isOpen", 0);
        return account(u);
    }

    /** SMS login: only for a phone whose code was checked in the last ten minutes; a new phone is registered. */
    private JsonObject loginByPhone(Req q) {
        String phone = q.get("phone");
        Long at = verified.remove(phone);
        if (at == null || System.currentTimeMillis() - at > CODE_LIFE) return fail("验证码未通过校验");
        JsonObject u = byPhone(phone);
        if (u == null) u = create(phone, "", "");
        u.addProperty("token", token());
        u.addProperty("isOpen", 0);
        return account(u);
    }

    private JsonObject oauthLogin(Req q) {
        String provider = q.get("provider"), oid = q.get("oid");
        if (provider.isEmpty() || oid.isEmpty()) return fail("缺少第三方账号");
        JsonObject u = null;
        for (JsonObject o : users.values()) {
            if (oid.equals(s(o.getAsJsonObject("oauth").getAsJsonObject(provider), "oid"))) u = o;
        }
        if (u == null) {
            u = create("", q.get("nickname"), q.get("head"));
            u.getAsJsonObject("oauth").add(provider, obj("oid", oid, "nickname", q.get("nickname")));
        }
        u.addProperty("isOpen", 1);   // signed in through a third party
        return account(u);
    }

    private JsonObject updatePassword(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return fail("用户不存在");
        if (!s(u, "password").equals(q.get("password"))) return fail("原密码错误");
        u.addProperty("password", q.get("newPassword"));
        return account(u);
    }

    private JsonObject forgetPassword(Req q) {
        JsonObject u = byPhone(q.get("phone"));
        if (u == null) return fail("该手机号未注册");
        if (q.get("password").isEmpty()) return fail("密码不能为空");
        u.addProperty("password", q.get("password"));
        return account(u);
    }

    private JsonObject modify(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return fail("用户不存在");
        for (String k : new String[]{"nickname", "sex", "birthday", "email"}) {
            if (q.has(k)) u.addProperty(k, q.get(k));
        }
        return account(u);
    }

    private JsonObject changePhone(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return fail("用户不存在");
        String phone = q.get("newPhone");
        JsonObject other = byPhone(phone);
        if (other != null && other != u) return fail("该手机号已被绑定");
        u.addProperty("phone", phone);
        return account(u);
    }

    private JsonObject bind(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return fail("用户不存在");
        u.getAsJsonObject("oauth").add(q.get("provider"), obj("oid", q.get("oid"), "nickname", q.get("nickname")));
        return openAccounts(q);
    }

    private JsonObject unbind(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return fail("用户不存在");
        u.getAsJsonObject("oauth").remove(q.get("provider"));
        return openAccounts(q);
    }

    /** A third-party account joins the phone account whose password is given; the phone account is returned. */
    private JsonObject bindFromOther(Req q) {
        JsonObject main = byPhone(q.get("phone"));
        if (main == null || !s(main, "password").equals(q.get("password"))) return fail("手机号或密码错误");
        JsonObject other = users.get(q.get("uid"));
        if (other != null && other != main) {
            for (Map.Entry<String, JsonElement> e : other.getAsJsonObject("oauth").entrySet()) main.getAsJsonObject("oauth").add(e.getKey(), e.getValue());
            users.remove(s(other, "uid"));
        }
        return account(main);
    }

    private JsonObject openAccounts(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null) return fail("用户不存在");
        return obj("code", 1, "msg", "", "value", u.getAsJsonObject("oauth"));
    }

    private JsonObject logout(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null || !s(u, "token").equals(q.get("token"))) return fail("未登录");
        u.addProperty("token", token());
        return obj("code", 1, "msg", "已退出");
    }

    // ------------------------------------------------------------------ SMS codes and portrait

    /** data={"type":"phone","value":<phone>}; the code is kept for tests (NewsServer.lastSmsCode). */
    private String sendCode(Req q) {
        JsonObject data = GSON.fromJson(q.get("data"), JsonObject.class);
        String phone = s(data, "value");
        if (!phone.matches("1\\d{10}")) return "fail";
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        sent.put(phone, code);
        return "success";
    }

    /** inputCode is the MD5 of the code the user typed; a match marks the phone as verified. */
    private JsonObject checkCode(Req q) {
        String phone = q.get("value"), code = smsCodes.get(phone);
        String input = q.get("inputCode");
        if (code != null && (input.equalsIgnoreCase(md5(code)) || input.equals(code))) {
            smsCodes.remove(phone);
            verified.put(phone, System.currentTimeMillis());
            return obj("result", "success");
        }
        return obj("result", "fail");
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject uploadPortrait(Req q) {
        JsonObject u = users.get(q.get("uid"));
        if (u == null || q.files.isEmpty()) return obj("code", "0", "msg", "上传失败");
        String url = s.store(q.files.get(0), q.fileNames.get(0));
        u.addProperty("head", url);
        return obj("code", "1", "msg", url);
    }

    // ------------------------------------------------------------------ favourites and authors

    static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<String>());
    }

    private String fav(Req q, boolean add) {
        if (q.user().isEmpty() || s.item(q.get("articleID")) == null) return "false";
        Set<String> mine = set(favs, q.user());
        return String.valueOf(add ? mine.add(q.get("articleID")) : mine.remove(q.get("articleID")));
    }

    private JsonObject myFav(Req q) {
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(set(favs, q.user()));
        Collections.reverse(ids);
        for (String id : ids) {
            JsonObject a = s.content.listItem(s.item(id));
            list.add(obj("title", s(a, "title"), "time", s(a, "publishtime"), "column", s(a, "colName"),
                    "imgUrl", s(a, "picSmall"), "type", 0, "articleType", n(a, "articleType"), "articleID", n(a, "fileId"),
                    "url", s(a, "url"), "contentUrl", s(a, "contentUrl"), "countPraise", n(a, "countPraise"), "linkId", s(a, "linkID")));
        }
        return obj("list", arr(page(list, q)));
    }

    /** An author as FocusData; subAuthor tells whether the asker follows them. */
    private JsonObject authorView(JsonObject a, boolean followed) {
        return obj("id", n(a, "id"), "name", s(a, "name"), "icon", s.pic("author" + s(a, "id")), "duty", s(a, "duty"),
                "description", s(a, "description"), "url", s.pic("author" + s(a, "id")),
                "subAuthor", followed, "comment", s(a, "description"));
    }

    private Object author(Req q) {
        JsonObject a = s.item(q.get("authorID", "id"));
        if (a == null || !"author".equals(s(a, "kind"))) return obj("success", "false");
        boolean followed = set(follows, q.owner()).contains(s(a, "id"));
        JsonObject v = authorView(a, followed);
        v.addProperty("success", "true");
        v.addProperty("isAttention", followed);
        return v;
    }

    private JsonObject follow(Req q, boolean add) {
        String id = q.get("authorID", "id");
        if (s.item(id) == null) return obj("success", "false");
        Set<String> mine = set(follows, q.owner());
        if (add) mine.add(id); else mine.remove(id);
        return obj("success", "true");
    }

    /** Authors followed by the user given as id (the app sends it in id). */
    private JsonArray myAuthors(Req q) {
        List<JsonObject> list = new ArrayList<>();
        String who = q.get("userID", "id");
        for (String id : set(follows, who)) list.add(authorView(s.item(id), true));
        return arr(page(list, q));
    }

    // ------------------------------------------------------------------ orders (never paid here)

    private JsonObject newOrder(Req q, boolean activity) {
        if (q.user().isEmpty()) return resp(false, "请先登录", null);
        JsonObject target = s.item(q.get(activity ? "activityID" : "articleID"));
        if (target == null) return resp(false, "内容不存在", null);
        String money = activity ? s(target, "cost") : q.get("money");
        String num = "SN" + System.currentTimeMillis() + s.ids.incrementAndGet();
        JsonObject o = obj("serialOrderNum", num, "rewardRecordID", String.valueOf(s.ids.incrementAndGet()), "userID", q.user(),
                "money", money, "cost", money, "deposit", String.valueOf(n(target, "deposit")), "hasDeposite", n(target, "deposit") > 0 ? 1 : 0,
                "activity", activity, "activityID", activity ? n(target, "id") : 0, "activityTopic", activity ? s(target, "title") : "",
                "articleId", activity ? 0 : n(target, "id"), "articleTopic", s(target, "title"), "payStatus", 0, "orderStatus", "0",
                "thirdOrderNum", "", "payWay", "", "createTime", now(), "rewardTime", System.currentTimeMillis(), "finishTime", "",
                "orderNum", num, "wxPay", "1", "alipay", "1");
        orders.put(num, o);
        return resp(true, "", obj("serialOrderNum", num, "rewardRecordID", s(o, "rewardRecordID"), "money", money));
    }

    /** The app names the order by its reward record id (serialid), or by its serial number. */
    private JsonObject prePay(Req q) {
        String id = q.get("serialid", "serialOrderNum");
        JsonObject o = orders.get(id);
        for (JsonObject each : orders.values()) if (o == null && id.equals(s(each, "rewardRecordID"))) o = each;
        if (o == null) return resp(false, "订单不存在", null);
        o.addProperty("payWay", q.get("payWay").equals("1") ? "微信支付" : q.get("payWay").equals("0") ? "支付宝" : q.get("payWay"));
        String nonce = token();
        return resp(true, "", obj("orderNum", s(o, "serialOrderNum"), "queryString", "out_trade_no=" + s(o, "serialOrderNum") + "&total_amount=" + s(o, "money"),
                "appid", "standin", "partnerid", "standin", "prepayid", "wx" + s(o, "serialOrderNum"), "noncestr", nonce,
                "timestamp", System.currentTimeMillis() / 1000, "sign", md5(s(o, "serialOrderNum") + nonce)));
    }

    /** Payment results and vouchers: no payment ever reaches this server, so every order is unpaid. */
    private JsonObject unpaid(Req q) {
        JsonObject o = orders.get(q.get("orderNum", "serialOrderNum"));
        return resp(false, o == null ? "订单不存在" : "订单未支付", null);
    }

    private JsonObject myOrders(Req q, boolean activity) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (s(o, "userID").equals(q.user()) && o.get("activity").getAsBoolean() == activity) list.add(o);
        }
        Collections.reverse(list);
        return resp(true, "", arr(list));
    }

    private JsonObject orderDetail(Req q) {
        JsonObject o = orders.get(q.get("serialOrderNum"));
        return o == null ? resp(false, "订单不存在", null) : resp(true, "", o);
    }

    private JsonObject refund(Req q) {
        JsonObject o = orders.get(q.get("serialOrderNum"));
        if (o == null || !s(o, "userID").equals(q.user())) return obj("code", 404, "msg", "订单不存在");
        return obj("code", 500, "msg", "订单未支付，无需退款");
    }

    /** Column permission: the ids of the columns closed to readers (isForbidden). */
    private JsonObject colsId() {
        StringBuilder ids = new StringBuilder();
        for (JsonObject c : s.columns) {
            if (c.has("isForbidden") && c.get("isForbidden").getAsBoolean()) ids.append(ids.length() > 0 ? "," : "").append(s(c, "id"));
        }
        return obj("code", "0001", "ColumnId", ids.toString());
    }

    static List<JsonElement> elements(JsonArray a) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e);
        return list;
    }
}
