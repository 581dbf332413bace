/*
 * Creates a SplashViewModelSY when Koin invokes this object with a Scope and a second argument.
 * The view model's only constructor argument is the SplashRepository resolved from that scope.
 */
package app.optimizer.core.common.di

import com.jj.wf.optimization.viewmodel.SplashViewModelSY

import app.optimizer.core.common.repository.SplashRepository
import org.koin.core.scope.Scope

object SplashViewModelDefinition : (Scope, uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.uc55eub4a4ubc11uc55eubc11ub4a4uc606.ubc11uc606ub4a4uc55euc606.uc55eub4a4uc55euc606ub4a4ubc11uc606ub4a4ubc11ub4a4.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11) -> SplashViewModelSY {
    /**
     * The scope is asked for SplashRepository by class via 앞뒤뒤뒤앞, with null in the remaining two
     * positions. A new view model wraps whatever that call returns.
     */
    override fun invoke(scope: Scope, params: uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.uc55eub4a4ubc11uc55eubc11ub4a4uc606.ubc11uc606ub4a4uc55euc606.uc55eub4a4uc55euc606ub4a4ubc11uc606ub4a4ubc11ub4a4.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11) =
        SplashViewModelSY(
            scope.앞뒤뒤뒤앞(
                SplashRepository::class,
                null,
                null,
            ),
        )
}
