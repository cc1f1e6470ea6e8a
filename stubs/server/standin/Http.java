package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parsing and the reply envelope of the stand-in server (part of the stand-in for the
 * app's own server, see StandInServer).
 *
 * Every answer of the app's server is one JSON object: {@code success}, {@code failed},
 * {@code resultCode}, {@code errorDetail} and {@code data} (bean.CommonInfo, bean.base.RespResult,
 * bean.kt.KTCommonInfo and the typed *Info beans all read these names). Success carries result
 * code 0 (RemotePointDataRepository and several RemoteUserDataRepository paths test for 0).
 */
final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Result codes the app's code reacts to. */
    static final int OK = 0;
    static final int FAIL = 1;
    /** Unknown or stale token: RemoteUserDataRepository turns it into ErrorMessage(detail, true). */
    static final int TOKEN_EXPIRED = 3;
    /** Third-party account not bound to a phone yet (LoginController.loginByThird). */
    static final int THIRD_UNBOUND = 40;
    /** Personal data not unlocked (RemoteCardDataRepository.USER_DATA_NOT_VERIFY). */
    static final int DATA_NOT_VERIFIED = 10000012;
    /** A registration / reset step that cannot go on (shown in a dialog that closes the screen). */
    static final int CANNOT_PROCEED = 10000014;

    private Http() {
    }

    /** A failure answer thrown from anywhere inside a handler. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    static Fail fail(String detail) {
        return new Fail(FAIL, detail);
    }

    static JsonObject ok(Object data) {
        return envelope(true, OK, "操作成功", data);
    }

    static JsonObject ok(Object data, String detail) {
        return envelope(true, OK, detail, data);
    }

    static JsonObject envelope(boolean success, int code, String detail, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("failed", !success);
        o.addProperty("resultCode", code);
        o.addProperty("errorDetail", detail);
        o.add("data", json(data));
        return o;
    }

    /** A page of a list: {data: [...], total, pageNo, pageSize}. */
    static JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        JsonObject o = new JsonObject();
        o.add("data", slice(all, pageNo, pageSize));
        o.addProperty("total", all.size());
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        return o;
    }

    static JsonArray slice(List<? extends JsonElement> all, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? all.size() : pageSize;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        JsonArray a = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            a.add(all.get(i).deepCopy());
        }
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** Builds an object from name/value pairs: obj("a", 1, "b", "x"). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) json(items);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String name, int def) {
        String s = str(o, name);
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One uploaded part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: query, form fields, JSON body, multipart parts and headers. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        final byte[] raw;
        final JsonElement json;
        final String base;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = normalize(ex.getRequestURI().getRawPath());
            headers = ex.getRequestHeaders();
            decodeForm(ex.getRequestURI().getRawQuery(), query);
            raw = readAll(ex.getRequestBody());
            String type = headers.getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement parsed = null;
            if (type.startsWith("multipart/")) {
                parseMultipart(type, headers.getFirst("Content-Type"));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(text, form);
            } else if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    parsed = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new Fail(FAIL, "请求体不是合法的 JSON");
                }
            }
            json = parsed;
            String host = headers.getFirst("Host");
            base = "http://" + (host == null ? "127.0.0.1" : host);
        }

        static String normalize(String p) {
            String s = p == null ? "/" : p.replaceAll("/{2,}", "/");
            if (!s.startsWith("/")) {
                s = "/" + s;
            }
            if (s.length() > 1 && s.endsWith("/")) {
                s = s.substring(0, s.length() - 1);
            }
            return s;
        }

        /** The JSON body as an object, or an empty object when there is none. */
        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A named value from the query, the form, the multipart fields or the JSON body. */
        String p(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            for (Part part : parts) {
                if (part.fileName == null && name.equals(part.name)) {
                    return new String(part.bytes, StandardCharsets.UTF_8);
                }
            }
            return str(body(), name);
        }

        /** The first of several names that has a value. */
        String any(String... names) {
            for (String n : names) {
                String v = p(n);
                if (!empty(v)) {
                    return v.trim();
                }
            }
            return null;
        }

        /** A value the call cannot do without; its absence fails the call with a message. */
        String need(String label, String... names) {
            String v = any(names);
            if (v == null) {
                throw fail("请输入" + label);
            }
            return v;
        }

        int num(String name, int def) {
            String s = p(name);
            try {
                return empty(s) ? def : (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The token, wherever the calling interface puts it (query, header, or body field). */
        String token() {
            String t = any("token", "access_token", "accessToken");
            if (t == null) {
                t = headers.getFirst("token");
            }
            if (t == null) {
                String auth = headers.getFirst("Authorization");
                if (auth != null && auth.startsWith("Bearer ")) {
                    t = auth.substring(7);
                }
            }
            return empty(t) ? null : t.trim();
        }

        private static void decodeForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    into.put(k, v);
                }
            }
        }

        private void parseMultipart(String lowerType, String type) {
            int b = lowerType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(raw, delim, start);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(raw, dataStart, data, 0, data.length);
                String name = null;
                String fileName = null;
                String ctype = null;
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        fileName = attr(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                parts.add(new Part(name, fileName, ctype, data));
                pos = next;
            }
        }

        private static String attr(String line, String key) {
            for (String seg : line.split(";")) {
                String s = seg.trim();
                if (s.startsWith(key + "=")) {
                    return s.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
