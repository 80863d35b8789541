/*
 * Looks up each of the holder's views by id inside the given row view, checks its class and stores
 * it in the matching ViewHolder field; unbind later clears those same fields. The constructor must
 * run before any holder field is read, and unbind can succeed only once, because a second call
 * finds target already null and throws.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.VoiceImageView;

public class ArticleOutPostilAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holds the bound holder until unbind sets it to null, which is how a repeated unbind is
    * detected.
    */
   private ArticleOutPostilAdapter.ViewHolder target;

   public ArticleOutPostilAdapter$ViewHolder_ViewBinding(ArticleOutPostilAdapter.ViewHolder target, View view) {
      this.target = target;
      // findRequiredViewAsType fails when the id is absent from the row view or the view is not of
      // the given class, and the quoted field name goes into that error message.
      target.beContentLayout = Utils.findRequiredViewAsType(view, R.id.be_content_layout, "field 'beContentLayout'", RelativeLayout.class);
      target.beAnnotated = Utils.findRequiredViewAsType(view, R.id.be_annotated, "field 'beAnnotated'", TextView.class);
      target.tvPostilOutName = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_name, "field 'tvPostilOutName'", TextView.class);
      target.tvPostilOutSecond = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_second, "field 'tvPostilOutSecond'", TextView.class);
      target.ivPostilOutVoice = Utils.findRequiredViewAsType(view, R.id.iv_postil_out_voice, "field 'ivPostilOutVoice'", VoiceImageView.class);
      target.llPostilOutVoice = Utils.findRequiredViewAsType(view, R.id.ll_postil_out_voice, "field 'llPostilOutVoice'", RelativeLayout.class);
      target.tvPostilOutContent = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_content, "field 'tvPostilOutContent'", TextView.class);
      // vDivider is a plain View, so only its presence is checked, not its class.
      target.vDivider = Utils.findRequiredView(view, R.id.v_divider, "field 'vDivider'");
      target.llPostilOutRoot = Utils.findRequiredViewAsType(view, R.id.ll_postil_out_root, "field 'llPostilOutRoot'", LinearLayout.class);
      target.editTv = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_edit, "field 'editTv'", TextView.class);
      target.deleteTv = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_delete, "field 'deleteTv'", TextView.class);
      target.img = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_img, "field 'img'", ImageView.class);
      target.timeTv = Utils.findRequiredViewAsType(view, R.id.tv_postil_out_time, "field 'timeTv'", TextView.class);
      target.ivTag = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'ivTag'", ImageView.class);
   }

   @Override
   public void unbind() {
      // A local copy lets the field be cleared first while the holder's fields are still
      // reachable.
      ArticleOutPostilAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before the fields makes any later unbind call throw instead of running
         // again.
         this.target = null;
         target.beContentLayout = null;
         target.beAnnotated = null;
         target.tvPostilOutName = null;
         target.tvPostilOutSecond = null;
         target.ivPostilOutVoice = null;
         target.llPostilOutVoice = null;
         target.tvPostilOutContent = null;
         target.vDivider = null;
         target.llPostilOutRoot = null;
         target.editTv = null;
         target.deleteTv = null;
         target.img = null;
         target.timeTv = null;
         target.ivTag = null;
      }
   }
}
