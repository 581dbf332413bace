package zaltevio.core.di.module.viewmodel

import com.jj.wf.optimization.viewmodel.FeedbackViewModelSY
import com.jj.wf.optimization.viewmodel.MainViewModelSY
import com.jj.wf.optimization.viewmodel.SplashViewModelSY
import com.jj.wf.optimization.viewmodel.TranslationViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

val AppModule: Module = org.koin.dsl.module {

    viewModel {

        // translationViewModel is resolved through get(), so this gets its own
        // TranslationViewModel instance, not one held by a screen's ViewModelStore.
        FeedbackViewModelSY(
            application = androidApplication(),
            translationViewModel = get()
        )
    }

    viewModel {
        SplashViewModelSY()
    }

    viewModel {
        MainViewModelSY(
            translationViewModel = get()
        )
    }

    // viewModel definitions are factories, so each get() builds a new instance; order here is
    // irrelevant because lookups resolve lazily.
    viewModel {
        TranslationViewModel(
            application = androidApplication()
        )
    }
}
