/*
 * Maps each script library name to a proxy that builds the real library only when the proxy is
 * first used. createLibraryCache puts one proxy per name into a Hashtable. Every JSLibrary method
 * on a proxy goes through getDelegate, which builds the delegate once, under a lock, by calling
 * createDelegate, and then forwards the call to it. createDelegate picks the concrete class by
 * comparing the name by identity against string literals, so the constructor must intern the name
 * first. A call by method index is turned into a call by name through getMethods.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class KonyLibraryProxy extends JSLibrary{
	/**
	 * Library names exposed as fields. The 80 values match, one for one, the keys built in
	 * createLibraryCache and the literals tested in createDelegate. Case matters: "camera" and
	 * "Camera", "image" and "Image", "filter" and "Filter", "map" and "Map", and "media" and
	 * "Media" each name a different library. createDelegate tests literals, not these fields, so
	 * assigning a new value to a field does not change which class is built.
	 */
	public static String cameraName = "camera";		
	public static String imageClassifierName = "ImageClassifier";	
	public static String pickerViewName = "PickerView";
	public static String mlCameraName = "MLCamera";	
	public static String tabPaneName = "TabPane";
	public static String arRendererName = "ARRenderer";
	public static String hybridName = "hybrid";
	public static String safetyNetName = "safetynet";
	public static String dataGridName = "DataGrid";
	public static String gmsName = "gms";
	public static String contactName = "contact";
	public static String dataStoreName = "ds";
	public static String httpRequestName = "HttpRequest";
	public static String formDataName = "FormData";
	public static String cameraDeviceName = "Camera";
	public static String fileSystemName = "FileSystem";
	public static String fileName = "File";
	public static String fileListName = "FileList";
	public static String rawBytesName = "RawBytes";
	public static String modulesName = "modules";
	public static String workerName = "worker";
	public static String flexContainerName = "FlexContainer";
	public static String transformName = "AnimationTransform";
	public static String langName = "lang";
	public static String servicesName = "Services";
	public static String metricsServiceName = "MetricsService";
	public static String notificationSettingsName = "notificationsettings";
	public static String localNotificationsName = "localnotifications";
	public static String textBox2Name = "TextBox2";
	public static String imageModuleName = "image";
	public static String imageWidgetName = "Image";
	public static String filterModuleName = "filter";
	public static String filterClassName = "Filter";
	public static String mapModuleName = "map";
	public static String konyName = "kony";
	public static String nativeContainerName = "NativeContainer";
	public static String applicationName = "application";
	public static String localAuthenticationName = "localAuthentication";
	public static String formName = "Form";
	public static String ioName = "io";
	public static String locationName = "location";
	public static String cordovaBrowserName = "CordovaBrowser";
	public static String i18nName = "i18n";
	public static String domParserName = "DOMParser";
	public static String storeName = "store";
	public static String domDocumentName = "DOMDocument";
	public static String netName = "net";
	public static String uploadName = "Upload";
	public static String themeName = "theme";
	public static String mvcName = "mvc";
	public static String widgetName = "Widget";
	public static String toastName = "Toast";
	public static String globalName = "global";
	public static String mediaModuleName = "media";
	public static String cryptoName = "crypto";
	public static String mediaObjectName = "Media";
	public static String dbName = "db";
	public static String recordName = "Record";
	public static String osName = "os";
	public static String collectionViewName = "CollectionView";
	public static String phoneName = "phone";
	public static String forceTouchName = "forcetouch";
	public static String pushName = "push";
	public static String wearableName = "wearable";
	public static String timerName = "timer";
	public static String bottomSheetName = "BottomSheet";
	public static String browserName = "Browser";
	public static String paymentName = "payment";
	public static String mapWidgetName = "Map";
	public static String keychainName = "keychain";
	public static String segmentedUi2Name = "SegmentedUI2";
	public static String automationName = "AutomationInJSContext";
	public static String calendarName = "Calendar";
	public static String browserSettingsName = "BrowserSettings";
	public static String segmentedUiName = "SegmentedUI";
	public static String image2Name = "Image2";
	public static String uiName = "ui";
	public static String reactNativeName = "reactNative";
	public static String accelerometerName = "accelerometer";
	public static String canvasName = "Canvas";
	/**
	 * Interned name that selects the delegate class in createDelegate.
	 */
	protected String libraryName;
	/**
	 * Library that calls are forwarded to; it is null until getDelegate builds it. It is volatile
	 * so that a thread which reads it as non-null outside the lock also sees the fully constructed
	 * object.
	 */
	protected volatile Library delegate;
	
	

	public KonyLibraryProxy(String libName) {
		super();
		// Interning is what makes the == tests in createDelegate work. For example, a name built
		// as new String("kony") is replaced by the same instance as the literal "kony". A null
		// name throws NullPointerException here.
		this.libraryName = libName.intern();
	}
	@Override
	public String[] getMethods() {
		// Goes through getDelegate(), so the library is created on this first use as well; the
		// same holds for the next three methods.
		return getDelegate().getMethods();
	}
	@Override
	public String[] getProperties() {
		// createDelegate stores what it builds in a JSLibrary variable, so this cast and the ones
		// below hold for any delegate it creates.
		return ((JSLibrary) getDelegate()).getProperties();
	}
	@Override
	public String getNameSpace() {
		return getDelegate().getNameSpace();
	}
	@Override
	public Library[] getClasses() {
		return ((JSLibrary) getDelegate()).getClasses();
	}
	@Override
	public Object createInstance(Object[] args) {
		return ((JSLibrary) getDelegate()).createInstance(args);
	}
	@Override
	public Object createInstance(Object[] args, long closure) {
		return ((JSLibrary) getDelegate()).createInstance(args, closure);
	}

	@Override
	public void configureInstance(Object objLibIntance) {
		((JSLibrary) getDelegate()).configureInstance(objLibIntance);
	}
	@Override
	public Object[] execute(String methodName, Object[] args) throws IntentSender.SendIntentException {
		// Passes the interned instance of the name, so equal method names reach the delegate as
		// the same String object.
		return getDelegate().execute(methodName.intern(), args);
	}	

	/**
	 * A call by index into getMethods() reaches the delegate under that method's name.
	 */
	@Override
	public Object[] execute(int methodIndex, Object[] args) {
		// getMethods builds the delegate if needed. Example: with methods {"a","b"}, index 1 runs
		// execute("b", args), while index 2 or -1 returns null without calling the delegate.
		String[] methods = getMethods();
		if (methods == null || methodIndex < 0 || methodIndex >= methods.length)
			return null;
		try {
			return execute(methods[methodIndex], args);
		} catch (IntentSender.SendIntentException e) {
			// The name-based execute declares SendIntentException but this override declares none,
			// so the exception is rethrown unchecked with the original as its cause.
			throw new IllegalStateException(e);
		}
	}
	
	public Library getDelegate()
	{
		// The first check, made without the lock, lets later calls skip synchronization. The
		// second check, made inside the lock, ensures that two threads racing on the first call
		// build only one delegate.
		if(delegate == null){
			synchronized(this){
				if(delegate == null)
					delegate = createDelegate();
			}
		}
		return delegate;
	}

	/**
	 * Chooses the concrete library for libraryName. Four of them (i18n, net, contact, ds) are
	 * built with KonyMain.getAppContext(), so they take whatever application context exists at the
	 * moment of first use.
	 */
	public Library createDelegate() {
		JSLibrary newdelegate;
		String libName = libraryName;
		// Uses == rather than equals. This works because the constructor interned libraryName and
		// Java string literals are interned, so equal text means the same instance.
		if (libName == "kony")
			newdelegate = new KonyCoreLibrary();
		else if (libName == "application")
			newdelegate = new ApplicationLibrary();
		else if (libName == "Form")
			newdelegate = new FormJSLibrary();
		else if (libName == "location")
			newdelegate = new GeoLocationLib();
		else if (libName == "i18n")
			newdelegate = new I18nLib(KonyMain.getAppContext());
		else if (libName == "store")
			newdelegate = new LocalStorageLib();
		else if (libName == "net")
			newdelegate = new NetLibrary(KonyMain.getAppContext());
		else if (libName == "theme")
			newdelegate = new ThemeLibrary();
		else if (libName == "Widget")
			newdelegate = new WidgetLibrary();
		else if (libName == "global")
			newdelegate = new GlobalScriptLibrary();
		else if (libName == "crypto")
			newdelegate = new CryptoLibrary();
		else if (libName == "db")
			newdelegate = new DbLibrary();
		else if (libName == "os")
			newdelegate = new OsLibrary();
		else if (libName == "phone")
			newdelegate = new PhoneLib();
		else if (libName == "push")
			newdelegate = new PushLib();
		else if (libName == "timer")
			newdelegate = new TimerLibrary();
		else if (libName == "Browser")
			newdelegate = new WebWidgetLibrary();
		else if (libName == "Map")
			newdelegate = new MapLibrary2();
		else if (libName == "SegmentedUI2")
			newdelegate = new SegmentedUI2Lib();
		else if (libName == "Calendar")
			newdelegate = new CalendarLib();
		else if (libName == "SegmentedUI")
			newdelegate = new SegmentedUiLib();
		else if (libName == "ui")
			newdelegate = new UiLib();
		else if (libName == "accelerometer")
			newdelegate = new AccelerometerLibrary();
		else if (libName == "camera")
			newdelegate = new CameraLib();
		else if (libName == "PickerView")
			newdelegate = new PickerViewLibrary();
		else if (libName == "TabPane")
			newdelegate = new TabPaneLibrary();
		else if (libName == "hybrid")
			newdelegate = new HybridLibrary();
		else if (libName == "DataGrid")
			newdelegate = new DataGridLibrary();
		else if (libName == "contact")
			newdelegate = new ContactLibrary(KonyMain.getAppContext());
		else if (libName == "ds")
			newdelegate = new DataStoreLibrary(KonyMain.getAppContext());
		else if (libName == "HttpRequest")
			newdelegate = new HttpRequestLibrary();
		else if (libName == "FormData")
			newdelegate = new StorageLibrary();
		else if (libName == "Camera")
			newdelegate = new CameraDeviceLibrary();
		else if (libName == "FileSystem")
			newdelegate = new FileSystemLibrary();
		else if (libName == "File")
			newdelegate = new FileLibrary();
		else if (libName == "FileList")
			newdelegate = new FileListLibrary();
		else if (libName == "RawBytes")
			newdelegate = new RawBytesLib();
		else if (libName == "modules")
			newdelegate = new ModulesLibrary();
		else if (libName == "worker")
			newdelegate = new WorkerLibrary();
		else if (libName == "FlexContainer")
			newdelegate = new FlexContainerLib();
		else if (libName == "AnimationTransform")
			newdelegate = new TransformLibrary();
		else if (libName == "lang")
			newdelegate = new LangLibrary();
		else if (libName == "Services")
			newdelegate = new MetricsLibrary();
		else if (libName == "MetricsService")
			newdelegate = new ApmMetricsLib();
		else if (libName == "notificationsettings")
			newdelegate = new NotificationSettingsLibrary();
		else if (libName == "localnotifications")
			newdelegate = new LocalNotificationLib();
		else if (libName == "TextBox2")
			newdelegate = new KonyTextBoxLibrary();
		else if (libName == "image")
			newdelegate = new ImagingLib();
		else if (libName == "Image")
			newdelegate = new ImageLib();
		else if (libName == "filter")
			newdelegate = new FilterLibrary();
		else if (libName == "Filter")
			newdelegate = new FilterLibrary2();
		else if (libName == "map")
			newdelegate = new MapLibrary3();
		else if (libName == "NativeContainer")
			newdelegate = new NativeContainerLib();
		else if (libName == "localAuthentication")
			newdelegate = new FingerPrintLib();
		else if (libName == "io")
			newdelegate = new IoLib();
		else if (libName == "CordovaBrowser")
			newdelegate = new CordovaWebWidgetLib();
		else if (libName == "DOMParser")
			newdelegate = new ParseLibrary();
		else if (libName == "DOMDocument")
			newdelegate = new DomDocumentLibrary();
		else if (libName == "Upload")
			newdelegate = new EventListenerLib();
		else if (libName == "mvc")
			newdelegate = new AppLevelWidgetLib();
		else if (libName == "Toast")
			newdelegate = new ToastLib();
		else if (libName == "media")
			newdelegate = new MediaFactoryLibrary();
		else if (libName == "Media")
			newdelegate = new MediaLib();
		else if (libName == "Record")
			newdelegate = new MediaRecordLibrary();	
		else if (libName == "CollectionView")
			newdelegate = new CollectionViewLib();
		else if (libName == "forcetouch")
			newdelegate = new QuickActionLib();
		else if (libName == "wearable")
			newdelegate = new WearableLibrary();
		else if (libName == "BottomSheet")
			newdelegate = new BottomSheetLibrary();
		else if (libName == "payment")
			newdelegate = new PaymentLib();
		else if (libName == "keychain")
			newdelegate = new KeyChainLib();
		else if (libName == "AutomationInJSContext")
			newdelegate = new AutomationLibrary();
		else if (libName == "BrowserSettings")
			newdelegate = new BrowserSettingsLib();
		else if (libName == "Image2")
			newdelegate = new ImageOverlayLibrary();
		else if (libName == "reactNative")
			newdelegate = new ReactNativeLib();
		else if (libName == "Canvas")
			newdelegate = new CanvasLib();
		else if (libName == "ImageClassifier")
			newdelegate = new ImageClassifierLib();
		else if (libName == "MLCamera")
			newdelegate = new MLCameraLibrary();
		else if (libName == "ARRenderer")
			newdelegate = new ArRendererLib();
		else if (libName == "safetynet")
			newdelegate = new SafetyNetLib();
		else if (libName == "gms")
			newdelegate = new GmsLibrary();
		else{
			// Reached only for names outside the 80 set up in createLibraryCache. Returning null
			// leaves delegate null, so each later getDelegate call runs this method again and logs
			// the failure again. The forwarding methods then dereference null.
			newdelegate = null;
			KonyApplication.getLogger().log(1, "KonyAPILibrary", "Initializing " + libraryName + " library failed");
		}	
		return newdelegate;
	}
	
	
	/**
	 * Library proxies keyed by library name, created on first use.
	 */
	private static Hashtable<String, Object> libraryCache=null;
	/**
	 * Builds the table on the first call and returns that same table afterwards. Its entries are
	 * proxies that have not yet built their libraries.
	 */
	public static Hashtable<String, Object> getLibraryCache()
	{
		if(libraryCache ==  null)
			libraryCache = createLibraryCache();
		return libraryCache;
	}	
	
	private static Hashtable<String, Object> createLibraryCache()
	{
		ArrayList<String> libNames = new ArrayList<String>();
		String[] libs = { "kony", "application", "Form", "location", "i18n", "store", "net", "theme", "Widget", "global",
				"crypto", "db", "os", "phone", "push", "timer", "Browser", "Map", "SegmentedUI2",
				"Calendar", "SegmentedUI", "ui", "accelerometer", "camera", "PickerView", "TabPane", "hybrid",
				"DataGrid", "contact", "ds", "HttpRequest", "FormData",
				"Camera", "FileSystem", "File", "FileList", "RawBytes", "modules", "worker", "FlexContainer",
				"AnimationTransform", "lang", "Services", "MetricsService", "notificationsettings", "localnotifications",
				"TextBox2", "image", "Image", "filter", "Filter", "map", "NativeContainer",
				"localAuthentication", "io", "CordovaBrowser", "DOMParser", "DOMDocument", "Upload", "mvc", "Toast",
				"media", "Media", "Record", "CollectionView", "forcetouch", "wearable", "BottomSheet",
				"payment", "keychain", "AutomationInJSContext", "BrowserSettings", "Image2", "reactNative", "Canvas",
				"ImageClassifier", "MLCamera", "ARRenderer", "safetynet", "gms"
		};
		// Sets the number of library names on the VM, 80 here, before the table is filled. Adding
		// a name to libs changes this count as well.
		KonyJavaScriptVM.librariesLength = libs.length;
		libNames.addAll(Arrays.asList(libs));
		Hashtable<String, Object> toRet = new Hashtable<String, Object>();
		// Creates one proxy per name. This is cheap because each library is built only when its
		// proxy is first called. Hashtable keys are case-sensitive, so "map" and "Map" get
		// separate proxies.
		for (int i = 0; i < libNames.size(); i++) {
			toRet.put(libNames.get(i),
					new KonyLibraryProxy(libNames.get(i)));
		}
		return toRet;
	}


}
