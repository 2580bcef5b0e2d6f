/*
 * Holds typed references to every view of activity_invoice_message_new that has an id: a header,
 * four LinearLayout containers, form edit items, form text items, a send button and an address
 * text view. A concrete subclass locates these views and passes them to the protected constructor
 * in the order given there. Callers get an instance from the inflate overloads or from bind on an
 * already inflated root. The overloads without a component all reach the component-taking forms
 * with DataBindingUtil's default component.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.library.ui.views.form.PublishFormTextItem;
import com.jalrarix.publish.R;

public abstract class ActivityInvoiceMessageNewBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * The four LinearLayout fields are containers within the layout; the binding only exposes them
   * and attaches no behaviour to them.
   */
  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llCompanyReg;

  @NonNull
  public final LinearLayout llPerson;

  @NonNull
  public final LinearLayout llReceiving;

  /**
   * Fields typed PublishFormEditItem and PublishFormTextItem are two different library view
   * classes, and the declared type, not the name, tells which one a field holds. For example,
   * mBusiness and mType are text items while mBank is an edit item.
   */
  @NonNull
  public final PublishFormEditItem mAddress;

  @NonNull
  public final PublishFormEditItem mAddressget;

  @NonNull
  public final PublishFormEditItem mBank;

  @NonNull
  public final PublishFormEditItem mBankNumber;

  @NonNull
  public final PublishFormTextItem mBusiness;

  @NonNull
  public final PublishFormEditItem mCompany;

  @NonNull
  public final PublishFormEditItem mCompanyNumber;

  @NonNull
  public final PublishFormEditItem mIdcard;

  @NonNull
  public final PublishFormTextItem mInvoiceGetType;

  @NonNull
  public final PublishFormEditItem mName;

  @NonNull
  public final PublishFormEditItem mPhone;

  @NonNull
  public final PublishFormEditItem mPhoneget;

  @NonNull
  public final PublishFormEditItem mRecipients;

  @NonNull
  public final PublishFormTextItem mRise;

  @NonNull
  public final PublishFormTextItem mType;

  @NonNull
  public final Button sendMsgBtn;

  @NonNull
  public final TextView tvAddress;

  /**
   * Parameters are in alphabetical order of field name, so a subclass must pass views by name. Two
   * views of the same type passed in swapped positions would still compile.
   */
  protected ActivityInvoiceMessageNewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, LinearLayout llCompany,
      LinearLayout llCompanyReg, LinearLayout llPerson, LinearLayout llReceiving,
      PublishFormEditItem mAddress, PublishFormEditItem mAddressget, PublishFormEditItem mBank,
      PublishFormEditItem mBankNumber, PublishFormTextItem mBusiness, PublishFormEditItem mCompany,
      PublishFormEditItem mCompanyNumber, PublishFormEditItem mIdcard,
      PublishFormTextItem mInvoiceGetType, PublishFormEditItem mName, PublishFormEditItem mPhone,
      PublishFormEditItem mPhoneget, PublishFormEditItem mRecipients, PublishFormTextItem mRise,
      PublishFormTextItem mType, Button sendMsgBtn, TextView tvAddress) {
    // The base stores the root and the component; the fields below are final and are each set
    // exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.llCompany = llCompany;
    this.llCompanyReg = llCompanyReg;
    this.llPerson = llPerson;
    this.llReceiving = llReceiving;
    this.mAddress = mAddress;
    this.mAddressget = mAddressget;
    this.mBank = mBank;
    this.mBankNumber = mBankNumber;
    this.mBusiness = mBusiness;
    this.mCompany = mCompany;
    this.mCompanyNumber = mCompanyNumber;
    this.mIdcard = mIdcard;
    this.mInvoiceGetType = mInvoiceGetType;
    this.mName = mName;
    this.mPhone = mPhone;
    this.mPhoneget = mPhoneget;
    this.mRecipients = mRecipients;
    this.mRise = mRise;
    this.mType = mType;
    this.sendMsgBtn = sendMsgBtn;
    this.tvAddress = tvAddress;
  }

  @NonNull
  public static ActivityInvoiceMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInvoiceMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root, and the method still returns the
    // binding, not root.
    return (ActivityInvoiceMessageNewBinding)DataBindingUtil.<ActivityInvoiceMessageNewBinding>inflate(inflater, R.layout.activity_invoice_message_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvoiceMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInvoiceMessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityInvoiceMessageNewBinding)DataBindingUtil.<ActivityInvoiceMessageNewBinding>inflate(inflater, R.layout.activity_invoice_message_new, null, false, component);
  }

  public static ActivityInvoiceMessageNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityInvoiceMessageNewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a root already inflated from activity_invoice_message_new; the layout id lets the
    // library choose the concrete binding for that view.
    return (ActivityInvoiceMessageNewBinding)bind(component, view, R.layout.activity_invoice_message_new);
  }
}
