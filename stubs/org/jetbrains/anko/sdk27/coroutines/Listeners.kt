// Stand-in for Anko (org.jetbrains.anko:anko-sdk27-coroutines, not served): RadioGroup.onCheckedChange.
// Unlike Anko, the handler runs directly in the listener instead of in a coroutine.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.RadioGroup

fun RadioGroup.onCheckedChange(handler: (group: RadioGroup?, checkedId: Int) -> Unit) {
    setOnCheckedChangeListener { group, checkedId -> handler(group, checkedId) }
}
