/** Stand-in for the parking cloud: the endpoints for bills, payment, coupons on bills, complaints, the wallet. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cloudstub.CloudStub.intOf;
import static cloudstub.CloudStub.need;

/**
 * Bills are the account's parkRecords (parkState 1 parking, 2 arrears; isFinished 1 once paid). A bill order by
 * balance is settled at once; one sent to a billing service waits, and a second order for the same bill within a
 * minute answers 10042 (being paid). The user's coupons are items("coupons") (couponState 1 unused, 2 used; type 0
 * fen off, 3 minutes free, 4 a fixed price); the balance history is items("bargains").
 */
class PayApi implements CloudStub.Area {

    /** how many coupons one bill may take */
    private static final int COUPON_NUMBER_LIMIT = 2;
    /** ms a bill stays "being paid" after its order went to a billing service */
    private static final long PAYING_MS = 60000;
    /** the smallest withdrawal, fen */
    private static final int WITHDRAW_MIN = 10;

    private final CloudStub stub;
    /** bill uniqueId → when its last order went to a billing service */
    private final Map<String, Long> paying = new HashMap<>();

    PayApi(CloudStub stub) {
        this.stub = stub;
        // 欠费账单以 arrearsId 批量缴费，未给出时取其 uniqueId
        for (CloudState.Account a : stub.state().accounts) {
            for (JsonObject r : a.parkRecords) {
                if (!r.has("arrearsId") && r.has("uniqueId")) {
                    r.add("arrearsId", r.get("uniqueId"));
                }
            }
        }
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v2/mobile/getPaymentCapacity":
                return getPaymentCapacity(f);
            case "v1/mobile/getParkRecordDetailInfo":
                return getParkRecordDetailInfo(f);
            case "v1/mobile/createBillPayOrder":
                return createBillPayOrder(f);
            case "v1/mobile/createBatchBillPayOrder":
                return createBatchBillPayOrder(f);
            case "v1/mobile/getBillUsableCouponList":
                return getBillUsableCouponList(f);
            case "v1/mobile/getBillComplainInfo":
                return getBillComplainInfo(f, false);
            case "v1/mobile/getBillComplainDetailInfo":
                return getBillComplainInfo(f, true);
            case "v1/mobile/submitBillComplain":
                return submitBillComplain(f);
            case "v1/mobile/getRechargePackageInfo":
                return getRechargePackageInfo(f);
            case "v1/mobile/rechargeOrder":
                return rechargeOrder(f);
            case "v1/mobile/getUserBargainList":
                return getUserBargainList(f);
            case "v1/mobile/getWithdrawableAmountInfo":
                return getWithdrawableAmountInfo(f);
            case "v1/mobile/requestWithdrawal":
                return requestWithdrawal(f);
            default:
                return null;
        }
    }

    /** capacity: the pay types in the order offered (3 balance, when the balance is on and it is no recharge; 1 Alipay; 2 WeChat) */
    private JsonElement getPaymentCapacity(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject r = new JsonObject();
        r.addProperty("amount", intOf(a.userInfo, "amount"));
        // 充值(orderType 1)不能用余额支付
        boolean balance = intOf(stub.state().appConfig, "balanceEnable") == 1 && !"1".equals(f.get("orderType"));
        r.addProperty("capacity", balance ? "3,1,2" : "1,2");
        return r;
    }

    private JsonObject record(CloudState.Account a, String uniqueId) {
        for (JsonObject r : a.parkRecords) {
            if (uniqueId != null && uniqueId.equals(str(r, "uniqueId"))) {
                return r;
            }
        }
        throw new CloudStub.Fail(10005, "账单不存在");
    }

    /** the user's unused coupons that this bill's park takes */
    private List<JsonObject> usableCoupons(CloudState.Account a, JsonObject bill) {
        List<JsonObject> list = new ArrayList<>();
        long parkId = bill.get("parkId").getAsLong();
        for (JsonObject c : a.items("coupons")) {
            long couponPark = c.has("parkId") && !c.get("parkId").isJsonNull() ? c.get("parkId").getAsLong() : 0;
            if (intOf(c, "couponState") == 1 && (couponPark == 0 || couponPark == parkId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** the chosen codes among the usable coupons; Fail when one is not usable or too many are taken */
    private List<JsonObject> chosenCoupons(CloudState.Account a, JsonObject bill, String codes) {
        List<JsonObject> chosen = new ArrayList<>();
        if (CloudStub.empty(codes)) {
            return chosen;
        }
        List<JsonObject> usable = usableCoupons(a, bill);
        for (String code : codes.split(",")) {
            JsonObject found = null;
            for (JsonObject c : usable) {
                if (code.equals(str(c, "couponCode"))) {
                    found = c;
                }
            }
            if (found == null) {
                throw new CloudStub.Fail(10005, "优惠券不可用");
            }
            chosen.add(found);
        }
        if (chosen.size() > COUPON_NUMBER_LIMIT
                || chosen.size() > 1 && !stackable(chosen)) {
            throw new CloudStub.Fail(10005, "所选优惠券不能同时使用");
        }
        return chosen;
    }

    /** several coupons stack only when all are of one type, 0 or 3, and each may be stacked */
    private static boolean stackable(List<JsonObject> coupons) {
        int type = intOf(coupons.get(0), "couponType");
        for (JsonObject c : coupons) {
            if (intOf(c, "couponType") != type || intOf(c, "ifSuperposition") != 1 || type != 0 && type != 3) {
                return false;
            }
        }
        return true;
    }

    /** what the coupons take off the fee (fen), at most the fee */
    private static int discount(JsonObject bill, List<JsonObject> coupons, int fee) {
        int off = 0;
        int parkTime = Math.max(1, intOf(bill, "parkTime"));
        for (JsonObject c : coupons) {
            int value = intOf(c, "couponValue");
            switch (intOf(c, "couponType")) {
                case 0:
                    off += value;
                    break;
                case 3:
                    off += fee * Math.min(value, parkTime) / parkTime;
                    break;
                case 4:
                    off += Math.max(0, fee - value);
                    break;
                default:
                    break;
            }
        }
        return Math.min(off, fee);
    }

    /** what is left to pay before coupons: the fee left less what was paid ahead */
    private static int feeLeft(JsonObject bill) {
        return Math.max(0, intOf(bill, "shouldPayLeft") - intOf(bill, "precharge"));
    }

    /** couponState: 1 coupons chosen, 2 some usable but none chosen, 4 none usable */
    private JsonElement getParkRecordDetailInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject bill = record(a, f.get("uniqueId"));
        JsonObject r = bill.deepCopy();
        if (!r.has("payRecords")) {
            r.add("payRecords", new JsonArray());
        }
        boolean open = intOf(bill, "isFinished") != 1;
        if (!open) {
            r.addProperty("isSupportPayment", 0);
        }
        List<JsonObject> usable = open ? usableCoupons(a, bill) : Collections.emptyList();
        // 已不可用的券(已用或超出张数)不再计入
        List<JsonObject> chosen = new ArrayList<>();
        if (open && "1".equals(f.get("couponState")) && !CloudStub.empty(f.get("couponCode"))) {
            List<String> codes = Arrays.asList(f.get("couponCode").split(","));
            for (JsonObject c : usable) {
                if (codes.contains(str(c, "couponCode")) && chosen.size() < COUPON_NUMBER_LIMIT) {
                    chosen.add(c);
                }
            }
            if (chosen.size() > 1 && !stackable(chosen)) {
                chosen.subList(1, chosen.size()).clear();
            }
        }
        int off = discount(bill, chosen, feeLeft(bill));
        r.addProperty("discount", off);
        r.addProperty("discountTotal", intOf(bill, "discountTotal") + off);
        if (!chosen.isEmpty()) {
            JsonObject info = chosen.get(0).deepCopy();
            List<String> codes = new ArrayList<>();
            chosen.forEach(c -> codes.add(str(c, "couponCode")));
            info.addProperty("couponCode", String.join(",", codes));
            if (chosen.size() > 1) {
                info.addProperty("couponName", chosen.size() + "张优惠券");
            }
            r.add("couponInfo", info);
            r.addProperty("couponState", 1);
        } else if (open) {
            r.addProperty("couponState", usable.isEmpty() ? 4 : 2);
        }
        // 同一车牌的其余欠费
        JsonObject arrears = new JsonObject();
        JsonArray others = new JsonArray();
        int money = 0;
        for (JsonObject o : a.parkRecords) {
            if (o != bill && intOf(o, "parkState") == 2 && intOf(o, "isFinished") != 1
                    && str(o, "plateNo").equals(str(bill, "plateNo"))) {
                others.add(CloudStub.pick(o, "parkId", "shouldPayLeft", "parkPeriodTime", "parkStartTime",
                        "parkingName", "uniqueId"));
                money += intOf(o, "shouldPayLeft");
            }
        }
        arrears.addProperty("arrearsMoney", money);
        arrears.add("arrearsRecords", others);
        r.add("arrearsInfo", arrears);
        return r;
    }

    /** payType 99: the coupons cover the whole fee, nothing is paid */
    private JsonElement createBillPayOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject bill = record(a, need(f, "uniqueId", "缺少账单"));
        if (intOf(bill, "isFinished") == 1) {
            throw new CloudStub.Fail(10005, "该账单已缴清");
        }
        int payType = (int) CloudStub.longField(f, "payType", 0);
        List<JsonObject> coupons = chosenCoupons(a, bill, f.get("couponCode"));
        int fee = feeLeft(bill) - discount(bill, coupons, feeLeft(bill));
        if (payType == 99) {
            if (fee > 0) {
                throw new CloudStub.Fail(10005, "请选择支付方式");
            }
            payType = 3;
        }
        List<JsonObject> bills = Collections.singletonList(bill);
        return order(a, bills, coupons, fee, payType);
    }

    private JsonElement createBatchBillPayOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        List<JsonObject> bills = new ArrayList<>();
        int fee = 0;
        for (String id : need(f, "arrearsIds", "请选择需要缴费的账单").split(",")) {
            JsonObject bill = null;
            for (JsonObject r : a.parkRecords) {
                if (id.equals(str(r, "arrearsId")) && intOf(r, "parkState") == 2 && intOf(r, "isFinished") != 1) {
                    bill = r;
                }
            }
            if (bill == null) {
                throw new CloudStub.Fail(10005, "账单已缴清或不存在");
            }
            bills.add(bill);
            fee += feeLeft(bill);
        }
        return order(a, bills, Collections.emptyList(), fee, (int) CloudStub.longField(f, "payType", 0));
    }

    /** an order of type 5 for the bills; paying it settles them, uses the coupons and, by balance, notes the expense */
    private JsonObject order(CloudState.Account a, List<JsonObject> bills, List<JsonObject> coupons, int fee,
                             int payType) {
        long now = System.currentTimeMillis();
        for (JsonObject bill : bills) {
            Long since = paying.get(str(bill, "uniqueId"));
            if (since != null && now - since < PAYING_MS) {
                throw new CloudStub.Fail(10042, "订单正在支付中，请稍后再试");
            }
        }
        int off = 0;
        for (JsonObject bill : bills) {
            off += discount(bill, coupons, feeLeft(bill));
        }
        int couponOff = off;
        JsonObject bean = stub.newOrder(a, 5, fee, payType, () -> {
            String time = time(System.currentTimeMillis());
            for (JsonObject bill : bills) {
                int paid = bills.size() == 1 ? fee : feeLeft(bill);
                JsonObject rec = new JsonObject();
                rec.addProperty("payMoney", paid);
                rec.addProperty("deductMoney", bills.size() == 1 ? couponOff : 0);
                rec.addProperty("precharge", intOf(bill, "precharge"));
                rec.addProperty("payTime", time);
                rec.addProperty("payTypeValue", payName(payType));
                rec.addProperty("tradeNo", "T" + System.nanoTime());
                rec.addProperty("refundMoney", 0);
                if (!bill.has("payRecords")) {
                    bill.add("payRecords", new JsonArray());
                }
                bill.getAsJsonArray("payRecords").add(rec);
                bill.addProperty("actualPaidTotal", intOf(bill, "actualPaidTotal") + paid);
                bill.addProperty("discountTotal", intOf(bill, "discountTotal") + rec.get("deductMoney").getAsInt());
                bill.addProperty("shouldPayLeft", 0);
                bill.addProperty("isFinished", 1);
                bill.addProperty("complainState", 1);
                paying.remove(str(bill, "uniqueId"));
            }
            for (JsonObject c : coupons) {
                c.addProperty("couponState", 2);
            }
            if (payType == 3 && fee > 0) {
                bargain(a, "停车缴费", -fee);
            }
        });
        if (payType != 3) {
            bills.forEach(b -> paying.put(str(b, "uniqueId"), now));
        }
        return bean;
    }

    private JsonElement getBillUsableCouponList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject bill = record(a, f.get("uniqueId"));
        JsonArray list = new JsonArray();
        usableCoupons(a, bill).forEach(list::add);
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("numberLimit", COUPON_NUMBER_LIMIT);
        return r;
    }

    /**
     * BillComplainInfo. complainSets: the types offered (1 wrong time, 2 not parked here); complainStatus 0 none,
     * 1 being handled, 2 answered (complainDesc). A bill takes one complaint.
     */
    private JsonElement getBillComplainInfo(Map<String, String> f, boolean detail) {
        CloudState.Account a = stub.me(f);
        JsonObject bill = record(a, f.get("uniqueId"));
        JsonObject complaint = bill.has("complaint") ? bill.getAsJsonObject("complaint") : null;
        JsonObject r = complaint == null ? new JsonObject() : complaint.deepCopy();
        r.addProperty("canbeComplain", complaint == null ? 1 : 0);
        r.addProperty("complainSets", "1,2");
        if (complaint == null) {
            r.addProperty("complainStatus", 0);
            r.add("parkStartTime", bill.get("parkStartTime"));
            r.add("parkEndTime", bill.get("parkEndTime"));
        }
        return r;
    }

    private JsonElement submitBillComplain(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject bill = record(a, f.get("uniqueId"));
        if (bill.has("complaint")) {
            throw new CloudStub.Fail(10005, "该账单已申诉");
        }
        int type = (int) CloudStub.longField(f, "complainType", 0);
        if (type != 1 && type != 2) {
            throw new CloudStub.Fail(10005, "请选择申诉类型");
        }
        JsonObject c = new JsonObject();
        c.addProperty("complainType", type);
        if (type == 1) {
            // 应用以 yyyyMMddHHmm 提交，按数字比较
            String start = digits(need(f, "parkStartTime", "请选择入场时间"));
            String end = digits(need(f, "parkEndTime", "请选择离场时间"));
            if (start.compareTo(end) >= 0) {
                throw new CloudStub.Fail(10005, "入场时间必须早于离场时间");
            }
            if (end.compareTo(digits(time(System.currentTimeMillis()))) > 0) {
                throw new CloudStub.Fail(10005, "离场时间不能晚于当前时间");
            }
            c.addProperty("parkStartTime", shown(start));
            c.addProperty("parkEndTime", shown(end));
        }
        c.addProperty("complainContent", f.getOrDefault("complainContent", ""));
        c.addProperty("complainStatus", 1);
        c.addProperty("complainDesc", "");
        bill.add("complaint", c);
        bill.addProperty("complainState", 2);
        bill.addProperty("hasComplainInfo", 1);
        return new JsonObject();
    }

    /** the hotline: appConfig field customerServicePhone */
    /** the packages are the table rechargePackages ({price fen, tagName, explain}) */
    private JsonElement getRechargePackageInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonArray list = new JsonArray();
        stub.state().table("rechargePackages").forEach(list::add);
        JsonObject r = new JsonObject();
        r.addProperty("amount", intOf(a.userInfo, "amount"));
        r.addProperty("isSupportCustom", 1);
        r.add("list", list);
        r.addProperty("useLimitTip", "余额可用于停车缴费、预约和包期");
        return r;
    }

    /** paid by a billing service, the amount joins the balance */
    private JsonElement rechargeOrder(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        int amount = (int) CloudStub.longField(f, "amount", 0);
        if (amount <= 0 || amount > 1000000) {
            throw new CloudStub.Fail(10005, "充值金额有误");
        }
        int payType = (int) CloudStub.longField(f, "payType", 0);
        if (payType == 3) {
            throw new CloudStub.Fail(10005, "不支持余额充值");
        }
        return stub.newOrder(a, 1, amount, payType, () -> {
            a.userInfo.addProperty("amount", intOf(a.userInfo, "amount") + amount);
            bargain(a, "余额充值", amount);
        });
    }

    /** BargainInfo items (bargainId, bargainName, bargainAmount ±fen, balanceAmount, bargainMonth, bargainDayTime) */
    private void bargain(CloudState.Account a, String name, int amount) {
        List<JsonObject> list = a.items("bargains");
        int id = 1;
        for (JsonObject b : list) {
            id = Math.max(id, intOf(b, "bargainId") + 1);
        }
        Date now = new Date();
        JsonObject b = new JsonObject();
        b.addProperty("bargainId", id);
        b.addProperty("bargainName", name);
        b.addProperty("bargainAmount", amount);
        b.addProperty("balanceAmount", intOf(a.userInfo, "amount"));
        b.addProperty("bargainMonth", new SimpleDateFormat("yyyy年MM月").format(now));
        b.addProperty("bargainDayTime", new SimpleDateFormat("MM-dd HH:mm").format(now));
        list.add(b);
    }

    /** newest first, pages after lastId */
    private JsonElement getUserBargainList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        List<JsonObject> list = new ArrayList<>(a.items("bargains"));
        list.sort((x, y) -> intOf(y, "bargainId") - intOf(x, "bargainId"));
        return CloudStub.page(list, "bargainId", f);
    }

    /** what may be withdrawn: the balance */
    private JsonElement getWithdrawableAmountInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject r = new JsonObject();
        r.addProperty("withdrawableAmount", intOf(a.userInfo, "amount"));
        int amount = intOf(a.userInfo, "amount");
        r.addProperty("explain", String.format("可提现%d.%02d元，将原路退回，单笔不少于0.10元", amount / 100, amount % 100));
        return r;
    }

    private JsonElement requestWithdrawal(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        if (!need(f, "password", "请输入登录密码").equalsIgnoreCase(a.password)) {
            throw new CloudStub.Fail(10002, "密码错误");
        }
        int amount = (int) CloudStub.longField(f, "amount", 0);
        int balance = intOf(a.userInfo, "amount");
        if (amount < WITHDRAW_MIN) {
            throw new CloudStub.Fail(10005, "提现金额不能小于0.10元");
        }
        if (amount > balance) {
            throw new CloudStub.Fail(10005, "提现金额超出可提现金额");
        }
        // 1: 转到所填支付宝账户；2: 原路退回，无需账户
        if ("1".equals(f.get("requestType"))) {
            need(f, "account", "请输入支付宝账号");
            need(f, "realName", "请输入真实姓名");
        }
        a.userInfo.addProperty("amount", balance - amount);
        JsonObject w = new JsonObject();
        w.addProperty("amount", amount);
        w.addProperty("account", f.getOrDefault("account", ""));
        w.addProperty("realName", f.getOrDefault("realName", ""));
        w.addProperty("requestTime", time(System.currentTimeMillis()));
        a.items("withdrawals").add(w);
        bargain(a, "余额提现", -amount);
        return new JsonObject();
    }

    static String payName(int payType) {
        switch (payType) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "余额";
            default:
                return "优惠券";
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** yyyyMMddHHmm of a time written with or without separators */
    private static String digits(String time) {
        String d = time.replaceAll("\\D", "");
        return d.length() > 12 ? d.substring(0, 12) : d;
    }

    /** yyyyMMddHHmm → yyyy-MM-dd HH:mm */
    private static String shown(String d) {
        return d.length() < 12 ? d : d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " "
                + d.substring(8, 10) + ":" + d.substring(10, 12);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
