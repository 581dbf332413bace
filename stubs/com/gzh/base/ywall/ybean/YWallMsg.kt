// Stand-in for the ad SDK's com.gzh.base.ywall.ybean.YWallMsg (not served): the EventBus message a
// wall posts; type 111 is the one ProtectActivity handles.
package com.gzh.base.ywall.ybean

class YWallMsg(var type: Int)
