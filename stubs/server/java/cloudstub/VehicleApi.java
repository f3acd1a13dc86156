/** Stand-in for the parking cloud: the endpoints for plates, deduction, bags and bookings. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
            case "v1/mobile/getBagPlateSelectionList":
                return getBagPlateSelectionList(f);
            case "v1/mobile/getParkingBerthBusiCapacity":
                return capacity(f, "lockCapacity");
            case "v1/mobile/getParkingBerthType":
                return capacity(f, "capacity");
            case "v2/mobile/getBagPackageInfo":
                return getBagPackageInfo(f);
            case "v1/mobile/getRecommendBerthInfo":
                return getRecommendBerthInfo(f);
            case "v1/mobile/getBerthInfo":
                return getBerthInfo(f);
            case "v1/mobile/getAssociatedParkingList":
                return getAssociatedParkingList(f);
            case "v1/mobile/createBagOrder":
                return createBagOrder(f);
            case "v2/mobile/getUserBagList":
                return getUserBagList(f);
            case "v2/mobile/getUserBagDetailInfo":
                return bagAnswer(bag(stub.me(f), need(f, "bagId", "缺少包期")));
            case "v1/mobile/previewBagOrderCancelResult":
                return previewBagOrderCancelResult(f);
            case "v1/mobile/cancelBagOrder":
                return cancelBagOrder(f);
            case "v1/mobile/getBagOrderPlateList":
                return page(plateList(bag(stub.me(f), need(f, "bagId", "缺少包期"))), null, f);
            case "v1/mobile/addBagPlate":
                return addBagPlate(f);
            case "v1/mobile/deleteBagPlate":
                return deleteBagPlate(f);
            case "v1/mobile/getRecommendBookableParkingList":
                return getRecommendBookableParkingList(f);
            case "v1/mobile/getBookPackageInfo":
                return getBookPackageInfo(f);
            case "v1/mobile/createBookOrder":
                return createBookOrder(f);
            case "v1/mobile/getBookOrderDetailInfo":
                return getBookOrderDetailInfo(f);
            case "v1/mobile/previewBookOrderCancelResult":
                return previewBookOrderCancelResult(f);
            case "v1/mobile/cancelBookOrder":
                return cancelBookOrder(f);
            default:
                return null;
        }
    }

    // ---- 车位包 ----

    /** 包期可选车牌: 新能源车(5)以外的车可包月; 可包次的车须是该停车场包次套餐的车牌色 */
    private JsonElement getBagPlateSelectionList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long parkId = CloudStub.longField(f, "parkId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : a.plates) {
            JsonObject c = p.deepCopy();
            boolean month = false;
            boolean time = false;
            for (JsonObject pkg : packagesFor(parkId, List.of(String.valueOf(intOf(p, "plateColor"))))) {
                month |= intOf(pkg, "pkgType") == 1;
                time |= intOf(pkg, "pkgType") == 2;
            }
            c.addProperty("canBagMonth", month ? 1 : 0);
            c.addProperty("canBagTime", time ? 1 : 0);
            c.addProperty("explainMonth", month ? "" : "该车辆暂不支持包月");
            c.addProperty("explainTime", time ? "" : "该车辆暂不支持包次");
            list.add(c);
        }
        return page(list, null, f);
    }

    /** 停车场的车位能力(表 berthCapacity: parkId, lockCapacity, capacity); 未配置时为 1(仅普通车位) */
    private JsonElement capacity(Map<String, String> f, String field) {
        stub.me(f);
        long parkId = CloudStub.longField(f, "parkId", 0);
        JsonObject r = new JsonObject();
        r.addProperty(field, 1);
        for (JsonObject c : stub.state().table("berthCapacity")) {
            if (intOf(c, "parkId") == parkId && c.has(field)) {
                r.addProperty(field, intOf(c, field));
            }
        }
        return r;
    }

    /**
     * 套餐(表 bagPackages: parkId, pkgType 1 包月 2 包次, duration 月数或次数, price 分, plateColors 可办的车牌色,
     * hasLock 1 带锁车位); 续费(bagId)取原包期的停车场。包月起始日可选今天起 7 天内, 续费从原包期结束次日起
     */
    private JsonElement getBagPackageInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String bagId = f.get("bagId");
        JsonObject renewed = CloudStub.empty(bagId) ? null : bag(a, bagId);
        long parkId = renewed != null ? intOf(renewed, "parkId") : CloudStub.longField(f, "parkId", 0);
        List<String> colors = renewed != null ? colorsOf(renewed) : list(f.get("plateColorList"));
        // 续费按原包期是否有车位号
        int hasLock = renewed != null ? (str(renewed, "berthNo").isEmpty() ? 0 : 1) : (int) CloudStub.longField(f, "hasLock", 0);
        LocalDate start = renewed != null ? date(renewed, "endDate").plusDays(1) : LocalDate.now();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject pkg : packagesFor(parkId, colors)) {
            if (intOf(pkg, "hasLock") != hasLock || renewed != null && intOf(pkg, "pkgType") != intOf(renewed, "pkgType")) {
                continue;
            }
            JsonObject c = CloudStub.pick(pkg, "pkgType", "duration", "price");
            c.addProperty("defaultStartTime", start.toString());
            c.addProperty("defaultEndTime", endDate(pkg, start).toString());
            boolean window = intOf(pkg, "pkgType") == 1 && renewed == null;
            c.addProperty("minStartTime", window ? start.toString() : "");
            c.addProperty("maxStartTime", window ? start.plusDays(7).toString() : "");
            result.add(c);
        }
        return page(result, null, f);
    }

    private static LocalDate endDate(JsonObject pkg, LocalDate start) {
        // 包月按月数, 包次一个月内有效
        return start.plusMonths(intOf(pkg, "pkgType") == 1 ? intOf(pkg, "duration") : 1).minusDays(1);
    }

    private List<JsonObject> packagesFor(long parkId, List<String> colors) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pkg : stub.state().table("bagPackages")) {
            if (intOf(pkg, "parkId") != parkId) {
                continue;
            }
            boolean all = true;
            for (String color : colors) {
                all &= (("," + pkg.get("plateColors").getAsString() + ",").contains("," + color + ","));
            }
            if (all) {
                list.add(pkg);
            }
        }
        return list;
    }

    /** 推荐车位: 停车场第一个空闲(berthStatus 0)的车位(表 berths: parkId, floorId, floorName, berthNo, ...) */
    private JsonElement getRecommendBerthInfo(Map<String, String> f) {
        stub.me(f);
        long parkId = CloudStub.longField(f, "parkId", 0);
        for (JsonObject b : stub.state().table("berths")) {
            if (intOf(b, "parkId") == parkId && intOf(b, "berthStatus") == 0) {
                return b.deepCopy();
            }
        }
        return new JsonObject();
    }

    /** 停车场各楼层及其车位 */
    private JsonElement getBerthInfo(Map<String, String> f) {
        stub.me(f);
        long parkId = CloudStub.longField(f, "parkId", 0);
        Map<Integer, JsonObject> floors = new LinkedHashMap<>();
        for (JsonObject b : stub.state().table("berths")) {
            if (intOf(b, "parkId") == parkId) {
                JsonObject floor = floors.computeIfAbsent(intOf(b, "floorId"), id -> {
                    JsonObject fl = CloudStub.pick(b, "floorId", "floorName");
                    fl.addProperty("floorPicURL", "");
                    fl.add("berths", new JsonArray());
                    return fl;
                });
                floor.getAsJsonArray("berths").add(b.deepCopy());
            }
        }
        return page(new ArrayList<>(floors.values()), null, f);
    }

    /** 包期通用的停车场(表 bagAreas: parkIds 同一区域的停车场); 不在任何区域时只有它自己 */
    private JsonElement getAssociatedParkingList(Map<String, String> f) {
        long parkId = CloudStub.longField(f, "parkId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (long id : associated(parkId)) {
            JsonObject p = stub.state().park(id);
            if (p != null) {
                list.add(p.deepCopy());
            }
        }
        return page(list, null, f);
    }

    private List<Long> associated(long parkId) {
        for (JsonObject area : stub.state().table("bagAreas")) {
            List<Long> ids = new ArrayList<>();
            area.getAsJsonArray("parkIds").forEach(e -> ids.add(e.getAsLong()));
            if (ids.contains(parkId)) {
                return ids;
            }
        }
        return List.of(parkId);
    }

    /** 按套餐计费; 余额支付立即生效: 新包期(bagId 为空)或续费(bagId 的结束日顺延) */
    private JsonElement createBagOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String bagId = f.get("bagId");
        JsonObject renewed = CloudStub.empty(bagId) ? null : bag(a, bagId);
        long parkId = renewed != null ? intOf(renewed, "parkId") : CloudStub.longField(f, "parkId", 0);
        List<String> plateNos = renewed != null ? plateNosOf(renewed) : list(f.get("plateNoList"));
        List<String> colors = renewed != null ? colorsOf(renewed) : list(f.get("plateColorList"));
        if (plateNos.isEmpty()) {
            throw new CloudStub.Fail(10005, "请选择车辆");
        }
        int pkgType = (int) CloudStub.longField(f, "pkgType", 0);
        int duration = (int) CloudStub.longField(f, "duration", 0);
        if (pkgType != 1 && plateNos.size() > 1) {
            throw new CloudStub.Fail(10005, "包次套餐只能办理一辆车");
        }
        // berthType 2: 带锁车位(有车位号)
        int hasLock = renewed != null ? (str(renewed, "berthNo").isEmpty() ? 0 : 1)
                : CloudStub.longField(f, "berthType", 1) == 2 ? 1 : 0;
        JsonObject pkg = null;
        for (JsonObject each : packagesFor(parkId, colors)) {
            if (intOf(each, "pkgType") == pkgType && intOf(each, "duration") == duration && intOf(each, "hasLock") == hasLock) {
                pkg = each;
            }
        }
        if (pkg == null) {
            throw new CloudStub.Fail(10005, "该停车场没有此套餐");
        }
        LocalDate start;
        if (renewed != null) {
            start = date(renewed, "endDate").plusDays(1);
        } else {
            start = CloudStub.empty(f.get("startTime")) ? LocalDate.now() : LocalDate.parse(f.get("startTime").substring(0, 10));
            if (start.isBefore(LocalDate.now()) || pkgType == 1 && start.isAfter(LocalDate.now().plusDays(7))) {
                throw new CloudStub.Fail(10005, "开始日期不在可选范围内");
            }
        }
        int payType = (int) CloudStub.longField(f, "payType", 0);
        int price = intOf(pkg, "price");
        JsonObject chosen = pkg;
        String[] orderNo = new String[1];
        JsonObject bean = stub.newOrder(a, 2, price, payType, () -> {
            String no = orderNo[0] != null ? orderNo[0] : lastOrderNo();
            JsonObject b = renewed;
            if (b == null) {
                b = new JsonObject();
                b.addProperty("bagId", "G" + (1000 + stub.state().orders.size()));
                b.addProperty("parkId", parkId);
                b.addProperty("bagType", pkgType == 1 ? 1 : 2);
                b.addProperty("pkgType", pkgType);
                b.addProperty("startDate", start.toString());
                b.addProperty("bagState", 1);
                b.addProperty("cancelBagState", pkgType == 1 ? 1 : 0);
                b.addProperty("isRenewable", pkgType == 1 ? 1 : 0);
                b.addProperty("canEditPlate", 1);
                b.addProperty("canReBag", 1);
                b.addProperty("isSupportMultiple", pkgType == 1 ? 1 : 0);
                b.addProperty("berthNo", f.getOrDefault("berthNo", ""));
                b.addProperty("berthCount", 1);
                b.addProperty("remainTimes", pkgType == 2 ? duration : 0);
                // 退订按首次购买的支付方式退款
                b.addProperty("payType", String.valueOf(payType));
                JsonArray plates = new JsonArray();
                for (int i = 0; i < plateNos.size(); i++) {
                    JsonObject pl = new JsonObject();
                    pl.addProperty("plateNo", plateNos.get(i));
                    pl.addProperty("plateColor", Integer.parseInt(colors.get(Math.min(i, colors.size() - 1))));
                    plates.add(pl);
                }
                b.add("plateInfos", plates);
                b.add("bagRecords", new JsonArray());
                a.items("bags").add(b);
                // 包下的车位不再空闲
                for (JsonObject berth : stub.state().table("berths")) {
                    if (intOf(berth, "parkId") == parkId && str(berth, "berthNo").equals(f.get("berthNo"))) {
                        berth.addProperty("berthStatus", 1);
                    }
                }
            }
            b.addProperty("orderNo", no);
            b.addProperty("endDate", endDate(chosen, start).toString());
            b.addProperty("price", price);
            JsonObject record = new JsonObject();
            record.addProperty("orderNo", no);
            record.addProperty("orderState", 1);
            record.addProperty("payType", PayApi.payName(payType));
            record.addProperty("price", price);
            record.addProperty("bagPackage", pkgType == 1 ? duration + "个月" : duration + "次");
            record.addProperty("purchaseTime", LocalDate.now().toString());
            record.addProperty("validDate", start + "至" + endDate(chosen, start));
            record.addProperty("berthNo", b.get("berthNo").getAsString());
            record.addProperty("berthCount", 1);
            record.addProperty("refundMoney", 0);
            b.getAsJsonArray("bagRecords").add(record);
        });
        orderNo[0] = bean.get("orderNo").getAsString();
        return bean;
    }

    private String lastOrderNo() {
        String last = "";
        for (String no : stub.state().orders.keySet()) {
            last = no;
        }
        return last;
    }

    /** listType 1 包月, 2 包次 */
    private JsonElement getUserBagList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        int type = (int) CloudStub.longField(f, "listType", 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : a.items("bags")) {
            if (intOf(b, "bagType") == type) {
                list.add(bagAnswer(b));
            }
        }
        return page(list, null, f);
    }

    /** 包期如 BagOrderInfo: 加上有效期、描述、临期标记和通用停车场 */
    private JsonObject bagAnswer(JsonObject b) {
        JsonObject c = b.deepCopy();
        LocalDate end = date(b, "endDate");
        if (intOf(b, "bagState") == 1 && end.isBefore(LocalDate.now())) {
            c.addProperty("bagState", 4);
        }
        c.addProperty("validDate", date(b, "startDate") + "至" + end);
        c.addProperty("startDate", date(b, "startDate").toString());
        c.addProperty("endDate", end.toString());
        c.addProperty("isComingDue", intOf(c, "bagState") == 1 && !end.isAfter(LocalDate.now().plusDays(7)) ? 1 : 0);
        c.addProperty("isIndependent", 0);
        c.addProperty("bagDescribe", intOf(b, "pkgType") == 1 ? "月卡" : "次卡(剩余" + intOf(b, "remainTimes") + "次)");
        JsonArray parks = new JsonArray();
        for (long id : associated(intOf(b, "parkId"))) {
            JsonObject p = stub.state().park(id);
            if (p != null) {
                parks.add(p.deepCopy());
            }
        }
        c.add("parkingInfos", parks);
        return c;
    }

    /** 余额支付的生效中的包月可退: 按剩余天数退回余额; 其他支付方式须联系客服 */
    private JsonElement previewBagOrderCancelResult(Map<String, String> f) {
        JsonObject b = bag(stub.me(f), need(f, "bagId", "缺少包期"));
        JsonObject r = new JsonObject();
        boolean ok = intOf(b, "bagState") == 1 && intOf(b, "cancelBagState") == 1 && "3".equals(str(b, "payType"));
        r.addProperty("isCancelable", ok ? 1 : 0);
        r.addProperty("cancelTime", LocalDate.now().toString());
        r.addProperty("refundableDeposit", ok ? refund(b) : 0);
        r.addProperty("explain", ok ? "退订后包期立即失效，剩余费用退回账户余额" : "该订单不支持线上退订，请联系客服");
        return r;
    }

    private JsonElement cancelBagOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject b = bag(a, need(f, "bagId", "缺少包期"));
        if (intOf(b, "bagState") != 1 || intOf(b, "cancelBagState") != 1 || !"3".equals(str(b, "payType"))) {
            throw new CloudStub.Fail(10005, "该订单不支持线上退订，请联系客服");
        }
        a.userInfo.addProperty("amount", intOf(a.userInfo, "amount") + refund(b));
        b.addProperty("bagState", 3);
        b.addProperty("cancelBagState", 0);
        b.addProperty("isRenewable", 0);
        b.addProperty("canEditPlate", 0);
        return new JsonObject();
    }

    /** 未开始的全额退, 已开始的按剩余天数退所付金额(首次购买及各次续费之和) */
    private static int refund(JsonObject b) {
        LocalDate start = date(b, "startDate");
        LocalDate end = date(b, "endDate");
        LocalDate from = start.isAfter(LocalDate.now()) ? start : LocalDate.now();
        long total = ChronoUnit.DAYS.between(start, end) + 1;
        long left = Math.max(0, ChronoUnit.DAYS.between(from, end) + 1);
        long paid = 0;
        for (JsonElement r : b.getAsJsonArray("bagRecords")) {
            paid += intOf(r.getAsJsonObject(), "price");
        }
        return (int) (paid * left / total);
    }

    /** 包月可绑多辆车(至多 3 辆), 包次只能一辆 */
    private JsonElement addBagPlate(Map<String, String> f) {
        JsonObject b = bag(stub.me(f), need(f, "bagId", "缺少包期"));
        List<String> nos = list(f.get("plateNoList"));
        List<String> colors = list(f.get("plateColorList"));
        JsonArray plates = b.getAsJsonArray("plateInfos");
        for (int i = 0; i < nos.size(); i++) {
            if (!plateNosOf(b).contains(nos.get(i))) {
                JsonObject pl = new JsonObject();
                pl.addProperty("plateNo", nos.get(i));
                pl.addProperty("plateColor", Integer.parseInt(colors.get(Math.min(i, colors.size() - 1))));
                plates.add(pl);
            }
        }
        if (plates.size() > (intOf(b, "pkgType") == 1 ? 3 : 1)) {
            for (int i = plates.size() - 1; i >= 0; i--) {
                if (nos.contains(plates.get(i).getAsJsonObject().get("plateNo").getAsString())) {
                    plates.remove(i);
                }
            }
            throw new CloudStub.Fail(10005, intOf(b, "pkgType") == 1 ? "包月最多绑定3辆车" : "包次只能绑定一辆车");
        }
        return new JsonObject();
    }

    private JsonElement deleteBagPlate(Map<String, String> f) {
        JsonObject b = bag(stub.me(f), need(f, "bagId", "缺少包期"));
        List<String> nos = list(f.get("plateNoList"));
        JsonArray plates = b.getAsJsonArray("plateInfos");
        if (plates.size() - nos.size() < 1) {
            throw new CloudStub.Fail(10005, "包期至少保留一辆车");
        }
        for (int i = plates.size() - 1; i >= 0; i--) {
            if (nos.contains(plates.get(i).getAsJsonObject().get("plateNo").getAsString())) {
                plates.remove(i);
            }
        }
        return new JsonObject();
    }

    private static JsonObject bag(CloudState.Account a, String bagId) {
        for (JsonObject b : a.items("bags")) {
            if (bagId.equals(b.get("bagId").getAsString())) {
                return b;
            }
        }
        throw new CloudStub.Fail(10005, "包期不存在");
    }

    private static List<JsonObject> plateList(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        b.getAsJsonArray("plateInfos").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static List<String> plateNosOf(JsonObject b) {
        List<String> list = new ArrayList<>();
        plateList(b).forEach(p -> list.add(p.get("plateNo").getAsString()));
        return list;
    }

    private static List<String> colorsOf(JsonObject b) {
        List<String> list = new ArrayList<>();
        plateList(b).forEach(p -> list.add(String.valueOf(intOf(p, "plateColor"))));
        return list;
    }

    /** a repeated form field, its values joined with "," */
    private static List<String> list(String joined) {
        List<String> list = new ArrayList<>();
        if (!CloudStub.empty(joined)) {
            for (String v : joined.split(",")) {
                list.add(v.trim());
            }
        }
        return list;
    }

    /** a date written yyyy-MM-dd, or as epoch millis (a seed's "now+N") */
    private static LocalDate date(JsonObject o, String key) {
        String v = o.get(key).getAsString();
        return v.matches("\\d{9,}") ? Instant.ofEpochMilli(Long.parseLong(v)).atZone(ZoneId.systemDefault()).toLocalDate()
                : LocalDate.parse(v);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- 预约 ----

    /** 用户预约过的、可预约(canBeBooked 1)且有空余预约车位的停车场 */
    private JsonElement getRecommendBookableParkingList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : stub.state().parks) {
            if (intOf(p, "canBeBooked") == 1 && intOf(p, "leftBookSpaceNum") > 0
                    && a.bookOrders.stream().anyMatch(o -> intOf(o, "parkId") == intOf(p, "parkId"))) {
                list.add(p.deepCopy());
            }
        }
        return page(list, null, f);
    }

    /** 预约套餐(表 bookPackages: parkId, duration 分钟, price 分) */
    private JsonElement getBookPackageInfo(Map<String, String> f) {
        stub.me(f);
        long parkId = CloudStub.longField(f, "parkId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pkg : stub.state().table("bookPackages")) {
            if (intOf(pkg, "parkId") == parkId) {
                list.add(CloudStub.pick(pkg, "duration", "price"));
            }
        }
        return page(list, null, f);
    }

    /** 余额支付即预约成功: 占用一个预约车位, 从现在起保留 duration 分钟 */
    private JsonElement createBookOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long parkId = CloudStub.longField(f, "parkId", 0);
        String plateNo = need(f, "plateNo", "请选择车辆");
        int duration = (int) CloudStub.longField(f, "duration", 0);
        JsonObject park = stub.state().park(parkId);
        if (park == null || intOf(park, "canBeBooked") != 1) {
            throw new CloudStub.Fail(10005, "该停车场不支持预约");
        }
        for (JsonObject o : a.bookOrders) {
            if (intOf(o, "orderState") == 1 && plateNo.equals(str(o, "plateNo"))) {
                throw new CloudStub.Fail(10005, "该车辆已有生效中的预约");
            }
        }
        JsonObject pkg = null;
        for (JsonObject each : stub.state().table("bookPackages")) {
            if (intOf(each, "parkId") == parkId && intOf(each, "duration") == duration) {
                pkg = each;
            }
        }
        if (pkg == null) {
            throw new CloudStub.Fail(10005, "该停车场没有此预约套餐");
        }
        if (intOf(park, "leftBookSpaceNum") <= 0) {
            throw new CloudStub.Fail(10005, "暂无可预约车位");
        }
        int payType = (int) CloudStub.longField(f, "payType", 0);
        int price = intOf(pkg, "price");
        String[] orderNo = new String[1];
        JsonObject bean = stub.newOrder(a, 4, price, payType, () -> {
            long now = System.currentTimeMillis();
            int orderId = 1;
            for (CloudState.Account each : stub.state().accounts) {
                for (JsonObject o : each.bookOrders) {
                    orderId = Math.max(orderId, intOf(o, "orderId") + 1);
                }
            }
            JsonObject o = CloudStub.pick(park, "parkId", "parkingName", "parkingAddr", "latitude", "longitude");
            o.addProperty("orderId", orderId);
            o.addProperty("orderNo", orderNo[0] != null ? orderNo[0] : lastOrderNo());
            o.addProperty("orderState", 1);
            o.addProperty("parkState", 0);
            o.addProperty("plateNo", plateNo);
            o.addProperty("plateColor", (int) CloudStub.longField(f, "plateColor", 1));
            o.addProperty("berthType", (int) CloudStub.longField(f, "berthType", 1));
            o.addProperty("berthNo", f.getOrDefault("berthNo", ""));
            o.addProperty("price", price);
            o.addProperty("payType", PayApi.payName(payType));
            o.addProperty("createTime", String.valueOf(now));
            o.addProperty("startTime", String.valueOf(now));
            o.addProperty("endTime", String.valueOf(now + duration * 60000L));
            o.addProperty("isCancelable", 1);
            o.addProperty("cancelTimeLimit", 600);
            o.addProperty("payTimeLimit", 15);
            o.addProperty("cancelTime", "");
            o.addProperty("refundTime", "");
            a.bookOrders.add(o);
            park.addProperty("leftBookSpaceNum", intOf(park, "leftBookSpaceNum") - 1);
        });
        orderNo[0] = bean.get("orderNo").getAsString();
        return bean;
    }

    private JsonElement getBookOrderDetailInfo(Map<String, String> f) {
        JsonObject c = bookOrder(stub.me(f), need(f, "orderNo", "缺少订单号")).deepCopy();
        c.addProperty("currSystemTime", String.valueOf(System.currentTimeMillis()));
        return c;
    }

    /** 可取消的预约全额退回 */
    private JsonElement previewBookOrderCancelResult(Map<String, String> f) {
        JsonObject o = bookOrder(stub.me(f), need(f, "orderNo", "缺少订单号"));
        boolean ok = bookCancelable(o);
        JsonObject r = new JsonObject();
        r.addProperty("isCancelable", ok ? 1 : 0);
        r.addProperty("cancelTime", String.valueOf(System.currentTimeMillis()));
        r.addProperty("refundableDeposit", ok ? intOf(o, "price") : 0);
        r.addProperty("explain", ok ? "取消后预约费用将原路退回" : "已超过可取消时间，无法取消");
        return r;
    }

    private JsonElement cancelBookOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject o = bookOrder(a, need(f, "orderNo", "缺少订单号"));
        if (!bookCancelable(o)) {
            throw new CloudStub.Fail(10005, "已超过可取消时间，无法取消");
        }
        long now = System.currentTimeMillis();
        o.addProperty("cancelTime", String.valueOf(now));
        o.addProperty("isCancelable", 0);
        if ("余额".equals(str(o, "payType"))) {
            // 余额支付的立即退回余额
            a.userInfo.addProperty("amount", intOf(a.userInfo, "amount") + intOf(o, "price"));
            o.addProperty("orderState", 4);
            o.addProperty("refundTime", String.valueOf(now));
        } else {
            o.addProperty("orderState", 3);
        }
        JsonObject park = stub.state().park(intOf(o, "parkId"));
        if (park != null) {
            park.addProperty("leftBookSpaceNum", intOf(park, "leftBookSpaceNum") + 1);
        }
        return new JsonObject();
    }

    /** 生效中的预约可取消至结束前 cancelTimeLimit 秒 */
    private static boolean bookCancelable(JsonObject o) {
        long end = Long.parseLong(o.get("endTime").getAsString());
        return intOf(o, "orderState") == 1 && intOf(o, "isCancelable") == 1
                && System.currentTimeMillis() < end - intOf(o, "cancelTimeLimit") * 1000L;
    }

    private static JsonObject bookOrder(CloudState.Account a, String orderNo) {
        for (JsonObject o : a.bookOrders) {
            if (orderNo.equals(str(o, "orderNo"))) {
                return o;
            }
        }
        throw new CloudStub.Fail(10005, "订单不存在");
    }

    // ---- 车牌 ----

    private JsonElement bindLicensePlate(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String plateNo = need(f, "plateNo", "请输入车牌号");
        int color = (int) CloudStub.longField(f, "plateColor", 1);
        if (!plateNo.matches("[\\u4e00-\\u9fa5A-Z][A-Z0-9\\u4e00-\\u9fa5]{6,7}")) {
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

    /**
     * deductionType 1 微信, 2 支付宝: 每辆车的代扣状态(0 未开通, 1 已开通), 存于车牌的 deduction<type>;
     * 能否开通、关闭及开通说明取车牌的 isSupportOpen, isSupportClose, openExplain(未写时为 1, 1, 空)
     */
    private JsonElement getAllPlateDeductionInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        int type = (int) CloudStub.longField(f, "deductionType", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : a.plates) {
            JsonObject c = CloudStub.pick(p, "plateId", "plateNo", "plateColor", "colorName", "isDefault");
            int state = intOf(p, "deduction" + type) == 1 ? 1 : 0;
            c.addProperty("deductionState", state);
            c.addProperty("isSupportOpen", p.has("isSupportOpen") ? intOf(p, "isSupportOpen") : 1);
            c.addProperty("isSupportClose", p.has("isSupportClose") ? intOf(p, "isSupportClose") : 1);
            c.addProperty("openExplain", str(p, "openExplain"));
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
        boolean ok = known && CloudStub.digest("SHA-256", signed.toString()).equals(sign);
        // The success page has only a heading and a line of text, with no field or form to submit
        // a card number, unlike the bank's signing page, so nothing can be signed from it and no
        // plate's deduction state is changed here.
        byte[] page = ("<html><head><meta charset=\"utf-8\"><title>工商银行无感支付</title></head><body>"
                + (ok ? "<h3>开通工商银行无感支付</h3><p>请输入工商银行卡号完成签约</p>" : "<p>签名错误</p>")
                + "</body></html>").getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(ok ? 200 : 403, page.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(page);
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
