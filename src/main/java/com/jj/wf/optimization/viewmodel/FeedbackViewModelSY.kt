package com.jj.wf.optimization.viewmodel

import android.app.Application
import com.jj.wf.optimization.viewmodel.base.SYBaseViewModel

/**
 * The feedback screen's view model, as AppModule builds it. Nothing calls a member of it.
 */
class FeedbackViewModelSY(application: Application, translationViewModel: TranslationViewModel) :
    SYBaseViewModel()
