/** Stand-in for the parking cloud: the endpoints for plates, deduction, bags and bookings. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static cloudstub.CloudStub.intOf;
import static cloudstub.CloudStub.need;
import static cloudstub.CloudStub.page;
import static java.nio.charset.StandardCharsets.UTF_8;

class VehicleApi implements CloudStub.Area {

    /** 每个用户最多绑定的车牌数 */
    private static final int MAX_PLATES = 5;
    /** 第三方扣费方式：1 微信, 2 支付宝, 3 工商银行 */
    private static final String DEDUCTION_TYPES = "1,2,3";

    private final CloudStub stub;

    VehicleApi(CloudStub stub) {
        this.stub = stub;
        stub.httpServer().createContext("/v1/mobile/openICBCWithholding", this::openICBCWithholding);
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v2/mobile/getAllPlateInfo":
                return page(stub.me(f).plates, null, f);
            case "v2/mobile/bindLicensePlate":
                return bindLicensePlate(f);
            case "v2/mobile/changeLicensePlate":
                return changeLicensePlate(f);
            case "v2/mobile/deleteLicensePlate":
                return deleteLicensePlate(f);
            case "v1/mobile/getUserVehicleDetailInfo":
                return plate(stub.me(f), (int) CloudStub.longField(f, "plateId", 0)).deepCopy();
            case "v1/mobile/changeBalanceAutoDeductionState":
                return changeBalanceAutoDeductionState(f);
            case "v1/mobile/getOrderedDeductionList":
                return getOrderedDeductionList(f);
            case "v1/mobile/setCustomDeductionOrder":
                return setCustomDeductionOrder(f);
            case "v1/mobile/getAllPlateDeductionInfo":
                return getAllPlateDeductionInfo(f);
            case "v1/mobile/getWXCarServiceMiniProgramReqParams":
                return getWXCarServiceMiniProgramReqParams(f);
            default:
                return null;
        }
    }

    // ---- 车牌 ----

    private JsonElement bindLicensePlate(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String plateNo = need(f, "plateNo", "请输入车牌号");
        int color = (int) CloudStub.longField(f, "plateColor", 1);
        if (!plateNo.matches("[\\u4e00-\\u9fa5A-Z][A-Z0-9\\u4e00-\\u9fa5]{5,7}")) {
            throw new CloudStub.Fail(10005, "车牌号格式不正确");
        }
        int plateId = 1;
        for (CloudState.Account each : stub.state().accounts) {
            for (JsonObject p : each.plates) {
                plateId = Math.max(plateId, intOf(p, "plateId") + 1);
            }
        }
        for (JsonObject p : a.plates) {
            if (plateNo.equals(p.get("plateNo").getAsString())) {
                throw new CloudStub.Fail(10005, "该车牌已绑定");
            }
        }
        if (a.plates.size() >= MAX_PLATES) {
            throw new CloudStub.Fail(10005, "最多绑定" + MAX_PLATES + "辆车");
        }
        JsonObject p = new JsonObject();
        p.addProperty("plateId", plateId);
        p.addProperty("plateNo", plateNo);
        p.addProperty("plateColor", color);
        p.addProperty("colorName", colorName(color));
        p.addProperty("isDefault", a.plates.isEmpty() ? 1 : 0);
        p.addProperty("plateDeductionState", 2);
        a.plates.add(p);
        return p;
    }

    private JsonElement changeLicensePlate(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject p = plate(a, (int) CloudStub.longField(f, "plateId", 0));
        if (!CloudStub.empty(f.get("plateNo"))) {
            p.addProperty("plateNo", f.get("plateNo"));
        }
        if (!CloudStub.empty(f.get("plateColor"))) {
            int color = Integer.parseInt(f.get("plateColor"));
            p.addProperty("plateColor", color);
            p.addProperty("colorName", colorName(color));
        }
        if (CloudStub.longField(f, "isDefault", 0) == 1) {
            for (JsonObject each : a.plates) {
                each.addProperty("isDefault", each == p ? 1 : 0);
            }
        }
        return p;
    }

    private JsonElement deleteLicensePlate(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        for (String id : need(f, "plateIds", "请选择车牌").split(",")) {
            JsonObject p = plate(a, Integer.parseInt(id.trim()));
            a.plates.remove(p);
            // 删除默认车牌后第一辆车成为默认车牌
            if (intOf(p, "isDefault") == 1 && !a.plates.isEmpty()) {
                a.plates.get(0).addProperty("isDefault", 1);
            }
        }
        return new JsonObject();
    }

    /** 1 开启, 2 关闭; 余额不足时无法开启 */
    private JsonElement changeBalanceAutoDeductionState(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String plateNo = need(f, "plateNo", "请输入车牌号");
        int wanted = (int) CloudStub.longField(f, "deductionState", 0);
        JsonObject p = null;
        for (JsonObject each : a.plates) {
            if (plateNo.equals(each.get("plateNo").getAsString())) {
                p = each;
            }
        }
        if (p == null) {
            throw new CloudStub.Fail(10005, "车牌不存在");
        }
        JsonObject r = new JsonObject();
        if (wanted == 1 && intOf(a.userInfo, "amount") <= 0) {
            r.addProperty("deductionState", intOf(p, "plateDeductionState"));
            r.addProperty("explain", "账户余额不足，无法开启余额自动抵扣，请先充值");
            return r;
        }
        p.addProperty("plateDeductionState", wanted);
        r.addProperty("deductionState", wanted);
        r.addProperty("explain", wanted == 1 ? "余额自动抵扣已开启" : "余额自动抵扣已关闭");
        return r;
    }

    /** 车牌的第三方扣费顺序，存于车牌的 deductionOrder(如 "2,1,3") 和 deductionActive */
    private JsonElement getOrderedDeductionList(Map<String, String> f) {
        JsonObject p = plate(stub.me(f), (int) CloudStub.longField(f, "plateId", 0));
        String order = p.has("deductionOrder") ? p.get("deductionOrder").getAsString() : DEDUCTION_TYPES;
        JsonArray list = new JsonArray();
        for (String type : order.split(",")) {
            JsonObject d = new JsonObject();
            d.addProperty("deductionType", Integer.parseInt(type));
            d.addProperty("deductionName", deductionName(Integer.parseInt(type)));
            list.add(d);
        }
        JsonObject r = new JsonObject();
        r.addProperty("isActive", p.has("deductionActive") ? intOf(p, "deductionActive") : 1);
        r.add("list", list);
        return r;
    }

    private JsonElement setCustomDeductionOrder(Map<String, String> f) {
        JsonObject p = plate(stub.me(f), (int) CloudStub.longField(f, "plateId", 0));
        String order = need(f, "order", "请设置扣费顺序");
        if (!order.matches("[123](,[123]){0,2}")) {
            throw new CloudStub.Fail(10005, "扣费顺序有误");
        }
        p.addProperty("deductionOrder", order);
        p.addProperty("deductionActive", (int) CloudStub.longField(f, "isActive", 1));
        return new JsonObject();
    }

    /** deductionType 1 微信, 2 支付宝: 每辆车的代扣状态(0 未开通, 1 已开通), 存于车牌的 deduction<type> */
    private JsonElement getAllPlateDeductionInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        int type = (int) CloudStub.longField(f, "deductionType", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : a.plates) {
            JsonObject c = CloudStub.pick(p, "plateId", "plateNo", "plateColor", "colorName", "isDefault");
            int state = intOf(p, "deduction" + type) == 1 ? 1 : 0;
            c.addProperty("deductionState", state);
            c.addProperty("isSupportOpen", 1);
            c.addProperty("isSupportClose", 1);
            c.addProperty("openExplain", "");
            c.addProperty("closeExplain", type == 2 ? "请在支付宝“车主服务”中关闭该车辆的免密支付" : "");
            list.add(c);
        }
        return page(list, null, f);
    }

    private JsonElement getWXCarServiceMiniProgramReqParams(Map<String, String> f) {
        stub.me(f);
        JsonObject r = new JsonObject();
        r.addProperty("path", "pages/route/index?plate_no=" + need(f, "plateNo", "请选择车牌"));
        return r;
    }

    /**
     * 工商银行代扣开通页(网页): 参数 userId, plateNo, appId, sr, ts 按 key 排序以 & 连接, 其 SHA-256 须等于 sign;
     * 签名不符或用户不存在时答 403
     */
    private void openICBCWithholding(HttpExchange ex) throws IOException {
        Map<String, String> q = new TreeMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        String sign = q.remove("sign");
        StringBuilder signed = new StringBuilder();
        q.forEach((k, v) -> signed.append(signed.length() > 0 ? "&" : "").append(k).append('=').append(v));
        boolean known = false;
        synchronized (stub.state()) {
            for (CloudState.Account a : stub.state().accounts) {
                known |= String.valueOf(intOf(a.userInfo, "userId")).equals(q.get("userId"));
            }
        }
        boolean ok = known && sha256(signed.toString()).equals(sign);
        byte[] page = ("<html><head><meta charset=\"utf-8\"><title>工商银行无感支付</title></head><body>"
                + (ok ? "<h3>开通工商银行无感支付</h3><p>请输入工商银行卡号完成签约</p>" : "<p>签名错误</p>")
                + "</body></html>").getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(ok ? 200 : 403, page.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(page);
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject plate(CloudState.Account a, int plateId) {
        for (JsonObject p : a.plates) {
            if (intOf(p, "plateId") == plateId) {
                return p;
            }
        }
        throw new CloudStub.Fail(10005, "车牌不存在");
    }

    private String colorName(int color) {
        JsonElement list = stub.state().appConfig.get("plateColorList");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (intOf(e.getAsJsonObject(), "plateColor") == color) {
                    return e.getAsJsonObject().get("colorName").getAsString();
                }
            }
        }
        return "";
    }

    private static String deductionName(int type) {
        return type == 1 ? "微信车主服务" : type == 2 ? "支付宝车主服务" : "工商银行无感支付";
    }
}
