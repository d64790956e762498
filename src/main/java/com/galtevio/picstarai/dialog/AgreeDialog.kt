package com.galtevio.picstarai.dialog

import android.view.View
import androidx.viewbinding.ViewBinding
import com.galtevio.picstarai.R
import com.galtevio.picstarai.utils.SPManager

/**
 * Privacy consent shown on the guide until the user agrees; back and outside taps don't close it.
 */
class AgreeDialog : BaseKtDialog<ViewBinding>() {

    override fun getViewBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.dialog_agree, null)
        return ViewBinding { root }
    }

    override fun onViewCreated() {
        setBanBackBtn()
        binding.root.findViewById<View>(R.id.btn_agree).setOnClickListener {
            SPManager.setAgreePrivacyAgree()
            dismiss()
        }
    }
}
