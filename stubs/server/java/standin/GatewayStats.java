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
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the data board api diqinGw.dataBoard.getDataByUser. Each comma-separated
 * indicatorKey adds its part to one reply (kpi_list, line_list, bar_list, bar_info, index_list,
 * table_list, ...), computed from the orders, goods, categories, brands, merchants, shops and staff
 * in data-stats.json beside the data file (its keys join the store on first use and after
 * Gateway.reset()). Orders are dated daysAgo before today; refund orders count only for the refund
 * measures.
 * <ul>
 * <li>Period: dateType -1 or none = today (the "online" keys), 0 = the day dateValue (y-M-d; none =
 * yesterday), 3 = ISO week dateValue of year, 1 = month dateValue of year, 2 = the year dateValue
 * (or year); without dateValue the current week, month or year.</li>
 * <li>kpiId picks the measure: 0 orders, 1 amount, 2 amount per order, 3 pieces, 4 refunded pieces,
 * 5 refunded amount; "samt" keys always use 2. wjSoType: 0 sales (default), 1 purchases.</li>
 * <li>drillId narrows to the parent of the key's level: a first-level category for lvl2 keys, a
 * second-level one for lvl3 and brand tables, a third-level category or a brand for sku keys, a
 * first-level merchant for mct_lvl2 keys; secondCategoryId and shopId narrow too.</li>
 * </ul>
 */
public class GatewayStats {

    public static void register() {
        Gateway.api("diqinGw.dataBoard.getDataByUser", GatewayStats::board);
    }

    static JsonArray array(String key) throws Exception {
        JsonObject store = Gateway.store();
        if (!store.has("statsOrders")) {
            File dir = new File(System.getProperty("standin.data", "stubs/server/data.json")).getParentFile();
            try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data-stats.json")), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    store.add(e.getKey(), e.getValue());
                }
            }
        }
        return Gateway.array(key);
    }

    static JsonObject find(String key, String field, String value) throws Exception {
        for (JsonElement e : array(key)) {
            if (Gateway.str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    // ---- rows ----

    /** One order line with what it is grouped by. */
    static class Row {
        String order, type, shop, saler, sku, cate1, cate2, cate3, brand, mct1, mct2;
        LocalDate date;
        boolean refund;
        double qty, amount, cost;

        String get(String field) {
            switch (field) {
                case "shop": return shop;
                case "saler": return saler;
                case "cate1": return cate1;
                case "cate2": return cate2;
                case "cate3": return cate3;
                case "brand": return brand;
                case "mct1": return mct1;
                case "mct2": return mct2;
                default: return sku;
            }
        }
    }

    static List<Row> rows() throws Exception {
        List<Row> rows = new ArrayList<>();
        for (JsonElement e : array("statsOrders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject shop = find("statsShops", "id", Gateway.str(o, "shop"));
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject goods = find("statsGoods", "sku", Gateway.str(line, "sku"));
                Row r = new Row();
                r.order = Gateway.str(o, "id");
                r.type = Gateway.str(o, "type");
                r.shop = Gateway.str(o, "shop");
                r.saler = Gateway.str(o, "saler");
                r.refund = o.get("refund").getAsBoolean();
                r.date = LocalDate.now().minusDays(o.get("daysAgo").getAsInt());
                r.sku = Gateway.str(line, "sku");
                r.qty = line.get("qty").getAsDouble();
                r.amount = r.qty * line.get("price").getAsDouble();
                r.cost = r.qty * goods.get("cost").getAsDouble();
                r.brand = Gateway.str(goods, "brand");
                r.cate3 = Gateway.str(goods, "cate");
                r.cate2 = Gateway.str(find("statsCategories", "id", r.cate3), "parent");
                r.cate1 = Gateway.str(find("statsCategories", "id", r.cate2), "parent");
                r.mct2 = Gateway.str(shop, "merchant");
                r.mct1 = Gateway.str(find("statsMerchants", "id", r.mct2), "parent");
                rows.add(r);
            }
        }
        return rows;
    }

    static List<Row> filter(List<Row> rows, Predicate<Row> p) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    static Map<String, List<Row>> group(List<Row> rows, String field) {
        Map<String, List<Row>> groups = new LinkedHashMap<>();
        for (Row r : rows) {
            groups.computeIfAbsent(r.get(field), k -> new ArrayList<>()).add(r);
        }
        return groups;
    }

    // ---- measures ----

    static double measure(List<Row> rows, String kpi) {
        boolean refunds = "4".equals(kpi) || "5".equals(kpi);
        Set<String> orders = new HashSet<>();
        double qty = 0, amount = 0;
        for (Row r : rows) {
            if (r.refund == refunds) {
                orders.add(r.order);
                qty += r.qty;
                amount += r.amount;
            }
        }
        switch (kpi) {
            case "0": return orders.size();
            case "2": return orders.isEmpty() ? 0 : amount / orders.size();
            case "3":
            case "4": return qty;
            default: return amount;
        }
    }

    static String format(double v, String kpi) {
        return "0".equals(kpi) || "3".equals(kpi) || "4".equals(kpi) ? String.valueOf(Math.round(v)) : String.format("%.2f", v);
    }

    static String measureName(String kpi) {
        switch (kpi) {
            case "0": return "订单量";
            case "2": return "客单价";
            case "3": return "商品件数";
            case "4": return "退货件数";
            case "5": return "退货金额";
            default: return "订单金额";
        }
    }

    static JsonObject entry(String nameKey, String name, String valueKey, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(nameKey, name);
        o.addProperty(valueKey, value);
        return o;
    }

    /** {keyname, keyvalue} of each measure (once) over rows, with an optional name prefix. */
    static JsonArray values(String prefix, List<Row> rows, String... kpis) {
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (String kpi : kpis) {
            if (seen.add(kpi)) list.add(entry("keyname", prefix + measureName(kpi), "keyvalue", format(measure(rows, kpi), kpi)));
        }
        return list;
    }

    static JsonObject card(String title, String type, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.add("list", list);
        return o;
    }

    // ---- names ----

    static String name(String field, String id) throws Exception {
        switch (field) {
            case "cate1":
            case "cate2":
            case "cate3": return Gateway.str(find("statsCategories", "id", id), "name");
            case "brand": return Gateway.str(find("statsBrands", "id", id), "name");
            case "shop": return Gateway.str(find("statsShops", "id", id), "name");
            case "mct1":
            case "mct2": return Gateway.str(find("statsMerchants", "id", id), "name");
            case "saler": return Gateway.str(find("statsStaff", "erp", id), "name");
            case "skuname": return Gateway.str(find("statsGoods", "sku", id), "name");
            default: return id;
        }
    }

    static String dimTitle(String dim) {
        switch (dim) {
            case "cate1": return "一级类目";
            case "cate2": return "二级类目";
            case "cate3": return "三级类目";
            case "brand": return "品牌";
            case "shop": return "门店";
            case "mct1": return "一级商户";
            case "mct2": return "二级商户";
            case "saler": return "店员";
            case "skuname": return "商品";
            default: return "商品编码";
        }
    }

    /** The level a key groups by ("sku" = sku ids, "skuname" = goods names). */
    static String dim(String k) {
        if (k.endsWith("_skuid")) return "sku";
        if (k.endsWith("_sku")) return "skuname";
        if (k.contains("mct_lvl1")) return "mct1";
        if (k.contains("mct_lvl2")) return "mct2";
        if (k.contains("shop_lvl")) return "shop";
        if (k.contains("brand")) return "brand";
        if (k.endsWith("lvl1")) return "cate1";
        if (k.endsWith("lvl2")) return "cate2";
        return "cate3";
    }

    /** The field drillId narrows for a key (null = none). */
    static String drillField(String k) {
        if (k.contains("brand_sku")) return "brand";
        if (k.contains("cate_lvl3_sku")) return "cate3";
        if (k.contains("mct_lvl2")) return "mct1";
        if (k.endsWith("lvl2")) return "cate1";
        if (k.endsWith("lvl3") || k.endsWith("_brand")) return "cate2";
        return null;
    }

    // ---- one request ----

    static class Query {
        final Gateway.Call c;
        final String kpi, type, erp;
        final LocalDate start, end;
        final boolean year;
        final String text;

        Query(Gateway.Call c) throws Exception {
            this.c = c;
            JsonObject user = c.user();
            erp = user == null ? c.login() : Gateway.str(user, "erp");
            kpi = p("kpiId").isEmpty() ? "1" : p("kpiId");
            type = p("wjSoType").isEmpty() ? "0" : p("wjSoType");
            LocalDate today = LocalDate.now();
            String value = p("dateValue");
            int y = p("year").isEmpty() ? today.getYear() : Integer.parseInt(p("year"));
            switch (p("dateType")) {
                case "0":
                    start = value.isEmpty() ? today.minusDays(1) : LocalDate.parse(value, DateTimeFormatter.ofPattern("y-M-d"));
                    end = start;
                    break;
                case "3":
                    start = value.isEmpty() ? today.with(DayOfWeek.MONDAY)
                            : LocalDate.of(y, 1, 4).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, Integer.parseInt(value)).with(DayOfWeek.MONDAY);
                    end = start.plusDays(6);
                    break;
                case "1":
                    start = value.isEmpty() ? today.withDayOfMonth(1) : LocalDate.of(y, Integer.parseInt(value), 1);
                    end = start.plusMonths(1).minusDays(1);
                    break;
                case "2":
                    start = LocalDate.of(value.isEmpty() ? y : Integer.parseInt(value), 1, 1);
                    end = start.plusYears(1).minusDays(1);
                    break;
                default:
                    start = today;
                    end = today;
            }
            year = "2".equals(p("dateType"));
            text = start.equals(end) ? start.toString() : start + "至" + end;
        }

        String p(String name) {
            String v = c.param(name);
            return v == null ? "" : v;
        }

        boolean in(Row r) {
            return !r.date.isBefore(start) && !r.date.isAfter(end);
        }

        /** Rows of this request's shop (shopId), second-level category (secondCategoryId), order type and the key's drill, all dates. */
        List<Row> scope(String key, String type) throws Exception {
            String drill = drillField(key);
            return filter(rows(), r -> r.type.equals(type)
                    && (drill == null || p("drillId").isEmpty() || p("drillId").equals(r.get(drill)))
                    && (p("secondCategoryId").isEmpty() || p("secondCategoryId").equals(r.cate2))
                    && (p("shopId").isEmpty() || p("shopId").equals(r.shop)));
        }

        List<Row> period(List<Row> rows) {
            return filter(rows, this::in);
        }

        JsonObject staff() throws Exception {
            return find("statsStaff", "erp", erp);
        }
    }

    // ---- parts ----

    /** Items of rows grouped by dim, largest first: {keyid, keyname, num, num_raw, rate = value / sum}. */
    static JsonArray items(List<Row> rows, String dim, String kpi, double sum) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, List<Row>> g : group(rows, dim).entrySet()) {
            double v = measure(g.getValue(), kpi);
            JsonObject o = new JsonObject();
            o.addProperty("keyid", g.getKey());
            o.addProperty("keyname", name(dim, g.getKey()));
            o.addProperty("num", format(v, kpi));
            o.addProperty("num_raw", v);
            o.addProperty("rate", sum == 0 ? 0 : v / sum);
            items.add(o);
        }
        items.sort(Comparator.comparingDouble((JsonObject o) -> o.get("num_raw").getAsDouble()).reversed());
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    static double sum(List<Row> rows, String dim, String kpi) {
        double sum = 0;
        for (List<Row> g : group(rows, dim).values()) {
            sum += measure(g, kpi);
        }
        return sum;
    }

    /** BarListBean: items plus maxRate and maxNum. */
    static JsonObject bar(String key, String title, List<Row> rows, String dim, String kpi) throws Exception {
        JsonArray list = items(rows, dim, kpi, sum(rows, dim, kpi));
        JsonObject bar = new JsonObject();
        bar.addProperty("title", title);
        bar.addProperty("type", key);
        bar.addProperty("maxRate", max(list, "rate"));
        bar.addProperty("maxNum", max(list, "num_raw"));
        bar.add("list", list);
        return bar;
    }

    static double max(JsonArray list, String field) {
        double max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsDouble());
        }
        return max;
    }

    /** BarInfoBean: second-level categories, each with a card of its third-level categories; rates of the whole. */
    static JsonObject barInfo(List<Row> rows, String kpi) throws Exception {
        double sum = sum(rows, "cate2", kpi);
        JsonArray list = items(rows, "cate2", kpi, sum);
        double maxNum = max(list, "num_raw");
        Map<String, List<Row>> groups = group(rows, "cate2");
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonArray children = items(groups.get(item.get("keyid").getAsString()), "cate3", kpi, sum);
            maxNum = Math.max(maxNum, max(children, "num_raw"));
            JsonArray info = new JsonArray();
            info.add(card("三级类目", "cate_lvl3", children));
            item.add("list_info", info);
        }
        JsonObject o = new JsonObject();
        o.addProperty("maxRate", max(list, "rate"));
        o.addProperty("maxNum", maxNum);
        o.add("bar_list_lvl2", list);
        return o;
    }

    /** TableListBean: items with num and rate as text. */
    static JsonObject table(String key, String title, List<Row> rows, String dim, String kpi) throws Exception {
        JsonArray list = items(rows, dim, kpi, sum(rows, dim, kpi));
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("rate", String.format("%.1f%%", o.get("rate").getAsDouble() * 100));
            o.remove("num_raw");
        }
        return card(title, key, list);
    }

    /** LineListBean: the measure per day (per month for a year); a single day shows the week up to it. */
    static JsonObject line(Query q, List<Row> rows, String kpi) {
        JsonArray list = new JsonArray();
        if (q.year) {
            for (int m = 1; m <= 12; m++) {
                final int month = m;
                list.add(point(m + "月", measure(filter(rows, r -> r.date.getYear() == q.start.getYear()
                        && r.date.getMonthValue() == month), kpi)));
            }
        } else {
            for (LocalDate day = q.start.equals(q.end) ? q.end.minusDays(6) : q.start; !day.isAfter(q.end); day = day.plusDays(1)) {
                final LocalDate d = day;
                list.add(point(day.getMonthValue() + "-" + day.getDayOfMonth(), measure(filter(rows, r -> r.date.equals(d)), kpi)));
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("color", "#e4393c");
        line.addProperty("title", measureName(kpi));
        line.addProperty("xName", "日期");
        line.addProperty("yName", measureName(kpi));
        line.add("list", list);
        return line;
    }

    static JsonObject point(String name, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("keyname", name);
        o.addProperty("keyvalue", (float) value);
        return o;
    }

    static JsonArray list(JsonObject d, String name) {
        if (!d.has(name)) {
            d.add(name, new JsonArray());
        }
        return d.getAsJsonArray(name);
    }

    // ---- the api ----

    static JsonObject board(Gateway.Call c) throws Exception {
        Query q = new Query(c);
        JsonObject d = Gateway.ok();
        d.addProperty("statisticsTime", q.text);
        for (String key : q.p("indicatorKey").split(",")) {
            part(q, key.trim(), key.trim().replace("online_", ""), d);
        }
        return d;
    }

    static void part(Query q, String key, String k, JsonObject d) throws Exception {
        String kpi = k.contains("samt") ? "2" : q.kpi;
        String so = q.type.equals("1") ? "采购" : "销售";
        JsonObject staff = q.staff();
        String shopId = q.p("shopId").isEmpty() ? Gateway.str(staff, "shop") : q.p("shopId");
        List<Row> all = q.scope(k, q.type);
        List<Row> rows = q.period(all);
        switch (k) {
            case "data_index":
                home(q, d, staff);
                return;
            case "choose_shop":
                for (JsonElement e : array("statsShops")) {
                    JsonObject s = e.getAsJsonObject();
                    if (Gateway.str(s, "name").contains(q.p("shopName"))) {
                        list(d, "kpi_list").add(entry("shopid", Gateway.str(s, "id"), "shopname", Gateway.str(s, "name")));
                    }
                }
                return;
            case "sku_rank":
            case "shop_rank":
            case "brand_rank":
                rank(q, d, k);
                return;
            case "data_overview_base":
                list(d, "kpi_list").add(values("销售", q.period(q.scope(k, "0")), kpi).get(0));
                list(d, "kpi_list").add(values("采购", q.period(q.scope(k, "1")), kpi).get(0));
                return;
            case "data_overview_sale":
            case "data_overview_buy":
                List<Row> typed = q.period(q.scope(k, k.endsWith("sale") ? "0" : "1"));
                list(d, "index_list").add(card(k.endsWith("sale") ? "销售订单" : "采购订单", key, values("", typed, "0", "1", "2")));
                return;
            case "good_index_sku_stock":
                int stock = 0;
                for (JsonElement e : array("statsGoods")) {
                    stock += e.getAsJsonObject().get("stock").getAsInt();
                }
                list(d, "kpi_list").add(entry("keyname", "商品数", "keyvalue", String.valueOf(array("statsGoods").size())));
                list(d, "kpi_list").add(entry("keyname", "库存总量", "keyvalue", String.valueOf(stock)));
                return;
            case "good_index_num":
                list(d, "index_list").add(card(so + "件数", key, values("", rows, "3", "0")));
                return;
            case "good_index_amt":
                list(d, "index_list").add(card(so + "金额", key, values("", rows, "1", "2")));
                return;
            case "good_index_rf_amt":
                list(d, "index_list").add(card("退货", key, values("", rows, "5", "4")));
                return;
            case "employer_main_base":
                d.addProperty("shopname", name("shop", Gateway.str(staff, "shop")));
                list(d, "index_list").add(card(Gateway.str(staff, "name") + "的" + measureName(q.kpi), key,
                        values("", filter(rows, r -> r.saler.equals(q.erp)), "0", "1", "3")));
                return;
            case "employer_main_kpi":
            case "employ_main_kpi":
            case "employ_detail_kpi":
            case "employ_detail_samt_kpi":
                d.addProperty("shopname", name("shop", Gateway.str(staff, "shop")));
                list(d, "kpi_list").addAll(values("", filter(rows, r -> r.saler.equals(q.erp)), kpi, "0", "3"));
                return;
            case "employ_detail_trend":
                list(d, "line_list").add(line(q, filter(all, r -> r.saler.equals(q.erp)), kpi));
                return;
            case "employ_detail_rank":
                list(d, "bar_list").add(bar(key, "店员" + measureName(kpi),
                        filter(rows, r -> r.shop.equals(Gateway.str(staff, "shop"))), "saler", kpi));
                return;
            case "employ_detail_samt_rank":
                list(d, "table_list").add(table(key, "店员客单价", filter(rows, r -> r.shop.equals(Gateway.str(staff, "shop"))), "saler", kpi));
                return;
            case "shop_index_overview":
            case "shop_sale_overview":
            case "shop_buy_overview":
                list(d, "kpi_list").addAll(values("", filter(q.period(q.scope(k, k.contains("buy") ? "1" : "0")), r -> r.shop.equals(shopId)), "0", "1", "2"));
                return;
            case "shop_index_month":
                List<Row> month = filter(q.scope(k, "0"), r -> r.shop.equals(shopId)
                        && r.date.withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1)));
                list(d, "index_list").add(card("本月概况", key, values("", month, "0", "1", "2", "3")));
                return;
            case "shop_index_trend":
                list(d, "line_list").add(line(q, filter(q.scope(k, "0"), r -> r.shop.equals(shopId)), "1"));
                return;
            case "shop_sale_brand_trend":
            case "shop_buy_brand_trend":
                List<Row> shopRows = filter(q.period(q.scope(k, k.contains("buy") ? "1" : "0")), r -> r.shop.equals(shopId));
                list(d, "bar_list").add(bar(key, "品牌" + (k.contains("buy") ? "采购" : "销售") + "额", shopRows, "brand", "1"));
                return;
            default:
        }
        String dim = dim(k);
        if (k.contains("_trend")) {
            list(d, "line_list").add(line(q, all, kpi));
        } else if (k.contains("_rate") && dim.equals("cate2")) {
            d.add("bar_info", barInfo(rows, kpi));
        } else if (k.contains("_rate")) {
            list(d, "bar_list").add(bar(key, dimTitle(dim) + ("2".equals(kpi) ? "客单价" : "占比"), rows, dim, kpi));
        } else if (k.contains("_sum_")) {
            list(d, "kpi_list").addAll(values("", rows, kpi));
        } else if (k.contains("_kpi")) {
            list(d, "kpi_list").addAll(values("", rows, kpi, "0", "3"));
        } else {
            list(d, "table_list").add(table(key, dimTitle(dim) + ("2".equals(kpi) ? "客单价" : "占比"), rows, dim, kpi));
        }
    }

    /** StatisticPageModel: the user's shop and the home cards (a manager chooses among the shops). */
    static void home(Query q, JsonObject d, JsonObject staff) throws Exception {
        boolean manager = staff.has("manager") && staff.get("manager").getAsBoolean();
        String shop = Gateway.str(staff, "shop");
        LocalDate today = LocalDate.now();
        List<Row> sales = filter(rows(), r -> r.type.equals("0"));
        List<Row> todays = filter(sales, r -> r.date.equals(today));
        List<Row> month = filter(sales, r -> r.date.withDayOfMonth(1).equals(today.withDayOfMonth(1)));
        d.addProperty("shopid", shop);
        d.addProperty("shopname", name("shop", shop));
        JsonArray cards = list(d, "index_list");
        cards.add(card("数据概况", "index_overview", values("今日", todays, "0", "1")));
        JsonArray goods = new JsonArray();
        goods.add(entry("keyname", "在售商品", "keyvalue", String.valueOf(array("statsGoods").size())));
        cards.add(card("商品数据", "index_good", goods));
        cards.add(manager ? card("店员业绩", "index_saler", values("本月", month, "0", "1"))
                : card("店员业绩", "index_saler_self", values("本月", filter(month, r -> r.saler.equals(q.erp)), "0", "1")));
        JsonArray top = new JsonArray();
        JsonArray best = items(month, "skuname", "1", 1);
        for (int i = 0; i < Math.min(3, best.size()); i++) {
            JsonObject o = best.get(i).getAsJsonObject();
            top.add(entry("keyname", (i + 1) + " " + o.get("keyname").getAsString(), "keyvalue", "¥" + o.get("num").getAsString()));
        }
        cards.add(card("排行榜", "152353780726512_1", top));
        cards.add(manager ? card("我的店铺", "152324341861612_0", values("今日", todays, "1"))
                : card("我的店铺", "152474783675412_0", values("今日", filter(todays, r -> r.shop.equals(shop)), "0", "1")));
    }

    /** RankGoodsModel / RankShopModel / RankBrandModel: one page of the sales of the period, by sortField. */
    static void rank(Query q, JsonObject d, String k) throws Exception {
        String field = k.equals("sku_rank") ? "sku" : k.equals("shop_rank") ? "shop" : "brand";
        String sort = q.p("sortField");
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Row>> g : group(q.period(q.scope(k, "0")), field).entrySet()) {
            List<Row> rs = g.getValue();
            double amount = measure(rs, "1"), cost = 0;
            for (Row r : rs) {
                cost += r.refund ? 0 : r.cost;
            }
            JsonObject o = new JsonObject();
            o.addProperty("saleamt", String.format("%.2f", amount));
            o.addProperty("saleamt_raw", amount);
            o.addProperty("saleskuqtty", format(measure(rs, "3"), "3"));
            o.addProperty("saleskuqtty_raw", measure(rs, "3"));
            o.addProperty("saleordnum", format(measure(rs, "0"), "0"));
            o.addProperty("saleordnum_raw", measure(rs, "0"));
            double margin = amount == 0 ? 0 : (amount - cost) / amount;
            o.addProperty("gpamt", String.format("%.2f", amount - cost));
            o.addProperty("gpmargin", String.format("%.1f%%", margin * 100));
            o.addProperty("gpmargin_raw", margin);
            if (field.equals("sku")) {
                JsonObject goods = find("statsGoods", "sku", g.getKey());
                o.addProperty("itemid", g.getKey());
                o.addProperty("skuname", Gateway.str(goods, "name"));
                o.addProperty("skuprice", String.format("¥%.2f", goods.get("price").getAsDouble()));
                o.addProperty("imgurl", Gateway.str(goods, "img"));
            } else {
                o.addProperty(field + "name", name(field, g.getKey()));
            }
            rows.add(o);
        }
        String by = "1".equals(sort) ? "gpmargin_raw" : "2".equals(sort) ? "saleskuqtty_raw" : "3".equals(sort) ? "saleordnum_raw" : "saleamt_raw";
        rows.sort(Comparator.comparingDouble((JsonObject o) -> o.get(by).getAsDouble()).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rankindex", String.valueOf(i + 1));
        }
        int page = q.p("page").isEmpty() ? 1 : Integer.parseInt(q.p("page"));
        int size = q.p("pageSize").isEmpty() ? 10 : Integer.parseInt(q.p("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        d.addProperty("type", k);
        d.addProperty("page", page);
        d.addProperty("pageSize", size);
        d.addProperty("totalSize", rows.size());
        d.addProperty("totalPage", (rows.size() + size - 1) / size);
        d.add("index_list", list);
    }
}
