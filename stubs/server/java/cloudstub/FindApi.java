/** Stand-in for the parking cloud: the endpoints for finding parking: adverts, nearby search, lot detail, collections, QR codes. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class FindApi implements CloudStub.Area {

    /** metres around the searched point that mapNearbySearchPro covers when the app sends radius 0 */
    private static final int DEFAULT_RADIUS = 5000;

    private final CloudStub stub;

    FindApi(CloudStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v1/mobile/mapNearbySearchPro":
                return mapNearbySearchPro(f);
            case "v1/mobile/getParkingDetailInfo":
                return getParkingDetailInfo(f);
            case "v1/mobile/collectParkingLot":
                return collectParkingLot(f);
            case "v1/mobile/deleteParkingLotCollection":
                return deleteParkingLotCollection(f);
            case "v1/mobile/extractQRCode":
                return extractQRCode(f);
            default:
                return null;
        }
    }

    /** the login of the request, or null when it carries no (valid) token */
    private CloudState.Account maybeMe(Map<String, String> f) {
        String token = f.get("token");
        return token == null ? null : stub.state().tokens.get(token);
    }

    /**
     * The lot as the app reads it: the park of the seed, with the fields of its "parkDetails" entries (photos, berths,
     * ...) laid over it; a photo path without a scheme is a picture on this server.
     */
    private JsonObject lot(JsonObject park, CloudState.Account me) {
        JsonObject c = park.deepCopy();
        long parkId = park.get("parkId").getAsLong();
        for (JsonObject d : stub.state().table("parkDetails")) {
            if (d.get("parkId").getAsLong() == parkId) {
                d.entrySet().forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
            }
        }
        if (c.has("pics")) {
            for (JsonElement pic : c.getAsJsonArray("pics")) {
                JsonObject p = pic.getAsJsonObject();
                String url = p.has("picUrl") ? p.get("picUrl").getAsString() : "";
                if (!url.isEmpty() && !url.contains("://")) {
                    p.addProperty("picUrl", stub.baseUrl() + url);
                }
            }
        }
        c.addProperty("isCollected", me != null && me.collections.contains(parkId) ? 1 : 0);
        return c;
    }

    /**
     * filter: "key:value|key:value" of bagable (can be bagged: canBeBaged 1 or 2), bookable (canBeBooked 1),
     * isOnline, parkingType (0 means the roadside spaces, types 0 and 1); radius 0 is 5 km; requestSize > 0 keeps the
     * nearest that many; containsBerth 1 adds the lots' registration berths, as the keyword search does.
     */
    private JsonElement mapNearbySearchPro(Map<String, String> f) {
        double lat = Double.parseDouble(CloudStub.need(f, "destLat", "缺少位置"));
        double lng = Double.parseDouble(CloudStub.need(f, "destLng", "缺少位置"));
        long radius = CloudStub.longField(f, "radius", 0);
        long size = CloudStub.longField(f, "requestSize", 0);
        boolean berths = CloudStub.longField(f, "containsBerth", 0) == 1;
        CloudState.Account me = maybeMe(f);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : stub.state().parks) {
            double d = CloudStub.distance(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (d <= (radius > 0 ? radius : DEFAULT_RADIUS) && matches(p, f.get("filter"))) {
                JsonObject c = lot(p, me);
                c.addProperty("distance", (int) Math.round(d));
                c.addProperty("isNearest", 0);
                if (berths) {
                    c.add("berths", LockApi.berths(stub.state(), p.get("parkId").getAsLong()));
                } else {
                    c.remove("berths");
                }
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.get("distance").getAsInt()));
        if (!list.isEmpty()) {
            list.get(0).addProperty("isNearest", 1);
        }
        if (size > 0 && list.size() > size) {
            list = new ArrayList<>(list.subList(0, (int) size));
        }
        JsonArray items = new JsonArray();
        list.forEach(items::add);
        JsonObject page = new JsonObject();
        page.add("list", items);
        page.addProperty("hasNextPage", 0);
        return page;
    }

    private static boolean matches(JsonObject park, String filter) {
        if (CloudStub.empty(filter)) {
            return true;
        }
        for (String pair : filter.split("\\|")) {
            String[] kv = pair.split(":", 2);
            String value = kv.length > 1 ? kv[1] : "";
            boolean ok;
            switch (kv[0]) {
                case "bagable":
                    int bag = CloudStub.intOf(park, "canBeBaged");
                    ok = (bag == 1 || bag == 2) == "1".equals(value);
                    break;
                case "bookable":
                    ok = (CloudStub.intOf(park, "canBeBooked") == 1) == "1".equals(value);
                    break;
                case "isOnline":
                    ok = String.valueOf(CloudStub.intOf(park, "isOnline")).equals(value);
                    break;
                case "parkingType":
                    int type = CloudStub.intOf(park, "parkingType");
                    ok = "0".equals(value) ? type == 0 || type == 1 : String.valueOf(type).equals(value);
                    break;
                default:
                    ok = true;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private JsonObject park(Map<String, String> f) {
        JsonObject p = stub.state().park(Long.parseLong(CloudStub.need(f, "parkId", "缺少停车场")));
        if (p == null) {
            throw new CloudStub.Fail(10005, "停车场不存在");
        }
        return p;
    }

    private JsonElement getParkingDetailInfo(Map<String, String> f) {
        return lot(park(f), maybeMe(f));
    }

    private JsonElement collectParkingLot(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long parkId = park(f).get("parkId").getAsLong();
        if (!a.collections.contains(parkId)) {
            a.collections.add(parkId);
        }
        return new JsonObject();
    }

    /** parkIds: one or more, joined with "," */
    private JsonElement deleteParkingLotCollection(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        for (String id : CloudStub.need(f, "parkIds", "缺少停车场").split(",")) {
            if (!id.trim().isEmpty()) {
                a.collections.remove(Long.valueOf(id.trim()));
            }
        }
        return new JsonObject();
    }

    /**
     * A code of the "qrCodes" table: a coupon code gives its coupon to the user once (busiType 1) until it expires
     * (a merchant's code: "expires", epoch millis), a lock code answers busiType 3 with the lock's code; any other
     * code is of no business of this cloud (busiType 0).
     */
    private JsonElement extractQRCode(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String code = CloudStub.need(f, "qrCode", "二维码内容为空");
        JsonObject r = new JsonObject();
        r.addProperty("qrCode", code);
        r.addProperty("busiType", 0);
        for (JsonObject q : stub.state().table("qrCodes")) {
            if (!code.equals(q.get("code").getAsString())) {
                continue;
            }
            String kind = q.get("kind").getAsString();
            if ("coupon".equals(kind)) {
                if (q.has("used") && q.get("used").getAsBoolean()) {
                    throw new CloudStub.Fail(10005, "该优惠券已领取");
                }
                if (q.has("expires") && q.get("expires").getAsLong() < System.currentTimeMillis()) {
                    throw new CloudStub.Fail(10005, "二维码已过期，请刷新后重新扫码");
                }
                a.items("coupons").add(q.getAsJsonObject("coupon").deepCopy());
                q.addProperty("used", true);
                r.addProperty("busiType", 1);
            } else if ("lock".equals(kind)) {
                r.addProperty("busiType", 3);
                r.add("lockCode", q.get("lockCode"));
            }
            return r;
        }
        return r;
    }
}
