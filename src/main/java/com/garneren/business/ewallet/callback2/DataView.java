/*
 * Callbacks that a BaseView receives for a task: start, progress messages tagged with a task id,
 * finish, and the loaded contract status.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.model.ContractStatusResult;

public interface DataView extends BaseView {
    void onStart();
    void onProgress(String message,String taskId);
    void onFinish();
    void onDataLoaded(ContractStatusResult result);
}
