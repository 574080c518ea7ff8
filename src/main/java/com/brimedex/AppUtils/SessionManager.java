/*
 * Keeps the app's login flag, user details, API key, session id, token and other per-user values
 * in one private SharedPreferences file, so every method here reads or writes the same store.
 * Writers open an editor, put their values and commit before returning. Readers return an empty
 * string, or false for the login flag, when a key is absent. Every method catches any exception
 * and prints its stack trace, so callers never see a failure. Some keys are constants below and
 * others are literal strings inside the methods, so a reader must use exactly the string its
 * writer used.
 */
package com.brimedex.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    /**
     * Name of the single preferences file that every method opens in MODE_PRIVATE; values saved
     * under another name would not be found by these readers.
     */
    private static final String PREF_NAME = "BrimeDex_Session";

    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_USER = "userName";
    public static final String KEY_PASS = "password";
    /**
     * Holds the same string as KEY_PASS, so both constants name one stored entry, and the remove
     * in saveUserData clears it under either name.
     */
    public static final String KEY_USER_PASSWORD = "password";
    public static final String KEY_USER_EMAIL = "email";
    /**
     * Key under which saveData stores the session id and getSession reads it back.
     */
    public static final String KEY_SESSION = "OpenTokSession";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_API_KEY = "apiKey";

    /**
     * Returns the stored flag, or false when it was never set or when reading the preferences
     * throws.
     */
    public static boolean isLogin(Context context) {
        boolean isLogin;
        try {
            isLogin = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE).getBoolean(KEY_IS_LOGIN, false);
            if (isLogin) {
                return true;
            } else if (!isLogin) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The write goes through the application context and is committed before returning, so an
     * isLogin call made right after sees the new value.
     */
    public static void setLogin(Context context, boolean isLogin) {
        try {

            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE).edit();
            editor.putBoolean(KEY_IS_LOGIN, isLogin);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the user name and full name; pass is accepted but never written. FullName is the same
     * literal key that getFullName reads.
     */
    public static void saveUserData(Context context, String userName, String pass, String fullName) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE).edit();
            editor.putString(KEY_USER, userName);
            // The password is never kept on the device; a copy saved before is removed.
            editor.remove(KEY_PASS);
            editor.putString("FullName", fullName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three values go into one editor and one commit, so they are written together; under
     * SharedPreferences a null argument removes that key.
     */
    public static void saveData(Context context, String mApiKey, String mSessionId, String mToken) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE).edit();
            editor.putString(KEY_API_KEY, mApiKey);
            editor.putString(KEY_SESSION, mSessionId);
            editor.putString(KEY_TOKEN, mToken);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the API key saved by saveData, or an empty string when none was saved or the read
     * throws.
     */
    public static String getAPiKey(Context context) {
        String key = "";
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE);
            key = prefs.getString(KEY_API_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Returns the session id saved by saveData under KEY_SESSION, empty when absent.
     */
    public static String getSession(Context context) {
        String key = "";
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE);
            key = prefs.getString(KEY_SESSION, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Returns the token saved by saveData, empty when absent.
     */
    public static String getToken(Context context) {
        String key = "";
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE);
            key = prefs.getString(KEY_TOKEN, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }
    /**
     * UserName is stored under the key ChannelName, not under KEY_USER; no method in this class
     * reads UserID, ChannelName or ProfileImage back.
     */
    public static void saveLoginData(Context context, String userID, String UserName, String profileImage) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE).edit();
            editor.putString("UserID", userID);
            editor.putString("ChannelName", UserName);
            editor.putString("ProfileImage", profileImage);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the key that getUniqueKey reads; both fragments below send that value as UniqueKey
     * with each data request.
     */
    public static void setUniqueKey(Context context, String uniquekey) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE).edit();
            editor.putString("Uniquekey", uniquekey);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getUniqueKey(Context context) {
        String uniquekey = "";
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE);
            uniquekey = prefs.getString("Uniquekey", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniquekey;
    }

    /**
     * Stores the value under UserType, the key getUser reads.
     */
    public static void setUser(Context context, String user) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE).edit();
            editor.putString("UserType", user);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUser(Context context) {
        String user = "";
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE);
            user = prefs.getString("UserType", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Reads the FullName entry written by saveUserData, or an empty string if it was never saved.
     */
    public static String getFullName(Context context) {
        String name = "";
        try {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREF_NAME,
                            Context.MODE_PRIVATE);
            name = prefs.getString("FullName", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

}
