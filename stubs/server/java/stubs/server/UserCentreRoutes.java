package stubs.server;

import static stubs.server.ApiServer.error;
import static stubs.server.ApiServer.ok;
import static stubs.server.HomeRoutes.filterEq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the API stand-in (see ApiServer): the user centre's coupons, orders and coins, the
 * worker-apartment detail, invoices, rent verification and roommate favourites, computed from the
 * data set (user-centre.json, rent-home.json, publish-refresh.json) and what the app posts; the
 * online-buy orders.
 */
final class UserCentreRoutes {
    private UserCentreRoutes() {
    }

    static void register(ApiServer s) {
        // BaseUrlService.getMyDiscounts (BaseRootList<MyDiscount>): the coupons of the phone; a
        // group-buy sign-up ("ladder") is answered as the group-buy (jtt) with the sign-up time.
        s.route("newhouse.myCoupon", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filterEq(s.collection("user_coupons"), "phone", r.get("phone", "-"))) {
                JsonObject c = e.getAsJsonObject();
                JsonObject discount = new JsonObject();
                if (c.has("ladder")) {
                    JsonArray ladder = filterEq(s.collection("ladders"), "hd_id", c.get("ladder").getAsString());
                    JsonObject jtt = ladder.get(0).getAsJsonObject().deepCopy();
                    jtt.add("order_time", c.get("order_time"));
                    discount.add("jtt", jtt);
                } else {
                    discount.add("azn", c.get("azn"));
                }
                out.add(discount);
            }
            return ok(out, out.size());
        });
        // NewRentUrlService.getDiscountCoupon (BaseRootList<RentDiscountCoupon>): the rent coupons of "uid".
        s.route("/api/rent-coupon/index", r -> {
            JsonArray mine = filterEq(s.collection("rent_coupons"), "uid", r.get("uid", "-"));
            return ok(mine, mine.size());
        });
        // MyOrderService.getMyOrderList (MyOrderInfo): the package orders of the phone "telno",
        // newest first, paged by page/page_num.
        s.route("getOrders", r -> {
            java.util.List<JsonObject> mine = HomeRoutes.list(filterEq(s.collection("refresh_orders"), "telno", r.get("telno", "-")));
            java.util.Collections.reverse(mine);
            JsonArray out = new JsonArray();
            for (JsonObject o : mine) {
                JsonObject info = new JsonObject();
                JsonObject pack = filterEq(s.collection("refresh_packages"), "id", o.get("package_id").getAsString()).get(0).getAsJsonObject();
                info.add("package_name", pack.get("package_name"));
                info.add("house_id", o.get("rowid"));
                info.add("create_time", o.get("create_time"));
                info.add("price", o.get("price"));
                out.add(info);
            }
            return ok(Routes.page(out, r.getInt("page", 1), r.getInt("page_num", 10)), out.size());
        });
        // CreditUrlProtectedService.getTaofangCoinsList (ResultData<TaofangCoinItem>): the coin
        // records of "userId", newest first, paged by pageSize/currentPage.
        s.route("service:GetUserBillList", r -> {
            java.util.List<JsonObject> bills = HomeRoutes.list(filterEq(s.collection("credit_bills"), "userId", r.get("userId", "-")));
            bills.sort((a, b) -> Long.compare(b.get("happenTime").getAsLong(), a.get("happenTime").getAsLong()));
            JsonObject data = new JsonObject();
            data.add("list", Routes.page(HomeRoutes.array(bills), r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
            data.addProperty("total", String.valueOf(bills.size()));
            return ok(data, bills.size());
        });
        // AznUrlService.getRentApartmentDetail (ApartmentDetailBean): the apartment "a_id" with its
        // brand (company) and room types (layout), else the error form.
        s.route("/5c00fe9844077", r -> {
            JsonArray found = filterEq(s.collection("rent_apartments"), "id", r.get("a_id", "-"));
            if (found.size() == 0) {
                return error("no apartment " + r.get("a_id", ""));
            }
            JsonObject detail = found.get(0).getAsJsonObject().deepCopy();
            detail.add("company", filterEq(s.collection("rent_apartment_brands"), "c_id", detail.get("c_id").getAsString()).get(0));
            detail.add("layout", filterEq(s.collection("rent_apartment_layouts"), "a_id", detail.get("id").getAsString()));
            return ok(detail, 1);
        });
        // SecondUpUrlService.sendInvoiceMessage: an invoice asked for the caller's ("telno") order,
        // kept and counted on the order (getInvoice reads the count); another's order, the error form.
        s.route("insertInvoice", r -> insertInvoice(s, r));
        // NewRentUrlService.requestCredentialsVerify (RentVerifyResult): the owner's papers for a rent
        // listing ("rent_id"), kept; answers the listing's verifications, the papers now among them.
        s.route("/submit-owner-real", r -> {
            String id = r.get("rent_id", "-");
            if (filterEq(s.collection("rent"), "id", id).size() == 0 && filterEq(s.collection("rent_posts"), "id", id).size() == 0) {
                return error("no listing " + id);
            }
            for (String f : new String[] {"contract_type", "contract_number", "person_name", "identity_card_number"}) {
                if (r.get(f, "").isEmpty()) {
                    return error(f + " is required");
                }
            }
            JsonObject papers = new JsonObject();
            r.params.forEach(papers::addProperty);
            s.collection("rent_verifications").add(papers);
            JsonObject result = new JsonObject();
            result.addProperty("has_owner_real", 1);
            result.addProperty("has_money_pay", 0);
            return ok(result, 1);
        });
        // NewRentUrlService.addRentCollect (HouseCollectInfo): collects the roommate post
        // "house_id" for "uid", or drops it when collected; status 1 collected, 0 not.
        s.route("/add-rent-collect", r -> {
            if (filterEq(s.collection("rent_shares"), "house_id", r.get("house_id", "-")).size() == 0) {
                return error("no house " + r.get("house_id", ""));
            }
            JsonArray collects = s.collection("rent_share_collects");
            JsonObject status = new JsonObject();
            for (int i = 0; i < collects.size(); i++) {
                JsonObject c = collects.get(i).getAsJsonObject();
                if (c.get("uid").getAsString().equals(r.get("uid", "")) && c.get("house_id").getAsString().equals(r.get("house_id", ""))) {
                    collects.remove(i);
                    status.addProperty("status", 0);
                    return ok(status, 1);
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("uid", r.get("uid", ""));
            c.addProperty("house_id", r.get("house_id", ""));
            collects.add(c);
            status.addProperty("status", 1);
            return ok(status, 1);
        });
        // OnlineBuyHouseUrlService.getOrderList (JSON body): the online-buy orders of the user
        // (userid) in the city, paged by page/pagesize.
        s.route("zxdf.getOrderList", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : filterEq(s.collection("zxdf_orders"), "userid", r.get("userid", "-"))) {
                if (e.getAsJsonObject().get("city").getAsString().equals(r.get("city", ""))) {
                    mine.add(e);
                }
            }
            return ok(Routes.page(mine, r.getInt("page", 1), r.getInt("pagesize", 20)), mine.size());
        });
        // OnlineBuyHouseUrlService.getMainPageData (JSON body): the city's online-buy service phone.
        s.route("zxdf.getMainPageData", r -> ok(Routes.forCity(s.collection("zxdf_cities"), r), 1));
    }

    /** An invoice asked for the caller's ("telno") order (also NewRentTFUrlService's create-invoice, PublishListRoutes). */
    static JsonObject insertInvoice(ApiServer s, ApiServer.Request r) {
        for (JsonElement e : filterEq(s.collection("refresh_orders"), "order_id", r.get("order_id", "-"))) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("telno").getAsString().equals(r.get("telno", ""))) {
                JsonObject invoice = new JsonObject();
                r.params.forEach(invoice::addProperty);
                s.collection("invoices").add(invoice);
                order.addProperty("invoices", order.has("invoices") ? order.get("invoices").getAsInt() + 1 : 1);
                return ok(invoice.get("order_id"), 1);
            }
        }
        return error("no order " + r.get("order_id", ""));
    }
}
