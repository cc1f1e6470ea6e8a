package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.Http.Req;
import standin.StandInServer.Raw;

import static standin.Http.obj;
import static standin.Http.ok;

/**
 * Background endpoints of the stand-in server (see StandInServer): the usage statistics the app
 * posts (statistics.http.DtHttpClient: {@code <statistic_path>openApp / closeApp / jumpPage /
 * customEvent}, one JSON point each), the push server's device registry (android.pushlib
 * PushConfigManager: {@code push/device/bind} and {@code push/device/update}), the release package
 * the version check names, and debug endpoints that read back what arrived.
 */
final class StatApi extends Api {

    private static final String[] POINT_TYPES = {"openApp", "closeApp", "jumpPage", "customEvent"};

    /** Every point received, in order of arrival, each with the type it was posted as. */
    private final List<JsonObject> points = new ArrayList<>();
    /** Bound push devices by device id. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();

    StatApi(StandInServer server) {
        super(server);
    }

    @Override
    void register() {
        for (String type : POINT_TYPES) {
            post("/statistics/" + type, r -> point(type, r));
        }
        post("/push/device/bind", this::bind);
        post("/push/device/update", this::update);
        String release = URI.create(Http.str(st.release, "downloadUrl")).getPath();
        get(release, r -> new Raw(200, "application/vnd.android.package-archive", releasePackage()));
        get("/debug/statistics", this::debugPoints);
        get("/debug/push/devices", r -> ok(Http.arr(devices.values())));
    }

    /** Keeps one point; a point needs the app key it was sent for. */
    private Object point(String type, Req r) {
        JsonObject p = r.body();
        if (Http.empty(Http.str(p, "appKey"))) {
            return Raw.text(400, "point without appKey");
        }
        JsonObject kept = p.deepCopy();
        kept.addProperty("postedAs", type);
        kept.addProperty("received", System.currentTimeMillis());
        points.add(kept);
        return ok(points.size());
    }

    /** The points of one user (the "username" they carry), oldest first; all points without one. */
    private Object debugPoints(Req r) {
        String username = r.any("username");
        JsonArray out = new JsonArray();
        for (JsonObject p : points) {
            if (username == null || username.equals(Http.str(p, "username"))) {
                out.add(p.deepCopy());
            }
        }
        return ok(out);
    }

    /** HTTP 400 for a call without a device id: the receiver looks only at the HTTP status. */
    private Object bind(Req r) {
        String id = r.any("deviceId");
        if (id == null) {
            return Raw.text(400, "deviceId required");
        }
        devices.put(id, obj("deviceId", id, "appKey", r.any("appKey"), "platform", r.any("platform"),
                "rom", r.any("rom"), "bound", System.currentTimeMillis()));
        return ok(null, "设备已绑定");
    }

    /** Replaces a bound id by a new one; an old id the server never bound is refused. */
    private Object update(Req r) {
        String old = r.any("oldDeviceId");
        String id = r.any("deviceId");
        if (id == null || old == null) {
            return Raw.text(400, "oldDeviceId and deviceId required");
        }
        if (devices.remove(old) == null) {
            return Raw.text(404, "device " + old + " not bound");
        }
        return bind(r);
    }

    /** The release package: a zip naming the version and its notes. */
    private byte[] releasePackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version=" + Http.str(st.release, "version") + "\n" + Http.str(st.release, "description"))
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
