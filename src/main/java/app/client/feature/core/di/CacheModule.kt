/*
 * Adds five cache entries, for CacheDataSource, CacheStore, CacheManager, CacheRepository and
 * CacheService, to a module object supplied by the caller. Because the object is a one-argument
 * function, it can be passed wherever a function of that module type is expected, and invoke only
 * forwards to define. Each block runs the same steps in order: attach a factory, mark the entry
 * Single, then add it to the module.
 */
package app.client.feature.core.di

import app.client.feature.core.cache.CacheManager
import app.client.feature.core.cache.CacheRepository
import app.client.feature.core.cache.CacheService
import app.client.feature.core.cache.CacheStore
import app.client.feature.core.cache.source.CacheDataSource
import uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.uc55eub4a4ubc11uc55eubc11ub4a4uc606.ubc11uc606ub4a4uc55euc606.ub4a4ub4a4ubc11uc55euc55eubc11uc55euc606.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11
import uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.uc55eub4a4ubc11uc55eubc11ub4a4uc606.ubc11uc606ub4a4uc55euc606.uc55eub4a4ub4a4ub4a4uc55e.uc55eub4a4ubc11uc55eubc11ub4a4uc606
import uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.uc55eub4a4ubc11uc55eubc11ub4a4uc606.ubc11uc606ub4a4uc55euc606.uc55eub4a4ub4a4ub4a4uc55e.uc55eub4a4ub4a4ub4a4uc55e_2
import uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.uc55eub4a4ubc11uc55eubc11ub4a4uc606.ubc11uc606ub4a4uc55euc606.uc55eub4a4ub4a4ub4a4uc55e.uc55euc606ubc11uc606ubc11uc606ub4a4ubc11ub4a4ub4a4_2

object CacheModule : (ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11) -> Unit {
    override fun invoke(p: ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11): Unit {
        define(p)
        return Unit
    }

    // Registers each cache component as a single-instance definition in the module.
    fun define(module: ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11) {
        // Keyed by the class literal; the two leading nulls are the same in all five blocks.
        uc55eub4a4ubc11uc55eubc11ub4a4uc606<CacheDataSource>(null, null, CacheDataSource::class)
            .also {
                // Calls the no-argument constructor, so no type here receives other entries as
                // dependencies.
                it.뒤앞앞뒤밑뒤옆옆 { CacheDataSource() }
                it.뒤밑뒤옆뒤옆(uc55euc606ubc11uc606ubc11uc606ub4a4ubc11ub4a4ub4a4_2.Single)
                // Added only after the factory and Single are set, so the module receives a fully
                // configured entry; both flags are false for every block.
                module.밑옆뒤뒤밑뒤밑(it, uc55eub4a4ub4a4ub4a4uc55e_2(false, false))
            }

        uc55eub4a4ubc11uc55eubc11ub4a4uc606<CacheStore>(null, null, CacheStore::class)
            .also {
                it.뒤앞앞뒤밑뒤옆옆 { CacheStore() }
                it.뒤밑뒤옆뒤옆(uc55euc606ubc11uc606ubc11uc606ub4a4ubc11ub4a4ub4a4_2.Single)
                module.밑옆뒤뒤밑뒤밑(it, uc55eub4a4ub4a4ub4a4uc55e_2(false, false))
            }

        uc55eub4a4ubc11uc55eubc11ub4a4uc606<CacheManager>(null, null, CacheManager::class)
            .also {
                it.뒤앞앞뒤밑뒤옆옆 { CacheManager() }
                it.뒤밑뒤옆뒤옆(uc55euc606ubc11uc606ubc11uc606ub4a4ubc11ub4a4ub4a4_2.Single)
                module.밑옆뒤뒤밑뒤밑(it, uc55eub4a4ub4a4ub4a4uc55e_2(false, false))
            }

        // To add another type, copy a block and change all three class references: the type
        // argument, the class literal and the constructor.
        uc55eub4a4ubc11uc55eubc11ub4a4uc606<CacheRepository>(null, null, CacheRepository::class)
            .also {
                it.뒤앞앞뒤밑뒤옆옆 { CacheRepository() }
                it.뒤밑뒤옆뒤옆(uc55euc606ubc11uc606ubc11uc606ub4a4ubc11ub4a4ub4a4_2.Single)
                module.밑옆뒤뒤밑뒤밑(it, uc55eub4a4ub4a4ub4a4uc55e_2(false, false))
            }

        uc55eub4a4ubc11uc55eubc11ub4a4uc606<CacheService>(null, null, CacheService::class)
            .also {
                it.뒤앞앞뒤밑뒤옆옆 { CacheService() }
                it.뒤밑뒤옆뒤옆(uc55euc606ubc11uc606ubc11uc606ub4a4ubc11ub4a4ub4a4_2.Single)
                // Entries reach the module in the order written, ending with CacheService.
                module.밑옆뒤뒤밑뒤밑(it, uc55eub4a4ub4a4ub4a4uc55e_2(false, false))
            }
    }
}
