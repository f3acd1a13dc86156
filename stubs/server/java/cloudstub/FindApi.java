/** Stand-in for the parking cloud: the endpoints for finding parking: adverts, nearby search, lot detail, collections, QR codes. */
package cloudstub;

import com.google.gson.JsonElement;

import java.util.Map;

class FindApi implements CloudStub.Area {

    private final CloudStub stub;

    FindApi(CloudStub stub) {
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
