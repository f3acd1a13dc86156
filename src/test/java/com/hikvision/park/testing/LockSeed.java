package com.hikvision.park.testing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Test helper: puts the cloud stand-in's locks, berths and monitored vehicles back as seed-lock.json has them, and
 * drops the parkings registered since, so that the tests of one run, which share one stand-in, don't see each
 * other's changes.
 */
public final class LockSeed {

    private LockSeed() {
    }

    public static void reset(CloudStub stub) {
        JsonObject seed;
        try (Reader r = new InputStreamReader(CloudStub.class.getResourceAsStream("seed-lock.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        CloudState state = stub.state();
        synchronized (state) {
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tables").entrySet()) {
                state.table(t.getKey()).clear();
                t.getValue().getAsJsonArray().forEach(e -> state.table(t.getKey()).add(e.getAsJsonObject().deepCopy()));
            }
            for (CloudState.Account a : state.accounts) {
                a.items("locks").clear();
                a.items("monitored").clear();
                a.parkRecords.removeIf(rec -> rec.has("parkState") && rec.get("parkState").getAsInt() == 1);
            }
            for (Map.Entry<String, JsonElement> byPhone : seed.getAsJsonObject("items").entrySet()) {
                for (Map.Entry<String, JsonElement> t : byPhone.getValue().getAsJsonObject().entrySet()) {
                    t.getValue().getAsJsonArray().forEach(e ->
                            state.account(byPhone.getKey()).items(t.getKey()).add(e.getAsJsonObject().deepCopy()));
                }
            }
        }
    }
}
