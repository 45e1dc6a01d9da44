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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the gateway's report, points, profile and message apis. Counts are computed from
 * the tasks and task rows (data-tasks.json), the shops (data-shops.json), the exams and courses
 * (the training data, GatewayTraining.register() first) and data-reports.json beside the data file:
 * "reportStaff" (which shop each person works in), "examReports"/"courseReports" (the exams and
 * courses reported, with creator), "examRecords" (score per person), "courseRecords" (who studied,
 * who finished), "scoreRecords" (points besides passed tasks), "centerOrders" (orders of the data
 * page, dated daysAgo before today) and "messages". These keys join the gateway's store on first
 * use, and again after Gateway.reset().
 */
public class GatewayReports {

    public static void register() {
        Gateway.api("diqinGw.report.myNewTaskReport", GatewayReports::taskReport);
        Gateway.api("diqinGw.report.myNewShopReport", GatewayReports::shopReport);
        Gateway.api("diqinGw.report.myNewShopDetailReport", GatewayReports::shopDetailReport);
        Gateway.api("diqinGw.getCurrentTime", GatewayReports::currentTime);
        Gateway.api("diqinGw.getCenterData", GatewayReports::centerData);
        Gateway.api("diqinGw.exam.report", c -> examOrCourseReport(c, true));
        Gateway.api("diqinGw.course.reportList", c -> examOrCourseReport(c, false));
        Gateway.api("diqinGw.exam.reportByShop", c -> byShop(c, true));
        Gateway.api("diqinGw.course.reportByShop", c -> byShop(c, false));
        Gateway.api("diqinGw.exam.reportByPeople", c -> byPeople(c, true));
        Gateway.api("diqinGw.course.reportByPeople", c -> byPeople(c, false));
        Gateway.api("diqinGw.report.myNewScoreList", GatewayReports::scoreList);
        Gateway.api("diqinGw.report.myNewScoreSort", c -> scoreSort(c, false));
        Gateway.api("diqinGw.report.myNewShopScoreSort", c -> scoreSort(c, true));
        Gateway.api("diqinGw.getDiqinManagerDetail", c -> Gateway.userInfo(c.user()));
        Gateway.api("diqinGw.message.getMessageInfoList", GatewayReports::messages);
        Gateway.api("diqinGw.message.readMessage", GatewayReports::readMessage);
    }

    static JsonArray array(String key) throws Exception {
        JsonObject store = Gateway.store();
        if (!store.has("reportStaff")) {
            File dir = new File(System.getProperty("standin.data", "stubs/server/data.json")).getParentFile();
            try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data-reports.json")), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    store.add(e.getKey(), e.getValue());
                }
            }
        }
        return Gateway.array(key);
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        return Gateway.str(o, key);
    }

    static int intParam(Gateway.Call c, String name, int otherwise) {
        String v = c.param(name);
        return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
    }

    /** The erp of the signed-in user (code 3 when not signed in). */
    static String erp(Gateway.Call c) {
        JsonObject user = c.user();
        if (user == null) {
            throw new Gateway.Reply(1, "该账号没有地勤权限");
        }
        return str(user, "erp");
    }

    /** Rows of one 1-based page. */
    static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static String percent(int part, int whole) {
        return String.valueOf(whole == 0 ? 0 : part * 100 / whole);
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject shop(String shopId) throws Exception {
        JsonObject s = find(GatewayShops.array("shops"), "id", shopId);
        return s == null ? new JsonObject() : s;
    }

    static JsonObject staff(String erp) throws Exception {
        JsonObject s = find(array("reportStaff"), "erp", erp);
        return s == null ? new JsonObject() : s;
    }

    /** The task rows ("taskPeople") of one task. */
    static List<JsonObject> taskRows(String taskId) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : GatewayTasks.array("taskPeople")) {
            if (str(e.getAsJsonObject(), "taskId").equals(taskId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    // ---- task statistics ----

    /** diqinGw.report.myNewTaskReport {page,pageSize}: TaskReportListBean, one row per task with its people's counts. */
    static JsonObject taskReport(Gateway.Call c) throws Exception {
        erp(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : GatewayTasks.array("tasks")) {
            JsonObject t = e.getAsJsonObject();
            int total = 0, joined = 0, passed = 0;
            for (JsonObject p : taskRows(str(t, "taskId"))) {
                total++;
                joined += "0".equals(str(p, "status")) ? 0 : 1;
                passed += "1".equals(str(p, "status")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(t, "taskId"));
            row.addProperty("taskId", str(t, "taskId"));
            row.add("name", t.get("name"));
            row.add("creater", t.get("creater"));
            row.add("beginTime", t.get("created"));
            row.add("endTime", t.get("endTime"));
            row.addProperty("totalApprover", String.valueOf(total));
            row.addProperty("joinApprover", String.valueOf(joined));
            row.addProperty("completeRate", percent(joined, total));
            row.addProperty("passRate", percent(passed, total));
            rows.add(row);
        }
        JsonObject report = new JsonObject();
        report.addProperty("total", rows.size());
        report.add("rows", page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 10)));
        JsonObject d = Gateway.ok();
        d.add("taskReport", report);
        return d;
    }

    /** diqinGw.report.myNewShopReport {taskId,page,pageSize,keywords}: ShopReportListBean, the task's people counted per shop. */
    static JsonObject shopReport(Gateway.Call c) throws Exception {
        erp(c);
        String taskId = c.param("taskId");
        String keywords = c.param("keywords");
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject p : taskRows(taskId)) {
            String shopId = str(staff(str(p, "erp")), "shopId");
            int[] n = counts.computeIfAbsent(shopId, k -> new int[3]);
            String status = str(p, "status");
            n["0".equals(status) ? 2 : "1".equals(status) ? 1 : 0]++;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            String name = str(shop(e.getKey()), "name");
            if (keywords != null && !name.contains(keywords)) {
                continue;
            }
            int[] n = e.getValue();
            int total = n[0] + n[1] + n[2];
            JsonObject row = new JsonObject();
            row.addProperty("shopId", Long.parseLong(e.getKey()));
            row.addProperty("shopName", name);
            row.addProperty("taskId", Long.parseLong(taskId));
            row.addProperty("joinApprover", n[0] + n[1]);
            row.addProperty("passApprover", n[1]);
            row.addProperty("unjoinApprover", n[2]);
            row.addProperty("completeRate", percent(n[0] + n[1], total));
            row.addProperty("passRate", percent(n[1], total));
            rows.add(row);
        }
        JsonObject report = new JsonObject();
        report.addProperty("total", rows.size());
        report.add("rows", page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 10)));
        JsonObject d = Gateway.ok();
        d.add("shopTaskReport", report);
        return d;
    }

    /** diqinGw.report.myNewShopDetailReport {shopId,taskId,page,pageSize}: ShopDetailReportBean, the shop's people on the task. */
    static JsonObject shopDetailReport(Gateway.Call c) throws Exception {
        erp(c);
        String shopId = c.param("shopId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : taskRows(c.param("taskId"))) {
            JsonObject person = staff(str(p, "erp"));
            if (str(person, "shopId").equals(shopId)) {
                JsonObject row = new JsonObject();
                row.add("name", person.get("name"));
                row.addProperty("modify", p.has("modify") ? p.get("modify").getAsLong() : 0L);
                row.addProperty("status", str(p, "status"));
                rows.add(row);
            }
        }
        JsonObject shop = shop(shopId);
        JsonObject detail = new JsonObject();
        detail.addProperty("shopName", str(shop, "name"));
        detail.addProperty("name", str(shop, "contacts"));
        JsonObject report = new JsonObject();
        report.addProperty("total", rows.size());
        report.add("rows", page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 10)));
        JsonObject d = Gateway.ok();
        d.add("shopDetail", detail);
        d.add("shopReport", report);
        return d;
    }

    // ---- data page ----

    /** diqinGw.getCurrentTime: ServiceTimeModel, the time in seconds. */
    static JsonObject currentTime(Gateway.Call c) {
        c.login();
        JsonObject d = Gateway.ok();
        d.addProperty("time", System.currentTimeMillis() / 1000);
        return d;
    }

    /**
     * diqinGw.getCenterData {year,type 1 day/2 week/3 month/4 quarter,dateStr (yyyy-MM-dd, or the
     * week, month or quarter number)}: CenterDataModel of the orders in that period: paid and
     * ordered amounts, paid and ordered counts, and each brand's amount with its share.
     */
    static JsonObject centerData(Gateway.Call c) throws Exception {
        c.login();
        int year = intParam(c, "year", 0);
        int type = intParam(c, "type", 1);
        String dateStr = String.valueOf(c.param("dateStr"));
        double payed = 0, ordered = 0;
        int payedCount = 0, orderedCount = 0;
        Map<String, Double> brands = new LinkedHashMap<>();
        for (JsonElement e : array("centerOrders")) {
            JsonObject o = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -o.get("daysAgo").getAsInt());
            String period = type == 1 ? String.format("%tF", day)
                    : String.valueOf(type == 2 ? day.get(Calendar.WEEK_OF_YEAR)
                    : type == 3 ? day.get(Calendar.MONTH) + 1 : day.get(Calendar.MONTH) / 3 + 1);
            if (day.get(Calendar.YEAR) != year || !period.equals(dateStr)) {
                continue;
            }
            double amount = o.get("amount").getAsDouble();
            ordered += amount;
            orderedCount++;
            if (o.get("payed").getAsBoolean()) {
                payed += amount;
                payedCount++;
            }
            brands.merge(str(o, "brand"), amount, Double::sum);
        }
        JsonArray mycenter = new JsonArray();
        mycenter.add(section(1, item("已支付金额", String.format("%.2f", payed), 0), item("已下单金额", String.format("%.2f", ordered), 0)));
        mycenter.add(section(1, item("已支付订单", String.valueOf(payedCount), 0), item("已下单订单", String.valueOf(orderedCount), 0)));
        List<JsonObject> brandItems = new ArrayList<>();
        for (Map.Entry<String, Double> b : brands.entrySet()) {
            brandItems.add(item(b.getKey(), String.format("%.2f", b.getValue()), (int) (b.getValue() * 100 / ordered)));
        }
        mycenter.add(section(2, brandItems.toArray(new JsonObject[0])));
        JsonObject d = Gateway.ok();
        d.add("mycenter", mycenter);
        return d;
    }

    static JsonObject item(String title, String value, int rate) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        o.addProperty("rate", rate);
        return o;
    }

    static JsonObject section(int type, JsonObject... items) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        JsonArray content = new JsonArray();
        for (JsonObject i : items) {
            content.add(i);
        }
        o.add("content", content);
        return o;
    }

    // ---- exam and course reports ----

    static JsonObject training(boolean exam, String id) {
        JsonObject t = find(GatewayTraining.data(exam ? "exams" : "courses").getAsJsonArray(), "id", id);
        return t == null ? new JsonObject() : t;
    }

    /** The record of this person for this exam or course, or null. */
    static JsonObject record(boolean exam, String id, String erp) throws Exception {
        for (JsonElement e : array(exam ? "examRecords" : "courseRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, exam ? "examId" : "courseId").equals(id) && str(r, "erp").equals(erp)) {
                return r;
            }
        }
        return null;
    }

    static boolean passed(boolean exam, String id, JsonObject record) {
        return record != null && (exam ? record.get("score").getAsInt() >= training(true, id).get("passScore").getAsInt()
                : record.get("finished").getAsBoolean());
    }

    /** Counts over the people of one shop ("" = all staff): {total, joined (took / studied), passed (passed / finished)}. */
    static int[] counts(boolean exam, String id, String shopId) throws Exception {
        int[] n = new int[3];
        for (JsonElement e : array("reportStaff")) {
            JsonObject s = e.getAsJsonObject();
            if (shopId.isEmpty() || str(s, "shopId").equals(shopId)) {
                JsonObject r = record(exam, id, str(s, "erp"));
                n[0]++;
                n[1] += r == null ? 0 : 1;
                n[2] += passed(exam, id, r) ? 1 : 0;
            }
        }
        return n;
    }

    static void addCounts(JsonObject row, boolean exam, int[] n) {
        row.addProperty("totalCount", n[0]);
        if (exam) {
            row.addProperty("joinCount", n[1]);
            row.addProperty("passCount", n[2]);
            row.addProperty("notPassCount", n[1] - n[2]);
            row.addProperty("joinPercent", percent(n[1], n[0]));
            row.addProperty("passPercent", percent(n[2], n[1]));
        } else {
            row.addProperty("finishCount", n[2]);
            row.addProperty("undoCount", n[0] - n[2]);
            row.addProperty("finishPercent", percent(n[2], n[0]));
        }
    }

    static JsonObject listPage(String bean, String list, List<JsonObject> rows, Gateway.Call c) {
        JsonObject p = new JsonObject();
        p.addProperty("totalCounts", rows.size());
        p.add(list, page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 20)));
        JsonObject d = Gateway.ok();
        d.add(bean, p);
        return d;
    }

    /** diqinGw.exam.report / diqinGw.course.reportList {page,pageSize}: ExamReportBean / CourseReportBean over all staff. */
    static JsonObject examOrCourseReport(Gateway.Call c, boolean exam) throws Exception {
        erp(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array(exam ? "examReports" : "courseReports")) {
            JsonObject r = e.getAsJsonObject();
            String id = str(r, exam ? "examId" : "courseId");
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(id));
            row.add("name", training(exam, id).get("name"));
            row.add("creator", r.get("creator"));
            row.add("createTime", r.get("createTime"));
            addCounts(row, exam, counts(exam, id, ""));
            rows.add(row);
        }
        String name = exam ? "examReport" : "courseReport";
        return listPage(name + "ListPage", name + "List", rows, c);
    }

    /** diqinGw.exam.reportByShop {examId} / diqinGw.course.reportByShop {courseId} (+page,pageSize,shopName): counts per shop. */
    static JsonObject byShop(Gateway.Call c, boolean exam) throws Exception {
        erp(c);
        String id = c.param(exam ? "examId" : "courseId");
        String shopName = c.param("shopName");
        List<String> shopIds = new ArrayList<>();
        for (JsonElement e : array("reportStaff")) {
            String shopId = str(e.getAsJsonObject(), "shopId");
            if (!shopIds.contains(shopId)) {
                shopIds.add(shopId);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String shopId : shopIds) {
            String name = str(shop(shopId), "name");
            if (shopName != null && !name.contains(shopName)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("shopId", Integer.parseInt(shopId));
            row.addProperty("shopName", name);
            addCounts(row, exam, counts(exam, id, shopId));
            rows.add(row);
        }
        String name = exam ? "examReportShop" : "courseReportShop";
        return listPage(name + "ListPage", name + "List", rows, c);
    }

    /** diqinGw.exam.reportByPeople {examId} / diqinGw.course.reportByPeople {courseId} (+shopId,page,pageSize): the shop's people. */
    static JsonObject byPeople(Gateway.Call c, boolean exam) throws Exception {
        erp(c);
        String id = c.param(exam ? "examId" : "courseId");
        String shopId = c.param("shopId");
        String manager = str(shop(shopId), "contacts");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array("reportStaff")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "shopId").equals(shopId)) {
                continue;
            }
            JsonObject r = record(exam, id, str(s, "erp"));
            boolean pass = passed(exam, id, r);
            JsonObject row = new JsonObject();
            row.add("name", s.get("name"));
            row.addProperty("managerName", manager);
            row.addProperty("isStudy", r == null ? (exam ? "未参加" : "未学习") : (exam ? "已参加" : "已学习"));
            row.addProperty("isFinish", exam ? (r == null ? "---" : pass ? "通过" : "未通过") : pass ? "已完成" : "未完成");
            row.addProperty("finishTime", pass && r.has("finishTime") ? r.get("finishTime").getAsLong() : 0L);
            rows.add(row);
        }
        String name = exam ? "examReportPeople" : "courseReportPeople";
        return listPage(name + "ListPage", name + "List", rows, c);
    }

    // ---- points ----

    /** The point rows of one person: each passed task (its approveScore) and each of their "scoreRecords". */
    static List<JsonObject> points(String erp) throws Exception {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : GatewayTasks.array("taskPeople")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "erp").equals(erp) && "1".equals(str(p, "status"))) {
                JsonObject t = GatewayTasks.task(str(p, "taskId"));
                JsonObject row = new JsonObject();
                row.add("taskName", t.get("name"));
                row.addProperty("scored", t.get("approveScore").getAsInt());
                rows.add(row);
            }
        }
        for (JsonElement e : array("scoreRecords")) {
            if (str(e.getAsJsonObject(), "erp").equals(erp)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("erp");
                rows.add(row);
            }
        }
        return rows;
    }

    static int total(String erp) throws Exception {
        int sum = 0;
        for (JsonObject row : points(erp)) {
            sum += row.get("scored").getAsInt();
        }
        return sum;
    }

    /** diqinGw.report.myNewScoreList {page,pageSize}: ScoreListModel, with the share of staff whose total is lower as rate. */
    static JsonObject scoreList(Gateway.Call c) throws Exception {
        String erp = erp(c);
        int mine = total(erp);
        int lower = 0, others = 0;
        for (JsonElement e : array("reportStaff")) {
            String other = str(e.getAsJsonObject(), "erp");
            if (!other.equals(erp)) {
                others++;
                lower += total(other) < mine ? 1 : 0;
            }
        }
        List<JsonObject> rows = points(erp);
        JsonObject list = new JsonObject();
        list.addProperty("total", rows.size());
        list.add("rows", page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 10)));
        JsonObject d = Gateway.ok();
        d.addProperty("totalScore", String.valueOf(mine));
        d.addProperty("rate", percent(lower, others));
        d.add("scoreList", list);
        return d;
    }

    /**
     * diqinGw.report.myNewScoreSort / myNewShopScoreSort {page,pageSize}: ScoreSortModel, the staff
     * (or their shops, summed) by total points, highest first; userTop is the user's (or their
     * shop's) row.
     */
    static JsonObject scoreSort(Gateway.Call c, boolean byShop) throws Exception {
        String erp = erp(c);
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonElement e : array("reportStaff")) {
            JsonObject s = e.getAsJsonObject();
            totals.merge(byShop ? str(s, "shopId") : str(s, "erp"), total(str(s, "erp")), Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        String myKey = byShop ? str(staff(erp), "shopId") : erp;
        List<JsonObject> rows = new ArrayList<>();
        JsonObject userTop = null;
        for (Map.Entry<String, Integer> e : sorted) {
            JsonObject row = new JsonObject();
            String shopId = byShop ? e.getKey() : str(staff(e.getKey()), "shopId");
            row.addProperty("name", byShop ? str(shop(shopId), "contacts") : str(staff(e.getKey()), "name"));
            row.addProperty("shopName", str(shop(shopId), "name"));
            row.addProperty("totalScore", e.getValue());
            row.addProperty("sort", rows.size() + 1);
            rows.add(row);
            if (e.getKey().equals(myKey)) {
                userTop = row;
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", rows.size());
        list.add("rows", page(rows, intParam(c, "page", 1), intParam(c, "pageSize", 10)));
        JsonObject d = Gateway.ok();
        if (userTop != null) {
            d.add("userTop", userTop.deepCopy());
        }
        d.add("scoreTopList", list);
        return d;
    }

    // ---- messages ----

    /** diqinGw.message.getMessageInfoList {pageNumber,pageCount,appId}: MessageBean, the user's messages, newest first as in the data. */
    static JsonObject messages(Gateway.Call c) throws Exception {
        String erp = erp(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "erp").equals(erp)) {
                JsonObject row = m.deepCopy();
                row.remove("erp");
                rows.add(row);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalCounts", rows.size());
        info.add("msgLists", page(rows, intParam(c, "pageNumber", 1), intParam(c, "pageCount", 10)));
        JsonObject d = Gateway.ok();
        d.add("messageInfoList", info);
        return d;
    }

    /** diqinGw.message.readMessage {appId,msgId}: marks the user's message read (later lists show isRead true). */
    static JsonObject readMessage(Gateway.Call c) throws Exception {
        String erp = erp(c);
        for (JsonElement e : array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "erp").equals(erp) && str(m, "msgId").equals(c.param("msgId"))) {
                m.addProperty("isRead", true);
                JsonObject d = Gateway.ok();
                d.addProperty("isRead", true);
                return d;
            }
        }
        return Gateway.fail("消息不存在");
    }
}
