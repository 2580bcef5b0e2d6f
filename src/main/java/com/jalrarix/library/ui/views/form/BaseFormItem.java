/*
 * Common contract for form rows: reset, read and write a value as text.
 */
package com.jalrarix.library.ui.views.form;

public interface BaseFormItem {

  void clear();

  String getValue();

  void setValue(String value);
}
