/*
 * Shows a screen of emoji gallery packs with fixed prices, sells each pack through Google Play
 * in-app billing, and records owned packs as boolean flags in the "PurchaseRecord" shared
 * preferences. onCreate binds the billing service used for restoring, finds the views, starts an
 * IabHelper, wires clicks, then paints owned state with checkPurchasedItems. A pack click stores a
 * product id and a topic name in static fields, then launches the purchase flow. The finish
 * listener maps that topic to preference keys and repaints. Restore asks the bound service for
 * owned product ids and maps each one through purchasesuccess, which writes the same keys.
 */
package com.eldera.emojiapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldera.emojiapps.util.IabHelper;
import com.eldera.emojiapps.util.IabResult;
import com.eldera.emojiapps.util.Inventory;
import com.eldera.emojiapps.util.Purchase;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Acts as the click listener for the back button and all eleven rows, and tells them apart in
 * onClick by comparing view identity.
 */
public class UnlockGalleryActivity extends Activity implements View.OnClickListener {
	/**
	 * Key string passed to the IabHelper constructor in inAppBilling.
	 */
	private static final String LICENSE_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * Tappable rows, one per pack plus one for restore. checkPurchasedItems disables a row once
	 * its pack is owned, so taps on that row no longer reach onClick.
	 */
	private RelativeLayout rrlyAll, rrlyAction, rrlyCelebrity, rrlyDirty,
			rrlyFlirty, rrlyFunny, rrlyGames, rrlyHorror, rrlyParty,
			rrlyRelationship, rrlyRestore;
	private Button btnBack;
	private TextView tvAppTitle, tvLabelAll, tvLabelAction, tvLabelCelebrity,
			tvLabelDirty, tvLabelFlirty, tvLabelFunny, tvLabelGames,
			tvLabelHorror, tvLabelParty, tvLabelRelationship, tvLabelRestore,
			tvLabelPriceAction, tvLabelPriceAll, tvLabelPriceCelebrity,
			tvLabelPriceDirty, tvLabelPriceFlirty, tvLabelPriceFunny,
			tvLabelPriceGames, tvLabelPriceHorror, tvLabelPriceParty,
			tvLabelPriceRelationship;
	/**
	 * Static, so the billing listeners and purchasesuccess share one preferences file and one
	 * editor. Both are reassigned on every onCreate.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;

	private Typeface fontRalewayMedium, fontRalewayRegular, fontRalewaySemiBold;
	private Context context;
	private ConnectionDetector detector;

	/**
	 * Bound billing service. It stays null until onServiceConnected runs and is reset on
	 * disconnect, so restore checks it before use.
	 */
	IInAppBillingService mService;

	/**
	 * Set by onClick before each purchase and read by the inventory listener. Because it is
	 * static, it keeps the last value across instances of this activity.
	 */
	private static String PRODUCT_ID; 
	/**
	 * Topic name matched against the branches in mPurchaseFinishedListener. It is empty until the
	 * first pack click, and an empty topic matches no branch.
	 */
	private static String purchasedTopic = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlockgallery);

		context = this;
		detector = new ConnectionDetector(context);

		// The explicit package makes the bind intent resolve only to the Play Store app, since
		// Android rejects implicit intents for bindService. The connection itself arrives later in
		// mServiceConn.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		// Mode 0 keeps the file private to this app. pref and editor must exist before
		// checkPurchasedItems or any billing listener runs.
		pref = getApplicationContext().getSharedPreferences("PurchaseRecord",
				0);
		editor = pref.edit();

		// Views must be found before the listeners below are attached and before
		// checkPurchasedItems writes to them.
		initComponent();

		inAppBilling();

		btnBack.setOnClickListener(this);
		rrlyAll.setOnClickListener(this);
		rrlyAction.setOnClickListener(this);
		rrlyCelebrity.setOnClickListener(this);
		rrlyDirty.setOnClickListener(this);
		rrlyFlirty.setOnClickListener(this);
		rrlyFunny.setOnClickListener(this);
		rrlyGames.setOnClickListener(this);
		rrlyHorror.setOnClickListener(this);
		rrlyParty.setOnClickListener(this);
		rrlyRelationship.setOnClickListener(this);
		rrlyRestore.setOnClickListener(this);
		// Repaints rows from the stored flags, replacing the default prices for packs already
		// owned.
		checkPurchasedItems();

	}

	/**
	 * Loads three Raleway weights from assets, finds every view, applies the fonts to the title
	 * and labels, and writes the default prices as fixed text rather than reading them from the
	 * store.
	 */
	private void initComponent() {

		fontRalewayMedium = Typeface.createFromAsset(getAssets(),
				"fonts/Raleway-Medium.ttf");
		fontRalewayRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Raleway-Regular.ttf");
		fontRalewaySemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/Raleway-SemiBold.ttf");
		tvAppTitle = (TextView) findViewById(R.id.activity_unlockgallery_tv_title);
		btnBack = (Button) findViewById(R.id.activity_unlockgallery_btn_back);

		tvLabelAll = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_all);
		tvLabelAction = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_action);
		tvLabelCelebrity = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_celebrity);
		tvLabelDirty = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_dirty);
		tvLabelFlirty = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_flirty);
		tvLabelFunny = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_funny);
		tvLabelGames = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_games);
		tvLabelHorror = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_horror);
		tvLabelParty = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_party);
		tvLabelRelationship = (TextView) findViewById(R.id.activity_unlockgallery_tv_lbl_relationship);
		tvLabelRestore = (TextView) findViewById(R.id.activity_unlockgallery_tv_restore);

		tvLabelPriceAll = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_all);
		tvLabelPriceAction = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_action);
		tvLabelPriceCelebrity = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_celebrity);
		tvLabelPriceDirty = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_dirty);
		tvLabelPriceFlirty = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_flirty);
		tvLabelPriceFunny = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_funny);
		tvLabelPriceGames = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_games);
		tvLabelPriceHorror = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_horror);
		tvLabelPriceParty = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_party);
		tvLabelPriceRelationship = (TextView) findViewById(R.id.activity_unlockgallery_tv_price_relationship);

		rrlyAll = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_all);
		rrlyAction = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_action);
		rrlyCelebrity = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_celebrity);
		rrlyDirty = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_dirty);
		rrlyFlirty = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_flirty);
		rrlyFunny = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_funny);
		rrlyGames = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_games);
		rrlyHorror = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_horror);
		rrlyParty = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_party);
		rrlyRelationship = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_price_relationship);

		rrlyRestore = (RelativeLayout) findViewById(R.id.activity_unlockgallery_rrly_restore);

		tvAppTitle.setTypeface(fontRalewaySemiBold);
		tvLabelAll.setTypeface(fontRalewaySemiBold);
		tvLabelAction.setTypeface(fontRalewayMedium);
		tvLabelCelebrity.setTypeface(fontRalewayMedium);
		tvLabelDirty.setTypeface(fontRalewayMedium);
		tvLabelFlirty.setTypeface(fontRalewayMedium);
		tvLabelFunny.setTypeface(fontRalewayMedium);
		tvLabelGames.setTypeface(fontRalewayMedium);
		tvLabelHorror.setTypeface(fontRalewayMedium);
		tvLabelParty.setTypeface(fontRalewayMedium);
		tvLabelRelationship.setTypeface(fontRalewayMedium);
		tvLabelRestore.setTypeface(fontRalewaySemiBold);

		tvLabelPriceAll.setText("$6.99");
		tvLabelPriceAction.setText("$1.99");
		tvLabelPriceCelebrity.setText("$1.99");
		tvLabelPriceDirty.setText("$2.99");
		tvLabelPriceFlirty.setText("$1.99");
		tvLabelPriceFunny.setText("$1.99");
		tvLabelPriceGames.setText("$1.99");
		tvLabelPriceHorror.setText("$1.99");
		tvLabelPriceParty.setText("$1.99");
		tvLabelPriceRelationship.setText("$1.99");

	}

	/**
	 * Creates the helper and starts setup asynchronously. Only a successful setup triggers the
	 * inventory query, and a query already in progress is just logged.
	 */
	private void inAppBilling() {
		mHelper = new IabHelper(this, LICENSE_KEY);
		mHelper.enableDebugLogging(true);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * Starts the Play purchase flow for the given product id with an empty developer payload, and
	 * does nothing when mHelper is null. The local PRODUCT_ID shadows the static field, so the
	 * argument is the id that gets sent.
	 */
	public void purchaseProduct(String productId) {
		String PRODUCT_ID = productId;
		String payload = "";

		if (mHelper != null)
			try {
				// Clears the helper's in-progress marker first, so an earlier operation still
				// marked as running does not block this launch.
				mHelper.flagEndAsync();
				try {
					// 10000 is the request code handed back to onActivityResult
					mHelper.launchPurchaseFlow(this, PRODUCT_ID, 10000,
							mPurchaseFinishedListener, payload);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
				}
			} catch (IllegalStateException ex) {
				// An IllegalStateException from the helper becomes a retry toast. The marker is
				// cleared again so the next tap can start a flow.
				Toast.makeText(this, "Please retry in a few seconds.",
						Toast.LENGTH_SHORT).show();
				Log.e("NError", "" + ex.getMessage());
				mHelper.flagEndAsync();
			}
	}

	/**
	 * Runs setup, the purchase flow and result handling. It is created in inAppBilling and set to
	 * null in onDestroy.
	 */
	IabHelper mHelper;

	/**
	 * Runs after setup succeeds and looks up the purchase for the current static PRODUCT_ID in the
	 * returned inventory.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (!result.isFailure()) {
				Purchase removeAdsPurchase = inventory.getPurchase(PRODUCT_ID);
				if (removeAdsPurchase != null
						&& verifyDeveloperPayload(removeAdsPurchase)) {

				}
			}
		}
	};

	boolean verifyDeveloperPayload(Purchase purchase) {
		return true;
	}

	/**
	 * Runs when the Play flow returns through onActivityResult. On success, the static
	 * purchasedTopic, compared without regard to case, picks which keys to set true. "All" sets
	 * AllGallery plus all nine single-pack keys. Each branch commits synchronously before
	 * checkPurchasedItems repaints, and a topic matching no branch writes nothing.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isSuccess()) {
				if (purchasedTopic.equalsIgnoreCase("All")) {
					editor.putBoolean("AllGallery", true);
					editor.putBoolean("ActionGallery", true);
					editor.putBoolean("CelebrityGallery", true);
					editor.putBoolean("DirtyGallery", true);
					editor.putBoolean("FlirtyGallery", true);
					editor.putBoolean("FunnyGallery", true);
					editor.putBoolean("GamesGallery", true);
					editor.putBoolean("HorrorGallery", true);
					editor.putBoolean("PartyGallery", true);
					editor.putBoolean("RelationshipGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Action")) {
					editor.putBoolean("ActionGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Celebrity")) {
					editor.putBoolean("CelebrityGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Dirty")) {
					editor.putBoolean("DirtyGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Flirty")) {
					editor.putBoolean("FlirtyGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Funny")) {
					editor.putBoolean("FunnyGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Games")) {
					editor.putBoolean("GamesGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Horror")) {
					editor.putBoolean("HorrorGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Party")) {
					editor.putBoolean("PartyGallery", true);
					editor.commit();
				} else if (purchasedTopic.equalsIgnoreCase("Relationship")) {
					editor.putBoolean("RelationshipGallery", true);
					editor.commit();
				}
				checkPurchasedItems();
			}
			if (result.isFailure() || verifyDeveloperPayload(purchase)) {
			}

		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (result.isSuccess()) {
			}
		}
	};

	/**
	 * Reads each flag with a false default, so a missing key leaves that row showing its price.
	 * The AllGallery branch fills all ten rows and disables every row, restore included. The
	 * single-pack checks after it still run. For example, with only ActionGallery and PartyGallery
	 * true, those two rows read Purchased and are disabled while the rest stay tappable.
	 */
	public void checkPurchasedItems() {
		if (pref.getBoolean("AllGallery", false)) {

			tvLabelPriceAll.setText("Purchased");
			tvLabelPriceAction.setText("Purchased");
			tvLabelPriceCelebrity.setText("Purchased");
			tvLabelPriceDirty.setText("Purchased");
			tvLabelPriceFlirty.setText("Purchased");
			tvLabelPriceFunny.setText("Purchased");
			tvLabelPriceGames.setText("Purchased");
			tvLabelPriceHorror.setText("Purchased");
			tvLabelPriceParty.setText("Purchased");
			tvLabelPriceRelationship.setText("Purchased");

			 tvLabelAll.setText("All Gallery");
			tvLabelAction.setText("Action Gallery");
			tvLabelCelebrity.setText("Celebrity Gallery");
			tvLabelDirty.setText("Dirty Gallery");
			tvLabelFlirty.setText("Flirty Gallery");
			tvLabelFunny.setText("Funny Gallery");
			tvLabelGames.setText("Games Gallery");
			tvLabelHorror.setText("Horror Gallery");
			tvLabelParty.setText("Party Gallery");
			tvLabelRelationship.setText("Relationship Gallery");
			
			rrlyAll.setEnabled(false);
			rrlyAction.setEnabled(false);
			rrlyCelebrity.setEnabled(false);
			rrlyDirty.setEnabled(false);
			rrlyFlirty.setEnabled(false);
			rrlyFunny.setEnabled(false);
			rrlyGames.setEnabled(false);
			rrlyHorror.setEnabled(false);
			rrlyParty.setEnabled(false);
			rrlyRelationship.setEnabled(false);
			rrlyRestore.setEnabled(false);

		}
		if (pref.getBoolean("ActionGallery", false)) {
			tvLabelPriceAction.setText("Purchased");
			rrlyAction.setEnabled(false);
			tvLabelAction.setText("Action Gallery");

		}
		if (pref.getBoolean("CelebrityGallery", false)) {
			tvLabelPriceCelebrity.setText("Purchased");
			rrlyCelebrity.setEnabled(false);
			tvLabelCelebrity.setText("Celebrity Gallery");
		}
		if (pref.getBoolean("DirtyGallery", false)) {
			tvLabelPriceDirty.setText("Purchased");
			rrlyDirty.setEnabled(false);
			tvLabelDirty.setText("Dirty Gallery");
		}
		if (pref.getBoolean("FlirtyGallery", false)) {
			tvLabelPriceFlirty.setText("Purchased");
			rrlyFlirty.setEnabled(false);
			tvLabelFlirty.setText("Flirty Gallery");
		}
		if (pref.getBoolean("FunnyGallery", false)) {
			tvLabelPriceFunny.setText("Purchased");
			rrlyFunny.setEnabled(false);
			tvLabelFunny.setText("Funny Gallery");
		}
		if (pref.getBoolean("GamesGallery", false)) {
			tvLabelPriceGames.setText("Purchased");
			rrlyGames.setEnabled(false);
			tvLabelGames.setText("Games Gallery");
		}
		if (pref.getBoolean("HorrorGallery", false)) {
			tvLabelPriceHorror.setText("Purchased");
			rrlyHorror.setEnabled(false);
			tvLabelHorror.setText("Horror Gallery");
		}
		if (pref.getBoolean("PartyGallery", false)) {
			tvLabelPriceParty.setText("Purchased");
			rrlyParty.setEnabled(false);
			tvLabelParty.setText("Party Gallery");
		}
		if (pref.getBoolean("RelationshipGallery", false)) {
			tvLabelPriceRelationship.setText("Purchased");
			rrlyRelationship.setEnabled(false);
			tvLabelRelationship.setText("Relationship Gallery");
		}
	}

	/**
	 * Pack rows set PRODUCT_ID and purchasedTopic together before launching. The finish listener
	 * reads the topic only when the flow ends, so it must already be set.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == rrlyAll) {			
			PRODUCT_ID = "emoji.all.emoticons";
			purchasedTopic = "All";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyAction) {
			PRODUCT_ID = "emoji.action.emoticons";
			purchasedTopic = "Action";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyCelebrity) {
			PRODUCT_ID = "emoji.celebrity.emoticons";
			purchasedTopic = "Celebrity";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyDirty) {
			PRODUCT_ID = "emoji.dirty.emoticons";
			purchasedTopic = "Dirty";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyFlirty) {
			PRODUCT_ID = "emoji.flirty.emoticons";
			purchasedTopic = "Flirty";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyFunny) {
			PRODUCT_ID = "emoji.funny.emoticons";
			purchasedTopic = "Funny";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyGames) {
			PRODUCT_ID = "emoji.games.emoticons";
			purchasedTopic = "Games";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyHorror) {
			PRODUCT_ID = "emoji.horror.emoticons";
			purchasedTopic = "Horror";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyParty) {
			PRODUCT_ID = "emoji.party.emoticons";
			purchasedTopic = "Party";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyRelationship) {
			PRODUCT_ID = "emoji.relationship.emoticons";
			purchasedTopic = "Relationship";
			purchaseProduct(PRODUCT_ID);
		} else if (v == rrlyRestore) {
			// Restore needs both a network connection and a bound service. While the service is
			// still unbound, the tap does nothing.
			boolean value = detector.isConnectingToInternet();

			if (value) {
				if (mService != null) {
					try {
						// Ask Google Play for the in-app products this account already owns
						String packageName = getPackageName();
						// Asks billing API version 3 for owned in-app items. The null continuation
						// token requests the first page of results.
						Bundle ownedItems = mService.getPurchases(3,
								packageName, "inapp", null);
						int response = ownedItems.getInt("RESPONSE_CODE");
						// Response code 0 means the query succeeded. Any other code skips the
						// restore without showing a message.
						if (response == 0) {
							int flag = 0;
							ArrayList<String> ownedSkus = ownedItems
									.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
							if (ownedSkus.size() != 0) {
								// Each owned id goes through purchasesuccess, which commits and
								// repaints once per item. For example, owning
								// emoji.action.emoticons and emoji.party.emoticons sets
								// ActionGallery and PartyGallery and then shows the success
								// dialog.
								for (int i = 0; i < ownedSkus.size(); ++i) {
									String sku = ownedSkus.get(i);
									purchasesuccess(sku);
									flag++;
								}
								if (flag != 0) {
									AlertDialog.Builder alertDialogBuilder =

									new AlertDialog.Builder(context);
									alertDialogBuilder.setTitle("Congrats..!");
									alertDialogBuilder
											.setMessage(
													"Your gallery restored successfully.!")
											.setCancelable(false)
											.setPositiveButton(
													"OK",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
														}
													});
									AlertDialog alertDialog = alertDialogBuilder
											.create();
									alertDialog.show();
								} else {
									Toast.makeText(this, "No one available..!!",
											Toast.LENGTH_LONG).show();
								}

							} else {
								// An empty owned list means this Play account holds none of the
								// packs.
								AlertDialog.Builder alertDialogBuilder =

								new AlertDialog.Builder(context);
								alertDialogBuilder.setTitle("No Data found.!");
								alertDialogBuilder
										.setMessage(
												"There is a no data found you trying to restore!"
														+ "\n"
														+ "Be sure your GooglePlay account is same as when you purchase this Gallery .!")
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.cancel();
													}
												});
								AlertDialog alertDialog = alertDialogBuilder
										.create();
								alertDialog.show();
							}

						}

					} catch (RemoteException e) {
						// A failed remote call is only logged, and the screen is left unchanged.
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(this, "No Internet connection..!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Releases the helper and unbinds the billing service. A non-null mService is taken to mean
	 * the bind completed.
	 */
	public void onDestroy() {
		super.onDestroy();

		if (mHelper != null) {
			try {
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
		// With the helper set to null, purchaseProduct does nothing if it is reached after
		// destruction.
		mHelper = null;
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	/**
	 * Maps a Play product id, compared without regard to case, to the same preference keys the
	 * purchase listener writes; emoji.all.emoticons sets all ten keys. An unknown id writes
	 * nothing, but the screen is still repainted.
	 */
	private void purchasesuccess(String tempID) {
		if (tempID.equalsIgnoreCase("emoji.all.emoticons")) {
			editor.putBoolean("AllGallery", true);
			editor.putBoolean("ActionGallery", true);
			editor.putBoolean("CelebrityGallery", true);
			editor.putBoolean("DirtyGallery", true);
			editor.putBoolean("FlirtyGallery", true);
			editor.putBoolean("FunnyGallery", true);
			editor.putBoolean("GamesGallery", true);
			editor.putBoolean("HorrorGallery", true);
			editor.putBoolean("PartyGallery", true);
			editor.putBoolean("RelationshipGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.action.emoticons")) {
			editor.putBoolean("ActionGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.celebrity.emoticons")) {
			editor.putBoolean("CelebrityGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.dirty.emoticons")) {
			editor.putBoolean("DirtyGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.flirty.emoticons")) {
			editor.putBoolean("FlirtyGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.funny.emoticons")) {
			editor.putBoolean("FunnyGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.games.emoticons")) {
			editor.putBoolean("GamesGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.horror.emoticons")) {
			editor.putBoolean("HorrorGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.party.emoticons")) {
			editor.putBoolean("PartyGallery", true);
			editor.commit();
		} else if (tempID.equalsIgnoreCase("emoji.relationship.emoticons")) {
			editor.putBoolean("RelationshipGallery", true);
			editor.commit();
		}
		checkPurchasedItems();

	}

	/**
	 * The helper claims results for the request code used in purchaseProduct and hands the
	 * purchase to mPurchaseFinishedListener. Any other result falls through to the default
	 * handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Fills mService once the bind completes and clears it when the service goes away, so restore
	 * sees null until a connection exists.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
}
