/** Stand-in for the parking cloud: the endpoints for plates, deduction, bags and bookings. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class VehicleApi implements CloudStub.Area {

    private final CloudStub stub;

    VehicleApi(CloudStub stub) {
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
