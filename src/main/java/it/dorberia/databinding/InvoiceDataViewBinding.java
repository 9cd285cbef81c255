/*
 * Binds the invoice_data_view layout, giving typed final fields for its text views and icons.
 * inflate builds the tree and passes its root to bind, which looks up each required child by id in
 * a fixed order. The root itself serves both as rootView and as relInvoiceData. If any child is
 * missing, bind throws a NullPointerException naming the first missing id, so a returned binding
 * always holds non-null references into one tree.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * Final, with a private constructor; bind is the single place that creates instances.
 */
public final class InvoiceDataViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ImageView iconCard;

  @NonNull
  public final ImageView iconModify;

  @NonNull
  public final ImageView iconTrash;

  @NonNull
  public final TextView iva;

  @NonNull
  public final TextView pec;

  /**
   * Same object as the root view; bind never looks it up by id.
   */
  @NonNull
  public final RelativeLayout relInvoiceData;

  @NonNull
  public final TextView sdi;

  /**
   * Plain assignment with no checks; bind guarantees every argument is non-null.
   */
  private InvoiceDataViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView city, @NonNull TextView companyName, @NonNull ImageView iconCard,
      @NonNull ImageView iconModify, @NonNull ImageView iconTrash, @NonNull TextView iva,
      @NonNull TextView pec, @NonNull RelativeLayout relInvoiceData, @NonNull TextView sdi) {
    this.rootView = rootView;
    this.address = address;
    this.city = city;
    this.companyName = companyName;
    this.iconCard = iconCard;
    this.iconModify = iconModify;
    this.iconTrash = iconTrash;
    this.iva = iva;
    this.pec = pec;
    this.relInvoiceData = relInvoiceData;
    this.sdi = sdi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root rather than the parent.
    // The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.invoice_data_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id first, so a failure reports the first absent view in this order.
   */
  @NonNull
  public static InvoiceDataViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with address and city present but company_name absent, the break leaves id equal to
    // R.id.company_name, and the exception names that entry.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.icon_card;
      ImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.icon_modify;
      ImageView iconModify = ViewBindings.findChildViewById(rootView, id);
      if (iconModify == null) {
        break missingId;
      }

      id = R.id.icon_trash;
      ImageView iconTrash = ViewBindings.findChildViewById(rootView, id);
      if (iconTrash == null) {
        break missingId;
      }

      id = R.id.iva;
      TextView iva = ViewBindings.findChildViewById(rootView, id);
      if (iva == null) {
        break missingId;
      }

      id = R.id.pec;
      TextView pec = ViewBindings.findChildViewById(rootView, id);
      if (pec == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id keeps its last value. A root of another type
      // throws ClassCastException here.
      RelativeLayout relInvoiceData = (RelativeLayout) rootView;

      id = R.id.sdi;
      TextView sdi = ViewBindings.findChildViewById(rootView, id);
      if (sdi == null) {
        break missingId;
      }

      // Argument order must match the constructor, because several arguments share the TextView
      // and ImageView types.
      return new InvoiceDataViewBinding((RelativeLayout) rootView, address, city, companyName,
          iconCard, iconModify, iconTrash, iva, pec, relInvoiceData, sdi);
    }
    // Resolves the id to its resource name only when a view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
