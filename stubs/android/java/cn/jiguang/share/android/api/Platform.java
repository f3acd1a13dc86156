/** Stand-in for the JShare SDK's Platform: the platform an answer is about. */
package cn.jiguang.share.android.api;

public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
