/*
 * Adds the mall handlers to Gateway's api table when register() is called, and keeps all their
 * data inside Gateway's shared store. Calls that come through Gateway.handle therefore run under
 * its lock, and Gateway.reset() throws away every change these handlers made. The first lookup
 * through value() merges data-mall.json from the data file's folder into that store and adds an
 * empty mallState; the spotProducts key is what shows the merge has happened. Carts, the open
 * checkout and the chosen address are held per login in mallState. Each cart or checkout reply is
 * rebuilt from those lines and the current product records, with money summed in BigDecimal and
 * shown to two places, rounded half up. Submitting a sale or purchase order checks the stored
 * state again, appends the order with an id derived from the count of earlier orders, and then
 * lowers stock, points, coupons or set purchase limits.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the gateway's mall apis: goods for sale (search, scan lookup, detail), the stock cart
 * and the sale cashier ("oa.*"); new purchase products, their detail, the purchase cart, purchase
 * settlement, orders and pay URLs ("wjinprod.*", "wjPurchase.*"); commission products
 * ("wjproduct.*"). Products, salers, members, coupons, addresses and the invoice come from
 * data-mall.json beside the data file and join the gateway's store on first use (again after
 * Gateway.reset()). Carts, the open sale checkout and the address in use are kept per login under
 * "mallState"; submitted orders go to "saleOrders" and "purchaseOrders".
 */
public class GatewayMall {

    static final String PAY_URL = "https://app.company.example/h5/pay.html";

    public static void register() {
        Gateway.api("oa.querySpotProductList", GatewayMall::spotProducts);
        Gateway.api("oa.productDetail", GatewayMall::spotDetail);
        Gateway.api("oa.listCart", c -> saleCart(c, null));
        Gateway.api("oa.addCart", c -> changeSaleCart(c, "add"));
        Gateway.api("oa.updateCart", c -> changeSaleCart(c, "update"));
        Gateway.api("oa.selectCart", c -> changeSaleCart(c, "select"));
        Gateway.api("oa.deleteCart", c -> changeSaleCart(c, "delete"));
        Gateway.api("oa.initCheckOut", c -> newCheckout(c, null));
        Gateway.api("oa.fastOrder", c -> newCheckout(c, c.param("skuId")));
        Gateway.api("oa.updateCheckOut", GatewayMall::updateCheckout);
        Gateway.api("oa.submitOrder", GatewayMall::submitSale);

        Gateway.api("wjinprod.purchase.newProduct.query", GatewayMall::newProducts);
        Gateway.api("wjinprod.purchase.product.detail", GatewayMall::purchaseDetail);
        Gateway.api("wjPurchase.purchase.cart.get", c -> purchaseCart(c, null));
        Gateway.api("wjPurchase.purchase.cart.add", c -> changePurchaseCart(c, "add"));
        Gateway.api("wjPurchase.purchase.cart.update", c -> changePurchaseCart(c, "update"));
        Gateway.api("wjPurchase.purchase.cart.select", c -> changePurchaseCart(c, "select"));
        Gateway.api("wjPurchase.purchase.cart.delete", c -> changePurchaseCart(c, "delete"));
        Gateway.api("wjPurchase.order.purchase.settlementOrder", GatewayMall::settlement);
        Gateway.api("wjPurchase.order.purchase.checkOrder", GatewayMall::checkOrder);
        Gateway.api("wjPurchase.order.purchase.submitOrder", GatewayMall::submitPurchase);
        Gateway.api("wjPurchase.order.purchase.payUrlOrder", GatewayMall::payUrl);
        Gateway.api("wjPurchase.order.purchase.addressList", GatewayMall::addresses);
        Gateway.api("wjPurchase.order.purchase.useAddress", GatewayMall::useAddress);

        Gateway.api("wjproduct.commission.product.list", GatewayMall::commissionProducts);
        Gateway.api("wjproduct.commission.saveSkuRelation", GatewayMall::saveSkuRelation);
    }

    // ---- store ----

    static JsonArray array(String key) throws Exception {
        return value(key) == null ? new JsonArray() : Gateway.array(key);
    }

    /** A key of the store, the mall data joined on first use. */
    static JsonElement value(String key) throws Exception {
        JsonObject store = Gateway.store();
        if (!store.has("spotProducts")) {
            File dir = new File(System.getProperty("standin.data", "stubs/server/data.json")).getParentFile();
            try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data-mall.json")), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    store.add(e.getKey(), e.getValue());
                }
            }
            store.add("mallState", new JsonObject());
        }
        return store.get(key);
    }

    /** The signed-in login's carts, open checkout and address in use (code 3 when not signed in). */
    static JsonObject state(Gateway.Call c) throws Exception {
        String login = c.login();
        JsonObject all = value("mallState").getAsJsonObject();
        if (!all.has(login)) {
            JsonObject s = new JsonObject();
            s.add("saleCart", new JsonArray());
            s.add("purchaseCart", new JsonArray());
            all.add(login, s);
        }
        return all.getAsJsonObject(login);
    }

    static JsonObject find(String key, String field, String id) throws Exception {
        for (JsonElement e : array(key)) {
            if (Gateway.str(e.getAsJsonObject(), field).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static BigDecimal num(JsonObject o, String key) {
        String s = Gateway.str(o, key);
        return s.isEmpty() || "null".equals(s) ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int intParam(Gateway.Call c, String name, int fallback) {
        String s = c.param(name);
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    /** Rows whose field holds the keyword (all for an empty one), cut to page index (from 1). */
    static JsonArray page(JsonArray rows, int index, int size) {
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(index * size, rows.size()); i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    static JsonObject pageInfo(JsonArray rows, int index, int size) {
        JsonObject p = new JsonObject();
        p.add("pageList", page(rows, index, size));
        p.addProperty("totalCount", rows.size());
        p.addProperty("index", index);
        p.addProperty("pageSize", size);
        p.addProperty("pageCount", (rows.size() + size - 1) / size);
        return p;
    }

    static long nextOrderId(String key) throws Exception {
        return (key.startsWith("sale") ? 8100000L : 8200000L) + array(key).size() + 1;
    }

    // ---- goods for sale ----

    /** oa.querySpotProductList {page, pageSize, searchKey}: goods whose upc, sku id or a serial code equals the key, or whose name holds it. */
    static JsonObject spotProducts(Gateway.Call c) throws Exception {
        c.login();
        String key = c.param("searchKey") == null ? "" : c.param("searchKey").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : array("spotProducts")) {
            JsonObject p = e.getAsJsonObject();
            String serial = "";
            for (JsonElement code : p.getAsJsonArray("serialCodes")) {
                if (code.getAsString().equals(key)) {
                    serial = key;
                }
            }
            if (key.isEmpty() || key.equals(Gateway.str(p, "upc")) || key.equals(Gateway.str(p, "skuId"))
                    || !serial.isEmpty() || Gateway.str(p, "skuName").contains(key)) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"skuId", "skuName", "upc", "imagePath", "skuPrice", "stockBalance"}) {
                    row.add(f, p.get(f));
                }
                row.addProperty("serialCode", serial);
                found.add(row);
            }
        }
        JsonObject d = Gateway.ok();
        d.add("preUrl", value("spotPreUrl"));
        d.addProperty("totalCount", found.size());
        d.add("list", page(found, intParam(c, "page", 1), intParam(c, "pageSize", 10)));
        return d;
    }

    /** oa.productDetail {skuId}: ProductKuCunDetailModel. */
    static JsonObject spotDetail(Gateway.Call c) throws Exception {
        c.login();
        JsonObject p = find("spotProducts", "skuId", c.param("skuId"));
        if (p == null) {
            return Gateway.fail("商品不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("skuId", Long.parseLong(Gateway.str(p, "skuId")));
        for (String f : new String[]{"skuName", "thirdCategoryName", "brandName", "imageList", "widsUrl", "propUrl"}) {
            detail.add(f, p.get(f).deepCopy());
        }
        detail.add("price", p.get("skuPrice"));
        detail.add("stock", p.get("stockBalance"));
        JsonObject d = Gateway.ok();
        d.add("preUrl", value("spotPreUrl"));
        d.add("detail", detail);
        return d;
    }

    // ---- stock cart ----

    static JsonObject cartLine(JsonArray lines, String field, String skuId) {
        for (JsonElement e : lines) {
            if (Gateway.str(e.getAsJsonObject(), field).equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** CartKuCunModel of the login's stock cart; with a message it answers success false (the cart unchanged). */
    static JsonObject saleCart(Gateway.Call c, String failMsg) throws Exception {
        JsonArray items = new JsonArray();
        int count = 0;
        BigDecimal selected = BigDecimal.ZERO;
        String preUrl = value("spotPreUrl").getAsString();
        for (JsonElement e : state(c).getAsJsonArray("saleCart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = find("spotProducts", "skuId", Gateway.str(line, "skuId"));
            int num = line.get("skuNum").getAsInt();
            int stock = p.get("stockBalance").getAsInt();
            JsonObject item = new JsonObject();
            item.add("skuId", p.get("skuId"));
            item.addProperty("skuNum", num);
            item.addProperty("stockNum", stock);
            item.addProperty("imageUrl", preUrl + Gateway.str(p, "imagePath"));
            item.add("skuName", p.get("skuName"));
            item.add("isSelect", line.get("isSelect"));
            item.add("skuPrice", p.get("skuPrice"));
            item.addProperty("hasStock", stock > 0 ? 1 : 0);
            items.add(item);
            count += num;
            if (line.get("isSelect").getAsInt() == 1 && stock > 0) {
                selected = selected.add(num(p, "skuPrice").multiply(BigDecimal.valueOf(num)));
            }
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("skutotalNum", count);
        cart.addProperty("totalPrice", money(selected));
        cart.add("cartModelItem", items);
        JsonObject d = failMsg == null ? Gateway.ok() : Gateway.fail(failMsg);
        d.add("cart", cart);
        return d;
    }

    /** add {skuId, serialCode, count} | update {skuId, count} | select {skuId (none = all), isSelect} | delete {skuId}. */
    static JsonObject changeSaleCart(Gateway.Call c, String how) throws Exception {
        JsonArray lines = state(c).getAsJsonArray("saleCart");
        String skuId = c.param("skuId");
        JsonObject line = skuId == null ? null : cartLine(lines, "skuId", skuId);
        JsonObject p = skuId == null ? null : find("spotProducts", "skuId", skuId);
        if ("select".equals(how)) {
            for (JsonElement e : lines) {
                if (skuId == null || e == line) {
                    e.getAsJsonObject().addProperty("isSelect", intParam(c, "isSelect", 1));
                }
            }
        } else if (p == null || (line == null && !"add".equals(how))) {
            return saleCart(c, "商品不存在");
        } else if ("delete".equals(how)) {
            lines.remove(line);
        } else {
            int num = intParam(c, "count", 1) + ("add".equals(how) && line != null ? line.get("skuNum").getAsInt() : 0);
            if (num > p.get("stockBalance").getAsInt()) {
                return saleCart(c, "库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("skuId", skuId);
                line.addProperty("isSelect", 1);
                lines.add(line);
            }
            line.addProperty("skuNum", num);
            if (c.param("serialCode") != null && !c.param("serialCode").isEmpty()) {
                line.addProperty("serialCode", c.param("serialCode"));
            }
        }
        JsonObject d = saleCart(c, null);
        d.addProperty("msg", "add".equals(how) ? "已加入购物车" : "");
        return d;
    }

    // ---- sale cashier ----

    /** oa.initCheckOut {} (the selected lines of the stock cart) | oa.fastOrder {skuId, count, serialCode}: opens a checkout. */
    static JsonObject newCheckout(Gateway.Call c, String skuId) throws Exception {
        JsonObject s = state(c);
        JsonArray lines = new JsonArray();
        if (skuId != null) {
            JsonObject p = find("spotProducts", "skuId", skuId);
            int count = intParam(c, "count", 1);
            if (p == null || count > p.get("stockBalance").getAsInt()) {
                return Gateway.fail(p == null ? "商品不存在" : "库存不足");
            }
            JsonObject line = new JsonObject();
            line.addProperty("skuId", skuId);
            line.addProperty("skuNum", count);
            lines.add(line);
        } else {
            for (JsonElement e : s.getAsJsonArray("saleCart")) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("isSelect").getAsInt() == 1
                        && find("spotProducts", "skuId", Gateway.str(line, "skuId")).get("stockBalance").getAsInt() > 0) {
                    lines.add(line.deepCopy());
                }
            }
        }
        if (lines.size() == 0) {
            return Gateway.fail("请选择商品");
        }
        JsonObject checkout = new JsonObject();
        checkout.addProperty("uuid", UUID.randomUUID().toString());
        checkout.addProperty("fast", skuId != null);
        checkout.add("lines", lines);
        checkout.addProperty("buyerName", "");
        checkout.addProperty("buyerTel", "");
        checkout.add("salerId", array("salers").get(0).getAsJsonObject().get("salerId"));
        checkout.addProperty("discountAmount", "0");
        checkout.addProperty("useScore", 0);
        checkout.addProperty("useCouponId", 0);
        s.add("checkout", checkout);
        return checkVo(checkout, null);
    }

    /**
     * SaleOrderCheckVo of a checkout: the goods total, the coupon (usable when the total reaches its
     * minimum), the discount, points (scorePerYuan to one yuan, at most the member's score and what is
     * left to pay) and what is left to pay. With a message it answers success false with that
     * business code.
     */
    static JsonObject checkVo(JsonObject checkout, String failMsg) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        String preUrl = value("spotPreUrl").getAsString();
        for (JsonElement e : checkout.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = find("spotProducts", "skuId", Gateway.str(line, "skuId"));
            int n = line.get("skuNum").getAsInt();
            total = total.add(num(p, "skuPrice").multiply(BigDecimal.valueOf(n)));
            JsonObject g = new JsonObject();
            g.addProperty("imageUrl", preUrl + Gateway.str(p, "imagePath"));
            g.add("skuName", p.get("skuName"));
            g.addProperty("skuNum", n);
            g.add("skuPrice", p.get("skuPrice"));
            goods.add(g);
        }
        JsonObject member = find("members", "tel", Gateway.str(checkout, "buyerTel"));
        JsonArray coupons = new JsonArray();
        BigDecimal couponAmount = BigDecimal.ZERO;
        if (member != null) {
            for (JsonElement id : member.getAsJsonArray("couponIds")) {
                JsonObject coupon = find("coupons", "id", id.getAsString());
                if (num(coupon, "minFee").compareTo(total) <= 0) {
                    boolean used = id.getAsLong() == checkout.get("useCouponId").getAsLong();
                    JsonObject info = new JsonObject();
                    info.add("id", coupon.get("id"));
                    info.add("name", coupon.get("name"));
                    info.addProperty("checked", used);
                    coupons.add(info);
                    couponAmount = used ? num(coupon, "amount") : couponAmount;
                }
            }
        }
        BigDecimal discount = num(checkout, "discountAmount");
        BigDecimal left = total.subtract(couponAmount).subtract(discount).max(BigDecimal.ZERO);
        int perYuan = value("scorePerYuan").getAsInt();
        int canUse = Math.min(member == null ? 0 : member.get("score").getAsInt(), left.multiply(BigDecimal.valueOf(perYuan)).intValue());
        int useScore = checkout.get("useScore").getAsInt();
        BigDecimal credits = BigDecimal.valueOf(useScore).divide(BigDecimal.valueOf(perYuan), 2, RoundingMode.DOWN);
        JsonArray salers = new JsonArray();
        for (JsonElement e : array("salers")) {
            JsonObject saler = e.getAsJsonObject().deepCopy();
            saler.addProperty("checked", Gateway.str(saler, "salerId").equals(Gateway.str(checkout, "salerId")));
            salers.add(saler);
        }
        JsonObject vo = new JsonObject();
        vo.add("uuid", checkout.get("uuid"));
        vo.add("buyerName", checkout.get("buyerName"));
        vo.add("buyerTel", checkout.get("buyerTel"));
        vo.addProperty("totalFee", money(total));
        vo.addProperty("couponAmount", money(couponAmount));
        vo.addProperty("discountAmount", money(discount));
        vo.addProperty("creditsAmount", money(credits));
        vo.addProperty("rebateAmount", money(BigDecimal.ZERO));
        vo.addProperty("realPayFee", money(left.subtract(credits)));
        vo.addProperty("useScore", useScore);
        vo.addProperty("canUseScore", canUse);
        vo.add("goodsInfoList", goods);
        vo.add("salerInfoList", salers);
        vo.add("couponInfoList", coupons);
        JsonObject d = Gateway.ok();
        if (failMsg != null) {
            d = Gateway.fail(failMsg);
            d.addProperty("business", canUse < useScore ? 1 : 0);
        }
        d.add("orderCheckVo", vo);
        return d;
    }

    /**
     * oa.updateCheckOut {buyerName, buyerTel, salerId, discountAmount, useScore, useCouponId}: checks
     * the buyer's choices against the open checkout; a discount above what is left after the coupon,
     * or more points than can be used, is refused (business 1 for points) and the checkout keeps its
     * choices.
     */
    static JsonObject updateCheckout(Gateway.Call c) throws Exception {
        JsonObject open = state(c).getAsJsonObject("checkout");
        if (open == null) {
            return Gateway.fail("结算信息已失效，请重新结算");
        }
        JsonObject next = open.deepCopy();
        next.addProperty("buyerName", c.param("buyerName") == null ? "" : c.param("buyerName"));
        next.addProperty("buyerTel", c.param("buyerTel") == null ? "" : c.param("buyerTel"));
        next.addProperty("salerId", intParam(c, "salerId", 0));
        next.addProperty("discountAmount", c.param("discountAmount") == null || "null".equals(c.param("discountAmount")) ? "0" : c.param("discountAmount"));
        next.addProperty("useScore", intParam(c, "useScore", 0));
        next.addProperty("useCouponId", c.param("useCouponId") == null ? 0 : Long.parseLong(c.param("useCouponId")));
        JsonObject vo = checkVo(next, null).getAsJsonObject("orderCheckVo");
        BigDecimal left = num(vo, "totalFee").subtract(num(vo, "couponAmount"));
        if (num(next, "discountAmount").signum() < 0 || num(next, "discountAmount").compareTo(left) > 0) {
            return checkVo(open, "折扣金额不能超过应付金额");
        }
        if (next.get("useScore").getAsInt() > vo.get("canUseScore").getAsInt()) {
            return checkVo(next, "可用积分不足，最多可用" + vo.get("canUseScore").getAsInt());
        }
        state(c).add("checkout", next);
        return checkVo(next, null);
    }

    /** oa.submitOrder {uuid}: the open checkout becomes a sale order (stock, points and coupon used up); answers its pay url. */
    static JsonObject submitSale(Gateway.Call c) throws Exception {
        JsonObject s = state(c);
        JsonObject checkout = s.getAsJsonObject("checkout");
        if (checkout == null || !Gateway.str(checkout, "uuid").equals(c.param("uuid"))) {
            return Gateway.fail("订单已失效，请重新结算");
        }
        if (Gateway.str(checkout, "buyerTel").isEmpty()) {
            return Gateway.fail("请填写顾客手机号");
        }
        for (JsonElement e : checkout.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("skuNum").getAsInt() > find("spotProducts", "skuId", Gateway.str(line, "skuId")).get("stockBalance").getAsInt()) {
                return Gateway.fail("库存不足");
            }
        }
        JsonObject order = checkVo(checkout, null).getAsJsonObject("orderCheckVo");
        long orderId = nextOrderId("saleOrders");
        order.addProperty("orderId", orderId);
        order.add("salerId", checkout.get("salerId"));
        order.add("useCouponId", checkout.get("useCouponId"));
        array("saleOrders").add(order);
        for (JsonElement e : checkout.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = find("spotProducts", "skuId", Gateway.str(line, "skuId"));
            p.addProperty("stockBalance", p.get("stockBalance").getAsInt() - line.get("skuNum").getAsInt());
            if (!checkout.get("fast").getAsBoolean()) {
                JsonArray cart = s.getAsJsonArray("saleCart");
                cart.remove(cartLine(cart, "skuId", Gateway.str(line, "skuId")));
            }
        }
        JsonObject member = find("members", "tel", Gateway.str(checkout, "buyerTel"));
        if (member != null) {
            member.addProperty("score", member.get("score").getAsInt() - checkout.get("useScore").getAsInt());
            member.getAsJsonArray("couponIds").remove(checkout.get("useCouponId"));
        }
        s.remove("checkout");
        JsonObject d = Gateway.ok();
        d.addProperty("url", PAY_URL + "?type=sale&orderId=" + orderId);
        return d;
    }

    // ---- purchase goods and cart ----

    static int limit(JsonObject p) {
        int limit = p.get("availablePurchases").getAsInt();
        return limit < 0 ? 999 : limit;
    }

    /** wjinprod.purchase.newProduct.query {index, pageSize, skuidOrSkuName}: NewProductListModel. */
    static JsonObject newProducts(Gateway.Call c) throws Exception {
        c.login();
        String key = c.param("skuidOrSkuName") == null ? "" : c.param("skuidOrSkuName").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : array("purchaseProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (key.isEmpty() || key.equals(Gateway.str(p, "skuid")) || Gateway.str(p, "skuName").contains(key)) {
                found.add(p);
            }
        }
        JsonObject d = Gateway.ok();
        d.add("list", pageInfo(found, intParam(c, "index", 1), intParam(c, "pageSize", 10)));
        d.add("imgPathPrefix", value("purchaseImgPrefix"));
        return d;
    }

    /** wjinprod.purchase.product.detail {skuId}: ProductChaJiaDetailModel. */
    static JsonObject purchaseDetail(Gateway.Call c) throws Exception {
        c.login();
        JsonObject p = find("purchaseProducts", "skuid", c.param("skuId"));
        if (p == null) {
            return Gateway.fail("商品不存在");
        }
        JsonObject item = new JsonObject();
        JsonObject prop = new JsonObject();
        for (String f : new String[]{"skuid", "skuName", "brandName", "thirdCategoryName"}) {
            item.add(f, p.get(f));
        }
        prop.add("sku", p.get("skuid"));
        prop.add("skuName", p.get("skuName"));
        prop.addProperty("finalPrice", money(num(p, "shopPrice")));
        prop.addProperty("jdPrc", money(num(p, "jdPrice")));
        prop.addProperty("forecastProfit", money(num(p, "forecastProfit")));
        prop.addProperty("finalLimit", limit(p));
        prop.add("stockStatus", p.get("stockStatus"));
        JsonObject msg = new JsonObject();
        msg.add("item", item);
        msg.add("wjExterndProp", prop);
        for (String f : new String[]{"imageList", "widsUrl", "propUrl"}) {
            msg.add(f, p.get(f).deepCopy());
        }
        JsonObject d = Gateway.ok();
        d.add("prdouctPrifixUrl", value("purchaseImgPrefix"));
        d.add("detailMsg", msg);
        return d;
    }

    /** CartPurchaseModel of the login's purchase cart; with a message it answers success false (the cart unchanged). */
    static JsonObject purchaseCart(Gateway.Call c, String failMsg) throws Exception {
        JsonArray items = new JsonArray();
        int allNum = 0;
        int checkedKind = 0;
        int checkedNum = 0;
        BigDecimal all = BigDecimal.ZERO;
        BigDecimal checked = BigDecimal.ZERO;
        for (JsonElement e : state(c).getAsJsonArray("purchaseCart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = find("purchaseProducts", "skuid", Gateway.str(line, "skuid"));
            int n = line.get("skuNum").getAsInt();
            boolean inStock = p.get("stockStatus").getAsInt() == 1;
            BigDecimal amount = num(p, "shopPrice").multiply(BigDecimal.valueOf(n));
            JsonObject item = new JsonObject();
            item.add("sku", p.get("skuid"));
            item.add("skuName", p.get("skuName"));
            item.add("imageUrl", p.get("productPicture"));
            item.addProperty("skuNum", n);
            item.add("checked", line.get("checked"));
            item.addProperty("finalPrice", money(num(p, "shopPrice")));
            item.addProperty("jdPrc", money(num(p, "jdPrice")));
            item.addProperty("finalLimit", limit(p));
            item.addProperty("itemStatus", inStock ? 1 : 0);
            item.add("stockStatus", p.get("stockStatus"));
            item.add("forecastProfit", p.get("forecastProfit"));
            items.add(item);
            allNum += n;
            all = all.add(amount);
            if (line.get("checked").getAsBoolean() && inStock) {
                checkedKind++;
                checkedNum += n;
                checked = checked.add(amount);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("allSkuKind", items.size());
        info.addProperty("allSkuNum", allNum);
        info.addProperty("checkedSkuKind", checkedKind);
        info.addProperty("checkedSkuNum", checkedNum);
        info.addProperty("checkedAmount", money(checked));
        info.addProperty("totalAmount", money(all));
        info.add("items", items);
        JsonObject d = failMsg == null ? Gateway.ok() : Gateway.fail(failMsg);
        d.add("cartInfo", info);
        d.add("imgPathPrefix", value("purchaseImgPrefix"));
        return d;
    }

    /** add {skuId, skuNum} | update {skuId, skuNum} | select {skuId (none = all), checked} | delete {skuId}. */
    static JsonObject changePurchaseCart(Gateway.Call c, String how) throws Exception {
        JsonArray lines = state(c).getAsJsonArray("purchaseCart");
        String skuId = c.param("skuId");
        JsonObject line = skuId == null ? null : cartLine(lines, "skuid", skuId);
        JsonObject p = skuId == null ? null : find("purchaseProducts", "skuid", skuId);
        if ("select".equals(how)) {
            for (JsonElement e : lines) {
                if (skuId == null || e == line) {
                    e.getAsJsonObject().addProperty("checked", Boolean.parseBoolean(c.param("checked")));
                }
            }
        } else if (p == null || (line == null && !"add".equals(how))) {
            return purchaseCart(c, "商品不存在");
        } else if ("delete".equals(how)) {
            lines.remove(line);
        } else {
            int n = intParam(c, "skuNum", 1) + ("add".equals(how) && line != null ? line.get("skuNum").getAsInt() : 0);
            if (p.get("stockStatus").getAsInt() != 1) {
                return purchaseCart(c, "该商品暂时无货");
            }
            if (n > limit(p)) {
                return purchaseCart(c, "超出限购数量");
            }
            if (line == null) {
                line = new JsonObject();
                line.add("skuid", p.get("skuid"));
                line.addProperty("checked", true);
                lines.add(line);
            }
            line.addProperty("skuNum", n);
        }
        JsonObject d = purchaseCart(c, null);
        d.addProperty("msg", "add".equals(how) ? "已加入采购车" : "");
        return d;
    }

    // ---- purchase settlement ----

    /** The lines settled: type 0 = the one sku {skuId, skuNum}, otherwise the checked in-stock lines of the cart. */
    static JsonArray purchaseLines(Gateway.Call c) throws Exception {
        JsonArray lines = new JsonArray();
        if ("0".equals(c.param("type"))) {
            if (find("purchaseProducts", "skuid", c.param("skuId")) != null) {
                JsonObject line = new JsonObject();
                line.addProperty("skuid", c.param("skuId"));
                line.addProperty("skuNum", intParam(c, "skuNum", 1));
                lines.add(line);
            }
        } else {
            for (JsonElement e : state(c).getAsJsonArray("purchaseCart")) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("checked").getAsBoolean()
                        && find("purchaseProducts", "skuid", Gateway.str(line, "skuid")).get("stockStatus").getAsInt() == 1) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    static JsonObject addressInUse(Gateway.Call c) throws Exception {
        JsonObject s = state(c);
        JsonObject a = s.has("addressId") ? find("addresses", "id", Gateway.str(s, "addressId")) : null;
        return a != null ? a : array("addresses").size() > 0 ? array("addresses").get(0).getAsJsonObject() : null;
    }

    /** wjPurchase.order.purchase.settlementOrder {type, skuId, skuNum}: the trade with freight (free from freeFrom). */
    static JsonObject settlement(Gateway.Call c) throws Exception {
        JsonArray lines = purchaseLines(c);
        if (lines.size() == 0) {
            return Gateway.fail("请选择商品");
        }
        JsonObject trade = trade(c, lines);
        JsonArray items = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject p = find("purchaseProducts", "skuid", Gateway.str(e.getAsJsonObject(), "skuid"));
            JsonObject item = new JsonObject();
            item.add("imageUrl", p.get("productPicture"));
            item.add("skuName", p.get("skuName"));
            item.addProperty("finalLimit", limit(p));
            item.add("skuNum", e.getAsJsonObject().get("skuNum"));
            item.addProperty("finalPrice", money(num(p, "shopPrice")));
            items.add(item);
        }
        JsonObject a = addressInUse(c);
        if (a != null) {
            JsonObject address = new JsonObject();
            address.add("name", a.get("contact"));
            address.add("mobile", a.get("phone"));
            address.add("provinceName", a.get("provinceName"));
            address.add("cityName", a.get("cityName"));
            address.add("countyName", a.get("countryName"));
            address.add("townName", a.get("streetName"));
            address.add("addressDetail", a.get("addressDetail"));
            trade.add("addressInfoVo", address);
        }
        JsonObject freight = new JsonObject();
        freight.add("totalFreight", trade.remove("totalFreight"));
        trade.add("calcuFreightInfo", freight);
        trade.add("purChaseCartItemVos", items);
        JsonArray payments = new JsonArray();
        for (JsonElement id : array("paymentIds")) {
            JsonObject payment = new JsonObject();
            payment.add("paymentId", id);
            payments.add(payment);
        }
        trade.add("paymentInfoVo", payments.get(0).deepCopy());
        trade.add("paymentInfoVos", payments);
        trade.add("selectInvoice", value("invoice").deepCopy());
        JsonObject d = Gateway.ok();
        d.add("imgPathPrefix", value("purchaseImgPrefix"));
        d.add("tradeInfo", trade);
        return d;
    }

    /** {totalPrice, totalFreight, realPrice} of the lines. */
    static JsonObject trade(Gateway.Call c, JsonArray lines) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject p = find("purchaseProducts", "skuid", Gateway.str(e.getAsJsonObject(), "skuid"));
            total = total.add(num(p, "shopPrice").multiply(BigDecimal.valueOf(e.getAsJsonObject().get("skuNum").getAsInt())));
        }
        JsonObject rule = value("freight").getAsJsonObject();
        BigDecimal freight = total.compareTo(num(rule, "freeFrom")) >= 0 ? BigDecimal.ZERO : num(rule, "fee");
        JsonObject t = new JsonObject();
        t.addProperty("totalPrice", money(total));
        t.addProperty("totalFreight", money(freight));
        t.addProperty("realPrice", money(total.add(freight)));
        return t;
    }

    /** What stops the order {type, skuId, skuNum, paymentId}, or null when it may be submitted. */
    static String checkPurchase(Gateway.Call c) throws Exception {
        JsonArray lines = purchaseLines(c);
        if (lines.size() == 0) {
            return "请选择商品";
        }
        if (addressInUse(c) == null) {
            return "请选择收货地址";
        }
        boolean offered = false;
        for (JsonElement id : array("paymentIds")) {
            offered |= id.getAsString().equals(c.param("paymentId"));
        }
        if (!offered) {
            return "请选择支付方式";
        }
        for (JsonElement e : lines) {
            JsonObject p = find("purchaseProducts", "skuid", Gateway.str(e.getAsJsonObject(), "skuid"));
            if (p.get("stockStatus").getAsInt() != 1 || e.getAsJsonObject().get("skuNum").getAsInt() > limit(p)) {
                return p.get("skuName").getAsString() + " 无货或超出限购数量";
            }
        }
        return null;
    }

    /** wjPurchase.order.purchase.checkOrder {type, skuId, skuNum, paymentId, invoiceType, invoiceMode}. */
    static JsonObject checkOrder(Gateway.Call c) throws Exception {
        String problem = checkPurchase(c);
        return problem == null ? Gateway.ok() : Gateway.fail(problem);
    }

    /** wjPurchase.order.purchase.submitOrder: the checked order becomes a purchase order (limits used up, lines leave the cart). */
    static JsonObject submitPurchase(Gateway.Call c) throws Exception {
        String problem = checkPurchase(c);
        if (problem != null) {
            return Gateway.fail(problem);
        }
        JsonArray lines = purchaseLines(c);
        JsonObject order = trade(c, lines);
        long orderId = nextOrderId("purchaseOrders");
        order.addProperty("orderId", orderId);
        order.addProperty("paymentId", Integer.parseInt(c.param("paymentId")));
        order.add("lines", lines.deepCopy());
        order.add("address", addressInUse(c).deepCopy());
        order.addProperty("invoiceType", c.param("invoiceType"));
        array("purchaseOrders").add(order);
        JsonArray cart = state(c).getAsJsonArray("purchaseCart");
        for (JsonElement e : lines) {
            JsonObject p = find("purchaseProducts", "skuid", Gateway.str(e.getAsJsonObject(), "skuid"));
            if (p.get("availablePurchases").getAsInt() >= 0) {
                p.addProperty("availablePurchases", p.get("availablePurchases").getAsInt() - e.getAsJsonObject().get("skuNum").getAsInt());
            }
            cart.remove(e);
        }
        JsonObject d = Gateway.ok();
        for (String f : new String[]{"orderId", "paymentId", "totalPrice", "realPrice", "totalFreight"}) {
            d.add(f, order.get(f));
        }
        return d;
    }

    /** wjPurchase.order.purchase.payUrlOrder {jdOrderId, paymentId}: the pay page of a purchase order. */
    static JsonObject payUrl(Gateway.Call c) throws Exception {
        c.login();
        if (find("purchaseOrders", "orderId", c.param("jdOrderId")) == null) {
            return Gateway.fail("订单不存在");
        }
        JsonObject d = Gateway.ok();
        d.addProperty("payUrl", PAY_URL + "?type=purchase&orderId=" + c.param("jdOrderId") + "&paymentId=" + c.param("paymentId"));
        return d;
    }

    /** wjPurchase.order.purchase.addressList: SettlementAddressListBean, the one in use marked. */
    static JsonObject addresses(Gateway.Call c) throws Exception {
        JsonObject inUse = addressInUse(c);
        JsonArray list = new JsonArray();
        for (JsonElement e : array("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("using", e.equals(inUse));
            list.add(a);
        }
        JsonObject d = Gateway.ok();
        d.add("addressList", list);
        return d;
    }

    /** wjPurchase.order.purchase.useAddress {addressId}: later settlements deliver there. */
    static JsonObject useAddress(Gateway.Call c) throws Exception {
        if (find("addresses", "id", c.param("addressId")) == null) {
            return Gateway.fail("地址不存在");
        }
        state(c).addProperty("addressId", c.param("addressId"));
        return Gateway.ok();
    }

    // ---- commission ----

    /** wjproduct.commission.product.list {skuName, index, pageSize}: CommissionProductListModel, each with its QR code text. */
    static JsonObject commissionProducts(Gateway.Call c) throws Exception {
        c.login();
        String key = c.param("skuName") == null ? "" : c.param("skuName").trim();
        String qrPrefix = value("commissionQrPrefix").getAsString();
        JsonArray found = new JsonArray();
        for (JsonElement e : array("commissionProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (Gateway.str(p, "skuName").contains(key)) {
                JsonObject row = p.deepCopy();
                row.addProperty("qrCode", qrPrefix + Gateway.str(p, "skuid") + "?erp=" + c.login());
                found.add(row);
            }
        }
        JsonObject d = Gateway.ok();
        d.add("productList", pageInfo(found, intParam(c, "index", 1), intParam(c, "pageSize", 10)));
        d.add("imgPathPrefix", value("commissionImgPrefix"));
        d.add("jdItemPrefix", value("commissionItemPrefix"));
        return d;
    }

    /** wjproduct.commission.saveSkuRelation {skuId}: records that this login opened the product. */
    static JsonObject saveSkuRelation(Gateway.Call c) throws Exception {
        if (find("commissionProducts", "skuid", c.param("skuId")) == null) {
            return Gateway.fail("商品不存在");
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("login", c.login());
        relation.addProperty("skuId", c.param("skuId"));
        array("skuRelations").add(relation);
        return Gateway.ok();
    }
}
