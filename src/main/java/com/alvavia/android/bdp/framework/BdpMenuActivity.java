/*
 * Shows one level of a menu tree as an icon grid and moves through it. The root MenuInfo comes
 * from BdpConfig and is pruned by checkMenuRight against the rights in BdpService. A deeper level
 * arrives as a MenuInfo in the BDP_MENUS extra, and each level opens as a new instance of this
 * activity. Tapping a submenu opens it, tapping a leaf starts its configured activity class, and
 * back opens the parent level or, at the root, asks whether to exit.
 */
package com.alvavia.android.bdp.framework;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alvavia.android.bdp.R;
import com.alvavia.android.bdp.activity.AbstractAsyncActivity;
import com.alvavia.android.bdp.config.BdpConfig;
import com.alvavia.android.bdp.config.MenuBase;
import com.alvavia.android.bdp.config.MenuInfo;
import com.alvavia.android.bdp.config.MenuItemInfo;
import com.alvavia.android.bdp.service.BdpService;
import com.alvavia.android.bdp.util.DialogOptions;
import com.alvavia.android.bdp.util.Log;
import com.alvavia.android.bdp.util.StringUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class BdpMenuActivity extends AbstractAsyncActivity implements AdapterView.OnItemClickListener {

	/**
	 * Intent extra key for the MenuInfo to show; when it is absent, this instance shows the root
	 * menu.
	 */
	private final static String BDP_MENUS = "BDP_MENUS";

	private GridView gridView;

	private MenuInfo menus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android accepts a window feature only before setContentView; initTitleBar then sets the
		// custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.bdp_menu);

		initTitleBar();

		gridView = (GridView) findViewById(R.id.bdp_menu_gridView);

		Serializable objMenu = getIntent().getSerializableExtra(BDP_MENUS);
		// Only the root gets filtered here; a level passed in the intent was reached from a level
		// that had already been filtered.
		if (objMenu instanceof MenuInfo) {
			this.menus = (MenuInfo) objMenu;
		} else {
			menus = BdpConfig.getInstance().getMenuInfo();
			checkMenuRight(menus);
		}

		gridView.setSelector(R.drawable.bdp_menu_item_selected_bg);
		gridView.setSoundEffectsEnabled(true);
		// Each level sets its own column count.
		gridView.setNumColumns(menus.getCols());
		gridView.setGravity(Gravity.CENTER);

		gridView.setVerticalSpacing(30);
		gridView.setHorizontalSpacing(10);
		gridView.setAdapter(new MenuAdapter(this));

		gridView.setOnItemClickListener(this);
	}

	public void initTitleBar() {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.bdp_title_bar);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.bdp_menu);
	}

	/**
	 * Walks the tree depth first and removes in place every child whose non-empty right id the
	 * user lacks; children without a right id stay. Removing through the iterator lets the list
	 * change during the walk.
	 */
	public void checkMenuRight(MenuInfo menu) {
		List<MenuBase> children = menu.getChildren();
		if (children != null) {
			Iterator<MenuBase> iterator = children.iterator();
			while (iterator.hasNext()) {
				MenuBase child = iterator.next();
				String rightId = child.getRightId();
				if (!StringUtils.isNULL(rightId)) {
					if (!BdpService.getInstance().hasRight(rightId)) {
						iterator.remove();
					}
				}
				if (child instanceof MenuInfo) {
					checkMenuRight((MenuInfo) child);
				}
			}
		}
	}

	/**
	 * Reads the activity's menus field on every call, so it always shows the children of the
	 * current level.
	 */
	public class MenuAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		public MenuAdapter(Context c) {
			context = c;
			mInflater = (LayoutInflater) c.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return menus.getChildren().size();
		}

		@Override
		public Object getItem(int position) {
			return menus.getChildren().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView button;
			// Reuses a recycled view when the grid offers one; the icon, text, gravity, focus and
			// size are all set again below, so nothing from the earlier item carries over.
			if (convertView == null) {
				button = new TextView(context);
			} else {
				button = (TextView) convertView;
			}

			MenuBase menuItem = menus.getChildren().get(position);
			// getIdentifier returns 0 for an unknown drawable name, and the default icon is used
			// then.
			int resId = getResources().getIdentifier(menuItem.getDrawable(), "drawable",
					getPackageName());
			if (resId <= 0) {
				resId = R.drawable.bdp_menu_item_image_default;
			}

			Drawable d = getResources().getDrawable(resId);
			// setCompoundDrawables draws only within bounds set on the drawable, so they are set
			// to its minimum size.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			button.setCompoundDrawables(null, d, null, null);

			button.setText(menuItem.getCaption());
			button.setGravity(Gravity.CENTER_HORIZONTAL);
			button.setFocusable(false);
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

			return button;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A submenu with no children and a leaf with no class name do nothing; an unknown class
		// name is logged and the tap is ignored.
		if (position < menus.getChildren().size()) {
			MenuBase item = menus.getChildren().get(position);
			if (item instanceof MenuInfo) {
				MenuInfo menu = (MenuInfo) item;
				if (menu.getChildren().size() > 0) {
					Intent intent = new Intent(this, BdpMenuActivity.class);
					// The branch travels as a Serializable extra, so the new screen gets its own
					// copy of it.
					intent.putExtra(BDP_MENUS, item);
					startActivity(intent);
				}
			} else if (item instanceof MenuItemInfo) {
				MenuItemInfo menuItem = (MenuItemInfo) item;
				String className = menuItem.getActivityClassName();
				if (!StringUtils.isNULL(className)) {
					Class menuItemClass;
					try {
						menuItemClass = Class.forName(className);
					} catch (ClassNotFoundException e) {
						Log.e("类" + className + "不存在", e);
						return;
					}
					Intent intent = new Intent(this, menuItemClass);
					startActivity(intent);
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back starts a new instance for the parent level instead of finishing this one; only the
		// root level offers to exit.
		MenuInfo parent = this.menus.getParent();
		if (parent != null) {
			Intent intent = new Intent(this, BdpMenuActivity.class);
			intent.putExtra(BDP_MENUS, parent);
			startActivity(intent);
		} else {
			DialogOptions.show(this, "提示", "你要退出" + getResources().getString(R.string.app_name)
					+ "吗?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exit();
				}
			});
		}
	}

	protected void exit() {
		Application app = getApplication();
		// onTerminate is called directly before the process is killed; System.exit runs only if
		// killProcess has not already ended the process.
		app.onTerminate();

		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0);
	}
}
