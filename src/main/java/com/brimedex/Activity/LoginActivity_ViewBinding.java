/*
 * Copies the four login views from a layout into LoginActivity's fields, and clears them on unbind
 * so the activity stops holding them.
 */
package com.brimedex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimedex.R;

/**
 * Assigns the annotated fields of LoginActivity from the layout. Each lookup throws, naming the
 * field, if the id is absent or the view has another type.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvLoginH1 = Utils.findRequiredViewAsType(source, R.id.tvLoginH1, "field 'tvLoginH1'", TextView.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call finds null and throws instead of clearing
    // twice.
    this.target = null;

    // After this, any use of these fields by the activity gets null.
    target.tvLoginH1 = null;
    target.edtUserName = null;
    target.edtPassword = null;
    target.btnLogin = null;
  }
}
