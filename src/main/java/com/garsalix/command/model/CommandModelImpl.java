/*
 * Sends a shared password string to the password-sharing analysis endpoint in a signed request,
 * with a parameter map, and has the reply parsed as CommandData. The callback used depends on the
 * reply: onDataChanged only for a non-null reply whose isSuccess() is true, and onDataLoaded for
 * every other reply and for onError.
 */
package com.garsalix.command.model;

import com.garsalix.bean.command.CommandData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.command.contract.CommandContract;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;

public class CommandModelImpl implements CommandContract.CommandModel {

    @Override
    public void sharePassword(String sharePwd, final DataCallback<CommandData> callback) {
        HashMap<String, String> map = new HashMap<>();
        // The password travels under the single key passwordSharing.
        map.put("passwordSharing",sharePwd);

        new SignedMapClassRequest<CommandData>(ApiEndpoints.passwordSharingAnalysisUrl, CommandData.class)
                .withParams(map)
                .withTag(this)
                .execute(new ApiResponseCallback<CommandData>(){
                       @Override
                       public void onSuccess(CommandData data) {
                           // A null reply, or one with isSuccess() false, goes to onDataLoaded, so
                           // the presenter's error branch handles it.
                           if (data != null && data.isSuccess() == true) {
                               callback.onDataChanged(data);
                           } else {
                               callback.onDataLoaded(data);
                           }
                       }

                       @Override
                       public void onFailure(CommandData result) {
                           super.onFailure(result);
                       }

                       // Error replies take the same route as unsuccessful ones, and result may be
                       // null here.
                       @Override
                       public void onError(CommandData result) {
                           callback.onDataLoaded(result);
                       }
                   }
                );
    }
}
