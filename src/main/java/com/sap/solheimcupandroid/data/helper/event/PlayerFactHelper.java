/*
 * Maps player facts onto the content provider's player-facts URI and turns a downloaded list of
 * them into one batch of ContentProviderOperations. The three overrides give the base
 * ProviderHelper the table URI, a per-item URI keyed by the fact id, and the column values.
 * getSyncContentOperation is the entry point that drives them.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.PlayerFact;

import java.util.ArrayList;
import java.util.List;

public class PlayerFactHelper extends ProviderHelper<PlayerFact> {

  public PlayerFactHelper(Context context)  {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.PlayerFacts.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(PlayerFact playerFact) {
		ContentValues values = new ContentValues();

		// A fact refers to its player and fact type only by their ids, so both objects must be
		// non-null; a null player or factType throws NullPointerException while the values are
		// built.
		values.put("player_fact_id", playerFact.id);
		values.put("player_fact_value", playerFact.value);
		values.put("player_id", playerFact.player.id);
		values.put("player_fact_type_id", playerFact.factType.id);

		return values;
	}

  @Override
  protected Uri getItemUri(PlayerFact playerFact) {
    return SolheimContract.PlayerFacts.buildPlayerFactUri(playerFact.id);
  }

  /**
   * Returns one operation per fact, in input order, all made by a single helper instance. An empty
   * list gives an empty result. Nothing is applied here; the caller has to submit the batch.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<PlayerFact> playerFacts) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    PlayerFactHelper playerFactHelper = new PlayerFactHelper(context);

    for (PlayerFact playerFact : playerFacts) {
      syncContentOperationList.add(playerFactHelper.getProviderOperation(playerFact));
    }

    return syncContentOperationList;
  }
}
