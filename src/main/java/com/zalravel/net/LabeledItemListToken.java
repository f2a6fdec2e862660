/*
 * Subclassing TypeToken keeps List<LabeledItem>'s element type for Gson list parsing.
 */
package com.zalravel.net;

import com.google.gson.reflect.TypeToken;
import com.zalravel.model.LabeledItem;

import java.util.List;

class LabeledItemListToken extends TypeToken<List<LabeledItem>> {

}
