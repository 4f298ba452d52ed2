/*
 * Maps player fact types (the categories and value formats that player facts point at) onto the
 * player-fact-types URI. It also builds a batch of ContentProviderOperations for a downloaded list
 * of them. It follows the same pattern as the other event helpers: the overrides supply the URIs
 * and column values, and the static method requests one operation per item from the inherited
 * getProviderOperation.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.PlayerFactType;

import java.util.ArrayList;
import java.util.List;

public class PlayerFactTypeHelper extends ProviderHelper<PlayerFactType> {

  public PlayerFactTypeHelper(Context context)  {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.PlayerFactTypes.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(PlayerFactType playerFactType) {
		ContentValues values = new ContentValues();

		// Every field is copied unchanged. No field is converted, checked or defaulted here, so
		// whatever the download holds for order, valueFormat and valueType is what gets stored.
		values.put("player_fact_type_id", playerFactType.id);
		values.put("player_fact_type_category", playerFactType.category);
		values.put("player_fact_type_name", playerFactType.name);
		values.put("player_fact_type_order", playerFactType.order);
		values.put("player_fact_type_value_format", playerFactType.valueFormat);
		values.put("player_fact_type_value_type", playerFactType.valueType);

		return values;
	}

  @Override
  protected Uri getItemUri(PlayerFactType playerFactType) {
    // The item URI is keyed only by the type's id, so two types with the same id in one list
    // address the same row.
    return SolheimContract.PlayerFactTypes.buildPlayerFactTypeUri(playerFactType.id);
  }

  /**
   * Produces exactly one operation per type, in list order, and an empty list yields an empty
   * list. The helper is created once per call and reused for every item.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<PlayerFactType> playerFactTypes) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    PlayerFactTypeHelper playerFactHelper = new PlayerFactTypeHelper(context);

    for (PlayerFactType playerFactType : playerFactTypes) {
      syncContentOperationList.add(playerFactHelper.getProviderOperation(playerFactType));
    }

    return syncContentOperationList;
  }
}
