/*
 * Holds every Convertor named under the convertors element of DaoClient.xml in the app assets,
 * keyed by each one's key attribute, and turns an id into a name by key. The table is static and
 * filled by the first getInstance call. convert hands the lookup to the matching Convertor, which
 * runs its own query on first use.
 */
package com.alvavia.android.bdp.dao.client;

import com.alvavia.android.bdp.BdpApplication;
import com.alvavia.android.bdp.util.Log;
import com.alvavia.android.bdp.util.XMLUtil;

import java.util.Hashtable;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConvertorMgr {
	public static String ConfigFile = "DaoClient.xml";
	public static ConvertorMgr instance = null;

	/**
	 * load runs only while the static convertors table is null. A failed load leaves an empty
	 * table that is not reloaded. Synchronized, so that a second caller waits for the load to end.
	 */
	public static synchronized ConvertorMgr getInstance() {
		if (instance == null) {
			instance = new ConvertorMgr();
			instance.load();
		}
		return instance;
	}

	public static Map convertors = null;

	public void load() {
		if (convertors == null) {
			convertors = new Hashtable<String,Convertor>();
			Document doc = null;
			try {
				doc = XMLUtil.toDocument(BdpApplication.getApp().getAssets().open(ConfigFile));
			} catch (Exception e) {
				Log.e("错误::从" + ConfigFile + "中加载convertor配置信息失败", e);
			}
			if (doc == null) {
				Log.e("错误::从" + ConfigFile + "中加载convertor配置信息失败,doc is null");
				return;
			}

			Node eleConvertors = XMLUtil.getChild(doc.getDocumentElement(),"convertors");
			if (eleConvertors == null) {
				Log.e("错误::从" + ConfigFile + "中加载convertor配置信息失败,convertors node is null");
				return;
			}
			if (!(eleConvertors instanceof Element)) {
				Log.e("错误::从" + ConfigFile + "中加载convertor配置信息失败,convertors node is not element");
				return;
			}

			// getElementsByTagName finds convertor elements at any depth under convertors, not
			// only direct children.
			NodeList list = ((Element) eleConvertors).getElementsByTagName("convertor");
			for (int i = 0; i < list.getLength(); i++) {
				Element item = (Element) list.item(i);
				Convertor c = new Convertor(item);
				// A missing key attribute files the convertor under an empty string, and a
				// repeated key keeps the last one.
				convertors.put(c.getKey(), c);
			}
		}
	}

	public String convert(String key, String id, String defaultValue) {
		// An unknown key gives defaultValue back unchanged.
		Object c = convertors.get(key);
		if (c != null) {
			if (c instanceof Convertor) {
				Convertor conv = (Convertor) c;
				defaultValue = conv.getValue(id, defaultValue);
			}

		}
		return defaultValue;
	}


}
