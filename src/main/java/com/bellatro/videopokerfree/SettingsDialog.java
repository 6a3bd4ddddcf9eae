/*
 * Builds the settings panel inside the activity's fullroot frame, filling text fields and five
 * spinners from GameState and attaching listeners that write choices straight back to GameState.
 * When the panel closes, onSettingsClosed reads the text fields, saves GameState and removes the
 * views. It then applies the background and, if the language index moved, sets the locale and
 * restarts the activity. Static fields carry state between opening and closing: previousLanguage
 * holds the language seen at the last close, backgroundIndex the background already drawn, and
 * restartPending a pending restart request.
 */
package com.bellatro.videopokerfree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class SettingsDialog
{
	/**
	 * Cleared when the panel opens and before a language restart; if still true at close,
	 * onSettingsClosed clears it and restarts the activity once.
	 */
	static boolean restartPending;
	/**
	 * Language index recorded at the end of each onSettingsClosed; it starts at 0, and a close
	 * where GameState.languageIndex differs from it triggers a restart through applyLanguage.
	 */
	private static int previousLanguage;
	/**
	 * Background choice last drawn on the root layout; starting at 0, a first applyBackground call
	 * with choice 0 draws nothing.
	 */
	static int backgroundIndex;
	
	static void applyBackground()
	{
		if (backgroundIndex != GameState.backgroundChoice)
		{
			final Activity activity = ActivityHolder.get().get();
			// With no live activity nothing is drawn and backgroundIndex is left as is, so a later
			// call tries again.
			if (activity != null)
			{
				final FrameLayout layoutRoot = (FrameLayout) activity.findViewById(R.id.Root);
				// Before API 16 only the deprecated setBackgroundDrawable exists; setBackground
				// sits in the TargetApi(16) helper.
				if (Build.VERSION.SDK_INT < 16)
					layoutRoot.setBackgroundDrawable(createBackgroundDrawable());
				else
				{
					setLayoutBackground(layoutRoot);
				}
				// Recorded only after drawing, so the check above compares against what is
				// actually on screen.
				backgroundIndex = GameState.backgroundChoice;
			}
		}
	}
	
	static void showSettings(Activity activity)
	{
		// When PendingViewQueue.add returns false, the method returns before building anything.
		if (PendingViewQueue.add(3, 0, 10, new SettingsDismissCallback(activity)) == false) return;
		final View view = activity.getWindow().getDecorView();
		final View r = view.findViewById(android.R.id.content);
		final FrameLayout content = (FrameLayout) r.findViewById(R.id.fullroot);
		
		final Context context = StringUtils.getContext();
		
		// Reset on each opening so a request left from an earlier session does not cause a restart
		// on this close.
		restartPending = false;
		// Inflating with content as root attaches the panel and returns content itself, the
		// fullroot frame; onSettingsClosed later reaches this frame as the parent of settingsview.
		final ViewGroup v = (ViewGroup) Main.layoutInflater.inflate(R.layout.settingsview, content);
		((EditText) v.findViewById(R.id.yourname)).setText(GameState.playerName);
		// Any null or empty location field makes CityLocator update the location before the fields
		// are filled.
		if (GameState.country == null || GameState.region == null || GameState.city == null || GameState.country.length() == 0 || GameState.region.length() == 0 || GameState.city.length() == 0)
			CityLocator.updateLocation();
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(StringUtils.getContext().getApplicationContext(), R.layout.list_item, LocationData.countryNames);
		final AutoCompleteTextView textCountry = (AutoCompleteTextView) v.findViewById(R.id.country);
		textCountry.setAdapter(adapter);
		textCountry.setText(GameState.country);
		((EditText) v.findViewById(R.id.region)).setText(GameState.region);
		((EditText) v.findViewById(R.id.town)).setText(GameState.city);
		
		Button backButton = (Button) v.findViewById(R.id.Back);
		backButton.setOnClickListener(new SettingsBackListener(activity));
		
		final LinearLayout sureLayout = (LinearLayout) v.findViewById(R.id.sure);
		final Button resetButton = (Button) v.findViewById(R.id.RESET);
		// The confirmation row starts hidden: RESET shows it, no hides it again, and yes runs
		// ResetConfirmListener.
		sureLayout.setVisibility(View.GONE);
		resetButton.setOnClickListener(new ShowLayoutListener(sureLayout));
		
		final Button yesButton = (Button) v.findViewById(R.id.yes);
		yesButton.setOnClickListener(new ResetConfirmListener(activity));
		
		final Button noButton = (Button) v.findViewById(R.id.no);
		noButton.setOnClickListener(new HideLayoutListener(sureLayout));
		
		final CheckBox checkPlaySounds = (CheckBox) v.findViewById(R.id.playsounds);
		checkPlaySounds.setChecked(GameState.playSounds);
		
		// The sound setting is written to GameState on every click, not at close.
		checkPlaySounds.setOnClickListener(new PlaySoundsCheckListener(checkPlaySounds));
		// The listeners compare each position with GameState, so a callback for the already
		// selected position changes nothing.
		setupLanguageSpinner(v, context);
		setupCurrencySpinner(v, context);
		setupBackgroundSpinner(activity, v, context);
		setupCardBackSpinner(v, context);
		setupCardSpinner(v, context);
	}
	
	private static void applyConfiguration(Activity activity, Configuration config)
	{
		// Pushes config into the base context's resources so later resource lookups use its
		// locale.
		activity.getBaseContext().getResources().updateConfiguration(config, null);		
	}
	
	private static void setupBackgroundSpinner(Activity activity, ViewGroup v, Context context)
	{
		Spinner backgroundSpin = (Spinner) v.findViewById(R.id.backgroundspin);
		
		// The order fixes GameState.backgroundChoice: 0 green, 1 blue, 2 red, 3 marble, 4 wood, 5
		// custom, matching the cases in createBackgroundDrawable.
		List<String> spinnerArray =  new ArrayList<String>();
		spinnerArray.add(StringUtils.getString(R.string.green));
		spinnerArray.add(StringUtils.getString(R.string.blue));
		spinnerArray.add(StringUtils.getString(R.string.red));
		spinnerArray.add(StringUtils.getString(R.string.marble));
		spinnerArray.add(StringUtils.getString(R.string.wood));
		spinnerArray.add(StringUtils.getString(R.string.custom));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		backgroundSpin.setAdapter(adapter);
		
		// A stored choice above 5, for example 7, falls back to 0 before setSelection.
		if (GameState.backgroundChoice > 5)
			GameState.backgroundChoice = 0;
		backgroundSpin.setSelection(GameState.backgroundChoice);
		
		backgroundSpin.setOnItemSelectedListener(new BackgroundSpinnerListener(activity));
	}
	
	private static void setLocale(Activity activity, String languageCode, String variant)
	{
		final Locale locale;
		// The variant becomes the Locale country, so code "pt" with variant "BR" gives pt_BR; an
		// empty variant gives a language-only locale.
		if (variant.length() > 0)
			locale = new Locale(languageCode, variant);
		else
			locale = new Locale(languageCode);
		// Also sets the JVM default locale, which formatting that does not read the resource
		// configuration uses.
		Locale.setDefault(locale);
		final Configuration config = new Configuration();
		// From API 24 Configuration.setLocale is used; older levels assign the locale field
		// through setConfigLocale.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			config.setLocale(locale);
		else
			setConfigLocale(config, locale);
		
		applyConfiguration(activity, config);
	}

	static void applyLanguage(Activity activity, boolean restart)
	{
		// With restart, the locale is applied and the activity is finished and relaunched. Without
		// it, the locale is applied only for a specific language choice (index other than 0).
		if (restart)
		{
			applyLocaleForLanguage(activity);
			restartActivity(activity);
		}
		else if (GameState.languageIndex != 0)
			applyLocaleForLanguage(activity);
	}
		
	private static void setConfigLocale(final Configuration config, final Locale locale)
	{
		config.locale = locale;
	}
	private static void setupCardBackSpinner(ViewGroup v, Context context)
	{
		Spinner cardBackSpin = (Spinner) v.findViewById(R.id.cardbackspin);
		
		List<String> spinnerArray =  new ArrayList<String>();
		// Positions 0 default, 1 blue and 2 red become GameState.cardBackIndex.
		spinnerArray.add(StringUtils.getString(R.string.defaults));
		spinnerArray.add(StringUtils.getString(R.string.blue));
		spinnerArray.add(StringUtils.getString(R.string.red));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		cardBackSpin.setAdapter(adapter);
		cardBackSpin.setSelection(GameState.cardBackIndex);
		cardBackSpin.setOnItemSelectedListener(new CardBackSpinnerListener());
	}
	
	@TargetApi(16)
	private static void setLayoutBackground(FrameLayout layoutRoot)
	{
		// Reached only on API 16 and later, as applyBackground checks.
		layoutRoot.setBackground(createBackgroundDrawable());
	}
	
	static void setPlayerName(String text)
	{
		// A non-empty name is stored after StringUtils.replaceChar with '#'; an empty input stores
		// an empty string.
		if (text.length() != 0)
			GameState.playerName = StringUtils.replaceChar(text, '#');
		else
			GameState.playerName = "";		
	}
	
	@SuppressWarnings("deprecation")
	private static Drawable createBackgroundDrawable()
	{
		// Devices whose maximum heap, in bytes divided by 1000000, is under 24 get the blue
		// drawable whatever the choice; 16000000 bytes gives 16, so blue.
		if ((Runtime.getRuntime().maxMemory() / 1000000) < 24)
			return ResourcesCompat.getDrawable(StringUtils.getContext().getResources(), R.drawable.backgroundblue, null);
		Drawable result;
		switch (GameState.backgroundChoice)
		{
		case 0:
			result = ResourcesCompat.getDrawable(StringUtils.getContext().getResources(), R.drawable.backgroundgreen, null);
			break;
		case 1:
			result = ResourcesCompat.getDrawable(StringUtils.getContext().getResources(), R.drawable.backgroundblue, null);
			break;
		case 2:
			result = ResourcesCompat.getDrawable(StringUtils.getContext().getResources(), R.drawable.backgroundred, null);
			break;
		case 3:
			result = ResourcesCompat.getDrawable(StringUtils.getContext().getResources(), R.drawable.backgroundmarble, null);
			break;
		case 4:
			result = ResourcesCompat.getDrawable(StringUtils.getContext().getResources(), R.drawable.backgroundwood, null);
			break;
		case 5:
			// Case 5 decodes the image at GameState.customBackgroundUri; a FileNotFoundException
			// falls back to blue.
			try
			{
				final Uri uri = Uri.parse(GameState.customBackgroundUri);				
				result = new BitmapDrawable(StringUtils.getContext().getResources(), ImageLoader.decodeUri(uri));
			}
			catch (final FileNotFoundException e)
			{
				e.printStackTrace();
				result = ResourcesCompat.getDrawable(ActivityHolder.get().get().getResources(), R.drawable.backgroundblue, null);
			}
			break;
		// Any other choice, such as a negative value, uses blue.
		default:
			result = ResourcesCompat.getDrawable(ActivityHolder.get().get().getResources(), R.drawable.backgroundblue, null);
			break;
		}
		return result;
	}

	static void applyLocaleForLanguage(Activity activity)
	{
		// Index 0 means no explicit choice: Main.language is applied only when Main.languageSet is
		// true; otherwise the locale is left untouched. Other indexes take code and variant from
		// the same position in LanguageList.
		if (GameState.languageIndex != 0)
			setLocale(activity, LanguageList.languageCodes[GameState.languageIndex], LanguageList.variants[GameState.languageIndex]);
		else if (Main.languageSet)
			setLocale(activity, Main.language, "");
	}
	
	private static void setupCardSpinner(ViewGroup v, Context context)
	{
		Spinner cardSpin = (Spinner) v.findViewById(R.id.cardspin);
		
		List<String> spinnerArray =  new ArrayList<String>();
		// The order fixes GameState.deckStyle 0 to 4: default, large 1, large 2, small numbers 1,
		// small numbers 2.
		spinnerArray.add(StringUtils.getString(R.string.defaults));
		spinnerArray.add(StringUtils.getString(R.string.large) + " 1");
		spinnerArray.add(StringUtils.getString(R.string.large) + " 2");
		spinnerArray.add(StringUtils.getString(R.string.smallnumbers) + " 1");
		spinnerArray.add(StringUtils.getString(R.string.smallnumbers) + " 2");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		cardSpin.setAdapter(adapter);
		cardSpin.setSelection(GameState.deckStyle);
		cardSpin.setOnItemSelectedListener(new CardSpinnerListener());
	}
	
	/**
	 * Shows the first LanguageList.count labels. The selected position later indexes LanguageList.languageCodes and
	 * LanguageList.variants.
	 */
	private static void setupLanguageSpinner(ViewGroup v, Context context)
	{
		Spinner languageSpin = (Spinner) v.findViewById(R.id.languagespin);
		
		List<String> spinnerArray =  new ArrayList<String>();
		spinnerArray.addAll(Arrays.asList(LanguageList.labels).subList(0, LanguageList.count));		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);		
		languageSpin.setAdapter(adapter);
		languageSpin.setSelection(GameState.languageIndex);		
		languageSpin.setOnItemSelectedListener(new LanguageSpinnerListener());
	}	
	
	static void onSettingsClosed(Activity activity)
	{
		// After a first close has removed the views, settingsview is no longer found, so a second
		// call returns here without saving.
		if (activity == null) return;
		final RelativeLayout content = (RelativeLayout) activity.findViewById(R.id.settingsview);
		if (content == null) return;
		// The parent is fullroot, the frame the panel was inflated into; the fields are looked up
		// from it.
		final ViewGroup v = (ViewGroup) content.getParent();
		final EditText nameText = (EditText) v.findViewById(R.id.yourname);
		if(nameText != null)
			setPlayerName(nameText.getText().toString());
		final AutoCompleteTextView countryText = (AutoCompleteTextView) v.findViewById(R.id.country);
		// Each location field is stored only when its view is found, after StringUtils.replaceChar
		// with '#'.
		if(countryText != null)
			GameState.country = StringUtils.replaceChar(countryText.getText().toString(),'#');
		final EditText regionText = (EditText) v.findViewById(R.id.region);
		if(regionText != null)
			GameState.region = StringUtils.replaceChar(regionText.getText().toString(),'#');
		final EditText townText = (EditText) v.findViewById(R.id.town);
		if(townText != null)
			GameState.city = StringUtils.replaceChar(townText.getText().toString(),'#');
		// Saving comes before removeAllViews and before any restart, so entered values are stored
		// even when the activity finishes.
		GameState.save(v.getContext());		
		
		// Clears every child of fullroot, not only the settings panel.
		v.removeAllViews();
		applyBackground();
		// restartPending is cleared first because applyLanguage with true already restarts;
		// otherwise the check below would restart a second time.
		if (previousLanguage != GameState.languageIndex)
		{
			restartPending = false;
			applyLanguage(activity, true);
		}
		previousLanguage = GameState.languageIndex;
		if (restartPending)
		{
			restartPending = false;
			restartActivity(activity);
		}
	}

	private static void setupCurrencySpinner(ViewGroup v, Context context)
	{
		Spinner currencySpin = (Spinner) v.findViewById(R.id.currencyspin);
		
		List<String> spinnerArray =  new ArrayList<String>();
		// The order fixes GameState.currencyIndex 0 to 6: default, none, yen, pound, dollar, euro,
		// ruble.
		spinnerArray.add(StringUtils.getString(R.string.defaults));
		spinnerArray.add(StringUtils.getString(R.string.none));
		spinnerArray.add(StringUtils.getString(R.string.en_yen));
		spinnerArray.add(StringUtils.getString(R.string.en_pound));
		spinnerArray.add(StringUtils.getString(R.string.en_dollar));
		spinnerArray.add(StringUtils.getString(R.string.en_euro));
		spinnerArray.add(StringUtils.getString(R.string.en_ruble));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, spinnerArray);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		currencySpin.setAdapter(adapter);
		currencySpin.setSelection(GameState.currencyIndex);
		currencySpin.setOnItemSelectedListener(new CurrencySpinnerListener());
	}
	
	private static void restartActivity(Activity activity)
	{
		// The intent is read before finish, then started again, so the same activity is rebuilt
		// under the new locale and settings.
		final Intent intent = activity.getIntent();
		activity.finish();
		activity.startActivity(intent);
	}
}
