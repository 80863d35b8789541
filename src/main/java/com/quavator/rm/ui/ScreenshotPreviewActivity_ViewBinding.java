/*
 * Connects the image and three clickable views of ScreenshotPreviewActivity to its fields, and
 * routes clicks on finish_iv, sure_ok and edit_screenshot to its onViewClicked. The clicked views
 * are also kept here so unbind can detach their listeners. unbind nulls the activity fields,
 * removes each listener, and throws if called twice.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class ScreenshotPreviewActivity_ViewBinding implements Unbinder {
  private ScreenshotPreviewActivity target;

  /**
   * Held only so unbind can clear this view's listener; the activity's own field is nulled
   * separately.
   */
  private View finishIvClickView;

  private View sureOkClickView;

  private View editScreenshotClickView;

  public ScreenshotPreviewActivity_ViewBinding(ScreenshotPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreenshotPreviewActivity_ViewBinding(final ScreenshotPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.previewScreenhhot = Utils.findRequiredViewAsType(source, R.id.preview_screenhhot, "field 'previewScreenhhot'", ImageView.class);
    // Found once as a plain View and then cast, so one reference feeds the field, the listener and
    // finishIvClickView. The description names both uses for the error thrown when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
    target.finishIv = Utils.castView(view, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    finishIvClickView = view;
    // The debouncing listener ignores a second click that arrives before the first one's handling
    // has been released on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_ok, "field 'sureOk' and method 'onViewClicked'");
    target.sureOk = Utils.castView(view, R.id.sure_ok, "field 'sureOk'", TextView.class);
    sureOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_screenshot, "field 'editScreenshot' and method 'onViewClicked'");
    target.editScreenshot = Utils.castView(view, R.id.edit_screenshot, "field 'editScreenshot'", TextView.class);
    editScreenshotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScreenshotPreviewActivity target = this.target;
    // A second unbind sees target already null and fails here, before it touches the stored views,
    // which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewScreenhhot = null;
    target.finishIv = null;
    target.sureOk = null;
    target.editScreenshot = null;

    finishIvClickView.setOnClickListener(null);
    finishIvClickView = null;
    sureOkClickView.setOnClickListener(null);
    sureOkClickView = null;
    editScreenshotClickView.setOnClickListener(null);
    editScreenshotClickView = null;
  }
}
