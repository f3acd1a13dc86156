/** Stand-in for the parking cloud: its in-memory state, read from a seed file; test code may change it (inside synchronized (state)). */
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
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
    /** AdvertisingInfo items; a picUrl without a scheme is a path on this server */
    public List<JsonObject> adverts = new ArrayList<>();
    /** The fee (fen) a parking registration holds back from the balance */
    public int presetAmount;
    public List<Account> accounts = new ArrayList<>();

    /** phone → the last verification code sent to it */
    public final transient Map<String, String> codes = new HashMap<>();
    /** token → the account logged in with it */
    public final transient Map<String, Account> tokens = new HashMap<>();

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

    /** Logs the account in: a fresh token that later calls carry */
    public String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** Reads a seed; a time written "now+30" or "now-10" (minutes) becomes epoch millis as a string */
    static CloudState read(Reader reader) {
        CloudState state = new Gson().fromJson(reader, CloudState.class);
        long now = System.currentTimeMillis();
        for (Account a : state.accounts) {
            for (JsonObject order : a.bookOrders) {
                for (Map.Entry<String, JsonElement> e : order.entrySet()) {
                    String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                    if (v.startsWith("now")) {
                        long minutes = v.length() > 3 ? Long.parseLong(v.substring(3)) : 0;
                        e.setValue(new JsonPrimitive(String.valueOf(now + minutes * 60000)));
                    }
                }
            }
        }
        return state;
    }
}
