package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the calculator tools, computed from the data set
 * (tools.json). Field names are those of LoanRate (Bussiness, Found, lprinfo), LoanBussinessRate
 * and LoanFoundRate.
 */
final class ToolRoutes {
    private ToolRoutes() {
    }

    static void register(ApiServer s) {
        // LoanCalUrlService.getLoanRateNew (LoanRate): the loan rates and LPR of the request's city.
        s.route("newhouse.getLoanRateNew", r -> {
            String city = r.get("city", "nj");
            for (JsonElement e : s.collection("loan_rates")) {
                JsonObject rates = e.getAsJsonObject();
                if (city.equals(rates.get("city").getAsString())) {
                    return ok(rates, 1);
                }
            }
            return error("no loan rates for city " + city);
        });
    }
}
