/** Stand-in for the parking cloud: the endpoints for customer service, feedback, settings, messages, the update. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class ServiceApi implements CloudStub.Area {

    private final CloudStub stub;

    ServiceApi(CloudStub stub) {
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
