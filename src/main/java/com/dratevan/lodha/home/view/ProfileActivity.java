/*
 * Shows the signed-in user's profile. It reads a list of JSON strings from the login facade and
 * copies every field it recognises into its view. Each entry is parsed on its own, so fields can
 * be spread across entries, and a later entry overwrites an earlier one for the same field. A
 * base64 profile image is decoded through setSelectedValue. The menu icon acts as back.
 */
package com.dratevan.lodha.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.login.model.ILoginFacade;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {

    private TextView tvFullName, tvEmailAddr, tvMobileNumber, tvGender, tvDeptName, tvCode, tvSite;
    private ImageView ivProfileImage, ivMenu;
    Byte[] bytes = new Byte[100];
    private ILoginFacade loginFacade;
    /**
     * Holds the full name across loop iterations, so a lastName in any entry is appended to
     * whatever name holds at that point.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setToolBar();

        ivProfileImage = (ImageView) findViewById(R.id.ivProfileImage);
        tvFullName = (TextView) findViewById(R.id.tvFullName);
        tvEmailAddr = (TextView) findViewById(R.id.tvEmailAddr);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvDeptName = (TextView) findViewById(R.id.tvDeptName);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tvSite = (TextView) findViewById(R.id.tvSite);

        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The cast assumes the bean named "loginFacade" implements ILoginFacade.
        this.loginFacade = (ILoginFacade) IOCContainer.getInstance()
                .getBean("loginFacade", this);

        // The loop below reads size() directly, so the facade must return a list, possibly empty,
        // rather than null.
        ArrayList<String> profileData = loginFacade.getProfileData();


        for (int i = 0; i < profileData.size(); i++) {
            try {
                // A JSONException skips only this entry; fields already set from earlier entries
                // stay on screen.
                JSONObject dataJson = new JSONObject(profileData.get(i));

                DratevanLogger.verbose("dataJson -> " + dataJson);

                if (dataJson.has("emailAddr")) {
                    String email = dataJson.getString("emailAddr");
                    tvEmailAddr.setText(email);
                }

                if (dataJson.has("mobileNumber")) {
                    String mobileNumber = dataJson.getString("mobileNumber");
                    tvMobileNumber.setText(mobileNumber);
                }
                if (dataJson.has("gender")) {
                    String gender = dataJson.getString("gender");
                    tvGender.setText(gender);
                }
                if (dataJson.has("deptName")) {
                    String deptName = dataJson.getString("deptName");
                    tvDeptName.setText(deptName);
                }
                if (dataJson.has("code")) {
                    String code = dataJson.getString("code");
                    tvCode.setText(code);
                }
                if (dataJson.has("siteName")) {
                    String siteName = dataJson.getString("siteName");
                    tvSite.setText(siteName);
                }
                // firstName resets the name, so with firstName "A" and then lastName "B" the view
                // shows "A B".
                if (dataJson.has("firstName")) {
                    name = dataJson.getString("firstName");
                    tvFullName.setText(name);
                }
                if (dataJson.has("lastName")) {
                    name = name+ " " + dataJson.getString("lastName");
                    tvFullName.setText(name);
                }
                if (dataJson.has("profileImage")) {
                    String profileImage = dataJson.getString("profileImage");
                    // The image string goes through setSelectedValue, which overrides
                    // BaseActivity's hook and does the null and empty checks.
                    setSelectedValue(profileImage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Logs the whole raw profile list after all entries have been applied.
        DratevanLogger.debug("LODHA...ProfileActivity" + profileData);

    }

    @Override
    public void setSelectedValue(Object selectedData) {

        // Null and the empty string leave the current image unchanged. Any other value is cast to
        // String, so a non-String argument throws ClassCastException; it is then decoded from
        // base64 into a bitmap.
        if (selectedData != null && !selectedData.equals("")) {
            ivProfileImage.setImageBitmap(Utility.decodeBase64((String) selectedData));
        }
    }

}
