/*
 * Static helpers for the dialer's number handling and display. normalizeNumber turns a typed
 * number into the digit form that lookupLocation classifies. lookupLocation uses string-array
 * resources for country and area codes and fixed prefix lists for carriers and service lines.
 * Other helpers format call times relative to now, read the app version, query the contacts
 * provider for a name or photo, and map small indexes to fixed key strings.
 */
package com.norneVel.dialer;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.norneVel.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhoneUtils
{
  /**
   * Indexes 0 through 12 each map to one fixed key; any other index, negatives included, yields
   * the empty string.
   */
  public static String keyForIndex(int idx) {
     if (idx == 0) return "cal";
     else if (idx == 1) return "ler";
     else if (idx == 2) return "lees";
     else if (idx == 3) return "v1";
     else if (idx == 4) return "v2";
     else if (idx == 5) return "v3";
     else if (idx == 6) return "type";
     else if (idx == 7) return "Rpwd";
     else if (idx == 8) return "Lpwd";
     else if (idx == 9) return "c2";
     else if (idx == 10) return "Npwd";
     else if (idx == 11) return "NbindTel";
     else if (idx == 12) return "NBpwd";
     return "";
  }
   
  public static String formatTime(long time) {
    SimpleDateFormat format = null;
    Date current = new Date();
    // Age is counted in whole elapsed minutes, not calendar days, and a future time gives a
    // negative value.
    long diff = (current.getTime() - time) / 60000L;
    // Under 1440 minutes gets the today prefix, 1440 to 2879 the yesterday prefix, and anything
    // older the month/day form. For example, 90 minutes ago prints as today plus the clock time,
    // and 2000 minutes ago as yesterday.
    if ((diff < 60L) || ((diff >= 60L) && (diff < 1440L))) format = new SimpleDateFormat("今天 HH:mm");
    else if ((diff >= 1440L) && (diff < 2880L)) format = new SimpleDateFormat("昨天 HH:mm");
    else if ((diff >= 2880L) && (diff < 4320L)) format = new SimpleDateFormat("M月d日 HH:mm");
    else if (diff >= 10080L) format = new SimpleDateFormat("M月d日 HH:mm");
    else format = new SimpleDateFormat("M月d日 HH:mm");
    return format.format(new Date(time));
  }
  
  public static String getVersionName(Context context) {
    // Stays empty when the package lookup throws, so callers get "" rather than an exception.
    String versionName = "";
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionName;
  }
  
  public static boolean isEmpty(String s) {
    // The literal text "null" also counts as empty, which covers values that were stringified from
    // null.
    return (s == null) || ("".equals(s)) || ("null".equals(s));
  }
  
  public static boolean isChinaMobile(String number) {
    if (isEmpty(number)) return false;
    // Only length and the first two characters are tested: "13800000000" passes, while a
    // 12-character number or one starting with "+86" does not.
    return (number.length() == 11) && ((number.startsWith("13")) || (number.startsWith("14")) || (number.startsWith("15")) || (number.startsWith("18")));
  }
  
  public static String normalizeNumber(String tel) {
    String newNumber = tel;
    // replace swaps every "+", not just the leading one; for example "+86 138-1234" becomes
    // "00861381234".
    if (newNumber.startsWith("+")) newNumber = newNumber.replace("+", "00");
    if (newNumber.indexOf("-") >= 0) newNumber = newNumber.replace("-", "");
    if (newNumber.indexOf(" ") >= 0) newNumber = newNumber.replace(" ", "");
    return newNumber;
  }
  
  /**
   * Expects a normalized number; numbers of exactly 6 characters or fewer than 5 fall straight to
   * the unknown-address result.
   */
  public static String lookupLocation(Context ctx, String tel) {
    String location = "未知地址";
    if (tel.length() > 6)
    {
      // The first two characters choose between international, area-code, mobile and other
      // landline handling.
      String head = tel.substring(0, 2);
      if (head.equals("00"))
      {
        // International number: try the longest country prefix first.
        String fourDigitPrefix = tel.substring(0, 6);
        // Each table entry is compared on its leading characters and must be at least that long or
        // substring throws; the name is the field after the first comma.
        String[] countries = ctx.getResources().getStringArray(R.array.times_counry_four);
        for (int i = 0; i < countries.length; i++) {
          if (countries[i].substring(0, 6).equals(fourDigitPrefix))
          {
            location = countries[i].trim().split(",")[1];
            break;
          }
        }
        if ("未知地址".equals(location))
        {
          String threeDigitPrefix = tel.substring(0, 5);
          countries = ctx.getResources().getStringArray(R.array.times_counry_three);
          for (int i = 0; i < countries.length; i++) {
            if (countries[i].substring(0, 5).equals(threeDigitPrefix))
            {
              location = countries[i].trim().split(",")[1];
              break;
            }
          }
        }
        if ("未知地址".equals(location))
        {
          String twoDigitPrefix = tel.substring(0, 4);
          countries = ctx.getResources().getStringArray(R.array.times_counry_two);
          for (int i = 0; i < countries.length; i++) {
            if (countries[i].substring(0, 4).equals(twoDigitPrefix))
            {
              location = countries[i].trim().split(",")[1];
              break;
            }
          }
        }
        if ("未知地址".equals(location))
        {
          String oneDigitPrefix = tel.substring(0, 3);
          countries = ctx.getResources().getStringArray(R.array.times_counry_one);
          for (int i = 0; i < countries.length; i++) {
            if (countries[i].substring(0, 3).equals(oneDigitPrefix))
            {
              location = countries[i].trim().split(",")[1];
              break;
            }
          }
        }
        // Reached when no country table matched, for example an unlisted "00" code.
        if ("未知地址".equals(location)) {
          location = "未知国际号码";
        }
      }
      else if ((head.equals("01")) || (head.equals("02")) || (head.equals("03")) || (head.equals("04")) || (head.equals("05")) || (head.equals("06")) || (head.equals("07")) || (head.equals("08")) || (head.equals("09")))
      {
        // Three- and four-character area prefixes are checked against separate tables, shorter
        // first, and the landline suffix is appended to the name found.
        String threeDigitArea = tel.substring(0, 3);
        String fourDigitArea = tel.substring(0, 4);
        String[] threeDigitAreas = ctx.getResources().getStringArray(R.array.times_area_one);
        for (int i = 0; i < threeDigitAreas.length; i++) {
          if (threeDigitAreas[i].startsWith(threeDigitArea))
          {
            location = threeDigitAreas[i].trim().split(",")[1] + "固话";
            break;
          }
        }
        String[] fourDigitAreas;
        if ("未知地址".equals(location))
        {
          fourDigitAreas = ctx.getResources().getStringArray(R.array.times_area_two);
          for (int i = 0; i < fourDigitAreas.length; i++) {
            if (fourDigitAreas[i].startsWith(fourDigitArea))
            {
              location = fourDigitAreas[i].trim().split(",")[1] + "固话";
              break;
            }
          }
        }
        if ("未知地址".equals(location)) {
          location = "未知地址";
        }
      }
      else if ((head.equals("10")) || (head.equals("13")) || (head.equals("14")) || (head.equals("15")) || (head.equals("18")))
      {
        // The first three digits decide the carrier. A "18" prefix outside the listed ones gets
        // the generic domestic-mobile label, and unlisted "10", "14" or "15" prefixes get the
        // other label.
        String mobilePrefix = tel.substring(0, 3);
        if ((mobilePrefix.equals("134")) || (mobilePrefix.equals("135")) || (mobilePrefix.equals("136")) || (mobilePrefix.equals("137")) || (mobilePrefix.equals("138")) || (mobilePrefix.equals("139")) || (mobilePrefix.equals("150")) || (mobilePrefix.equals("151")) || (mobilePrefix.equals("157")) || (mobilePrefix.equals("158")) || (mobilePrefix.equals("159")) || (mobilePrefix.equals("187")) || (mobilePrefix.equals("188")) || (mobilePrefix.equals("189")) || (mobilePrefix.equals("147"))) {
          location = "中国移动手机";
        } else if ((mobilePrefix.equals("130")) || (mobilePrefix.equals("131")) || (mobilePrefix.equals("132")) || (mobilePrefix.equals("133"))) {
          location = "中国联通手机";
        } else if (head.equals("18")) {
          location = "国内手机";
        } else {
          location = "其他";
        }
      }
      else
      {
        // Any other leading pair, such as a local number without an area code, is labelled a
        // fixed-line phone.
        location = "固定电话";
      }
    }
    else if (tel.length() == 5)
    {
      // Five-character numbers are matched whole against a fixed list of carrier and bank service
      // lines.
      if (tel.substring(0, 5).equals("10086")) {
        location = "中国移动客服";
      } else if (tel.substring(0, 5).equals("10010")) {
        location = "中国联通客服";
      } else if (tel.substring(0, 5).equals("95588")) {
        location = "工商银行客服";
      } else if (tel.substring(0, 5).equals("95599")) {
        location = "农业银行客服";
      } else if (tel.substring(0, 5).equals("95533")) {
        location = "建设银行客服";
      } else if (tel.substring(0, 5).equals("95555")) {
        location = "招商银行客服";
      } else if (tel.substring(0, 5).equals("95566")) {
        location = "中国银行客服";
      } else {
        location = "未知地址";
      }
    }
    else {
      location = "未知地址";
    }
    return location;
  }
  
  public static String lookupCountry(Context ctx, String tel) {
    String country = "";
    // Prepends "00", takes the first entry that contains that text anywhere, and returns the
    // entry's second space-separated token; returns "" when nothing matches.
    tel = "00" + tel;
    String[] countries = ctx.getResources().getStringArray(R.array.counry_list);
    for (int i = 0; i < countries.length; i++) {
      if (countries[i].indexOf(tel) >= 0)
      {
        country = countries[i].split(" ")[1].trim();
        break;
      }
    }
    return country;
  }
  
  public static String lookupContactName(Context ctx, String number) {
    String name = null;
    String[] projection = { "display_name", "data1" };
    // The selection matches data1 exactly, so the number must be stored in the same form, spaces
    // and dashes included.
    Cursor localCursor = ctx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "data1 = ?", new String[] { String.valueOf(number) }, null);
    if (localCursor != null)
    {
      // Each row overwrites name, so with several matches the last row's display name wins; no
      // rows gives null.
      for (int i = 0; i < localCursor.getCount(); i++)
      {
        localCursor.moveToPosition(i);
        name = localCursor.getString(localCursor.getColumnIndex("display_name"));
      }
      localCursor.close();
      return name;
    }
    return null;
  }
  
  public static Bitmap getContactPhoto(Context ctx, String phone)
  {
    // Stays null when the lookup has no rows or no bitmap is decoded from the photo stream.
    Bitmap contactPhoto = null;
    // The phone filter URI looks contacts up by number, and only the first returned row's contact
    // is used.
    Uri phoneUri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phone);
    Cursor cur = ctx.getContentResolver().query(phoneUri, null, null, null, null);
    if (cur == null) {
      return null;
    }
    if (cur.getCount() > 0)
    {
      cur.moveToFirst();
      long contactId = cur.getLong(cur.getColumnIndex("contact_id"));
      Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
      InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), uri);
      contactPhoto = BitmapFactory.decodeStream(input);
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
        }
      }
    }
    // Closed on both the match and no-match paths; a null cursor has already returned above.
    cur.close();
    return contactPhoto;
  }
  
  public static String toUpperCase(String pinyin) {
    String upper = "";
    for (int i = 0; i < pinyin.length(); i++)
    {
      String letter;
      // Only ASCII a to z is uppercased and other characters are copied unchanged, so "zhang3"
      // becomes "ZHANG3".
      if ((pinyin.charAt(i) >= 'a') && (pinyin.charAt(i) <= 'z')) {
        letter = pinyin.substring(i, i + 1).toUpperCase();
      } else {
        letter = pinyin.substring(i, i + 1);
      }
      upper = upper + letter;
    }
    return upper;
  }
}
