/*
 * Works out the user's country and builds the country list with excluded entries flagged.
 * getAllCountryList parses the excluded-country JSON stored in TinyDB under "excludedCountries"
 * into the excludedCountryList field. It then parses the bundled countries.json asset and marks
 * each entry whose code is in that excluded list as selected. getCountryByCode reuses that list to
 * turn a code into a name. getCountryCode tries a Firebase Remote Config value first, then the SIM
 * and network state, and when no SIM is present it looks up the device time zone in timezone.json.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.google.common.reflect.TypeToken;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryDetector
{
    private Context mContext;
    public TelephonyManager telephonyManager;
    /**
     * Set only by getAllCountryList and replaced on each call; until then it is null and
     * isThisCountryExcluded reports false for every code.
     */
    private List<CountryEntity> excludedCountryList;
    private Gson gson;

    public CountryDetector(Context context)
    {
        mContext = context;
        gson = new Gson();
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

    }

    /**
     * Linear, case-insensitive scan of the excluded entries, so it returns false for a null or
     * empty list. countryCode must be non-null because equalsIgnoreCase is called on it.
     */
    private boolean isThisCountryExcluded(String countryCode)
    {
        if (excludedCountryList != null && excludedCountryList.size() > 0)
        {
            for (CountryEntity country : excludedCountryList)
            {
                if (countryCode.equalsIgnoreCase(country.getCode()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new list on every call. The excluded list must be parsed before the loop because
     * isThisCountryExcluded reads it from the field.
     */
    public List<CountryEntity> getAllCountryList()
    {
        List<CountryEntity> allList = null;


        try
        {
            String excludedCountries = MyApplication.getTinyDB().getString("excludedCountries");
            excludedCountryList = gson.fromJson(excludedCountries, new TypeToken<List<CountryEntity>>()
            {
            }.getType());


            allList = gson.fromJson(Utils.readJSONFromAsset(mContext, "countries.json"), new TypeToken<List<CountryEntity>>()
            {
            }.getType());

            // Excluded countries stay in the list and are only flagged, so a stored excluded code
            // "XX" makes the "XX" entry come back with selected set to true.
            for(CountryEntity countryEntity: allList) {
                if (isThisCountryExcluded(countryEntity.getCode())) {
                    countryEntity.setSelected(true);
                }
            }

        }
        catch(Exception ex) {
            // Any failure, including one inside the marking loop, drops the partial list, so
            // callers get either a fully marked list or null.
            allList = null;
        }

        return allList;
    }

    /**
     * Both sides are trimmed and compared case-insensitively, so " in " matches "IN". When nothing
     * matches, or the list can't be read, the input code itself is returned as the name.
     */
    public String getCountryByCode(String countryCode)
    {
        String countryName = countryCode;
        // Both JSON sources are read again on each lookup.
        List<CountryEntity> countries = getAllCountryList();
        if (countries == null) {
            return countryName;
        }

        for (CountryEntity entity : countries)
        {
            // The first matching entry wins because of the break.
            if (entity.getCode().trim().equalsIgnoreCase(countryCode.trim()))
            {
                countryName = entity.getName();
                break;
            }
        }

        return countryName;
    }


    /**
     * Checks sources in a fixed order: a non-blank remote value is returned as-is, without
     * trimming. Otherwise the result is null when there is no TelephonyManager or the SIM is
     * locked, needs a PIN or PUK, or is unknown. An absent SIM falls back to the time-zone lookup,
     * which can return "".
     */
    public String getCountryCode()
    {
        String countryCode = null;


        String remoteConfigCountry =FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.COUNTRY_CODE);

        if(remoteConfigCountry != null && remoteConfigCountry.trim().length() > 0) {
            countryCode = remoteConfigCountry;
            Log.d("Country Code ",countryCode);
            return countryCode;
        }


        if (telephonyManager == null)
        {
            return countryCode;
        }

        //getNetworkCountryIso
        int simState = telephonyManager.getSimState();
        switch (simState)
        {
            case TelephonyManager.SIM_STATE_ABSENT:
                // Without a SIM card, fall back to the device time zone
                countryCode = getCountryCodeFromTimeZone(TimeZone.getDefault().getID());
                break;
            // These states, and SIM_STATE_UNKNOWN below, leave countryCode null.
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                break;
            case TelephonyManager.SIM_STATE_READY:

                TelephonyManager manager = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null)
                {
                    // The code comes from the mobile network the device is registered on, not from
                    // the SIM itself.
                    countryCode = manager.getNetworkCountryIso();
                }
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                break;
        }

        return countryCode;
    }

    /**
     * Expects timezone.json to be an array of objects, each with a "timezones" array and a
     * "country_code". Returns the first country whose list holds the ID, ignoring case, so an
     * entry {"timezones":["Europe/Paris"],"country_code":"FR"} maps "europe/paris" to "FR".
     * Returns "" when nothing matches or the JSON is malformed.
     */
    public String getCountryCodeFromTimeZone(String timeZone)
    {
        try
        {

            JSONArray array = new JSONArray(Utils.readJSONFromAsset(mContext, "timezone.json"));

            for (int i = 0; i < array.length(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                JSONArray timezoneList = object.getJSONArray("timezones");
                for (int j = 0; j < timezoneList.length(); j++)
                {
                    if (timezoneList.getString(j).equalsIgnoreCase(timeZone))
                    {
                        return object.getString("country_code");
                    }
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns a country display name in the default locale's language, not a code, so it can't be
     * compared with getCountryCode's result.
     */
    public String getCountryFromLocale()
    {
        Locale loc = Locale.getDefault();
        String country = loc.getDisplayCountry();
        return country;
    }


}
