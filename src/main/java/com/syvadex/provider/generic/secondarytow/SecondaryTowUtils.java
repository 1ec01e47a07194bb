/*
 * Formats job detail fields for display. It hides or fills text views when a value is absent and
 * builds underlined, coloured phone text with an optional call action. It also classifies tow type
 * strings by exact case-insensitive name, and showGPSFromCustomer uses those checks to act on only
 * two of the types. getSkipReasonText maps a fixed set of codes to labels from DocManageConstants.
 */
package com.syvadex.provider.generic.secondarytow;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvadex.provider.generic.R;

public class SecondaryTowUtils {

    public static void checkValueAndHide(TextView textview, String value, String label) {
        checkValueAndHide(textview, value, label, null);
    }

    /**
     * Empty, "NA", "0" and "No" in any case count as absent. An absent value shows label plus
     * defaultValue when one is given and otherwise hides the view. The view is made visible first,
     * so a view hidden earlier reappears. Example: value "no", label "Tow: " and default "N/A"
     * show "Tow: N/A".
     */
    public static void checkValueAndHide(TextView textview, String value, String label, String defaultValue) {
        if (label == null) {
            label = "";
        }
        textview.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("NA") || value.equalsIgnoreCase("0") || value.equalsIgnoreCase("No")) {
            if (!TextUtils.isEmpty(defaultValue)) {
                textview.setText(label.concat(defaultValue));
            } else {
                textview.setVisibility(View.GONE);
            }
        } else {
            textview.setText(label.concat(value));
        }
    }

    /**
     * Acts only for "Accident Tow" and "Tow"; for other types the view is left as it was. Shows
     * "Y" for a distance from 0 to 1000 inclusive and "N" otherwise. A non-numeric value makes
     * parseDouble throw.
     */
    public static void showGPSFromCustomer(TextView textview, String towType, String estimatedDistance) {

        if (!(isAccidentTow(towType) || isNormalTow(towType))) {
            return;
        }
        // The literal text "null" is handled like a missing distance.
        if (TextUtils.isEmpty(estimatedDistance) || estimatedDistance.equalsIgnoreCase("null")) {
            textview.setVisibility(View.GONE);
            return;
        }
        double gps = Double.parseDouble(estimatedDistance);
        // "12.5" shows Y, while "-1" or "1500" shows N.
        textview.setText("GPS from Customer? : ".concat(gps < 0 || gps > 1000 ? "N" : "Y"));
        textview.setVisibility(View.VISIBLE);

    }

    /**
     * Hyphenates the first run of seven or more digits as 3-3-rest, so "5551234567" becomes
     * "555-123-4567"; other input stays as it is. The spans start after the label, so only the
     * number is styled. mobileno must not be null.
     */
    public static SpannableString getFormattedPhoneNo(Context context, String mobileno, String label) {
        int prefix = 0;
        if (!TextUtils.isEmpty(label)) {
            prefix = label.length();
        }
        if (TextUtils.isEmpty(label))
            label = "";
        // concatenate the label to the formatted phone number
        // formatting phone number to hyphenated string

        String phone_no = mobileno.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
        // underlining the string
        SpannableString content = new SpannableString(label + phone_no);
        content.setSpan(new UnderlineSpan(), prefix, phone_no.length() + prefix, 0);
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cnsmrphone_clr)), prefix, phone_no.length() + prefix, 0);

        return content;
    }

    /**
     * Uses the same span layout as getFormattedPhoneNo, but the number is not hyphenated and also
     * gets a ClickableSpan. The TextView needs a link movement method for taps to reach that span.
     */
    public static SpannableString getClickablePhone(Context context, String mobileno, String label) {
        int prefix = 0;
        if (!TextUtils.isEmpty(label)) {
            prefix = label.length();
        }
        if (TextUtils.isEmpty(label))
            label = "";

        SpannableString content = new SpannableString(label + mobileno);
        content.setSpan(new UnderlineSpan(), prefix, mobileno.length() + prefix, 0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                try {
                    String uri = "tel: " + mobileno;
                    // Without CALL_PHONE the tap only shows a toast. Otherwise ACTION_CALL dials
                    // directly, and any exception from starting it is logged.
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "Please enable Phone call permission in Settings", Toast.LENGTH_LONG).show();
                        return;
                    }
                    context.startActivity(new Intent(Intent.ACTION_CALL,
                            Uri.parse(uri)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        content.setSpan(clickableSpan, prefix, mobileno.length() + prefix, 0);
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cnsmrphone_clr)), prefix, mobileno.length() + prefix, 0);

        return content;
    }

    /**
     * Only "y" or "Y" maps to "Yes"; every other value, including "n", yields "NA".
     */
    public static String getFormattedYesNoValue(String value) {
        String result = "NA";
        if (TextUtils.isEmpty(value)) {
            result = "NA";
        } else if (value.equalsIgnoreCase("y")) {
            result = "Yes";
        } else {
            result = "NA";
        }
        return result;
    }

    /**
     * True for any of the three names matched separately by isComplexTow, isAccidentTow and
     * isNormalTow.
     */
    public static boolean isVehicleTow(String towType) {
        if ((!TextUtils.isEmpty(towType) && towType.equalsIgnoreCase("Secondary Tow")) || (!TextUtils.isEmpty(towType) && towType.equalsIgnoreCase("Accident Tow"))
                || (!TextUtils.isEmpty(towType) && towType.equalsIgnoreCase("Tow"))) {
            return true;
        }
        return false;
    }

    public static boolean isComplexTow(String towType) {
        if (!TextUtils.isEmpty(towType) && towType.equalsIgnoreCase("Secondary Tow")) {
            return true;
        }
        return false;
    }

    public static boolean isAccidentTow(String towType) {
        if (!TextUtils.isEmpty(towType) && towType.equalsIgnoreCase("Accident Tow")) {
            return true;
        }
        return false;
    }

    public static boolean isNormalTow(String towType) {
        if (!TextUtils.isEmpty(towType) && towType.equalsIgnoreCase("Tow") ) {
            return true;
        }
        return false;
    }

    /**
     * Hides four detail fields inside the given layout; each of these ids must be present in it.
     */
    public static void showAdditionalForTowShiftNeutral(View additionalLayoutView) {
        (additionalLayoutView.findViewById(R.id.txt_equipType)).setVisibility(View.GONE);
        (additionalLayoutView.findViewById(R.id.txt_eventType)).setVisibility(View.GONE);
        (additionalLayoutView.findViewById(R.id.txt_garage)).setVisibility(View.GONE);
        (additionalLayoutView.findViewById(R.id.txt_tireIsFlat)).setVisibility(View.GONE);
    }

    /**
     * Null and unknown codes return null. Three codes index SKIP_REASONS in order, so that array
     * needs at least three entries.
     */
    public static String getSkipReasonText(String skipreason) {
        if (skipreason == null)
            return null;
        String skipReasonText = null;
        switch (skipreason) {
            case "S1043":
                skipReasonText = "signature";
                break;
            case "S1044":
                skipReasonText = DocManageConstants.SKIP_REASONS[0];
                break;
            case "S1045":
                skipReasonText = DocManageConstants.SKIP_REASONS[1];
                break;
            case "S1046":
                skipReasonText = DocManageConstants.SKIP_REASONS[2];
                break;


        }
        return skipReasonText;
    }


}
