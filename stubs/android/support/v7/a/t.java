// Stand-in for the support library's alert dialog builder, built on android.app.AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class t {
    final AlertDialog.Builder builder;

    public t(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public t a(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Message. */
    public t b(String message) {
        builder.setMessage(message);
        return this;
    }

    /** Content view. */
    public t b(View view) {
        builder.setView(view);
        return this;
    }

    /** Icon. */
    public t a(int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    public t a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Positive button. */
    public t a(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public t b(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Shows the dialog. */
    public s c() {
        return new s(builder.show());
    }
}
