// Stand-in of the app's server: the reportService bean (IReport).
package com.alvavia.android.stubs.server;

import com.alvavia.android.serverinterface.interfaceclass.IReport;
import com.alvavia.android.serverinterface.model.BaseVO;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

class ReportService implements IReport {

	/** The message ids the server takes, as ServiceUtil sends them */
	private static final List<String> MESSAGE_IDS = Arrays.asList("MSG_INSTALL", "MSG_ONLINE",
			"MSG_SPEED_DOWNLOAD", "MSG_DIAGN", "MSG_ADSL_DIAGN", "MSG_SIGNIN", "MSG_SPEEDWEB");

	private final ServerData data;

	ReportService(ServerData data) {
		this.data = data;
	}

	/**
	 * Keeps the whole batch and answers true; false (nothing kept) when it can't be decoded, is
	 * empty, or a report has an unknown message id or content that is not a JSON object.
	 */
	public boolean uploadReport(String request) {
		List<BaseVO> list = Codec.reports(request);
		if (list == null || list.isEmpty()) {
			return false;
		}
		for (BaseVO vo : list) {
			if (vo == null || !MESSAGE_IDS.contains(Codec.str(Codec.GSON.toJsonTree(vo).getAsJsonObject(), "messageID")) || vo.getContent() == null) {
				return false;
			}
			try {
				if (!JsonParser.parseString(vo.getContent()).isJsonObject()) {
					return false;
				}
			} catch (JsonParseException e) {
				return false;
			}
		}
		// Accepted batches go only to ServerData's in-memory list, which getReports reads back;
		// nothing outlives the process.
		data.addReports(list);
		return true;
	}
}
