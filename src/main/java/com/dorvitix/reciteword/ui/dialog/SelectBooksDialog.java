/*
 * Shows a bottom-anchored, full-width dialog whose content view is inflated once in the
 * constructor, so callers can reach its children through getCustomView() before the dialog is
 * shown. onCreate, which runs on first show, attaches that view, pins the window to the bottom,
 * applies the animation style and stretches the width across the screen.
 */
package com.dorvitix.reciteword.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvitix.reciteword.R;

public class SelectBooksDialog extends Dialog {

    Context context;
    private View customView;
    private Window mDialogWindow;


    public SelectBooksDialog(Context context, int themeResId){
        super(context, themeResId);
        this.context = context;
        // Inflated with a null parent, so the root layout's own layout params are dropped; the
        // width is set on the window in onCreate instead.
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_select_books, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        mDialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.BOTTOM);
        mDialogWindow.setWindowAnimations(R.style.cart_dailog_anim);
        // The attributes are read, the width is changed, and the attributes are written back so
        // the window applies the new width.
        WindowManager.LayoutParams params = mDialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialogWindow.setAttributes(params);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View getCustomView() {
        return customView;
    }

}
