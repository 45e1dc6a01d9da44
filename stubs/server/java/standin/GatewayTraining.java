package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in gateway apis for training: the course list and detail, course progress, and the exams
 * (list, paper, saved answers, submit scored against the answer key in the data, result). Data:
 * System property standin.trainingData, default stubs/server/data-training.json.
 */
public class GatewayTraining {
    private static JsonObject data;
    /** examId -> itemId -> answer saved during the attempt in progress */
    private static final Map<String, Map<String, String>> ANSWERS = new HashMap<>();
    /** examId -> when its paper was last handed out (ms) */
    private static final Map<String, Long> STARTED = new HashMap<>();

    /** (Re)loads the training data, forgets attempts in progress and registers the training apis. */
    public static void register() {
        synchronized (Gateway.class) {
            String path = System.getProperty("standin.trainingData", "stubs/server/data-training.json");
            try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ANSWERS.clear();
            STARTED.clear();
        }
        Gateway.api("diqinGw.course.list", GatewayTraining::courseList);
        Gateway.api("diqinGw.course.detail", GatewayTraining::courseDetail);
        Gateway.api("diqinGw.course.progressSubmit", GatewayTraining::progressSubmit);
        Gateway.api("diqinGw.exam.list", GatewayTraining::examList);
        Gateway.api("diqinGw.exam.detail", GatewayTraining::examDetail);
        Gateway.api("diqinGw.exam.answerSave", GatewayTraining::answerSave);
        Gateway.api("diqinGw.exam.submit", GatewayTraining::submit);
        Gateway.api("diqinGw.exam.result", GatewayTraining::result);
    }

    /** A copy of one key of the training data as it is now. */
    public static JsonElement data(String key) {
        synchronized (Gateway.class) {
            return data.get(key).deepCopy();
        }
    }

    /** The answer saved for a question in the attempt in progress (null if none). */
    public static String answer(String examId, String itemId) {
        synchronized (Gateway.class) {
            return ANSWERS.getOrDefault(examId, new HashMap<>()).get(itemId);
        }
    }

    static JsonObject find(String arrayKey, String id) {
        for (JsonElement e : data.getAsJsonArray(arrayKey)) {
            if (Gateway.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int intParam(Gateway.Call c, String name, int otherwise) {
        try {
            return Integer.parseInt(c.param(name));
        } catch (RuntimeException absent) {
            return otherwise;
        }
    }

    /** The rows of one page (1-based) of list, under key in a page object. */
    static JsonObject page(Gateway.Call c, JsonArray list, String key) {
        int page = intParam(c, "page", 1);
        int size = intParam(c, "pageSize", 10);
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) {
            rows.add(list.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("totalCounts", list.size());
        p.add(key, rows);
        return p;
    }

    /** Percent of the course's wares done: a video watched to the end, a page read for its needTime. */
    static int percent(JsonObject course) {
        JsonArray wares = course.getAsJsonArray("wares");
        int done = 0;
        for (JsonElement e : wares) {
            JsonObject w = e.getAsJsonObject();
            boolean finished = w.get("type").getAsInt() == 1 ? w.get("videoFinished").getAsBoolean()
                    : w.get("learningTime").getAsInt() >= w.get("needTime").getAsInt();
            done += finished ? 1 : 0;
        }
        return wares.size() == 0 ? 0 : done * 100 / wares.size();
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
        return to;
    }

    static JsonObject examRow(JsonObject exam) {
        return copy(exam, "id", "name", "totalScore", "passScore", "examTime", "examState", "hasResit", "resitMax");
    }

    /** diqinGw.course.list {studyState 0 studying / 1 done, page, pageSize}: CourseList. */
    static JsonObject courseList(Gateway.Call c) {
        c.login();
        int state = intParam(c, "studyState", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            int percent = percent(course);
            if ((percent == 100 ? 1 : 0) == state) {
                JsonObject row = copy(course, "id", "name", "imgUrl", "studyCount");
                row.addProperty("studyPercent", percent);
                list.add(row);
            }
        }
        JsonObject d = Gateway.ok();
        d.add("courseListPage", page(c, list, "courseList"));
        return d;
    }

    /** diqinGw.course.detail {courseId}: CourseDetail with its wares and the course's exam. */
    static JsonObject courseDetail(Gateway.Call c) {
        c.login();
        JsonObject course = find("courses", c.param("courseId"));
        if (course == null) {
            return Gateway.fail("课程不存在");
        }
        JsonObject detail = copy(course, "name", "imgUrl", "about");
        detail.add("wareList", course.get("wares").deepCopy());
        detail.addProperty("studyPercent", percent(course));
        JsonObject exam = find("exams", Gateway.str(course, "examId"));
        if (exam != null) {
            detail.add("examInfo", examRow(exam));
        }
        JsonObject d = Gateway.ok();
        d.add("courseDetail", detail);
        return d;
    }

    /** diqinGw.course.progressSubmit {courseId, materialId, type, videoFinished "1" | studyTime minutes}. */
    static JsonObject progressSubmit(Gateway.Call c) {
        c.login();
        JsonObject course = find("courses", c.param("courseId"));
        JsonObject ware = null;
        for (JsonElement e : course == null ? new JsonArray() : course.getAsJsonArray("wares")) {
            if (Gateway.str(e.getAsJsonObject(), "materialId").equals(c.param("materialId"))) {
                ware = e.getAsJsonObject();
            }
        }
        if (ware == null) {
            return Gateway.fail("课件不存在");
        }
        int before = percent(course);
        if ("1".equals(c.param("videoFinished"))) {
            ware.addProperty("videoFinished", true);
        }
        if (c.param("studyTime") != null) {
            ware.addProperty("learningTime", ware.get("learningTime").getAsInt() + intParam(c, "studyTime", 0));
        }
        if (before < 100 && percent(course) == 100) {
            course.addProperty("studyCount", course.get("studyCount").getAsInt() + 1);
        }
        return Gateway.ok();
    }

    /** diqinGw.exam.list {examState "0" open (states 0, 1) / "1" finished (2, 3, 4), page, pageSize}. */
    static JsonObject examList(Gateway.Call c) {
        c.login();
        boolean open = "0".equals(c.param("examState"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (open == (exam.get("examState").getAsInt() <= 1)) {
                list.add(examRow(exam));
            }
        }
        JsonObject d = Gateway.ok();
        d.add("examListPage", page(c, list, "examList"));
        return d;
    }

    /** diqinGw.exam.detail {examId}: the paper (without the answer key); starts a new attempt. */
    static JsonObject examDetail(Gateway.Call c) {
        c.login();
        String examId = c.param("examId");
        JsonObject exam = find("exams", examId);
        if (exam == null) {
            return Gateway.fail("考试不存在");
        }
        ANSWERS.put(examId, new HashMap<>());
        STARTED.put(examId, System.currentTimeMillis());
        JsonArray questions = new JsonArray();
        for (JsonElement e : exam.getAsJsonArray("questions")) {
            JsonObject q = copy(e.getAsJsonObject(), "itemId", "itemType", "itemContent");
            if (e.getAsJsonObject().has("itemOptions")) {
                q.addProperty("itemOptions", e.getAsJsonObject().get("itemOptions").toString());
            }
            questions.add(q);
        }
        JsonObject detail = copy(exam, "examTime", "paperId");
        detail.add("questionList", questions);
        JsonObject d = Gateway.ok();
        d.add("examDetail", detail);
        return d;
    }

    /** diqinGw.exam.answerSave {examId, paperId, itemId, selectedOption}. */
    static JsonObject answerSave(Gateway.Call c) {
        c.login();
        if (find("exams", c.param("examId")) == null) {
            return Gateway.fail("考试不存在");
        }
        ANSWERS.computeIfAbsent(c.param("examId"), k -> new HashMap<>()).put(c.param("itemId"), c.param("selectedOption"));
        return Gateway.ok();
    }

    /** Choice keys compare as sets ("A|B" = "B|A"), a free-text answer must hold the key word, others match exactly. */
    static boolean right(JsonObject question, String answer) {
        String key = Gateway.str(question, "key");
        if (answer == null) {
            return false;
        }
        switch (question.get("itemType").getAsInt()) {
            case 2:
                String[] a = answer.split("\\|");
                String[] k = key.split("\\|");
                Arrays.sort(a);
                Arrays.sort(k);
                return Arrays.equals(a, k);
            case 3:
                return answer.contains(key);
            default:
                return key.equals(answer);
        }
    }

    /** diqinGw.exam.submit {examId, paperId}: scores the saved answers and keeps the result and new state. */
    static JsonObject submit(Gateway.Call c) {
        c.login();
        String examId = c.param("examId");
        JsonObject exam = find("exams", examId);
        if (exam == null) {
            return Gateway.fail("考试不存在");
        }
        Map<String, String> answers = ANSWERS.getOrDefault(examId, new HashMap<>());
        ANSWERS.remove(examId);
        int score = 0;
        int rightCount = 0;
        JsonArray questions = exam.getAsJsonArray("questions");
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (right(q, answers.get(Gateway.str(q, "itemId")))) {
                rightCount++;
                score += q.get("score").getAsInt();
            }
        }
        boolean passed = score >= exam.get("passScore").getAsInt();
        if (exam.get("examState").getAsInt() == 1) {
            exam.addProperty("hasResit", exam.get("hasResit").getAsInt() + 1);
        }
        int state = passed ? 3 : exam.get("hasResit").getAsInt() < exam.get("resitMax").getAsInt() ? 1 : 4;
        exam.addProperty("examState", state);
        Long started = STARTED.remove(examId);
        long seconds = started == null ? 0 : (System.currentTimeMillis() - started) / 1000;
        JsonObject result = new JsonObject();
        result.addProperty("name", Gateway.str(exam, "name"));
        result.addProperty("examResult", passed ? "1" : "0");
        result.addProperty("getScore", score);
        result.addProperty("rightCount", rightCount);
        result.addProperty("totalCount", questions.size());
        result.addProperty("wrongCount", questions.size() - rightCount);
        result.addProperty("totalTime", seconds / 60 + "分" + seconds % 60 + "秒");
        exam.add("result", result);
        return Gateway.ok();
    }

    /** diqinGw.exam.result {examId}: the last result kept for the exam. */
    static JsonObject result(Gateway.Call c) {
        c.login();
        JsonObject exam = find("exams", c.param("examId"));
        if (exam == null || !exam.has("result")) {
            return Gateway.fail("暂无考试成绩");
        }
        JsonObject d = Gateway.ok();
        d.add("examResult", exam.get("result").deepCopy());
        return d;
    }
}
