/*
 * Hosts a React Native view inside a Lua-configured widget. The constructor copies the widget ID,
 * app ID and visibility from the basic config, and the native module packages from the platform
 * config, into the widget's own table. getWidget later builds the view from those stored values,
 * loads the app and marks the widget restored. setVisibility always records the flag but pushes it
 * to the view only once restored. cleanup releases the view and sets the state back to backup.
 */
package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Provides react-native container which can host react-native widgets
 **/
public class ReactNativeContainer extends LuaWidget{
	private static String REACT_NATIVE_APP_ID_KEY = "reactNativeAppID";
	private static String NATIVE_MODULE_PACKAGES_KEY = "nativeModulePackages";
	  
	public ReactNativeContainer(LuaTable meta) {
		super(meta, null);
	}

	public ReactNativeContainer(LuaTable basicConfig, LuaTable layoutConfig,
			LuaTable platformConfig) {
		// The initial table capacity is the combined entry count of the three configs. Null layout
		// or platform configs count as zero, but basicConfig is dereferenced below and must not be
		// null.
		super(0, (basicConfig != null ? basicConfig.map.size() : 0) + (layoutConfig != null ? layoutConfig.map.size() : 0) + (platformConfig != null ? platformConfig.map.size() : 0), 1.0F, true);
		this.mBasicConfig = basicConfig;
		this.mLayoutConfig = layoutConfig;
		this.mPspConfig = platformConfig;
		
		// set widgetID
		Object obj = mBasicConfig.getTable(ATTR_WIDGET_ID);
		super.setTable(ATTR_WIDGET_ID, obj);
		super.init(mBasicConfig, mLayoutConfig, mPspConfig);
		obj = basicConfig.getTable(REACT_NATIVE_APP_ID_KEY);
		// Only keys present in the config are copied, so missing ones stay unset and are skipped
		// when the view is built.
		if (obj != LuaNil.nil) {
			super.setTable(REACT_NATIVE_APP_ID_KEY, obj);
		}
		obj = basicConfig.getTable(ATTR_WIDGET_ISVISIBLE);
		if (obj != LuaNil.nil) {
			super.setTable(ATTR_WIDGET_ISVISIBLE, obj);
		}
		// The platform config is optional; without it no module packages are stored.
		if (platformConfig != null) {
			obj = platformConfig.getTable(NATIVE_MODULE_PACKAGES_KEY);
			if (obj != LuaNil.nil) {
				super.setTable(NATIVE_MODULE_PACKAGES_KEY, obj);
			}
		}
	}
	
	private void buildReactView() {
		Object visibility = null;
		Object appIdObj;
		reactView = new ReactNativeView(KonyMain.getActivityContext());
		appIdObj = super.getTable(REACT_NATIVE_APP_ID_KEY);
		if (appIdObj != LuaNil.nil) {
			// The stored app ID is converted before the String cast, so non-string Lua values can
			// be passed.
			appIdObj = CommonUtil.convertType(appIdObj, 2);
			reactView.setAppId((String) appIdObj);
		}
		Object obj = super.getTable(NATIVE_MODULE_PACKAGES_KEY);
		if (obj != LuaNil.nil) {
			reactView.setNativeModulePackages((LuaTable)obj);
		}
		
		visibility = super.getTable(ATTR_WIDGET_ISVISIBLE);
		if (visibility != LuaNil.nil) {
			// toBooleanValue returns an object that is cast to Boolean and unboxed here.
			boolean isVisible = (Boolean) CommonUtil.toBooleanValue(visibility);
			reactView.applyVisibility(toVisibility(isVisible));
		}
		reactView.loadApp();
		// From this point, setVisibility forwards changes to the live view.
		widgetState = KONY_WIDGET_RESTORE;
	}

	@Override
	public View getWidget() {
		if (widgetView != null) {
			return widgetView;
		}
		// The view is built only in the backup state; in any other state the current reactView is
		// returned as is, and it may be null.
		if (widgetState == KONY_WIDGET_BACKUP) {
			buildReactView();
		}
		return widgetView = reactView;
	}

	private ReactNativeView reactView = null;

	@Override
	public String toString() {
		return "LuaReactNativeContainer: "
				+ getTable(ATTR_WIDGET_ID);
	}

	@Override
	public void setEnabled(boolean enable) {
	}

	@Override
	public void setVisibility(boolean isVisible) {
		// The flag is stored even before the view exists, so buildReactView applies it later.
		super.setTable(ATTR_WIDGET_ISVISIBLE, new Boolean(isVisible));
		if (widgetState == KONY_WIDGET_RESTORE) {
			KonyMain.runOnMainThread(() -> {
				// Re-checked on the main thread because cleanup may have nulled the view before
				// this task runs.
				if (reactView != null) {
					reactView.applyVisibility(toVisibility(isVisible));
				}
			});
		}
	}

	@Override
	public void setFocus() {
	}

	@Override
	public LuaWidget getParent() {
		return parentWidget;
	}

	@Override
	public LuaWidget getChildWidget(String widgetID) {
		return null;
	}

	@Override
	public ArrayList<LuaWidget> getChildWidgets() {
		return null;
	}

	@Override
	public String getType() {
		return "ReactNativeContainer";
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public void setHeight(int height) {
	}

	@Override
	public void setWidth(int width) {
	}

	@Override
	public void setWeight() {
	}

	@Override
	public Object getProperty(String propKey) {
		Object retObj = super.getTable(propKey);
		return retObj;
	}

	@Override
	public Hashtable getProperties() {
		// Lists the container's own property names with their type names, not their values.
		Hashtable properties = new Hashtable();
		properties.put("reactNativeAppID", "string");
		properties.put("nativeModulePackages","table");
		return properties;
	}

	@Override
	public void handleOrientationChange(int newOrientation) {
	}
	
	@Override
	public String getID() {
		return super.getTable(ATTR_WIDGET_ID).toString();
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
		if (reactView != null) {
			reactView.release();
			reactView = null;
		}
		// Backup is the state getWidget requires before it builds a view.
		widgetState = KONY_WIDGET_BACKUP;
	}

	@Override
	public void setFontColor(Object[] values) {
	}
}
