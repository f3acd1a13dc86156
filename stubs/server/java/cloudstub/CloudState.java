/** Stand-in for the parking cloud: its in-memory state, read from a seed file; test code may change it (inside synchronized (state)). */
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CloudState {

    /** AppConfigInfo as the app reads it */
    public JsonObject appConfig = new JsonObject();
    /** CityInfo items */
    public List<JsonObject> cities = new ArrayList<>();
    /** ParkingInfo items (parkId, parkingName, latitude, longitude, leftParkingSpaceNum, ...) */
    public List<JsonObject> parks = new ArrayList<>();
    /** AdvertisingInfo items; a picUrl without a scheme is a path on this server; cityName, if any, the city shown to */
    public List<JsonObject> adverts = new ArrayList<>();
    /** The fee (fen) the balance must cover before a parking registration (hasRegisteredBerth: isAffordable) */
    public int presetAmount;
    /** Whether Alipay and WeChat orders go by the unified pay plugin (OrderBean's unifypayOrderStr) */
    public boolean unifyPay;
    public List<Account> accounts = new ArrayList<>();
    /** Lists that belong to no one account, by kind (for example a merchant's coupon batches, lock codes) */
    public Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    /** phone → the last verification code sent to it */
    public final transient Map<String, String> codes = new HashMap<>();
    /** token → the account logged in with it */
    public final transient Map<String, Account> tokens = new HashMap<>();
    /** orderNo → an order, paid or waiting for its payment */
    public final transient Map<String, Order> orders = new LinkedHashMap<>();

    /** An order made by one of the create…Order endpoints */
    public static class Order {
        public String orderNo;
        public Account account;
        /** 1 recharge, 2 bag, 4 book, 5 bill, 6 merchant coupon */
        public int orderType;
        /** fen */
        public int fee;
        public boolean paid;
        /** what paying it does to the state */
        public Runnable onPaid;
    }

    /** One user of the cloud and what belongs to it */
    public static class Account {
        /** the password as the app sends it (MD5 hex) */
        public String password;
        /** the third-party account bound to this one, if any */
        public String authId;
        /** UserInfo as the app reads it (userId, phone, nickName, amount, ...) */
        public JsonObject userInfo = new JsonObject();
        /** PlateInfo items */
        public List<JsonObject> plates = new ArrayList<>();
        /** ParkRecordInfo items */
        public List<JsonObject> parkRecords = new ArrayList<>();
        /** BookOrderInfo items */
        public List<JsonObject> bookOrders = new ArrayList<>();
        /** ids of the collected parking lots */
        public List<Long> collections = new ArrayList<>();
        /** Other lists of this user's, by kind (for example coupons, bags, locks, messages) */
        public Map<String, List<JsonObject>> items = new LinkedHashMap<>();

        public List<JsonObject> items(String kind) {
            return items.computeIfAbsent(kind, k -> new ArrayList<>());
        }

        public String phone() {
            return userInfo.get("phone").getAsString();
        }
    }

    public Account account(String phone) {
        for (Account a : accounts) {
            if (a.phone().equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public JsonObject park(long parkId) {
        for (JsonObject p : parks) {
            if (p.get("parkId").getAsLong() == parkId) {
                return p;
            }
        }
        return null;
    }

    public List<JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Logs the account in: a fresh token that later calls carry */
    public String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /**
     * Adds a group's seed: its "accounts" join the others; its "tables" and its "items" (phone → kind → list) are
     * added to the lists there; its "userInfo" (phone → fields) and "appConfig" fields are set.
     */
    void add(JsonObject seed) {
        Gson gson = new Gson();
        if (seed.has("accounts")) {
            for (JsonElement a : seed.getAsJsonArray("accounts")) {
                accounts.add(gson.fromJson(a, Account.class));
            }
        }
        if (seed.has("tables")) {
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tables").entrySet()) {
                t.getValue().getAsJsonArray().forEach(e -> table(t.getKey()).add(e.getAsJsonObject()));
            }
        }
        if (seed.has("items")) {
            for (Map.Entry<String, JsonElement> byPhone : seed.getAsJsonObject("items").entrySet()) {
                for (Map.Entry<String, JsonElement> t : byPhone.getValue().getAsJsonObject().entrySet()) {
                    t.getValue().getAsJsonArray().forEach(
                            e -> account(byPhone.getKey()).items(t.getKey()).add(e.getAsJsonObject()));
                }
            }
        }
        if (seed.has("userInfo")) {
            for (Map.Entry<String, JsonElement> byPhone : seed.getAsJsonObject("userInfo").entrySet()) {
                byPhone.getValue().getAsJsonObject().entrySet().forEach(
                        e -> account(byPhone.getKey()).userInfo.add(e.getKey(), e.getValue()));
            }
        }
        if (seed.has("appConfig")) {
            seed.getAsJsonObject("appConfig").entrySet().forEach(e -> appConfig.add(e.getKey(), e.getValue()));
        }
    }

    /** Reads a seed and the groups' seeds; a time written "now+30" or "now-10" (minutes) becomes epoch millis as a string */
    static CloudState read(Reader reader, List<JsonObject> groupSeeds) {
        CloudState state = new Gson().fromJson(reader, CloudState.class);
        groupSeeds.forEach(state::add);
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        for (Account a : state.accounts) {
            all.addAll(a.bookOrders);
            a.items.values().forEach(all::addAll);
        }
        state.tables.values().forEach(all::addAll);
        for (JsonObject order : all) {
            for (Map.Entry<String, JsonElement> e : order.entrySet()) {
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                if (v.matches("now([+-]\\d+)?")) {
                    long minutes = v.length() > 3 ? Long.parseLong(v.substring(3).replace("+", "")) : 0;
                    e.setValue(new JsonPrimitive(String.valueOf(now + minutes * 60000)));
                }
            }
        }
        return state;
    }
}
