package com.nortalor.flome.ui.more

import app.model.HomeDecorateEvent
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import app.task.BackgroundTaskHelper
import org.greenrobot.eventbus.EventBus

//confirm new selected value in picker
class PickerConfirm(
    private val isCycle : Boolean, private val user : User, private val newValue : Int, private val state : MoreNormalState,private val data : String, private val days : String, private val fragment : PersonalInfoFragment,
    private val picker : CommonBottomPickerDialogFragment) : () -> Unit{

    //refresh item bean, and then dismiss dialog
    override fun invoke() {
        //set new val
        if(isCycle) {
            // The value goes to cycle_days only when isCycle is true, and to blood_days otherwise.
            user.cycle_days=newValue
        }else {
            user.blood_days=newValue
        }

        //save params and db in background
        BackgroundTaskHelper.runInBackground(block = PickerSaveTask(user))
        //reset more info data item
        state.setContent("$data $days")
        // The content is data and days joined by one space, e.g. "28" and a unit give "28 <unit>".
        fragment.refreshItem(state)

        // This is posted while the background save may still be running.
        EventBus.getDefault().post(HomeDecorateEvent())

        picker.dismiss()
    }

}
