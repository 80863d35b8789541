/*
 * Binds the link-draft screen's views by id into the activity's fields and routes clicks on eight
 * of them to the activity's onViewClicked. Views with click handlers are looked up first as plain
 * views, then cast, given a debouncing listener and remembered in a private field of this class.
 * Views without handlers are only looked up and typed. unbind nulls the activity's fields, then
 * uses the remembered views to detach their listeners. It can be called only once.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class LinkDraftActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind depends on it.
   */
  private LinkDraftActivity target;

  /**
   * One remembered view per clickable id. These fields are kept only so unbind can remove the
   * listeners, since the activity's own fields are nulled first.
   */
  private View finishIvView;
  private View selectOkTvView;
  private View signatureLayoutView;
  private View previewTvView;
  private View linkTypeLayoutView;
  private View titleCleanIvView;
  private View linkCleanIvView;
  private View preSignatureLayoutEdView;

  /**
   * Binds against the window's decor view, so every id must exist in the activity's layout.
   */
  @UiThread
  public LinkDraftActivity_ViewBinding(LinkDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it and calls its onViewClicked.
   */
  @UiThread
  public LinkDraftActivity_ViewBinding(final LinkDraftActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it holds the found view just long enough to
    // cast it, remember it and attach its listener.
    View view;
    // The description names both the field and the method, so a missing id reports that both
    // depend on it.
    view = Utils.findRequiredView(source, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
    target.finishIv = Utils.castView(view, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    finishIvView = view;
    // ButterKnife's debouncing listener drops a click that arrives while any debounced click is
    // still being handled, until the main thread re-enables it, so a fast double tap produces one
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with the tapped view, so onViewClicked has to
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    // Plain lookups without listeners use findRequiredViewAsType in one step; they are not
    // remembered, since there is nothing to detach.
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_ok_tv, "field 'selectOkTv' and method 'onViewClicked'");
    target.selectOkTv = Utils.castView(view, R.id.select_ok_tv, "field 'selectOkTv'", TextView.class);
    selectOkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.intoIv = Utils.findRequiredViewAsType(source, R.id.into_iv, "field 'intoIv'", ImageView.class);
    // A layout container is made clickable here, so taps anywhere in it reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.signature_layout, "field 'signatureLayout' and method 'onViewClicked'");
    target.signatureLayout = Utils.castView(view, R.id.signature_layout, "field 'signatureLayout'", RelativeLayout.class);
    signatureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linkTv = Utils.findRequiredViewAsType(source, R.id.link_tv, "field 'linkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_tv, "field 'previewTv' and method 'onViewClicked'");
    target.previewTv = Utils.castView(view, R.id.preview_tv, "field 'previewTv'", TextView.class);
    previewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linkEt = Utils.findRequiredViewAsType(source, R.id.link_et, "field 'linkEt'", EditText.class);
    target.linkTypeIv = Utils.findRequiredViewAsType(source, R.id.link_type_iv, "field 'linkTypeIv'", ImageView.class);
    target.linkTypeTv = Utils.findRequiredViewAsType(source, R.id.link_type_tv, "field 'linkTypeTv'", TextView.class);
    // The link-type container gets the same shared handler; the icon and label inside it are bound
    // above without listeners.
    view = Utils.findRequiredView(source, R.id.link_type_layout, "field 'linkTypeLayout' and method 'onViewClicked'");
    target.linkTypeLayout = Utils.castView(view, R.id.link_type_layout, "field 'linkTypeLayout'", RelativeLayout.class);
    linkTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two clear icons, for the title and for the link, are separate clickable views;
    // onViewClicked decides what each one empties.
    view = Utils.findRequiredView(source, R.id.title_clean_iv, "field 'titleCleanIv' and method 'onViewClicked'");
    target.titleCleanIv = Utils.castView(view, R.id.title_clean_iv, "field 'titleCleanIv'", ImageView.class);
    titleCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_clean_iv, "field 'linkCleanIv' and method 'onViewClicked'");
    target.linkCleanIv = Utils.castView(view, R.id.link_clean_iv, "field 'linkCleanIv'", ImageView.class);
    linkCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view; after this the constructor has set every field that unbind clears.
    view = Utils.findRequiredView(source, R.id.pre_signature_layout_ed, "field 'preSignatureLayoutEd' and method 'onViewClicked'");
    target.preSignatureLayoutEd = Utils.castView(view, R.id.pre_signature_layout_ed, "field 'preSignatureLayoutEd'", RelativeLayout.class);
    preSignatureLayoutEdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws before any field or listener is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    LinkDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared here. The listeners are still attached until the
    // block below runs.
    target.finishIv = null;
    target.mainTitle = null;
    target.selectOkTv = null;
    target.titleLayout = null;
    target.title1 = null;
    target.titleEt = null;
    target.intoIv = null;
    target.signatureLayout = null;
    target.linkTv = null;
    target.previewTv = null;
    target.linkEt = null;
    target.linkTypeIv = null;
    target.linkTypeTv = null;
    target.linkTypeLayout = null;
    target.titleCleanIv = null;
    target.linkCleanIv = null;
    target.preSignatureLayoutEd = null;

    // Setting each listener to null drops the views' references to the listeners, and through them
    // to the activity. Then the remembered view is dropped as well. This needs all eight views to
    // have been stored by a constructor that finished.
    finishIvView.setOnClickListener(null);
    finishIvView = null;
    selectOkTvView.setOnClickListener(null);
    selectOkTvView = null;
    signatureLayoutView.setOnClickListener(null);
    signatureLayoutView = null;
    previewTvView.setOnClickListener(null);
    previewTvView = null;
    linkTypeLayoutView.setOnClickListener(null);
    linkTypeLayoutView = null;
    titleCleanIvView.setOnClickListener(null);
    titleCleanIvView = null;
    linkCleanIvView.setOnClickListener(null);
    linkCleanIvView = null;
    preSignatureLayoutEdView.setOnClickListener(null);
    preSignatureLayoutEdView = null;
  }
}
