/** Stand-in for the parking cloud: the endpoints for coupons (the user's and the merchant's) and invoices. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static cloudstub.CloudStub.empty;
import static cloudstub.CloudStub.intOf;
import static cloudstub.CloudStub.longField;
import static cloudstub.CloudStub.need;
import static cloudstub.CloudStub.page;

/**
 * State it keeps: a user's coupons are account.items("coupons") (Coupon objects); a merchant's coupon batches are
 * account.items("merchantBatches") (MerchantCoupon objects with "state" 1 usable / 2 unusable); the coupon orders a
 * merchant has paid are account.items("couponOrders"); coupons given to a plate nobody has bound wait in
 * table("plateCoupons"); QR codes in table("qrCodes"); invoices in table("invoices") (InvoiceInfo objects with the
 * owner's "phone", "orderType" and "orderNos"; the title and email under the keys the app reads, "invoiceTiltle" and
 * "eMail").
 */
class CouponApi implements CloudStub.Area {

    /** seconds a coupon QR code stays valid */
    private static final int QR_VALIDITY = 10;
    /** a code with less than these millis left is replaced (the app asks every 3 s) */
    private static final long QR_RENEW = 5000;

    private final CloudStub stub;
    private final Random random = new Random();

    CouponApi(CloudStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v1/mobile/getUserCouponList":
                return getUserCouponList(f);
            case "v1/mobile/getMerchantCouponBatchList":
                return getMerchantCouponBatchList(f);
            case "v1/mobile/getMerchantCouponPurchaseableList":
                return getMerchantCouponPurchaseableList(f);
            case "v1/mobile/getMerchantCouponRemainingQty":
            case "v1/mobile/getMerchantCouponPurchaseableQty":
                return batch(stub.me(f), f).deepCopy();
            case "v1/mobile/giveCoupon":
                return giveCoupon(f);
            case "v1/mobile/getMerchantCouponIssueInfo":
                return getMerchantCouponIssueInfo(f);
            case "v1/mobile/createMerchantCouponOrder":
                return createMerchantCouponOrder(f);
            case "v1/mobile/getParkRecordListForInvoice":
                return page(open(stub.me(f), 5), "recordId", f);
            case "v1/mobile/getBookOrderListForInvoice":
                return page(open(stub.me(f), 4), "orderId", f);
            case "v1/mobile/getBagOrderListForInvoice":
                return page(open(stub.me(f), 2), "orderId", f);
            case "v1/mobile/getMerchantCouponOrderListForInvoice":
                return page(open(stub.me(f), 6), "orderId", f);
            case "v1/mobile/native/getNativeInvoiceInfo":
                return getNativeInvoiceInfo(f);
            case "v1/mobile/native/invoice":
                return nativeInvoice(f);
            case "v1/mobile/getUserInvoiceList":
                return invoiceList(f, false);
            case "v1/mobile/getMerchantInvoiceList":
                return invoiceList(f, true);
            case "v1/mobile/getInvoiceDetailInfo":
            case "v2/mobile/getInvoiceDetailInfo":
                return invoice(stub.me(f), f.get("invoiceId")).deepCopy();
            case "v1/mobile/resendInvoice":
                return resendInvoice(f, f.get("eMail"), null);
            case "v1/mobile/native/resendInvoice":
                return resendInvoice(f, f.get("email"), f.get("phone"));
            default:
                return null;
        }
    }

    // ---------------- the user's coupons ----------------

    /** requestType 1 unused, 2 used, 3 expired (the coupon's couponState); paged after the coupon lastCode ("0": from the start) */
    private JsonElement getUserCouponList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long state = longField(f, "requestType", 1);
        String lastCode = f.get("lastCode");
        List<JsonObject> list = new ArrayList<>();
        boolean after = empty(lastCode) || "0".equals(lastCode);
        for (JsonObject c : a.items("coupons")) {
            if (intOf(c, "couponState") != state) {
                continue;
            }
            if (after) {
                list.add(c);
            } else if (lastCode.equals(c.get("couponCode").getAsString())) {
                after = true;
            }
        }
        return page(list, null, f);
    }

    // ---------------- the merchant's coupons ----------------

    private static List<JsonObject> batches(CloudState.Account merchant) {
        if (!Arrays.asList(text(merchant.userInfo, "roleTypes").split(",")).contains("2")) {
            throw new CloudStub.Fail(10010, "您还不是商户");
        }
        return merchant.items("merchantBatches");
    }

    private static JsonObject batch(CloudState.Account merchant, Map<String, String> f) {
        long batchId = longField(f, "batchId", 0);
        for (JsonObject b : batches(merchant)) {
            if (b.get("batchId").getAsLong() == batchId) {
                return b;
            }
        }
        throw new CloudStub.Fail(10005, "优惠券批次不存在");
    }

    /** requestType 1: the usable (givable) batches, 2: the unusable ones, with the rule text that ends the list */
    private JsonElement getMerchantCouponBatchList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long type = longField(f, "requestType", 1);
        countScannedQrCodes(a);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : batches(a)) {
            if (intOf(b, "state") == type) {
                list.add(b);
            }
        }
        JsonObject page = page(list, "batchId", f);
        page.addProperty("constraintDesc", "仅展示近三个月内失效的优惠券");
        return page;
    }

    private JsonElement getMerchantCouponPurchaseableList(Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : batches(stub.me(f))) {
            if (intOf(b, "state") == 1 && intOf(b, "purchaseableQty") > 0) {
                list.add(b);
            }
        }
        return page(list, "batchId", f);
    }

    /** giveTarget: an 11-digit phone of a registered user, or a plate (the coupon is then bound to the plate) */
    private JsonElement giveCoupon(Map<String, String> f) {
        CloudState.Account merchant = stub.me(f);
        JsonObject b = batch(merchant, f);
        String target = need(f, "giveTarget", "请输入车牌号或手机号").trim();
        int count = (int) longField(f, "giveNumber", 0);
        if (count < 1) {
            throw new CloudStub.Fail(10005, "赠送数量至少为1张");
        }
        if (count > intOf(b, "remainingQty")) {
            throw new CloudStub.Fail(10031, "优惠券剩余数量不足，请先购买");
        }
        if (count > intOf(b, "dailyRestQty")) {
            throw new CloudStub.Fail(10032, "超出今日可赠送数量");
        }
        CloudState.Account receiver = null;
        String plate = null;
        if (target.matches("\\d{11}")) {
            receiver = stub.state().account(target);
            if (receiver == null) {
                throw new CloudStub.Fail(10001, "该手机号未注册");
            }
        } else if (target.length() >= 7) {
            plate = target;
            for (CloudState.Account a : stub.state().accounts) {
                for (JsonObject p : a.plates) {
                    if (plate.equals(p.get("plateNo").getAsString())) {
                        receiver = a;
                    }
                }
            }
        } else {
            throw new CloudStub.Fail(10005, "车牌号或手机号有误");
        }
        for (int i = 0; i < count; i++) {
            JsonObject coupon = newCoupon(b, merchant, plate);
            if (receiver != null) {
                receiver.items("coupons").add(coupon);
            } else {
                JsonObject waiting = new JsonObject();
                waiting.addProperty("plateNo", plate);
                waiting.add("coupon", coupon);
                stub.state().table("plateCoupons").add(waiting);
            }
        }
        b.addProperty("remainingQty", intOf(b, "remainingQty") - count);
        b.addProperty("dailyRestQty", intOf(b, "dailyRestQty") - count);
        return b.deepCopy();
    }

    /** one unused coupon of the batch, as getUserCouponList answers it */
    private JsonObject newCoupon(JsonObject b, CloudState.Account merchant, String plate) {
        JsonObject c = new JsonObject();
        String code = String.format("C%d%06d", b.get("batchId").getAsLong(), random.nextInt(1000000));
        c.addProperty("couponCode", code);
        c.addProperty("couponId", Math.abs(code.hashCode()));
        c.addProperty("couponName", b.get("couponName").getAsString());
        c.addProperty("couponState", 1);
        c.addProperty("couponType", intOf(b, "couponType"));
        c.addProperty("couponValue", intOf(b, "couponValue"));
        c.addProperty("typeName", b.get("typeName").getAsString());
        c.addProperty("ifSuperposition", 0);
        c.addProperty("isComingDue", 0);
        c.addProperty("isPlateSpecified", plate == null ? 0 : 1);
        c.addProperty("specifiedPlate", plate == null ? "" : plate);
        c.addProperty("issueTime", time(System.currentTimeMillis()));
        c.addProperty("limitTimeStr", "");
        c.add("parkId", b.get("parkId"));
        c.addProperty("parkingName", b.get("parkingScope").getAsString());
        c.addProperty("sourceName", merchant.userInfo.get("nickName").getAsString());
        c.addProperty("sourceType", 2);
        c.addProperty("validDate", b.get("couponUseValidity").getAsString());
        c.addProperty("batchId", b.get("batchId").getAsLong());
        return c;
    }

    /**
     * The batch's QR code while it is valid for some seconds more, else a new one in table("qrCodes") (a scanning
     * user gets its coupon once); issueStats counts the coupons taken by scanning.
     */
    private JsonElement getMerchantCouponIssueInfo(Map<String, String> f) {
        CloudState.Account merchant = stub.me(f);
        JsonObject b = batch(merchant, f);
        countScannedQrCodes(merchant);
        if (intOf(b, "remainingQty") <= 0) {
            throw new CloudStub.Fail(10031, "优惠券剩余数量不足，请先购买");
        }
        long now = System.currentTimeMillis();
        JsonObject qr = null;
        int taken = 0;
        for (JsonObject q : stub.state().table("qrCodes")) {
            if (q.has("batchId") && q.get("batchId").getAsLong() == b.get("batchId").getAsLong()) {
                if (q.get("used").getAsBoolean()) {
                    taken++;
                } else if (q.get("expires").getAsLong() - now > QR_RENEW) {
                    qr = q;
                }
            }
        }
        if (qr == null) {
            qr = new JsonObject();
            qr.addProperty("code", String.format("CPNQR%d%08d", b.get("batchId").getAsLong(), random.nextInt(100000000)));
            qr.addProperty("kind", "coupon");
            qr.addProperty("used", false);
            qr.add("coupon", newCoupon(b, merchant, null));
            qr.add("batchId", b.get("batchId"));
            qr.addProperty("merchant", merchant.phone());
            qr.addProperty("expires", now + QR_VALIDITY * 1000L);
            stub.state().table("qrCodes").add(qr);
        }
        JsonObject r = b.deepCopy();
        r.addProperty("qrCode", qr.get("code").getAsString());
        r.addProperty("qrValidity", QR_VALIDITY);
        r.addProperty("issueStats", "扫码已领取" + taken + "张，剩余" + intOf(b, "remainingQty") + "张");
        return r;
    }

    /** a coupon taken by scanning leaves the batch's remaining and today's counts, once */
    private void countScannedQrCodes(CloudState.Account merchant) {
        for (JsonObject q : stub.state().table("qrCodes")) {
            if (merchant.phone().equals(q.has("merchant") ? q.get("merchant").getAsString() : null)
                    && q.get("used").getAsBoolean() && !q.has("counted")) {
                q.addProperty("counted", true);
                for (JsonObject b : merchant.items("merchantBatches")) {
                    if (b.get("batchId").getAsLong() == q.get("batchId").getAsLong()) {
                        b.addProperty("remainingQty", intOf(b, "remainingQty") - 1);
                        b.addProperty("dailyRestQty", Math.max(0, intOf(b, "dailyRestQty") - 1));
                    }
                }
            }
        }
    }

    /** order type 6: the price of count coupons; once paid the batch grows by count and the order can be invoiced */
    private JsonElement createMerchantCouponOrder(Map<String, String> f) {
        CloudState.Account merchant = stub.me(f);
        JsonObject b = batch(merchant, f);
        int count = (int) longField(f, "count", 0);
        if (count < 1) {
            throw new CloudStub.Fail(10005, "购买数量至少为1张");
        }
        if (count > intOf(b, "purchaseableQty")) {
            throw new CloudStub.Fail(10005, "超出可购买数量");
        }
        int fee = intOf(b, "price") * count;
        int payType = (int) longField(f, "payType", 0);
        JsonObject[] bean = new JsonObject[1];
        bean[0] = stub.newOrder(merchant, 6, fee, payType, () -> {
            b.addProperty("remainingQty", intOf(b, "remainingQty") + count);
            b.addProperty("totalQty", intOf(b, "totalQty") + count);
            b.addProperty("purchaseableQty", intOf(b, "purchaseableQty") - count);
            List<JsonObject> orders = merchant.items("couponOrders");
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orders.size() + 1);
            o.addProperty("orderNo", bean[0] == null ? "" : bean[0].get("orderNo").getAsString());
            o.add("batchId", b.get("batchId"));
            o.addProperty("couponDesc", b.get("couponName").getAsString() + b.get("typeName").getAsString() + " × " + count);
            o.addProperty("invoiceAmount", fee);
            o.addProperty("purchaseTime", time(System.currentTimeMillis()));
            o.add("parkId", b.get("parkId"));
            o.addProperty("parkingName", b.get("parkingScope").getAsString());
            orders.add(o);
        });
        // 余额支付时订单在 newOrder 内即已结清，此时才知道订单号
        for (JsonObject o : merchant.items("couponOrders")) {
            if ("".equals(o.get("orderNo").getAsString())) {
                o.addProperty("orderNo", bean[0].get("orderNo").getAsString());
            }
        }
        return bean[0];
    }

    // ---------------- invoices ----------------

    /**
     * The account's paid orders of the type (5 park bills, 4 bookings, 2 bags, 6 merchant coupon orders) that no
     * invoice holds yet, as the Invoice…Order beans; orders of one lot (groupIdStr) may go on one invoice.
     */
    private List<JsonObject> open(CloudState.Account a, int type) {
        List<JsonObject> list = new ArrayList<>();
        List<String> invoiced = new ArrayList<>();
        for (JsonObject inv : stub.state().table("invoices")) {
            if (intOf(inv, "orderType") == type && intOf(inv, "invoiceStatus") != 0) {
                invoiced.addAll(Arrays.asList(inv.get("orderNos").getAsString().split(",")));
            }
        }
        int id = 0;
        for (JsonObject o : orders(a, type)) {
            id++;
            if (amount(o) <= 0 || invoiced.contains(o.get("orderNo").getAsString())) {
                continue;
            }
            long parkId = text(o, "parkId").isEmpty() ? 0 : o.get("parkId").getAsLong();
            JsonObject park = stub.state().park(parkId);
            String paid = text(o, "purchaseTime");
            JsonObject c = new JsonObject();
            c.addProperty("invoiceAmount", amount(o));
            c.addProperty("merchantId", String.valueOf(parkId));
            c.addProperty("groupIdStr", type + "-" + parkId);
            c.addProperty("parkId", parkId);
            c.addProperty("parkingName", park != null ? park.get("parkingName").getAsString() : text(o, "parkingName"));
            c.addProperty("plateNo", text(o, "plateNo"));
            c.addProperty("plateColor", intOf(o, "plateColor"));
            c.addProperty("purchaseTime", paid);
            String month = paid.length() >= 7 ? paid.substring(0, 4) + "年" + paid.substring(5, 7) + "月" : "";
            if (type == 5) {
                c.add("recordId", o.get("recordId"));
                c.addProperty("uniqueId", o.get("orderNo").getAsString());
                c.addProperty("parkStartTime", text(o, "parkStartTime"));
                c.addProperty("parkEndTime", text(o, "parkEndTime"));
                c.addProperty("parkPeriodTime", text(o, "parkPeriodTime"));
                c.addProperty("parkStartMonth", month);
            } else {
                c.addProperty("orderId", o.has("orderId") ? o.get("orderId").getAsInt() : id);
                c.addProperty("orderNo", o.get("orderNo").getAsString());
                c.addProperty("startTime", text(o, "startTime"));
                c.addProperty("endTime", text(o, "endTime"));
                c.addProperty("periodTime", text(o, "periodTime"));
                c.addProperty("bookStartMonth", month);
                c.addProperty("bagStartMonth", month);
                c.addProperty("startMonth", month);
                c.addProperty("pkgType", 1);
                c.addProperty("orderState", 2);
                c.addProperty("bagPackageStr", text(o, "bagPackageStr"));
                c.addProperty("couponDesc", text(o, "couponDesc"));
                c.add("batchId", o.get("batchId"));
            }
            list.add(c);
        }
        return list;
    }

    /** the account's paid orders of the type, each with orderNo, an amount, purchaseTime and what its bean shows */
    private List<JsonObject> orders(CloudState.Account a, int type) {
        List<JsonObject> list = new ArrayList<>();
        switch (type) {
            case 5:
                for (JsonObject r : a.parkRecords) {
                    if (intOf(r, "isFinished") == 1) {
                        JsonObject o = r.deepCopy();
                        o.addProperty("orderNo", r.get("uniqueId").getAsString());
                        o.addProperty("amount", intOf(r, "actualPaidTotal") > 0 ? intOf(r, "actualPaidTotal")
                                : intOf(r, "shouldPayTotal") - intOf(r, "shouldPayLeft"));
                        o.addProperty("purchaseTime", text(r, "parkEndTime"));
                        list.add(o);
                    }
                }
                break;
            case 4:
                for (JsonObject b : a.bookOrders) {
                    // 1 生效中，2 已完成：已付款的预约
                    if (intOf(b, "orderState") == 1 || intOf(b, "orderState") == 2) {
                        JsonObject o = b.deepCopy();
                        o.addProperty("amount", intOf(b, "price"));
                        o.addProperty("purchaseTime", time(millis(text(b, "createTime"))));
                        o.addProperty("startTime", time(millis(text(b, "startTime"))));
                        o.addProperty("endTime", time(millis(text(b, "endTime"))));
                        long minutes = (millis(text(b, "endTime")) - millis(text(b, "startTime"))) / 60000;
                        o.addProperty("periodTime", minutes + "分钟");
                        list.add(o);
                    }
                }
                break;
            case 2:
                for (JsonObject bag : a.items("bags")) {
                    String plate = "";
                    if (bag.has("plateInfos") && bag.getAsJsonArray("plateInfos").size() > 0) {
                        plate = text(bag.getAsJsonArray("plateInfos").get(0).getAsJsonObject(), "plateNo");
                    }
                    JsonArray records = bag.has("bagRecords") ? bag.getAsJsonArray("bagRecords") : new JsonArray();
                    for (JsonElement e : records) {
                        JsonObject r = e.getAsJsonObject();
                        JsonObject o = r.deepCopy();
                        o.add("parkId", bag.get("parkId"));
                        o.addProperty("parkingName", text(bag, "parkingName"));
                        o.addProperty("plateNo", plate);
                        o.addProperty("amount", intOf(r, "price"));
                        o.addProperty("startTime", day(text(bag, "startDate")));
                        o.addProperty("endTime", day(text(bag, "endDate")));
                        o.addProperty("bagPackageStr", text(r, "bagPackage"));
                        o.remove("orderId");
                        list.add(o);
                    }
                }
                break;
            case 6:
                for (JsonObject c : a.items("couponOrders")) {
                    JsonObject o = c.deepCopy();
                    o.addProperty("amount", intOf(c, "invoiceAmount"));
                    list.add(o);
                }
                break;
            default:
                break;
        }
        return list;
    }

    private JsonElement getNativeInvoiceInfo(Map<String, String> f) {
        stub.me(f);
        int type = (int) longField(f, "orderType", 0);
        JsonObject park = stub.state().park(longField(f, "merchantId", 0));
        JsonObject r = new JsonObject();
        r.addProperty("invoiceSubject", (park != null ? park.get("parkingName").getAsString() : "大同市") + "停车管理有限公司");
        r.addProperty("invoiceContent", content(type));
        r.addProperty("taxRate", "3%");
        return r;
    }

    private static String content(int type) {
        switch (type) {
            case 4:
                return "预约停车费";
            case 2:
                return "包月停车费";
            case 6:
                return "停车优惠券";
            default:
                return "停车费";
        }
    }

    /** applies for an e-invoice over the orders; the stand-in issues it at once */
    private JsonElement nativeInvoice(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        int type = (int) longField(f, "orderType", 0);
        int titleType = (int) longField(f, "invoiceTitleType", 0);
        String title = need(f, "invoiceTitle", "请输入发票抬头");
        String taxpayerId = f.getOrDefault("taxpayerId", "");
        if (titleType == 1 && (taxpayerId.length() < 6 || !taxpayerId.matches("[0-9A-Z]+"))) {
            throw new CloudStub.Fail(10005, "请输入正确的税号");
        }
        String phone = f.getOrDefault("phone", "");
        String email = f.getOrDefault("email", "");
        if (empty(phone) && empty(email)) {
            throw new CloudStub.Fail(10005, "请输入手机号或邮箱");
        }
        List<String> orderNos = Arrays.asList(need(f, "orderNos", "请选择开票订单").split(","));
        int amount = 0;
        String group = null;
        List<String> found = new ArrayList<>();
        for (JsonObject o : open(a, type)) {
            String no = type == 5 ? o.get("uniqueId").getAsString() : o.get("orderNo").getAsString();
            if (orderNos.contains(no)) {
                if (group != null && !group.equals(o.get("groupIdStr").getAsString())) {
                    throw new CloudStub.Fail(10005, "不同商户的订单不能合并开票");
                }
                group = o.get("groupIdStr").getAsString();
                amount += intOf(o, "invoiceAmount");
                found.add(no);
            }
        }
        if (found.size() != orderNos.size()) {
            throw new CloudStub.Fail(10005, "订单已开票或不存在");
        }
        List<JsonObject> invoices = stub.state().table("invoices");
        int id = 1;
        for (JsonObject inv : invoices) {
            id = Math.max(id, intOf(inv, "recordId") + 1);
        }
        String now = time(System.currentTimeMillis());
        JsonObject inv = new JsonObject();
        inv.addProperty("recordId", id);
        inv.addProperty("invoiceId", String.valueOf(id));
        inv.addProperty("invoiceNo", String.format("%08d", 20240000 + id));
        inv.addProperty("phone", a.phone());
        inv.addProperty("orderType", type);
        inv.addProperty("orderNos", String.join(",", orderNos));
        inv.addProperty("invoiceAmount", amount);
        inv.addProperty("invoiceTiltle", title);
        inv.addProperty("invoiceTitleType", titleType);
        inv.addProperty("taxpayerId", taxpayerId);
        inv.addProperty("eMail", email);
        inv.addProperty("receiverPhone", phone);
        inv.addProperty("invoiceContent", content(type));
        inv.add("invoiceSubject", getNativeInvoiceInfo(f).getAsJsonObject().get("invoiceSubject"));
        inv.addProperty("invoiceContentType", 1);
        inv.addProperty("taxRate", "3%");
        inv.addProperty("invoiceStatus", 2);
        inv.addProperty("invoiceRequestTime", now);
        inv.addProperty("invoiceCompleteTime", now);
        inv.addProperty("resendInvoiceURL", stub.baseUrl() + "invoice/resend?invoiceId=" + id);
        invoices.add(inv);
        return new JsonObject();
    }

    /** the account's invoices, newest first: over coupon orders (merchant) or over the other orders (user) */
    private JsonElement invoiceList(Map<String, String> f, boolean merchant) {
        CloudState.Account a = stub.me(f);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject inv : stub.state().table("invoices")) {
            if (a.phone().equals(inv.get("phone").getAsString()) && (intOf(inv, "orderType") == 6) == merchant) {
                list.add(0, inv);
            }
        }
        return page(list, "recordId", f);
    }

    private JsonObject invoice(CloudState.Account a, String invoiceId) {
        for (JsonObject inv : stub.state().table("invoices")) {
            if (inv.get("invoiceId").getAsString().equals(invoiceId) && a.phone().equals(inv.get("phone").getAsString())) {
                return inv;
            }
        }
        throw new CloudStub.Fail(10005, "发票不存在");
    }

    /** sends an issued invoice again to the email (and/or phone); each send is kept in the invoice's "resent" */
    private JsonElement resendInvoice(Map<String, String> f, String email, String phone) {
        JsonObject inv = invoice(stub.me(f), f.get("invoiceId"));
        if (empty(email) && empty(phone)) {
            throw new CloudStub.Fail(10005, "请输入手机号或邮箱");
        }
        if (!empty(email) && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw new CloudStub.Fail(10005, "邮箱格式不正确");
        }
        if (intOf(inv, "invoiceStatus") != 2) {
            throw new CloudStub.Fail(10005, "发票尚未开具成功");
        }
        if (!inv.has("resent")) {
            inv.add("resent", new JsonArray());
        }
        inv.getAsJsonArray("resent").add(empty(email) ? phone : email);
        return new JsonObject();
    }

    // ---------------- helpers ----------------

    private static int amount(JsonObject o) {
        return intOf(o, "amount");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** epoch millis from a string of millis, or 0 */
    private static long millis(String s) {
        return s.matches("\\d+") ? Long.parseLong(s) : 0;
    }

    /** a date written as epoch millis as yyyy-MM-dd, any other text as it is */
    private static String day(String s) {
        return s.matches("\\d{10,}") ? time(Long.parseLong(s)).substring(0, 10) : s;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
