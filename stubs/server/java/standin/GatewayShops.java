package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the gateway's shop, merchant and address apis. "shops" (each in the city "cityId";
 * a user sees the shops of the user's cityId), "merchants" and the address levels "areas" (each
 * with its "parentId", 0 for a province) come from data-shops.json beside the data file; they join
 * the gateway's store on first use, and again after Gateway.reset().
 */
public class GatewayShops {

    public static void register() {
        Gateway.api("diqinGw.queryNewShopList", c -> page(c, userShops(c, null), "page"));
        Gateway.api("diqinGw.listShopByKeyword", c -> page(c, userShops(c, c.param("keywords")), "page"));
        Gateway.api("diqinGw.queryShopDetail", GatewayShops::shopDetail);
        Gateway.api("diqinGw.listMerchantByKeywords", c -> page(c, named(array("merchants"), "companyName", c.param("keywords")), "page"));
        Gateway.api("diqinGw.getProvinces", c -> areas("0", "provinces"));
        Gateway.api("diqinGw.getCitys", c -> areas(c.param("provinceId"), "citys"));
        Gateway.api("diqinGw.getCountrys", c -> areas(c.param("cityId"), "countrys"));
        Gateway.api("diqinGw.getTowns", c -> areas(c.param("countryId"), "towns"));
    }

    static JsonArray array(String key) throws Exception {
        JsonObject store = Gateway.store();
        if (!store.has("shops")) {
            File dir = new File(System.getProperty("standin.data", "stubs/server/data.json")).getParentFile();
            try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data-shops.json")), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    store.add(e.getKey(), e.getValue());
                }
            }
        }
        return Gateway.array(key);
    }

    /** The rows whose field holds the keyword (all rows for an empty keyword). */
    static JsonArray named(JsonArray rows, String field, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement e : rows) {
            if (keyword == null || Gateway.str(e.getAsJsonObject(), field).contains(keyword)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The signed-in user's shops (code 3 when not signed in), filtered by name; status other than "" or "0" is an auditStatus. */
    static JsonArray userShops(Gateway.Call c, String keyword) throws Exception {
        JsonObject user = c.user();
        String cityId = user == null ? "-" : Gateway.str(user, "cityId");
        String status = c.param("status");
        JsonArray shops = new JsonArray();
        for (JsonElement e : named(array("shops"), "name", keyword)) {
            JsonObject s = e.getAsJsonObject();
            if (cityId.equals(Gateway.str(s, "cityId"))
                    && (status == null || status.isEmpty() || "0".equals(status) || status.equals(Gateway.str(s, "auditStatus")))) {
                shops.add(s);
            }
        }
        return shops;
    }

    /** {pageIndex (from 1), pageSize}: the page of rows as {key: {total, rows}}. */
    static JsonObject page(Gateway.Call c, JsonArray rows, String key) {
        int index = Integer.parseInt(c.param("pageIndex"));
        int size = Integer.parseInt(c.param("pageSize"));
        JsonArray pageRows = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(index * size, rows.size()); i++) {
            pageRows.add(rows.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("rows", pageRows);
        JsonObject d = Gateway.ok();
        d.add(key, page);
        return d;
    }

    /** diqinGw.queryShopDetail {shopId}: MarketShopModel of one of the user's shops (empty id = the first). */
    static JsonObject shopDetail(Gateway.Call c) throws Exception {
        String id = c.param("shopId");
        for (JsonElement e : userShops(c, null)) {
            if (id == null || id.isEmpty() || id.equals(Gateway.str(e.getAsJsonObject(), "id"))) {
                JsonObject d = Gateway.ok();
                d.add("marketShop", e.deepCopy());
                return d;
            }
        }
        return Gateway.fail("门店不存在");
    }

    /** The areas under parentId as {key: [{id, name}]}. */
    static JsonObject areas(String parentId, String key) throws Exception {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (Gateway.str(a, "parentId").equals(parentId)) {
                JsonObject item = new JsonObject();
                item.add("id", a.get("id"));
                item.add("name", a.get("name"));
                list.add(item);
            }
        }
        JsonObject d = Gateway.ok();
        d.add(key, list);
        return d;
    }
}
