/*
 * Shows the bind-family popup from the transaction's context; its button opens the create screen
 * with a new, empty health record.
 */
package com.nortalor.flome.ui.accompany.transaction

import android.view.View
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.widget.PopupBindFamily

//绑定 [相亲相爱一家人]：说明弹窗，点按钮后新建健康档案
class AddAccompanyItem2Click(private val transaction: AccompanyTransaction) : (View) -> Unit {
    override fun invoke(view: View) {
        PopupBindFamily(transaction.context) {
            ViewController.instance?.showCreateRecord(HealthyRecordEntity())
        }.showPopupWindow()
    }
}
