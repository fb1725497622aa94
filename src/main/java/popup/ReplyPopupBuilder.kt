package popup

import android.content.Context
import com.nortalor.flome.ui.message.widget.ReplyPopup

/**
 * Builds the reply popup: onSend gets the typed text and the popup, setUser names the person
 * replied to, and show opens it.
 */
class ReplyPopupBuilder(private val context: Context, private val onSend: (String, ReplyPopup) -> Unit) {
    private var avatar: String? = null
    private var userName: String? = null

    fun setUser(avatar: String?, userName: String?) {
        this.avatar = avatar
        this.userName = userName
    }

    fun show(): ReplyPopup = ReplyPopup(context) { content, popup -> onSend(content, popup) }.apply {
        setData(avatar, userName)
        showPopupWindow()
    }
}
