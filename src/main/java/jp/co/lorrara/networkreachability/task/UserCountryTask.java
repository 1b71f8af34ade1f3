/*
 * Decides whether the user is in Japan and tells its TestSession whether to carry on or stop. A
 * cached answer is used when one is available. Otherwise an HTTPS geo-IP lookup reads the country
 * code, saves it, and caches the yes/no answer with a one-day expiry. An unknown answer is treated
 * like Japan, so only a confirmed other country stops the tasks.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;

public final class UserCountryTask extends BaseTask {
   public UserCountryListener listener;
   public final Context context;

   public UserCountryTask(Context context, UserCountryListener listener) {
      this.context = context;
      this.listener = listener;
   }

   @Override
   public final void run() {
      if(!this.cancelled) {
         String tag = "l0";
         Logger2.debug(tag, "run");
         // Network or JSON failures are only printed and leave isJpUser null, which lets the
         // session continue.
         Boolean isJpUser = AppUtils.getCachedIsJpUser(this.context);
         if(isJpUser == null) {
            try {
               isJpUser = this.fetchIsJpUser();
            } catch (IOException e) {
               e.printStackTrace();
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         UserCountryListener listener = this.listener;
         if(listener != null) {
            // Any listener must be a TestSession because of this cast.
            TestSession session = (TestSession)listener;
            if(isJpUser == null || isJpUser.booleanValue()) {
               Logger2.info("f", "UserCountryTask finished");
               session.onTaskFinished();
            } else {
               Logger2.info("f", "Not JP user, STOP tasks");
               // For example, a response with countryIsoCode "US" yields false and stops the tasks
               // with the argument false.
               session.stopTasks(false);
            }
         }

      }
   }

   @Override
   public final void releaseResource() {
      // Dropping the listener means a run after release reaches no callback.
      this.listener = null;
   }

   // Looks up the user's country and caches whether it is Japan for one day.
   public final Boolean fetchIsJpUser() throws IOException, JSONException {
      String sender = AppUtils.getAuthenticationSender(this.context);
      String countryCode = null;
      HttpURLConnection connection = null;
      Boolean isJpUser;

      try {
         connection = (HttpURLConnection)new URL("https://api.geoip-lookup.example/v1/geoip/is-eu").openConnection();
         connection.setRequestMethod("GET");
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(10000);
         connection.setUseCaches(false);
         connection.setRequestProperty("X-Authentication-Sender", sender);
         connection.connect();
         // Any status other than 200 is reported as an IOException, which run catches.
         if(connection.getResponseCode() != 200) {
            throw new IOException();
         }

         InputStream inputStream = connection.getInputStream();
         StringBuilder builder = new StringBuilder();
         BufferedReader reader = null;

         try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine strips line breaks, so the body is joined into one line before parsing.
            while((line = reader.readLine()) != null) {
               builder.append(line);
            }
         } finally {
            if(reader != null) {
               reader.close();
            }
         }

         JSONObject json = new JSONObject(builder.toString());
         // A response without countryIsoCode gives null, meaning unknown rather than not Japan.
         if(json.has("countryIsoCode")) {
            countryCode = json.getString("countryIsoCode");
            isJpUser = "JP".equals(countryCode);
         } else {
            isJpUser = null;
         }
      } finally {
         if(connection != null) {
            connection.disconnect();
         }

         // Saving in the finally block stores the code whenever it was read, even if a later step
         // throws.
         if(countryCode != null && !countryCode.isEmpty()) {
            AppUtils.saveCountryCode(this.context, countryCode);
         }
      }

      // Nothing is cached when the country is unknown; a known answer is stored with an expiry of
      // the current time plus one calendar day.
      if(isJpUser != null) {
         PrefsStore prefs = new PrefsStore(this.context);
         prefs.putBoolean("pref_current_country_is_jp", isJpUser.booleanValue());
         Calendar expireAt = new GregorianCalendar();
         expireAt.add(Calendar.DATE, 1);
         prefs.putLong("pref_key_user_country_expire", expireAt.getTimeInMillis());
      }

      return isJpUser;
   }
}
