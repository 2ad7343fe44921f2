/*
 * Keeps one process-wide AuthEntity, parsed from the JSON stored under the "auth_entity" key of
 * the "preference_name" preferences. setEntity replaces only the cached object and does not write
 * it back to preferences.
 */
package com.lanvavio.kingccc.common;

import com.google.gson.Gson;
import com.lanvavio.common.android.base.data.SharedPreferenceUtils;
import com.lanvavio.kingccc.entity.AuthEntity;
import com.lanvavio.kingccc.entity.AuthJsonEntity;

public class AuthConstant {

    public static final String URL_ADDRESS = "url_address";

    // cached from the stored preference on first access
    private static AuthEntity mEntity;

    private static AuthJsonEntity jsonEntity;

    public static AuthEntity getEntity(){
        try {
            // An empty stored string makes Gson return null, so the read is tried again on the
            // next call; a parse failure is printed and null is returned.
            if (mEntity == null) {
                String authJson = SharedPreferenceUtils.getPreference("preference_name", "auth_entity", "");
                Gson gson = new Gson();
                mEntity = gson.fromJson(authJson,AuthEntity.class);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return mEntity;
    }

    public static void setEntity(AuthEntity entity){
        mEntity = entity;
    }


}
