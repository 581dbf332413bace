package zaltevio.core.di.module.viewmodel

import com.jj.wf.optimization.viewmodel.FeedbackViewModelSY
import com.jj.wf.optimization.viewmodel.MainViewModelSY
import com.jj.wf.optimization.viewmodel.SplashViewModelSY
import com.jj.wf.optimization.viewmodel.TranslationViewModel
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {

    @Test
    fun koinStartedByTheAppResolvesEveryViewModel() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<MainViewModelSY>())
        assertNotNull(koin.get<SplashViewModelSY>())
        assertNotNull(koin.get<TranslationViewModel>())
        assertNotNull(koin.get<FeedbackViewModelSY>())
    }
}
