// Stand-in of the app's server (the real one can't be had): Hessian beans and plain files on
// 127.0.0.1, answering from its own data file stubs/server/data/appserver.json.
package com.alvavia.android.stubs.server;

import com.alvavia.android.bdp.dao.IBdpDao;
import com.alvavia.android.serverinterface.interfaceclass.IQuery;
import com.alvavia.android.serverinterface.interfaceclass.IReport;
import com.alvavia.android.serverinterface.interfaceclass.IUpdate;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.server.HessianSkeleton;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's server: beans updateService, reportService, queryService and bdpDao (Hessian, at
 * service_url + bean name), notice images and pages under /notice/ and the app under
 * /download/app.apk.
 */
public class AppServer {

	public static final int DEFAULT_PORT = 18080;
	public static final String DATA_FILE = "stubs/server/data/appserver.json";
	public static final String APK_PATH = "/download/app.apk";

	private final HttpServer httpServer;
	private final ServerData data;
	private final Map<String, HessianSkeleton> beans = new HashMap<String, HessianSkeleton>();
	private final byte[] apk;

	private AppServer(int port) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		data = new ServerData(new File(DATA_FILE), "http://127.0.0.1:" + httpServer.getAddress().getPort());
		apk = ServedFiles.apk(data.getUpdate().get("version").getAsString());
		data.setApkSize(apk.length);
		beans.put("/updateService", new HessianSkeleton(new UpdateService(data), IUpdate.class));
		beans.put("/reportService", new HessianSkeleton(new ReportService(data), IReport.class));
		beans.put("/queryService", new HessianSkeleton(new QueryService(data), IQuery.class));
		beans.put("/bdpDao", new HessianSkeleton(new BdpDaoService(data), IBdpDao.class));
		httpServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	/** Starts the server on 127.0.0.1:port. */
	public static AppServer start(int port) throws IOException {
		AppServer server = new AppServer(port);
		server.httpServer.start();
		return server;
	}

	public void stop() {
		httpServer.stop(0);
	}

	/** Sets the version updateService offers (its data's update.version), e.g. the client's own */
	public void setUpdateVersion(String version) {
		data.getUpdate().addProperty("version", version);
	}

	/** Reports received by uploadReport, in order of arrival */
	public List<BaseVO> getReports() {
		return data.getReports(null);
	}

	/** Reports received with this message id, in order of arrival */
	public List<BaseVO> getReports(String messageID) {
		return data.getReports(messageID);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		HessianSkeleton bean = beans.get(path);
		if (bean != null && "POST".equals(method)) {
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			try {
				bean.invoke(new HessianInput(in), new HessianOutput(reply));
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, "x-application/hessian", reply.toByteArray());
			return;
		}
		if ("GET".equals(method)) {
			if (APK_PATH.equals(path)) {
				send(exchange, 200, "application/vnd.android.package-archive", apk);
				return;
			}
			JsonObject notice = data.getNoticeByPath(path);
			if (notice != null && path.endsWith(".png")) {
				send(exchange, 200, "image/png", ServedFiles.png(notice.get("color").getAsString(), 120, 40));
				return;
			}
			if (notice != null && path.endsWith(".html")) {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + notice.get("title").getAsString()
						+ "</title></head><body><h3>" + notice.get("title").getAsString() + "</h3></body></html>";
				send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
