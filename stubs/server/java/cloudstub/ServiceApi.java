/** Stand-in for the parking cloud: the endpoints for customer service, feedback, settings, messages, the update. */
package cloudstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

class ServiceApi implements CloudStub.Area {

    private final CloudStub stub;

    ServiceApi(CloudStub stub) {
        this.stub = stub;
        // 升级检查走独立的升级服务器地址，答 XML，不是 JSON 信封
        stub.httpServer().createContext("/api/1.0/exportApp", this::exportApp);
        stub.httpServer().createContext("/api/1.0/download/", this::download);
        // 公告页(服务条款 98、隐私政策 99、开票说明 5 与 9)是网页
        stub.httpServer().createContext("/v1/mobile/viewNotes", this::viewNotes);
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v1/mobile/getCustomerServiceInfo":
                return stub.state().table("customerService").isEmpty()
                        ? new JsonObject() : stub.state().table("customerService").get(0);
            case "v1/mobile/feedback":
                return feedback(f);
            case "v1/mobile/feedbackForBussiness":
                return feedbackForBussiness(f);
            case "v1/mobile/getFeedbackRecordList":
                return getFeedbackRecordList(f);
            case "v1/mobile/getFeedBackRecordDetailInfo":
                return getFeedBackRecordDetailInfo(f);
            case "v1/mobile/getParkRecordListForFeedback":
                return getParkRecordListForFeedback(f);
            default:
                return null;
        }
    }

    /** 运营反馈：按 userId 记到该用户的反馈记录里，尚未回复 */
    private JsonElement feedback(Map<String, String> f) {
        String content = CloudStub.need(f, "content", "请输入反馈内容");
        long userId = CloudStub.longField(f, "userId", 0);
        CloudState.Account account = null;
        for (CloudState.Account a : stub.state().accounts) {
            if (a.userInfo.get("userId").getAsLong() == userId) {
                account = a;
            }
        }
        if (account == null) {
            throw new CloudStub.Fail(10008, "登录已失效，请重新登录");
        }
        addRecord(account, content, null);
        return new JsonObject();
    }

    /** 业务反馈：关于一笔账单(feedbackId 为账单的 uniqueId) */
    private JsonElement feedbackForBussiness(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String content = CloudStub.need(f, "content", "请输入反馈内容");
        String uniqueId = CloudStub.need(f, "feedbackId", "请选择账单");
        JsonObject bill = null;
        for (JsonObject r : a.parkRecords) {
            if (uniqueId.equals(r.get("uniqueId").getAsString())) {
                bill = r;
            }
        }
        if (bill == null) {
            throw new CloudStub.Fail(10005, "账单不存在");
        }
        addRecord(a, content, bill);
        return new JsonObject();
    }

    private void addRecord(CloudState.Account a, String content, JsonObject bill) {
        List<JsonObject> records = a.items("feedback");
        long recordId = 1;
        for (JsonObject r : records) {
            recordId = Math.max(recordId, r.get("recordId").getAsLong() + 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("recordId", recordId);
        r.addProperty("feedback", content);
        r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty("isReplied", 0);
        r.addProperty("reply", "");
        if (bill != null) {
            r.add("billInfo", bill.deepCopy());
        }
        // 新的记录在前
        records.add(0, r);
    }

    private JsonElement getFeedbackRecordList(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : a.items("feedback")) {
            list.add(CloudStub.pick(r, "recordId", "feedback", "createTime", "isReplied"));
        }
        return CloudStub.page(list, "recordId", f);
    }

    private JsonElement getFeedBackRecordDetailInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        long recordId = CloudStub.longField(f, "recordId", 0);
        for (JsonObject r : a.items("feedback")) {
            if (r.get("recordId").getAsLong() == recordId) {
                return r;
            }
        }
        throw new CloudStub.Fail(10005, "反馈记录不存在");
    }

    /** 可反馈(投诉)的账单：已出场的停车记录 */
    private JsonElement getParkRecordListForFeedback(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : a.parkRecords) {
            if (CloudStub.intOf(r, "parkState") == 2) {
                list.add(r);
            }
        }
        JsonObject page = CloudStub.page(list, "recordId", f);
        page.addProperty("constraintDesc", "仅可选择已出场的停车账单");
        return page;
    }

    /** 最新版本的说明，取自 tables.appRelease 的第一项 */
    private void exportApp(HttpExchange ex) throws IOException {
        String xml;
        synchronized (stub.state()) {
            List<JsonObject> releases = stub.state().table("appRelease");
            if (releases.isEmpty()) {
                xml = "<Response><Status>404</Status></Response>";
            } else {
                JsonObject r = releases.get(0);
                String name = r.get("displayName").getAsString() + "-" + r.get("versionName").getAsString() + ".apk";
                xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Response>"
                        + "<Status>200</Status>"
                        + "<DisplayName>" + r.get("displayName").getAsString() + "</DisplayName>"
                        + "<VersionCode>" + r.get("versionCode").getAsString() + "</VersionCode>"
                        + "<VersionName>" + r.get("versionName").getAsString() + "</VersionName>"
                        + "<minVersionCode>" + r.get("minVersionCode").getAsString() + "</minVersionCode>"
                        + "<Address>" + stub.baseUrl() + "api/1.0/download/" + name + "</Address>"
                        + "<PlugfileMD5>" + r.get("md5").getAsString() + "</PlugfileMD5>"
                        + "<UpdateInfo>" + r.get("updateInfo").getAsString() + "</UpdateInfo>"
                        + "</Response>";
            }
        }
        send(ex, "text/xml; charset=utf-8", xml.getBytes(UTF_8));
    }

    /** the notice of noteType, from tables.notes, as a plain page */
    private void viewNotes(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String type = query == null ? "" : query.replaceAll("^(?:.*&)?noteType=([^&]*).*$", "$1");
        String html = null;
        synchronized (stub.state()) {
            for (JsonObject n : stub.state().table("notes")) {
                if (n.get("noteType").getAsString().equals(type)) {
                    html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString()
                            + "</title></head><body><h3>" + n.get("title").getAsString() + "</h3><p>"
                            + n.get("content").getAsString() + "</p></body></html>";
                }
            }
        }
        if (html == null) {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    /** the installation file of the release: no real package, some bytes to download */
    private void download(HttpExchange ex) throws IOException {
        // The reply is the two bytes "PK" with status 200 for any file name under this path, so
        // unlike a real release download the client never gets an installable package, and its MD5
        // matches the PlugfileMD5 from exportApp only if the appRelease row holds the digest of
        // these two bytes.
        send(ex, "application/vnd.android.package-archive", "PK".getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getRequestBody().readAllBytes();
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
