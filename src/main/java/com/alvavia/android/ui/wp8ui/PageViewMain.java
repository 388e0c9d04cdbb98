/*
 * Builds the main tile page, where fixed tiles open feature activities and a push bar rotates
 * notice images fetched from a service. The constructor inflates the layout, wires click listeners
 * in loadControl, then checkNotice starts a worker thread. That thread queries notices, syncs the
 * image folder under Constant.UPDATE_SAVED_PATH with the notice URLs by downloading and deleting
 * files, and then every five seconds posts the next image name to pushBarHandler. The handler
 * loads that file into the push bar and records the matching web URL in showingUrl, which a click
 * on the push bar opens.
 */
package com.alvavia.android.ui.wp8ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvavia.android.R;
import com.alvavia.android.common.Constant;
import com.alvavia.android.serverinterface.ServiceUtil;
import com.alvavia.android.serverinterface.model.notice.NoticeResultVO;
import com.alvavia.android.ui.adsl.ADSLAuthActivity;
import com.alvavia.android.ui.exam.ExamMainActivity;
import com.alvavia.android.ui.process.ProcessManageActivity;
import com.alvavia.android.ui.pushbar.PushBarInfo;
import com.alvavia.android.ui.selfservice.SelfServiceActivity;
import com.alvavia.android.ui.selfservice.SelfServiceWebView;
import com.alvavia.android.ui.speed.SpeedManageActivity;
import com.alvavia.android.ui.systeminfo.SystemInfoActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PageViewMain extends LinearLayout implements View.OnClickListener {
	private Context context=null;
	private View root = null;
	/**
	 * Filled by the worker thread in checkNotice with the service reply.
	 */
	private List<NoticeResultVO> noticeResultVOList = null;
	private RelativeLayout main_wp8ui_item_adsl = null,
			main_wp8ui_item_phone = null, main_wp8ui_item_speed = null, main_wp8ui_item_process = null,
			main_wp8ui_item_systeminfo = null,main_wp8ui_item_signin=null,main_wp8ui_item_apn=null,main_wp8ui_item_customservice=null;
	private LinearLayout main_wp8ui_item_pushbar = null;
	private ImageView pushbar_imageView = null;
	/**
	 * File names with an image extension found in the save folder by readSystemBitmapList.
	 */
	private List<String> systemBitmapList = new ArrayList<String>();
	/**
	 * Image names taken from the notice URLs, in notice order; the rotation loop cycles through
	 * these.
	 */
	private List<String> dbBitmapList = new ArrayList<String>();
	/**
	 * Names in dbBitmapList that are not on disk; returnBitMap also appends each name it saves.
	 */
	private List<String> downBitmapList = new ArrayList<String>();
	/**
	 * Image files on disk that no notice names, removed by deleteBitmap.
	 */
	private List<String> deleteBitmapList = new ArrayList<String>();
	/**
	 * Web URL of the notice whose image is shown; empty until the handler first shows an image,
	 * and sent as the "Url" extra when the push bar is clicked.
	 */
	private String showingUrl = new String();
	/**
	 * Built by the worker thread with one entry per notice, then read by the handler to map an
	 * image name back to its web URL.
	 */
	List<PushBarInfo> pushBarInfoList = new ArrayList<PushBarInfo>();
	Activity mainActivity = null;
	/**
	 * A Handler made without a Looper argument binds to the thread that builds this view, so the
	 * worker's messages run where view updates are allowed. Message 1 (no notices) does nothing;
	 * message 2 carries an image file name.
	 */
	private Handler pushBarHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				String bitmapName = (String) msg.obj;
				Bitmap bitmap = null;
				try {
					// msg.obj is a bare file name, so it is joined to the save folder; a read
					// failure leaves bitmap null and the bar unchanged.
					bitmap = readBiamap(Constant.UPDATE_SAVED_PATH + bitmapName);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					PageViewMain.this.pushbar_imageView.setImageBitmap(bitmap);
					for (PushBarInfo pushBarInfo : pushBarInfoList) {
						// Takes the text after the last '/' of each notice URL, so ".../img/a.png"
						// gives "a.png"; every match overwrites showingUrl, so the last matching
						// notice wins.
						int index = pushBarInfo.getUrl().lastIndexOf("/");
						String bitName = pushBarInfo.getUrl().substring(
								index + 1, pushBarInfo.getUrl().length());
						if (bitmapName.equals(bitName)) {
							showingUrl = pushBarInfo.getWebUrl();
						}
					}
				}
			default:
				break;
			}
		}
	};

	public PageViewMain(Context context,Activity mActivity) {
		super(context);
		this.context=context;
		mainActivity = mActivity;
		// Inflating with this as root attaches the page to this view; root is kept for the
		// findViewById calls in loadControl.
		root = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_wp8ui_page_main, this);// 装载视图
		loadControl();
		// Runs after loadControl because the handler it feeds writes to pushbar_imageView.
		checkNotice();
	}

	private void loadControl() {
		//通过资源ID获取控件
		main_wp8ui_item_adsl = (RelativeLayout) root
				.findViewById(R.id.main_wp8ui_item_adsl);
		//为控件添加监听器
		main_wp8ui_item_adsl.setOnClickListener(this);
		
		main_wp8ui_item_phone = (RelativeLayout) root
				.findViewById(R.id.main_wp8ui_item_phone);
		main_wp8ui_item_phone.setOnClickListener(this);
		
		main_wp8ui_item_speed = (RelativeLayout) root
				.findViewById(R.id.main_wp8ui_item_speed);
		main_wp8ui_item_speed.setOnClickListener(this);
		
		main_wp8ui_item_process = (RelativeLayout) root
				.findViewById(R.id.main_wp8ui_item_process);
		main_wp8ui_item_process.setOnClickListener(this);
		
		main_wp8ui_item_systeminfo = (RelativeLayout) root
				.findViewById(R.id.main_wp8ui_item_systeminfo);
		main_wp8ui_item_systeminfo.setOnClickListener(this);
		
		main_wp8ui_item_customservice = (RelativeLayout) root
				.findViewById(R.id.main_wp8ui_item_customservice);
		main_wp8ui_item_customservice.setOnClickListener(this);
		
		main_wp8ui_item_pushbar = (LinearLayout) root
				.findViewById(R.id.main_wp8ui_item_pushbar);
		main_wp8ui_item_pushbar.setOnClickListener(this);
		pushbar_imageView = (ImageView) main_wp8ui_item_pushbar
				.findViewById(R.id.pushbar_imageView);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.main_wp8ui_item_adsl:{
			Intent intent = new Intent(context, ADSLAuthActivity.class);
			context.startActivity(intent);
		}
		break;
		case R.id.main_wp8ui_item_speed:{
			Intent intent = new Intent(context, SpeedManageActivity.class);
			context.startActivity(intent);
		}
		break;
		case R.id.main_wp8ui_item_customservice:{
			Intent intent = new Intent(context, SelfServiceActivity.class);
			context.startActivity(intent);
		}
		break;
		case R.id.main_wp8ui_item_phone:{
			Intent intent = new Intent(context, ExamMainActivity.class);
			context.startActivity(intent);
		}
		break;
		case R.id.main_wp8ui_item_process:{
			Intent intent = new Intent(context, ProcessManageActivity.class);
			context.startActivity(intent);
		}
		break;
		case R.id.main_wp8ui_item_systeminfo:{
			Intent intent = new Intent(context, SystemInfoActivity.class);
			context.startActivity(intent);
		}
		break;
		case R.id.main_wp8ui_item_pushbar:{
			// 打开正在显示的公告的网页
			Intent intent = new Intent(context, SelfServiceWebView.class);
			intent.putExtra("Url", showingUrl);
			intent.putExtra("HeaderText", "公告");
			context.startActivity(intent);
		}
		break;
		default:
		break;
		}
		
	}

	private void checkNotice() {
		new Thread() {
			public void run() {
				// The network query runs here, off the UI thread; a null or empty result sends
				// message 1 and ends the thread without touching the image folder.
				noticeResultVOList = ServiceUtil.queryNotice(context);
				if (noticeResultVOList == null||noticeResultVOList.size()==0) {
					pushBarHandler.sendMessage(Message.obtain(pushBarHandler, 1, pushBarInfoList));
					return;
				}
				for (int i = 0; i < noticeResultVOList.size(); i++) {
					NoticeResultVO noticeResultVO = noticeResultVOList.get(i);
					PushBarInfo pushBarInfo = new PushBarInfo(i, noticeResultVO
							.getBrief(), noticeResultVO.getContent());
					pushBarInfoList.add(pushBarInfo);
				}	
				// readDbbitmapList derives its names from pushBarInfoList, so the loop above must
				// fill that list first.
				dbBitmapList = readDbbitmapList();
				systemBitmapList = readSystemBitmapList(Constant.UPDATE_SAVED_PATH);
				// Argument order sets the direction: names that notices want but the disk lacks
				// are downloaded, and names on disk that no notice wants are deleted. For db
				// [a.png, b.png] and disk [A.PNG, c.jpg], the download list is [b.png] and the
				// delete list is [c.jpg].
				downBitmapList = ComparisonUrlList(dbBitmapList, systemBitmapList);
				deleteBitmapList = ComparisonUrlList( systemBitmapList,dbBitmapList);
				if (downBitmapList.size() != 0) {
					// downBiamap fetches the image of every notice, so files already present are
					// written again.
					downBiamap();
				}
				if(deleteBitmapList.size() != 0){
					deleteBitmap();
				}
				// index walks from 0 to size-1 and wraps; with three names the posted order is 0,
				// 1, 2, 0, 1, and so on, one every five seconds, until MainActivity.bStop is true
				// at the loop check.
				int index = 0;
				while (!MainActivity.bStop) {
					String bitmapName = dbBitmapList.get(index);
					pushBarHandler.sendMessage(Message.obtain(pushBarHandler, 2, bitmapName));
					// 通过handle，在handleMessage中显示图片，每隔5秒钟
					if (index == dbBitmapList.size() - 1) {
						// 循环显示图片
						index = 0;
					} else {
						index++;
					}
					// 休眠5秒钟
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						// An interrupt only cuts that sleep short; the loop keeps going while
						// bStop is false.
						e.printStackTrace();
					}

				}
			}
		}.start();
	}

	/**
	 * Fetches in notice order; each successful fetch saves the file and appends its name to
	 * downBitmapList.
	 */
	private void downBiamap() {
		for (int i = 0; i < pushBarInfoList.size(); i++) {
			PushBarInfo pushBarInfo = pushBarInfoList.get(i);
			returnBitMap(pushBarInfo.getUrl());
		}
	}

	/**
	 * Downloads and decodes the image, saves it under the URL part after the last '/', and adds
	 * that name to downBitmapList. Returns null, saving nothing, when the URL is malformed, an
	 * IOException occurs or the data is not an image.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				// 不是图片（如错误页）：不保存
				return bitmap;
			}
			// The saved file is named after the URL's last path segment, the same name that
			// readDbbitmapList and the handler derive, so all three refer to one file.
			int index = url.lastIndexOf("/");
			String bitName = url.substring(index + 1, url.length());
			saveBitmap(bitName, bitmap);
			downBitmapList.add(bitName);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
			// Runs in finally, so the connection is released after a success, a non-image reply or
			// an IOException.
			try {
				conn.disconnect();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		return bitmap;
	}

	/**
	 * Writes the bitmap as PNG into the save folder under bitName, replacing any file with that
	 * name; an IOException from createNewFile goes to the caller, where returnBitMap catches it.
	 */
	public void saveBitmap(String bitName, Bitmap bitmap) throws IOException {
		File f = new File(Constant.UPDATE_SAVED_PATH + bitName);
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes a whole image file; decodeStream returns null for data it cannot decode, and an
	 * IOException such as a missing file goes to the caller.
	 */
	public Bitmap readBiamap(String bitmapPath) throws IOException {
		FileInputStream fs = new FileInputStream(bitmapPath);
		BufferedInputStream bs = new BufferedInputStream(fs);
		Bitmap btp = BitmapFactory.decodeStream(bs);
		bs.close();
		fs.close();
		return btp;
	}

	/**
	 * mkdirs runs first so the folder exists before listFiles. The type is the text after the last
	 * '.', compared case-insensitively; a name with no '.' is taken whole as its type, so it is
	 * kept only if the whole name is one of the four types.
	 */
	public List<String> readSystemBitmapList(String path) {
		File dir = new File(path);
		dir.mkdirs();
		List<String> fileList = new ArrayList<String>();
		for (File f : dir.listFiles()) {
			if (f.isFile()) {
				int index = f.getName().lastIndexOf(".");
				String type = f.getName().substring(index + 1,
						f.getName().length());
				if (type.equalsIgnoreCase("jpg")
						|| type.equalsIgnoreCase("png")
						|| type.equalsIgnoreCase("bmp")
						|| type.equalsIgnoreCase("gif"))
					fileList.add(f.getName());
			}
		}
		return fileList;
	}

	/**
	 * Uses the same naming as returnBitMap, giving one name per notice in notice order; two
	 * notices with the same image name give duplicate entries.
	 */
	public List<String> readDbbitmapList() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < pushBarInfoList.size(); i++) {
			PushBarInfo pushBarInfo = pushBarInfoList.get(i);
			int index = pushBarInfo.getUrl().lastIndexOf("/");
			String bitName = pushBarInfo.getUrl().substring(index + 1,
					pushBarInfo.getUrl().length());
			list.add(bitName);
		}
		return list;
	}

	/**
	 * Removes each name in deleteBitmapList from the save folder; a failed delete only shows in
	 * File.delete's return value, which is not checked.
	 */
	public void deleteBitmap() {
		for (int i = 0; i < deleteBitmapList.size(); i++) {
			String fileName = deleteBitmapList.get(i);
			File file = new File(Constant.UPDATE_SAVED_PATH + fileName);
			file.delete();
		}
	}

	public List<String> getDownBitmapList() {
		return downBitmapList;
	}

	public void setDownBitmapList(List<String> downBitmapList) {
		this.downBitmapList = downBitmapList;
	}

	/**
	 * Returns, in order, every entry of list1 that has no case-insensitive match in list2, keeping
	 * duplicates from list1. exist is reset after each outer entry so that one match does not
	 * carry over to the next.
	 */
	private List<String> ComparisonUrlList(List<String> list1,
			List<String> list2) {
		List<String> list = new ArrayList<String>();
		boolean exist = false;
		for (int i = 0; i < list1.size(); i++) {
			for (int j = 0; j < list2.size(); j++) {
				if (list1.get(i).equalsIgnoreCase(list2.get(j))) {
					exist = true;
				}
			}
			if (!exist) {
				list.add(list1.get(i));
			}
			exist = false;
		}
		return list;
	}
}
