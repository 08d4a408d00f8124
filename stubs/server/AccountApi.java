/*
 * Stand-in for the app's backend (not served by any registry): account endpoints - SMS codes,
 * sign-up with invitation code, sign-in, passwords, phone change, profile and its three-step
 * completion, real-name check, uploads, feedback, fund applications, invitation info, about page.
 */
package server;

import static server.BackendServer.fail;
import static server.BackendServer.route;
import static server.Store.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.rong.imlib.IMCloud;
import java.awt.Color;
import java.util.*;

final class AccountApi {
    private AccountApi() {}

    static boolean isPassword(String s) { return s.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}"); }
    static String mobile(BackendServer.Req r) {
        String mobile = r.need("mobile", "手机号");
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return mobile;
    }
    static void checkCode(Store s, String mobile, String code) {
        if (code.isEmpty()) throw fail("验证码不能为空");
        if (!code.equals(s.sms.get(mobile))) throw fail("验证码错误");
    }
    static String imToken(Store.User u) { return IMCloud.token("3qlab" + u.id, Store.name(u), Store.url(u.avatar)); }
    static Map<String, Object> session(Store s, Store.User u) {
        return m("token_type", "bearer", "access_token", s.issueToken(u),
                "user", m("rongyun_user_id", "3qlab" + u.id, "rongyun_token", imToken(u)));
    }

    static void register() {
        route("sms_code", r -> {
            String mobile = mobile(r);
            String code = String.format("%06d", r.s.random.nextInt(1_000_000));
            r.s.sms.put(mobile, code);
            // The code is only printed to the backend console; no SMS is sent, although the reply
            // says one was.
            System.out.println("[backend] SMS code for " + mobile + ": " + code);
            r.message = "验证码已发送";
            return null;
        });
        route("fans/check", r -> {
            String mobile = mobile(r);
            checkCode(r.s, mobile, r.str("phone_code"));
            if (r.s.userByMobile(mobile) == null) throw fail("该手机号未注册");
            r.s.checkedMobiles.add(mobile);
            return null;
        });
        route("fans/set/password", r -> {
            String mobile = mobile(r), pwd = r.need("password", "密码");
            Store.User u = r.s.userByMobile(mobile);
            if (u == null) throw fail("该手机号未注册");
            if (!r.s.checkedMobiles.contains(mobile)) throw fail("请先验证手机号");
            if (!isPassword(pwd)) throw fail("密码须为数字和字母混搭6-16位");
            u.password = pwd; r.s.checkedMobiles.remove(mobile);
            r.message = "密码设置成功";
            return null;
        });
        route("fans/register", r -> {
            String mobile = mobile(r), pwd = r.need("password", "密码"), invite = r.need("code", "邀请码");
            checkCode(r.s, mobile, r.str("phone_code"));
            if (r.s.userByMobile(mobile) != null) throw fail("该手机号已注册");
            Store.User inviter = r.s.userByInvite(invite);
            if (inviter == null) throw fail("邀请码不存在");
            if (!isPassword(pwd)) throw fail("密码须为数字和字母混搭6-16位");
            Store.User u = r.s.newUser(mobile, pwd);
            u.invitedBy = inviter.id;
            r.message = "注册成功";
            return session(r.s, u);
        });
        route("fans/login", r -> {
            String mobile = r.need("mobile", "手机号"), pwd = r.need("password", "密码");
            Store.User u = r.s.userByMobile(mobile);
            if (u == null || !u.password.equals(pwd)) throw fail("手机号或密码错误");
            r.message = "登录成功";
            return session(r.s, u);
        });
        route("fans/update/rong_token", r -> imToken(r.user()));
        route("fans/apply/register", r -> {
            String mobile = mobile(r);
            checkCode(r.s, mobile, r.str("phone_code"));
            Map<String, Object> a = m("id", r.s.next(), "mobile", mobile, "realname", r.need("realname", "姓名"), "sex", r.str("sex"),
                    "id_number", r.str("id_number"), "education", r.str("education"), "address", r.str("address"),
                    "email", r.str("email"), "reason", r.str("reason"));
            r.s.settleApplies.add(a);
            r.message = "申请已提交，请等待审核";
            return null;
        });
        route("fans/education/type", r -> Store.EDUCATION);
        route("about_us", r -> m("content", "<h3>关于我们</h3><p>这是一个连接科研、艺术与互联网从业者的交流社区：发现频道分享动态与长文，"
                + "集市对接需求与资源，Q卡展示个人名片。</p><p>联系邮箱：support@app.example</p>"));
        route("fans/verify/ali/user", r -> {
            Store.User u = r.user();
            String name = r.need("realname", "姓名"), card = r.need("card_no", "身份证号");
            if (!card.matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            if (!u.realname.isEmpty() && !u.realname.equals(name)) throw fail("姓名与资料不一致");
            String ticket = UUID.randomUUID().toString().replace("-", "");
            r.s.certify.put(ticket, new String[]{String.valueOf(u.id), name, card});
            return m("certify_url", BackendServer.base() + "/certify/" + ticket);
        });
        route("fans/query/ali/result", r -> r.user().isAuth == 1 ? 1 : 0);
        route("fans/is_complete", r -> { Store.User u = r.user(); return m("is_complete", u.isComplete, "is_auth", u.isAuth); });
        route("fans/info", r -> r.s.userInfo(r.user()));
        route("fans/my/profile", r -> {
            Store.User u = r.user();
            if (!r.str("avatar").isEmpty()) {
                String url = r.s.fileRef(r.str("avatar"));
                if (url.isEmpty()) throw fail("头像不存在");
                u.avatar = url;
            }
            if (!r.str("username").isEmpty()) u.realname = r.str("username");
            imToken(u); // tells the IM service the new name and portrait
            r.message = "修改成功";
            return r.s.userInfo(u);
        });
        route("fans/set/main/type", r -> {
            Store.User u = r.user();
            int t = r.num("category_type_id", 0);
            if (t < 1 || t > 3) throw fail("类型不存在");
            u.mainType = t;
            r.message = "修改成功";
            return null;
        });
        route("fans/get/information", r -> {
            Store.User u = r.user();
            return m("one", m("realname", u.realname, "mobile", u.mobile, "id_number", u.idNumber, "birthday", u.birthday, "education", u.education,
                            "address", u.address, "email", u.email, "sex", u.sex, "my_hobby", Store.encode(u.hobby)),
                    "two", m("degree_cert_image", u.degreeImg, "id_front_image", u.frontImg, "id_back_image", u.backImg, "work_image", u.workImg));
        });
        route("fans/complete/one", r -> {
            Store.User u = r.user();
            String name = r.need("realname", "姓名");
            if (u.isAuth == 1 && !u.realname.isEmpty() && !u.realname.equals(name)) throw fail("实名认证后不能修改姓名");
            String mobile = r.str("mobile");
            if (!mobile.isEmpty() && !mobile.equals(u.mobile)) throw fail("手机号与账号不一致");
            u.realname = name; u.sex = r.num("sex", 0); u.birthday = r.str("birthday"); u.idNumber = r.str("id_number");
            u.education = r.str("education"); u.address = r.str("address"); u.email = r.str("email"); u.hobby = r.str("my_hobby");
            r.message = "保存成功";
            return null;
        });
        route("fans/complete/two", r -> {
            Store.User u = r.user();
            String degree = r.s.fileRef(r.str("degree_cert_image")), work = r.s.fileRef(r.str("work_image"));
            if (degree.isEmpty() && work.isEmpty()) throw fail("请上传学历证书或工作证明");
            if (!degree.isEmpty()) u.degreeImg = degree;
            if (!work.isEmpty()) u.workImg = work;
            r.message = "保存成功";
            return null;
        });
        route("fans/complete/three", r -> {
            Store.User u = r.user();
            int t = r.num("category_type", 0);
            if (t < 1 || t > 3) throw fail("请选择类型");
            List<String> research = new ArrayList<>();
            for (JsonElement e : array(r.str("main_research"))) if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) research.add(e.getAsString().trim());
            if (research.isEmpty()) research.addAll(Store.split(r.str("main_research").replaceAll("[\\[\\]\"]", "")));
            if (research.isEmpty()) throw fail("请填写研究方向");
            u.mainType = t; u.research = research; u.belongOrg = r.str("belong_org"); u.dream = r.str("my_dream");
            for (Store.Card c : r.s.cardsOf(u.id)) {
                c.resume.clear(); c.paper.clear(); c.honor.clear();
                for (JsonElement e : array(r.str("resume"))) {
                    JsonObject o = e.getAsJsonObject();
                    c.resume.add(CardApi.resume(r.s.next(), c.id, s(o, "title"), s(o, "org_name"), s(o, "start_date"), s(o, "end_date")));
                }
                for (JsonElement e : array(r.str("paper"))) {
                    JsonObject o = e.getAsJsonObject();
                    c.paper.add(m("id", r.s.next(), "q_card_id", c.id, "content", s(o, "content"), "images_url", String.join(",", r.s.fileRefs(s(o, "images_url")))));
                }
                for (JsonElement e : array(r.str("honor"))) {
                    JsonObject o = e.getAsJsonObject();
                    c.honor.add(m("id", r.s.next(), "q_card_id", c.id, "title", s(o, "content"), "get_date", s(o, "get_year")));
                }
            }
            u.isComplete = 1;
            r.message = "完善成功";
            return null;
        });
        route("fans/my/mobile", r -> {
            Store.User u = r.user();
            String mobile = mobile(r);
            if (!mobile.equals(u.mobile)) throw fail("请输入当前绑定的手机号");
            checkCode(r.s, mobile, r.str("phone_code"));
            u.phoneStepOk = true;
            return null;
        });
        route("fans/my/mobile/update", r -> {
            Store.User u = r.user();
            String mobile = mobile(r);
            if (!u.phoneStepOk) throw fail("请先验证原手机号");
            checkCode(r.s, mobile, r.str("phone_code"));
            Store.User other = r.s.userByMobile(mobile);
            if (other != null && other != u) throw fail("该手机号已被使用");
            u.mobile = mobile; u.phoneStepOk = false;
            r.message = "手机号修改成功";
            return null;
        });
        route("fans/update/password", r -> {
            Store.User u = r.user();
            if (!u.password.equals(r.str("old_password"))) throw fail("原密码错误");
            String pwd = r.need("password", "新密码");
            if (!isPassword(pwd)) throw fail("密码须为数字和字母混搭6-16位");
            u.password = pwd;
            r.message = "密码修改成功";
            return null;
        });
        route("upload_img", r -> {
            r.user();
            if (r.file == null || r.file.length == 0) throw fail("请选择文件");
            String name = r.s.saveUpload(r.fileName, r.fileType, r.file);
            Store.Upload up = r.s.files.get(name);
            return m("id", up.id, "name", name, "show_url", Store.url(name));
        });
        route("fans/feedback/type", r -> { r.user(); return Store.FEEDBACK_TYPES; });
        route("fans/feedback/add", r -> {
            Store.User u = r.user();
            int type = r.num("type", 0);
            if (Store.FEEDBACK_TYPES.stream().noneMatch(t -> t.get("id").equals(type))) throw fail("请选择反馈类型");
            String content = r.need("content", "反馈内容");
            if (content.length() > 200) throw fail("反馈内容不能超过200字");
            r.s.feedback.add(m("id", r.s.next(), "fans_id", u.id, "type", type, "content", content, "contact", r.str("contact"),
                    "images", r.s.fileRefs(r.str("image_ids"))));
            r.message = "提交成功";
            return null;
        });
        route("fans/fund/apply", r -> {
            Store.User u = r.user();
            if (u.isAuth != 1) throw fail("请先完成实名认证");
            int t = r.num("category_type_id", 0);
            if (t < 1 || t > 3) throw fail("请选择领域");
            String summary = r.need("summary", "项目简介");
            if (summary.length() > 200) throw fail("项目简介不能超过200字");
            r.s.funds.add(m("id", r.s.next(), "fans_id", u.id, "title", r.need("title", "项目名称"), "category_type_id", t,
                    "keywords", Store.split(r.str("keywords")), "summary", summary, "need_support", r.str("need_support")));
            r.message = "申请已提交";
            return null;
        });
        route("fans/my/invite", r -> {
            Store.User u = r.user();
            String img = "gen/invite_" + u.invite + ".png";
            if (!r.s.files.containsKey(img)) img = r.s.saveImage(u.invite, 210, 210, Color.BLACK, "invite_" + u.invite);
            long num = r.s.users.values().stream().filter(x -> x.invitedBy == u.id).count();
            return m("code", u.invite, "num", (int) num, "download_url", Store.url(img));
        });
    }

    static JsonArray array(String json) {
        if (json.isEmpty()) return new JsonArray();
        try { JsonElement e = JsonParser.parseString(json); return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
        catch (RuntimeException e) { return new JsonArray(); }
    }
    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString().trim(); }
}
