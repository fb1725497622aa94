/*
 * Shows a full-height dialog where the user enters a bind code. Tapping bind sends the code
 * through TServerImpl.bindAccompany and passes the result to BindCodeSubscriber, which plays the
 * host fragment's success animation and dismisses this dialog. The host's binding and fragment
 * come in through the constructor.
 */
package com.nortalor.flome.ui.accompany.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.util.ScreenUtil
import com.nortalor.flome.R
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.utils.AnalyticsUtil

class PopupInputCode(val binding: PersonalFragmentBinding? = null,private val fragment:PersonalFragment? = null) : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.DialogTheme)
        // The host's binding is not restored, so a dialog the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The height is the screen height minus the status bar, so the dialog fills the area below
        // it. The window already exists here because DialogFragment creates its dialog before
        // onCreateView.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.getScreenHeight()-ScreenUtil.getStatusBarHeight())
        return inflater.inflate(R.layout.layout_input_code,container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etInput = view.findViewById<EditText>(R.id.tvContent)
        view.findViewById<View>(R.id.iv_close).setOnClick {
            this@PopupInputCode.dismiss()
        }
        view.findViewById<View>(R.id.tv_bind).setOnClick {
            // An empty field sends nothing and shows no message. The analytics event is reported
            // right after subscribing, before the server has answered.
            if(etInput.text.toString().isNotEmpty()){
                TServerImpl.bindAccompany(requireContext(),"female",etInput.text.toString()).subscribe(BindCodeSubscriber(this))
                AnalyticsUtil.reportEvent("friend_accompany", "way", "invite_friend")
            }
        }
    }
}
