/** Stand-in for the parking cloud: the endpoints for coupons (the user's and the merchant's) and invoices. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class CouponApi implements CloudStub.Area {

    private final CloudStub stub;

    CouponApi(CloudStub stub) {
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
