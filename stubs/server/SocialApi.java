/*
 * Stand-in for the app's backend (not served by any registry): social endpoints - friends and
 * friend requests, friend settings, people search, chat groups (create, members, invite, remove,
 * rename, dismiss, leave), chat user info, notices and the unread counters.
 */
package server;

import static server.BackendServer.fail;
import static server.BackendServer.route;
import static server.Store.m;

import java.util.*;
import java.util.stream.Collectors;

final class SocialApi {
    private SocialApi() {}

    static Store.User fansParam(BackendServer.Req r, String key) {
        Store.User u = r.s.users.get(r.num(key, 0));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    /** Users named by a comma list of chat ids ("3qlab12,3qlab13"). */
    static List<Store.User> rongUsers(Store s, String csv) {
        List<Store.User> out = new ArrayList<>();
        for (String id : Store.split(csv)) {
            Store.User u = s.userByRong(id);
            if (u == null) throw fail("用户不存在: " + id);
            if (!out.contains(u)) out.add(u);
        }
        return out;
    }

    static Store.Group group(BackendServer.Req r, Store.User me) {
        Store.Group g = r.s.groups.get(r.str("group_id"));
        if (g == null || g.dismissed) throw fail("群聊不存在或已解散");
        if (!g.members.contains(me.id)) throw fail("你不在该群聊中");
        return g;
    }

    static Map<String, Object> groupData(Store s, Store.Group g) {
        List<Map<String, Object>> members = g.members.stream().map(id -> s.member(s.users.get(id))).collect(Collectors.toList());
        return m("group_name", g.name, "avatar", Store.url(g.avatar), "fans_rong_id", "3qlab" + g.owner, "fans_id", g.owner,
                "group_chat_limit", Store.GROUP_LIMIT, "members", members);
    }

    static void imMembers(Store.Group g) {
        io.rong.imlib.IMCloud.addGroupMembers(g.id, g.members.stream().map(id -> "3qlab" + id).collect(Collectors.toList()));
    }

    /** Tells the IM service that users left a group (removed, quit or dismissed). */
    static void imLeave(Store.Group g, Collection<Integer> ids) {
        io.rong.imlib.IMCloud.removeGroupMembers(g.id, ids.stream().map(id -> "3qlab" + id).collect(Collectors.toList()));
    }

    static void register() {
        route("fans/friend/list", r -> {
            int me = r.user().id;
            String k = r.str("keyword").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Relation rel : r.s.relations) {
                if (rel.owner != me) continue;
                Store.User f = r.s.users.get(rel.friend);
                if (!k.isEmpty() && !(Store.name(f) + "\n" + f.mobile).toLowerCase(Locale.ROOT).contains(k)) continue;
                rows.add(m("id", f.id, "realname", Store.name(f), "avatar", Store.url(f.avatar), "main_research", String.join(",", f.research),
                        "first_letter", Store.firstLetter(Store.name(f))));
            }
            rows.sort(Comparator.comparing((Map<String, Object> x) -> "#".equals(x.get("first_letter")) ? "~" : (String) x.get("first_letter"))
                    .thenComparing(x -> (String) x.get("realname")));
            return rows;
        });
        route("fans/friend/add", r -> {
            Store.User u = r.user(), f = fansParam(r, "focus_fans_id");
            if (f.id == u.id) throw fail("不能添加自己为好友");
            if (r.s.relation(u.id, f.id) != null) throw fail("你们已经是好友了");
            Store.Apply back = r.s.pendingApply(f.id, u.id);
            if (back != null) { back.status = 1; r.s.befriend(u.id, f.id); r.message = "已成为好友"; return null; }
            if (r.s.pendingApply(u.id, f.id) == null) {
                Store.Apply a = new Store.Apply();
                a.id = r.s.next(); a.from = u.id; a.to = f.id; a.time = System.currentTimeMillis();
                r.s.applies.add(a);
                f.unread[0]++;
            }
            r.message = "申请成功";
            return null;
        });
        route("fans/friend/apply", r -> {
            Store.User u = r.user();
            if (r.page() == 1) u.unread[0] = 0;
            List<Store.Apply> list = Store.filter(r.s.applies, a -> a.to == u.id);
            Collections.reverse(list);
            Map<String, Object> page = Store.page(list, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Store.Apply a = (Store.Apply) o; Store.User f = r.s.users.get(a.from);
                return m("id", a.id, "fans_id", f.id, "avatar", Store.url(f.avatar), "realname", Store.name(f), "status", a.status);
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/friend/apply/sure", r -> {
            Store.User u = r.user();
            int id = r.num("focus_id", 0);
            Store.Apply a = r.s.applies.stream().filter(x -> x.id == id && x.to == u.id).findFirst().orElseThrow(() -> fail("申请不存在"));
            a.status = 1;
            r.s.befriend(a.from, a.to);
            r.message = "已同意";
            return null;
        });
        route("fans/friend/detail", r -> {
            Store.User u = r.user(), f = fansParam(r, "focus_fans_id");
            Store.Relation rel = r.s.relation(u.id, f.id);
            if (rel == null) throw fail("对方不是你的好友");
            return m("id", rel.id, "realname", Store.name(f), "fans_id", f.id, "avatar", Store.url(f.avatar), "message_alert", rel.alert);
        });
        route("fans/friend/detail/is_alert", r -> {
            Store.User u = r.user();
            int id = r.num("id", 0);
            Store.Relation rel = r.s.relations.stream().filter(x -> x.id == id && x.owner == u.id).findFirst().orElseThrow(() -> fail("好友不存在"));
            rel.alert = r.num("status", 1) == 1 ? 1 : 0;
            r.message = rel.alert == 1 ? "已开启消息提醒" : "已关闭消息提醒";
            return null;
        });
        route("fans/friend/del", r -> {
            Store.User u = r.user(), f = fansParam(r, "focus_fans_id");
            if (!r.s.relations.removeIf(x -> x.owner == u.id && x.friend == f.id || x.owner == f.id && x.friend == u.id)) throw fail("对方不是你的好友");
            r.s.applies.removeIf(a -> a.from == u.id && a.to == f.id || a.from == f.id && a.to == u.id);
            r.message = "删除成功";
            return null;
        });
        route("fans/user/list", r -> {
            int me = r.user().id;
            String keys = r.str("keys").toLowerCase(Locale.ROOT), sex = r.str("sex"), city = r.str("city"), org = r.str("belong_org"),
                    edu = r.str("education"), research = r.str("main_research").toLowerCase(Locale.ROOT);
            int low = r.num("age_low", 0), high = r.num("age_high", 0), role = r.num("main_role", 0);
            List<Store.User> list = Store.filter(r.s.users.values(), u -> {
                if (u.id == me) return false;
                String all = (Store.name(u) + "\n" + u.belongOrg + "\n" + String.join(",", u.research)).toLowerCase(Locale.ROOT);
                int age = Store.age(u.birthday);
                return (keys.isEmpty() || all.contains(keys) || u.mobile.equals(keys))
                        && (sex.isEmpty() || "0".equals(sex) || sex.equals(String.valueOf(u.sex)))
                        && (low <= 0 || age >= low) && (high <= 0 || age <= high)
                        && (city.isEmpty() || u.address.contains(city)) && (org.isEmpty() || u.belongOrg.contains(org))
                        && (edu.isEmpty() || edu.equals(u.education)) && (role <= 0 || u.mainType == role)
                        && (research.isEmpty() || String.join(",", u.research).toLowerCase(Locale.ROOT).contains(research));
            });
            Map<String, Object> page = Store.page(list, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Store.User u = (Store.User) o;
                return m("id", u.id, "avatar", Store.url(u.avatar), "realname", Store.name(u), "main_research", String.join(",", u.research));
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/user/info/rong", r -> {
            r.user();
            Store.User u = r.s.userByRong(r.str("rong_user_id"));
            if (u == null) throw fail("用户不存在");
            return m("rongyun_user_id", "3qlab" + u.id, "realname", Store.name(u), "avatar", Store.url(u.avatar));
        });
        route("fans/flock/create", r -> {
            Store.User u = r.user();
            List<Store.User> picked = rongUsers(r.s, r.str("rong_user_ids"));
            picked.remove(u);
            if (picked.isEmpty()) throw fail("请选择群成员");
            if (picked.size() + 1 > Store.GROUP_LIMIT) throw fail("群成员不能超过" + Store.GROUP_LIMIT + "人");
            Store.Group g = new Store.Group();
            g.id = String.valueOf(10000 + r.s.next()); g.owner = u.id; g.avatar = r.s.fileRef(r.str("avatar"));
            g.members.add(u.id);
            picked.forEach(p -> g.members.add(p.id));
            String name = g.members.stream().map(id -> Store.name(r.s.users.get(id))).collect(Collectors.joining("、"));
            g.name = name.length() > 20 ? name.substring(0, 20) + "…" : name;
            r.s.groups.put(g.id, g);
            imMembers(g); // tells the IM service who is in the group, as a real backend tells the IM provider
            r.message = "创建成功";
            return m("group_id", g.id, "group_name", g.name);
        });
        route("fans/flock/query", r -> {
            Store.User u = r.user();
            Store.Group g = r.s.groups.get(r.str("group_id"));
            if (g == null || g.dismissed || !g.members.contains(u.id)) {
                BackendServer.ApiError e = new BackendServer.ApiError(0, g == null || g.dismissed ? "该群聊已解散" : "你已不在该群聊中");
                e.data = m("group_name", "", "avatar", "", "fans_rong_id", "", "members", new ArrayList<>());
                throw e;
            }
            return groupData(r.s, g);
        });
        route("fans/flock/update", r -> {
            Store.User u = r.user();
            Store.Group g = group(r, u);
            g.name = r.need("group_name", "群名称");
            r.message = "修改成功";
            return m("group_id", g.id, "group_name", g.name);
        });
        route("fans/flock/dismiss", r -> {
            Store.User u = r.user();
            Store.Group g = group(r, u);
            if (g.owner != u.id) throw fail("只有群主可以解散群聊");
            g.dismissed = true;
            imLeave(g, g.members);
            r.message = "群聊已解散";
            return null;
        });
        route("fans/flock/quit", r -> {
            Store.User u = r.user();
            Store.Group g = group(r, u);
            g.members.remove((Integer) u.id);
            imLeave(g, List.of(u.id));
            if (g.members.isEmpty()) g.dismissed = true;
            else if (g.owner == u.id) g.owner = g.members.get(0);
            r.message = "已退出群聊";
            return null;
        });
        route("fans/flock/join", r -> {
            Store.User u = r.user();
            Store.Group g = group(r, u);
            List<Store.User> add = rongUsers(r.s, r.str("rong_user_ids"));
            add.removeIf(x -> g.members.contains(x.id));
            if (g.members.size() + add.size() > Store.GROUP_LIMIT) throw fail("群成员不能超过" + Store.GROUP_LIMIT + "人");
            add.forEach(x -> g.members.add(x.id));
            imMembers(g);
            r.message = "邀请成功";
            return m("group_id", g.id, "group_name", g.name);
        });
        route("fans/flock/remove", r -> {
            Store.User u = r.user();
            Store.Group g = group(r, u);
            if (g.owner != u.id) throw fail("只有群主可以移除成员");
            for (Store.User x : rongUsers(r.s, r.str("rong_user_ids"))) if (x.id != u.id && g.members.remove((Integer) x.id)) imLeave(g, List.of(x.id));
            r.message = "移除成功";
            return null;
        });
        route("fans/my/message", r -> {
            Store.User u = r.user();
            return m("apply_count", u.unread[0], "comment_count", u.unread[1], "answer_count", u.unread[2], "like_count", u.unread[3],
                    "notice_count", Math.max(0, r.s.notices.size() - u.noticesRead));
        });
        route("fans/notice/list", r -> {
            Store.User u = r.user();
            u.noticesRead = r.s.notices.size();
            Map<String, Object> page = Store.page(r.s.notices, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Store.Notice n = (Store.Notice) o;
                return m("id", n.id, "title", n.title, "sub_title", n.subTitle, "cover_url", Store.url(n.cover), "created_at", Store.timeFull(n.time),
                        "create_time_str", Store.time(n.time));
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/notice/detail", r -> {
            r.user();
            int id = r.num("notice_id", 0);
            Store.Notice n = r.s.notices.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> fail("公告不存在"));
            return m("content", n.content);
        });
    }
}
