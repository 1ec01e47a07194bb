/*
 * Lists the skip reasons and, on submit, stores the chosen one under the PO number in APPSTORAGE
 * before returning RESULT_OK. EsignActivity then reads it back to choose a status code. Back
 * finishes without setting a result.
 */
package com.syvadex.provider.generic.secondarytow.esign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;

import java.util.Arrays;
import java.util.List;

public class EsignSkipReasonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until a row is selected; it is filled by the adapter listener.
     */
    String skipReason;
    private String poNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esign_skip_reason);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if(getIntent()!=null&&getIntent().hasExtra("poNumber")){
            poNumber=getIntent().getStringExtra("poNumber");
        }

        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        // The order of SKIP_REASONS matters because EsignActivity maps entries 0 to 2 to their
        // status codes by index.
        List list= Arrays.asList(DocManageConstants.SKIP_REASONS);
        EsignReasonAdapter adapter = new EsignReasonAdapter(this,list );
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnReasonSelectionListener(new EsignReasonAdapter.onReasonSelectionListener() {
            @Override
            public void onSelected(int position, String value) {
                skipReason=value;
                 // Enables submit once a reason has been picked.
                 findViewById(R.id.submitBtn).setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.submitBtn:
                // Stored before setResult so the caller's continue path can already read the
                // reason; setResult must come before finish to reach the caller.
                DocManageUtils.saveSkipReasonnPref(getSharedPreferences(Constants.APPSTORAGE,0).edit(), poNumber, skipReason);
                setResult(RESULT_OK);
                finish();

        }

    }
}
