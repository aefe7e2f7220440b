/*
 * Connects native game code to the Android payment flow through the static field bridge, which the
 * constructor points at the most recently built instance. Every static entry point goes through
 * that field. The constructor reads a build tag from an asset plist into plat. A setAppInfo
 * variant then stores the pay codes and per-item save flags and calls initPay, which starts the
 * Purchase SDK with an IAPListener. checkPay first checks SharedPreferences for a purchase that
 * was already recorded. Otherwise it posts a message to handler, which shows a confirmation dialog
 * for the item or routes to dialog(). The shown paths end in payOver, which records the purchase
 * and reports the result either once to a registered SMSListener or to native PayRusult on the GL
 * thread.
 */
package com.zentadex.cppbridge;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zentadex.hsxfrmm313.mms.Data;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class cppbridge {
	private final String TAG = "paySDK";
	/**
	 * The position of each tag is its plat code, so this order must match the platForm constants.
	 * initPlatForm stores the matching index, and getPlat logs Plat[plat]. For example, the tag
	 * "SXMM" sits at index 6, which is platForm.sxmm.
	 */
	private String[] Plat = new String[] { "PS", "PSYD", "SXYD", "PSDX",
			"SXDX", "PSMM", "SXMM", "SXWP", "SXLT", "SXZZ" };

	/**
	 * Byte codes for plat; each value is an index into Plat.
	 */
	public static final class platForm {
		public static final byte ps = 0;
		public static final byte psyd = 1;
		public static final byte sxyd = 2;
		public static final byte psdx = 3;
		public static final byte sxdx = 4;
		public static final byte psmm = 5;
		public static final byte sxmm = 6;
		public static final byte sxwp = 7;
		public static final byte sxlt = 8;
		public static final byte sxzz = 9;
	};

	/**
	 * Outcome codes passed to payOver and forwarded unchanged to PayRusult or the SMSListener.
	 * Only kPaySus and kPayHas cause the purchase to be saved.
	 */
	public static final class Result {
		public static final int kPayUnPre = 0;
		public static final int kPaySus = 1;
		public static final int kPayHas = 2;
		public static final int kPayFaild = 3;
		public static final int kPayCancel = 4;
	};

	/**
	 * The context must be an Activity, because initPay casts it to Activity. It must also be a
	 * Cocos2dxActivity when no listener is set, because payOver casts it to reach the GL thread.
	 * Building a second instance replaces the static bridge.
	 */
	public cppbridge(Context con) {
		context = con;
		bridge = this;
		initPlatForm();
		getPlat();
	}

	/**
	 * Only logs and returns plat. plat must stay within 0 to 9, or indexing Plat throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getPlat() {
		Log.w(TAG, "curPlat: " + Plat[plat]);

		return plat;
	}

	/**
	 * Hands the file to the package installer through an ACTION_VIEW intent with the APK MIME
	 * type. It uses the static bridge's context, so an instance must already exist.
	 */
	public static void installApk(String path) {
		bridge.print("start install apk:" + path);
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		bridge.context.startActivity(intent);
	}

	/**
	 * The listener is one-shot: payOver delivers a single result to it and then clears it, so
	 * later results go to native code again.
	 */
	public static void setListener(SMSListener listener) {
		smsListener = listener;
	}

	public static void setNetState(boolean net) {
		netstate = net;
	}

	public void setUMUpdate(String value) {

	}

	public void setUMMessage() {

	}

	/**
	 * Each setAppInfo variant stores its arrays and then calls initPay. checkPay, savePay and
	 * dialog index these arrays by pay id, so each array must cover every id the game passes.
	 */
	public void setAppInfoSXYD(long time, String[] payCode, boolean save[],
			boolean[] repeat) {
		this.payCode = payCode;
		this.save = save;
		this.repeat = repeat;
		this.time = time;
		initPay();
	}

	public void setAppInfoSXMM(String appId, String appSecret, long time, String[] payCode, boolean save[], boolean[] repeat) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.payCode = payCode;
		this.save = save;
		this.repeat = repeat;
		this.time = time;
		initPay();
	}

	public void setPayInfo(String payInfo[]) {
		this.payInfo = payInfo;
	}

	public void setAppInfoSXLT(long time, String[] payCode, boolean[] save, boolean[] repeat) {
		print("set app info sxlt");
		this.payCode = payCode;
		this.save = save;
		this.repeat = repeat;
		this.time = time;
		
		initPay();
	}

	public void setAppInfoSXWP(long time, String payInfo[], String[] payCode,
			boolean save[], boolean[] repeat) {
		this.payInfo = payInfo;
		this.payCode = payCode;
		this.save = save;
		this.repeat = repeat;
		this.time = time;
		initPay();
	}

	public void setAppInfoSXZZ(long time, String desNumber, int sendcount,
			String[] payCode, String[] payCustomCode, boolean save[],
			boolean[] repeat) {
		this.desNumber = desNumber;
		this.sendcount = sendcount;
		this.payCode = payCode;
		this.payCustomCode = payCustomCode;
		print(save != null ? "save !=null" : "save = null");
		this.save = save;
		this.repeat = repeat;
		this.time = time;

		initPay();
	}

	public void setAppInfo(String cpId, String appId, String appSecret,
			String url, long time, String payInfo[], String[] payCode,
			boolean save[], boolean[] repeat) {
		this.cpId = cpId;
		this.appId = appId;
		this.appSecret = appSecret;
		this.url = url;
		this.payInfo = payInfo;
		this.payCode = payCode;
		this.save = save;
		this.repeat = repeat;
		this.time = time;

		initPay();
	}

	/**
	 * Builds a new IAPHandler and IAPListener on each call, so mListener always refers to the
	 * listener from the latest setup. Later order calls pass that listener. A failure in
	 * setAppInfo is only printed, and init is still attempted afterwards.
	 */
	public void initPay() {
		print("init pay");
		print("init net...");
		// This branch only logs; the SDK setup below runs the same way for every plat.
		if (plat != platForm.sxyd) {
			print("in mm...");
		}

		IAPHandler iapHandler = new IAPHandler((Activity) context);
		print("init mm sdk...");
		mListener = new IAPListener(context, iapHandler);
		print("init mm sdk...");
		purchase = Purchase.getInstance();
		print("init mm sdk...");
		try {
			purchase.setAppInfo(appId, appSecret);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		print("init mm sdk...");
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		print("init mm sdk2...");
	}

	/**
	 * Runs only when the current id's save flag is set, and writes true under "PayInfo" plus
	 * curpay_check in the private prefs file "SP". For example, id 2 gives "PayInfo2", and id 0 at
	 * stage 3 gives "PayInfo03".
	 */
	public void savePay() {
		if (save != null && save[curpay_check]) {
			print("save pay result");
			SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String key = "PayInfo" + bridge.curpay_check;
			// The stage suffix applies only to id 0 and follows the same rule checkPay uses to
			// read the flag. If the two rules differed, saved purchases would never be found
			// again.
			if (bridge.curPayStage >= 0 && bridge.curpay_check == 0) {
				key += bridge.curPayStage;
			}
			print("curpaystage" + bridge.curPayStage);
			print("save" + key);
			editor.putBoolean(key, true);
			// commit writes synchronously, so a checkPay call made right after this one already
			// sees the flag.
			editor.commit();
		}
	}

	/**
	 * Reads option.plist as text, finds the "curbanben" key, then the next "string" after it.
	 * Adding 7 skips "string>" to the start of the value, which runs up to "</string>". For
	 * example, "<key>curbanben</key><string>SXMM</string>" yields "SXMM", so plat becomes 6. An
	 * unreadable asset gives an empty text and therefore ps. A tag not listed in Plat leaves plat
	 * unchanged.
	 */
	private void initPlatForm() {

		String str = getTextByUTF("option.plist");
		int index = str.indexOf("curbanben");
		if (index != -1) {
			index = str.indexOf("string", index) + 7;
			int end = str.indexOf("</string>", index);
			String tempStr = str.substring(index, end);
			for (int i = 0; i < Plat.length; i++) {
				if (tempStr.equals(Plat[i])) {
					plat = (byte) i;
					break;
				}
			}
		} else {
			plat = platForm.ps;
		}
		// -1 means no purchase stage is active.
		curPayStage = -1;
	}

	/**
	 * On success or already-owned, item 6 with ruo set is also stored through Data.save, which the
	 * item-6 dialog checks through Data.load. savePay keys on curpay_check, the id set by
	 * checkPay.
	 */
	public void payOver(final int payId, final int result) {
		if (result == Result.kPaySus || result == Result.kPayHas) {
			if (ruo && payId == 6) {
				Data.save();
			}

			savePay();
		}

		// Native callbacks must run on the Cocos2d-x GL thread, hence runOnGLThread. A registered
		// listener takes the result instead and is cleared after one use.
		if (smsListener == null) {
			((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
				public void run() {
					PayRusult(payId, result);
				}
			});
		} else {
			smsListener.smsResult(payId, result);
			smsListener = null;
		}

		// Resetting the stage limits a setPayStage value to a single purchase.
		curPayStage = -1;
	}

	/**
	 * Opens the url given to setAppInfo through an ACTION_VIEW intent; on sxyd it does nothing.
	 */
	public static void moreGame() {
		if (bridge.plat != platForm.sxyd) {
			Uri uri = Uri.parse(bridge.url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			bridge.context.startActivity(it);
		}
	}

	/**
	 * Asks native code to end the game, except on sxyd, where the call has no effect.
	 */
	public static void exitGame() {

		if (bridge.plat != platForm.sxyd) {
			bridge.gameOver();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	};
	
	

	/**
	 * Native methods; payOver calls PayRusult, and setUM reads settings through getValue.
	 */
	public native void PayRusult(final int payId, final int result);

	public native void gameOver();

	public native void doMusic(final int music);

	public native void setValue(String key, String value);

	public native String getValue(String key);

	public native void requestURL();

	/**
	 * The fuller SXLT overload also keeps app, company and item details and the app credentials
	 * before calling initPay.
	 */
	public void setAppInfoSXLT(String appId,String appSecret,
			String companyName, String telephone,
			String appName, long time, String[] payName,
			String[] payInfo, int payPrice[], String[] payCode,
			boolean[] save, boolean[] repeat) {
		print("set app info sxlt");
		this.appId = appId;
		this.appSecret = appSecret;
		this.payCode = payCode;
		this.save = save;
		this.repeat = repeat;
		this.time = time;
		this.companyName = companyName;
		this.telephone = telephone;
		this.appName = appName;
		this.payName = payName;
		this.payInfo = payInfo;
		this.payPrice = payPrice;
		initPay();
	}

	/**
	 * Reached from handler message 1005. On sxmm it orders payCode[payId] through the SDK. On psyd
	 * it reports success at once without ordering. On any other plat it does nothing, so no result
	 * is sent.
	 */
	protected void dialog(int payId) {
		if (plat == platForm.sxmm) {
			purchase.order(context, payCode[payId], mListener);
		} else if (plat == platForm.psyd) {
			payOver(curpay_check, Result.kPaySus);
		}
	}

	/**
	 * Sets curpay_check first, because savePay, payOver, dialog and the cancel buttons all read it
	 * instead of taking the id as an argument.
	 */
	public static void checkPay(int payId) {
		bridge.curpay_check = payId;
		bridge.print((bridge.save != null) ? "save !=null" : "save = null");
		if(bridge.save != null)
			bridge.print((bridge.save[bridge.curpay_check]) ? "save0 save"
					: "save0 not save");
		print((bridge.save != null) ? "save !=null" : "save = null");
		if (bridge.save != null && bridge.save[bridge.curpay_check]) {
			SharedPreferences spp = bridge.context.getSharedPreferences("SP", Context.MODE_PRIVATE);
			String key ="PayInfo"+bridge.curpay_check;
			// Uses the same key rule as savePay, so each stage of item 0 is tracked separately.
			// For example, calling setPayStage(3) before checkPay(0) looks up "PayInfo03".
			if (bridge.curPayStage >= 0 && payId == 0) {
				key += bridge.curPayStage;
			}
			print("get"+key);
			boolean ispay = spp.getBoolean(key, false);
			print("get" + "result " + ispay);
			// Items already bought report kPayHas through payOver and skip both the dialog and the
			// SDK.
			if (ispay) {
				Log.w(bridge.TAG, "hase payed:" + bridge.curpay_check);
				bridge.payOver(bridge.curpay_check, Result.kPayHas);
				return;
			}
		}

		// With no payInfo, or an empty entry, the pay id itself becomes the message code, so ids 1
		// to 9 get the fixed dialogs below. For example, id 4 shows the wind-pearl prompt. Any
		// other entry sends 1005, which routes through dialog() and payCode.
		if (bridge.payInfo == null
				|| bridge.payInfo[payId].equals("")) {
			Log.w(bridge.TAG, "pay id:" + bridge.curpay_check);
			Message mg = new Message();
			mg.what = payId;

			// handler was created during construction and is bound to that thread's Looper.
			// Posting moves the dialog work onto that thread, away from whichever thread called
			// checkPay.
			bridge.handler.sendMessage(mg);
		} else {
			Message mg = new Message();
			mg.what = 1005;

			bridge.handler.sendMessage(mg);
		}
		
		
	}

	public static cppbridge bridge = null;
	public static SMSListener smsListener = null;
	public static boolean netstate = true;

	private String cpId = "";
	private String cpCode = "";
	// 应用名称
	private String appName = "";
	// 公司名称
	private String companyName = "";
	// 公司电话
	private String telephone = "";
	private String appId = "YOUR_APP_ID";
	// 支付密钥
	private String appSecret = "YOUR_APP_SECRET";
	public String[] payCode = null;
	public String[] payCustomCode = null;
	private String[] payName = null;
	private int[] payPrice = null;
	public String[] payInfo = null;
	public boolean[] save = null;
	private boolean[] repeat = null;
	private String url = "";
	private long time = 0;
	public String desNumber;
	public int sendcount;
	public byte plat = 0;
	public Context context;
	public Purchase purchase;
	/**
	 * Pay id of the purchase in progress; set only by checkPay.
	 */
	int curpay_check;
	/**
	 * Stage suffix for item 0's save key; -1 means none. Set by setPayStage and reset by payOver
	 * and initPlatForm.
	 */
	public int curPayStage;
	private final Timer timer = new Timer();
	private TimerTask task;
	/**
	 * Chooses item 6's path: when true, the dialog checks Data.load before ordering and payOver
	 * calls Data.save; when false, a different fixed code is ordered with no such check.
	 */
	boolean ruo = true;
	IAPListener mListener;

	/**
	 * Takes effect only when called before checkPay for item 0; payOver clears it afterwards.
	 */
	public static void setPayStage(int stage) {
		bridge.curPayStage =stage;
	}

	/**
	 * Copies the whole asset into memory in 1 KB chunks and decodes it as UTF-8. On any exception
	 * it logs the error and returns whatever was set so far, which is the empty initial value if
	 * the failure came before decoding.
	 */
	public String getTextByUTF(String name) {
		String strReturn = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			InputStream is = context.getAssets().open(name);
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				dos.write(buf, 0, len);
			}
			is.close();
			strReturn = new String(baos.toByteArray(), "UTF-8");
			dos.close();
			baos.close();
		} catch (Exception e) {
			Log.e("system", "getTextByUTF Error:"+e.toString());
		}
		System.gc();
		return strReturn;
	}

	/**
	 * Appends when the file exists. Otherwise it creates the fixed SAVE directory and writes a new
	 * file, which works only when fileName lies in that directory, as BUY_RECORD_PATH does.
	 */
	public void createFile(String fileName, String message) {
		File file = new File(fileName);
		if (file.exists()) {
			create(fileName, message, true);
		} else {
			File file1 = new File("/mnt/sdcard/SAVE/");
			file1.mkdirs();
			create(fileName, message, false);
		}
	}

	/**
	 * flag selects append (true) or overwrite (false). The text is encoded with the platform
	 * default charset, and failures are only printed.
	 */
	public void create(String fileName, String message, Boolean flag) {
		try {
			FileOutputStream output;
			output = new FileOutputStream(fileName, flag);
			byte[] bytes = message.getBytes();
			output.write(bytes);
			output.close();
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	public String BUY_RECORD_PATH = "/mnt/sdcard/SAVE/demo.txt";

	/**
	 * Codes 1 to 9 each show a confirmation dialog whose message gives the price and the item.
	 * Confirming orders that item's fixed pay code through the SDK with mListener. For codes 1 to
	 * 7, cancel only closes the dialog; codes 8 and 9 also report kPayCancel. Code 1005 goes to
	 * dialog(), and any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费2元，购买复活，复活主角，继续游戏。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252503",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			} else if (msg.what == 2) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费1元，购买炸弹1个，角色死亡时引爆，将角色炸的更远。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252502",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			} else if (msg.what == 3) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费4元，购买滚石减速8个，使滚石的反弹速度变慢。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252504",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			} else if (msg.what == 4) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费5元，购买定风珠8次，将龙卷风定在原地。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252505",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			} else if (msg.what == 5) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费6元，购买火焰道具10个，使所有长火焰都变为短火焰。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252506",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			} else if (msg.what == 6) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费0.01元，购买吸金1个，以角色为中心，一定距离内的金币都会被吸收过来。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// When ruo is set, a Data.load result of 1 marks the item as
								// owned. In that case the user sees a "cannot buy again" toast
								// instead of an order.
								if (!ruo) {
									purchase.order(
											context,
											"30000823467309",
											mListener);
								} else {
									int i = Data.load();
									if (i != 1) {
										
										purchase.order(
												context,
												"30000835252501",
												mListener);
									}
									else
									{
										Toast.makeText(context, "不可重复购买", Toast.LENGTH_LONG).show();
									}
								}
							}
						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			}else if(msg.what == 7){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费8元，购买防护罩12个,每次使用可抵消一次伤害。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252507",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", null);

				alertDialog.show();
				return;
			}
			else if(msg.what == 8){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费10元，购买特别礼包,商城里所有道具增加5个。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252508",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Reports the cancellation for the current id so the native side or
						// listener gets a result.
						bridge.payOver(bridge.curpay_check, Result.kPayCancel);
						return;
						
					}
					
				});

				alertDialog.show();
				return;
			}
			else if(msg.what == 9){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						bridge.context);

				alertDialog.setTitle("提示");

				alertDialog.setMessage("资费20元，购买惊喜礼包,商城里所有道具增加18个。");

				alertDialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								try {
									purchase.order(
											context,
											"30000835252510",
											mListener);
								} catch (Exception e) {

									e.printStackTrace();
								}

							}

						});
				alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						bridge.payOver(bridge.curpay_check, Result.kPayCancel);
						return;
						
					}
					
				});

				alertDialog.show();
				return;
			} else if (msg.what == 1005) {
				// Uses the id stored by checkPay, because the message code is 1005 rather than the
				// pay id.
				dialog(curpay_check);
			}else{

				return;
			}
		}
	};

	/**
	 * Relies on bridge being set, so it works only after construction.
	 */
	public static void print(String str) {
		Log.w(bridge.TAG, str);
	}

	/**
	 * Reads flags from native storage. Any value other than empty or "false" turns a feature on.
	 * An empty app key is passed to setUMUpdate as null.
	 */
	public static void setUM() {
		String update = bridge.getValue("ol_checkupdateUM");
		print("UM update" + update);
		if (!(update.equals("") || update.equals("false"))) {
			String appkey = bridge.getValue("ol_appkeyUM");
			print("UM key" + appkey);
			if (appkey.equals("")) {
				appkey = null;
			}
			bridge.setUMUpdate(appkey);
		}

		String message = bridge.getValue("ol_messageUM");
		print("UM message" + message);
		if (!(message.equals("") || message.equals("false"))) {
			bridge.setUMMessage();
		}
	}
}
