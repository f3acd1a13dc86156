/** Stand-in for the parking cloud: the endpoints for bills, payment, coupons on bills, complaints, the wallet. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class PayApi implements CloudStub.Area {

    private final CloudStub stub;

    PayApi(CloudStub stub) {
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
