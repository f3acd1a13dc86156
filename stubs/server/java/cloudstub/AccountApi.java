/** Stand-in for the parking cloud: the endpoints for log in, register, password, profile, phone, third-party binding, account deletion. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class AccountApi implements CloudStub.Area {

    private final CloudStub stub;

    AccountApi(CloudStub stub) {
        this.stub = stub;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            default:
                return null;
        }
    }
}
