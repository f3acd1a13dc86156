/** Stand-in for the parking cloud: a small HTTP server on 127.0.0.1 that answers the app's MobileApi calls from a CloudState. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CloudStub {

    /** What the app sent in one request */
    public static class Received {
        public final String path;
        /** form and query fields; a repeated field has its values joined with "," */
        public final Map<String, String> fields;
        public final String token;

        Received(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = Collections.unmodifiableMap(fields);
            this.token = fields.get("token");
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    /** An answer with a non-zero code and a message for the user */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** the groups whose seed files (seed-<group>.json beside seed.json) are read after it */
    private static final String[] GROUPS = {"account", "find", "pay", "vehicle", "coupon", "lock", "service"};

    /** metres around the searched point that mapNearbySearch covers */
    private static final int NEARBY_RADIUS = 5000;
    /** the app's WeChat app id (the one it registers with WeChat), the merchant's WeChat pay id and signing key */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_PAY_KEY = "parkingcloudwxpaykey000000000000";

    private final HttpServer server;
    private final CloudState state;
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    /** the other groups of endpoints, each in its own class; asked in turn for a path this class does not answer */
    private final List<Area> areas = new ArrayList<>();

    /** A group of endpoints */
    interface Area {
        /** the data for the path, or null when the path is not one of this group's */
        JsonElement answer(String path, Map<String, String> fields);
    }

    private CloudStub(HttpServer server, CloudState state) {
        this.server = server;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one), with the seed file or, for null, the default seed */
    public static CloudStub start(int port, Path seedOrNull) {
        try {
            // 各功能组的种子数据各在一个文件 seed-<组>.json
            List<JsonObject> groupSeeds = new ArrayList<>();
            for (String group : GROUPS) {
                InputStream in = CloudStub.class.getResourceAsStream("seed-" + group + ".json");
                if (in != null) {
                    try (Reader r = new InputStreamReader(in, UTF_8)) {
                        groupSeeds.add(JsonParser.parseReader(r).getAsJsonObject());
                    }
                }
            }
            CloudState state;
            try (Reader reader = seedOrNull == null
                    ? new InputStreamReader(CloudStub.class.getResourceAsStream("seed.json"), UTF_8)
                    : Files.newBufferedReader(seedOrNull, UTF_8)) {
                state = CloudState.read(reader, groupSeeds);
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            CloudStub stub = new CloudStub(server, state);
            server.createContext("/", stub::handle);
            Collections.addAll(stub.areas, new AccountApi(stub), new FindApi(stub), new PayApi(stub),
                    new VehicleApi(stub), new CouponApi(stub), new LockApi(stub), new ServiceApi(stub));
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request so far, oldest first */
    public List<Received> received() {
        return Collections.unmodifiableList(received);
    }

    /** the server itself, for an endpoint that answers other than JSON */
    HttpServer httpServer() {
        return server;
    }

    public CloudState state() {
        return state;
    }

    /** args: port [seed.json]; runs until killed */
    public static void main(String[] args) {
        CloudStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("parking cloud stand-in at " + stub.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("static/")) {
            sendImage(ex, path);
            return;
        }
        // 表单字段优先，token 可退到查询串
        Map<String, String> fields = parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, UTF_8)).forEach((k, v) -> {
                if (!v.isEmpty() || !fields.containsKey(k)) {
                    fields.put(k, v);
                }
            });
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst(".*boundary=", ""), fields);
        }
        received.add(new Received(path, fields));
        JsonObject envelope = new JsonObject();
        byte[] out;
        synchronized (state) {
            try {
                JsonElement data = answer(path, fields);
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "成功");
                envelope.add("data", data);
            } catch (Fail f) {
                envelope.addProperty("code", f.code);
                envelope.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.addProperty("code", 10500);
                envelope.addProperty("msg", "请求参数有误");
            }
            out = envelope.toString().getBytes(UTF_8);
        }
        send(ex, "application/json; charset=utf-8", out);
    }

    private JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v1/mobile/getVerificationCode":
                return getVerificationCode(f);
            case "v1/mobile/register":
                return register(f);
            case "v1/mobile/isAccountRegistered":
                return isAccountRegistered(f);
            case "v1/mobile/login":
                return login(f);
            case "v1/mobile/getUserVariousInfo":
                return getUserVariousInfo(f);
            case "v1/mobile/getAppConfigInfo":
                return state.appConfig;
            case "v1/mobile/getCityList":
                return page(state.cities, null, f);
            case "v1/mobile/getAdvertisingList":
                return getAdvertisingList(f);
            case "v1/mobile/hasRegisteredBerth":
                return hasRegisteredBerth(f);
            case "v1/mobile/getBookOrderList":
                return getBookOrderList(f);
            case "v1/mobile/getParkRecordList":
                return getParkRecordList(f);
            case "v1/mobile/mapNearbySearch":
                return mapNearbySearch(f);
            case "v1/mobile/getLeftParkingSpaceNum":
                return getLeftParkingSpaceNum(f);
            case "v1/mobile/getParkingLotCollectionList":
                return getParkingLotCollectionList(f);
            case "v1/mobile/isOrderEffect":
                return isOrderEffect(f);
            default:
                for (Area area : areas) {
                    JsonElement data = area.answer(path, f);
                    if (data != null) {
                        return data;
                    }
                }
                throw new Fail(10404, "暂不支持该功能");
        }
    }

    private JsonElement getVerificationCode(Map<String, String> f) {
        String phone = need(f, "phone", "请输入手机号");
        state.codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JsonObject();
    }

    private JsonElement register(Map<String, String> f) {
        String phone = need(f, "phone", "请输入手机号");
        String password = need(f, "password", "请输入密码");
        if (state.account(phone) != null) {
            throw new Fail(10004, "该手机号已注册");
        }
        checkCode(phone, f.get("verificationCode"));
        long userId = 1;
        for (CloudState.Account a : state.accounts) {
            userId = Math.max(userId, a.userInfo.get("userId").getAsLong() + 1);
        }
        CloudState.Account a = new CloudState.Account();
        a.password = password;
        JsonObject u = a.userInfo;
        u.addProperty("userId", userId);
        u.addProperty("phone", phone);
        u.addProperty("nickName", phone);
        u.addProperty("userName", "");
        u.addProperty("avatarUrl", "");
        u.addProperty("birthday", "");
        u.addProperty("gender", 0);
        u.addProperty("amount", 0);
        u.addProperty("hasSetPassword", 1);
        u.addProperty("isFirstLogin", 1);
        u.addProperty("isRenameAllowed", 1);
        u.addProperty("userType", 1);
        u.addProperty("roleTypes", "");
        u.addProperty("tags", "");
        state.accounts.add(a);
        return new JsonObject();
    }

    private JsonElement isAccountRegistered(Map<String, String> f) {
        JsonObject r = new JsonObject();
        r.addProperty("isRegistered", state.account(need(f, "account", "请输入手机号")) != null ? 1 : 0);
        return r;
    }

    /** 密码登录(account + password)、验证码登录(account + verificationCode)或第三方登录(authType + authId) */
    private JsonElement login(Map<String, String> f) {
        String account = f.get("account");
        String password = f.get("password");
        String code = f.get("verificationCode");
        String authId = f.get("authId");
        CloudState.Account a = null;
        if (!empty(authId)) {
            for (CloudState.Account each : state.accounts) {
                if (authId.equals(each.authId)) {
                    a = each;
                }
            }
            if (a == null) {
                // 未绑定的第三方账号须带手机号和验证码来绑定
                if (empty(account) || empty(code)) {
                    throw new Fail(10009, "该第三方账号尚未绑定手机号");
                }
                a = known(account);
                checkCode(account, code);
                a.authId = authId;
            }
        } else {
            a = known(account);
            if (!empty(password)) {
                if (!password.equals(a.password)) {
                    throw new Fail(10002, "密码错误");
                }
            } else {
                checkCode(account, code);
            }
        }
        JsonObject userInfo = a.userInfo.deepCopy();
        // 回传登录凭据，供应用下次自动登录
        userInfo.addProperty("password", a.password);
        userInfo.addProperty("passwordType", empty(password) ? 2 : 1);
        JsonObject plate = null;
        for (JsonObject p : a.plates) {
            if (plate == null || intOf(p, "isDefault") == 1) {
                plate = p;
            }
        }
        if (plate != null) {
            userInfo.add("plateInfo", plate);
        }
        a.userInfo.addProperty("isFirstLogin", 0);
        JsonObject info = new JsonObject();
        info.addProperty("token", state.issueToken(a));
        info.addProperty("ezAppKey", "");
        info.addProperty("ezToken", "");
        info.add("userInfo", userInfo);
        return info;
    }

    private JsonElement getUserVariousInfo(Map<String, String> f) {
        CloudState.Account a = me(f);
        int bills = 0;
        for (JsonObject r : a.parkRecords) {
            if (intOf(r, "isFinished") != 1) {
                bills++;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("amount", intOf(a.userInfo, "amount"));
        v.addProperty("collectionNum", a.collections.size());
        v.addProperty("couponNum", a.items("coupons").stream().filter(c -> intOf(c, "couponState") == 1).count());
        v.addProperty("lockNum", a.items("locks").stream().filter(l -> l.has("roleType")).count());
        v.addProperty("parkingBillNum", bills);
        v.addProperty("vehicleNum", a.plates.size());
        return v;
    }

    /** the adverts of the city sent, and those with no city */
    private JsonElement getAdvertisingList(Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ad : state.adverts) {
            String city = ad.has("cityName") ? ad.get("cityName").getAsString() : "";
            if (!city.isEmpty() && !city.equals(f.get("cityName"))) {
                continue;
            }
            JsonObject c = ad.deepCopy();
            String pic = c.has("picUrl") ? c.get("picUrl").getAsString() : "";
            if (!pic.isEmpty() && !pic.contains("://")) {
                c.addProperty("picUrl", baseUrl() + pic);
            }
            list.add(c);
        }
        return page(list, null, f);
    }

    private JsonElement hasRegisteredBerth(Map<String, String> f) {
        CloudState.Account a = me(f);
        JsonObject r = new JsonObject();
        for (JsonObject rec : a.parkRecords) {
            if (intOf(rec, "parkState") == 1) {
                r.addProperty("registerStatus", 1);
                r.add("uniqueId", rec.get("uniqueId"));
                r.add("parkId", rec.get("parkId"));
                r.add("recordId", rec.get("recordId"));
                return r;
            }
        }
        r.addProperty("registerStatus", 0);
        r.addProperty("presetAmount", state.presetAmount);
        r.addProperty("isAffordable", intOf(a.userInfo, "amount") >= state.presetAmount ? 1 : 0);
        return r;
    }

    /** requestType 1: 仅生效中的预约 */
    private JsonElement getBookOrderList(Map<String, String> f) {
        CloudState.Account a = me(f);
        boolean active = longField(f, "requestType", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : a.bookOrders) {
            if (!active || intOf(o, "orderState") == 1) {
                JsonObject c = o.deepCopy();
                c.addProperty("currSystemTime", String.valueOf(System.currentTimeMillis()));
                list.add(c);
            }
        }
        return page(list, "orderId", f);
    }

    /** requestType 3: 已完结的记录；4: 未完结的记录(停车中、欠费) */
    private JsonElement getParkRecordList(Map<String, String> f) {
        CloudState.Account a = me(f);
        long type = longField(f, "requestType", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : a.parkRecords) {
            boolean finished = intOf(r, "isFinished") == 1;
            if (type == 3 && finished || type == 4 && !finished || type != 3 && type != 4) {
                list.add(r);
            }
        }
        return page(list, "recordId", f);
    }

    private JsonElement mapNearbySearch(Map<String, String> f) {
        double lat = Double.parseDouble(need(f, "destLat", "缺少位置"));
        double lng = Double.parseDouble(need(f, "destLng", "缺少位置"));
        CloudState.Account me = f.get("token") == null ? null : state.tokens.get(f.get("token"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : state.parks) {
            double d = distance(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (d <= NEARBY_RADIUS) {
                JsonObject c = p.deepCopy();
                c.addProperty("distance", (int) Math.round(d));
                c.addProperty("isMostNearest", 0);
                c.addProperty("isCollected", me != null && me.collections.contains(p.get("parkId").getAsLong()) ? 1 : 0);
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.get("distance").getAsInt()));
        if (!list.isEmpty()) {
            list.get(0).addProperty("isMostNearest", 1);
        }
        return page(list, null, f);
    }

    private JsonElement getLeftParkingSpaceNum(Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : need(f, "parkIds", "缺少停车场").split(",")) {
            JsonObject p = id.trim().isEmpty() ? null : state.park(Long.parseLong(id.trim()));
            if (p != null) {
                list.add(pick(p, "parkId", "isOnline", "isOperating", "isShort",
                        "leftParkingSpaceNum", "totalParkingSpaceNum", "leftBookSpaceNum"));
            }
        }
        return page(list, null, f);
    }

    private JsonElement getParkingLotCollectionList(Map<String, String> f) {
        CloudState.Account a = me(f);
        List<JsonObject> list = new ArrayList<>();
        for (Long parkId : a.collections) {
            JsonObject p = state.park(parkId);
            JsonObject c = p == null ? new JsonObject() : pick(p, "parkingName", "parkingAddr", "parkingType",
                    "leftParkingSpaceNum", "totalParkingSpaceNum", "canBeBaged", "canBeBooked", "canBeCharge",
                    "chargingRule", "isOnline");
            c.addProperty("collectionId", parkId);
            c.addProperty("parkId", parkId);
            c.addProperty("isDelete", p == null ? 1 : 0);
            c.addProperty("isOnline", p == null ? 0 : intOf(p, "isOnline"));
            list.add(c);
        }
        return page(list, "collectionId", f);
    }

    /**
     * Creates an order of the type (1 recharge, 2 bag, 4 book, 5 bill, 6 merchant coupon) for the fee (fen) and
     * answers it as OrderBean. By balance (payType 3) the cloud's own bookkeeping pays it at once: the balance drops
     * and onPaid runs. Other pay types go to a billing service, so the order waits unpaid; only markPaid ends it.
     * With unified pay on (CloudState.unifyPay) an Alipay or WeChat order goes by the unified pay plugin instead.
     */
    JsonObject newOrder(CloudState.Account a, int orderType, int fee, int payType, Runnable onPaid) {
        CloudState.Order o = new CloudState.Order();
        o.orderNo = String.format("O%d%04d", orderType, state.orders.size() + 1);
        o.account = a;
        o.orderType = orderType;
        o.fee = fee;
        o.onPaid = onPaid;
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", o.orderNo);
        if (payType == 3) {
            int amount = intOf(a.userInfo, "amount");
            if (amount < fee) {
                throw new Fail(10030, "余额不足");
            }
            a.userInfo.addProperty("amount", amount - fee);
            state.orders.put(o.orderNo, o);
            settle(o);
        } else {
            state.orders.put(o.orderNo, o);
            bean.addProperty("alipayOrderStr", "orderNo=" + o.orderNo + "&fee=" + fee);
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", WX_APP_ID);
            wx.addProperty("partnerId", WX_PARTNER_ID);
            wx.addProperty("prepayId", o.orderNo);
            wx.addProperty("nonceStr", Long.toHexString(random.nextLong()));
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageValue", "Sign=WXPay");
            // 微信签名: 各字段按名排序以 & 连接，加上商户密钥后取 MD5(大写)
            wx.addProperty("sign", digest("MD5", "appid=" + WX_APP_ID + "&noncestr=" + wx.get("nonceStr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID + "&prepayid=" + o.orderNo
                    + "&timestamp=" + wx.get("timeStamp").getAsString() + "&key=" + WX_PAY_KEY).toUpperCase());
            bean.add("wxOrderStr", wx);
            if (state.unifyPay && (payType == 1 || payType == 2)) {
                bean.addProperty("unifypayOrderStr",
                        payType == 1 ? bean.get("alipayOrderStr").getAsString() : wx.toString());
            }
        }
        return bean;
    }

    /** What a billing service's notice would do: the order is paid. For tests only. */
    public void markPaid(String orderNo) {
        synchronized (state) {
            settle(state.orders.get(orderNo));
        }
    }

    private static void settle(CloudState.Order o) {
        if (!o.paid) {
            o.paid = true;
            if (o.onPaid != null) {
                o.onPaid.run();
            }
        }
    }

    /** OrderState: 1 paid, 2 still waiting */
    private JsonElement isOrderEffect(Map<String, String> f) {
        CloudState.Account a = me(f);
        CloudState.Order o = state.orders.get(need(f, "orderNo", "缺少订单号"));
        if (o == null || o.account != a) {
            throw new Fail(10005, "订单不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("orderState", o.paid ? 1 : 2);
        r.addProperty("explain", o.paid ? "支付成功" : "支付处理中");
        return r;
    }

    /** PageResult: the items after lastId (by idField), at most pageSize of them */
    static JsonObject page(List<JsonObject> items, String idField, Map<String, String> f) {
        long lastId = longField(f, "lastId", 0);
        long size = longField(f, "pageSize", 0);
        int start = 0;
        if (idField != null && lastId != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get(idField).getAsLong() == lastId) {
                    start = i + 1;
                }
            }
        }
        int end = size <= 0 ? items.size() : (int) Math.min(items.size(), start + size);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("hasNextPage", end < items.size() ? 1 : 0);
        return page;
    }

    CloudState.Account me(Map<String, String> f) {
        String token = f.get("token");
        CloudState.Account a = token == null ? null : state.tokens.get(token);
        if (a == null) {
            throw new Fail(10008, "登录已失效，请重新登录");
        }
        return a;
    }

    CloudState.Account known(String phone) {
        CloudState.Account a = empty(phone) ? null : state.account(phone);
        if (a == null) {
            throw new Fail(10001, "该账号未注册");
        }
        return a;
    }

    void checkCode(String phone, String code) {
        if (empty(code) || !code.equals(state.codes.get(phone))) {
            throw new Fail(10003, "验证码错误");
        }
        state.codes.remove(phone);
    }

    static String need(Map<String, String> f, String key, String msg) {
        String v = f.get(key);
        if (empty(v)) {
            throw new Fail(10005, msg);
        }
        return v;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static long longField(Map<String, String> f, String key, long fallback) {
        return empty(f.get(key)) ? fallback : Long.parseLong(f.get(key));
    }

    static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
        return to;
    }

    /** the text's digest by the algorithm (MD5, SHA-256), in lower-case hex */
    static String digest(String algorithm, String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** metres between two points (haversine) */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** a=1&b=2 → map; a repeated field has its values joined with "," */
    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            m.merge(k, v, (old, add) -> old + "," + add);
        }
        return m;
    }

    /** multipart/form-data: a text part becomes a field; a file part's bytes become its field as Base64 */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
                fields.put(name.group(1), part.substring(0, head).contains("filename=")
                        ? Base64.getEncoder().encodeToString(value) : new String(value, UTF_8));
            }
        }
    }

    /** an advert picture on this server: a plain coloured placeholder */
    private static void sendImage(HttpExchange ex, String path) throws IOException {
        BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
