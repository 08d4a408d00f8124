/*
 * Stand-in for the app's backend (not served by any registry): market ("bazaar") endpoints - posts
 * with filters, search and sorting, answers, best answer, collection, deletion, my posts and
 * answers, answers on my posts, and a Q-card owner's market posts.
 */
package server;

import static server.BackendServer.fail;
import static server.BackendServer.route;
import static server.Store.m;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;
import java.util.stream.Collectors;

final class MarketApi {
    private MarketApi() {}

    static Map<String, Object> bazaars(Store s, List<Store.Bazaar> list, BackendServer.Req r) {
        Map<String, Object> page = Store.page(list, r.page(), r.perPage());
        page.put("data", ((List<?>) page.get("data")).stream().map(b -> s.bazaar((Store.Bazaar) b)).collect(Collectors.toList()));
        return page;
    }

    static Store.Bazaar bazaar(BackendServer.Req r) {
        Store.Bazaar b = r.s.bazaars.get(r.num("bazaar_id", 0));
        if (b == null) throw fail("内容不存在或已删除");
        return b;
    }

    static List<Store.Bazaar> newest(List<Store.Bazaar> list) {
        list.sort(Comparator.comparingLong((Store.Bazaar b) -> b.time).thenComparingInt(b -> b.id).reversed());
        return list;
    }

    static void register() {
        route("fans/bazaar/list", r -> {
            r.user();
            int type = r.num("type", 0), cat = r.num("category_type_id", 0), count = r.num("count", 0);
            String key = r.str("key").toLowerCase(Locale.ROOT);
            List<Store.Bazaar> list = newest(Store.filter(r.s.bazaars.values(), b -> (type <= 0 || b.type == type)
                    && (cat <= 0 || b.categories.contains(cat))
                    && (key.isEmpty() || (b.title + "\n" + b.content + "\n" + b.keywords).toLowerCase(Locale.ROOT).contains(key))));
            if (count == 1) list.sort(Comparator.comparingInt((Store.Bazaar b) -> b.answers.size()).reversed());
            else if (count == 2) list.sort(Comparator.comparingInt((Store.Bazaar b) -> b.answers.size()));
            return bazaars(r.s, list, r);
        });
        route("fans/bazaar/detail", r -> {
            int me = r.user().id;
            Store.Bazaar b = bazaar(r);
            Map<String, Object> out = r.s.bazaar(b);
            out.put("status", r.s.bazaarStatus(b)); out.put("expect_price", b.price); out.put("is_collect", b.collects.contains(me) ? 1 : 0);
            return out;
        });
        route("fans/bazaar/detail/answer", r -> {
            r.user();
            List<Store.Answer> list = new ArrayList<>(bazaar(r).answers);
            list.sort(Comparator.comparingInt((Store.Answer a) -> a.select).reversed().thenComparing(Comparator.comparingInt((Store.Answer a) -> a.id).reversed()));
            Map<String, Object> page = Store.page(list, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Store.Answer a = (Store.Answer) o; Store.User f = r.s.users.get(a.fans);
                return m("id", a.id, "fans_id", a.fans, "is_select", a.select, "fans_avatar", Store.url(f.avatar), "fans_name", Store.name(f),
                        "content", a.content, "create_time_str", Store.time(a.time));
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/bazaar/answer", r -> {
            Store.User u = r.user();
            Store.Bazaar b = bazaar(r);
            if (r.s.bazaarStatus(b) != 1) throw fail("该需求已关闭");
            Store.Answer a = new Store.Answer();
            a.id = r.s.next(); a.bazaar = b.id; a.fans = u.id; a.content = r.need("content", "回答内容"); a.time = System.currentTimeMillis();
            b.answers.add(a);
            if (b.fans != u.id) r.s.users.get(b.fans).unread[2]++;
            r.message = "回答成功";
            return null;
        });
        route("fans/bazaar/select", r -> {
            Store.User u = r.user();
            Store.Bazaar b = bazaar(r);
            if (b.fans != u.id) throw fail("只有发布者可以采纳");
            if (r.s.bazaarStatus(b) != 1) throw fail("该需求已关闭");
            int id = r.num("answer_id", 0);
            Store.Answer a = b.answers.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> fail("回答不存在"));
            a.select = 1; b.status = 2;
            r.message = "已采纳";
            return null;
        });
        route("fans/bazaar/collect", r -> {
            Store.User u = r.user();
            Store.Bazaar b = bazaar(r);
            boolean on = b.collects.add(u.id);
            if (!on) b.collects.remove(u.id);
            r.message = on ? "收藏成功" : "已取消收藏";
            return on ? 1 : 0;
        });
        route("fans/bazaar/del", r -> {
            Store.User u = r.user();
            Store.Bazaar b = bazaar(r);
            if (b.fans != u.id) throw fail("只能删除自己发布的内容");
            r.s.bazaars.remove(b.id);
            r.message = "删除成功";
            return 1;
        });
        route("fans/bazaar/publish", r -> {
            Store.User u = r.user();
            List<Integer> cats = new ArrayList<>();
            for (String c : Store.split(r.str("category_type_ids"))) {
                int id;
                try { id = Integer.parseInt(c); } catch (NumberFormatException e) { throw fail("领域不存在"); }
                if (id < 1 || id > 3) throw fail("领域不存在");
                if (!cats.contains(id)) cats.add(id);
            }
            if (cats.isEmpty()) throw fail("请选择领域");
            int type = r.num("type", 0);
            if (type != 1 && type != 2) throw fail("请选择类型");
            BigDecimal price;
            try { price = new BigDecimal(r.str("expect_price").isEmpty() ? "0" : r.str("expect_price")).setScale(2, RoundingMode.HALF_UP); }
            catch (NumberFormatException e) { throw fail("价格格式不正确"); }
            if (price.signum() < 0) throw fail("价格格式不正确");
            Store.Bazaar b = new Store.Bazaar();
            b.id = r.s.next(); b.fans = u.id; b.type = type; b.categories = cats; b.images = r.s.fileRefs(r.str("images_ids"));
            b.keywords = String.join(",", Store.split(r.str("keys"))); b.price = price.toPlainString();
            b.title = r.str("title"); b.content = r.str("content"); b.time = System.currentTimeMillis();
            if (b.content.isEmpty() && b.images.isEmpty()) throw fail("请填写内容或添加图片");
            r.s.bazaars.put(b.id, b);
            r.message = "发布成功";
            return null;
        });
        route("fans/my/bazaar", r -> {
            int me = r.user().id;
            List<Store.Bazaar> list = r.num("type", 2) == 1
                    ? Store.filter(r.s.bazaars.values(), b -> b.answers.stream().anyMatch(a -> a.fans == me))
                    : Store.filter(r.s.bazaars.values(), b -> b.fans == me);
            return bazaars(r.s, newest(list), r);
        });
        route("fans/response/for_me", r -> {
            Store.User u = r.user();
            if (r.page() == 1) u.unread[2] = 0;
            List<Store.Answer> list = new ArrayList<>();
            for (Store.Bazaar b : r.s.bazaars.values()) if (b.fans == u.id) for (Store.Answer a : b.answers) if (a.fans != u.id) list.add(a);
            list.sort(Comparator.comparingLong((Store.Answer a) -> a.time).thenComparingInt(a -> a.id).reversed());
            Map<String, Object> page = Store.page(list, r.page(), r.perPage());
            page.put("data", ((List<?>) page.get("data")).stream().map(o -> {
                Store.Answer a = (Store.Answer) o; Store.User f = r.s.users.get(a.fans);
                return m("bazaar_id", a.bazaar, "fans_id", a.fans, "avatar", Store.url(f.avatar), "realname", Store.name(f),
                        "create_time_str", Store.time(a.time), "bazaar_content", Store.excerpt(r.s.bazaars.get(a.bazaar)), "content", a.content);
            }).collect(Collectors.toList()));
            return page;
        });
        route("fans/user/q_card/bazaar", r -> {
            r.user();
            Store.Card c = r.s.cards.get(r.num("q_card_id", 0));
            if (c == null) throw fail("Q卡不存在");
            return bazaars(r.s, newest(Store.filter(r.s.bazaars.values(), b -> b.fans == c.fans)), r);
        });
    }
}
