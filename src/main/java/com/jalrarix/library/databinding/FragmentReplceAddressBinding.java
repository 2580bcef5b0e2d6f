/*
 * Declares the typed views of the replce address layout: three host buttons, old and new address
 * inputs, a replce button and a result text. Callers get an instance by inflating
 * R.layout.fragment_replce_address through one of the four inflate overloads, which supply the
 * default binding component when none is given. They can also bind a view already inflated from
 * that layout. The fields are assigned once in the constructor and never change.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public abstract class FragmentReplceAddressBinding extends ViewDataBinding {
    @NonNull
    public final Button mHost1;
    @NonNull
    public final Button mHost2;
    @NonNull
    public final Button mHost3;
    @NonNull
    public final EditText mNewAdd;
    @NonNull
    public final EditText mOldAdd;
    @NonNull
    public final Button mReplce;
    @NonNull
    public final TextView mResult;

    /**
     * The three host Buttons and the mReplce Button share one type, so only the argument order
     * keeps them apart.
     */
    protected FragmentReplceAddressBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, Button mHost1, Button mHost2, Button mHost3, EditText mNewAdd,
        EditText mOldAdd, Button mReplce, TextView mResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHost1 = mHost1;
        this.mHost2 = mHost2;
        this.mHost3 = mHost3;
        this.mNewAdd = mNewAdd;
        this.mOldAdd = mOldAdd;
        this.mReplce = mReplce;
        this.mResult = mResult;
    }
    @NonNull
    public static FragmentReplceAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app set one through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReplceAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentReplceAddressBinding>inflate(inflater, R.layout.fragment_replce_address, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentReplceAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentReplceAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Passes a null parent and false, so the new root is returned detached.
        return androidx.databinding.DataBindingUtil.<FragmentReplceAddressBinding>inflate(inflater, R.layout.fragment_replce_address, null, false, component);
    }
    public static FragmentReplceAddressBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentReplceAddressBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // Casts the binding that the library creates for this layout on the given view.
        return (FragmentReplceAddressBinding)bind(component, view, R.layout.fragment_replce_address);
    }
}
