// Stand-in of the DAO server (the real one can't be had): runs each command number as the SQL of
// stubs/dao/commands.properties on an in-memory H2 database made from stubs/dao/schema.sql.
package com.alvavia.android.stubs.dao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The DAO server at http://127.0.0.1:18082/dao (the url of assets/DaoClient.xml). A request is a
 * POST whose form field "dao" holds {@code <SERVICE><DATASOURCE COMMANDNO= PAGESIZE= NOWPAGE=
 * SQLTOTALROWS=><PARAM NAME= VALUE=/>...</DATASOURCE></SERVICE>} (ISBATCH="true": several
 * DATASOURCEs run in one transaction). The reply is {@code <SERVICE><EXPAND TOTALROWS=/>
 * <RESULTSET><ROWDATA><ROW FIELD="value"/>...</ROWDATA></RESULTSET></SERVICE>}, or
 * {@code <SERVICE><ERROR MESSAGE= TYPE=/></SERVICE>} when the command fails.
 */
public class DaoServer {

	public static final int PORT = 18082;
	public static final String COMMANDS_FILE = "stubs/dao/commands.properties";
	public static final String SCHEMA_FILE = "stubs/dao/schema.sql";
	/** 取序列下一个值的命令，参数 SEQNAME */
	public static final String CMD_NEXT_SEQUENCE = "SYS.GetNextSequence";

	private static HttpServer httpServer;
	private static Connection connection;
	private static Properties commands;

	/**
	 * Loads the commands, makes the database afresh from the schema file and starts serving.
	 */
	public static synchronized void start() throws Exception {
		commands = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(COMMANDS_FILE), StandardCharsets.UTF_8);
		try {
			commands.load(reader);
		} finally {
			reader.close();
		}
		Class.forName("org.h2.Driver");
		// An in-memory database lives as long as its last connection: each start gets a new one.
		connection = DriverManager.getConnection("jdbc:h2:mem:dao");
		connection.createStatement().execute("RUNSCRIPT FROM '" + SCHEMA_FILE + "' CHARSET 'UTF-8'");
		httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		httpServer.createContext("/dao", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					reply(exchange, answer(daoField(exchange)));
				} finally {
					exchange.close();
				}
			}
		});
		httpServer.start();
	}

	public static synchronized void stop() throws SQLException {
		httpServer.stop(0);
		connection.close();
	}

	/** The form field "dao" of the POST body (UTF-8, url-encoded). */
	private static String daoField(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		for (String pair : new String(body.toByteArray(), StandardCharsets.ISO_8859_1).split("&")) {
			if (pair.startsWith("dao=")) {
				return URLDecoder.decode(pair.substring(4), "UTF-8");
			}
		}
		return "";
	}

	private static void reply(HttpExchange exchange, String xml) throws IOException {
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the request; any failure becomes the ERROR reply. */
	static synchronized String answer(String requestXML) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SERVICE>\r\n");
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(requestXML)));
			Element service = doc.getDocumentElement();
			NodeList sources = service.getElementsByTagName("DATASOURCE");
			if (sources.getLength() == 0) {
				throw new IllegalArgumentException("请求中没有DATASOURCE");
			}
			if ("true".equals(service.getAttribute("ISBATCH"))) {
				connection.setAutoCommit(false);
				try {
					for (int i = 0; i < sources.getLength(); i++) {
						run((Element) sources.item(i), null);
					}
					connection.commit();
				} catch (Exception e) {
					connection.rollback();
					throw e;
				} finally {
					connection.setAutoCommit(true);
				}
			} else {
				run((Element) sources.item(0), sb);
			}
		} catch (Exception e) {
			sb.setLength(0);
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<SERVICE>\r\n");
			sb.append("<ERROR MESSAGE=\"" + attr(String.valueOf(e.getMessage())) + "\" TYPE=\""
					+ e.getClass().getSimpleName() + "\"/>\r\n");
		}
		sb.append("</SERVICE>\r\n");
		return sb.toString();
	}

	/**
	 * Runs one DATASOURCE; its rows (and EXPAND when SQLTOTALROWS="true") go to out, if given.
	 */
	private static void run(Element source, StringBuilder out) throws SQLException {
		String cmdNo = source.getAttribute("COMMANDNO");
		Map<String, String> params = new HashMap<String, String>();
		NodeList list = source.getElementsByTagName("PARAM");
		for (int i = 0; i < list.getLength(); i++) {
			Element param = (Element) list.item(i);
			params.put(param.getAttribute("NAME").toUpperCase(), unToStr(param.getAttribute("VALUE")));
		}

		PreparedStatement ps;
		if (CMD_NEXT_SEQUENCE.equals(cmdNo)) {
			ps = nextSequence(params.get("SEQNAME"));
		} else {
			String sql = commands.getProperty(cmdNo);
			if (sql == null) {
				throw new SQLException("命令号" + cmdNo + "不存在");
			}
			ps = connection.prepareStatement(sql);
			String[] names = commands.getProperty(cmdNo + ".params", "").split(",");
			for (int i = 0; i < names.length && names[i].trim().length() > 0; i++) {
				ps.setString(i + 1, params.get(names[i].trim().toUpperCase()));
			}
		}
		try {
			boolean hasRows = ps.execute();
			if (out == null) {
				return;
			}
			StringBuilder rows = new StringBuilder();
			int total = 0;
			if (hasRows) {
				total = rows(ps.getResultSet(), intAttr(source, "PAGESIZE"), intAttr(source, "NOWPAGE"), rows);
			}
			if ("true".equals(source.getAttribute("SQLTOTALROWS"))) {
				out.append("<EXPAND TOTALROWS=\"" + total + "\"/>\r\n");
			}
			out.append("<RESULTSET>\r\n<ROWDATA>\r\n").append(rows).append("</ROWDATA>\r\n</RESULTSET>\r\n");
		} finally {
			ps.close();
		}
	}

	/** SELECT NEXT VALUE of the sequence, after looking its name up in the catalogue. */
	private static PreparedStatement nextSequence(String seqName) throws SQLException {
		PreparedStatement find = connection.prepareStatement(
				"SELECT SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_NAME = UPPER(?)");
		try {
			find.setString(1, seqName);
			ResultSet rs = find.executeQuery();
			if (!rs.next()) {
				throw new SQLException("序列" + seqName + "不存在");
			}
			return connection.prepareStatement("SELECT NEXT VALUE FOR \"" + rs.getString(1) + "\" AS NEXTVAL");
		} finally {
			find.close();
		}
	}

	/**
	 * Writes the rows of page nowPage (from 1) of pageSize rows, or all rows when pageSize is 0,
	 * as ROW elements with upper-case field names; returns the count of all rows.
	 */
	private static int rows(ResultSet rs, int pageSize, int nowPage, StringBuilder out) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int first = pageSize > 0 ? (Math.max(nowPage, 1) - 1) * pageSize : 0;
		int total = 0;
		while (rs.next()) {
			if (total >= first && (pageSize <= 0 || total < first + pageSize)) {
				out.append("<ROW");
				for (int c = 1; c <= meta.getColumnCount(); c++) {
					String value;
					if (meta.getColumnType(c) == Types.TIMESTAMP) {
						Timestamp t = rs.getTimestamp(c);
						value = t == null ? null : format.format(t);
					} else {
						value = rs.getString(c);
					}
					if (value != null) {
						out.append(" " + meta.getColumnLabel(c).toUpperCase() + "=\"" + attr(toStr(value)) + "\"");
					}
				}
				out.append("/>\r\n");
			}
			total++;
		}
		return total;
	}

	private static int intAttr(Element e, String name) {
		try {
			return Integer.parseInt(e.getAttribute(name).trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/** XML attribute text */
	private static String attr(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	/** CR and LF travel as \r and \n (as the client's DaoUtil.toStr writes them) */
	private static String toStr(String s) {
		return s.replace("\r", "\\r").replace("\n", "\\n");
	}

	/** \r and \n back to CR and LF; any other backslash pair stays (as DaoUtil.unToStr reads them) */
	private static String unToStr(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length() && (s.charAt(i + 1) == 'n' || s.charAt(i + 1) == 'r')) {
				sb.append(s.charAt(++i) == 'n' ? '\n' : '\r');
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
