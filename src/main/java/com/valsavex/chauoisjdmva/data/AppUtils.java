/*
 * Static helpers: a random int in a range, the text of an app asset, and a check of a key against
 * the comma-separated list in the hiddenkey.json asset.
 */
package com.valsavex.chauoisjdmva.data;

import com.valsavex.chauoisjdmva.App;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppUtils {
    /**
     * The range is min inclusive to max exclusive: min 3, max 7 gives nextInt(4) plus 3, so 3 to
     * 6; max must exceed min, as nextInt rejects a bound of zero or less.
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }

    public static String readAssetText(String assetName) {
        // Lines are appended without separators, so line breaks are dropped; on any exception the
        // text read so far, possibly empty, is returned.
        StringBuffer sb = new StringBuffer();
        try (InputStreamReader inputReader = new InputStreamReader(App.getContext().getAssets().open(assetName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Rereads and parses the asset on every call and expects a JSON object whose hiddenKey entry
     * is a string. True if key equals an entry or contains one: with entries ab,cd the key xcdx
     * matches through cd.
     */
    public static boolean containsHiddenKey(String key) {
        String keys = readAssetText("hiddenkey.json");
        Map<String, String> map = new Gson().fromJson(keys, new TypeToken<Map<String, String>>() {
        }.getType());
        String hiddenKey = map.get("hiddenKey");
        List<String> keyList = Arrays.asList(hiddenKey.split(","));
        if (keyList.contains(key)) {
            return true;
        }
        for (String cur : keyList) {
            if (key.contains(cur)) {
                return true;
            }
        }
        return false;
    }
}
