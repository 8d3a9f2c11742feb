/*
 * Extends Dialog with a theme-taking constructor and a default one, each also keeping the passed
 * Context in a private field.
 */
package com.talnenix.kxtxmember.v2;

import android.app.Dialog;
import android.content.Context;

public class CancelDialog extends Dialog
    {

        private Context context;

        public CancelDialog(Context context, int theme)
            {
                super(context, theme);
                this.context = context;
            }

        public CancelDialog(Context context)
            {
                super(context);
                this.context = context;
            }

    }
