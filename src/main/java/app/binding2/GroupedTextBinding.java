/*
 * Binds the grouped_text layout, which is inflated into a caller-supplied parent that serves as
 * the root. bind looks up fourteen views in a fixed order and throws on the first one absent: four
 * guidelines, two Group widgets and eight text views. Six of them are exposed, namely both groups
 * plus two label/value text pairs. The guidelines and the other four texts only have to exist.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import res.Layouts;
import res.ViewIds;

/**
 * ViewBinding para el layout {@code grouped_text}; se infla dentro de
 * {@code parent}, que actúa como raíz.
 */
public final class GroupedTextBinding implements ViewBinding {
  /**
   * The view searched by bind; when built through inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  /**
   * Found under ViewIds.textOne and paired with valueOne, which comes from ViewIds.textOneDesc.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView valueOne;

  /**
   * Found under ViewIds.labelTwo and paired with valueTwo, which comes from ViewIds.textTwoDesc.
   */
  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView valueTwo;

  /**
   * The parameter order follows the lookup order in bind, not the field order. Several parameters
   * share the TextView type, so swapping two arguments would still compile but bind the wrong
   * views.
   */
  private GroupedTextBinding(@NonNull View rootView, @NonNull Guideline guideline1,
      @NonNull Group groupFirst, @NonNull Guideline guideline2, @NonNull Group groupSecond,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull TextView labelOne,
      @NonNull TextView textTwo, @NonNull TextView valueOne, @NonNull TextView textThree,
      @NonNull TextView labelTwo, @NonNull TextView textFour, @NonNull TextView valueTwo,
      @NonNull TextView textFive) {
    this.rootView = rootView;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.labelOne = labelOne;
    this.valueOne = valueOne;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it and bind searches it.
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout's views to parent; the returned view is not needed since bind works from
    // parent.
    inflater.inflate(Layouts.grouped_text, parent);
    return bind(parent);
  }

  @NonNull
  public static GroupedTextBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up so the throw below can name it.
    int id;
    // Guidelines and groups are checked before the texts; with several views missing, only the
    // earliest in this sequence is named.
    missingId: {
      id = ViewIds.end;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ViewIds.group1;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = ViewIds.start;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ViewIds.group2;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = ViewIds.top;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = ViewIds.bottom;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = ViewIds.textOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // valueOne comes from textOneDesc. The textTwo view looked up just before it is required to
      // exist but is not stored.
      id = ViewIds.textOneDesc;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.textTwoDesc;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ViewIds.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // Arguments are passed in the exact lookup order, which the constructor's parameter list
      // mirrors.
      return new GroupedTextBinding(rootView, guideline1, groupFirst, guideline2, groupSecond, guideline3, guideline4, labelOne, textTwo, valueOne, textThree, labelTwo, textFour, valueTwo, textFive);
    }
    // Converts the failed ID to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
