/** Stand-in for the parking cloud: the endpoints for parking locks, parking registration, monitored vehicles. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static cloudstub.CloudStub.empty;
import static cloudstub.CloudStub.intOf;
import static cloudstub.CloudStub.longField;
import static cloudstub.CloudStub.need;
import static cloudstub.CloudStub.page;

/**
 * Locks: a user's locks are account.items("locks") (lockCode, roleType 1 owner / 2 beneficiary, lockAlias, lockAddr,
 * or for a Zigbee lock lockType 2 with parkId, berthNo, parkingName, busiType). The lock devices that can be added by
 * code are table "lockCodes" (lockCode, lockType, lockName, lockMac, lockKey, owner phone or "", shareState 1 on / 2
 * off, shareLimit, endValidDate, shareCode, beneficiaries). Zigbee lock states are table "zigbeeLocks" (parkId,
 * berthNo, lockState 0 raised / 1 lowered). Berths are table "registrationBerths" (parkId, berthNo, occupied 1 when
 * someone else's car stands there). Monitored vehicles are the monitor user's items("monitored").
 */
class LockApi implements CloudStub.Area {

    private final CloudStub stub;
    private final Random random = new Random();

    LockApi(CloudStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v1/mobile/getUserLockList":
                return getUserLockList(f);
            case "v1/mobile/getZigbeeLockState":
                return getZigbeeLockState(f);
            case "v1/mobile/controlZigbeeLock":
                return controlZigbeeLock(f);
            case "v1/mobile/getLockInfoByCode":
                return getLockInfoByCode(f);
            case "v1/mobile/addLock":
                return addLock(f);
            case "v1/mobile/deleteLock":
                return deleteLock(f);
            case "v1/mobile/getLockDetailInfo":
                return getLockDetailInfo(f);
            case "v1/mobile/changeLockInfo":
                return changeLockInfo(f);
            case "v1/mobile/getLockShareCode":
                return getLockShareCode(f);
            case "v1/mobile/getLockShareConfiguration":
                return CloudStub.pick(ownedDevice(f), "shareState", "shareLimit", "endValidDate");
            case "v1/mobile/setLockShareConfiguration":
                return setLockShareConfiguration(f);
            case "v1/mobile/getLockShareInfo":
                return getLockShareInfo(f);
            case "v1/mobile/addLockBeneficiaryByPhone":
                return addLockBeneficiaryByPhone(f);
            case "v1/mobile/deleteLockBeneficiary":
                return deleteLockBeneficiary(f);
            case "v1/mobile/getParkingListByBerthNum":
                return getParkingListByBerthNum(f);
            case "v1/mobile/searchParkingListByKeyword":
                return searchParkingListByKeyword(f);
            case "v1/mobile/registerBerthByInput":
                return registerBerthByInput(f);
            case "v1/mobile/registerBerthByLocate":
                return registerBerthByLocate(f);
            case "v1/mobile/getMonitoredPlateList":
                return getMonitoredPlateList(f);
            case "v1/mobile/cancelMonitored":
                return cancelMonitored(f);
            default:
                return null;
        }
    }

    // ---- locks ----

    /** requestType 0: every lock the user can control; 1: the locks added by code (owner or beneficiary) */
    private JsonElement getUserLockList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        boolean added = "1".equals(f.get("requestType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject lock : a.items("locks")) {
            if (!added || intOf(lock, "roleType") != 0) {
                list.add(view(a, lock));
            }
        }
        return page(list, null, f);
    }

    /** The HikLock the app reads: the user's own fields over the device's */
    private JsonObject view(CloudState.Account a, JsonObject lock) {
        JsonObject v = new JsonObject();
        JsonObject device = device(str(lock, "lockCode"));
        if (device != null) {
            for (Map.Entry<String, JsonElement> e : device.entrySet()) {
                if (!e.getKey().equals("beneficiaries") && !e.getKey().equals("owner")
                        && !e.getKey().equals("shareCode")) {
                    v.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            CloudState.Account owner = stub.state().account(str(device, "owner"));
            v.addProperty("ownerName", owner == null ? "" : owner.userInfo.get("nickName").getAsString());
        }
        lock.entrySet().forEach(e -> v.add(e.getKey(), e.getValue().deepCopy()));
        return v;
    }

    private JsonElement getLockDetailInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        return view(a, mine(a, f));
    }

    private JsonObject zigbee(Map<String, String> f) {
        long parkId = longField(f, "parkId", 0);
        String berthNo = need(f, "berthNo", "缺少车位号");
        for (JsonObject z : stub.state().table("zigbeeLocks")) {
            if (z.get("parkId").getAsLong() == parkId && berthNo.equals(str(z, "berthNo"))) {
                return z;
            }
        }
        throw new CloudStub.Fail(10005, "该车位没有车位锁");
    }

    private JsonElement getZigbeeLockState(Map<String, String> f) {
        stub.me(f);
        JsonObject r = new JsonObject();
        r.addProperty("lockState", intOf(zigbee(f), "lockState"));
        return r;
    }

    /** cmd 1 raises (state 0), 2 lowers (state 1) */
    private JsonElement controlZigbeeLock(Map<String, String> f) {
        stub.me(f);
        JsonObject z = zigbee(f);
        long cmd = longField(f, "cmd", 0);
        if (cmd != 1 && cmd != 2) {
            throw new CloudStub.Fail(10005, "控制指令有误");
        }
        z.addProperty("lockState", cmd == 1 ? 0 : 1);
        return new JsonObject();
    }

    /**
     * A lock's own code makes the user its owner (roleType 1) while it has none; a share code makes a beneficiary,
     * who is shown what the lock detail shows the owner (alias, address, owner's name, end of the share)
     */
    private JsonElement getLockInfoByCode(Map<String, String> f) {
        stub.me(f);
        String code = need(f, "code", "请输入车位锁编码");
        for (JsonObject d : stub.state().table("lockCodes")) {
            if (code.equals(str(d, "lockCode")) && empty(str(d, "owner"))) {
                return info(d, 1);
            }
            if (code.equals(str(d, "shareCode")) && intOf(d, "shareState") == 1) {
                CloudState.Account owner = stub.state().account(str(d, "owner"));
                JsonObject v = view(owner, find(owner, str(d, "lockCode")));
                v.addProperty("roleType", 2);
                return v;
            }
        }
        throw new CloudStub.Fail(10005, "车位锁编码无效");
    }

    private static JsonObject info(JsonObject device, int roleType) {
        JsonObject v = CloudStub.pick(device, "lockCode", "lockType", "lockName", "lockMac", "lockKey", "lockAlias",
                "lockAddr");
        v.addProperty("roleType", roleType);
        return v;
    }

    private JsonElement addLock(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject d = device(need(f, "lockCode", "缺少车位锁编码"));
        int role = (int) longField(f, "roleType", 0);
        String alias = need(f, "lockAlias", "请输入车位锁别名");
        if (d == null || role != 1 && role != 2) {
            throw new CloudStub.Fail(10005, "车位锁编码无效");
        }
        if (find(a, str(d, "lockCode")) != null) {
            throw new CloudStub.Fail(10005, "该车位锁已添加");
        }
        if (role == 1) {
            if (!empty(str(d, "owner"))) {
                throw new CloudStub.Fail(10005, "该车位锁已有管理员");
            }
            d.addProperty("owner", a.phone());
            d.addProperty("shareState", 2);
        } else {
            if (intOf(d, "shareState") != 1) {
                throw new CloudStub.Fail(10005, "该车位锁未开启分享");
            }
            addBeneficiary(d, a);
        }
        JsonObject lock = new JsonObject();
        lock.addProperty("lockCode", str(d, "lockCode"));
        lock.addProperty("roleType", role);
        lock.addProperty("lockAlias", alias);
        lock.addProperty("lockAddr", f.getOrDefault("lockAddr", ""));
        a.items("locks").add(lock);
        return new JsonObject();
    }

    /** An owner's delete frees the lock and takes it from its beneficiaries; a beneficiary's leaves the sharing */
    private JsonElement deleteLock(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject lock = mine(a, f);
        JsonObject d = device(str(lock, "lockCode"));
        a.items("locks").remove(lock);
        if (d != null && intOf(lock, "roleType") == 1) {
            for (JsonElement b : d.getAsJsonArray("beneficiaries")) {
                CloudState.Account ba = stub.state().account(str(b.getAsJsonObject(), "phone"));
                if (ba != null) {
                    ba.items("locks").remove(find(ba, str(d, "lockCode")));
                }
            }
            d.add("beneficiaries", new JsonArray());
            d.addProperty("owner", "");
            d.addProperty("shareState", 2);
            d.addProperty("shareCode", "");
        } else if (d != null) {
            removeBeneficiary(d, a.phone());
        }
        return new JsonObject();
    }

    private JsonElement changeLockInfo(Map<String, String> f) {
        JsonObject lock = mine(stub.me(f), f);
        lock.addProperty("lockAlias", need(f, "lockAlias", "请输入车位锁别名"));
        lock.addProperty("lockAddr", f.getOrDefault("lockAddr", ""));
        return new JsonObject();
    }

    /** reset 1 makes a new code; the QR holds the code */
    private JsonElement getLockShareCode(Map<String, String> f) {
        JsonObject d = ownedDevice(f);
        if (intOf(d, "shareState") != 1) {
            throw new CloudStub.Fail(10005, "请先开启分享");
        }
        if (empty(str(d, "shareCode")) || longField(f, "reset", 0) == 1) {
            d.addProperty("shareCode", String.format("S%07d", random.nextInt(10000000)));
        }
        JsonObject r = new JsonObject();
        r.addProperty("shareCode", str(d, "shareCode"));
        r.addProperty("qrCode", str(d, "shareCode"));
        r.addProperty("effectiveEndDate", str(d, "endValidDate"));
        return r;
    }

    /** shareState 1 on (needs a limit 1–100 and an end date), 2 off */
    private JsonElement setLockShareConfiguration(Map<String, String> f) {
        JsonObject d = ownedDevice(f);
        long state = longField(f, "shareState", 0);
        if (state == 1) {
            long limit = longField(f, "shareLimit", 0);
            if (limit < 1 || limit > 100) {
                throw new CloudStub.Fail(10005, "分享人数须在1到100之间");
            }
            String end = need(f, "endValidDate", "请选择截止日期");
            d.addProperty("shareLimit", limit);
            d.addProperty("endValidDate", end);
        } else if (state != 2) {
            throw new CloudStub.Fail(10005, "分享状态有误");
        }
        d.addProperty("shareState", state);
        return new JsonObject();
    }

    private JsonElement getLockShareInfo(Map<String, String> f) {
        JsonObject d = ownedDevice(f);
        JsonObject r = CloudStub.pick(d, "shareLimit", "endValidDate");
        r.add("list", d.getAsJsonArray("beneficiaries").deepCopy());
        return r;
    }

    private JsonElement addLockBeneficiaryByPhone(Map<String, String> f) {
        JsonObject d = ownedDevice(f);
        String phone = need(f, "phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new CloudStub.Fail(10005, "手机号格式不正确");
        }
        CloudState.Account b = stub.state().account(phone);
        if (b == null) {
            throw new CloudStub.Fail(10001, "该手机号未注册");
        }
        if (intOf(d, "shareState") != 1) {
            throw new CloudStub.Fail(10005, "请先开启分享");
        }
        if (phone.equals(str(d, "owner")) || find(b, str(d, "lockCode")) != null) {
            throw new CloudStub.Fail(10005, "该用户已在分享名单中");
        }
        addBeneficiary(d, b);
        JsonObject lock = new JsonObject();
        lock.addProperty("lockCode", str(d, "lockCode"));
        lock.addProperty("roleType", 2);
        lock.addProperty("lockAlias", str(d, "lockName"));
        lock.addProperty("lockAddr", "");
        b.items("locks").add(lock);
        return new JsonObject();
    }

    private JsonElement deleteLockBeneficiary(Map<String, String> f) {
        JsonObject d = ownedDevice(f);
        long id = longField(f, "beneficinayId", -1);
        for (JsonElement e : d.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("beneficinayId").getAsLong() == id) {
                CloudState.Account ba = stub.state().account(str(b, "phone"));
                if (ba != null) {
                    ba.items("locks").remove(find(ba, str(d, "lockCode")));
                }
                removeBeneficiary(d, str(b, "phone"));
                return new JsonObject();
            }
        }
        throw new CloudStub.Fail(10005, "被分享人不存在");
    }

    private void addBeneficiary(JsonObject d, CloudState.Account b) {
        JsonArray list = d.getAsJsonArray("beneficiaries");
        if (list.size() >= intOf(d, "shareLimit")) {
            throw new CloudStub.Fail(10005, "分享人数已达上限");
        }
        long id = 1;
        for (JsonElement e : list) {
            id = Math.max(id, e.getAsJsonObject().get("beneficinayId").getAsLong() + 1);
        }
        JsonObject e = new JsonObject();
        e.addProperty("beneficinayId", id);
        e.addProperty("beneficinayName", b.userInfo.get("nickName").getAsString());
        e.addProperty("phone", b.phone());
        list.add(e);
    }

    private static void removeBeneficiary(JsonObject d, String phone) {
        Iterator<JsonElement> it = d.getAsJsonArray("beneficiaries").iterator();
        while (it.hasNext()) {
            if (phone.equals(str(it.next().getAsJsonObject(), "phone"))) {
                it.remove();
            }
        }
    }

    private JsonObject device(String lockCode) {
        for (JsonObject d : stub.state().table("lockCodes")) {
            if (str(d, "lockCode").equals(lockCode)) {
                if (!d.has("beneficiaries")) {
                    d.add("beneficiaries", new JsonArray());
                }
                return d;
            }
        }
        return null;
    }

    private static JsonObject find(CloudState.Account a, String lockCode) {
        for (JsonObject lock : a.items("locks")) {
            if (str(lock, "lockCode").equals(lockCode)) {
                return lock;
            }
        }
        return null;
    }

    /** the user's lock named by the lockCode field */
    private JsonObject mine(CloudState.Account a, Map<String, String> f) {
        JsonObject lock = find(a, need(f, "lockCode", "缺少车位锁编码"));
        if (lock == null) {
            throw new CloudStub.Fail(10005, "车位锁不存在");
        }
        return lock;
    }

    /** the device of a lock the user owns */
    private JsonObject ownedDevice(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject d = device(str(mine(a, f), "lockCode"));
        if (d == null || !a.phone().equals(str(d, "owner"))) {
            throw new CloudStub.Fail(10005, "仅管理员可操作");
        }
        return d;
    }

    // ---- parking registration ----

    private JsonElement getParkingListByBerthNum(Map<String, String> f) {
        stub.me(f);
        String berthNo = need(f, "berthNo", "请输入车位号");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : stub.state().table("registrationBerths")) {
            JsonObject p = stub.state().park(b.get("parkId").getAsLong());
            if (berthNo.equalsIgnoreCase(str(b, "berthNo")) && p != null) {
                list.add(p.deepCopy());
            }
        }
        return page(list, null, f);
    }

    /** parks whose name or address holds the keyword, in the city; containsBerth 1 adds their berths */
    private JsonElement searchParkingListByKeyword(Map<String, String> f) {
        String keyword = f.getOrDefault("keyword", "");
        String city = f.getOrDefault("cityName", "");
        boolean berths = longField(f, "containsBerth", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : stub.state().parks) {
            String addr = str(p, "parkingAddr");
            if ((str(p, "parkingName").contains(keyword) || addr.contains(keyword))
                    && (empty(city) || addr.startsWith(city) || addr.contains(city))) {
                JsonObject c = p.deepCopy();
                if (berths) {
                    c.add("berths", berths(stub.state(), p.get("parkId").getAsLong()));
                }
                list.add(c);
            }
        }
        int size = (int) longField(f, "requestSize", 0);
        return page(size > 0 && list.size() > size ? list.subList(0, size) : list, null, f);
    }

    /** a park's registration berths as the lot searches answer them (this one and mapNearbySearchPro) */
    static JsonArray berths(CloudState state, long parkId) {
        JsonArray a = new JsonArray();
        for (JsonObject b : state.table("registrationBerths")) {
            if (b.get("parkId").getAsLong() == parkId) {
                JsonObject e = new JsonObject();
                e.add("berthNo", b.get("berthNo"));
                e.addProperty("berthStatus", intOf(b, "occupied"));
                e.addProperty("lockType", zigbeeAt(state, parkId, str(b, "berthNo")) ? 2 : 0);
                a.add(e);
            }
        }
        return a;
    }

    private JsonObject berth(long parkId, String berthNo) {
        for (JsonObject b : stub.state().table("registrationBerths")) {
            if (b.get("parkId").getAsLong() == parkId && str(b, "berthNo").equalsIgnoreCase(berthNo)) {
                return b;
            }
        }
        throw new CloudStub.Fail(10005, "车位不存在");
    }

    private static boolean zigbeeAt(CloudState state, long parkId, String berthNo) {
        for (JsonObject z : state.table("zigbeeLocks")) {
            if (z.get("parkId").getAsLong() == parkId && berthNo.equalsIgnoreCase(str(z, "berthNo"))) {
                return true;
            }
        }
        return false;
    }

    /** alarmType 0 first asks: an occupied berth answers result 1 (confirm); a confirmed one registers anyway */
    private JsonElement registerBerthByInput(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long parkId = longField(f, "parkId", 0);
        JsonObject b = berth(parkId, need(f, "berthNo", "请输入车位号"));
        int confirm = (int) longField(f, "alarmType", 0);
        JsonObject r = new JsonObject();
        if (confirm == 0 && intOf(b, "occupied") == 1) {
            r.addProperty("result", 1);
            return r;
        }
        register(a, parkId, b, f);
        r.addProperty("result", 0);
        r.addProperty("action", "已为您登记" + str(b, "berthNo") + "车位");
        return r;
    }

    /** hasOccupy 1: registered; 0: someone else stands there, so nothing is done until isForce 1 */
    private JsonElement registerBerthByLocate(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long parkId = longField(f, "parkId", 0);
        JsonObject b = berth(parkId, need(f, "berthNo", "请输入车位号"));
        JsonObject r = new JsonObject();
        if (longField(f, "isForce", 0) != 1 && intOf(b, "occupied") == 1) {
            r.addProperty("hasOccupy", 0);
            return r;
        }
        register(a, parkId, b, f);
        r.addProperty("hasOccupy", 1);
        return r;
    }

    /** a park record in progress (parkState 1, uniqueId REG…), as hasRegisteredBerth and the Home bill card read it */
    private void register(CloudState.Account a, long parkId, JsonObject berth, Map<String, String> f) {
        JsonObject p = stub.state().park(parkId);
        long id = 1;
        for (JsonObject rec : a.parkRecords) {
            id = Math.max(id, rec.get("recordId").getAsLong() + 1);
        }
        String berthNo = str(berth, "berthNo");
        JsonObject rec = new JsonObject();
        rec.addProperty("recordId", id);
        rec.addProperty("uniqueId", String.format("REG%d%04d", System.currentTimeMillis() / 1000, id));
        rec.addProperty("parkId", parkId);
        rec.add("parkingName", p.get("parkingName"));
        rec.add("parkingAddr", p.get("parkingAddr"));
        rec.add("parkingType", p.get("parkingType"));
        rec.addProperty("berthNo", berthNo);
        rec.addProperty("plateNo", need(f, "plateNo", "请选择车牌"));
        rec.addProperty("plateColor", longField(f, "plateColor", 0));
        rec.addProperty("parkState", 1);
        rec.addProperty("isFinished", 0);
        rec.addProperty("parkStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.addProperty("shouldPayTotal", 0);
        rec.addProperty("shouldPayLeft", 0);
        rec.addProperty("actualPaidTotal", 0);
        rec.addProperty("hasLock", zigbeeAt(stub.state(), parkId, berthNo) ? 1 : 0);
        rec.addProperty("isSupportPayment", 1);
        rec.add("payRecords", new JsonArray());
        a.parkRecords.add(rec);
        berth.addProperty("occupied", 1);
    }

    // ---- monitored vehicles ----

    /** the monitor user's vehicles whose plate holds searchKey, after lastId (recordId) */
    private JsonElement getMonitoredPlateList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String key = f.getOrDefault("searchKey", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : a.items("monitored")) {
            if (str(v, "plateNo").contains(key)) {
                list.add(v);
            }
        }
        return page(list, "recordId", f);
    }

    private JsonElement cancelMonitored(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long parkId = longField(f, "parkId", 0);
        String plate = need(f, "plateNo", "缺少车牌号");
        if (!a.items("monitored").removeIf(v -> v.get("parkId").getAsLong() == parkId
                && plate.equals(str(v, "plateNo")))) {
            throw new CloudStub.Fail(10005, "该车辆未在布控中");
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
