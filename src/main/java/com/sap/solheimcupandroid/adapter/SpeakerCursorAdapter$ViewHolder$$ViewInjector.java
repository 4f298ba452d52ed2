/*
 * Binds the speaker row holder's avatar, name and desription fields to the required views with ids
 * iv_speaker_avatar, tv_header_line and tv_sub_header_line, casting each to ImageView or TextView;
 * reset sets all three back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class SpeakerCursorAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpeakerCursorAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_speaker_avatar, "field 'avatar'");
    target.avatar = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'name'");
    target.name = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_sub_header_line, "field 'desription'");
    target.desription = (TextView)view;
  }

  public static void reset(SpeakerCursorAdapter.ViewHolder target) {
    target.avatar = null;
    target.name = null;
    target.desription = null;
  }
}
