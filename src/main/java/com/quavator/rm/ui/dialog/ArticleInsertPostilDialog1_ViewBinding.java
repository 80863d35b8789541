/*
 * Connects the five annotated view fields of ArticleInsertPostilDialog1 to the inflated layout and
 * later releases them. The constructor looks up each view by id in source and assigns it to the
 * target's package-visible field. unbind nulls those fields and drops the target reference.
 * findRequiredViewAsType throws when a view is missing or of another type, so the layout must
 * contain all five ids.
 */
package com.quavator.rm.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.VoiceArcView;

public class ArticleInsertPostilDialog1_ViewBinding implements Unbinder {
  private ArticleInsertPostilDialog1 target;

  public ArticleInsertPostilDialog1_ViewBinding(ArticleInsertPostilDialog1 target, View source) {
    this.target = target;

    target.ivPostilInsertType = Utils.findRequiredViewAsType(source, R.id.iv_postil_insert_type, "field 'ivPostilInsertType'", ImageView.class);
    target.tvPostilInsertVoice = Utils.findRequiredViewAsType(source, R.id.tv_postil_insert_voice, "field 'tvPostilInsertVoice'", TextView.class);
    target.etPostilInsertTxt = Utils.findRequiredViewAsType(source, R.id.et_postil_insert_txt, "field 'etPostilInsertTxt'", EditText.class);
    target.tvPostilInsertPublish = Utils.findRequiredViewAsType(source, R.id.tv_postil_insert_publish, "field 'tvPostilInsertPublish'", TextView.class);
    target.vPostilInsertVoicearcview = Utils.findRequiredViewAsType(source, R.id.v_postil_insert_voicearcview, "field 'vPostilInsertVoicearcview'", VoiceArcView.class);
  }

  @Override
  public void unbind() {
    ArticleInsertPostilDialog1 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPostilInsertType = null;
    target.tvPostilInsertVoice = null;
    target.etPostilInsertTxt = null;
    target.tvPostilInsertPublish = null;
    target.vPostilInsertVoicearcview = null;
  }
}
