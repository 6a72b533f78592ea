/*
 * Binds the pending Pix payment screen, inflated from the fragment_pix_pending_payment layout, to
 * typed view references. inflate creates the layout, optionally adds it to the parent, and passes
 * the root to bind. bind requires twenty-nine child views, looked up one by one in a fixed order.
 * It throws a NullPointerException naming the first id it cannot find, and otherwise builds the
 * binding. Of those twenty-nine views, only seven are kept as public fields, plus the root behind
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellaria.mercadocarne.client.R;
import com.ellaria.mercadocarne.components.buttons.action.ActionButton;
import com.ellaria.mercadocarne.components.toolbar.SwiftToolbar;

/**
 * The other twenty-two views are validated by bind and then dropped, so code that needs one of
 * them has to look it up again from getRoot.
 */
public final class PixPendingPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnCopyPixKey;

  /**
   * A nested ConstraintLayout found by its own id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clCopyPixCode;

  @NonNull
  public final SwiftToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCancelOrder;

  @NonNull
  public final AppCompatTextView tvPaymentTime;

  @NonNull
  public final AppCompatTextView tvPixAmount;

  @NonNull
  public final AppCompatTextView tvPixKey;

  /**
   * Receives every view in the order bind looks them up but assigns only the root and seven
   * fields. Most arguments share the AppCompatTextView type, so a swapped argument in the call at
   * the end of bind would still compile. This parameter list and that call must change together in
   * the same order.
   */
  private PixPendingPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnCopyPixKey, @NonNull ConstraintLayout clCopyPixCode,
      @NonNull View divider, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull AppCompatImageView ivClockHeader,
      @NonNull AppCompatImageView ivInfo, @NonNull AppCompatImageView ivPicpay,
      @NonNull NestedScrollView scrollView, @NonNull SwiftToolbar toolbar,
      @NonNull AppCompatTextView tvCancelOrder, @NonNull AppCompatTextView tvInstruction1,
      @NonNull AppCompatTextView tvInstruction1Description,
      @NonNull AppCompatTextView tvInstruction2,
      @NonNull AppCompatTextView tvInstruction2Description,
      @NonNull AppCompatTextView tvInstruction3,
      @NonNull AppCompatTextView tvInstruction3Description,
      @NonNull AppCompatTextView tvInstruction4,
      @NonNull AppCompatTextView tvInstruction4Description,
      @NonNull AppCompatTextView tvPaymentStruction, @NonNull AppCompatTextView tvPaymentTime,
      @NonNull AppCompatTextView tvPicpay, @NonNull AppCompatTextView tvPixAmount,
      @NonNull AppCompatTextView tvPixKey, @NonNull AppCompatTextView tvPixTroco,
      @NonNull AppCompatTextView tvPixTrocoDescription,
      @NonNull AppCompatTextView tvStatusTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCopyPixKey = btnCopyPixKey;
    this.clCopyPixCode = clCopyPixCode;
    this.toolbar = toolbar;
    this.tvCancelOrder = tvCancelOrder;
    this.tvPaymentTime = tvPaymentTime;
    this.tvPixAmount = tvPixAmount;
    this.tvPixKey = tvPixKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static PixPendingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here, because attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_pix_pending_payment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing every id below. The cast happens only after all
   * twenty-nine lookups succeed, so a wrong root type with all children present fails with
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public static PixPendingPaymentBinding bind(@NonNull View rootView) {
    // Every lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out to the code after this block and skips the constructor. Lookups
    // run top to bottom, so with both tv_pix_key and tv_title absent the exception names
    // tv_pix_key.
    missingId: {
      id = R.id.btn_copy_pix_key;
      ActionButton btnCopyPixKey = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPixKey == null) {
        break missingId;
      }

      id = R.id.cl_copy_pix_code;
      ConstraintLayout clCopyPixCode = ViewBindings.findChildViewById(rootView, id);
      if (clCopyPixCode == null) {
        break missingId;
      }

      // The four dividers are plain Views that are looked up only to confirm they exist, and none
      // of them is kept on the binding.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // The three images and the scroll view below are likewise required to exist but are not
      // stored.
      id = R.id.iv_clock_header;
      AppCompatImageView ivClockHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivClockHeader == null) {
        break missingId;
      }

      id = R.id.iv_info;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_picpay;
      AppCompatImageView ivPicpay = ViewBindings.findChildViewById(rootView, id);
      if (ivPicpay == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SwiftToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel_order;
      AppCompatTextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      // The four instruction titles and their descriptions are checked in pairs, and none of them
      // is exposed afterwards.
      id = R.id.tv_instruction_1;
      AppCompatTextView tvInstruction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction1 == null) {
        break missingId;
      }

      id = R.id.tv_instruction_1_description;
      AppCompatTextView tvInstruction1Description = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction1Description == null) {
        break missingId;
      }

      id = R.id.tv_instruction_2;
      AppCompatTextView tvInstruction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction2 == null) {
        break missingId;
      }

      id = R.id.tv_instruction_2_description;
      AppCompatTextView tvInstruction2Description = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction2Description == null) {
        break missingId;
      }

      id = R.id.tv_instruction_3;
      AppCompatTextView tvInstruction3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction3 == null) {
        break missingId;
      }

      id = R.id.tv_instruction_3_description;
      AppCompatTextView tvInstruction3Description = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction3Description == null) {
        break missingId;
      }

      id = R.id.tv_instruction_4;
      AppCompatTextView tvInstruction4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction4 == null) {
        break missingId;
      }

      id = R.id.tv_instruction_4_description;
      AppCompatTextView tvInstruction4Description = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction4Description == null) {
        break missingId;
      }

      id = R.id.tv_payment_struction;
      AppCompatTextView tvPaymentStruction = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStruction == null) {
        break missingId;
      }

      id = R.id.tv_payment_time;
      AppCompatTextView tvPaymentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTime == null) {
        break missingId;
      }

      id = R.id.tv_picpay;
      AppCompatTextView tvPicpay = ViewBindings.findChildViewById(rootView, id);
      if (tvPicpay == null) {
        break missingId;
      }

      id = R.id.tv_pix_amount;
      AppCompatTextView tvPixAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPixAmount == null) {
        break missingId;
      }

      id = R.id.tv_pix_key;
      AppCompatTextView tvPixKey = ViewBindings.findChildViewById(rootView, id);
      if (tvPixKey == null) {
        break missingId;
      }

      // Both troco text views must be present even though neither is stored.
      id = R.id.tv_pix_troco;
      AppCompatTextView tvPixTroco = ViewBindings.findChildViewById(rootView, id);
      if (tvPixTroco == null) {
        break missingId;
      }

      id = R.id.tv_pix_troco_description;
      AppCompatTextView tvPixTrocoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPixTrocoDescription == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      AppCompatTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, only after every lookup has passed. The argument order must match
      // the constructor's parameter order exactly.
      return new PixPendingPaymentBinding((ConstraintLayout) rootView, btnCopyPixKey,
          clCopyPixCode, divider, divider2, divider3, divider4, ivClockHeader, ivInfo, ivPicpay,
          scrollView, toolbar, tvCancelOrder, tvInstruction1, tvInstruction1Description,
          tvInstruction2, tvInstruction2Description, tvInstruction3, tvInstruction3Description,
          tvInstruction4, tvInstruction4Description, tvPaymentStruction, tvPaymentTime, tvPicpay,
          tvPixAmount, tvPixKey, tvPixTroco, tvPixTrocoDescription, tvStatusTitle, tvTitle);
    }
    // id still holds the lookup that failed, because each step assigns it just before searching.
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
