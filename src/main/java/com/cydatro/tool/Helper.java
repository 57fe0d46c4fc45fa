/*
 * Connects native code to Android services for one host activity. Native callers use the static
 * methods, which reach the single Helper registered through setInstance, and most return their
 * answer as a string such as "0", "1" or "nil". Payment, sharing, ads and counting are passed on
 * to Pay, Share, AD and Count objects attached after construction, while the native notify and
 * encode methods carry results back the other way. A static Handler runs update downloads, APK
 * installs and sharing for message codes 0, 1 and 2. An in-app WebView page, pay records in
 * SharedPreferences, and device identity, version and root probes complete it. Most static calls
 * dereference instance, so setInstance must run first.
 */
package com.cydatro.tool;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses supply the lifecycle hooks. init runs from setInstance, and resume and pause run from
 * onResume and onPause after the Count hooks.
 */
public abstract class Helper {
	
	/**
	 * Null until setInstance runs. Every static entry point that touches the activity or a plugin
	 * reads through this field.
	 */
	private static Helper instance = null;
	public Activity activity;
	public Share share;
	public Count ftCount;
	public AD ftAD;
	public Pay ftPay;
	
	/**
	 * Share, AD and Count stay null until their setters run. The static wrappers for them check
	 * for null and then report "0" or "nil" without acting.
	 */
	public Helper(Activity a, Pay pay)
	{
		activity = a;
		ftPay = pay;
	}

	public static Helper getInstance() {
		return instance;
	}
	
	/**
	 * The instance is assigned before init() so that init can already use static helpers such as
	 * getSourceId that read through it.
	 */
	public static void setInstance(Helper value) {
		instance = value;
		instance.init();
	}
	
	public void setShare(Share s) {
		share = s;
	}
	
	public void setAD(AD ad) {
		ftAD = ad;
		ftAD.init(activity);
	}
	
	/**
	 * getSourceId reads through the static instance, so setInstance must have been called before
	 * the counter is attached.
	 */
	public void setCount(Count c) {
		ftCount = c;
		ftCount.init(activity, getSourceId());
	}
	
	public abstract void init();
	public abstract void finish();
	public abstract void resume();
	public abstract void pause();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * The Count hook runs before the subclass resume, and onPause keeps the same order.
	 */
	public void onResume()
	{
		if (ftCount!=null) {
			ftCount.onResume(activity);
		}
		this.resume();
	}
	
	public void onPause()
	{
		if (ftCount!=null) {
			ftCount.onPause(activity);
		}
		this.pause();
	}
	
	public static native void notifyPay(int type, int code, String data);
	/**
	 * The order fields are stored on the instance before Pay.pay runs, so the Pay code can read
	 * them. productId must be numeric, for example "12" becomes pay(12); otherwise parseInt throws
	 * NumberFormatException. The result is "0" when no Pay is attached, otherwise whatever Pay
	 * returns.
	 */
	public static String pay(String productId, String orderId, String subject, String body, String js)
	{
		String ret = "0";
		if (instance.ftPay!=null) {
			instance.js_order = orderId;
			instance.js_sid = subject;
			instance.js_host = body;
			instance.js_attach = js;
			int code = Integer.parseInt(productId);
			ret = instance.ftPay.pay(code);
		}
		return ret;
	}
	
	public static String getProductPrices()
	{
		return "";
	}
	
	public static String getRt() {
		return isRoot() ? "1" : "0";
	}
	
	public static String isShowForum() {
		return "0";
	}
	
	public static String showForum() {
		return "0";
	}
	
	public static String isShowLogo() {
		return "0";
	}

	public static String isOpenInvite() {
		return "0";
	}
	
	public static String openInvite(String code) {
		return null;
	}
	
	public static String isLogin() {
		return "0";
	}
	
	public static String login() {
		instance.ftPay.login();
		return null;
	}
	
	public static String thirdName2 = "";
	
	public static String getName2() {
		return thirdName2;
	}
	
	public static String isExit() {
		return "0";
	}
	
	public static String exit() {
		instance.ftPay.exit();
		return null;
	}
	
	public static String isTv() {
		// Answers "1" only when the UI mode type is television.
		UiModeManager uiModeManager = (UiModeManager) instance.activity.getSystemService(Context.UI_MODE_SERVICE);
		int currentMode = uiModeManager.getCurrentModeType();
		return currentMode == Configuration.UI_MODE_TYPE_TELEVISION ? "1" : "0";
	}
	
	public static String isOpenVerified() {
		return "0";
	}
	
	public static String openVerified() {
		return "0";
	}

	/**
	 * Stays "-1" until a subclass writes an age here; getVerifiedInfo returns it unchanged.
	 */
	public String thirdAge = "-1";
	public static String getVerifiedInfo() {
		return instance.thirdAge;
	}
	
	public static String getLanguage() {
		Locale locale = instance.activity.getResources().getConfiguration().locale;
		String country = locale.getCountry().toLowerCase();
		// The country is tested first, so any locale whose country contains "cn" yields "zh".
		// Otherwise a language containing "en" yields "en", and everything else falls to "tr":
		// zh_TW has country "tw" and language "zh", so it returns "tr".
		return country.indexOf("cn")>=0 ? "zh" : locale.getLanguage().indexOf("en")>=0 ? "en" : "tr";
	}

	public static String getVersion() {
		String version = "";
		try { 
			PackageManager packageManager = instance.activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(instance.activity.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) { 
			e.printStackTrace();
			// If the package lookup fails, the caller gets "1.0.0"; getBuild falls back to "0"
			// instead.
			version = "1.0.0";
		} 
		return version;
	}
	
	public static String getBuild() {
		String build = "0";
		try { 
			PackageManager packageManager = instance.activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(instance.activity.getPackageName(), 0);
			build = packageInfo.versionCode + "";
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return build;
	}
	
	public static String getDevice() {
		return getDeviceInfo(instance.activity);
	}
	
	public static String getZone() {
		return "0";
	}
	
	public static String getSourceId() {
		String ret ="100";
		try {
			// The value comes from the manifest meta-data key FT_SOURCEID. If the application has
			// no meta-data bundle, the exception is caught and "100" is kept. If the bundle lacks
			// the key, getInt returns 0, which gives "0".
			ApplicationInfo appInfo = instance.activity.getPackageManager()
					.getApplicationInfo(instance.activity.getPackageName(),
							PackageManager.GET_META_DATA);
			int id = appInfo.metaData.getInt("FT_SOURCEID");
			ret = id+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static String showShare(String title, String text)
	{
		if (instance.share!=null) {
			instance.share.setText(title, text);
			// Only the text is set here. toShare runs later when the handler processes message 2.
			handler.sendEmptyMessage(2);
		}
		return "";
	}
	
	/**
	 * The banner, full-screen and request calls all return "nil" whether or not an AD is attached;
	 * openAd is the way to find out whether one exists.
	 */
	public static String showBanner(String pos)
	{
		if (instance.ftAD != null) {
			instance.ftAD.showBanner(pos);
		}
		return "nil";
	}
	
	public static String hideBanner(String pos)
	{
		if (instance.ftAD != null) {
			instance.ftAD.hideBanner(pos);
		}
		return "nil";
	}
	
	public static String requestFull()
	{
		if (instance.ftAD != null) {
			instance.ftAD.requestFull();
		}
		return "nil";
	}
	
	public static String showFull(String pos)
	{
		if (instance.ftAD != null) {
			instance.ftAD.showFull(pos);
		}
		return "nil";
	}
	
	public static String openAd()
	{
		return instance.ftAD != null ? "1" : "0";
	}
	
	public static String fullAdSte = "0";
	private static String videoAdEnd = "-1";
	
	/**
	 * Read-once value: the last result set by setVideoAdEnd is returned a single time and then
	 * reset to "-1". After setVideoAdEnd(1), the first call gives "1" and the next gives "-1".
	 */
	public static String getVideoAdEnd()
	{
		String tempVideoEnd = videoAdEnd;
		videoAdEnd = "-1";
	    return tempVideoEnd;
	}
	
	public static void setVideoAdEnd(int ste) {
		videoAdEnd = ""+ste;
	}
	
	public static String openShare() {
		return instance.share != null ? "1" : "0";
	}
	
	public static String getMarket() { 
		try {
			String packName = instance.activity.getPackageName();
			Uri uri = Uri.parse("market://details?id=" + packName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no activity can handle the store URI, startActivityForResult throws, and a toast
			// says that no app market is installed. The method returns "0" in every case.
			instance.activity.startActivityForResult(intent, 1);
		} catch (Exception e) {
			Toast.makeText(instance.activity,
					"您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return "0";
	}
	
	public static String showWeb(String url)
	{	
		return instance._showWeb(url);
	}
	
	public static String showBrowser(String url)
	{
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		instance.activity.startActivity(intent);
		return "1";
	}
	
	private FrameLayout m_webLayout;
	private WebView m_webView;
	private String payUrl;
	private String webState = "0";
	private boolean isLoading = false;
	
	private RelativeLayout topLayout;
	private Button backButton;
	
	public static String getWebState()
	{
		// Read-once like getVideoAdEnd. "0" means no outcome yet, "1" means the page was closed,
		// and "2" means the success return page was reached. The reset to "0" means each outcome
		// is reported only once.
		String ret = instance.webState;
		instance.webState = "0";
		return ret;
	}
	
	public String js_order;
	public String js_sid;
	public String js_host;
	public String js_attach;
	
	/**
	 * The URL and a reset state are stored at once, and the views are built on the UI thread. The
	 * method returns "" before anything is shown or loaded. A FrameLayout laid over the content
	 * holds a RelativeLayout with the WebView and a back button.
	 */
	private String _showWeb(String url)
	{
		payUrl = url;
		webState = "0";
		activity.runOnUiThread(new Runnable() {
			public void run() {
				m_webLayout = new FrameLayout(activity);
				activity.addContentView(m_webLayout, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));

				m_webView = new WebView(activity);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setSupportZoom(false);
				m_webView.getSettings().setBuiltInZoomControls(false);
				m_webView.loadUrl(payUrl);	
				m_webView.requestFocus();
				
			    m_webView.setOnKeyListener(new View.OnKeyListener() {
			        public boolean onKey(View v, int keyCode, KeyEvent event) {
			            // Every key is consumed because the listener returns true. Back closes the
			            // page only while no load is in progress.
			            if (keyCode == KeyEvent.KEYCODE_BACK && !isLoading){
			            	removeWebView();
			            }
			            return true;
			        }});
			    
				topLayout = new RelativeLayout(activity); 
				backButton = new Button(activity);
				backButton.setText("返回");
				backButton.setTextSize(20);
				backButton.setTextColor(Color.rgb(0x72, 0x64, 0x64));
				backButton.setBackgroundColor(Color.TRANSPARENT);
				backButton.getBackground().setAlpha(0); 
				backButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				backButton.setPadding(3, 4, 0, 0);
				backButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				backButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if (!isLoading) {
							removeWebView();
						}					
					}
				});

				// The WebView is added before the button, so the button is drawn on top of it in
				// the top-left corner.
				topLayout.addView(m_webView, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				m_webLayout.addView(topLayout, new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				topLayout.addView(backButton);
				
				m_webView.setWebViewClient(new WebViewClient() {
					public ProgressDialog loadingView = null;
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// URLs containing "tel:" are ignored. All others load in this same
						// WebView, and returning true keeps navigation from leaving the app.
						if (url.indexOf("tel:")<0) {
							view.loadUrl(url);
						}
						return true;
					}
					
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						// One progress dialog is reused across redirects. A new one is created
						// only after onPageFinished has dismissed the last one.
						if (loadingView==null) {
							loadingView = ProgressDialog.show(activity, "提示", "努力加载中...", true);
						}
						isLoading = true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						if (loadingView!=null) {
							loadingView.dismiss();
							loadingView = null;
						}
						isLoading = false;
						if (url!=null) {
							// On the return page, webState becomes "2" only if the URL carries
							// is_success=T. The view closes either way, and removeWebView then
							// leaves a "2" in place or turns "0" into "1".
							if (url.indexOf("http://service.example/api/alipay/return_url.aspx")>=0) {
								if (url.indexOf("is_success=T")>=0) {
									webState = "2";
								}
								removeWebView();
							}else if (url.indexOf("https://mclient.alipay.com/h5/cashierPay.htm")>=0) {
								// On the cashier page, isLoading is set back to true after the
								// load ends. This blocks the back key and the button until another
								// page finishes loading.
								isLoading = true;
								Toast.makeText(activity, "充值即将完成，请稍等...", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

			}
		});
		 
		return "";
	}

	/**
	 * The WebView is detached and destroyed, and the button and container are removed.
	 */
	private void removeWebView()
	{
		topLayout.removeView(m_webView);
		m_webView.destroy();
		topLayout.removeView(backButton);
		m_webLayout.removeView(topLayout);
		topLayout.destroyDrawingCache();
		// Only "0" is raised to "1", so a success state of "2" set just before this call is kept.
		if (webState.equals("0")) {
			webState =  "1";
		}
	}
	
	public static native void notifyAccount(int type, String host, String source, String data);
	public static native String encodeAccount(String type, String data);
	
	public static native void notifyShare(int okOrCancel);
	
	private String updateApkUrl;// 下载更新下载地址
	private String fileApkPath;// 安装文件本地地址

	/**
	 * Result codes shared with callers: positive values for success and check, negative ones for
	 * failure, cancel and recover.
	 */
	public static int ResultSuccess = 1;
	public static int ResultFailure = -1;
	public static int ResultCheck = 2;
	public static int ResultCancel = -2;
	public static int ResultRecover = -3;
	
	/**
	 * The Handler has no explicit Looper, so it uses the Looper of the thread that first loads
	 * this class. Message 0 downloads without the flag, message 1 installs or downloads with the
	 * flag set, and message 2 shares.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// 进行更新
				new DownloadHelp(instance.activity, instance.updateApkUrl, instance.fileApkPath,
						false).execute(instance.updateApkUrl);
			} else if (msg.what == 1) {
				// isFileExit also stores the path again. If the APK is absent it is downloaded
				// with the flag set to true; otherwise the existing file is installed directly.
				if (isFileExit(instance.fileApkPath).compareTo("0") == 0) {
					new DownloadHelp(instance.activity, instance.updateApkUrl,
							instance.fileApkPath, true)
							.execute(instance.updateApkUrl);
				} else {
					DownloadHelp.installApk(instance.fileApkPath, instance.activity);
				}
			} else if (msg.what==2) {
				// share
				if (instance.share!=null) {
					instance.share.toShare();
				}
			}
		}
	};
	
	public static String SavePayId = "pay_order_info";
	
	public static String readPayData() {
		// Only the first entry of getAll is returned, as "orderId,account,custom,receipt". The
		// map's iteration order is not defined, so with several pending orders it is not fixed
		// which one comes back. An empty store gives "".
		SharedPreferences sp = instance.activity.getSharedPreferences(SavePayId, Context.MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		Iterator<?> iter = map.entrySet().iterator();
		String ret = "";
		if (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			ret = entry.getKey()+","+entry.getValue();
		}
		return ret;
	}
	
	public static String writePayData(String orderId, String account, String custom, String receipt) {
		SharedPreferences sp = instance.activity.getSharedPreferences(SavePayId, Context.MODE_PRIVATE);
		// commit writes at once. The three fields are joined with commas, so a comma inside a
		// field cannot be told apart from a separator when the record is read back.
		sp.edit().putString(orderId, account+","+custom+","+receipt).commit();
		return "";
	}
	
	public static String cleanPayData(String orderId) {
		SharedPreferences sp = instance.activity.getSharedPreferences(SavePayId, Context.MODE_PRIVATE);
		sp.edit().remove(orderId).commit();
		return "";
	}
	
	/**
	 * 根据文件路径判断是否存在该文件
	 * 
	 * @param path
	 *            文件路径
	 * @return 0 表示文件不存在 1 表示文件存在
	 */
	public static String isFileExit(String path) {
		// Also records path as the APK location that the handler uses later. download relies on
		// this having been called first.
		instance.fileApkPath = path;
		DownloadHelp.getPath(instance.activity);
		if (DownloadHelp.fileIsExists(path)) {
			return "1";
		}
		return "0";
	}

	/**
	 * 点击安装
	 */
	public static String download(String url) {
		// Only the URL is stored here. The target path must already have been set through
		// isFileExit before message 1 is handled.
		instance.updateApkUrl = url;
		handler.sendEmptyMessage(1);
		return null;
	}

	/**
	 * 获取当前下载进度
	 */
	public static String getDownloadProgress() {
		// Formatted as "progress,total" from the counters that DownloadHelp keeps.
		return DownloadHelp.downloadProgress + ","
				+ DownloadHelp.downloadTotal;
	}

	/**
	 * 判断是否处于Wifi环境 0表示不是Wifi 1表示是Wifi
	 */
	public static String isWifi(Activity activity) {
		if (DownloadHelp.isWifi(activity)) {
			return "1";
		}
		return "0";
	}

	public static String uploadRole(String roleInfo)
	{
		
		return "";
	}
	
	/**
	 * Check if the device is rooted.
	 *
	 * @return <code>true</code> if the device is rooted, <code>false</code> otherwise.
	 */
	private static boolean isRoot() {
		// The device counts as rooted only if a su binary exists at one of these two paths and
		// isExecutable accepts it.
		String binPath = "/system/bin/su";
		String xBinPath = "/system/xbin/su";
		if (new File(binPath).exists() && isExecutable(binPath))
			return true;
		if (new File(xBinPath).exists() && isExecutable(xBinPath))
			return true;
		return false;
	}

	private static boolean isExecutable(String filePath) {
		Process p = null;
		try {
			// The fourth character of the first "ls -l" line is the owner execute slot. In
			// "-rwsr-xr-x" it is 's', so the method returns true. The process is destroyed in
			// finally on every path.
			p = Runtime.getRuntime().exec("ls -l " + filePath);
			// split the permission
			String str = new BufferedReader(new InputStreamReader(
					p.getInputStream())).readLine();
			if (str != null && str.length() >= 4) {
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}
	
	// 由设备信息和IMEI组成的唯一标识当前设备的信息
	public static String getDeviceInfo(Context context) {
		// The device_id falls back in order: first the telephony id (only with READ_PHONE_STATE),
		// then the MAC, then ANDROID_ID. The JSON always carries the MAC and the chosen id. Any
		// exception gives null.
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = null;
			if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				device_id = tm.getDeviceId();
			}

			String mac = getMac(context);

			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取设备MAC 地址
	 */
	public static String getMac(Context context) {
		String mac = "";
		if (context == null) {
			return mac;
		}

		// Below Android M, the Wi-Fi manager supplies the MAC. From M on, network interfaces are
		// tried first, and the Wi-Fi manager is used only when that gives an empty result.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			mac = getMacBySystemInterface(context);
		} else {
			mac = getMacByJavaAPI();
			if (TextUtils.isEmpty(mac)) {
				mac = getMacBySystemInterface(context);
			}
		}

		return mac;
	}

	/**
	 * 根据 JAVA API 获取 mac 地址 6.0以上系统
	 */
	private static String getMacByJavaAPI() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface netInterface = interfaces.nextElement();
				String name = netInterface.getName();
				// The first interface named wlan0 or eth0 decides the result. If it has no
				// hardware address, null is returned and no other interface is checked.
				if ("wlan0".equals(name) || "eth0".equals(name)) {
					byte[] addr = netInterface.getHardwareAddress();
					if (addr == null || addr.length == 0) {
						return null;
					}

					StringBuilder buf = new StringBuilder();
					for (byte b : addr) {
						// Each byte is written as two hex digits plus a colon, then the last colon
						// is removed and the text is lowercased. Bytes 0x0A and 0xFF give
						// "0A:FF:", which becomes "0a:ff".
						buf.append(String.format("%02X:", b));
					}

					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}

					return buf.toString().toLowerCase(Locale.getDefault());

				}

			}
		} catch (Throwable e) {
		}

		return null;
	}

	/**
	 * 根据 WIFI SYSTEM API 获取 MAC 地址 6.0以下系统
	 */
	private static String getMacBySystemInterface(Context context) {
		if (context == null) {
			return "";
		}
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// Without ACCESS_WIFI_STATE the method returns "". Any exception is swallowed and also
			// leads to "".
			if (checkPermission(context,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				WifiInfo info = wifi.getConnectionInfo();
				return info.getMacAddress();
			} else {
				return "";
			}
		} catch (Throwable e) {
		}

		return "";
	}
	/**
	 * 检查权限
	 */
	public static boolean checkPermission(Context context, String permission) {
		boolean result = false;
		if (context == null) {
			return result;
		}

		// From Android M on, Context.checkSelfPermission is called through reflection, and any
		// failure counts as not granted. Below M, PackageManager checks the package's grant
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Class<?> clazz = Class.forName("android.content.Context");
				Method method = clazz.getMethod("checkSelfPermission",
						String.class);
				int rest = (Integer) method.invoke(context, permission);
				if (rest == PackageManager.PERMISSION_GRANTED) {
					result = true;
				} else {
					result = false;
				}
			} catch (Throwable e) {
				result = false;
			}
		} else {
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				result = true;
			}
		}

		return result;
	}

}
