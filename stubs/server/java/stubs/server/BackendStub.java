/*
 * Stand-in for the app's backend (the gateway behind net/ApiService.kt and the QR endpoints), for
 * tests and local runs: an in-memory HTTP server on 127.0.0.1. Drawing makes placeholder pictures
 * served by this same server. Billing always answers unpaid: the payment page never pays, and an
 * order counts as paid only after a test calls markOrderPaid.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStub {
    static final String SUCCESS = "SUCCESS", ERROR = "ERROR", NODRAWNUM = "NODRAWNUM", TOKENINVALID = "TOKENINVALID";
    static final String QR_BUSY = "该用户还有二维码美化任务进行中，请稍后再试";
    static final int START_DRAW_NUM = 3, PAGE_SIZE = 10, QR_WAIT_SECONDS = 8, QR_RESULTS = 4;
    // drawStatus values the pages read
    static final int DRAWING = 0, DONE = 1, FAILED = 2, QUEUED = 4;

    static class User {
        String id, nickName, headPic;
        Integer vipStatus;
        Long vipStartTime, vipEndTime;
        String createTime;
        Integer drawNum;
        String token;
        Integer loginType, systemType;
        Long timeStamp;
        String ciphertext;
    }

    /** Serialises as SearchDrawRsp; taskInfo/worksInfo split it for Draw2Rsp. */
    static class Task {
        long id;
        String uid, drawCommand, createTime;
        int drawStatus;
        String expireTime;
        int status = 1;
        Integer drawType;
        String translateCommand;
        long worksId;
        String promptKey, resultUrl;
        int worksStatus;
        String messageId;
        Integer redrawType;
        transient boolean recordDeleted, worksDeleted;
    }

    static class QrTask {
        long id;
        String qrModel, qrRemark, qrResultUrl, qrUpload, qrContent;
        int qrStatus, qrType;
        String uid;
        long timeStamp;
        Integer waitTime;
        String words;
        transient int polls;
    }

    static class Order {
        String no, uid;
        JsonObject product;
        boolean paid;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String url;
    private final JsonObject catalogue;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Long, Task> tasks = new LinkedHashMap<>();
    private final List<QrTask> qrTasks = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private String failNext;
    private long nextId = 1000;

    private BackendStub() throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStream in = BackendStub.class.getResourceAsStream("/stubs/server/catalogue.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", url);
            catalogue = JsonParser.parseString(text).getAsJsonObject();
        }
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static BackendStub start() {
        try {
            return new BackendStub();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    // ---- test hooks ----

    /** Pays the order as the payment service would, which makes its user a member. */
    public synchronized void markOrderPaid(String mhtOrderNo) {
        Order order = orders.get(mhtOrderNo);
        order.paid = true;
        User user = users.get(order.uid);
        if (user == null) return;
        long now = System.currentTimeMillis();
        long from = user.vipEndTime != null && user.vipEndTime > now ? user.vipEndTime : now;
        user.vipStatus = 1;
        if (user.vipStartTime == null) user.vipStartTime = now;
        user.vipEndTime = from + order.product.get("days").getAsLong() * 24 * 3600 * 1000;
    }

    /** The next request to this endpoint (e.g. "drawApi/searchDraw") fails with HTTP 500. */
    public synchronized void failNext(String endpoint) {
        failNext = endpoint;
    }

    /** Every API request so far, as "endpoint?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Signs a user in as loginByType does and returns the new token. */
    public synchronized String login(String uid, String nickName) {
        return signIn(uid, nickName, null).token;
    }

    public synchronized void setDrawNum(String uid, int n) {
        users.get(uid).drawNum = n;
    }

    public synchronized Integer drawNum(String uid) {
        User user = users.get(uid);
        return user == null ? null : user.drawNum;
    }

    public synchronized Integer vipStatus(String uid) {
        User user = users.get(uid);
        return user == null ? null : user.vipStatus;
    }

    public synchronized String token(String uid) {
        User user = users.get(uid);
        return user == null ? null : user.token;
    }

    /** The uid's draw task ids, newest first (deleted records included). */
    public synchronized List<Long> taskIds(String uid) {
        List<Long> ids = new ArrayList<>();
        for (Task t : tasks.values()) if (t.uid.equals(uid)) ids.add(0, t.id);
        return ids;
    }

    public synchronized Integer drawStatus(long taskId) {
        Task t = tasks.get(taskId);
        return t == null ? null : t.drawStatus;
    }

    /** The uid's latest order number, or null. */
    public synchronized String lastOrder(String uid) {
        String no = null;
        for (Order o : orders.values()) if (o.uid.equals(uid)) no = o.no;
        return no;
    }

    /** qrStatus of the uid's latest QR task, or null. */
    public synchronized Integer qrStatus(String uid) {
        QrTask t = latestQr(uid);
        return t == null ? null : t.qrStatus;
    }

    public synchronized int likeNum(int workId) {
        JsonObject w = work(workId);
        return w.get("likeNum").getAsInt() + likes.getOrDefault(workId, new HashSet<>()).size();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("/images/")) {
            String name = path.substring("/images/".length());
            byte[] upload = uploads.get(name);
            send(ex, 200, upload != null ? "image/" + (name.endsWith(".png") ? "png" : "jpeg") : "image/png",
                    upload != null ? upload : placeholder(name.replace(".png", "")));
            return;
        }
        if (path.equals("/pay")) {
            Order order = orders.get(q.get("order"));
            String html = "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                    + (order == null ? "<p>订单不存在</p>" : "<h3>订单 " + order.no + "</h3><p>"
                    + order.product.get("productName").getAsString() + " ￥" + order.product.get("price").getAsDouble() + "</p>")
                    + "<p>此为测试用支付页替身，无法在此付款，订单保持未支付。</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        requests.add(path.substring(1) + "?" + ex.getRequestURI().getRawQuery());
        if (path.substring(1).equals(failNext)) {
            failNext = null;
            send(ex, 500, "text/plain", "stub failure".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject res = route(path.substring(1), q, body, ex.getRequestHeaders().getFirst("Content-Type"));
        if (res == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String path, Map<String, String> q, byte[] body, String contentType) throws Exception {
        User user;
        Task task;
        switch (path) {
            case "userApi/loginByType": {
                JsonObject b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String id = b.get("id").getAsString();
                String nickName = b.has("nickName") ? b.get("nickName").getAsString() : null;
                String ciphertext = b.has("ciphertext") ? b.get("ciphertext").getAsString() : "";
                if (!ciphertext.equals(sign(id, nickName))) return fail(ERROR, "登录校验失败");
                user = signIn(id, nickName, b.has("headPic") ? b.get("headPic").getAsString() : null);
                user.loginType = b.has("loginType") ? b.get("loginType").getAsInt() : 0;
                user.systemType = b.has("systemType") ? b.get("systemType").getAsInt() : 0;
                user.timeStamp = b.has("timeStamp") ? b.get("timeStamp").getAsLong() : null;
                user.ciphertext = ciphertext;
                return ok(user);
            }
            case "userApi/userDetail": {
                if ((user = byToken(q.get("token"))) == null) return invalid();
                List<JsonObject> works = new ArrayList<>();
                for (Task t : tasks.values())
                    if (t.uid.equals(user.id) && t.drawStatus == DONE && !t.worksDeleted) works.add(0, worksInfo(t));
                JsonObject data = new JsonObject();
                data.add("userInfo", gson.toJsonTree(user));
                data.add("drawWorksInfos", gson.toJsonTree(works));
                return ok(data);
            }
            case "userApi/cancellation": {
                if ((user = byToken(q.get("token"))) == null) return invalid();
                users.remove(user.id);
                tokens.remove(user.token);
                return ok("");
            }
            case "drawApi/searchDraw": {
                if ((user = byToken(q.get("token"))) == null) return invalid();
                List<Task> list = new ArrayList<>();
                for (Task t : tasks.values()) if (t.uid.equals(user.id) && !t.recordDeleted) list.add(0, t);
                return ok(page(list, Integer.parseInt(q.get("pageNum")), PAGE_SIZE));
            }
            case "drawApi/searchStatus": {
                if ((task = tasks.get(Long.parseLong(q.get("taskId")))) == null) return fail(ERROR, "任务不存在");
                // each poll moves the task one step: queued -> drawing -> done
                if (task.drawStatus == QUEUED) {
                    task.drawStatus = DRAWING;
                } else if (task.drawStatus == DRAWING) {
                    task.drawStatus = DONE;
                    task.worksStatus = 1;
                    task.resultUrl = url + "images/draw-" + task.id + ".png";
                }
                return ok(task);
            }
            case "drawApi/cancalWait": {
                if ((task = tasks.get(Long.parseLong(q.get("taskId")))) == null) return fail(ERROR, "任务不存在");
                if (task.drawStatus != QUEUED && task.drawStatus != DRAWING) return fail(ERROR, "任务已结束，无法取消");
                task.drawStatus = FAILED;
                user = users.get(task.uid);
                if (user != null && user.vipStatus == 0) user.drawNum++;
                return ok(taskInfo(task));
            }
            case "drawApi/draw2": {
                if ((user = byToken(q.get("token"))) == null) return invalid();
                if ((task = newTask(user, q.get("command"))) == null) return noDrawNum();
                return ok(draw2Rsp(task));
            }
            case "drawApi/reDraw": {
                Task original = tasks.get(Long.parseLong(q.get("taskId")));
                int type = Integer.parseInt(q.get("drawType"));
                if (original == null || original.drawStatus != DONE) return fail(ERROR, "原图尚未生成，无法重新生成");
                if ((user = users.get(original.uid)) == null) return invalid();
                if ((task = newTask(user, original.drawCommand)) == null) return noDrawNum();
                task.redrawType = type;
                if (type >= 1 && type <= 4) {
                    // enhancing sets the variant's bit on the original; an enhanced picture is not enhanced again
                    original.drawType = (original.drawType == null ? 0 : original.drawType) | (1 << (type - 1));
                    task.drawType = 1000;
                }
                return ok(draw2Rsp(task));
            }
            case "drawApi/delDrawRecord":
            case "drawApi/delDrawWorks": {
                if ((user = byToken(q.get("token"))) == null) return invalid();
                for (Task t : tasks.values()) {
                    if (!t.uid.equals(user.id)) continue;
                    if (path.endsWith("Record")) t.recordDeleted = true;
                    else t.worksDeleted = true;
                }
                return ok("");
            }
            case "drawApi/getOriginalityKindType": {
                JsonObject data = new JsonObject();
                data.add("sizeInfos", catalogue.get("sizeLabels"));
                data.add("styleInfos", catalogue.get("styleLabels"));
                return ok(data);
            }
            case "drawApi/getOriginalityByType": {
                String typeId = q.getOrDefault("typeId", "");
                String uid = q.get("uid");
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : catalogue.getAsJsonArray("works")) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    if (!typeId.isEmpty() && !w.get("typeId").getAsString().equals(typeId)) continue;
                    int id = w.get("id").getAsInt();
                    w.addProperty("likeNum", likeNum(id));
                    // likeFlag 1 is "not liked yet", 0 is liked by this uid
                    w.addProperty("likeFlag", likes.getOrDefault(id, new HashSet<>()).contains(uid) ? 0 : 1);
                    list.add(w);
                }
                JsonObject data = new JsonObject();
                data.add("labelInfos", catalogue.get("albumLabels"));
                data.add("drawInfos", gson.toJsonTree(page(list, Integer.parseInt(q.get("pageNum")), Integer.parseInt(q.get("pageSize")))));
                return ok(data);
            }
            case "drawApi/originalityLike": {
                int id = Integer.parseInt(q.get("id"));
                if (work(id) == null) return fail(ERROR, "作品不存在");
                Set<String> set = likes.computeIfAbsent(id, k -> new HashSet<>());
                // the page sends 0 to like and 1 to take the like back
                if ("0".equals(q.get("likeFlag"))) set.add(q.get("uid"));
                else set.remove(q.get("uid"));
                return ok("");
            }
            case "promptApi/getTypes":
                return ok(catalogue.get("types"));
            case "promptApi/getTypeDetail": {
                Set<Integer> ids = new HashSet<>();
                for (JsonElement e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray())
                    ids.add(e.getAsJsonObject().get("id").getAsInt());
                JsonArray details = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("typeDetails"))
                    if (ids.contains(e.getAsJsonObject().get("typeId").getAsInt())) details.add(e);
                return ok(details);
            }
            case "promptApi/spellSelection": {
                JsonObject b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if ((user = byToken(b.get("token").getAsString())) == null) return invalid();
                if ((task = newTask(user, b.get("promptWords").getAsString())) == null) return noDrawNum();
                return ok(task);
            }
            case "payApi/getAndroidProducts":
                return ok(catalogue.get("products"));
            case "payApi/makeOrder": {
                if ((user = users.get(q.get("uid"))) == null) return invalid();
                JsonObject product = null;
                for (JsonElement e : catalogue.getAsJsonArray("products"))
                    if (e.getAsJsonObject().get("productId").getAsString().equals(q.get("goodsId"))) product = e.getAsJsonObject();
                if (product == null) return fail(ERROR, "商品不存在");
                Order order = new Order();
                order.no = "SO" + System.currentTimeMillis() + (nextId++);
                order.uid = user.id;
                order.product = product;
                orders.put(order.no, order);
                JsonObject data = new JsonObject();
                data.addProperty("url", url + "pay?order=" + order.no);
                data.addProperty("mhtOrderNo", order.no);
                return ok(data);
            }
            case "payApi/getOrderDetail": {
                Order order = orders.get(q.get("mhtOrderNo"));
                if (order == null) return fail(ERROR, "订单不存在");
                if (!order.paid) return fail(ERROR, "订单未支付");
                JsonObject data = new JsonObject();
                data.addProperty("payType", 4);
                data.add("productId", order.product.get("productId"));
                data.add("productName", order.product.get("productName"));
                data.add("price", order.product.get("price"));
                return ok(data);
            }
            case "qrcodeApi/createQrCode": {
                Map<String, Multipart.Part> parts = Multipart.parse(body, contentType);
                if ((user = users.get(parts.get("uid").text())) == null) return invalid();
                QrTask last = latestQr(user.id);
                if (last != null && last.qrStatus == 0) return fail(ERROR, QR_BUSY);
                if (!spendDraw(user)) return noDrawNum();
                QrTask t = new QrTask();
                t.id = nextId++;
                t.uid = user.id;
                t.words = parts.get("words").text();
                t.qrModel = parts.get("qrModel").text();
                t.qrUpload = parts.get("qrUpload").text();
                t.qrType = Integer.parseInt(parts.get("qrType").text());
                t.qrContent = parts.get("qrContent").text();
                t.qrRemark = parts.get("qrRemark").text();
                Multipart.Part file = parts.get("file");
                if (file != null) {
                    String name = "upload-" + t.id + (file.fileName != null && file.fileName.contains(".")
                            ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".png");
                    uploads.put(name, file.data);
                    t.qrUpload = url + "images/" + name;
                }
                t.timeStamp = System.currentTimeMillis();
                t.waitTime = QR_WAIT_SECONDS;
                qrTasks.add(t);
                return ok(String.valueOf(t.id));
            }
            case "qrcodeApi/getQrCodeInfo": {
                if ((user = byToken(q.get("token"))) == null) return invalid();
                QrTask t = latestQr(user.id);
                // the second poll of a drawing task finds it finished
                if (t != null && t.qrStatus == 0 && ++t.polls >= 2) {
                    StringBuilder urls = new StringBuilder();
                    for (int i = 1; i <= QR_RESULTS; i++)
                        urls.append(i > 1 ? "," : "").append(url).append("images/qr-").append(t.id).append("-").append(i).append(".png");
                    t.qrResultUrl = urls.toString();
                    t.qrStatus = 1;
                }
                return ok(t);
            }
            case "qrcodeApi/styleLabels":
                return ok(catalogue.get("qrStyles"));
            case "qrcodeApi/originalityDescription": {
                JsonArray ideas = catalogue.getAsJsonArray("ideas");
                return ok(ideas.get(random.nextInt(ideas.size())).getAsString());
            }
            default:
                return null;
        }
    }

    // ---- state helpers ----

    private User signIn(String id, String nickName, String headPic) {
        User user = users.get(id);
        if (user == null) {
            user = new User();
            user.id = id;
            user.vipStatus = 0;
            user.drawNum = START_DRAW_NUM;
            user.createTime = now(0);
            users.put(id, user);
        }
        user.nickName = nickName;
        user.headPic = headPic;
        if (user.token != null) tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, id);
        return user;
    }

    private User byToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    private boolean spendDraw(User user) {
        if (user.vipStatus > 0) return true;
        if (user.drawNum <= 0) return false;
        user.drawNum--;
        return true;
    }

    /** A new task is queued behind the user's unfinished one, else starts drawing; null when no draw is left. */
    private Task newTask(User user, String command) {
        if (!spendDraw(user)) return null;
        boolean busy = false;
        for (Task t : tasks.values())
            if (t.uid.equals(user.id) && (t.drawStatus == DRAWING || t.drawStatus == QUEUED)) busy = true;
        Task t = new Task();
        t.id = nextId++;
        t.worksId = nextId++;
        t.uid = user.id;
        t.drawCommand = command;
        t.translateCommand = command;
        t.promptKey = command;
        t.createTime = now(0);
        t.expireTime = now(10 * 60 * 1000);
        t.drawStatus = busy ? QUEUED : DRAWING;
        t.messageId = "msg-" + t.id;
        tasks.put(t.id, t);
        return t;
    }

    private QrTask latestQr(String uid) {
        QrTask last = null;
        for (QrTask t : qrTasks) if (t.uid.equals(uid)) last = t;
        return last;
    }

    private JsonObject work(int id) {
        for (JsonElement e : catalogue.getAsJsonArray("works"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject draw2Rsp(Task t) {
        JsonObject data = new JsonObject();
        data.add("drawTaskInfo", taskInfo(t));
        data.add("drawWorksInfo", worksInfo(t));
        return data;
    }

    private JsonObject taskInfo(Task t) {
        return pick(t, "id", "uid", "drawCommand", "createTime", "drawStatus", "expireTime", "status", "drawType", "translateCommand");
    }

    private JsonObject worksInfo(Task t) {
        JsonObject works = pick(t, "uid", "promptKey", "resultUrl", "status", "worksStatus", "messageId", "redrawType");
        works.addProperty("id", t.worksId);
        return works;
    }

    private JsonObject pick(Object source, String... keys) {
        JsonObject all = gson.toJsonTree(source).getAsJsonObject(), picked = new JsonObject();
        for (String key : keys) if (all.has(key)) picked.add(key, all.get(key));
        return picked;
    }

    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    // ---- responses ----

    private JsonObject ok(Object data) {
        JsonObject res = fail(SUCCESS, "");
        res.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return res;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("returncode", code);
        res.addProperty("errormsg", msg);
        return res;
    }

    private static JsonObject invalid() {
        return fail(TOKENINVALID, "登录已失效，请重新登录");
    }

    private static JsonObject noDrawNum() {
        return fail(NODRAWNUM, "绘画次数已用完，开通会员可无限绘画");
    }

    // ---- plumbing ----

    /** Base64 of SHA-256 over "id|nickName", as the WeChat sign-in stand-in signs it. */
    static String sign(String id, String nickName) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((id + "|" + nickName).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    private static String now(long plusMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plusMillis));
    }

    private static byte[] placeholder(String label) throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((label.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString(label, 12, 136);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) q.put(URLDecoder.decode(pair, "UTF-8"), "");
            else q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
