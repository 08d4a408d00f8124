/*
 * Stand-in for the app's backend (not served by any registry): the in-memory state of the stand-in
 * server (users, tokens, Q-cards, posts, market posts, friends, groups, notices, uploads) and the
 * JSON shapes the app's beans read. One instance is the whole database; BackendServer.reset() swaps it.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Store {
    static final int GROUP_LIMIT = 50;

    static final class User {
        int id; String mobile, password, invite, realname = "", avatar = "", idNumber = "", birthday = "", education = "",
                address = "", email = "", hobby = "", degreeImg = "", workImg = "", frontImg = "", backImg = "",
                belongOrg = "", dream = "";
        int sex, isComplete, isAuth, mainType = 1, invitedBy;
        List<String> research = new ArrayList<>();
        boolean phoneStepOk;
        final int[] unread = new int[4]; // apply, comment, answer, like
        int noticesRead;
    }
    static final class Card {
        int id, fans, type; String cover = "";
        final List<Map<String, Object>> resume = new ArrayList<>(), paper = new ArrayList<>(), honor = new ArrayList<>();
    }
    static final class Comment { int id, post, fans, root, atFans; String content; long time; final Set<Integer> likes = new LinkedHashSet<>(); }
    static final class Post {
        int id, fans, type, categoryId, dataType, privacy; String title = "", keywords = "", content = ""; long time;
        List<String> images = new ArrayList<>();
        final Map<Integer, Long> likes = new LinkedHashMap<>(); final Set<Integer> collects = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }
    static final class Answer { int id, bazaar, fans, select; String content; long time; }
    static final class Bazaar {
        int id, fans, type, status = 1; String title = "", content = "", keywords = "", price = "0.00"; long time;
        List<Integer> categories = new ArrayList<>(); List<String> images = new ArrayList<>();
        final Set<Integer> collects = new LinkedHashSet<>(); final List<Answer> answers = new ArrayList<>();
    }
    static final class Relation { int id, owner, friend, alert = 1; }
    static final class Apply { int id, from, to, status; long time; }
    static final class Group { String id, name, avatar = ""; int owner; boolean dismissed; final List<Integer> members = new ArrayList<>(); }
    static final class Upload { int id; String name, type; byte[] bytes; }
    static final class Notice { int id; String title, subTitle, cover, content; long time; }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Set<String> checkedMobiles = new HashSet<>();
    final Map<String, String[]> certify = new HashMap<>(); // ticket -> {fans id, realname, id number}
    final Map<String, int[]> publishTickets = new HashMap<>(); // ticket -> {fans, category type}
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Bazaar> bazaars = new LinkedHashMap<>();
    final List<Relation> relations = new ArrayList<>();
    final List<Apply> applies = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>(), funds = new ArrayList<>(), settleApplies = new ArrayList<>();
    final Random random = new Random();
    private int seq = 1;

    static final List<String> EDUCATION = List.of("博士", "硕士", "本科", "大专", "高中", "其他");
    static final List<Map<String, Object>> FEEDBACK_TYPES = List.of(m("id", 1, "name", "功能建议"), m("id", 2, "name", "问题反馈"),
            m("id", 3, "name", "内容投诉"), m("id", 4, "name", "其他"));
    static final String[] NAV_NAMES = {"", "科研", "艺术", "互联网"};
    static final String[] NAV_QUOTES = {"", "提出一个问题往往比解决一个问题更重要", "艺术是情感的语言", "连接每一个有想法的人"};
    static final String[] NAV_AUTHORS = {"", "—— 科研频道", "—— 艺术频道", "—— 互联网频道"};
    static final String[][] SUB_CATEGORIES = {{}, {"物理", "化学", "生物", "医学", "数学"}, {"绘画", "音乐", "设计", "摄影"},
            {"人工智能", "软件开发", "产品", "硬件"}};

    Store() {
        User u = newUser(BackendServer.SEED_MOBILE, BackendServer.SEED_PASSWORD);
        u.invite = BackendServer.SEED_INVITE;
        u.realname = "林知远"; u.sex = 1; u.birthday = "1990-05-20"; u.idNumber = "110101199005201234"; u.education = "博士";
        u.address = "北京市北京市海淀区"; u.email = "zhiyuan@mail.example"; u.hobby = "阅读、跑步"; u.belongOrg = "北方材料研究所";
        u.dream = "让新材料走进每个家庭"; u.research = new ArrayList<>(List.of("材料科学", "纳米技术"));
        u.isComplete = 1; u.isAuth = 1;
        notice("平台上线公告", "欢迎加入，一起交流想法", "<p>欢迎来到论坛！在这里你可以发布研究动态、在集市发布需求，并结识志同道合的朋友。</p>", 0);
        notice("社区公约", "请友善交流，尊重原创", "<p>请遵守社区公约：友善交流、尊重原创、不发布违法信息。</p>", 1);
    }

    int next() { return seq++; }

    User newUser(String mobile, String password) {
        User u = new User();
        u.id = next(); u.mobile = mobile; u.password = password;
        do { u.invite = randomCode(6); } while (userByInvite(u.invite) != null);
        users.put(u.id, u);
        for (int t = 1; t <= 3; t++) { Card c = new Card(); c.id = next(); c.fans = u.id; c.type = t; cards.put(c.id, c); }
        return u;
    }

    private void notice(String title, String sub, String html, int shade) {
        Notice n = new Notice(); n.id = next(); n.title = title; n.subTitle = sub; n.content = html; n.time = System.currentTimeMillis();
        n.cover = saveImage(title, 160, 90, shade == 0 ? new Color(0x3F7EF0) : new Color(0x2DB37A), "notice" + n.id);
        notices.add(0, n);
    }

    String randomCode(int len) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"; StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    // ---- lookups ----
    User userByMobile(String mobile) { return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null); }
    User userByInvite(String code) { return users.values().stream().filter(u -> code.equalsIgnoreCase(u.invite)).findFirst().orElse(null); }
    User userByRong(String rongId) {
        if (rongId == null || !rongId.startsWith("3qlab")) return null;
        try { return users.get(Integer.parseInt(rongId.substring(5).trim())); } catch (NumberFormatException e) { return null; }
    }
    User userByToken(String auth) {
        if (auth == null) return null;
        String t = auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        Integer id = tokens.get(t);
        return id == null ? null : users.get(id);
    }
    String issueToken(User u) { String t = UUID.randomUUID().toString().replace("-", ""); tokens.put(t, u.id); return t; }
    Card mainCard(User u) { return card(u.id, u.mainType); }
    Card card(int fans, int type) { return cards.values().stream().filter(c -> c.fans == fans && c.type == type).findFirst().orElse(null); }
    List<Card> cardsOf(int fans) { return cards.values().stream().filter(c -> c.fans == fans).collect(Collectors.toList()); }
    Relation relation(int owner, int friend) {
        return relations.stream().filter(r -> r.owner == owner && r.friend == friend).findFirst().orElse(null);
    }
    Apply pendingApply(int from, int to) {
        return applies.stream().filter(a -> a.from == from && a.to == to && a.status == 0).findFirst().orElse(null);
    }
    void befriend(int a, int b) {
        for (int[] p : new int[][]{{a, b}, {b, a}}) if (relation(p[0], p[1]) == null) {
            Relation r = new Relation(); r.id = next(); r.owner = p[0]; r.friend = p[1]; relations.add(r);
        }
    }

    // ---- files ----
    String saveUpload(String original, String type, byte[] bytes) {
        String ext = "";
        int dot = original == null ? -1 : original.lastIndexOf('.');
        if (dot >= 0 && original.length() - dot <= 6) ext = original.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
        Upload up = new Upload(); up.id = next(); up.name = "upload/" + up.id + ext; up.bytes = bytes;
        up.type = type != null && !type.isEmpty() ? type : guessType(ext);
        uploads.put(up.id, up); files.put(up.name, up);
        return up.name;
    }
    static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }
    /** Absolute URL of a stored file name; values that already are URLs (or empty) pass unchanged. */
    static String url(String nameOrUrl) {
        if (nameOrUrl == null || nameOrUrl.isEmpty() || nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) return nameOrUrl == null ? "" : nameOrUrl;
        return BackendServer.base() + "/files/" + nameOrUrl;
    }
    /** An uploaded file's URL from its id ("12"), its name or its URL. */
    String fileRef(String ref) {
        if (ref == null || ref.trim().isEmpty()) return "";
        ref = ref.trim();
        if (ref.matches("\\d+")) { Upload up = uploads.get(Integer.parseInt(ref)); return up == null ? "" : url(up.name); }
        return url(ref);
    }
    List<String> fileRefs(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : split(csv)) { String u = fileRef(s); if (!u.isEmpty()) out.add(u); }
        return out;
    }
    /** Stores a generated picture (see pattern) under "gen/<name>.png"; "" when the platform cannot draw. */
    String saveImage(String text, int w, int h, Color color, String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(); ImageIO.write(pattern(text, w, h, color), "png", out);
            Upload up = new Upload(); up.id = next(); up.name = "gen/" + name + ".png"; up.type = "image/png"; up.bytes = out.toByteArray();
            files.put(up.name, up);
            return up.name;
        } catch (Exception | Error e) { return ""; }
    }
    /** A plain placeholder picture: one solid square on white (notice covers, the invite code picture). */
    static BufferedImage pattern(String text, int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE); g.fillRect(0, 0, w, h); g.setColor(color);
        int side = Math.min(w, h) * 3 / 4; g.fillRect((w - side) / 2, (h - side) / 2, side, side);
        g.dispose();
        return img;
    }

    // ---- JSON shapes ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
    static Map<String, Object> page(List<?> all, int page, int perPage) {
        int per = perPage <= 0 ? 10 : perPage, p = Math.max(1, page), from = Math.min(all.size(), (p - 1) * per);
        int last = Math.max(1, (all.size() + per - 1) / per);
        return m("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + per))), "page", m("last_page", last));
    }
    static String name(User u) {
        if (u == null) return "";
        return !u.realname.isEmpty() ? u.realname : "用户" + u.mobile.substring(Math.max(0, u.mobile.length() - 4));
    }
    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t)); }
    static String timeFull(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t)); }
    static String encode(String s) { return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20"); }
    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split("[,，]")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }
    static int age(String birthday) {
        try { return Math.max(0, java.time.Period.between(LocalDate.parse(birthday.trim().substring(0, 10)), LocalDate.now()).getYears()); }
        catch (Exception e) { return 0; }
    }
    static String excerpt(Post p) { String s = !p.title.isEmpty() ? p.title : p.content.replaceAll("<[^>]*>", ""); return s.length() > 60 ? s.substring(0, 60) : s; }
    static String excerpt(Bazaar b) { String s = !b.title.isEmpty() ? b.title : b.content; return s.length() > 60 ? s.substring(0, 60) : s; }
    int bazaarStatus(Bazaar b) { return b.status == 1 && System.currentTimeMillis() - b.time > 30L * 24 * 3600 * 1000 ? 2 : b.status; }

    /** Upper-case initial for the contact index: ASCII letters as they are, common Chinese characters by their GB2312 order, else "#". */
    static String firstLetter(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = name.charAt(0);
        if (c < 128) return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) return "#";
        int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
        int[] starts = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6,
                0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        for (int i = 0; i < letters.length(); i++) if (code >= starts[i] && code < starts[i + 1]) return String.valueOf(letters.charAt(i));
        return "#";
    }

    Map<String, Object> userInfo(User u) {
        return m("id", u.id, "user_id", 100000 + u.id, "mobile", u.mobile, "catetory_name", NAV_NAMES[u.mainType], "avatar", url(u.avatar),
                "realname", name(u), "group_chat_limit", GROUP_LIMIT);
    }
    Map<String, Object> post(Post p, int viewer) {
        User a = users.get(p.fans);
        return m("id", p.id, "data_type", p.dataType, "fans_id", p.fans, "images_list", p.images, "cover_url", p.images.isEmpty() ? "" : p.images.get(0),
                "realname", name(a), "avatar", url(a == null ? "" : a.avatar), "create_time_str", time(p.time), "title", p.title, "content", p.content,
                "keywords", p.keywords, "like_count", p.likes.size(), "comment_count", p.comments.size(), "is_like", p.likes.containsKey(viewer) ? 1 : 0);
    }
    boolean visible(Post p, int viewer) { return p.privacy == 0 || p.fans == viewer; }
    Map<String, Object> bazaar(Bazaar b) {
        User a = users.get(b.fans);
        List<Map<String, Object>> cats = new ArrayList<>();
        for (int c : b.categories) if (c >= 1 && c <= 3) cats.add(m("id", c, "name", NAV_NAMES[c]));
        return m("id", b.id, "fans_id", b.fans, "category_type_des", cats, "avatar", url(a == null ? "" : a.avatar),
                "main_card_type", a == null ? 1 : a.mainType, "realname", name(a), "created_at_str", time(b.time), "title", b.title,
                "content", b.content, "keywords", b.keywords, "answer_count", b.answers.size(), "type_des", b.type == 1 ? "需求者" : "拥有者",
                "images_list", b.images);
    }
    List<Map<String, Object>> nav() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int t = 1; t <= 3; t++) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int i = 0; i < SUB_CATEGORIES[t].length; i++) subs.add(m("id", t * 10 + i + 1, "name", SUB_CATEGORIES[t][i]));
            out.add(m("id", t, "name", NAV_NAMES[t], "sub_content", NAV_QUOTES[t], "sub_username", NAV_AUTHORS[t], "category", subs));
        }
        return out;
    }
    Map<String, Object> cardDetail(Card c, int viewer) {
        User u = users.get(c.fans);
        int rel = relation(viewer, u.id) != null ? 1 : pendingApply(viewer, u.id) != null ? 2 : pendingApply(u.id, viewer) != null ? 3 : 0;
        return m("id", c.id, "is_complete", u.isComplete, "type_name", NAV_NAMES[c.type] + "Q卡", "avatar", url(u.avatar), "cover_url", url(c.cover),
                "realname", name(u), "has_relation", rel, "sex", u.sex == 1 ? "男" : u.sex == 2 ? "女" : "", "age", age(u.birthday),
                "address", u.address, "main_research", u.research, "fans_id", u.id, "mobile", u.mobile, "email", u.email,
                "belong_org", u.belongOrg, "category_type_id", c.type, "my_dream", encode(u.dream),
                "resume", c.resume, "paper", c.paper, "honor", c.honor);
    }
    Map<String, Object> cardSummary(Card c) {
        User u = users.get(c.fans);
        return m("id", c.id, "category_type_id", c.type, "is_main", u.mainType == c.type ? 1 : 0, "avatar", url(u.avatar),
                "share_qrcode_url", BackendServer.base() + "/share/" + c.id + ".png", "realname", name(u), "sub_content", NAV_QUOTES[c.type],
                "belong_org", u.belongOrg, "education", u.education, "main_research", String.join(",", u.research));
    }
    Map<String, Object> member(User u) { return m("id", "3qlab" + u.id, "fan_id", u.id, "avatar", url(u.avatar), "realname", name(u)); }

    static <T> List<T> filter(Collection<T> in, Predicate<T> p) { return in.stream().filter(p).collect(Collectors.toList()); }
}
