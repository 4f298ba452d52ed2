/*
 * Maps speakers onto the speakers URI, storing their names, description and image timestamp.
 * getSyncContentOperation turns a downloaded list into ContentProviderOperations for a batch.
 * Session links to speakers are kept separately by SessionSpeakersHelper using the same speaker
 * id.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SpeakerHelper extends ProviderHelper<Speaker> {

  public SpeakerHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.Speakers.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(Speaker speaker) {
    ContentValues values = new ContentValues();

    // The id written here is the value that SessionHelper stores as speaker_id in the link table,
    // so it must match the ids listed in a session's speakers.
    values.put("speaker_id", speaker.id);
    values.put("speaker_first_name", speaker.firstName);
    values.put("speaker_last_name", speaker.lastName);
    values.put("speaker_description", speaker.description);
    // The image time is converted through mDateFormatter.IsoToMilliseconds, so the
    // server-timestamp column holds a number.
    values.put("speaker_image_timestamp_server", mDateFormatter.IsoToMilliseconds(speaker.imageUpdatedAt));

    return values;
  }

  @Override
  protected Uri getItemUri(Speaker speaker) {
    return SolheimContract.Speakers.buildSpeakerUri(speaker.id);
  }

  /**
   * Produces one operation per speaker, in input order, from one helper instance. An empty list
   * gives an empty result.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Speaker> speakers) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    SpeakerHelper speakerHelper = new SpeakerHelper(context);

    for (Speaker speaker : speakers) {
      syncContentOperationList.add(speakerHelper.getProviderOperation(speaker));
    }

    return syncContentOperationList;
  }
}
