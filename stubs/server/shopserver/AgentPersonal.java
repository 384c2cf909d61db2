/*
 * Part of the stand-in shop server: the Agent_Personal domain (the agent's own pages).
 */
package shopserver;

class AgentPersonal {

    static void register(ShopServer server) {
        server.on("Agent_Personal.GetAgentUpgradeRules", request -> {
            request.user();
            return ShopServer.data("result", server.store.record("agent_upgrade_rules"));
        });
    }
}
