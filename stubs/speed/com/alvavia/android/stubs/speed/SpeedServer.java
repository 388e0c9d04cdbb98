// Stand-in of the speed-test servers (the real ones can't be had): the selector page, the selector
// and the download server that SpeedProtocolTask speaks to, and a web site for SpeedWebTask, on 127.0.0.1.
package com.alvavia.android.stubs.speed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The download test's servers and a web site:
 * <ul>
 * <li>HTTP {@value #PAGE_PORT} GET /getserver.php (speed_url of bdp-config.xml): the selector host as bare text;</li>
 * <li>TCP {@value #SELECT_PORT}: reads 0x58, answers the download host and closes;</li>
 * <li>TCP {@value #DOWNLOAD_PORT}: reads 0x58 0x01, answers one packet, reads 0x58 0x01 again, then streams
 * {@value #CHUNK} bytes every {@value #PAUSE_MS} ms until the client closes (at most {@value #STREAM_MS} ms);</li>
 * <li>HTTP {@value #WEB_PORT} GET /: a small page after {@value #WEB_DELAY_MS} ms (a near site's round trip), the
 * site a user adds to the web test as 127.0.0.1.</li>
 * </ul>
 */
public class SpeedServer {

	public static final String HOST = "127.0.0.1";
	public static final int PAGE_PORT = 18081;
	public static final int SELECT_PORT = 23456;
	public static final int DOWNLOAD_PORT = 12345;
	/** SpeedWebTask asks every site on port 80 */
	public static final int WEB_PORT = 80;

	static final int CHUNK = 16 * 1024;
	static final int PAUSE_MS = 10;
	static final int WEB_DELAY_MS = 50;
	/** a client that never closes is cut off after this */
	static final int STREAM_MS = 60000;

	private static final byte SELECT_REQUEST = 0x58;
	private static final byte[] DOWNLOAD_REQUEST = { 0x58, 0x01 };

	private static SpeedServer running = null;

	private final HttpServer page;
	private final HttpServer web;
	private final ServerSocket select;
	private final ServerSocket download;
	private final List<Socket> clients = new ArrayList<Socket>();
	private volatile boolean stopped = false;

	private SpeedServer() throws IOException {
		page = HttpServer.create(new InetSocketAddress(HOST, PAGE_PORT), 0);
		page.createContext("/getserver.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, "text/plain", HOST);
			}
		});
		web = HttpServer.create(new InetSocketAddress(HOST, WEB_PORT), 0);
		web.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					// Every path answers after the same fixed 50 ms sleep, so the web test
					// measures this pause, unlike a real site, whose time varies with network and
					// load.
					Thread.sleep(WEB_DELAY_MS);
				} catch (InterruptedException e) {
					// answer at once
				}
				send(exchange, "text/html; charset=utf-8", "<html><body>speed test stand-in</body></html>");
			}
		});
		select = new ServerSocket();
		select.setReuseAddress(true);
		select.bind(new InetSocketAddress(HOST, SELECT_PORT));
		download = new ServerSocket();
		download.setReuseAddress(true);
		download.bind(new InetSocketAddress(HOST, DOWNLOAD_PORT));
	}

	/** Starts the servers on 127.0.0.1 (once; a second call does nothing). */
	public static synchronized void start() throws IOException {
		if (running != null) {
			return;
		}
		running = new SpeedServer();
		running.page.start();
		running.web.start();
		running.accept(running.select, true);
		running.accept(running.download, false);
	}

	/** Closes the ports and the open connections. */
	public static synchronized void stop() {
		if (running == null) {
			return;
		}
		running.stopped = true;
		running.page.stop(0);
		running.web.stop(0);
		close(running.select);
		close(running.download);
		synchronized (running.clients) {
			for (Socket client : running.clients) {
				close(client);
			}
		}
		running = null;
	}

	private void accept(final ServerSocket server, final boolean selector) {
		Thread thread = new Thread("speed-stand-in-" + server.getLocalPort()) {
			public void run() {
				while (!stopped) {
					final Socket client;
					try {
						client = server.accept();
					} catch (IOException e) {
						return; // closed by stop()
					}
					synchronized (clients) {
						clients.add(client);
					}
					Thread serve = new Thread("speed-stand-in-client") {
						public void run() {
							try {
								if (selector) {
									select(client);
								} else {
									download(client);
								}
							} catch (IOException e) {
								// the client went away
							} finally {
								close(client);
								synchronized (clients) {
									clients.remove(client);
								}
							}
						}
					};
					serve.setDaemon(true);
					serve.start();
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private void select(Socket client) throws IOException {
		client.setSoTimeout(10000);
		if (client.getInputStream().read() != SELECT_REQUEST) {
			return;
		}
		OutputStream out = client.getOutputStream();
		out.write(HOST.getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	private void download(Socket client) throws IOException {
		client.setSoTimeout(10000);
		DataInputStream in = new DataInputStream(client.getInputStream());
		OutputStream out = client.getOutputStream();
		if (!request(in)) {
			return;
		}
		out.write("READY".getBytes(StandardCharsets.US_ASCII));
		out.flush();
		if (!request(in)) {
			return;
		}
		// Sends at most 16,384 bytes per 10 ms pause, about 1.6 MB/s before write time is counted,
		// so measured download speed can't exceed that.
		byte[] chunk = new byte[CHUNK];
		long end = System.currentTimeMillis() + STREAM_MS;
		while (!stopped && System.currentTimeMillis() < end) {
			out.write(chunk);
			out.flush();
			try {
				Thread.sleep(PAUSE_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static boolean request(DataInputStream in) throws IOException {
		byte[] request = new byte[DOWNLOAD_REQUEST.length];
		in.readFully(request);
		return request[0] == DOWNLOAD_REQUEST[0] && request[1] == DOWNLOAD_REQUEST[1];
	}

	private static void send(HttpExchange exchange, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void close(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
