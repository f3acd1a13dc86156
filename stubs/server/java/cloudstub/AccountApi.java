/** Stand-in for the parking cloud: the endpoints for log in, register, password, profile, phone, third-party binding, account deletion. */
package cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccountApi implements CloudStub.Area {

    private final CloudStub stub;
    /** phones whose SMS code was verified for a password reset */
    private final Set<String> verified = new HashSet<>();
    /** userId → the uploaded avatar picture */
    private final Map<Long, byte[]> avatars = new HashMap<>();

    AccountApi(CloudStub stub) {
        this.stub = stub;
        // 头像图片: avatar/<userId>.jpg
        stub.httpServer().createContext("/avatar/", ex -> {
            String name = ex.getRequestURI().getPath().replaceFirst(".*/", "").replace(".jpg", "");
            byte[] pic;
            synchronized (stub.state()) {
                pic = name.matches("\\d+") ? avatars.get(Long.parseLong(name)) : null;
            }
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            if (pic == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(200, pic.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(pic);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "v1/mobile/submitVerificationCode":
                return submitVerificationCode(f);
            case "v1/mobile/resetPassword":
                return resetPassword(f);
            case "v1/mobile/changePassword":
                return changePassword(f);
            case "v1/mobile/changePhone":
                return changePhone(f);
            case "v1/mobile/changeUserInfo":
                return changeUserInfo(f);
            case "v1/mobile/changeAvatar":
                return changeAvatar(f);
            case "v1/mobile/getAuthBindInfo":
                return getAuthBindInfo(f);
            case "v1/mobile/changeAuthBindState":
                return changeAuthBindState(f);
            case "v1/mobile/accountDeleteCheckList":
                return deleteChecks(stub.me(f), false);
            case "v1/mobile/accountDeleteCheckResult":
                return deleteChecks(stub.me(f), true);
            case "v1/mobile/deleteAccount":
                return deleteAccount(f);
            default:
                return null;
        }
    }

    private JsonElement submitVerificationCode(Map<String, String> f) {
        String phone = CloudStub.need(f, "phone", "请输入手机号");
        stub.checkCode(phone, f.get("verificationCode"));
        verified.add(phone);
        return new JsonObject();
    }

    /** 找回或首次设置密码：手机号须先通过 submitVerificationCode 验证 */
    private JsonElement resetPassword(Map<String, String> f) {
        String phone = CloudStub.need(f, "account", "请输入手机号");
        String password = CloudStub.need(f, "newPassword", "请输入新密码");
        CloudState.Account a = stub.known(phone);
        if (!verified.remove(phone)) {
            throw new CloudStub.Fail(10003, "请先验证手机号");
        }
        a.password = password;
        a.userInfo.addProperty("hasSetPassword", 1);
        return new JsonObject();
    }

    private JsonElement changePassword(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String newPassword = CloudStub.need(f, "newPassword", "请输入新密码");
        if (!CloudStub.need(f, "originalPassword", "请输入原密码").equals(a.password)) {
            throw new CloudStub.Fail(10002, "原密码错误");
        }
        a.password = newPassword;
        return new JsonObject();
    }

    private JsonElement changePhone(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        String phone = CloudStub.need(f, "phone", "请输入手机号");
        if (stub.state().account(phone) != null) {
            throw new CloudStub.Fail(10004, "该手机号已注册");
        }
        stub.checkCode(phone, f.get("verificationCode"));
        a.userInfo.addProperty("phone", phone);
        return new JsonObject();
    }

    private JsonElement changeUserInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        for (String key : new String[]{"nickName", "userName", "birthday"}) {
            if (f.containsKey(key)) {
                a.userInfo.addProperty(key, f.get(key));
            }
        }
        if (!CloudStub.empty(f.get("gender"))) {
            a.userInfo.addProperty("gender", Integer.parseInt(f.get("gender")));
        }
        return new JsonObject();
    }

    /** multipart: token, ts, sr, sign and the picture "avatar" (its bytes as Base64 in the fields) */
    private JsonElement changeAvatar(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        byte[] pic = Base64.getDecoder().decode(CloudStub.need(f, "avatar", "请选择头像"));
        long userId = a.userInfo.get("userId").getAsLong();
        avatars.put(userId, pic);
        String url = stub.baseUrl() + "avatar/" + userId + ".jpg";
        a.userInfo.addProperty("avatarUrl", url);
        JsonObject r = new JsonObject();
        r.addProperty("avatarUrl", url);
        return r;
    }

    /** 第三方账号绑定信息，authType 1: 微信 */
    private JsonElement getAuthBindInfo(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        JsonObject wechat = new JsonObject();
        wechat.addProperty("authType", 1);
        wechat.addProperty("authName", "微信");
        wechat.addProperty("bindState", a.authId != null ? 1 : 0);
        wechat.addProperty("authId", a.authId != null ? a.authId : "");
        List<JsonObject> list = new ArrayList<>();
        list.add(wechat);
        return CloudStub.page(list, null, f);
    }

    /** bindState 1 绑定，0 解绑 */
    private JsonElement changeAuthBindState(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        if (CloudStub.longField(f, "bindState", 0) == 1) {
            String authId = CloudStub.need(f, "authId", "缺少第三方账号");
            for (CloudState.Account each : stub.state().accounts) {
                if (each != a && authId.equals(each.authId)) {
                    throw new CloudStub.Fail(10006, "该微信已绑定其他账号");
                }
            }
            a.authId = authId;
        } else {
            a.authId = null;
        }
        return new JsonObject();
    }

    /** 注销前的检查项：欠费账单、余额、生效中的预约；withResult 时带每项是否通过 */
    private JsonObject deleteChecks(CloudState.Account a, boolean withResult) {
        int bills = 0;
        for (JsonObject r : a.parkRecords) {
            if (CloudStub.intOf(r, "isFinished") != 1) {
                bills++;
            }
        }
        int books = 0;
        for (JsonObject o : a.bookOrders) {
            if (CloudStub.intOf(o, "orderState") == 1) {
                books++;
            }
        }
        int amount = CloudStub.intOf(a.userInfo, "amount");
        JsonArray list = new JsonArray();
        boolean deletable = true;
        deletable &= check(list, withResult, "停车欠费", "账户下没有未缴的停车账单", bills == 0,
                "有" + bills + "笔停车账单未缴");
        deletable &= check(list, withResult, "账户余额", "账户余额已提现或用完", amount == 0,
                String.format("账户余额%.2f元未处理", amount / 100.0));
        deletable &= check(list, withResult, "车位预约", "没有生效中的预约订单", books == 0,
                "有" + books + "笔预约订单生效中");
        JsonObject r = new JsonObject();
        r.addProperty("isDeletable", deletable ? 1 : 0);
        r.add("checkList", list);
        return r;
    }

    private static boolean check(JsonArray list, boolean withResult, String name, String content, boolean pass,
            String failText) {
        JsonObject item = new JsonObject();
        item.addProperty("itemName", name);
        item.addProperty("itemContent", withResult && !pass ? failText : content);
        if (withResult) {
            item.addProperty("checkResult", pass ? 1 : 0);
            item.addProperty("checkResultText", pass ? "通过" : "未通过");
        }
        list.add(item);
        return pass;
    }

    private JsonElement deleteAccount(Map<String, String> f) {
        CloudState.Account a = stub.me(f);
        if (CloudStub.intOf(deleteChecks(a, true), "isDeletable") != 1) {
            throw new CloudStub.Fail(10007, "账户尚不满足注销条件");
        }
        stub.state().accounts.remove(a);
        stub.state().tokens.values().removeIf(each -> each == a);
        return new JsonObject();
    }
}
