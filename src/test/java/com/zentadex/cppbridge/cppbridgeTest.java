/*
 * Robolectric tests that drive cppbridge through the real activity and check what reaches the
 * game: ShadowCppbridge records each PayRusult call as "payId:result" in the game list, and the
 * Purchase singleton's billing answer picks the SDK outcome. Each test starts from a cleared list,
 * cleared stored values, a NOT_PAID answer and a fresh activity. Pay tests call setUpPay first,
 * then checkPay and click, which idle the main looper so posted dialogs and handler messages run
 * before any assertion.
 */
package com.zentadex.cppbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zentadex.hsxfrmm313.hsxfrmm313;
import com.zentadex.hsxfrmm313.mms.Data;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class cppbridgeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private hsxfrmm313 activity;
	/**
	 * Same list object the shadow appends to, so clearing it in start resets results between
	 * tests.
	 */
	private final List<String> game = ShadowCppbridge.payResults;

	@Before
	public void start() {
		game.clear();
		ShadowCppbridge.values.clear();
		// Purchase is one static instance, so an answer set by an earlier test would otherwise
		// carry over.
		Purchase.getInstance().setBillingAnswer(Purchase.NOT_PAID);
		activity = Robolectric.setupActivity(hsxfrmm313.class);
	}

	private void setUpPay(int saved) {
		// setUpPay(-1) marks no item as kept; setUpPay(2) sets only save[2]. Arrays of ten cover
		// pay ids 0 to 9.
		boolean[] save = new boolean[10];
		if (saved >= 0) save[saved] = true;
		String[] payCode = new String[10];
		Arrays.fill(payCode, "code");
		cppbridge.bridge.setAppInfoSXMM("id", "key", 0, payCode, save, new boolean[10]);
	}

	private AlertDialog checkPay(int id) {
		cppbridge.checkPay(id);
		// Returns the latest dialog ever shown, which is an earlier one, or null, when this call
		// showed none.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the IAPHandler message reach payOver before the test checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startReadsPlatform() {
		assertEquals(cppbridge.platForm.sxmm, cppbridge.bridge.getPlat());
	}

	@Test
	public void eachItemShowsItsPriceAndOkOrdersUnpaidByDefault() {
		setUpPay(-1);
		// Index 0 is blank because the loop starts at id 1.
		String[] price = { "", "2元", "1元", "4元", "5元", "6元", "0.01元", "8元", "10元", "20元" };
		for (int id = 1; id <= 9; id++) {
			AlertDialog dialog = checkPay(id);
			assertEquals(true, shadowOf(dialog).getMessage().toString().startsWith("资费" + price[id]));
			click(dialog, AlertDialog.BUTTON_POSITIVE);
			// NOT_PAID makes every OK click report kPayFaild, one entry per click, nine in all.
			assertEquals(id + ":" + cppbridge.Result.kPayFaild, game.get(game.size() - 1));
		}
		assertEquals(9, game.size());
	}

	@Test
	public void sdkAnswerBecomesResult() {
		setUpPay(-1);
		Purchase.getInstance().setBillingAnswer(Purchase.PAID);
		click(checkPay(3), AlertDialog.BUTTON_POSITIVE);
		Purchase.getInstance().setBillingAnswer(Purchase.CANCELLED);
		click(checkPay(3), AlertDialog.BUTTON_POSITIVE);
		// PAID arrives as 1 and CANCELLED as 4, following IAPListener's mapping.
		assertEquals(Arrays.asList("3:1", "3:4"), game);
	}

	@Test
	public void cancelReportsOnlyOnEightAndNine() {
		setUpPay(-1);
		for (int id = 7; id <= 9; id++) {
			click(checkPay(id), AlertDialog.BUTTON_NEGATIVE);
		}
		// Cancel on id 7 sends nothing, while 8 and 9 each send 4.
		assertEquals(Arrays.asList("8:4", "9:4"), game);
	}

	@Test
	public void keptItemAnswersHasWithoutDialog() {
		setUpPay(2);
		Purchase.getInstance().setBillingAnswer(Purchase.PAID);
		AlertDialog first = checkPay(2);
		click(first, AlertDialog.BUTTON_POSITIVE);
		// Once paid, a kept item sends 2 at once without a new dialog, so the latest dialog is
		// still the first.
		assertEquals(first, checkPay(2));
		assertEquals(Arrays.asList("2:1", "2:2"), game);
	}

	@Test
	public void keptItemZeroIsKeptPerStage() {
		setUpPay(0);
		String[] payInfo = new String[10];
		Arrays.fill(payInfo, "");
		payInfo[0] = "info";
		cppbridge.bridge.setPayInfo(payInfo);
		Purchase.getInstance().setBillingAnswer(Purchase.PAID);
		// Pay info for id 0 skips the dialog; after the call curPayStage is back to -1, a repeat
		// at stage 3 gets 2, and stage 4 buys again with 1.
		cppbridge.setPayStage(3);
		checkPay(0);
		assertEquals(-1, cppbridge.bridge.curPayStage);
		cppbridge.setPayStage(3);
		checkPay(0);
		cppbridge.setPayStage(4);
		checkPay(0);
		assertEquals(Arrays.asList("0:1", "0:2", "0:1"), game);
	}

	@Test
	public void oneTimeItemCannotBeBoughtTwice() {
		setUpPay(-1);
		Purchase.getInstance().setBillingAnswer(Purchase.PAID);
		click(checkPay(6), AlertDialog.BUTTON_POSITIVE);
		// Paying id 6 stores 1 under "Data" in the "SP" preferences.
		assertEquals(1, Data.load());
		click(checkPay(6), AlertDialog.BUTTON_POSITIVE);
		// The second try sends no result and only shows the toast.
		assertEquals(Arrays.asList("6:1"), game);
		assertEquals("不可重复购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listenerTakesOneResultInsteadOfGame() {
		setUpPay(-1);
		final List<String> heard = new ArrayList<String>();
		cppbridge.setListener(new SMSListener() {
			public void smsResult(int payId, int result) {
				heard.add(payId + ":" + result);
			}
		});
		click(checkPay(1), AlertDialog.BUTTON_POSITIVE);
		click(checkPay(2), AlertDialog.BUTTON_POSITIVE);
		// The listener takes only the first result; the next goes back to the game. 3 is the
		// failure code under NOT_PAID.
		assertEquals(Arrays.asList("1:3"), heard);
		assertEquals(Arrays.asList("2:3"), game);
	}

	@Test
	public void payInfoSkipsConfirmDialog() {
		setUpPay(-1);
		String[] payInfo = new String[10];
		Arrays.fill(payInfo, "info");
		cppbridge.bridge.setPayInfo(payInfo);
		checkPay(5);
		cppbridge.bridge.plat = cppbridge.platForm.psyd;
		// With pay info set, id 5 on the default platform reports 3 without a dialog, and id 7 on
		// psyd reports 1 despite NOT_PAID; no dialog was ever shown, so the latest is null.
		assertNull(checkPay(7));
		assertEquals(Arrays.asList("5:3", "7:1"), game);
	}

	@Test
	public void moreGameOpensUrlButNotOnSXYD() {
		cppbridge.bridge.setAppInfo("cp", "id", "key", "http://localhost/more", 0, null, null, null, null);
		cppbridge.moreGame();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/more", intent.getDataString());
		cppbridge.bridge.plat = cppbridge.platForm.sxyd;
		cppbridge.moreGame();
		// On sxyd no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exitGameEndsGameButNotOnSXYD() {
		int before = ShadowCppbridge.gameOvers;
		cppbridge.exitGame();
		cppbridge.bridge.plat = cppbridge.platForm.sxyd;
		cppbridge.exitGame();
		// Only the first call, on the default platform, ends the game.
		assertEquals(before + 1, ShadowCppbridge.gameOvers);
	}

	@Test
	public void installApkStartsInstaller() {
		cppbridge.installApk("/data/game.apk");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The path is sent as a file URI.
		assertEquals("file:///data/game.apk", intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void setUMFollowsGameSettings() {
		final List<String> hooks = new ArrayList<String>();
		// This subclass records the two UM hooks instead of running them.
		new cppbridge(activity) {
			public void setUMUpdate(String value) {
				hooks.add("update " + value);
			}

			public void setUMMessage() {
				hooks.add("message");
			}
		};
		cppbridge.bridge.setValue("ol_checkupdateUM", "false");
		cppbridge.bridge.setValue("ol_appkeyUM", "");
		cppbridge.setUM();
		cppbridge.bridge.setValue("ol_checkupdateUM", "true");
		cppbridge.bridge.setValue("ol_messageUM", "true");
		cppbridge.setUM();
		// Over both calls the hooks ran just twice: setUMUpdate with null, then setUMMessage.
		assertEquals(Arrays.asList("update null", "message"), hooks);
	}

	@Test
	public void createFileCreatesThenAppends() throws Exception {
		File file = new File(tmp.getRoot(), "record.txt");
		cppbridge.bridge.createFile(file.getPath(), "a");
		cppbridge.bridge.createFile(file.getPath(), "b");
		// The second call appends rather than overwrites.
		assertEquals("ab", new String(Files.readAllBytes(file.toPath())));
	}
}
