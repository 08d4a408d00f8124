/*
 * Stand-in for the app's backend (not served by any registry): explore endpoints - categories,
 * posts (list, search, sort, publish, delete), comments and replies, likes, collections, the
 * "my collections" lists, likes and comments on my posts, and a Q-card owner's posts.
 */
package server;

import static server.BackendServer.fail;
import static server.BackendServer.route;
import static server.Store.m;

import java.util.*;
import java.util.stream.Collectors;

final class ExploreApi {
    private ExploreApi() {}

    static Store.Post create(Store s, int fans, int type, int categoryId, int dataType, String title, String keywords, String content,
                             List<String> images, int privacy) {
        Store.Post p = new Store.Post();
        p.id = s.next(); p.fans = fans; p.type = type; p.categoryId = categoryId; p.dataType = dataType; p.title = title;
        p.keywords = String.join(",", Store.split(keywords)); p.content = content; p.images = images; p.privacy = privacy;
        p.time = System.currentTimeMillis();
        s.posts.put(p.id, p);
        return p;
    }

    static Store.Post post(BackendServer.Req r, int viewer) {
        Store.Post p = r.s.posts.get(r.num("dynamic_id", 0));
        if (p == null || !r.s.visible(p, viewer)) throw fail("内容不存在或已删除");
        return p;
    }

    static Store.Comment comment(BackendServer.Req r) {
        int id = r.num("dynamic_comment_id", 0);
        for (Store.Post p : r.s.posts.values()) for (Store.Comment c : p.comments) if (c.id == id) return c;
        throw fail("评论不存在或已删除");
    }

    static boolean matches(Store s, Store.Post p, String keys) {
        if (keys.isEmpty()) return true;
        String k = keys.toLowerCase(Locale.ROOT);
        return (p.title + "\n" + p.content + "\n" + p.keywords + "\n" + Store.name(s.users.get(p.fans))).toLowerCase(Locale.ROOT).contains(k);
    }

    static double hot(Store.Post p) { return p.likes.size() + 2.0 * p.comments.size(); }

    static Map<String, Object> posts(Store s, List<Store.Post> list, BackendServer.Req r, int viewer) {
        Map<String, Object> page = Store.page(list, r.page(), r.perPage());
        List<?> rows = (List<?>) page.get("data");
        page.put("data", rows.stream().map(p -> s.post((Store.Post) p, viewer)).collect(Collectors.toList()));
        return page;
    }

    static Map<String, Object> comment(Store s, Store.Comment c, int viewer) {
        Store.User a = s.users.get(c.fans);
        return m("id", c.id, "fans_id", c.fans, "avatar", Store.url(a == null ? "" : a.avatar), "realname", Store.name(a), "content", c.content,
                "create_time_str", Store.time(c.time), "like_count", c.likes.size(), "is_like", c.likes.contains(viewer) ? 1 : 0,
                "at_realname", c.atFans == 0 ? "" : Store.name(s.users.get(c.atFans)));
    }

    static void register() {
        route("fans/explore/nav", r -> { r.user(); return r.s.nav(); });
        route("fans/explore/list", r -> {
            int me = r.user().id, type = r.num("type", 0), cat = r.num("category_id", 0), filter = r.num("filter", 0);
            String keys = r.str("keys");
            List<Store.Post> list = Store.filter(r.s.posts.values(), p -> r.s.visible(p, me) && (type <= 0 || p.type == type)
                    && (cat <= 0 || p.categoryId == cat) && matches(r.s, p, keys));
            long now = System.currentTimeMillis();
            Comparator<Store.Post> newest = Comparator.comparingLong((Store.Post p) -> p.time).thenComparingInt(p -> p.id).reversed();
            if (filter == 2) list.sort(Comparator.comparingDouble(ExploreApi::hot).reversed().thenComparing(newest));
            else if (filter == 0) list.sort(Comparator.comparingDouble((Store.Post p) -> -(hot(p) + 1) / Math.pow((now - p.time) / 3600000.0 + 2, 1.5))
                    .thenComparing(newest));
            else list.sort(newest);
            return posts(r.s, list, r, me);
        });
        route("fans/explore/like", r -> {
            Store.User u = r.user();
            Store.Post p = post(r, u.id);
            if (!p.likes.containsKey(u.id)) {
                p.likes.put(u.id, System.currentTimeMillis());
                if (p.fans != u.id) r.s.users.get(p.fans).unread[3]++;
            }
            r.message = "点赞成功";
            return m("like_count", p.likes.size());
        });
        route("fans/explore/unlike", r -> {
            Store.User u = r.user();
            Store.Post p = post(r, u.id);
            p.likes.remove(u.id);
            r.message = "已取消点赞";
            return m("like_count", p.likes.size());
        });
        route("fans/explore/detail", r -> {
            int me = r.user().id;
            Store.Post p = post(r, me);
            Map<String, Object> out = r.s.post(p, me);
            out.put("is_collect", p.collects.contains(me) ? 1 : 0);
            return out;
        });
        route("fans/explore/detail/comment", r -> {
            int me = r.user().id;
            List<Store.Comment> top = Store.filter(post(r, me).comments, c -> c.root == 0);
            Collections.reverse(top);
            Map<String, Object> page = Store.page(top, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(c -> comment(r.s, (Store.Comment) c, me)).collect(Collectors.toList()));
            return page;
        });
        route("fans/explore/comment/child", r -> {
            int me = r.user().id;
            Store.Post p = post(r, me);
            int root = r.num("dynamic_comment_id", 0);
            List<Store.Comment> replies = Store.filter(p.comments, c -> c.root == root && root != 0);
            Map<String, Object> page = Store.page(replies, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(c -> comment(r.s, (Store.Comment) c, me)).collect(Collectors.toList()));
            return page;
        });
        route("fans/explore/comment", r -> {
            Store.User u = r.user();
            Store.Post p = post(r, u.id);
            String content = r.need("content", "评论内容");
            if (content.length() > 150) throw fail("评论不能超过150字");
            Store.Comment c = new Store.Comment();
            int target = r.num("dynamic_comment_id", 0);
            if (target != 0) {
                Store.Comment t = p.comments.stream().filter(x -> x.id == target).findFirst().orElseThrow(() -> fail("评论不存在或已删除"));
                c.root = t.root == 0 ? t.id : t.root;
                c.atFans = t.root == 0 ? 0 : t.fans;
            }
            c.id = r.s.next(); c.post = p.id; c.fans = u.id; c.content = content; c.time = System.currentTimeMillis();
            p.comments.add(c);
            if (p.fans != u.id) r.s.users.get(p.fans).unread[1]++;
            r.message = target == 0 ? "评论成功" : "回复成功";
            return p.comments.size();
        });
        route("fans/explore/comment/like", r -> {
            Store.User u = r.user();
            Store.Comment c = comment(r);
            c.likes.add(u.id);
            return m("like_count", c.likes.size());
        });
        route("fans/explore/comment/unlike", r -> {
            Store.User u = r.user();
            Store.Comment c = comment(r);
            c.likes.remove(u.id);
            return m("like_count", c.likes.size());
        });
        route("fans/explore/collect", r -> {
            Store.User u = r.user();
            Store.Post p = post(r, u.id);
            boolean on = p.collects.add(u.id);
            if (!on) p.collects.remove(u.id);
            r.message = on ? "收藏成功" : "已取消收藏";
            return on ? 1 : 0;
        });
        route("fans/explore/del", r -> {
            Store.User u = r.user();
            Store.Post p = post(r, u.id);
            if (p.fans != u.id) throw fail("只能删除自己发布的内容");
            r.s.posts.remove(p.id);
            r.message = "删除成功";
            return 1;
        });
        route("fans/explore/publish", r -> {
            Store.User u = r.user();
            int type = r.num("category_type_id", 0), cat = r.num("category_id", 0), kind = r.num("type", 0);
            if (type < 1 || type > 3) throw fail("请选择分类");
            if (cat != 0 && (cat / 10 != type || cat % 10 < 1 || cat % 10 > Store.SUB_CATEGORIES[type].length)) throw fail("子分类不存在");
            String content = r.need("content", "内容");
            if (content.length() > (kind == 1 ? 5000 : 500)) throw fail("内容过长");
            if (kind == 1 && r.str("title").isEmpty()) throw fail("标题不能为空");
            create(r.s, u.id, type, cat, kind == 1 ? 1 : 2, r.str("title"), r.str("keywords"), content, r.s.fileRefs(r.str("images_ids")),
                    r.num("permission_type", 0) == 1 ? 1 : 0);
            r.message = "发布成功";
            return null;
        });
        route("fans/explore/computer/publish", r -> {
            Store.User u = r.user();
            int type = r.num("category_type_id", 0);
            if (type < 1 || type > 3) throw fail("请选择分类");
            String ticket = r.s.randomCode(10).toLowerCase(Locale.ROOT);
            r.s.publishTickets.put(ticket, new int[]{u.id, type});
            return m("publish_url", BackendServer.base() + "/publish/" + ticket);
        });
        route("fans/my/collect", r -> {
            int me = r.user().id;
            if (r.num("type", 2) == 1) {
                List<Store.Bazaar> list = Store.filter(r.s.bazaars.values(), b -> b.collects.contains(me));
                Collections.reverse(list);
                return MarketApi.bazaars(r.s, list, r);
            }
            List<Store.Post> list = Store.filter(r.s.posts.values(), p -> p.collects.contains(me) && r.s.visible(p, me));
            Collections.reverse(list);
            return posts(r.s, list, r, me);
        });
        route("fans/like/for_me", r -> {
            Store.User u = r.user();
            if (r.page() == 1) u.unread[3] = 0;
            List<Object[]> likes = new ArrayList<>();
            for (Store.Post p : r.s.posts.values()) if (p.fans == u.id)
                for (Map.Entry<Integer, Long> e : p.likes.entrySet()) if (e.getKey() != u.id) likes.add(new Object[]{p, e.getKey(), e.getValue()});
            likes.sort(Comparator.comparingLong((Object[] a) -> (Long) a[2]).reversed());
            Map<String, Object> page = Store.page(likes, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Object[] a = (Object[]) o; Store.User f = r.s.users.get((Integer) a[1]);
                return m("dynamic_id", ((Store.Post) a[0]).id, "fans_id", f.id, "avatar", Store.url(f.avatar), "realname", Store.name(f),
                        "dynamic_content", Store.excerpt((Store.Post) a[0]));
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/comment/for_me", r -> {
            Store.User u = r.user();
            if (r.page() == 1) u.unread[1] = 0;
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Post p : r.s.posts.values()) if (p.fans == u.id) for (Store.Comment c : p.comments) if (c.fans != u.id) list.add(c);
            list.sort(Comparator.comparingLong((Store.Comment c) -> c.time).thenComparingInt(c -> c.id).reversed());
            Map<String, Object> page = Store.page(list, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Store.Comment c = (Store.Comment) o; Store.User f = r.s.users.get(c.fans);
                return m("dynamic_id", c.post, "fans_id", c.fans, "avatar", Store.url(f.avatar), "realname", Store.name(f),
                        "create_time_str", Store.time(c.time), "dynamic_content", Store.excerpt(r.s.posts.get(c.post)), "content", c.content);
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/user/q_card/dynamic", r -> {
            int me = r.user().id;
            Store.Card c = r.s.cards.get(r.num("q_card_id", 0));
            if (c == null) throw fail("Q卡不存在");
            int dataType = r.num("type", 0) == 1 ? 1 : 2;
            List<Store.Post> list = Store.filter(r.s.posts.values(), p -> p.fans == c.fans && p.dataType == dataType && r.s.visible(p, me));
            Collections.reverse(list);
            return posts(r.s, list, r, me);
        });
    }
}
