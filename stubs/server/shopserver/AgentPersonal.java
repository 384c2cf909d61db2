/*
 * Part of the stand-in shop server: the Agent_Personal domain (the agent's own pages).
 */
package shopserver;

class AgentPersonal {

    static void register(ShopServer server) {
        // The agent's own page: the people invited (customers, merchants, all) and the balance.
        server.on("Agent_Personal.GetPersonal", request -> {
            java.util.Map<String, Object> user = request.user();
            if (!"1".equals(Store.text(user.get("is_agent")))) {
                throw new ShopServer.Failure(1, "您还不是代理");
            }
            int customers = 0;
            int sellers = 0;
            int all = 0;
            for (java.util.Map<String, Object> member : server.store.table("users")) {
                if (Store.text(member.get("inviter_id")).equals(Store.text(user.get("userid")))) {
                    all++;
                    sellers += "1".equals(Store.text(member.get("is_seller"))) ? 1 : 0;
                    customers += "1".equals(Store.text(member.get("is_seller"))) ? 0 : 1;
                }
            }
            return ShopServer.data("result", ShopServer.data("info", ShopServer.data("mobile", user.get("mobile"),
                    "agent_name", user.get("nickname"), "headimgurl", user.get("headimgurl"), "level_name", "代理",
                    "member_count", customers, "fans_num", all, "buyer_num", sellers, "balance", user.get("balance"),
                    "balance_zong", user.get("balance"), "amount_num", 0)));
        });
        server.on("Agent_Personal.ModifyName", request -> {
            request.user().put("nickname", request.required("name", "请输入名称"));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Agent_Personal.ModifyHeadimgurl", ShopPersonal::modifyHeadimgurl);
        server.on("Agent_Personal.GetAgentUpgradeRules", request -> {
            request.user();
            return ShopServer.data("result", server.store.record("agent_upgrade_rules"));
        });
    }
}
