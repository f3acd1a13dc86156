/** Stand-in for the parking cloud: the endpoints for parking locks, parking registration, monitored vehicles. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class LockApi implements CloudStub.Area {

    private final CloudStub stub;

    LockApi(CloudStub stub) {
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
