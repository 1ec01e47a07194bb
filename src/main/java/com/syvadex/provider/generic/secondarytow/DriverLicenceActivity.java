/*
 * Shows a fixed sample licence image under a title, with two actions: close the screen, or share
 * that bundled drawable through a chooser.
 */
package com.syvadex.provider.generic.secondarytow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.provider.generic.R;

public class DriverLicenceActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back_button,licence_image ;
    private TextView title_text,vT_arp_selectcamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_licence);
        initViews();

    }

    /**
     * The views must be looked up before setValues runs, because it uses them.
     */
    private void initViews() {
        back_button = (ImageView) findViewById(R.id.back_button);
        title_text = (TextView) findViewById(R.id.title_text);
        licence_image = (ImageView) findViewById(R.id.licence_image);
        vT_arp_selectcamera = (TextView) findViewById(R.id.vT_arp_selectcamera);
        setValues();
    }

    private void setValues() {
        title_text.setText(R.string.driver_license);
        back_button.setOnClickListener(this);
        licence_image.setImageResource(R.drawable.driverlicensedummy);
        vT_arp_selectcamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.vT_arp_selectcamera:
                // Shares the drawable by its android.resource URI as image/jpeg and adds the
                // read-permission grant flag to the intent.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.driverlicensedummy));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               startActivity(Intent.createChooser(share, "Send license using:"));

                break;
        }

    }
}
