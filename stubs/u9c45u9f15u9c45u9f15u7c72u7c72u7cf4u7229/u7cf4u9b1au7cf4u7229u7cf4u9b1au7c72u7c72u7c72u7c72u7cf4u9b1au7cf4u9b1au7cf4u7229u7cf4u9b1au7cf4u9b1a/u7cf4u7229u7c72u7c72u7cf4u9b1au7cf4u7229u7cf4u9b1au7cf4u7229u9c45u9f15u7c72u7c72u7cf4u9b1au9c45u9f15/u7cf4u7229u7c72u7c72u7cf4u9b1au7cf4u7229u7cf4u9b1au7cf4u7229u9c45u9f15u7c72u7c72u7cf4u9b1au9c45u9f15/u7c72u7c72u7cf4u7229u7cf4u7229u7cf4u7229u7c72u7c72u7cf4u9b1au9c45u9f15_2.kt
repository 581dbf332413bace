// Stands in for an obfuscated copy of SoulPermission's entry point (ProtectActivity imports it as
// PermissionRequester). It hands on to the SoulPermission stand-in.
package u9c45u9f15u9c45u9f15u7c72u7c72u7cf4u7229.u7cf4u9b1au7cf4u7229u7cf4u9b1au7c72u7c72u7c72u7c72u7cf4u9b1au7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u9b1a.u7cf4u7229u7c72u7c72u7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u7229u9c45u9f15u7c72u7c72u7cf4u9b1au9c45u9f15.u7cf4u7229u7c72u7c72u7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u7229u9c45u9f15u7c72u7c72u7cf4u9b1au9c45u9f15

import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

object u7c72u7c72u7cf4u7229u7cf4u7229u7cf4u7229u7c72u7c72u7cf4u9b1au9c45u9f15_2 {

    fun with(): Requester = Requester()

    class Requester {
        /** Checks the permissions and asks for those not yet granted, then answers the listener. */
        fun request(permissions: Permissions, listener: CheckRequestPermissionsListener) {
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, listener)
        }
    }
}
