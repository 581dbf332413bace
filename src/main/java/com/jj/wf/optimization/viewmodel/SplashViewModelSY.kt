/*
 * Splash view model with an empty body, adding nothing to its base.
 */
package com.jj.wf.optimization.viewmodel

import com.jj.wf.optimization.viewmodel.base.SYBaseViewModel
import app.data.remote.repository.impl.DSSplashRepository

class SplashViewModelSY(repository: DSSplashRepository) : SYBaseViewModel()
