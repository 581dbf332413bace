package com.jj.wf.optimization.ui.mine

import android.app.WallpaperInfo
import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35;
 * this one answers the single call the app makes: no live wallpaper is set.
 */
@Implements(WallpaperManager::class)
class ShadowWallpaperManagerSdk35 {
    @Implementation
    protected fun getWallpaperInfo(): WallpaperInfo? = null
}
