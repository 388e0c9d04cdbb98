/*
 * Process-wide singleton for settings read from the bdp-config.xml asset: service, update and
 * speed-test URLs, the main activity class name, and a menu tree. load(Context) must run first, as
 * BdpApplication does at startup, before the getters return anything but null or defaults. load
 * reads the root attributes, then recursively builds MenuInfo groups and MenuItemInfo leaves from
 * the first menus element. The context captured by load is later reused to save and restore
 * objects as XStream XML in private internal storage through LocalConfigUtil.
 */
package com.alvavia.android.bdp.config;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.alvavia.android.bdp.util.LocalConfigUtil;
import com.alvavia.android.bdp.util.Log;
import com.alvavia.android.bdp.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BdpConfig {

	public static final String BDP_CONFIG_FILE = "bdp-config.xml";
	private static BdpConfig instance;
	private Context context = null;
	private String mainActivityClassName = "";
	
	/**
	 * Created lazily; the synchronized accessor ensures concurrent first calls share one instance.
	 */
	public static synchronized BdpConfig getInstance() {
		if (null != instance) {
			return instance;
		} else {
			instance = new BdpConfig();
			return instance;
		}
	}
	
	/**
	 * An IO or parse failure returns quietly without logging, keeping whatever fields were set
	 * before the failure.
	 */
	public synchronized void  load(Context context) {
		Log.i("加载配置文件bdp-config.xml");
		this.context = context;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Read from the app's assets folder.
			Document doc = builder.parse(context.getResources().getAssets().open(BDP_CONFIG_FILE));
			Element documentElement = doc.getDocumentElement();
			// A missing or blank attribute yields "" rather than null.
			serviceUrl = getAttribute(documentElement,"service_url","");
			Log.i("DAO服务地址:" + serviceUrl);
			updateUrl = getAttribute(documentElement,"update_url","");
			Log.i("版本升级地址:" + updateUrl);
			speedUrl = getAttribute(documentElement,"speed_url","");
			Log.i("测速服务地址:" + speedUrl);
			
			mainActivityClassName = getAttribute(documentElement, "mainActivityClassName", "");
			Log.i("mainActivityClassName:"+mainActivityClassName);
			
			Log.i("加载系统菜单:开始");
			// getElementsByTagName searches all descendants; only the first match is used.
			NodeList menusNode = documentElement.getElementsByTagName("menus");
			if (menusNode.getLength() > 0) {
				Element menusTag = (Element)menusNode.item(0);
				loadMenus(menusTag);
			}
			Log.i("加载系统菜单:完毕");
		} catch (IOException e) {
		} catch (SAXException e) {
		} catch (ParserConfigurationException e) {
		}
	}
	private String serviceUrl;
	private String updateUrl;
	private String speedUrl;
	private MenuInfo menuEntity;

	/**
	 * 加载所有菜单，只加载一次
	 */
	protected void loadMenus(Element menusTag) {
		// The tree is built only once, so a second load keeps the earlier menus unless
		// setMenuEntity(null) was called first.
		if(menuEntity==null){
			menuEntity = loadMenu(menusTag);
		}
	}

	/**
	 * 递归解析菜单分组及其下的子菜单和菜单项
	 */
	protected MenuInfo loadMenu(Element menuTag) {
		MenuInfo menuEntity = new MenuInfo();
		// cols defaults to 3 when absent or not an integer.
		menuEntity.setCols(getAttribute(menuTag, "cols", 3));
		menuEntity.setCaption(getAttribute(menuTag, "caption", ""));
		menuEntity.setDrawable(getAttribute(menuTag, "drawable", ""));
		menuEntity.setRightId(getAttribute(menuTag, "rightId", ""));
		NodeList childNodes = menuTag.getChildNodes();
		List<MenuBase> childs = new ArrayList<MenuBase>();
		for(int i = 0 ; i < childNodes.getLength() ; i ++){
			Node child = childNodes.item(i);
			// Text and comment nodes are skipped. An element named "menu" in any letter case
			// becomes a nested group; every other element name becomes a leaf item.
			if(child.getNodeType() == Element.ELEMENT_NODE){
				Element e = (Element)child;
				if(e.getNodeName().equalsIgnoreCase("menu")){
					MenuInfo sub = loadMenu(e);
					// Back-links let a node find its enclosing group; the root keeps a null
					// parent.
					sub.setParent(menuEntity);
					childs.add(sub);
				}else{
					MenuItemInfo sub = loadMenuItem(e);
					sub.setParent(menuEntity);
					childs.add(sub);
				}
			}
		}
		menuEntity.setChildren(childs);
		return menuEntity;
	}
	protected MenuItemInfo loadMenuItem(Element menu) {
		MenuItemInfo menuItemEntity = new MenuItemInfo();
		menuItemEntity.setCaption(getAttribute(menu, "caption", ""));
		menuItemEntity.setDrawable(getAttribute(menu, "drawable", ""));
		menuItemEntity.setRightId(getAttribute(menu, "rightId", ""));
		menuItemEntity.setActivityClassName(getAttribute(menu, "activityClassName", ""));
		return menuItemEntity;
	}
	private String getAttribute(Element e, String id, String defaultVal) {
		if (null != e) {
			String value = e.getAttribute(id);
			// Values are trimmed, so an attribute made only of spaces counts as absent.
			if (null == value || value.trim().length()==0) {
				return defaultVal;
			} else {
				return value.trim();
			}
		} else {
			return defaultVal;
		}
	}
	
	private int getAttribute(Element e, String id, int defaultVal) {
		if (null != e) {
			String value = e.getAttribute(id);
			if (null == value || value.trim().length()==0) {
				return defaultVal;
			} else {
				try{
					// For example, cols=" 4 " gives 4, while cols="four" falls through to the
					// default.
					return Integer.valueOf(value.trim());
				}catch(Exception e2){
					
				}
				return defaultVal;
				
			}
		} else {
			return defaultVal;
		}
	}
	
	public MenuInfo getMenuInfo(){
		return this.menuEntity;
	}
	
	public void setMenuEntity(MenuInfo menuEntity) {
		this.menuEntity = menuEntity;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	public String getSpeedUrl() {
		return speedUrl;
	}
	
	public Context getContext() {
		return context;
	}
	
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	
	/**
	 * 把对象以 XML 形式保存到内部存储
	 */
	public void save(String name, Object obj) {
		// Needs the context captured by load or setContext.
		LocalConfigUtil manager = new LocalConfigUtil(context);
		try {
			XStream xstream = new XStream();
			// Stored as UTF-8 XML; failures are logged, never thrown.
			manager.writeInternalStoragePrivate(name, xstream.toXML(obj).getBytes("UTF-8"));
			Log.i(getClass().getSimpleName() + "::save()，保存本地配置" + name + "成功");
		} catch (Exception e) {
			Log.e(getClass().getSimpleName() + "::save()，保存本地配置" + name + "失败,错误是" + e.getMessage(),e);
		}
	}
	
	/**
	 * 从内部存储加载配置文件，没有或出错时返回 null
	 */
	@SuppressWarnings({ "unchecked", "hiding" })
	public <T> T load(String name) {
		// Returns null when nothing is stored, the content is blank, or decoding fails. The cast
		// is unchecked, so a mismatched T only fails where the caller uses the result.
		LocalConfigUtil manager = new LocalConfigUtil(context);
		byte[] bytesStr = null;
		if ((bytesStr = manager.readInternalStoragePrivate(name)) != null) {
			try {
				String str = new String(bytesStr, "UTF-8");
				if (!StringUtils.isNULL(str)) {
					XStream xstream = new XStream();
					T obj = (T) xstream.fromXML(str);
					Log.i("加载本地配置文件" + name + "成功");
					return  obj;
				} else {
					Log.i("没有本地配置文件" + name);
				}
			} catch (Exception e) {
				Log.i("读取本地配置文件" + name + ",出错",e);
			}
		} else {
			Log.i("没有本地配置文件" + name);
		}
		return null;
	}
	
	public String getMainActivityClassName(){
		return mainActivityClassName;
	}

	public void setMainActivityClassName(String mainActivityClassName) {
		this.mainActivityClassName = mainActivityClassName;
	}
	
}
