/*
 * Fetches update info through the repository and publishes it: a successful result goes into
 * updateLiveData for observers, and any other result shows a short toast that the app is already
 * up to date.
 */
package com.jj.wf.optimization.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jj.wf.optimization.bean.DSUpdateBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.bean.base.DSResultData
import com.jj.wf.optimization.util.ToastUtils
import com.jj.wf.optimization.viewmodel.base.SYBaseViewModel
import app.data.remote.repository.impl.DSMainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModelSY(private val repository: DSMainRepository) : SYBaseViewModel() {
    //更新
    val updateLiveData = MutableLiveData<DSUpdateBean>()
    // Started through the base view model's coroutine launcher
    fun getMainUpdate(body: DSUpdateRequest) =
        launch {
            // The repository call runs on the IO dispatcher; withContext then resumes in the
            // launch context before updateLiveData is set.
            val data = withContext(Dispatchers.IO) {
                repository.fetchUpdate(body)
            }
            if (data is DSResultData.Success){
                updateLiveData.value = data.data
            }else{
                ToastUtils.showShort("您已是最新版本")
            }

        }
}
