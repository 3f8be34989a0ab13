/*
 * Hosts the game page in a WebView behind a loading screen with a timed progress bar, and answers
 * the page's native calls through the IJni interface, mostly by passing them to SdkTool. onCreate
 * starts the SDK, asks for login and builds the loading UI, where one timer moves the bar slowly
 * and another types out a tip. new_init swaps in a faster progress timer and creates and loads a
 * hidden WebView. enterGame swaps in its own timer as well. When the bar reaches its maximum, the
 * loading image is hidden and the WebView shown. The static isFirstEnterGame flag lets only one of
 * these two paths do that reveal, and it also gates the visibility reports sent from onResume and
 * onPause. Lifecycle, result and intent callbacks are forwarded to the YaYaWan singleton.
 */
package com.renvivel.wszj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.renvivel.jni.IJni;
import com.renvivel.jni.JniTool;
import com.renvivel.sdk.SdkTool;
import com.yayawan.main.YaYaWan;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements IJni {
	private static final String TAG = "MainActivity";
	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	// 记录程序是否第一次进入游戏
	public static boolean isFirstEnterGame = true;
	public static boolean isLoadX5;

	/**
	 * Set at the start of onCreate; the timer tasks and pay() post their UI work through it, so it
	 * must be assigned before any of them runs.
	 */
	public static MainActivity instance;
	public static final String PHONE_REALME = "realme";
	public static final String PHONE_OPPO = "OPPO";

	public ImageView imageView;

	private ProgressBar mPageLoadingProgressBar = null;
	private TextView mTextView = null;
	public TextView mTips = null;
	public TextView mLogs = null;
	public WebView mWebView = null;
	public Button mLoginBtn;

	public Timer mTimer;
	/**
	 * Amount added to the bar on each 100 ms tick of new_init's timer; against a max of 1000, a
	 * value of 10 fills an empty bar in 100 ticks, about 10 s. It is set to 0 once the game is
	 * revealed.
	 */
	public int progressAddSpeed = 10; // 进度条前进速度
	/**
	 * Tick counter for the tip animation; one cycle runs through tipsText.length() + 4 ticks
	 * before it resets to 0.
	 */
	public int tipsIndex = 0; // 提示文字索引值
	public String tipsText = "游戲初始化中,請稍候...";
	public String logsText = "";
	/**
	 * Holds the trailing dots added after the tip is fully typed; it is cleared on each reset.
	 */
	public String tipsTextDian = "";
	public int loadSection = 0;
	public String randStr = "";
	public Timer tipsTimer, newTimer;

	// 需要预加载的资源
	public String[] resNamelist = new String[] { "PVP/1fengyang.tmx",
			"Pve/family.tmx", "pve1.tmx", "3_a3.png", "73434_c11.tmx",
			"72_c4.tmx", "76_c5.tmx", "5754_c8.tmx", "656_c483.tmx",
			"1fengyang.tmx", "PVP/1feng.png", "Pve/family.png", "pve1.png",
			"3dfd_ad3.png", "1ff_add2.png" };

	// 需要预加载的源码
	public String[] codeNamelist = new String[] { "module.activitys",
			"module.arena", "module.army", "module.armyfight", "module.bag",
			"module.equip", "module.fenxiang", "module.guide",
			"module.fulika", "common.assets", "common.cdmgr", "common.layers",
			"common.net", "common.scene", "common.sound" };

	private Boolean isGetAward = false;
	private boolean mHasShowDownloadActive = false;

	private boolean isActiveGetLimit = false;
	private boolean isInitAd = false;


	/**
	 * Loaded into the WebView by new_init and also passed to JniTool.initJSCallAndroid.
	 */
	private String gameUrl = "https://h5game.example/game/index.html?log_on_off=0&vconsole=0&qmzgplatform_type=12";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// 广告系统初始化
		initAdSystem();
		SdkTool.getInstance().initSDK();
		isEmulator();
		Log.d(TAG, "onCreate: YaYaWan.getInstance().onCreate");
		YaYaWan.getInstance().onCreate(this);
		SdkTool.getInstance().login();
		Log.d("qianguo-debug","login");
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏虚拟按键，并且全屏
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// layoutInDisplayCutoutMode only exists from API 28, so older devices keep the default
		// cutout behavior.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
		    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		    getWindow().setAttributes(lp);
		}
		
		Log.d("TBSX5", "onCreate Begin");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		setStatusBarTranslucent();
		// setContentView runs inside initAndroidUI, so it must come after the window feature
		// requests above; requesting a feature after content is set throws.
		initAndroidUI();
		

		permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };
		
		Log.d("TBSX5", "permissionsS");
        // Records the first display whose state is ON; if none is on, m_curDisplayID keeps its
        // DEFAULT_DISPLAY initializer.
        DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm.getDisplays();
        for (int nIndex = 0; nIndex < displays.length; ++nIndex) {
            Display display = displays[nIndex];

            if (display.getState() == Display.STATE_ON) {
                m_curDisplayID = display.getDisplayId();
                break;
            }
        }		
	}
	/**
	 * Uses StatusBarUtil to make the status bar fully transparent (alpha 0, no offset view) and
	 * switch it to light mode, which means dark icons.
	 */
	public void setStatusBarTranslucent() {
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		StatusBarUtil.setLightMode(this);
	}

	/**
	 * From KitKat the immersive flag keeps the bars hidden until the user swipes; older versions
	 * only get the hide-navigation flags.
	 */
	protected void hideBottomUIMenu() { 
		    int uiOptions;
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		        uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		    } else {
		        uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		    }
				       
				        getWindow().getDecorView().setSystemUiVisibility(uiOptions); 
				} 

	private String[] permissions;

	private void getPermission(String i, String[] permissions) {
		isActiveGetLimit = true;
	}

	private boolean checkPermission(String permission) {
		return false;
	}

	private boolean checkPermissionAllGranted(String[] permissions_check) {
		return true;
	}

	/**
	 * Opens the system app-details settings page for this package and sets isGoToSetting before
	 * leaving.
	 */
	private void openSettingActivity(final Activity activity, String message) {

		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Log.d("MainActivity", "getPackageName(): " + activity.getPackageName());
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		isGoToSetting = true;
		activity.startActivity(intent);

	}

	private int requestLimitTimes = 0;
	private boolean isGoToSetting = false;
	private Handler topBarHandler = new Handler(Looper.getMainLooper());


	/**
	 * The dialog cannot be dismissed by touching outside it, so the user must pick either settings
	 * or finishing the activity.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("获取权限提示");
		builder.setMessage("请开通相关权限，否则无法正常使用本应用！");
		builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {    //引导用户到设置中去进行设置

				openSettingActivity(MainActivity.this, "去设置，开启权限");

			}
		});
		builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		YaYaWan.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);


	}

	// 加载Android UI
	public void initAndroidUI() {
		// 设置页面布局
		setContentView(getIdByName("activity_main", "layout", getPackageName(),
				this));

		// 设置加载画面背景
		imageView = findViewById(getIdByName("imageView1", "id",
				getPackageName(), this));

		// 设置登录按钮
		mLoginBtn = findViewById(getIdByName("button_login", "id",
				getPackageName(), this));
		mLoginBtn.setVisibility(View.VISIBLE);
		mLoginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SdkTool.getInstance().login();
			}
		});

		// 设置进度条
		mPageLoadingProgressBar = findViewById(getIdByName(
				"progressBar1", "id", getPackageName(), this));
		// 设置进度条百分比提示
		mTextView = findViewById(getIdByName("textView2", "id",
				getPackageName(), this));
		mTextView.setTextColor(Color.BLACK);

		mTips = findViewById(getIdByName("tips", "id",
				getPackageName(), this));
		mLogs = findViewById(getIdByName("logs", "id",
				getPackageName(), this));

		TextView banhaoView = findViewById(getIdByName("textView4", "id",
				getPackageName(), this));
		// getMetaData returns "" rather than null when the key is absent, so in that case the
		// layout's default text stays.
		String banhao = getMetaData("banhaoxinxi");
		if (!banhao.isEmpty()) {
			banhaoView.setText(banhao);
		}

		// 设置假进度条总长度
		mPageLoadingProgressBar.setMax(1000);
		// Starts the bar at one tenth of its max, i.e. 100 of 1000, shown as 10%.
		setProgressBar(mPageLoadingProgressBar.getMax() / 10);

		// 定时推进假进度条
		mTimer = new Timer();
		// After 1 s, adds 3 every 600 ms, which is 0.3% per tick; going from 100 to 1000 at that
		// rate would take 300 ticks, about 180 s. new_init and enterGame cancel this timer and
		// replace it.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				int progress = mPageLoadingProgressBar.getProgress();
				progress += 3; // 默认每次进度条前进3
				setProgressBar(progress);
			}
		}, 1000, 600);

		// 为中间提示文字计时
		tipsTimer = new Timer();
		// Every 100 ms the tip is typed out one character at a time, then gets one dot on each of
		// the next three ticks, then resets. With the 13-character tipsText, ticks 1–13 type,
		// ticks 14–16 add dots, and tick 17 resets to an empty prefix, so one cycle lasts 1.7 s.
		tipsTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				tipsIndex++;
				// The reset is checked before the dot checks, so the reset tick shows an empty
				// prefix with no dots.
				if (tipsIndex >= tipsText.length() + 4) {
					tipsIndex = 0;
					tipsTextDian = "";
				}
				if (tipsIndex == tipsText.length() + 1) {
					tipsTextDian = tipsTextDian + ".";
				}

				if (tipsIndex == tipsText.length() + 2) {
					tipsTextDian = tipsTextDian + ".";
				}

				if (tipsIndex == tipsText.length() + 3) {
					tipsTextDian = tipsTextDian + ".";
				}

				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Math.min keeps substring inside the string while tipsIndex is past the
						// text during the dot ticks.
						mTips.setText("  当前内容:" + tipsText.substring(0, Math.min(tipsIndex, tipsText.length())) + ""
								+ tipsTextDian);
					}
				});
			}
		}, 1000, 100);

	}

	/**
	 * Called from timer threads. ProgressBar.setProgress accepts off-UI-thread calls, while the
	 * TextView update is posted to the UI thread.
	 */
	private void setProgressBar(int progress) {
		mPageLoadingProgressBar.setProgress(progress);
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The percent is computed from the argument, not the bar's stored value, and
				// truncated by the int cast; for example 995 of 1000 gives 99.5, shown as 99%.
				int percent = (int) ((float) progress / mPageLoadingProgressBar.getMax() * 100);
				mTextView.setText("加载进度:" + percent + "%");
			}
		});
	}

	// 调用登录后接口
	public void loginAccountComplete() {
		// 隐藏登录按钮
		mLoginBtn = findViewById(getIdByName("button_login", "id",
				getPackageName(), this));
		mLoginBtn.setVisibility(View.INVISIBLE);
	}

	// 初始化X5内核
	public void initX5() {
		Log.d("TBSX5", "initX5 Began");

		tipsTimer = new Timer();
		tipsTimer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 1000);

	}

	public void showAD() {

	}

	/**
	 * Only sets isInitAd; no ad setup happens here.
	 */
	public void initAdSystem() {
		isInitAd = true;
	}

	public void loadAd(String adType, int adIndex, String param1, String param2, String param3) {

	}

	// 加载游戏初始化
	public void new_init() {
		Log.d(TAG, "new_init");

		progressAddSpeed = 10;
		// A cancelled java.util.Timer cannot be reused, so a new one is created. The first tick is
		// 1 s later, by which time mWebView, which the reveal uses, has already been assigned
		// below.
		mTimer.cancel();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				int progress = mPageLoadingProgressBar.getProgress();

				// 10 per 100 ms tick; from 400 the bar reaches 1000 in 60 ticks, about 6 s.
				progress += progressAddSpeed;
				setProgressBar(progress);

				// 进度完成后隐藏加载图层
				if ((progress >= mPageLoadingProgressBar.getMax())) {

					// Skipped if enterGame already claimed the reveal. In that case this timer
					// keeps ticking with the bar clamped at max until enterGame cancels it.
					if (isFirstEnterGame) {
						isFirstEnterGame = false;

						// 隐藏加载图层
						imageView = findViewById(getIdByName(
								"imageView1", "id", getPackageName(), instance));
						// View visibility must change on the UI thread, so the swap from loading
						// image to game is posted there.
						instance.runOnUiThread(() -> {
							imageView.setVisibility(View.GONE);
							mWebView.setVisibility(View.VISIBLE);
						});



						progressAddSpeed = 0;
						// Cancelling from inside its own task is allowed and stops further ticks.
						// Cancelling tipsTimer stops the tip animation as well.
						mTimer.cancel();
						tipsTimer.cancel();
					}

				}
			}

		}, 1000, 100);

		// The WebView is added full-size on top of the loading layout but kept invisible, so the
		// loading screen stays in view while the page loads.
		mWebView = new WebView(this, null);
		RelativeLayout.LayoutParams m_Param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_Param.setMargins(0, 0, 0, 0);
		addContentView(mWebView, m_Param);
		mWebView.setVisibility(View.INVISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {//通知浏览器获取新的链接事件

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i(TAG, "url:" + url);
                if (!url.isEmpty()){
                    // 对于以 scheme:,则让系统来处理这个url.
                    if (url.startsWith("http:") || url.startsWith("https:")||url.indexOf("wechat") != -1) {//qq 微信分享不进行拦截；
                        return false;
                    }

                    if(url.indexOf("qq.com")!= -1){
                        //qq 请求拦截
                        return false;
                    }

                    // A "yaya:" URL is decoded and everything after the first "?" is parsed as
                    // JSON for JniTool. For example, "yaya:x?%7B%22a%22%3A1%7D" decodes to
                    // "yaya:x?{"a":1}" and yields {"a":1}. With no "?", indexOf gives -1, so the
                    // whole string is parsed; the JSONException is logged and the URL is still
                    // consumed.
                    if (url.startsWith("yaya:"))
                    {
                        String decodedUrl = url;
	                    try {
		                    decodedUrl = URLDecoder.decode(url, "UTF-8");
	                    } catch (UnsupportedEncodingException e) {
		                    e.printStackTrace();
	                    }
	                    try {
                            final JSONObject jsonObj = new JSONObject(decodedUrl.substring(decodedUrl.indexOf("?")+1));
                            JniTool.interface_jni(MainActivity.this, jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    // Any other scheme is handed to the system as a browsable VIEW intent.
                    // Clearing the component and selector makes it resolve only through intent
                    // filters, and a missing handler throws, which is caught and logged.
                    try {
                        final Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        final Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        // 防止没有安装的情况
                        e.printStackTrace();
                    }
                }




                return true;
            }

            @Override
            public void onPageFinished(WebView webIns, String url)
            {
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient()
	    {
		    @Override
		    public void onReceivedTitle(WebView view, String title)
		    {
			    super.onReceivedTitle(view, title);
			    Log.d("qmzg_url=======","qmzg_onReceivedTitle:"+ title);
		    }
	    });

        // Downloads are not handled by the WebView; the URL goes to the system as a VIEW intent.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 交给系统处理下载链接
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

		// Cache, database and geolocation storage all use the app-private directories from getDir,
		// which creates each one if it is missing.
		WebSettings settings = mWebView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
		Log.d(TAG, "---------path-----" + this.getDir("appcache", Context.MODE_PRIVATE).getPath());
		settings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
		Log.d(TAG, "---------path-----" + this.getDir("databases", Context.MODE_PRIVATE).getPath());
		settings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		JniTool.initJSCallAndroid(mWebView, gameUrl);
		// 加载游戏

		mWebView.loadUrl(gameUrl);
		Log.d(TAG, "new_init: " + gameUrl + ">>>>qmzg>>>>platform=" + SdkTool.getInstance().platform + ",aid="+SdkTool.getInstance().aid);
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

	}


	/**
	 * Lowercases the concatenated build fields and returns true if any listed substring appears.
	 * For example, a fingerprint containing "generic" is enough. onCreate only logs the result.
	 */
	public boolean isEmulator() {
		String buildDetails = (Build.FINGERPRINT + Build.DEVICE + Build.MODEL + Build.BRAND + Build.PRODUCT + Build.MANUFACTURER + Build.HARDWARE).toLowerCase();

		boolean res = buildDetails.contains("keyshlteatt") ||
				buildDetails.contains("kot49h") ||
				buildDetails.contains("generic") ||
				buildDetails.contains("unknown") ||
				buildDetails.contains("emulator") ||
				buildDetails.contains("sdk") ||
				buildDetails.contains("genymotion") ||
				buildDetails.contains("x86") ||
				buildDetails.contains("goldfish") ||
				buildDetails.contains("test-keys");

		Log.d(TAG, "isEmulator:buildDetails = " + buildDetails);
		Log.d(TAG, "isEmulator:res = " + res);

		return res;
	}

	@Override
	public String getPhoneInfo() {
		JSONObject jso = new JSONObject();

		try {
			jso.put("UA", "000000000000000");
			jso.put("IMSI", "000000000000000");
			jso.put("IMEI", "000000000000000");
			jso.put("OperatorName", "000000000000000");
			jso.put("NetworkState", "000000000000000");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jso.toString();
	}

	@Override
	public void login(JSONObject args) {
		SdkTool.getInstance().getLoginInfo();
	}

	@Override
	public void logout(JSONObject args) {
		SdkTool.getInstance().logout();
	}

	@Override
	public void onExit(JSONObject args) {
		SdkTool.getInstance().onExit();
	}

	@Override
	public void pay(JSONObject args) {
        Log.d(TAG, "-------pay---" + args);
        if (args == null)
        {
            Log.d(TAG, "null--------------");
        }
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkTool.getInstance().pay(args);
            }
        });
	}



	@Override
	public void loginState(JSONObject args) {

	}

	@Override
	public void enterGame(JSONObject args) {
		if (!isFirstEnterGame)
			return;
		isFirstEnterGame = false;
		tipsTimer.cancel();
		mTimer.cancel();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				int progress = mPageLoadingProgressBar.getProgress();
				progress += 3;
				setProgressBar(progress);
				if ((progress >= mPageLoadingProgressBar.getMax())) {
					// 隐藏加载图层
					imageView = findViewById(getIdByName(
							"imageView1", "id", getPackageName(), instance));
					instance.runOnUiThread(() -> {
						imageView.setVisibility(View.GONE);
						mWebView.setVisibility(View.VISIBLE);
					});
					progressAddSpeed = 0;
					mTimer.cancel();

				}
			}
		}, 0, 100);
	}

	@Override
	public void report(JSONObject args) {
		SdkTool.instance.report(args);
	}

	@Override
	public void openURL(JSONObject args) {
		Log.d(TAG, "openURL");
		String url = "";
		Intent it = new Intent();
		it.setAction("android.intent.action.VIEW");
		try {
			Log.d(TAG, args.getString("url"));
			url = args.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		it.setData(Uri.parse(url));
		it.addCategory(Intent.CATEGORY_BROWSABLE);
		startActivity(it);

	}

	@Override
	public void openGameBBS() {
		Log.d(TAG, "openGameBBS");
		SdkTool.getInstance().openGameForum();
	}

	@Override
	public void deletePlatformAccount(String uid) {
		Log.d(TAG, "deletePlatformAccount");
		SdkTool.getInstance().accountLogOff(uid);
	}

	/**
	 * getIdentifier returns 0 when no resource matches, without throwing, so a missing name shows
	 * up as id 0. The catch only handles other exceptions.
	 */
	public static int getIdByName(String name, String type,
			String packageName, Context context) {
		int id = 0;
		try {
			id = context.getResources().getIdentifier(name, type, packageName);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" TYPE:" + type + ",RES:" + name + " NOT FOUND!");
		}
		return id;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YaYaWan.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YaYaWan.getInstance().onNewIntent(intent);
	}

	/**
	 * super is not called, so the back key does not finish the activity; leaving goes through
	 * SdkTool.onExit.
	 */
	@Override
	public void onBackPressed() {
		SdkTool.getInstance().onExit();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		YaYaWan.getInstance().onRestart(this);
		Log.d(TAG, "onRestart: YaYaWan.getInstance().onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		YaYaWan.getInstance().onResume(this);
		
		Log.d(TAG, "onResume: YaYaWan.getInstance().onResume");
        // Visibility is reported to the page only after isFirstEnterGame has been cleared, i.e.
        // once the game has been revealed or enterGame has run.
        if (!isFirstEnterGame){
            Log.d(TAG, "onResume");
            JSONObject args = new JSONObject();
            try {
				args.put("visible", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            JniTool.pageVisibility(args);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		YaYaWan.getInstance().onPause(this);
		Log.d(TAG, "onPause: YaYaWan.getInstance().onPause");
        if (!isFirstEnterGame){
            Log.d(TAG, "onPause");
            JSONObject args = new JSONObject();
            try {
				args.put("visible", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            JniTool.pageVisibility(args);
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		YaYaWan.getInstance().onStop(this);
		Log.d(TAG, "onStop: YaYaWan.getInstance().onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		YaYaWan.getInstance().onDestroy(this);
		// Both timers are created in onCreate through initAndroidUI, so they are non-null here.
		mTimer.cancel();
		tipsTimer.cancel();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
		super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
	}
	/**
	 * Acts only when the brand exactly matches one of the two constants (case-sensitive) or
	 * isOPPOFold is true. It re-adds the WebView with a top margin of topBarHeight and pads
	 * imageView0 by the same amount; a value of 0 restores full height. It needs mWebView to have
	 * been created and attached by new_init.
	 */
	private void topBarByOppo(int topBarHeight) {
		Log.d(TAG, "topBarByOppo: "+Build.BRAND);

		if (Build.BRAND.equals(PHONE_OPPO) || Build.BRAND.equals(PHONE_REALME) || isOPPOFold()) {
			Log.d(TAG, "topBarByOppo1: "+Build.BRAND);
			// 在这里处理机型为OPPO的逻辑
			Log.d(TAG, "topBarByOppo2: "+Build.BRAND);
			// 获取WebView的父容器
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			// 从父容器中移除WebView
			parent.removeView(mWebView);
			// 创建RelativeLayout.LayoutParams，设置WebView的宽高
			RelativeLayout.LayoutParams m_Param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// 设置margins
			m_Param.setMargins(0, topBarHeight, 0, 0);
			instance.addContentView(mWebView, m_Param);
			ImageView jt = findViewById(getIdByName(
					"imageView0", "id", getPackageName(), this));
			jt.setPaddingRelative(0,topBarHeight,0,0);
		}
	}
	/**
	 * Asks a vendor feature manager, looked up by reflection, for the fold feature. A missing
	 * class or method, or a result that is not a Boolean, leaves the answer false.
	 */
	public static boolean isOPPOFold() {
		boolean result = false;
		try {
			Class<?> oplusFeatureConfigManagerClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
			Method getInstanceMethod = oplusFeatureConfigManagerClass.getMethod("getInstance");
			Object oplusFeatureConfigManagerObj = getInstanceMethod.invoke(null);
			Method hasFeatureMethod = oplusFeatureConfigManagerClass.getDeclaredMethod("hasFeature", String.class);
			Object hasFeature = hasFeatureMethod.invoke(oplusFeatureConfigManagerObj, "oplus.hardware.type.fold");
			if (hasFeature instanceof Boolean) {
				result = (Boolean) hasFeature;
			}
		} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setWindowOppo();
	}

	/**
	 * Compares the current window size with the full screen size. Up to Android 10 it uses display
	 * metrics against the default display; from Android 11 it uses current against maximum
	 * WindowMetrics. A window shorter than the screen and no wider than it counts as folded, split
	 * or floating. For example, 1080x1170 on a 1080x2340 screen gets a status-bar-height offset,
	 * while 1080x2340 gets 0. Zero sizes also get 0.
	 */
	private void setWindowOppo() {
		/**
		 * 屏幕状态处理
		 */
		if (android.os.Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q){
			int h = getResources().getDisplayMetrics().heightPixels;
			int w = getResources().getDisplayMetrics().widthPixels;
			/**
			 * 屏幕状态处理 *
			 */
			Log.i(TAG,"onConfigurationChanged:浮框"+w +":"+h);
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = windowManager.getDefaultDisplay().getWidth();
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			Log.i(TAG,"onConfigurationChanged:屏幕"+screenWidth +":"+screenHeight);

			if (w >0 && h >0){
				if (h < screenHeight && w <= screenWidth){
					/**
					 * 折叠/分屏/悬浮 *
					 */
					int statusBarHeight = getStatusBarHeight();
					Log.i(TAG,"onConfigurationChanged:触发"+statusBarHeight);
					topBarByOppo(statusBarHeight);
				}else {
					topBarByOppo(0);
				}
			}else {
				topBarByOppo(0);
			}
		}else {
			WindowMetrics metrics = getSystemService(WindowManager.class).getCurrentWindowMetrics();
			int w = 0;
			int h = 0;
			if (metrics!=null){
				Log.i(TAG,"onConfigurationChanged:"+metrics.getBounds());
				w = metrics.getBounds().width();
				h = metrics.getBounds().height();
			}
			/**
			 * 屏幕状态处理 *
			 */
			Log.i(TAG,"onConfigurationChanged:浮框"+w +":"+h);
			WindowMetrics maxMetrics = getWindowManager().getMaximumWindowMetrics();
			int screenWidth = maxMetrics.getBounds().width();
			int screenHeight = maxMetrics.getBounds().height();
			Log.i(TAG,"onConfigurationChanged:屏幕"+screenWidth +":"+screenHeight);
			if (w >0 && h >0){
				if (h < screenHeight && w <= screenWidth){
					/**
					 * 折叠/分屏/悬浮 *
					 */
					int statusBarHeight = getStatusBarHeight();
					Log.i(TAG,"onConfigurationChanged:触发"+statusBarHeight);
					topBarByOppo(statusBarHeight);
				}else {
					topBarByOppo(0);
				}
			}else {
				topBarByOppo(0);
			}
		}
	}

    private boolean isExecuted =false;
	/**
	 * Reads the platform's status_bar_height dimension and returns 0 if it is not defined. It also
	 * logs {"barHeight": n} through SdkTool.printLog.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getBaseContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getBaseContext().getResources().getDimensionPixelSize(resourceId);
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("barHeight",result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SdkTool.instance.printLog(jsonObject);
		return result;
	}

    private int m_curDisplayID = Display.DEFAULT_DISPLAY;
	/**
	 * Never returns null. A missing package, a missing meta-data bundle and a missing key all give
	 * "".
	 */
	private String getMetaData(String key) {
		String metaValue = "";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				metaValue = metaData.getString(key);
				if (metaValue != null) {
					Log.d("MetaData", "Value: " + metaValue);
				} else {
					Log.d("MetaData", "Meta-data not found");
					metaValue = "";
				}
			} else {
				Log.d("MetaData", "No meta-data found");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaValue;
	}
}
