/*
 * Forwards the home screen's update-config request to the remote data source and returns its
 * DSResultData as it comes.
 */
package app.data.remote.repository.impl

import com.jj.wf.optimization.bean.DSUpdateBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.bean.base.DSResultData
import com.jj.wf.optimization.repo.datasource.DSRemoteDataSource

/**
 * The home screen's data: the update config.
 */
class DSMainRepository(private val remoteDataSource: DSRemoteDataSource) {

    /**
     * Suspends until the data source answers, so callers must handle both Success and Error.
     */
    suspend fun fetchUpdate(body: DSUpdateRequest): DSResultData<DSUpdateBean> =
        remoteDataSource.getUpdateStatu(body)
}
