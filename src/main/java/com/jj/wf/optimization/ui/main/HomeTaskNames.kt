package com.jj.wf.optimization.ui.main

// The home screen names some of its tasks differently from the classes that do the work.
typealias ItemClickTask = WifiItemClick
typealias SettingTask = OpenMineAction
typealias SpeedTask = OpenNetSpeedAction
typealias LocationTask = LocationPermissionRequest
typealias ConnectInfoLocationTask = LocationPermissionRequest
typealias OpenWifiTask2 = OpenWifiTask
