/*
 * Builds a plain-text support email body from app, device and storage details plus any
 * caller-supplied message, then opens a mail-app chooser and finishes itself without showing a
 * screen of its own. Callers reach it through launch(), which passes text in an extra, or through
 * a VIEW intent whose URI carries a msg query parameter. showErrorDialog is a separate entry point
 * that hands its message to SendReportListener. Dashed rules separate the sections of the body.
 */
package com.ixdator.android.telranex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.util.Locale;

/**
 * Support mail launcher
 */
public class SupportMailActivity extends Activity
{
    /**
     * The dialog text is always the fixed resource string, and errorMessage only reaches
     * SendReportListener; back presses and taps outside are both disabled, so the dialog is left
     * only through its send or close button.
     */
    public static void showErrorDialog(final Activity parent, final CharSequence title, final String errorMessage)
    {
        final AlertDialog dialog = new AlertDialog.Builder(parent)
            .setTitle(title)
            .setMessage(parent.getText(R.string.dialot_report_error_message))
            .setPositiveButton(parent.getText(R.string.dialog_report_error_send), new SendReportListener(parent, errorMessage))
            .setNegativeButton(parent.getText(R.string.dialog_report_error_close), new CloseDialogListener(parent))
            .setCancelable(false)
            .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The text is stored under the same extra key that onCreate reads back; a null text adds no
     * message section.
     */
    public static void launch(final Context context, final String text)
    {
        final Intent intent = new Intent(context, SupportMailActivity.class);
        intent.putExtra("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE", text);
        context.startActivity(intent);
    }

    @Override    
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The body is built in a fixed order: notice, app version, OS, VM, ABI, model, display,
        // locale, storage, optional messages, closing request.
        String text = "";

        text += "------------------------------------------------------------";
        text += "\n";
        
        // Only the language code is compared, so any Japanese locale such as ja_JP gets the
        // Japanese lines and every other locale gets English.
        if(Locale.getDefault().getLanguage().equals("ja"))
        {
            text += "この情報は削除しないで下さい。";
        }
        else
        {
            text += "Please don't delete this information.";
        }

        text += "\n";

        text += "------------------------------------------------------------";
        text += "\n";

        text += "App : Soft Focus";
        text += "\n";

        // If the package lookup throws, the whole Ver line is left out rather than printed blank.
        try
        {
            final PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            text += "Ver : " + pi.versionName + " ( " + pi.versionCode + " )";
            text += "\n";
        }
        catch(final Exception exception) {}

        // For example, SDK level 30 with release "11" prints "OS : Android 30 ( 11 )".
        text += "OS : Android " + Build.VERSION.SDK_INT + " ( " + Build.VERSION.RELEASE + " )";
        text += "\n";

        try
        {
            // An unset property concatenates as the text "null".
            text += "VM : " + System.getProperty("java.vm.version");
            text += "\n";
        }
        catch(final Exception exception) {}
        
        text += "ABI : " + Build.CPU_ABI + ", " + Build.CPU_ABI2;
        text += "\n";

        text += "Model : " + Build.MANUFACTURER + ", " + Build.MODEL;
        text += "\n";

        // The point's x and y are printed in that order, so (1080, 1920) becomes "Display : 1080 x
        // 1920".
        final Point pt = display.DisplaySize.getScreenSize(this);
        text += "Display : " + pt.x + " x " + pt.y;
        text += "\n";

        text += "Language : " + Locale.getDefault();
        text += "\n";

        text += "ExternalStorageState : " + Environment.getExternalStorageState();
        text += "\n";

        text += "ExternalStorageEmulated : " + Environment.isExternalStorageEmulated();
        text += "\n";

        // Only a VIEW intent with a msg query parameter adds this section; for example, a URI
        // ending in ?msg=crash appends "crash" under its own rule.
        try
        {
            final Intent intent = getIntent();
            if(Intent.ACTION_VIEW.equals(intent.getAction()))
            {
                final Uri uri = intent.getData();
                if(uri != null)
                {
                    final String msg = uri.getQueryParameter("msg");
                    if(msg != null)
                    {
                        text += "------------------------------------------------------------";
                        text += "\n";

                        text += msg;
                        text += "\n";
                    }
                }
            }
        }
        catch(final Exception exception) {}

        // When the intent has no extras, getExtras() returns null, and the exception it causes is
        // caught, so this section is simply skipped; if both sources are present, the URI message
        // comes first.
        try
        {
            final String msg = getIntent().getExtras().getString("INTENT_EXTRA_SUPPORT_MAIL_MESSAGE");
            if(msg != null)
            {
                text += "------------------------------------------------------------";
                text += "\n";

                text += msg;
                text += "\n";
            }
        }
        catch(final Exception exception){}

        text += "------------------------------------------------------------";
        text += "\n";

        if(Locale.getDefault().getLanguage().equals("ja"))
        {
            text += "問題について、詳しく教えて頂けますでしょうか？アプリ改善の参考にさせて頂きます。宜しくお願い致します。";
        }
        else
        {
            text += "Could you please inform us about the problem ? We would like to keep improving this app.";
        }

        text += "\n";

        text += "------------------------------------------------------------";
        text += "\n";
        text += "\n";
   
        // SENDTO with a mailto URI limits the chooser to mail handlers, and the subject and body
        // go as extras; finish() follows so this activity never stays open.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@appmaker.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Soft Focus");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.report_a_problem_ask)));
        finish();
    }
}
