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
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the gateway's task apis (the user's tasks, a task's detail, the feedback submit) and
 * the picture upload. "tasks" and the users' task rows "taskPeople" (status 0 open, 1 passed,
 * 2 refused, 3 waiting for audit) come from data-tasks.json beside the data file; they join the
 * gateway's store on first use, and again after Gateway.reset(). Uploaded files stay in memory.
 */
public class GatewayTasks {
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();

    public static void register() {
        Gateway.api("diqinGw.task.myTaskList", GatewayTasks::myTaskList);
        Gateway.api("diqinGw.task.taskDetail", GatewayTasks::taskDetail);
        Gateway.api("diqinGw.task.submitTask", GatewayTasks::submitTask);
        Gateway.api("diqinGw.upload", GatewayTasks::upload);
    }

    /** The bytes uploaded under this URL (null if none). */
    public static byte[] uploaded(String url) {
        synchronized (Gateway.class) {
            return UPLOADS.get(url);
        }
    }

    static JsonArray array(String key) throws Exception {
        JsonObject store = Gateway.store();
        if (!store.has("taskPeople")) {
            File dir = new File(System.getProperty("standin.data", "stubs/server/data.json")).getParentFile();
            try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data-tasks.json")), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                    store.add(e.getKey(), e.getValue());
                }
            }
        }
        return Gateway.array(key);
    }

    static JsonObject task(String taskId) throws Exception {
        for (JsonElement e : array("tasks")) {
            if (Gateway.str(e.getAsJsonObject(), "taskId").equals(taskId)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The signed-in user's erp ("" for a login without a user record); code 3 when not signed in. */
    static String erp(Gateway.Call c) {
        JsonObject user = c.user();
        return user == null ? "" : Gateway.str(user, "erp");
    }

    /** The user's task row with this id, or (id empty) for this task; null if none. */
    static JsonObject people(String erp, String id, String taskId) throws Exception {
        for (JsonElement e : array("taskPeople")) {
            JsonObject p = e.getAsJsonObject();
            if (erp.equals(Gateway.str(p, "erp")) && (id == null || id.isEmpty()
                    ? Gateway.str(p, "taskId").equals(taskId) : Gateway.str(p, "id").equals(id))) {
                return p;
            }
        }
        return null;
    }

    /** diqinGw.task.myTaskList {page,pageSize,status?,keywords?}: TaskModel, status "1" open / "2" submitted. */
    static JsonObject myTaskList(Gateway.Call c) throws Exception {
        String erp = erp(c);
        String status = c.param("status");
        String keywords = c.param("keywords");
        int page = Integer.parseInt(c.param("page"));
        int size = Integer.parseInt(c.param("pageSize"));
        JsonArray rows = new JsonArray();
        int total = 0;
        for (JsonElement e : array("taskPeople")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject t = task(Gateway.str(p, "taskId"));
            boolean open = "0".equals(Gateway.str(p, "status"));
            if (!erp.equals(Gateway.str(p, "erp")) || "1".equals(status) && !open || "2".equals(status) && open
                    || keywords != null && !Gateway.str(t, "name").contains(keywords)) {
                continue;
            }
            if (total++ / size == page - 1) {
                JsonObject row = t.deepCopy();
                row.remove("imgs");
                row.remove("content");
                row.add("id", p.get("id"));
                row.add("status", p.get("status"));
                rows.add(row);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", total);
        list.add("rows", rows);
        JsonObject d = Gateway.ok();
        d.add("taskList", list);
        return d;
    }

    /** diqinGw.task.taskDetail {taskId,id}: TaskDetailModel of the user's task row. */
    static JsonObject taskDetail(Gateway.Call c) throws Exception {
        JsonObject p = people(erp(c), c.param("id"), c.param("taskId"));
        if (p == null) {
            return Gateway.fail("任务不存在");
        }
        JsonObject task = task(Gateway.str(p, "taskId")).deepCopy();
        JsonObject detail = p.deepCopy();
        detail.remove("images");
        detail.remove("erp");
        detail.addProperty("name", Gateway.str(c.user(), "erpName"));
        JsonObject d = Gateway.ok();
        d.add("taskImgs", imgs(task.remove("imgs")));
        d.add("taskPeopleImgs", imgs(p.get("images")));
        d.add("diqinTask", task);
        d.add("diqinTaskDetail", detail);
        d.addProperty("surplusDay", (int) Math.ceil((task.get("endTime").getAsLong() - System.currentTimeMillis()) / 86400000.0));
        return d;
    }

    static JsonArray imgs(JsonElement urls) {
        JsonArray list = new JsonArray();
        if (urls != null) {
            for (JsonElement url : urls.getAsJsonArray()) {
                JsonObject img = new JsonObject();
                img.add("url", url);
                list.add(img);
            }
        }
        return list;
    }

    /** diqinGw.task.submitTask {taskId,taskPeopleId,feedbackContent,images}: keeps the feedback; the row waits for audit. */
    static JsonObject submitTask(Gateway.Call c) throws Exception {
        JsonObject p = people(erp(c), c.param("taskPeopleId"), c.param("taskId"));
        if (p == null) {
            return Gateway.fail("任务不存在");
        }
        String status = Gateway.str(p, "status");
        if ("1".equals(status) || "2".equals(status)) {
            return Gateway.fail("任务已审批，不能再提交");
        }
        JsonArray images = new JsonArray();
        for (String url : String.valueOf(c.param("images")).split(",")) {
            if (!url.isEmpty() && !"null".equals(url)) {
                images.add(url);
            }
        }
        p.addProperty("feedbackContent", c.param("feedbackContent"));
        p.add("images", images);
        p.addProperty("status", 3);
        JsonObject d = Gateway.ok();
        d.addProperty("msg", "提交成功");
        return d;
    }

    /** diqinGw.upload (multipart, one file): keeps the file and answers its URL. */
    static JsonObject upload(Gateway.Call c) {
        c.login();
        String type = String.valueOf(c.contentType);
        int at = type.indexOf("boundary=");
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        String boundary = at < 0 ? "" : "--" + type.substring(at + 9).split(";")[0].replace("\"", "");
        int start = at < 0 ? -1 : body.indexOf(boundary);
        int head = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
        int end = head < 0 ? -1 : body.indexOf("\r\n" + boundary, head);
        if (end < 0) {
            return Gateway.fail("没有上传文件");
        }
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(body.substring(start, head));
        String url = "https://gateway.example/upload/" + (UPLOADS.size() + 1) + "-" + (name.find() ? name.group(1) : "file");
        UPLOADS.put(url, body.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject d = Gateway.ok();
        d.addProperty("url", url);
        return d;
    }
}
