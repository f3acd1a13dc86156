/*
 * Callbacks the presenter uses to show plates, open a URI or launch a WeChat mini program on the
 * plate list screen.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import com.cloud.api.bean.PlateDeductionInfo;

import java.util.List;

public interface DeductionOpenListView {

    void openUri(String uri);

    void showPlates(List<PlateDeductionInfo> plateDeductionInfoPageResult);

    void launchMiniProgram(String username, String path);
}
