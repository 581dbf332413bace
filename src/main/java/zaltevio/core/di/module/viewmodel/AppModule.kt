/*
 * Declares the Koin dependency graph: four view models created through viewModel and four shared
 * singletons, with constructor arguments resolved by type through get() when each instance is
 * built.
 */
package zaltevio.core.di.module.viewmodel

import com.jj.wf.optimization.viewmodel.FeedbackViewModelSY
import com.jj.wf.optimization.viewmodel.MainViewModelSY
import com.jj.wf.optimization.viewmodel.SplashViewModelSY
import com.jj.wf.optimization.viewmodel.TranslationViewModel
import com.jj.wf.optimization.repo.datasource.DSRemoteDataSource
import app.data.camera.remote.repository.CameraRepository
import app.data.remote.repository.impl.DSMainRepository
import app.data.remote.repository.impl.DSSplashRepository

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

val AppModule: Module = org.koin.dsl.module {

    viewModel {

        // The TranslationViewModel argument comes from the viewModel definition further down, not
        // from a singleton.
        FeedbackViewModelSY(
            application = androidApplication(),
            translationViewModel = get()
        )
    }

    viewModel {
        SplashViewModelSY(get())
    }

    viewModel {
        MainViewModelSY(
            repository = get()
        )
    }

    viewModel {
        TranslationViewModel(
            cameraRepository = get()
        )
    }

    // Singletons are built once, on first lookup, and then shared; their order here does not
    // matter because get() resolves at creation time.
    single { DSRemoteDataSource() }
    single { DSMainRepository(get()) }
    single { DSSplashRepository() }
    single { CameraRepository(get()) }
}
