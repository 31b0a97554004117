/*
 * Keeps session cookies, push-token and settings strings in the app's shared preferences, with
 * every value stored as Base64 text of AES ciphertext. All getters and setters go through encrypt
 * and decryptString, which read one AES key from the same preferences under SECRET_KEY. The first
 * encrypt call creates that key with generateSecretKeySpecs and saves it, so values can only be
 * read back after some value has been written. saveCookie feeds the three session cookie values
 * into their setters. Any crypto failure is reported and logged, and the affected value becomes an
 * empty string.
 */
package com.tellania.mobile.tellania.mvp.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.crash.FirebaseCrash;
import com.tellania.mobile.tellania.logger.Logger;

import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores session and settings values in the "tellaNia" preferences. Each value is encrypted with
 * one AES key, which is kept in the same preferences under "secretKey".
 */
public class AuthUtils {

    private AuthUtils() {
    }

    /**
     * Preference names under which the encrypted values are stored; SECRET_KEY alone holds an
     * unencrypted value, the Base64 AES key.
     */
    private static final String EMAIL = "email";
    private static final String TOKEN = "token";
    private static final String CAMERA_ID = "cameraId";
    private static final String SECRET_KEY = "secretKey";
    private static final String FIRE_BASE_TOKEN = "fireBaseToken";
    private static final String MAP_CAMERAS_STATUS = "mapCamerasStatus";
    private static final String PUSH_CHECKED_SWITCH = "pushCheckedSwitch";
    private static final String COUNT_GSM_MESSAGING = "countGsmMessaging";
    private static final String DATE_ARCHIVE = "dateArchive";
    private static final String TIME_ZONE = "timeZone";
    private static final String NEW_FIRE_BASE_TOKEN = "newFireBaseToken";
    private static final String ARCHIVE_ENABLED = "archiveEnabled";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String SESSION_ID = "sessionId";

    /**
     * Each getter reads the stored ciphertext with "" as default, so a value never set, or one
     * that fails to decrypt, comes back as "".
     */
    public static String getArchiveEnabled() {
        return decryptString(PrefUtils.getPrefs().getString(ARCHIVE_ENABLED,""));
    }

    /**
     * Each setter stores encrypt's output and saves it with the synchronous commit; if encryption
     * fails the stored value becomes "".
     */
    public static void setArchiveEnabled(String enabled) {
        PrefUtils.getEditor().putString(ARCHIVE_ENABLED, encrypt(enabled)).commit();
    }

    public static void setNewFireBaseToken(String token) {
        PrefUtils.getEditor().putString(NEW_FIRE_BASE_TOKEN, encrypt(token)).commit();
    }

    public static String getNewFireBaseToken() {
        return decryptString(PrefUtils.getPrefs().getString(NEW_FIRE_BASE_TOKEN,""));
    }

    public static String getTimeZone() {
        return decryptString(PrefUtils.getPrefs().getString(TIME_ZONE,""));
    }

    public static void setTimeZone(String zone) {
        PrefUtils.getEditor().putString(TIME_ZONE, encrypt(zone)).commit();
    }

    public static String getDateArchive() {
        return decryptString(PrefUtils.getPrefs().getString(DATE_ARCHIVE,""));
    }

    public static void setDateArchive(String dateArchive) {
        PrefUtils.getEditor().putString(DATE_ARCHIVE, encrypt(dateArchive)).commit();
    }

    public static String getCountGsmMessaging() {
        return decryptString(PrefUtils.getPrefs().getString(COUNT_GSM_MESSAGING,""));
    }

    public static void setCountGsmMessaging(String count) {
        PrefUtils.getEditor().putString(COUNT_GSM_MESSAGING, encrypt(count)).commit();
    }

    public static String getMapCamerasStatus() {
        return decryptString(PrefUtils.getPrefs().getString(MAP_CAMERAS_STATUS,""));
    }

    public static void setMapCamerasStatus(String status) {
        PrefUtils.getEditor().putString(MAP_CAMERAS_STATUS, encrypt(status)).commit();
    }

    public static String getPushCheckedSwitch() {
        return decryptString(PrefUtils.getPrefs().getString(PUSH_CHECKED_SWITCH,""));
    }

    public static void setPushCheckedSwitch(String enabled) {
        PrefUtils.getEditor().putString(PUSH_CHECKED_SWITCH, encrypt(enabled)).commit();
    }

    public static String getFireBaseToken() {
        return decryptString(PrefUtils.getPrefs().getString(FIRE_BASE_TOKEN,""));
    }

    public static void setFireBaseToken(String token) {
        PrefUtils.getEditor().putString(FIRE_BASE_TOKEN, encrypt(token)).commit();
    }

    public static String getCameraId() {
        return decryptString(PrefUtils.getPrefs().getString(CAMERA_ID,""));
    }

    public static void setCameraId(String id) {
        PrefUtils.getEditor().putString(CAMERA_ID, encrypt(id)).commit();
    }

    public static String getEmail() {
        return decryptString(PrefUtils.getPrefs().getString(EMAIL,""));
    }

    public static void setEmail(String email) {
        PrefUtils.getEditor().putString(EMAIL, encrypt(email)).commit();
    }

    public static String getToken() {
        return decryptString(PrefUtils.getPrefs().getString(TOKEN,""));
    }

    public static void setToken(String token) {
        PrefUtils.getEditor().putString(TOKEN, encrypt(token)).commit();
    }

    public static String getRememberMe() {
        return decryptString(PrefUtils.getPrefs().getString(REMEMBER_ME,""));
    }

    public static void setRememberMe(String token) {
        PrefUtils.getEditor().putString(REMEMBER_ME, encrypt(token)).commit();
    }

    public static String getSessionId() {
        return decryptString(PrefUtils.getPrefs().getString(SESSION_ID,""));
    }

    public static void setSessionId(String id) {
        PrefUtils.getEditor().putString(SESSION_ID, encrypt(id)).commit();
    }

    /**
     * Raw Base64 key text; it is read again on each encrypt and decrypt call rather than being
     * cached.
     */
    private static String getSecretKey() {
        return PrefUtils.getPrefs().getString(SECRET_KEY, "");
    }

    private static void setSecretKey(String key) {
        PrefUtils.getEditor().putString(SECRET_KEY, key).commit();
    }

    /**
     * Returns Base64 ciphertext of data, using the stored key and creating that key first if none
     * has been saved; any exception yields "".
     */
    public static String encrypt(String data) {
        String encryptedText = "";
        try {
            // Generate and store a key on first use
            if (getSecretKey() == "") {
                // A null result from the generator makes getEncoded throw, which lands in the
                // catch below and returns "" without saving a key.
                SecretKeySpec secretKey = generateSecretKeySpecs();

                // Base64.DEFAULT appends a line break, so a 16-byte key is saved as 24 characters
                // plus a newline; Base64.decode accepts that form again.
                String stringSecretKey = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT);

                setSecretKey(stringSecretKey);
            }

            if (getSecretKey() != "") {
                // Encryption and decryption both request the same "AES" transformation, so they
                // resolve to the same provider defaults for mode and padding.
                final Cipher cipher = Cipher.getInstance("AES");

                byte[] encodedKey = Base64.decode(getSecretKey(),Base64.DEFAULT);

                SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "AES");

                cipher.init(Cipher.ENCRYPT_MODE, originalKey);

                // getBytes uses the platform default charset, which matches the new String(...) in
                // decryptString.
                encryptedText = Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.DEFAULT);
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);

            Logger.printStackTrace(e);

            encryptedText = "";
        }

        return encryptedText;
    }

    /**
     * Reverses encrypt: decodes the stored key and the Base64 ciphertext, decrypts, and builds a
     * String; an empty input or a decryption failure gives "".
     */
    public static String decryptString(String data) {
        String decryptedText = "";
        // An empty input returns "" at once, so the default value for an unset preference never
        // reaches the cipher.
        if (getSecretKey() != "" && !TextUtils.isEmpty(data)) {
            try {
                final Cipher cipher = Cipher.getInstance("AES");

                byte[] encodedKey = Base64.decode(getSecretKey(),Base64.DEFAULT);

                SecretKey originalKey = new SecretKeySpec(encodedKey, 0, encodedKey.length, "AES");

                cipher.init(Cipher.DECRYPT_MODE, originalKey);

                byte[] cipherData = Base64.decode(data,Base64.DEFAULT);

                byte[] decryptedData = cipher.doFinal(cipherData);

                decryptedText = new String(decryptedData);
            } catch (Exception e) {
                FirebaseCrash.report(e);

                Logger.printStackTrace(e);

                decryptedText = "";
            }
        }
        return decryptedText;
    }

    /**
     * Makes a new random 128-bit AES key; returns null if the key generator cannot be created or
     * initialised.
     */
    private static SecretKeySpec generateSecretKeySpecs() {
        SecretKeySpec secretKeySpec = null;
        try {
            SecureRandom secureRandom = new SecureRandom();

            KeyGenerator keygen = KeyGenerator.getInstance("AES");

            keygen.init(128, secureRandom);

            secretKeySpec = new SecretKeySpec(keygen.generateKey().getEncoded(), "AES");
        } catch (Exception e) {
            FirebaseCrash.report(e);

            Logger.printStackTrace(e);
        }

        return secretKeySpec;
    }

    /**
     * Stores the remember-me, JSESSIONID and XSRF-TOKEN entries, the three names headerParse
     * keeps, in encrypted form; XSRF-TOKEN is saved through setToken.
     */
    public static void saveCookie(Map<String, String> tokens) {
        // Only names that are present with a non-empty value overwrite; a missing name leaves the
        // value stored earlier.
        if (tokens.containsKey("remember-me") && !TextUtils.isEmpty(tokens.get("remember-me"))) {
            AuthUtils.setRememberMe(tokens.get("remember-me"));
        }

        if (tokens.containsKey("JSESSIONID") && !TextUtils.isEmpty(tokens.get("JSESSIONID"))) {
            AuthUtils.setSessionId(tokens.get("JSESSIONID"));
        }

        if (tokens.containsKey("XSRF-TOKEN") && !TextUtils.isEmpty(tokens.get("XSRF-TOKEN"))) {
            AuthUtils.setToken(tokens.get("XSRF-TOKEN"));
        }
    }
}
