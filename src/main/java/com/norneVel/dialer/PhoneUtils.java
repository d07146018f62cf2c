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
   
  public static String formatTime(long cal) {
    SimpleDateFormat format = null;
    Date current = new Date();
    long diff = (current.getTime() - cal) / 60000L;
    if ((diff < 60L) || ((diff >= 60L) && (diff < 1440L))) format = new SimpleDateFormat("今天 HH:mm");
    else if ((diff >= 1440L) && (diff < 2880L)) format = new SimpleDateFormat("昨天 HH:mm");
    else if ((diff >= 2880L) && (diff < 4320L)) format = new SimpleDateFormat("M月d日 HH:mm");
    else if (diff >= 10080L) format = new SimpleDateFormat("M月d日 HH:mm");
    else format = new SimpleDateFormat("M月d日 HH:mm");
    return format.format(new Date(cal));
  }
  
  public static String getVersionName(Context context) {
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
    return (s == null) || ("".equals(s)) || ("null".equals(s));
  }
  
  public static boolean isChinaMobile(String number) {
    if (isEmpty(number)) return false;
    return (number.length() == 11) && ((number.startsWith("13")) || (number.startsWith("14")) || (number.startsWith("15")) || (number.startsWith("18")));
  }
  
  public static String normalizeNumber(String tel) {
    String newNumber = tel;
    if (newNumber.startsWith("+")) newNumber = newNumber.replace("+", "00");
    if (newNumber.indexOf("-") >= 0) newNumber = newNumber.replace("-", "");
    if (newNumber.indexOf(" ") >= 0) newNumber = newNumber.replace(" ", "");
    return newNumber;
  }
  
  public static String lookupLocation(Context ctx, String tel) {
    String localPh = "未知地址";
    if (tel.length() > 6)
    {
      String pref = tel.substring(0, 2);
      if (pref.equals("00"))
      {
        // International number: try the longest country prefix first.
        String prefix = tel.substring(0, 6);
        String[] counies = ctx.getResources().getStringArray(R.array.times_counry_four);
        for (int i = 0; i < counies.length; i++) {
          if (counies[i].substring(0, 6).equals(prefix))
          {
            localPh = counies[i].trim().split(",")[1];
            break;
          }
        }
        if ("未知地址".equals(localPh))
        {
          String prefix2 = tel.substring(0, 5);
          counies = ctx.getResources().getStringArray(R.array.times_counry_three);
          for (int ii = 0; ii < counies.length; ii++) {
            if (counies[ii].substring(0, 5).equals(prefix2))
            {
              localPh = counies[ii].trim().split(",")[1];
              break;
            }
          }
        }
        if ("未知地址".equals(localPh))
        {
          String prefix3 = tel.substring(0, 4);
          counies = ctx.getResources().getStringArray(R.array.times_counry_two);
          for (int ij = 0; ij < counies.length; ij++) {
            if (counies[ij].substring(0, 4).equals(prefix3))
            {
              localPh = counies[ij].trim().split(",")[1];
              break;
            }
          }
        }
        if ("未知地址".equals(localPh))
        {
          String prefix4 = tel.substring(0, 3);
          counies = ctx.getResources().getStringArray(R.array.times_counry_one);
          for (int ijl = 0; ijl < counies.length; ijl++) {
            if (counies[ijl].substring(0, 3).equals(prefix4))
            {
              localPh = counies[ijl].trim().split(",")[1];
              break;
            }
          }
        }
        if ("未知地址".equals(localPh)) {
          localPh = "未知国际号码";
        }
      }
      else if ((pref.equals("01")) || (pref.equals("02")) || (pref.equals("03")) || (pref.equals("04")) || (pref.equals("05")) || (pref.equals("06")) || (pref.equals("07")) || (pref.equals("08")) || (pref.equals("09")))
      {
        String prefix5 = tel.substring(0, 3);
        String prefix6 = tel.substring(0, 4);
        String[] areaNumber = ctx.getResources().getStringArray(R.array.times_area_one);
        for (int ijll = 0; ijll < areaNumber.length; ijll++) {
          if (areaNumber[ijll].startsWith(prefix5))
          {
            localPh = areaNumber[ijll].trim().split(",")[1] + "固话";
            break;
          }
        }
        String[] eight_areaNumber;
        if ("未知地址".equals(localPh))
        {
          eight_areaNumber = ctx.getResources().getStringArray(R.array.times_area_two);
          for (int ijlll = 0; ijlll < eight_areaNumber.length; ijlll++) {
            if (eight_areaNumber[ijlll].startsWith(prefix6))
            {
              localPh = eight_areaNumber[ijlll].trim().split(",")[1] + "固话";
              break;
            }
          }
        }
        if ("未知地址".equals(localPh)) {
          localPh = "未知地址";
        }
      }
      else if ((pref.equals("10")) || (pref.equals("13")) || (pref.equals("14")) || (pref.equals("15")) || (pref.equals("18")))
      {
        String prefix7 = tel.substring(0, 3);
        if ((prefix7.equals("134")) || (prefix7.equals("135")) || (prefix7.equals("136")) || (prefix7.equals("137")) || (prefix7.equals("138")) || (prefix7.equals("139")) || (prefix7.equals("150")) || (prefix7.equals("151")) || (prefix7.equals("157")) || (prefix7.equals("158")) || (prefix7.equals("159")) || (prefix7.equals("187")) || (prefix7.equals("188")) || (prefix7.equals("189")) || (prefix7.equals("147"))) {
          localPh = "中国移动手机";
        } else if ((prefix7.equals("130")) || (prefix7.equals("131")) || (prefix7.equals("132")) || (prefix7.equals("133"))) {
          localPh = "中国联通手机";
        } else if (pref.equals("18")) {
          localPh = "国内手机";
        } else {
          localPh = "其他";
        }
      }
      else
      {
        localPh = "固定电话";
      }
    }
    else if (tel.length() == 5)
    {
      if (tel.substring(0, 5).equals("10086")) {
        localPh = "中国移动客服";
      } else if (tel.substring(0, 5).equals("10010")) {
        localPh = "中国联通客服";
      } else if (tel.substring(0, 5).equals("95588")) {
        localPh = "工商银行客服";
      } else if (tel.substring(0, 5).equals("95599")) {
        localPh = "农业银行客服";
      } else if (tel.substring(0, 5).equals("95533")) {
        localPh = "建设银行客服";
      } else if (tel.substring(0, 5).equals("95555")) {
        localPh = "招商银行客服";
      } else if (tel.substring(0, 5).equals("95566")) {
        localPh = "中国银行客服";
      } else {
        localPh = "未知地址";
      }
    }
    else {
      localPh = "未知地址";
    }
    return localPh;
  }
  
  public static String lookupCountry(Context ctx, String tel) {
    String countryPh = "";
    tel = "00" + tel;
    String[] counry_list = ctx.getResources().getStringArray(R.array.counry_list);
    for (int i = 0; i < counry_list.length; i++) {
      if (counry_list[i].indexOf(tel) >= 0)
      {
        countryPh = counry_list[i].split(" ")[1].trim();
        break;
      }
    }
    return countryPh;
  }
  
  public static String lookupContactName(Context ctx, String number) {
    String name = null;
    String[] projection = { "display_name", "data1" };
    Cursor localCursor = ctx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "data1 = ?", new String[] { String.valueOf(number) }, null);
    if (localCursor != null)
    {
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
    Bitmap contactPhoto = null;
    Uri phoneUri = Uri.parse("content://com.android.contacts/data/phones/filter/" + phone);
    Cursor cur = ctx.getContentResolver().query(phoneUri, null, null, null, null);
    if (cur == null) {
      return null;
    }
    if (cur.getCount() > 0)
    {
      cur.moveToFirst();
      Long contactId = Long.valueOf(cur.getLong(cur.getColumnIndex("contact_id")));
      Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId.longValue());
      InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), uri);
      contactPhoto = BitmapFactory.decodeStream(input);
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
        }
      }
    }
    cur.close();
    return contactPhoto;
  }
  
  public static String toUpperCase(String pinyin) {
    String firstletter = "";
    for (int i = 0; i < pinyin.length(); i++)
    {
      String eachWord;
      if ((pinyin.charAt(i) >= 'a') && (pinyin.charAt(i) <= 'z')) {
        eachWord = pinyin.substring(i, i + 1).toUpperCase();
      } else {
        eachWord = pinyin.substring(i, i + 1);
      }
      firstletter = firstletter + eachWord;
    }
    return firstletter;
  }
}
