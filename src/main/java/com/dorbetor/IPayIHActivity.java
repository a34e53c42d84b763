/*
 * Runs a hosted payment. onCreate reads the payment request, the result delegate and the pay
 * method from the launching Intent. loadPaymentPage then builds the screen, collects package and
 * device details, encrypts the whole form string and posts it into a WebView. Pages that open new
 * windows get nested WebViews through the chrome clients, and JavaScript alerts become native
 * dialogs. The page reports back through the cpjs bridge: ActivateNextScreen hands the text to
 * onPaymentResult, which parses it into the result fields, calls one delegate method and finishes
 * the activity. readIntentExtras must run before loadPaymentPage, because loadPaymentPage reads
 * payment and resultDelegate.
 */
package com.dorbetor;

import sdk.core.web.PaymentWebViewClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androids.ipay.R;
import com.dorbetor.constants.ConnectAddress;
import com.dorbetor.constants.IpayIntentMesssageKeys;
import com.dorbetor.utils.IPayIHSDKAppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

public class IPayIHActivity extends Activity {
	public static IPayIH ipayIh;
    /**
     * Also the logcat filter tag that writeLogFile collects lines for.
     */
    public static final String TAG = "IPayIHActivity";
    
    /**
     * Request read from the Intent in readIntentExtras; it is null when the extra is absent, and
     * then loadPaymentPage only shows a dialog and posts nothing.
     */
    public IPayIHPayment payment;
    /**
     * Selects the POST address in getPostAddress; only 0 maps to an address, and it defaults to 0
     * when the extra is missing.
     */
    public int payMethod;
    /**
     * Receives the outcome callbacks from onPaymentResult, returnConnectionError and the
     * encryption-failure path in loadPaymentPage.
     */
    public IPayIHResultDelegate resultDelegate;
    
    // Sets local return results call this to be delivered back to merchant app
  	public String refNo = "";
  	public String amount = "";
  	public String remark = "";
  	public String transId = "";
  	public String authCode = "";
  	public String status = "";
  	public String errDesc = "";
  	public String merchantKey = "";
  	public String paymentId = "";
  	public String ccName = "";
  	public String ccNo = "";
  	public String bankName = "";
  	public String country = "";
  	public int responseCode;
  	// Whether the WebView shows one of the gateway's pages (PaymentWebViewClient): only those may report a result
  	public volatile boolean gatewayPage;
  	
  	/**
  	 * Hidden platform class reached by reflection, because its get(key, default) method is not
  	 * part of the public SDK.
  	 */
  	public static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
  	
  	@Override
	    public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      // Order matters: loadPaymentPage reads the fields that readIntentExtras fills.
	      readIntentExtras();
	      loadPaymentPage();
	}
	
    private void readIntentExtras() {
        final Intent intent = getIntent();

        if (intent != null) {
        	// getSerializableExtra returns null for a missing key, so payment and resultDelegate
        	// stay null in that case.
        	payment  = (IPayIHPayment)intent.getSerializableExtra(IpayIntentMesssageKeys.IPAYPAYMENT);
        	resultDelegate  = (IPayIHResultDelegate)intent.getSerializableExtra(IpayIntentMesssageKeys.PAYPAL_RESULT_DELEGATE);
        	payMethod = intent.getIntExtra(IpayIntentMesssageKeys.IPAYMETHOD, 0);
        }
    }
    
    private void loadPaymentPage(){
    	String postString = "";
    	
    	// The sync manager is created before CookieManager is used, and all cookies are dropped so
    	// the gateway session starts without cookies from an earlier payment.
    	CookieSyncManager.createInstance(this);
 	    CookieManager.getInstance().removeAllCookie();
 	   
 	    //gathering data to be sent with the payment request
 	    final String StoreNameStr = getPackageManager().getInstallerPackageName(this.getPackageName());	// from market install or not
 	    
 	   //IMEI
        String IMEIStr = "";
        String IMSIStr = "";
        
        TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        
        String androidIdStr = "";
 	    
 	    //ANDROID ID
        // Get the device ID
        androidIdStr = Settings.Secure.getString(IPayIHActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        String Serial1Str = null;
        String Serial2Str = null;
        String macAddress = null;
        String Line1Str = null;
        String SimSerialNo = null;
        
        // The first failure stops the gathering; values not read yet stay null
        try
        {
            //Android Serial Number
            Class<?> c = Class.forName(SYSTEM_PROPERTIES_CLASS);
            Method get = c.getMethod("get", String.class, String.class );
            // The second argument is the value returned when the property is unset.
            Serial1Str = (String)(get.invoke(c, "ro.serialno", "unknown" ));

            Serial2Str = (String) get.invoke(c, "ro.serialno", "Unknown");
            
            //MAC
            macAddress = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
 	    
            //LINE1NO
            Line1Str = mngr.getLine1Number();
 	    
            //SIM serial
            SimSerialNo = mngr.getSimSerialNumber();	// get SIM no
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
 	    
 	    // The toolbar is inflated without a parent and added as the first child of the vertical
 	    // layout; its back arrow finishes the activity without calling any delegate method.
 	    final Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.tool_bar, null, false);
		
		final LinearLayout layout = new LinearLayout(this);
	    layout.setOrientation(LinearLayout.VERTICAL);
	    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    ImageView iv_back = toolbar.findViewById(R.id.iv_back);
	    layout.addView(toolbar);
	    iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeActivity();
			}
		});
	    
	    // Indeterminate horizontal bar, hidden at first; it is one of the views handed to
	    // PaymentWebViewClient.
	    final ProgressBar progressBar = new ProgressBar(IPayIHActivity.this, null, android.R.attr.progressBarStyleHorizontal); 
	    progressBar.setIndeterminate(true);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    progressBar.setLayoutParams(params);
	    layout.addView(progressBar);
	    progressBar.setVisibility(View.GONE);

	    
	    // Fixed 200 by 200 pixel logo, pushed 300 pixels down and centred, shown while the request
	    // is being processed.
	    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(200, 200);
	    imageParams.setMargins(0, 300, 0, 0);
	    imageParams.gravity = Gravity.CENTER;
	    
	    final ImageView loadingImage = new ImageView(this);
	    loadingImage.setLayoutParams(imageParams);
	    loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ipay));
	    layout.addView(loadingImage);
	    
	    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    textParams.setMargins(0, 20, 0, 0);
	    textParams.gravity = Gravity.CENTER;
	    
	    final TextView processingTextView = new TextView(this);
	    processingTextView.setLayoutParams(textParams);
	    processingTextView.setGravity(Gravity.CENTER);
	    processingTextView.setText("Your request is in process...");
	    processingTextView.setTextSize(18);
	    layout.addView(processingTextView);
	    
	    // Main payment WebView, added last, below the logo and the processing text.
	    final WebView webview = new WebView(this);
	    webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    webview.setId(View.generateViewId());
	    // 0 asks WebView for its default scale.
	    webview.setInitialScale(0);
	    webview.getSettings().setPluginState(WebSettings.PluginState.ON);
	    webview.getSettings().setDefaultTextEncodingName("utf-8");
	    webview.getSettings().setJavaScriptEnabled(true);
	    webview.getSettings().setDomStorageEnabled(true);
	    // Together with multiple-window support, this makes window.open and target=_blank links
	    // reach onCreateWindow below instead of loading in place.
	    webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webview.getSettings().setSupportMultipleWindows(true);
	    
	    layout.addView(webview);
	    
	    setContentView(layout);
	    
	    // Passed to PaymentWebViewClient in this fixed order, so reordering it changes which view
	    // the client gets at each position.
	    final View[] webviewViews = {progressBar, webview, loadingImage, processingTextView};

	    webview.setWebChromeClient(new WebChromeClient() {
			// Serves a page's request for a new window. A fresh WebView with the same script and
			// storage settings is added as a child of the main WebView and handed back through the
			// WebViewTransport in resultMsg, and sendToTarget lets WebView load the new window
			// into it. Returning true tells WebView that the window was created.
			@Override
		    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		        final WebView newWebView = new WebView(IPayIHActivity.this);
		        newWebView.setInitialScale(0);
		        newWebView.setId(View.generateViewId());
		        newWebView.getSettings().setJavaScriptEnabled(true);
		        newWebView.getSettings().setDomStorageEnabled(true);
		        newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		        newWebView.getSettings().setSupportMultipleWindows(true);
		        // The pop-up's own chrome client repeats this pattern one level deeper and also
		        // closes, alerts and reports progress for those nested windows.
		        newWebView.setWebChromeClient(new WebChromeClient() {
		        	// Holds only the latest nested window; each new one overwrites it, and
		        	// onCloseWindow relies on it.
		        	public WebView childView = null;
		        	
		        	@Override
		    	    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		    	        childView = new WebView(IPayIHActivity.this);
		    	        childView.setInitialScale(0);
		    	        childView.setId(View.generateViewId());
		    	        childView.getSettings().setJavaScriptEnabled(true);
		    	        childView.getSettings().setDomStorageEnabled(true);
		    	        // Reusing this client means windows opened from a nested window are
		    	        // created by this same method and also added to newWebView.
		    	        childView.setWebChromeClient(this);
		    	        childView.setWebViewClient(new WebViewClient());
		    	        
		    	        childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    	        newWebView.addView(childView);
		    	        
		    	        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		    	        transport.setWebView(childView);
		    	        childView.requestFocus(View.FOCUS_DOWN);
		    	        // Touch down and up request focus so the nested page's text fields can
		    	        // take keyboard input; returning false leaves the touch to the WebView's
		    	        // normal handling.
		    	        childView.setOnTouchListener(new View.OnTouchListener() {
		    				@Override
		    				public boolean onTouch(View v, MotionEvent event) {
		    					switch (event.getAction()) {
		    			        case MotionEvent.ACTION_DOWN:
		    			        case MotionEvent.ACTION_UP:
		    			            if (!v.hasFocus()) {
		    			                v.requestFocus();
		    			            }
		    			            break;
		    			        }
		    					return false;
		    				}
		    			});
		    	        resultMsg.sendToTarget();
		    	        return true;
		    	    }

		    	    @Override
		    	    public void onCloseWindow(WebView window) {
		    	    	// Removes the latest nested window if one was made; otherwise the closing
		    	    	// window is taken to be newWebView itself, the last child of the main
		    	    	// WebView.
		    	    	if(childView != null) newWebView.removeView(childView);
		    	    	else {
		    	    		webview.removeViewAt(webview.getChildCount() - 1);
		    	    	}
		    	    }
		    	    
		    	    @Override
		            public void onProgressChanged(WebView view, int progress)
		            {
		            	// WebView reports 0 to 100 and Activity.setProgress takes 0 to 10000, so
		            	// 45 becomes 4500.
		            	IPayIHActivity.this.setProgress(progress * 100);
		            }
		    	    
		    	    // Shows the page's alert as a native dialog. It can't be cancelled, so the
		    	    // only way out is OK, which calls result.confirm and lets the page's script
		    	    // continue; returning true suppresses WebView's own alert.
		    	    @Override
		    	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		    	    	new AlertDialog.Builder(view.getContext())
	    	            .setMessage(message)
	    	            .setPositiveButton(android.R.string.ok,
	    	                    new DialogInterface.OnClickListener() {
	    	                        public void onClick(DialogInterface dialog, int which) {
	    	                            result.confirm();
	    	                        }
	    	                    })
	    	            .setCancelable(false)
	    	            .create()
	    	            .show();
		    	    	return true;
		    	    }
		        });
		        // A plain WebViewClient keeps the pop-up's navigation inside this WebView rather
		        // than handing links to another app.
		        newWebView.setWebViewClient(new WebViewClient());
		        newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		        // Added inside the main WebView, so it is drawn on top of the payment page until
		        // onCloseWindow removes it.
		        webview.addView(newWebView);
		        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		        transport.setWebView(newWebView);
		        newWebView.requestFocus(View.FOCUS_DOWN);
		        // Same focus handling as for nested windows: taps focus the pop-up so its inputs
		        // get the keyboard.
		        newWebView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_UP:
				            if (!v.hasFocus()) {
				                v.requestFocus();
				            }
				            break;
				        }
						return false;
					}
				});
		        resultMsg.sendToTarget();
		        return true;
		    }

		    @Override
		    public void onCloseWindow(WebView window) {
		    	// Removes the most recently added pop-up, which is the last child of the main
		    	// WebView.
		    	webview.removeViewAt(webview.getChildCount() - 1);
		    }
		    
		    @Override
            public void onProgressChanged(WebView view, int progress)
            {
            	// Same 0–100 to 0–10000 scaling as in the pop-up client.
            	IPayIHActivity.this.setProgress(progress * 100);
            }
		    
		    // Same native alert as in the pop-up client, for alerts raised by the main payment
		    // page.
		    @Override
    	    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
    	    	new AlertDialog.Builder(view.getContext())
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok,
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                            result.confirm();
	                        }
	                    })
	            .setCancelable(false)
	            .create()
	            .show();
    	    	return true;
    	    }
		});
	    
	    // Without a request there is nothing to post: the dialog only dismisses itself, and the
	    // activity stays open on the loading screen.
	    if (payment == null){
	    	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(getResources().getString(R.string.msg_transition_empty));
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton(getResources().getString(R.string.strOK),
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                    dialog.dismiss();
		                }
		            });
			alertDialog.create().show();
	    }else{
	    	// Builds the form body as name=value pairs joined by &, with values percent-encoded by
	    	// Uri.encode so that & and = inside them don't break the pairs; for example, a RefNo
	    	// of A&B is sent as A%26B.
	    	postString += "MerchantCode=" + Uri.encode(payment.getMerchantCode());
	    	postString += "&MerchantKey=" + Uri.encode(payment.getMerchantKey());
	    	postString += "&PaymentId=" + Uri.encode(payment.getPaymentId());
	    	postString += "&RefNo=" + Uri.encode(payment.getRefNo());
	    	postString += "&Amount=" + Uri.encode(payment.getAmount());
	    	postString += "&Currency=" + Uri.encode(payment.getCurrency());
	    	postString += "&ProdDesc=" + Uri.encode(payment.getProdDesc());
	    	postString += "&UserName=" + Uri.encode(payment.getUserName());
	    	postString += "&UserEmail=" + Uri.encode(payment.getUserEmail());
	    	postString += "&UserContact=" + Uri.encode(payment.getUserContact());
	    	postString += "&Remark=" + Uri.encode(payment.getRemark());
	    	postString += "&Lang=" + Uri.encode(payment.getLang());
	    	postString += "&Country=" + Uri.encode(payment.getCountry());
	    	postString += "&BackendURL=" + Uri.encode(payment.getBackendPostURL());
	    	postString += "&ResponseURL=" + Uri.encode(payment.getResponseURL());
	    	postString += "&CCHolderName=" + Uri.encode(payment.getCCHolderName());
	    	postString += "&CCNo=" + Uri.encode(payment.getCCNo());
	    	postString += "&CCCVV=" + payment.getCCCVV();
	    	postString += "&CCMonth=" + payment.getCCMonth();
	    	postString += "&CCYear=" + payment.getCCYear();
	    	postString += "&FixPaymentID=" + Uri.encode(payment.getFixpaymentid());
	    	postString += "&PromoCode=" + Uri.encode(payment.getPromocode());
	    	
	    	// null or blank values are sent as "na"
	    	if(StoreNameStr != null && !StoreNameStr.trim().isEmpty()){
	     		// The installer name is null when no installer is recorded, and then na is sent
	     		// instead.
	     		postString += "&StoreNameStr=" + Uri.encode(StoreNameStr);
	     	}else{
	     		postString += "&StoreNameStr=" + "na";
	     	}
	     	
	     	if(IMEIStr != null && !IMEIStr.trim().isEmpty()){
				postString += "&IMEIStr=" + Uri.encode(IMEIStr);
			}else{
				postString += "&IMEIStr=" + "na";
			}
	     	
	     	if(IMSIStr != null && !IMSIStr.trim().isEmpty()){
				postString += "&IMSIStr=" + Uri.encode(IMSIStr);
			}else{
				postString += "&IMSIStr=" + "na";
			}
	     	
	     	if(androidIdStr != null && !androidIdStr.trim().isEmpty()){
				postString += "&ANDROIDIDStr=" + Uri.encode(androidIdStr);
			}else{
				postString += "&ANDROIDIDStr=" + "na";
			}
	     	if(Serial1Str != null && !Serial1Str.trim().isEmpty()){
				postString += "&Serial1Str=" + Uri.encode(Serial1Str);
			}else{
				postString += "&Serial1Str=" + "na";
			}
	     	if(Serial2Str != null && !Serial2Str.trim().isEmpty()){
				postString += "&Serial2Str=" + Uri.encode(Serial2Str);
			}else{
				postString += "&Serial2Str=" + "na";
			}
	     	
	     	if(macAddress != null && !macAddress.trim().isEmpty()){
				postString += "&MACStr=" + Uri.encode(macAddress);
			}else{
				postString += "&MACStr=" + "na";
			}
	     	
	     	if(Line1Str != null && !Line1Str.trim().isEmpty()){
				postString += "&Line1Str=" + Uri.encode(Line1Str);
			}else{
				postString += "&Line1Str=" + "na";
			}
	     	
	     	if(SimSerialNo != null && !SimSerialNo.trim().isEmpty()){
				postString += "&SimSerialStr=" + Uri.encode(SimSerialNo);
			}else{
				postString += "&SimSerialStr=" + "na";
			}
	     	
	     	// Package name
	     	String pname = "";
	 		// These stay empty, and are sent as na, when the package lookup below fails.
	 		String pvcode ="";
	 		String pvname = "";
	 		
	 		PackageManager packageManager = getPackageManager();
	 		try {
	 			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
	 			pname = packageInfo.packageName;		//package name
	 			// versionCode is an int, so it is turned into a string here; a code of 12 is sent
	 			// as pvcode=12.
	 			pvcode = packageInfo.versionCode+"";	//package verion code
	 			pvname = packageInfo.versionName;		//package version name
	 		} catch (PackageManager.NameNotFoundException e) {
	 			e.printStackTrace();
	 		}
	 		
	 		if(pname != null && !pname.trim().isEmpty()) postString += "&pname=" + Uri.encode(pname);		// Package name
	 		else postString += "&pname=na";
	 		if(pvcode != null && !pvcode.trim().isEmpty()) postString += "&pvcode=" + Uri.encode(pvcode);		// Package version code
	 		else postString += "&pvcode=na";
	 		if(pvname != null && !pvname.trim().isEmpty()) postString += "&pvname=" + Uri.encode(pvname);		// Package version name
	 		else postString += "&pvname=na";
	        
	        String encodedString = "";
	        // Encrypts the whole form string and hex-encodes the bytes, so the result fits into a
	        // URL-encoded body without further escaping.
	        DESProcessor processor = new DESProcessor();
	        try {
	    	    encodedString = DESProcessor.bytesToHex(processor.encrypt(postString));
	    	} catch (Exception e) {
	    	    e.printStackTrace();
	    	    // a request that can't be encrypted is not posted: the payment fails
	    	    resultDelegate.onPaymentFailed("", payment.getRefNo(), payment.getAmount(), payment.getRemark(), e.getMessage(), "", "", "", "");
	    	    // The callback runs first and then the activity finishes; the return skips posting
	    	    // anything.
	    	    closeActivity();
	    	    return;
	    	}
	        
	        // The body sent to the page holds only the platform name and the hex key; all request
	        // fields travel inside the encrypted key.
	        byte[] httpPost = EncodingUtils.getBytes("platform=android&key=" + encodedString, "BASE64");
	        // Exposes IJavascriptHandler to page script as window.cpjs; it is added before postUrl
	        // so the gateway page can reach it.
	        webview.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
	        // Clears any stored answers to SSL certificate errors before the gateway page loads.
	        webview.clearSslPreferences();
	        try {
	        	// The POST address is kept in encoded form and decoded here; a decoding failure is
	        	// caught below and shown as an error dialog.
	        	String url = IPayIHSDKAppUtils.base64URLDecode(getPostAddress(payMethod));
            	webview.postUrl(url,  httpPost);
            	// PaymentWebViewClient receives the activity, the four screen views and the POST
            	// URL.
            	webview.setWebViewClient(new PaymentWebViewClient(this, webviewViews, url));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(getResources().getString(R.string.msg_decode_error));
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton(getResources().getString(R.string.strOK),
				            new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int id) {
				                	dialog.dismiss();
				                	// Closing after dismiss ends the payment without calling any
				                	// delegate method.
				                	closeActivity();
				                }
				            });
				alertDialog.show();
			}
	    }
    }
    
    /**
     * Returns an empty string for any payMethod other than 0; for 0, the address depends on the
     * request's country.
     */
    private String getPostAddress(int payMethod){
    	String postAddress = "";
    	if(payMethod == 0){
    		postAddress = ConnectAddress.getPaymentPOSTAddr(payment.getCountry());
    	}
    	return postAddress;
    }
    
	/**
	 * Runs logcat once in dump mode filtered to TAG, reads every line, and appends the lines to a
	 * text file in an IPayHostedSDK folder on external storage, creating the folder when it is
	 * missing. Each call appends again, so repeated calls write earlier log lines that are still
	 * in the buffer a second time.
	 */
	private void writeLogFile(){
		try{
			Process process = Runtime.getRuntime().exec("logcat -d -s " + TAG);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			StringBuilder log=new StringBuilder();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) log.append(line + "\n");
		    
		    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IPayHostedSDK";
		    File dir = new File (dirPath);
		    if(!dir.exists()) dir.mkdirs();
		    File logFile = new File(dir, "Log_IPayHostedSDK.txt");
		    // true opens the file in append mode.
		    FileWriter fWriter = new FileWriter(logFile, true);
		    fWriter.append(log.toString());
		    fWriter.flush();
		    fWriter.close();
		}catch(FileNotFoundException fne){
			fne.printStackTrace();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	
    // Parses a "key:value;key:value" response into the result fields
    private void parseResponse(String response){
 	   // Example: Status:1;TransId:T9;ErrDesc: sets status to 1, transId to T9 and errDesc to an
 	   // empty string; keys it doesn't know are skipped.
 	   String[] parts = response.split(";");
 	   
 	   for (int p = 0; p < parts.length; p++){
 		   // Limit 2 splits only at the first colon, so a value such as 10:15 keeps its own colon.
 		   String[] subString = parts[p].split(":", 2);
 		   
 		   // A part without a colon yields an empty value; fields whose key never appears keep
 		   // their earlier value.
 		   String val = "";
 		   if (subString.length > 1)
 			   val = subString[1];
 		   
 		   // Keys match without regard to case, so REFNO and refno both set refNo.
 		   if (subString[0].equalsIgnoreCase("RefNo"))
 			   refNo = val;
 		   else if (subString[0].equalsIgnoreCase("Amount"))
 			   amount = val;
 		   else if (subString[0].equalsIgnoreCase("Remark"))
 			   remark = val;
 		   else if (subString[0].equalsIgnoreCase("TransId"))
 			   transId = val;
 		   else if (subString[0].equalsIgnoreCase("AuthCode"))
 			   authCode = val;
 		   else if (subString[0].equalsIgnoreCase("Status"))
 			   status = val;
 		   else if (subString[0].equalsIgnoreCase("ErrDesc"))
 			   errDesc = val;
 		   else if (subString[0].equalsIgnoreCase("CCName"))
 			   ccName = val;
 		   else if (subString[0].equalsIgnoreCase("CCNo"))
 			   ccNo = val;
 		   else if (subString[0].equalsIgnoreCase("S_bankname"))
 			   bankName = val;
 		   else if (subString[0].equalsIgnoreCase("S_country"))
 			   country = val;
 	   }
    }
    
    /**
     * Reports a connection failure with the request's own values, since no transaction data exists
     * yet, marks the result as OK for the caller, then finishes.
     */
    public void returnConnectionError(){
 	    Intent intent = new Intent();
    	resultDelegate.onConnectionError(payment.getMerchantCode(), payment.getMerchantKey(), payment.getRefNo(), payment.getAmount(), payment.getRemark(), payment.getLang(), payment.getCountry());
		// When the activity is hosted inside a parent activity, the result is set on the parent so
		// that the caller receives it.
		if (getParent() == null) {
		  setResult(Activity.RESULT_OK, intent);
		} else {
		  getParent().setResult(Activity.RESULT_OK, intent);
		}
		closeActivity();
    }
    
    /**
     * Parses the response and calls one delegate method. It reports cancelled when errDesc
     * contains customer cancel transaction in any case; otherwise it reports succeeded when Status
     * is 1 and failed for any other status, including a missing one. Example:
     * Status:1;ErrDesc:Customer Cancel Transaction is reported as cancelled, because the cancel
     * check runs first.
     */
    public void onPaymentResult(String response){
 	   parseResponse(response);            

 	   Intent intent = new Intent();
		if (errDesc.toLowerCase().indexOf("customer cancel transaction") > -1){
			resultDelegate.onPaymentCanceled(this.transId, this.refNo, this.amount, this.remark, this.errDesc, this.ccName, this.ccNo, bankName, country);
		}else{
			if(status.equalsIgnoreCase("1")) resultDelegate.onPaymentSucceeded(this.transId, this.refNo, this.amount, this.remark, this.authCode, ccName, ccNo, bankName, country);
			else resultDelegate.onPaymentFailed(this.transId, this.refNo, this.amount, this.remark, this.errDesc, ccName, ccNo, bankName, country);
		}
		
		// The Intent is always empty and the code is always RESULT_OK, so the caller learns the
		// outcome only from the delegate.
		if (getParent() == null) {
		  setResult(Activity.RESULT_OK, intent);
		} else {
		  getParent().setResult(Activity.RESULT_OK, intent);
		}
		closeActivity();
     }
    
    /**
     * Bridge object exposed to page script as cpjs; WebView calls its methods on a background
     * thread, not the UI thread.
     */
    class IJavascriptHandler {
	    public IJavascriptHandler() {}
	    
	    @JavascriptInterface 
	    public void sendToAndroid(String message) {
	        // Shows any text the page sends as a long toast.
	        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	    }
	    @JavascriptInterface
	    public void ActivateNextScreen(String resultStr){
	    	// The result reaches onPaymentResult only while gatewayPage is true, so a page outside
	    	// the gateway can't end the payment.
	    	if (gatewayPage) onPaymentResult(resultStr);
	    }
    }
    
    /**
     * Only finishes the activity; callers call the delegate first when there is an outcome to
     * report.
     */
    public void closeActivity(){
      	this.finish();
    }
}
