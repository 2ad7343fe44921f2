/*
 * Stand-in for the app's backend server, which is not here (see README.md): a small HTTP server on
 * 127.0.0.1 that answers authentication (function 1000/1) from backend.properties beside it and
 * serves the update file that the data names.
 *   java -cp target/classes:<gson.jar> backend.BackendStub [port] [data file]
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class BackendStub implements HttpHandler {

    public static final File DEFAULT_DATA = new File("stubs/backend/backend.properties");
    private static final String DOWNLOAD = "/download/";

    private final HttpServer server;
    private final File dataFile;

    public BackendStub(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18387;
        new BackendStub(port, args.length > 1 ? new File(args[1]) : DEFAULT_DATA);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Properties data = new Properties();
            Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
            data.load(reader);
            reader.close();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(DOWNLOAD)) {
                File file = new File(dataFile.getParentFile(), data.getProperty("updateFile"));
                if (!path.equals(DOWNLOAD + file.getName()) || !file.isFile()) {
                    reply(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                    return;
                }
                reply(exchange, 200, "application/vnd.android.package-archive", readAll(new FileInputStream(file)));
                return;
            }
            Map<String, String> request = parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            int status = 200;
            if (!"1000".equals(request.get("funcNo")) || !"1".equals(request.get("subFuncNo"))) {
                status = 400;
                answer.put("errorNo", -2);
                answer.put("errorInfo", "未知的功能号 " + request.get("funcNo") + "/" + request.get("subFuncNo"));
            } else if (!data.getProperty("appKey").equals(request.get("appKey"))
                    || !data.getProperty("appType").equals(request.get("appType"))) {
                status = 403;
                answer.put("errorNo", -1);
                answer.put("errorInfo", "应用认证失败：appKey 或 appType 无效");
            } else {
                String[] webType = data.getProperty("webType").split(",");
                Map<String, Object> auth = new LinkedHashMap<String, Object>();
                auth.put("newVersionCode", data.getProperty("newVersionCode"));
                auth.put("updateExplain", data.getProperty("updateExplain"));
                auth.put("isForced", data.getProperty("isForced"));
                auth.put("servicePhone", data.getProperty("servicePhone"));
                auth.put("appDownloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + DOWNLOAD
                        + data.getProperty("updateFile"));
                auth.put("serverCount", 0);
                auth.put("webCount", webType.length);
                auth.put("webType", webType);
                auth.put("webUrl", data.getProperty("webUrl").split(","));
                answer.put("errorNo", 0);
                answer.put("errorInfo", "认证成功");
                answer.put("data", auth);
            }
            reply(exchange, status, "application/json; charset=UTF-8", new Gson().toJson(answer).getBytes("UTF-8"));
        } catch (IOException e) {
            reply(exchange, 500, "text/plain", e.toString().getBytes("UTF-8"));
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
