/*
 * Stand-in for the app's backend (not served by any registry): Q-card endpoints - my three cards,
 * card details (by id, or by owner and category), cover, and the card entries (résumé, paper,
 * honour: add, edit, delete).
 */
package server;

import static server.BackendServer.fail;
import static server.BackendServer.route;
import static server.Store.m;

import java.util.*;
import java.util.stream.Collectors;

final class CardApi {
    private CardApi() {}

    static Map<String, Object> resume(int id, int card, String title, String org, String start, String end) {
        return m("id", id, "q_card_id", card, "org_name", org, "start_date", start, "end_date", end, "title", title, "date", start + "-" + end);
    }

    static Store.Card myCard(BackendServer.Req r, Store.User u) {
        Store.Card c = r.s.cards.get(r.num("q_card_id", 0));
        if (c == null) throw fail("Q卡不存在");
        if (c.fans != u.id) throw fail("只能修改自己的Q卡");
        return c;
    }

    static Map<String, Object> entry(List<Map<String, Object>> rows, BackendServer.Req r, String idKey) {
        int id = r.num(idKey, 0);
        return rows.stream().filter(x -> x.get("id").equals(id)).findFirst().orElseThrow(() -> fail("条目不存在"));
    }

    static void register() {
        route("fans/user/q_card", r -> {
            Store.User u = r.user();
            return r.s.cardsOf(u.id).stream().map(r.s::cardSummary).collect(Collectors.toList());
        });
        route("fans/my/card", r -> {
            Store.User u = r.user();
            return r.s.cardsOf(u.id).stream().map(r.s::cardSummary).collect(Collectors.toList());
        });
        route("fans/user/q_card/detail", r -> {
            Store.User u = r.user();
            Store.Card c;
            if (r.num("q_card_id", 0) > 0) c = r.s.cards.get(r.num("q_card_id", 0));
            else {
                Store.User owner = r.num("fans_id", 0) > 0 ? r.s.users.get(r.num("fans_id", 0)) : u;
                if (owner == null) throw fail("用户不存在");
                int t = r.num("category_type_id", 0);
                c = t >= 1 && t <= 3 ? r.s.card(owner.id, t) : r.s.mainCard(owner);
            }
            if (c == null) throw fail("Q卡不存在");
            return r.s.cardDetail(c, u.id);
        });
        route("fans/user/q_card/cover", r -> {
            Store.User u = r.user();
            Store.Card c = myCard(r, u);
            String url = r.s.fileRef(r.str("cover_url"));
            if (url.isEmpty()) throw fail("请上传封面");
            c.cover = url;
            r.message = "修改成功";
            return null;
        });
        route("fans/card/paper", r -> {
            Store.Card c = myCard(r, r.user());
            String content = r.need("content", "论文内容"), images = String.join(",", r.s.fileRefs(r.str("images_url")));
            Map<String, Object> row;
            if (!r.str("paper_id").isEmpty()) { row = entry(c.paper, r, "paper_id"); row.put("content", content); row.put("images_url", images); }
            else { row = m("id", r.s.next(), "q_card_id", c.id, "content", content, "images_url", images); c.paper.add(row); }
            r.message = "保存成功";
            return row;
        });
        route("fans/card/honor", r -> {
            Store.Card c = myCard(r, r.user());
            String title = r.need("title", "荣誉名称"), year = r.str("year");
            Map<String, Object> row;
            if (!r.str("honor_id").isEmpty()) { row = entry(c.honor, r, "honor_id"); row.put("title", title); row.put("get_date", year); }
            else { row = m("id", r.s.next(), "q_card_id", c.id, "title", title, "get_date", year); c.honor.add(row); }
            r.message = "保存成功";
            return row;
        });
        route("fans/card/resume", r -> {
            Store.Card c = myCard(r, r.user());
            String title = r.str("title"), org = r.need("org_name", "机构名称"), start = r.str("start_date"), end = r.str("end_date");
            Map<String, Object> row;
            if (!r.str("resume_id").isEmpty()) {
                row = entry(c.resume, r, "resume_id");
                row.putAll(resume((Integer) row.get("id"), c.id, title, org, start, end));
            } else { row = resume(r.s.next(), c.id, title, org, start, end); c.resume.add(row); }
            r.message = "保存成功";
            return row;
        });
        route("fans/card/type/del", r -> {
            Store.User u = r.user();
            int type = r.num("type", 0), id = r.num("type_id", 0);
            if (type < 1 || type > 3) throw fail("类型不存在");
            for (Store.Card c : r.s.cardsOf(u.id)) {
                List<Map<String, Object>> rows = type == 1 ? c.resume : type == 2 ? c.paper : c.honor;
                if (rows.removeIf(x -> x.get("id").equals(id))) { r.message = "删除成功"; return null; }
            }
            throw fail("条目不存在");
        });
    }
}
