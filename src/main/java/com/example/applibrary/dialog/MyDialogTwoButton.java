/*
 * Shows a non-cancelable message dialog with confirm and cancel buttons; confirm runs the supplied
 * DialogOnClick callback, and both buttons then dismiss it. The message comes from the constructor
 * and is applied in onCreate.
 */
package com.example.applibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.applibrary.R;
import com.example.applibrary.dialog.interfac.DialogOnClick;

public class MyDialogTwoButton extends Dialog{
    Context context;
    String text;
    TextView textView;
    DialogOnClick dialogOnClick;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.dialog_buttontwo_sure){
                dialogOnClick.operate();
            }
            dismiss();
        }
    };

    public MyDialogTwoButton(Context context) {
        super(context);
    }

    public MyDialogTwoButton(Context context,String text,DialogOnClick dialogOnClick) {
        // Applies the library's dialog style, unlike the one-argument constructor.
        super(context,R.style.dialog);
        this.context = context;
        this.text = text;
        this.dialogOnClick = dialogOnClick;
    }

    /**
     * Call this only after onCreate has run, since textView is assigned there.
     */
    public void setMsg(String msg){
        textView.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back key and outside taps cannot close it, so only the two buttons dismiss it.
        setCancelable(false);
        setContentView(R.layout.dialog_buttontwo);
        textView = findViewById(R.id.dialog_buttontwo_text);
        TextView sureButton = findViewById(R.id.dialog_buttontwo_sure);
        TextView cancelBut = findViewById(R.id.dialog_buttontwo_cancel);
        setMsg(text);
        sureButton.setOnClickListener(onClickListener);
        cancelBut.setOnClickListener(onClickListener);
    }

}
