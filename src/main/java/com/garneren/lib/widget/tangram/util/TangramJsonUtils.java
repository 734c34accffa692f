package com.garneren.lib.widget.tangram.util;

import com.tmall.wireless.tangram.dataparser.concrete.Card;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads component JSON out of a card's own data.
 */
public class TangramJsonUtils {

    /** The first item of the card's "items" whose "type" is type, or null. */
    public static JSONObject getComponentJson(Card card, String type) {
        if (card == null || card.extras == null) {
            return null;
        }
        JSONArray items = card.extras.optJSONArray(Card.KEY_ITEMS);
        if (items == null) {
            return null;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && type.equals(item.optString("type"))) {
                return item;
            }
        }
        return null;
    }
}
