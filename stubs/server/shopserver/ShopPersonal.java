/*
 * Part of the stand-in shop server: the Shop_Personal domain (the user's own pages).
 */
package shopserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class ShopPersonal {

    /** The highest score of each level: up to 1000 points is LV.1, up to 2000 LV.2, and so on. */
    private static final int[] LEVEL_TOPS = {1000, 2000, 5000, 9000, 15000, 30000, 100000, 300000, 600000,
            1000000, 2000000};

    static void register(ShopServer server) {
        server.on("Shop_Personal.GetAboutUs", request -> ShopServer.data("list", server.store.record("about")));
        server.on("Shop_Personal.GetLevel", request -> {
            int score = (int) Double.parseDouble(Store.text(request.user().get("score")));
            int level = 1;
            for (int top : LEVEL_TOPS) {
                level += score > top ? 1 : 0;
            }
            return ShopServer.data("user_data", ShopServer.data("level", String.valueOf(level),
                    "score_num", String.valueOf(score)), "score_explain", server.store.record("score_explain"));
        });
        server.on("Shop_Personal.GetMyteam", request -> myTeam(server, request));
        server.on("Shop_Personal.AddFeedback", request -> {
            Map<String, Object> user = request.user();
            String text = request.required("text", "请填写反馈内容");
            String image = request.param("image") == null ? "" : request.param("image");
            server.store.table("feedback").add(ShopServer.data("userid", user.get("userid"), "text", text,
                    "image", image, "add_time", now()));
            return ShopServer.data("msg", "提交成功，感谢您的反馈");
        });
        server.on("Shop_Personal.getServiceTel",
                request -> ShopServer.data("tel", server.store.record("customer_service").get("tel")));
        server.on("Shop_Personal.GetPersonal", request -> {
            Map<String, Object> user = request.user();
            List<String> roles = new ArrayList<>();
            if ("1".equals(Store.text(user.get("is_seller")))) {
                roles.add("seller");
            }
            if ("1".equals(Store.text(user.get("is_agent")))) {
                roles.add("agent");
            }
            Map<String, Object> shop = server.store.find("member_shops", "shop_id", Store.text(user.get("userid")));
            return ShopServer.data("info", ShopServer.data("mobile", user.get("mobile"), "nickname", user.get("nickname"),
                    "headimgurl", user.get("headimgurl"), "shop_name", shop == null ? "" : shop.get("shop_name"),
                    "shop_status", Store.text(user.getOrDefault("shop_status", "1".equals(Store.text(user.get("is_seller"))) ? 1 : 0)), "balance", user.get("balance"),
                    "is_notice", Store.text(user.getOrDefault("is_notice", 1)),
                    "isSetPayPassword", Store.text(user.get("pay_password")).isEmpty() ? 0 : 1,
                    "code", user.get("invitation_code"), "favorite_goods_num", favorites(server, "goods_favorites", user), "favorite_shop_num", favorites(server, "shop_favorites", user),
                    "fans_num", ShopTime.fans(server.store, user), "role", roles));
        });
        server.on("Shop_Personal.ModifyPassword", request -> {
            Map<String, Object> user = request.user();
            if (!Store.text(user.get("password")).equals(request.param("password"))) {
                throw new ShopServer.Failure(1, "原密码错误");
            }
            user.put("password", request.required("newpassword", "请输入新密码"));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Shop_Personal.ModifyNickname", ShopPersonal::modifyNickname);
        server.on("Shop_Personal.ModifyHeadimgurl", ShopPersonal::modifyHeadimgurl);
        // The products and the shops the user collects.
        server.on("Shop_Personal.GetGoodsFavorite", request -> {
            String userId = Store.text(request.user().get("userid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : server.store.table("goods_favorites")) {
                Map<String, Object> good = Goods.forSale(server.store, row.get("goods_id"));
                if (Store.text(row.get("userid")).equals(userId) && good != null) {
                    int collectors = 0;
                    for (Map<String, Object> other : server.store.table("goods_favorites")) {
                        collectors += Store.text(other.get("goods_id")).equals(Store.text(good.get("id"))) ? 1 : 0;
                    }
                    list.add(ShopServer.data("id", Store.text(good.get("id")), "name", good.get("name"),
                            "sell_price", Goods.skus(good).get(0).get("sell_price"), "image", Goods.image(good), "favorite", collectors));
                }
            }
            return ShopServer.data("list", list);
        });
        server.on("Shop_Personal.GetShopFavorite", request -> {
            String userId = Store.text(request.user().get("userid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : server.store.table("shop_favorites")) {
                Map<String, Object> shop = server.store.find("member_shops", "shop_id", row.get("shop_id"));
                if (Store.text(row.get("userid")).equals(userId) && shop != null) {
                    list.add(ShopServer.data("shop_id", Store.text(shop.get("shop_id")), "shop_name", shop.get("shop_name"),
                            "logo", shop.get("logo"), "Favorite", Store.text(shop.get("favorite_num"))));
                }
            }
            return ShopServer.data("list", list);
        });
        // Switches the user's push notices on or off and answers the new state.
        server.on("Shop_Personal.EditIsNotice", request -> {
            Map<String, Object> user = request.user();
            user.put("is_notice", "1".equals(Store.text(user.getOrDefault("is_notice", 1))) ? 0 : 1);
            return ShopServer.data("is_notice", user.get("is_notice"));
        });
        server.on("Shop_Personal.GetEdition", request -> ShopServer.data("edition", server.store.record("app_edition")));
        // wallet: the balance, bank cards and account log are kept per user
        server.on("Shop_Personal.GetUserBalance", ShopPersonal::balance);
        server.on("Shop_Personal.GetBankCardList", request -> ShopServer.data("list", rows(server.store, "bank_cards",
                card -> Store.text(card.get("userid")).equals(userid(request)))));
        server.on("Shop_Personal.AddBankCard", request -> addBankCard(server.store, request));
        server.on("Shop_Personal.RelieveBankCard", request -> {
            Map<String, Object> card = card(server.store, request, request.param("cardid"));
            server.store.table("bank_cards").remove(card);
            return ShopServer.data("msg", "解绑成功");
        });
        server.on("Shop_Personal.Withdraw", request -> withdraw(server.store, request));
        server.on("Shop_Personal.GetAccountLog", request -> accountLog(server.store, request, "2"));
        server.on("Shop_Personal.GetProfitAccountLog", request -> accountLog(server.store, request, "1"));
        server.on("Shop_Personal.GetWithdrawalsAccountLog", request -> accountLog(server.store, request, "withdraw"));
        server.on("Shop_Personal.Online_recharge_save", request -> {
            request.user();
            double amount = amount(request.param("amount"));
            if (ShopPay.rechargeChannel(server.store, request.param("payment_id")) == null) {
                throw new ShopServer.Failure(1, "请选择支付方式");
            }
            String no = "CZ" + System.currentTimeMillis() + server.store.table("recharges").size();
            server.store.table("recharges").add(ShopServer.data("recharge_no", no, "userid", userid(request),
                    "amount", amount, "payment_id", request.param("payment_id"), "status", "0"));
            return ShopServer.data("recharge_no", no);
        });
        // the pay password: the user's own mobile is verified by SMS code first
        server.on("Shop_Personal.VerificationCode", request -> {
            ownMobile(request);
            ShopLogin.checkCode(server.store, request, false);
            return ShopServer.data("msg", "验证成功");
        });
        server.on("Shop_Personal.SetPayPassword", request -> setPayPassword(server.store, request));
    }

    /**
     * A page of the users who registered with this user's invitation code, of the type asked for:
     * 1 customers, 2 merchants, 3 agents.
     */
    private static Map<String, Object> myTeam(ShopServer server, Request request) {
        Object userid = request.user().get("userid");
        int page = Math.max(1, request.number("page", 1));
        int limit = request.number("limit", 20);
        List<Map<String, Object>> team = new ArrayList<>();
        for (Map<String, Object> member : server.store.table("users")) {
            String type = "1".equals(Store.text(member.get("is_seller"))) ? "2"
                    : "1".equals(Store.text(member.get("is_agent"))) ? "3" : "1";
            if (Store.text(member.get("inviter_id")).equals(Store.text(userid)) && type.equals(request.param("type"))) {
                team.add(ShopServer.data("nickname", member.get("nickname"), "username", member.get("mobile"),
                        "headimgurl", member.get("headimgurl"), "add_time", member.getOrDefault("add_time", "")));
            }
        }
        int from = Math.min(team.size(), (page - 1) * limit);
        return ShopServer.data("list", new ArrayList<>(team.subList(from, Math.min(team.size(), from + limit))));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String userid(Request request) {
        return Store.text(request.user().get("userid"));
    }

    /** data.info.balance: the user's balance, a number. */
    /** Sets the user's nickname; the deliverer's domain does the same. */
    static Map<String, Object> modifyNickname(Request request) {
        request.user().put("nickname", request.required("nickname", "请输入昵称"));
        return ShopServer.data("msg", "修改成功");
    }

    /** Sets the user's avatar address; the agent's and the deliverer's domains do the same. */
    static Map<String, Object> modifyHeadimgurl(Request request) {
        request.user().put("headimgurl", request.required("headimgurl", "请上传头像"));
        return ShopServer.data("msg", "修改成功");
    }

    static Map<String, Object> balance(Request request) {
        return ShopServer.data("info", ShopServer.data("balance", request.user().get("balance")));
    }

    /** A positive amount of money from the request's text, or the screens' message. */
    static double amount(String text) {
        try {
            double amount = Double.parseDouble(text);
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new ShopServer.Failure(1, "请输入有效金额");
    }

    static List<Map<String, Object>> rows(Store store, String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The user's bank card of that id. */
    static Map<String, Object> card(Store store, Request request, String id) {
        Map<String, Object> card = store.find("bank_cards", "id", id);
        if (card == null || !Store.text(card.get("userid")).equals(userid(request))) {
            throw new ShopServer.Failure(1, "银行卡不存在");
        }
        return card;
    }

    /** Checks the pay password the user set (plain, as SetPayPassword keeps it). */
    static void checkPayPassword(Request request, String password) {
        Object set = request.user().get("pay_password");
        if (set == null || set.toString().isEmpty()) {
            throw new ShopServer.Failure(1, "请先设置支付密码");
        }
        if (!set.toString().equals(password)) {
            throw new ShopServer.Failure(1, "支付密码错误");
        }
    }

    static Map<String, Object> addBankCard(Store store, Request request) {
        String userid = userid(request);
        String name = request.required("name", "开户人姓名不能为空");
        String bank = request.required("bankname", "开户银行不能为空");
        String city = request.required("city", "省份城市不能为空");
        String address = request.required("address", "开户地址不能为空");
        String cardnum = request.required("cardnum", "银行卡号不能为空").replace(" ", "");
        if (!cardnum.matches("\\d{12,19}")) {
            throw new ShopServer.Failure(1, "银行卡号格式不正确");
        }
        checkPayPassword(request, request.param("password"));
        for (Map<String, Object> card : rows(store, "bank_cards", card -> Store.text(card.get("userid")).equals(userid))) {
            if (cardnum.equals(card.get("cardnum"))) {
                throw new ShopServer.Failure(1, "该银行卡已绑定");
            }
        }
        store.table("bank_cards").add(ShopServer.data("id", nextId(store, "bank_cards"), "userid", userid,
                "type", request.param("type"), "name", name, "bankname", bank, "city", city, "address", address,
                "cardnum", cardnum));
        return ShopServer.data("msg", "添加成功");
    }

    /** Takes the amount off the balance to one of the user's cards, and logs it. */
    static Map<String, Object> withdraw(Store store, Request request) {
        Map<String, Object> user = request.user();
        double amount = amount(request.param("amount"));
        Map<String, Object> card = card(store, request, request.param("backcard_id"));
        checkPayPassword(request, request.param("password"));
        double balance = ((Number) user.get("balance")).doubleValue();
        if (amount > balance) {
            throw new ShopServer.Failure(1, "余额不足");
        }
        user.put("balance", Math.round((balance - amount) * 100) / 100.0);
        String cardnum = card.get("cardnum").toString();
        log(store, userid(request), "withdraw", "提现到" + card.get("bankname") + "(尾号"
                + cardnum.substring(cardnum.length() - 4) + ")", -amount, "TX" + System.currentTimeMillis());
        return ShopServer.data("msg", "提现申请已提交");
    }

    /** Adds an entry to the user's account log: type "1" money in, "2" money out. */
    static void log(Store store, String userid, String kind, String event, double amount, String number) {
        store.table("account_log").add(ShopServer.data("id", nextId(store, "account_log"), "userid", userid,
                "kind", kind, "event_name", event,
                "addtime_date", now(),
                "price", String.format("%+.2f", amount), "number", number, "type", amount > 0 ? "1" : "2"));
    }

    /** data.list, newest first, of the user's log entries of one type ("1", "2"), of one kind, or all (null). */
    static Map<String, Object> accountLog(Store store, Request request, String which) {
        String userid = userid(request);
        List<Map<String, Object>> list = rows(store, "account_log", entry -> Store.text(entry.get("userid")).equals(userid)
                && (which == null || which.equals(entry.get("type")) || which.equals(entry.get("kind"))));
        Collections.reverse(list);
        return ShopServer.data("list", list);
    }

    static String nextId(Store store, String table) {
        long max = 0;
        for (Map<String, Object> row : store.table(table)) {
            max = Math.max(max, Long.parseLong(Store.text(row.get("id"))));
        }
        return String.valueOf(max + 1);
    }

    /** The signed-in user, whose own mobile the request must name. */
    static Map<String, Object> ownMobile(Request request) {
        Map<String, Object> user = request.user();
        if (!String.valueOf(user.get("mobile")).equals(request.param("mobile"))) {
            throw new ShopServer.Failure(1, "手机号与账号不符");
        }
        return user;
    }

    /** Sets (or changes) the user's 6-digit pay password, kept plain in users.pay_password. */
    static Map<String, Object> setPayPassword(Store store, Request request) {
        Map<String, Object> user = ownMobile(request);
        String password = request.param("payPassword");
        if (password == null || !password.matches("\\d{6}")) {
            throw new ShopServer.Failure(1, "支付密码须为6位数字");
        }
        ShopLogin.checkCode(store, request, true);
        user.put("pay_password", password);
        return ShopServer.data("msg", "设置成功");
    }

    /** How many rows of a favourites table are the user's. */
    private static String favorites(ShopServer server, String table, Map<String, Object> user) {
        return "" + server.store.table(table).stream().filter(row -> Store.text(row.get("userid")).equals(Store.text(user.get("userid")))).count();
    }

}
