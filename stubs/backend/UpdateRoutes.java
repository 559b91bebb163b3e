/*
 * Stands in for the app backend's update routes: the update check (the URL set with UpdateConfig.setUrl) and the
 * APK download (the update answer's download URL). The check answers the update answer put under "update" (404
 * while none is put); /update/apk/NAME answers the bytes put under "apk/NAME" (404 while none), cut short after
 * the number of bytes put under "apk/NAME:cut" when that is put.
 */
package backend;

public final class UpdateRoutes {

    public static final String CHECK = "/update/check";
    public static final String APK = "/update/apk/";

    private UpdateRoutes() {
    }

    public static BackendServer install(final BackendServer server) {
        server.route(CHECK, call -> {
            String answer = server.get("update");
            return answer == null ? BackendServer.Answer.status(404) : BackendServer.Answer.json(answer);
        });
        server.route(APK, call -> {
            String key = "apk/" + call.path.substring(APK.length());
            byte[] apk = server.get(key);
            if (apk == null) {
                return BackendServer.Answer.status(404);
            }
            Integer cut = server.get(key + ":cut");
            String type = "application/vnd.android.package-archive";
            return cut == null ? new BackendServer.Answer(200, type, apk) : BackendServer.Answer.cut(type, apk, cut);
        });
        return server;
    }
}
